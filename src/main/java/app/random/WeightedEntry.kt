/*
 * Wraps a weighted item with its index and an inclusive value span, so start 5 with weight 3 gives
 * the range 5..7.
 */
package app.random

import app.settings.ValueRange

class WeightedEntry<T : Weighted>(
    val index: Int,
    val data: T,
    start: Int
) {
    val range = ValueRange(start, start + data.weight() - 1)

    override fun toString(): String {
        return "index=$index, data=$data, range=$range"
    }
}
