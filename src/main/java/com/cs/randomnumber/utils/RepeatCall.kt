/*
 * Calls a step callback up to total times, waiting between calls for as long as the interpolator
 * gives, until every step is done or queueStop is called. step is never reset, so a later run
 * resumes after the last step and does nothing once total is reached.
 */
package com.cs.randomnumber.utils

import app.sound.StepCallback
import kotlinx.coroutines.delay

class RepeatCall(val total: Int,
                 private val interpolator: Interpolator = Interpolator.DEFAULT,
                 private val callback: StepCallback,)  {

    private var step: Int = 0
    var running: Boolean = false

    suspend fun run(): RepeatCall {
        running = true
        // queueStop only takes effect at this check, after the current delay ends.
        while (running && step<total) {
            step++
            callback.call(step, total)
            delay(interpolator.delayFor(step, total))
        }
        return this
    }

    fun queueStop() {
        running = false
    }


    interface Interpolator {

        fun delayFor(step: Int, total: Int): Long

        companion object {
            val DEFAULT = object : Interpolator {
                override fun delayFor(step: Int, total: Int): Long {
                    // The delay grows with the square of progress: with total 10, step 5 waits 300
                    // ms and step 10 waits 1050 ms.
                    val intent = (step / total.toFloat())
                    return (intent * intent * 1000 + 50).toLong()
                }
            }
        }

    }

}
