/*
 * Any click finishes the activity given at construction; which view was clicked does not matter.
 */
package com.cs.randomnumber.ui.activities

import android.app.Activity
import android.view.View

class ReturnClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
