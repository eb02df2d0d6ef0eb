/*
 * Copies an edit box's text into a decision item's content and refreshes the visible length
 * counter against 30 after each change.
 */
package app.ui.edit

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import app.res.ResourceIds
import com.cs.randomnumber.decide.DecideItem

class ContentTextWatcher(
    val itemView: View,
    val item: DecideItem,
) : TextWatcher {

    override fun afterTextChanged(edt: Editable?) {
        itemView.findViewById<TextView>(ResourceIds.tv_content_limit).text = "${edt?.length ?: 0}/30"
        item.content = edt.toString()
    }

    /**
     * Only the after-change callback is used.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
