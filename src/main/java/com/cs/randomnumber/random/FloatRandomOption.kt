/*
 * Settings for generating random decimal numbers: the range, the count, the separator, the
 * ordering and the decimal places, stored as a record. check validates the settings before use,
 * and nextRandom draws one value.
 */
package com.cs.randomnumber.random

import androidx.annotation.Keep
import app.random.BaseRecord
import com.gartano.base.bean.Rest
import kotlin.math.abs
import kotlin.math.max
import kotlin.random.Random

@Keep
class FloatRandomOption : BaseRecord() {
    var seed: Long? = null
    var start: Double = 0.0
    var end: Double = 10.0
    var num: Int = 6
    var split: IntSplit = IntSplit.DEFAULT
    var orderType: OrderType = OrderType.RANDOM
    var indentNum: Int = 2

    fun aLot(): Boolean {
        return num > 30
    }

    fun check(): Rest<Any> {
        if (num > MAX_NUM) {
            return Rest.failure(msg = "最多能生成${MAX_NUM}个数字")
        }
        if (start >= end) {
            return Rest.failure(msg = "范围起始值必须小于结束值")
        }
        if (indentNum < 1 || indentNum > 10) {
            return Rest.failure(msg = "保留小数位必须大于1小于10")
        }
        return Rest.success("")
    }

    fun intBits(): Int {
        // Example: start -3.5 and end 125.9 give 3 and 125 after toInt, so m is 125 and the result
        // is 125 / 10 + 1 = 13.
        var m = max(abs(end.toInt()), abs(start.toInt()))
        return m / 10 + 1
    }

    fun nextRandom(random: Random): Double {
        // The end is excluded and start must be below end, which check enforces.
        return random.nextDouble(start, end)
    }

    companion object {
        const val MAX_NUM = 10_000
        const val TABLE_NAME = "float_option"
    }
}
