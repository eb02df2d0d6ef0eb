/*
 * Wraps a RandomCase as a clickable type-2 row labelled with its display text.
 */
package app.random.adapter

import com.cs.randomnumber.random.RandomCase

/**
 * 典型项：实际的随机数生成案例，属于某个分类下
 */
data class RandomCaseItem(val randomCase: RandomCase) : ListItem(2) {
    override val label: String get() = randomCase.display
}
