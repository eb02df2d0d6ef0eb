package com.cs.randomnumber

import com.cs.randomnumber.decide.DecideItem
import com.cs.randomnumber.random.WeightRandom
import org.junit.Assert.assertEquals
import org.junit.Test

class WeightRandomTest {
    private fun shares(vararg weights: Int, draws: Int = 20_000): List<Double> {
        val random = WeightRandom(weights.map { DecideItem("", it) })
        val counts = IntArray(weights.size)
        repeat(draws) { counts[random.randomIndex()]++ }
        return counts.map { it.toDouble() / draws }
    }

    @Test
    fun picksEachIndexWithItsShareOfTheWeights() {
        // 5/3/2 of 10: about 50/30/20 (a standard error of 0.4 %, allowed 2.5 %); every index drawn.
        shares(5, 3, 2).zip(listOf(0.5, 0.3, 0.2)).forEach { (got, want) -> assertEquals(want, got, 0.025) }
        // The first and the last index of ranges one wide are reached too.
        shares(1, 98, 1).forEach { assertEquals(true, it > 0.0) }
        // Zero and negative weights count as 1.
        shares(0, -3).forEach { assertEquals(0.5, it, 0.025) }
    }

    @Test
    fun noItemsGiveMinusOne() {
        assertEquals(-1, WeightRandom(emptyList<DecideItem>()).randomIndex())
    }
}
