// Replacement of the view accessors that the removed Kotlin Android Extensions (synthetic)
// plugin generated for layout/activity_main.xml.
// Each property looks its view up by id, typed as the layout declares it.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import com.google.android.material.tabs.TabLayout
import com.zixuan.random.R

/**
 * A TabLayout from the Material components library, looked up on every read, so before
 * setContentView it finds no view.
 */
val Activity.tab_main: TabLayout
    get() = findViewById(R.id.tab_main)
