/*
 * Keeps a validated float option and its random source, then orders generated doubles and formats
 * them to the option's decimal count. formatDoubles needs an earlier successful configure.
 */
package app.random

import com.cs.randomnumber.random.FloatRandomOption
import com.cs.randomnumber.random.OrderType
import com.gartano.base.bean.Rest
import kotlin.random.Random

class FloatRandomGenerator {
    var floatOption: FloatRandomOption? = null
    var position: Int = 0
    var random: Random = Random.Default

    fun formatDoubles(list: List<Double>): List<String> {
        // Throws if configure has not yet succeeded.
        val floatOption = floatOption!!
        val list = when (floatOption.orderType) {
            OrderType.ASCEND -> list.sorted()
            OrderType.RANDOM -> list.shuffled(random)
            OrderType.DESCEND -> list.sortedDescending()
        }

        // indentNum sets the number of decimals, so with 2 the value 3.14159 becomes "3.14".
        val format = "%.${floatOption.indentNum}f"
        return list.map {
            String.format(format, it)
        }
    }

    fun configure(option: FloatRandomOption): Rest<Any> {
        // State is cleared first, so a failed check leaves no earlier option behind.
        this.floatOption = null
        this.position = 0
        this.random = Random.Default

        val rest = option.check()
        if (!rest.isSuccess) {
            return Rest.fromResult(rest)
        }

        this.floatOption = option
        val seed = option.seed
        // A seed makes the shuffle order repeatable.
        this.random = if (seed != null) Random(seed) else Random.Default

        return rest
    }

    fun nextPosition(): Int = ++position
}
