/*
 * Checks the draw rules without any screen: options are built from their defaults with a few
 * fields changed, then their check results, the generators' configure and format output, separator
 * parsing and one view-model draw step are compared with expected values. An empty message goes
 * with a passed check.
 */
package com.cs.randomnumber

import app.random.FloatRandomGenerator
import app.random.IntRandomGenerator
import com.cs.randomnumber.random.FloatRandomOption
import com.cs.randomnumber.random.IntRandomOption
import com.cs.randomnumber.random.IntSplit
import com.cs.randomnumber.random.OrderType
import com.cs.randomnumber.vms.IntRandomVm
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the draws rest on: option checks, the generators' configure and format, separators, the draw step. */
@RunWith(RobolectricTestRunner::class)
class RandomRulesTest {

    /**
     * Starts from IntRandomOption's defaults, which the cases below show as range 1 to 10 with six
     * numbers, and applies only the given changes.
     */
    private fun int(set: IntRandomOption.() -> Unit) = IntRandomOption().apply(set)

    @Test
    fun optionChecks() {
        // Worked cases: excluding 1 to 5 leaves five of ten numbers, fewer than the six needed;
        // with repeat, excluding all ten leaves none; excluding 100 numbers is the limit, and
        // numbers outside the range do not count toward it.
        val cases = listOf(
            int { indentNum = 11 } to "补\"0\"的位数必须大于0小于等于10",
            int { num = 10_001; repeat = true } to "最多能生成10000个数字",
            int { start = 5; end = 3 } to "范围起始值必须小于结束值",
            int { include = setOf(2); exclude = setOf(2) } to "同一个数字不可以既包含又排除",
            int { end = 1000; exclude = (1..101).toSet() } to "最多能排除 100个数",
            int { exclude = setOf(1, 2, 3, 4, 5) } to "无法生成足够的随机数，请检查设定",
            int { repeat = true; exclude = (1..10).toSet() } to "无法生成足够的随机数，请检查设定",
            int { repeat = true; num = 20 } to "",
            int { end = 1000; exclude = (1..100).toSet() + (2000..3000) } to "",
            int { dataset = setOf(1, 2, 3, 4, 5, 6); exclude = (1..200).toSet() } to "",
        )
        // Message and success are compared together, so a case fails if a message comes with
        // success or an empty message comes with failure.
        for ((option, message) in cases) assertEquals(message to message.isEmpty(), option.check().let { it.msg to it.isSuccess })

        fun float(set: FloatRandomOption.() -> Unit) = FloatRandomOption().apply(set).check().msg
        assertEquals("最多能生成10000个数字", float { num = 10_001 })
        assertEquals("范围起始值必须小于结束值", float { start = 10.0 })
        assertEquals("保留小数位必须大于1小于10", float { indentNum = 0 })
        assertEquals("", float { indentNum = 10 })
    }

    @Test
    fun generatorsConfigureAndFormat() {
        val ints = IntRandomGenerator()
        ints.configure(int { exclude = setOf(3) })
        // Excluding 3 leaves a pool of the other nine numbers.
        assertEquals((1..10).toSet() - 3, ints.pool)
        ints.count = 4
        ints.configure(int { dataset = setOf(7, 9); num = 2 })
        // A dataset becomes the pool, and configure resets count to 0.
        assertEquals(setOf(7, 9) to 0, ints.pool to ints.count)
        ints.configure(int { end = 20_001 })
        // A range up to 20001 is drawn from the range itself, with no pool built.
        assertEquals(true to null, ints.useRange to ints.pool)
        assertEquals("可用随机数不足， 请检查设定", ints.configure(int { end = 3; num = 0; exclude = setOf(1, 2, 3) }).msg)
        assertEquals("范围起始值必须小于结束值", ints.configure(int { start = 9; end = 1 }).msg)
        // After a failed configure, option is null.
        assertNull(ints.option)
        ints.configure(int { orderType = OrderType.DESCEND; indentNum = 2 })
        // Descending with two digits: 100, 10 and 02, because padding only fills numbers that are
        // too short.
        assertEquals(listOf("100", "10", "02"), ints.formatInts(listOf(2, 100, 10)))

        val floats = FloatRandomGenerator()
        floats.configure(FloatRandomOption().apply { indentNum = 3; orderType = OrderType.ASCEND })
        // Ascending and rounded to three decimals, so 3.14159 becomes 3.142 and -1.0 becomes
        // -1.000.
        assertEquals(listOf("-1.000", "2.500", "3.142"), floats.formatDoubles(listOf(2.5, 3.14159, -1.0)))
        floats.nextPosition()
        assertFalse(floats.configure(FloatRandomOption().apply { end = -1.0 }).isSuccess)
        // The failed configure clears floatOption and sets position back to 0 after nextPosition
        // moved it.
        assertEquals(null to 0, floats.floatOption to floats.position)

        // A comma is a built-in separator with its own label; any other text maps to the custom
        // entry.
        assertEquals(listOf(",", "逗号", true), IntSplit.parse(",").let { listOf(it.split, it.display, it.builtIn) })
        assertEquals(listOf("-", "自定义分隔符", false), IntSplit.parse("-").let { listOf(it.split, it.display, it.builtIn) })
    }

    /** The view-model's real draw step (as with quick-stop on) for the option. */
    private fun draw(option: IntRandomOption): List<Int> {
        val vm = IntRandomVm()
        assertTrue(vm.randomizer.configure(option).isSuccess)
        vm.random2()
        // The results are read right after random2, so the draw has set resultLiveData by the time
        // random2 returns.
        return vm.resultLiveData.value!!.map { it.toInt() }
    }

    @Test
    fun drawHonoursIncludeExcludeRepeatAndDataset() {
        // Include narrows the draw: of 2, 4 and 50, two numbers drawn always give {2, 4}, and 50
        // lies outside the default range.
        assertEquals(setOf(2, 4), draw(int { include = setOf(2, 4, 50); num = 2 }).toSet())
        // Excluding 1 to 9 leaves only 10, so eight draws with repeat are all 10.
        assertEquals(List(8) { 10 }, draw(int { repeat = true; num = 8; exclude = (1..9).toSet() }))
        assertEquals(List(5) { 7 }, draw(int { repeat = true; num = 5; dataset = setOf(7) }))
        // A range of 100000 uses the range path; the 500 numbers must be distinct, in range, and
        // free of the excluded 1 and 2.
        val big = draw(int { end = 100_000; num = 500; exclude = setOf(1, 2) })
        assertEquals(500, big.toSet().size)
        assertTrue(big.none { it in 1..2 || it !in 1..100_000 })
    }
}
