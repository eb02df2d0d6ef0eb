/*
 * Shows a list of T in a RecyclerView. Rows are inflated from one layout by the library's default
 * creator, wrapped by the factory into an ItemViewHolder, and bound from items. Clicks are
 * reported to onItemClickListener, and setData replaces the whole list and redraws.
 */
package app.settings

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gartano.base.utils.RVSimpleAdapter

class SimpleListAdapter<T>(
    itemLayoutRes: Int,
    val factory: (viewType: Int, v: View) -> ItemViewHolder<T>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    val viewCreator = RVSimpleAdapter.getDefaultCreator(itemLayoutRes)

    val items = mutableListOf<T>()

    var onItemClickListener: ((position: Int, data: T) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    /**
     * The cast holds because onCreateViewHolder returns only what factory builds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as ItemViewHolder<T>).apply {

            val data = items[position]
            bind(data, position)

            holder.itemView.setOnClickListener {
                handleItemClick(position, it)
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val itemView = viewCreator.invoke(parent)

        return factory.invoke(viewType, itemView)

    }

    private fun handleItemClick(position: Int, it: View) {
        onItemClickListener?.invoke(position, (items[position]))

    }

    fun setData(datas: Collection<T>) {
        items.clear()
        items.addAll(datas)
        notifyDataSetChanged()
    }

}
