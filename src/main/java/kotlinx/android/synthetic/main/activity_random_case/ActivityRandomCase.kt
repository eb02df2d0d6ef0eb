// Replacement of the view accessors that the removed Kotlin Android Extensions (synthetic)
// plugin generated for layout/activity_random_case.xml.
// Each property looks its view up by id, typed as the layout declares it.
package kotlinx.android.synthetic.main.activity_random_case

import android.app.Activity
import android.widget.TextView
import com.zixuan.random.R

/**
 * Looked up on every read through the activity's window, so reading it before setContentView finds
 * no view.
 */
val Activity.tv_title: TextView
    get() = findViewById(R.id.tv_title)
