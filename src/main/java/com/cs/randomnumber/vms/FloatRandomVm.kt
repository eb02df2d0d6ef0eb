/*
 * Drives a float random draw: on creation it reads a saved option id from preferences, loads that
 * option from the database and configures the FloatRandomGenerator with it. random runs a
 * seven-step RepeatCall whose earlier steps show throwaway values with a bubble sound and whose
 * last step calls roll for the real draw. Results, roll count and option are exposed as LiveData,
 * and roll and random throw unless loadOption has configured the generator first.
 */
package com.cs.randomnumber.vms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cs.randomnumber.App
import com.cs.randomnumber.random.FloatRandomOption
import com.cs.randomnumber.repo.db.DbRepo
import com.cs.randomnumber.utils.RepeatCall
import com.zixuan.random.R
import app.prefs.DataSettings
import app.random.FloatRandomGenerator
import app.sound.StepCallback
import app.sound.SoundPlayer
import kotlinx.coroutines.launch
import kotlin.random.Random

class FloatRandomVm : ViewModel() {

    val optionData = MutableLiveData<FloatRandomOption>()
    val results = MutableLiveData<Collection<String>>()
    val rollCount = MutableLiveData(0)

    /**
     * Set by loadOption and stays null when no stored option exists; resetRoller then leaves the
     * generator unchanged.
     */
    var option: FloatRandomOption? = null

    private var repeatCall: RepeatCall? = null

    /**
     * Sets running to false on any active repeat loop and drops the reference when the view model
     * is cleared.
     */
    override fun onCleared() {
        repeatCall?.running = false
        repeatCall = null
    }

    val randomGenerator = FloatRandomGenerator()

    init {
        loadOption()
    }

    fun loadOption() {
        // If reading the stored id throws, the entry is removed and id 0 is used for the lookup.
        val id: Long = try {
            DataSettings.sp.get<Long>("KEY_FLOAT_OPTION_ID", 0L)
        } catch (e: Exception) {
            e.printStackTrace()
            DataSettings.sp.remove("KEY_FLOAT_OPTION_ID")
            0
        }
        viewModelScope.launch {
            this@FloatRandomVm.option =
                DbRepo.db.floatOptionDao().findById(id)
            // When no option is found, the generator stays unconfigured and optionData is not
            // updated.
            if (this@FloatRandomVm.option != null) {
                randomGenerator.configure(option!!)
                optionData.value = this@FloatRandomVm.option
            }
        }
    }

    fun roll() {
        val option =
            randomGenerator.floatOption
                ?: throw RuntimeException("option is null, must call setOption before random()")
        randomGenerator.nextPosition()
        val data = mutableListOf<Double>()
        // Draws exactly option.num values; with num of 0 or less the loop draws nothing.
        while (data.size < option.num) {
            val n = option.nextRandom(randomGenerator.random)
            data.add(n)
        }
        results.value = randomGenerator.formatDoubles(data.toList())
        SoundPlayer.loadSound(App.context, R.raw.complete)
        rollCount.value = randomGenerator.position
    }

    fun random() {
        viewModelScope.launch {
            // The reference is kept so onCleared can stop the loop. The last step (step equal to
            // total) triggers roll(); every earlier step takes the fallback branch.
            RepeatCall(7, callback = object : StepCallback {
                override fun call(step: Int, total: Int) {
                    if (step == total) {
                        roll()
                    } else {
                        val option =
                            this@FloatRandomVm.randomGenerator.floatOption
                                ?: throw RuntimeException("option is null, must call setOption before random()")
                        // Intermediate steps draw from Random.Default, so the generator's own
                        // random is used only by the final roll.
                        val data = ArrayList<Double>(option.num)
                        while (data.size < option.num) {
                            val n = option.nextRandom(Random.Default)
                            data.add(n)
                        }
                        results.value = this@FloatRandomVm.randomGenerator.formatDoubles(data)
                        SoundPlayer.loadSound(App.context, R.raw.bubble)
                    }

                }
            }).also { repeatCall = it }.run()
        }
    }

    /**
     * Asks the loop to stop via queueStop and forgets it, so onCleared will not touch it later.
     */
    fun interruptCurrentRepeatCall() {
        repeatCall?.queueStop()
        repeatCall = null
    }

    /**
     * Reconfigures the generator from the current option, which zeroes its position, and clears
     * the results.
     */
    fun resetRoller() {
        option?.let { randomGenerator.configure(it) }
        rollCount.value = randomGenerator.position
        results.value = emptyList()
    }

}
