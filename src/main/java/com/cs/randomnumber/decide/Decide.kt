/*
 * Decision template made of a title and a list of weighted options. It can depend on another
 * template, and its creation and modification times default to when it is built.
 */
package com.cs.randomnumber.decide

import androidx.annotation.Keep

@Keep
data class Decide(
    var id: Long = 0L,
    /**
     * 标题
     */
    var title: String,
    var rely: DecideRely? = null,

    /**
     * 选项集合
     */
    var items:MutableList<DecideItem> = mutableListOf(),

    /**
     * 上一次修改时间
     */
    var lastModify: Long = System.currentTimeMillis(),
    var createTime: Long = System.currentTimeMillis(),
) {
    companion object {
        const val TABLE_NAME = "decide"
    }
}
