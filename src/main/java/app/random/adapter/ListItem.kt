package app.random.adapter

/**
 * 列表项基类：type 为 1 表示分类标题，为 2 表示随机案例
 */
sealed class ListItem(val type: Int) {
    /**
     * Text shown in the row; the adapter sets it on a TextView.
     */
    abstract val label: String
}
