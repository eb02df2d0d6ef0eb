/*
 * Prepares integer drawing from an option. configure validates the option and then either builds a
 * candidate pool or, for very large ranges, switches to range mode with no pool. All state is
 * cleared first and is set only on success, so the option and the seeded random source match the
 * chosen mode. formatInts then orders the values and zero-pads them.
 */
package app.random

import com.cs.randomnumber.random.IntRandomOption
import com.cs.randomnumber.random.OrderType
import com.gartano.base.bean.Rest
import kotlin.random.Random

class IntRandomGenerator {
    var pool: MutableSet<Int>? = null
    var useRange: Boolean = false
    var option: IntRandomOption? = null
    var count: Int = 0
    var random: Random = Random.Default

    fun formatInts(list: List<Int>): List<String> {
        val option = option!!
        val list = when (option.orderType) {
            OrderType.ASCEND -> list.sorted()
            OrderType.RANDOM -> list.shuffled(random)
            OrderType.DESCEND -> list.sortedDescending()
        }

        return list.map {
            var nextStr = it.toString()
            // Padding applies only when the width is above one, so 7 with indentNum 3 becomes
            // "007", and longer numbers are left unchanged.
            if (this.option!!.indentNum > 1) {
                nextStr = nextStr.padStart(this.option!!.indentNum, '0')
            }
            nextStr
        }
    }

    fun configure(option: IntRandomOption): Rest<Any> {
        this.pool = null
        this.option = null
        this.count = 0
        this.useRange = false
        this.random = Random.Default

        var rest = option.check()
        if (!rest.isSuccess) {
            rest = Rest.fromResult(rest)
        } else if (option.hasDataset()) {
            this.pool = option.randomCache().toMutableSet()
            this.useRange = false
            rest = Rest.success(true)
        } else if (option.rangeSize() > IntRandomOption.BIG_NUMBER_THRESHOLD) {
            this.pool = null
            this.useRange = true
            rest = Rest.success(true)
        } else {
            val pool = option.randomCache().toMutableSet()
            pool.removeAll(option.exclude)

            // If the exclusions remove every candidate, for example range 1..3 excluding 1, 2 and
            // 3, configuration fails and no state is kept.
            if (pool.isEmpty()) {
                rest = Rest.failure<Any>(msg = "可用随机数不足， 请检查设定")
            } else {
                this.pool = pool
                this.useRange = false
                rest = Rest.success(true)
            }
        }

        if (rest.isSuccess) {
            this.option = option
            val seed = option.seed
            this.random = if (seed != null) {
                Random(seed)
            } else {
                Random.Default
            }
        }

        return rest
    }

    fun reset() {
        pool = null
        option = null
        count = 0
        useRange = false
        random = Random.Default
    }
}
