/*
 * A separator placed between generated numbers, pairing the inserted text with a label shown to
 * the user. parse maps a string back to the built-in entry with that separator, or wraps it as a
 * custom one.
 */
package com.cs.randomnumber.random

import androidx.annotation.Keep

@Keep
class IntSplit(
    var split: String,
    var display: String = split,
    var builtIn: Boolean = false,
) {
    /**
     * Returns only the label, so lists of separators display their names.
     */
    override fun toString() = display

    companion object {

        val DEFAULT = IntSplit(" ", "空格", true)

        val BUILT_IN_LIST: List<IntSplit> = listOf(
            DEFAULT,
            IntSplit("\t", "缩进", true),
            IntSplit("\n", "换行", true),
            IntSplit(",", "逗号", true),
            IntSplit("|", "|", true),
        )

        fun parse(str: String): IntSplit {
            return BUILT_IN_LIST.find { it.split == str } ?: IntSplit(str, "自定义分隔符", false)
        }
    }
}
