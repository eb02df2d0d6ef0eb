/*
 * Wraps a RandomCat as a header row labelled with its display text.
 */
package app.random.adapter

import com.cs.randomnumber.random.RandomCat

/**
 * 类型项：表示分类标题，属于 type = 1
 */
data class CatItem(val randomCat: RandomCat) : ListItem(1) {
    override val label: String get() = randomCat.display
}
