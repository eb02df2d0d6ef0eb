// Replacement of the view accessors that the removed Kotlin Android Extensions (synthetic)
// plugin generated for layout/item_random_number.xml.
// Each property looks its view up by id, typed as the layout declares it.
package kotlinx.android.synthetic.main.item_random_number.view

import android.view.View
import android.widget.TextView
import com.zixuan.random.R

/**
 * View.findViewById searches this view and its descendants, so it works on an inflated item root
 * without an Activity.
 */
val View.tv_number: TextView
    get() = findViewById(R.id.tv_number)
