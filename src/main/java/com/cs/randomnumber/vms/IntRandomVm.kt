/*
 * Drives one integer random-draw screen. refresh reads the saved option id from preferences, loads
 * that option from the database and configures the shared randomizer with it. random then plays a
 * short rolling sequence of throwaway results before random2 makes the real draw. The randomizer
 * holds the state both paths share: its option, pool, random source and count. refresh must have
 * finished configuring it before random is called, or the rolling ticks and random2 throw.
 */
package com.cs.randomnumber.vms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.DataSettings
import app.random.IntRandomGenerator
import app.settings.JsonUtils
import app.sound.StepCallback
import app.sound.SoundPlayer
import com.cs.randomnumber.App
import com.cs.randomnumber.random.IntRandomOption
import com.cs.randomnumber.repo.db.DbRepo
import com.cs.randomnumber.utils.RepeatCall
import com.zixuan.random.R
import kotlinx.coroutines.launch
import kotlin.math.min
import kotlin.random.Random

/**
 * 持有参数
 * 持有结果
 *
 */
class IntRandomVm : ViewModel() {

    /**
     * Set by refresh from the database. The draw code reads randomizer.option instead, so this
     * copy only feeds optionLiveData.
     */
    var option: IntRandomOption? = null

    val optionLiveData = MutableLiveData<IntRandomOption>()
    val resultLiveData = MutableLiveData<Collection<String>>()
    val countLiveData = MutableLiveData<Int>(0)


    val randomizer = IntRandomGenerator()


    /**
     * Kept so onCleared can reach the call started by the most recent random.
     */
    var repeatCall: RepeatCall? = null

    init {
        refresh()
    }


    override fun onCleared() {
        repeatCall?.let {
            it.running = false
        }
        repeatCall = null
    }

    fun refresh() {
        // If reading the stored id throws, for example because the key holds a non-long value, the
        // key is removed and id 0 is looked up instead.
        val optionId = try {
            DataSettings.sp.preferences.getLong("KEY_CURRENT_OPTION_ID", 0L)
        } catch (e: Exception) {
            e.printStackTrace()
            DataSettings.sp.remove("KEY_CURRENT_OPTION_ID")
            0L
        }
        viewModelScope.launch {
            // When no row matches, option stays null, so the randomizer is not configured and
            // nothing is posted.
            option = DbRepo.db.intOptionDao().findById(optionId)
            option?.let {
                randomizer.configure(it)
                optionLiveData.value = option
            }
        }

    }

    fun random() {
        viewModelScope.launch {
            val call =
                RepeatCall(7,
                    callback = object : StepCallback {
                        // Every tick before the last shows a throwaway result. The tick where
                        // step equals total makes the real draw through random2.
                        override fun call(step: Int, total: Int) {
                            if (step == total) {
                                random2()
                            } else {
                                randomizer.let { randomizer ->
                                    // rolling animation: show a throwaway random result each tick
                                    val option = randomizer.option
                                        ?: throw RuntimeException("option is null, must call setOption before random()")
                                    val rolling =
                                        ArrayList<Int>(option.num)


                                    // Fills exactly option.num values from Random.Default, not
                                    // randomizer.random, and does not filter them through
                                    // option.exclude.
                                    while (rolling.size < (option.num)
                                    ) {
                                        val randomX =
                                            option.nextRandom(
                                                Random.Default
                                            )
                                        rolling.add(randomX)
                                    }
                                    resultLiveData.value =
                                        randomizer.formatInts(rolling)
                                    SoundPlayer.loadSound(
                                        App.context,
                                        R.raw.bubble
                                    )
                                }

                            }

                        }

                    }
                )
            repeatCall = call
            call.run()
        }
    }

    fun random2() {

        val option = randomizer.option
            ?: throw RuntimeException("option is null, must call setOption before random()")


        // Counted before drawing, so a draw that throws still raises randomizer.count, though
        // countLiveData only updates at the end.
        randomizer.count += 1



        val useDataset = option.hasDataset()

        val numbers: Collection<Int> = if (useDataset) {


            val drawn = mutableListOf<Int>()


            // In the dataset path with repeat, num picks are taken independently, so values may
            // repeat. Without repeat, a shuffled copy of the pool is cut to min(num, pool size),
            // so a pool of 5 with num 8 yields only 5 values.
            if (JsonUtils.isCollectionNotEmpty(randomizer.pool)) {
                if (option.repeat) {
                    while (!(drawn.size >= option.num)) {
                        drawn.add(randomizer.pool!!.random(randomizer.random))
                    }
                    drawn

                } else {
                    var shuffled: MutableList<Int> = ArrayList(randomizer.pool!!)
                    shuffled.shuffle(randomizer.random)
                    shuffled =
                        shuffled.subList(0, min(option.num, shuffled.size))

                    shuffled
                }
            } else {
                throw Exception("cache 为空")
            }
        } else {
            val include = option.include
            // Include values that option.inRange rejects are dropped. If at least num remain, they
            // are shuffled and the first num kept; if 50 is rejected from include [3, 50, 7] and
            // num is 1, the result is one of 3 or 7.
            val cache = ArrayList(include.mapNotNull {
                it.takeIf { option.inRange(it) }
            })

            if (cache.size >= option.num) {
                cache.shuffle(randomizer.random)
                cache
            } else {
                cache
            }.let { cache ->
                val filled = if (cache.size >= option.num) {
                    cache.let { cache ->
                        cache.subList(0, option.num)
                    }
                } else {
                    // When there are too few include values and repeat is on, cache is topped up
                    // to num. It uses range draws that skip excluded values, or pool picks when a
                    // pool exists and useRange is false.
                    if (option.repeat) {
                        while (!(cache.size >= option.num)) {
                            if (randomizer.useRange || randomizer.pool == null) {
                                option.nextRandom(
                                    randomizer.random
                                ).let {
                                    if (!option.exclude.contains(
                                            it
                                        )
                                    ) {
                                        cache.add(it)
                                    }
                                }
                            } else {
                                cache.add(randomizer.pool!!.random(randomizer.random))
                            }
                        }
                        cache
                    } else if (randomizer.useRange) {
                        // bounded number of attempts so a heavy exclude list cannot loop forever
                        var excludeCount =  option.num*3
                        cache.toMutableSet().apply {
                            while (size < option.num) {
                                if(excludeCount-- <=0) break
                                option.nextRandom(randomizer.random).let {
                                    if (!option.exclude.contains(
                                            it
                                        )
                                    ) {
                                        add(it)

                                    }
                                }
                            }

                        }
                    } else {
                        // In the pool path without repeat, values already taken from include are
                        // removed from a copy of the pool. That copy is shuffled and cut to the
                        // shortfall, so num 5 with one include value adds up to 4 pool values.
                        ArrayList(randomizer.pool!!).run {

                            removeAll(cache)
                            shuffle(randomizer.random)
                            subList(
                                0,
                                min(
                                    size,
                                    option.num - cache.size
                                )
                            )
                        }.let {
                            cache.addAll(it)
                            cache
                        }

                    }
                }
                filled
            }
        }

        // Only now, after a successful draw, are the result, sound and count published.
        resultLiveData.value =
            randomizer.formatInts(numbers.toList())

        SoundPlayer.loadSound(App.context, R.raw.complete)

        countLiveData.value = randomizer.count
    }

}
