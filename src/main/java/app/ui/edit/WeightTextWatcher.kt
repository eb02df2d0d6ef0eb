/*
 * Keeps a DecideItem's weight in step with an edit field. Only afterTextChanged acts, once per
 * edit on the final text: typing 12 sets 12, typing -3 sets -3, and an emptied field sets 0.
 */
package app.ui.edit

import android.text.Editable
import android.text.TextWatcher
import com.cs.randomnumber.decide.DecideItem

class WeightTextWatcher(
    val item: DecideItem,
) : TextWatcher {

    override fun afterTextChanged(edt: Editable?) {
        // Writes every edit straight into the bound item; text that is no integer gives 0, which
        // the save check rejects.
        item.weight = edt?.toString()?.toIntOrNull() ?: 0
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
