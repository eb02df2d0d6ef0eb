// Replacement of the view accessors that the removed Kotlin Android Extensions (synthetic)
// plugin generated for layout/activity_option_list.xml.
// Each property looks its view up by id, typed as the layout declares it.
package kotlinx.android.synthetic.main.activity_option_list

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zixuan.random.R

val Activity.tv_top_title: TextView
    get() = findViewById(R.id.tv_top_title)

/**
 * Typed as TextView rather than Button; clicks still work through setOnClickListener, which every
 * View has.
 */
val Activity.btn_add: TextView
    get() = findViewById(R.id.btn_add)

val Activity.rv_options: RecyclerView
    get() = findViewById(R.id.rv_options)

/**
 * A TextView here, while the option edit packages declare the same name as a Button; the import
 * decides which type a caller gets.
 */
val Activity.btn_confirm: TextView
    get() = findViewById(R.id.btn_confirm)
