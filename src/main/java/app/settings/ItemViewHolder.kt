/*
 * Base holder whose subclasses fill their view from one item and its position.
 */
package app.settings

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 数据绑定类
 */
abstract class ItemViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: T, position: Int)
}
