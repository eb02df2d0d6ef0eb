/*
 * Weights 2, 0 and 3 give entries at offsets 0, 2 and 2 and a total of 5, and randomIndex draws
 * from 0 to 4 and binary-searches the entries. Weights are read once, so a later change to an item
 * does not alter draws; an all-zero total also returns -1.
 */
package com.cs.randomnumber.random

import app.random.Weighted
import app.random.WeightedEntry
import kotlin.random.Random

/**
 * Picks an index of items with the probability weight / sum of weights: the entries' ranges lie
 * one after another from 0, and a value drawn below the sum is searched among them.
 */
class WeightRandom<T : Weighted>(items: List<T>) {
    private val entries = ArrayList<WeightedEntry<T>>()
    private var total = 0

    init {
        items.forEachIndexed { index, item ->
            entries.add(WeightedEntry(index, item, total))
            total += item.weight()
        }
    }

    /**
     * Returns -1 when there are no items.
     */
    fun randomIndex(): Int {
        if (total <= 0) return -1
        val found = entries.binarySearch(comparison = RandomIndexComparator(Random.nextInt(total)))
        return if (found < 0) -1 else entries[found].index
    }
}
