/*
 * Settings for drawing integers from a fixed dataset or from the inclusive range start..end, with
 * include and exclude sets, a repeat flag, a count and padding. A non-empty dataset takes the
 * place of the range in rangeSize, nextRandom and randomCache. check should pass before drawing.
 * It verifies that enough candidates remain after exclusions unless repeats are allowed.
 */
package com.cs.randomnumber.random

import androidx.annotation.Keep
import app.settings.JsonUtils
import app.random.BaseRecord
import com.gartano.base.bean.Rest
import kotlin.random.Random
import kotlin.random.nextInt

@Keep
class IntRandomOption : BaseRecord() {
    @Suppress("PropertyName")
    var dataset: Set<Int>? = null
    var repeat: Boolean = false
    var seed: Long? = null
    var start: Int = 1
    var end: Int = 10
    var num: Int = 6

    /**
     * 包含的数字Set
     */
    var include: Set<Int> = emptySet()
    /**
     * Starts as the same empty set as include's initial value.
     */
    var exclude: Set<Int> = include
    var split: IntSplit = IntSplit.DEFAULT
    var orderType: OrderType = OrderType.RANDOM

    /**
     * 补"0"的位数
     */
    var indentNum: Int = 1

    fun hasDataset(): Boolean {
        return JsonUtils.isCollectionNotEmpty(dataset)
    }

    fun inRange(n: Int): Boolean {
        if (dataset?.isNotEmpty() == true) return n in dataset!!
        return start <= n && n <= end
    }

    fun rangeSize(): Int {
        // Example: start 1 and end 10 give 10. Start 5 and end 3 give -1, which check rejects.
        return if (hasDataset()) dataset!!.size else (end - start + 1)
    }

    fun aLot(): Boolean {
        return num > 30
    }

    fun nextRandom(random: Random): Int {
        return if (JsonUtils.isCollectionNotEmpty(dataset)) {
            dataset!!.random(random)
        } else {
            // nextInt with an IntRange throws on an empty range, so this relies on start <= end.
            random.nextInt(start..end)
        }
    }

    fun check(): Rest<Any> {
        if (indentNum !in 0..10) {
            return Rest.failure(msg = "补\"0\"的位数必须大于0小于等于10")
        }
        if (num > MAX_NUM) {
            return Rest.failure(msg = "最多能生成${MAX_NUM}个数字")
        }
        if (rangeSize() <= 0) {
            return Rest.failure(msg = "范围起始值必须小于结束值")
        }
        if ((exclude intersect include).isNotEmpty()) {
            return Rest.failure(msg = "同一个数字不可以既包含又排除")
        }

        // In dataset mode exclusions are not counted against the candidates.
        val mistakenNum = if (hasDataset()) {
            0
        } else {
            // 只统计在范围内的排除值
            exclude.filter(::inRange).size
        }

        if (mistakenNum > MAX_EXCLUDE) {
            return Rest.failure(msg = "最多能排除 ${MAX_EXCLUDE}个数")
        }
        // Example: range 1..10 with exclude {3, 20} gives mistakenNum 1, because 20 is out of
        // range, which leaves 9 candidates. A num of 10 then fails unless repeat is true.
        if (rangeSize() - mistakenNum < num) {
            if (!repeat || rangeSize() - mistakenNum <= 0) {
                return Rest.failure(msg = "无法生成足够的随机数，请检查设定")
            }
        }
        return Rest.success("")
    }

    fun randomCache(): Set<Int> {
        // In range mode this builds a set holding every value from start to end.
        return if (hasDataset()) dataset!!
        else (start..end).toSet()
    }

    companion object {
        const val MAX_NUM: Int = 10_000
        const val TABLE_NAME: String = "int_option"
        const val BIG_NUMBER_THRESHOLD: Int = 20_000

        private const val MAX_EXCLUDE = 100
    }
}
