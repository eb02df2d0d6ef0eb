/*
 * Reads the Decide item at index, falling back to fixed text when the index is out of range.
 */
package app.decide

import com.cs.randomnumber.decide.Decide

class DecideSlot(
    val index: Int,
    val decide: Decide,
) {
    val itemContent: String
        get() = decide.items.getOrNull(index)?.content ?: "随机失败"
}
