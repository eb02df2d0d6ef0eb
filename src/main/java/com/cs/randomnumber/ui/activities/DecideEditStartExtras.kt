/*
 * Intent-configuring callback that writes KEY_DECIDE_ID only when a non-null id was given.
 */
package com.cs.randomnumber.ui.activities

import android.content.Intent

class DecideEditStartExtras(private val id: Long?) : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        if (id != null) {
            intent.putExtra("KEY_DECIDE_ID", id)
        }

    }

}
