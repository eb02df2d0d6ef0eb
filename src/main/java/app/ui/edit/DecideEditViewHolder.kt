/*
 * Binds one editable decision row to its DecideItem. Watchers on the content and weight fields
 * write edits back into the item, and the counter shows the content length out of 30. The delete
 * icon removes the item from the view model's editing list and then calls publishDecide. Each
 * field keeps its watcher in the view tag, so a recycled row can remove it.
 */
package app.ui.edit

import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.res.ResourceIds
import app.settings.ItemViewHolder
import com.cs.randomnumber.decide.DecideItem
import com.cs.randomnumber.ui.activities.DecideEditActivity

class DecideEditViewHolder(view: View, private val activity: DecideEditActivity) : ItemViewHolder<DecideItem>(view) {
    override fun bind(data: DecideItem, position: Int) {
        itemView.findViewById<EditText>(ResourceIds.et_item_content).filters = activity.lengthFilters
        // Removes the watcher that the previous bind stored in the tag, so typing here no longer
        // changes the item that was shown before.
        itemView.findViewById<EditText>(ResourceIds.et_item_content).getTag()?.let {
            if (it is TextWatcher) {
                itemView.findViewById<EditText>(ResourceIds.et_item_content).removeTextChangedListener(it)
            }
        }
        itemView.findViewById<EditText>(ResourceIds.et_weight).getTag()?.let {
            if (it is TextWatcher) {
                itemView.findViewById<EditText>(ResourceIds.et_weight).removeTextChangedListener(it)
            }
        }

        val weightTextWatcher = WeightTextWatcher(data)
        itemView.findViewById<EditText>(ResourceIds.et_weight).addTextChangedListener(weightTextWatcher)
        itemView.findViewById<EditText>(ResourceIds.et_weight).tag = weightTextWatcher

        val contentTextWatcher = ContentTextWatcher(itemView, data)
        itemView.findViewById<EditText>(ResourceIds.et_item_content).addTextChangedListener(contentTextWatcher)
        itemView.findViewById<EditText>(ResourceIds.et_item_content).tag = contentTextWatcher

        // The text is set after the new watchers are attached, so they fire for this item's own
        // values and not for the old item's.
        itemView.findViewById<EditText>(ResourceIds.et_item_content).setText(data.content)
        itemView.findViewById<EditText>(ResourceIds.et_weight).setText(data.weight.toString())
        itemView.findViewById<TextView>(ResourceIds.tv_content_limit).text = "${data.content.length}/30"

        itemView.findViewById<ImageView>(ResourceIds.iv_delete).setOnClickListener {
            // Removes the item at the position given when the row was bound.
            activity.viewModel.editingDecide.items.removeAt(position)
            activity.viewModel.publishDecide()
        }
    }
}
