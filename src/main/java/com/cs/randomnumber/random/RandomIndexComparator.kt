/*
 * Compares a weighted entry's range with a fixed index in the form List.binarySearch expects. It
 * returns 0 when the index lies inside the range, counting both ends.
 */
package com.cs.randomnumber.random

import app.random.WeightedEntry

class RandomIndexComparator(private val index: Int) : (WeightedEntry<*>) -> Int {
    override fun invoke(it: WeightedEntry<*>): Int {
        val range = it.range
        return when {
            range.end < index -> {
                -1
            }
            range.start > index -> {
                1
            }
            else -> {
                0
            }
        }
    }
}
