/*
 * Callable that opens SettingActivity from the given activity with an explicit intent, taking no
 * arguments and returning nothing.
 */
package com.cs.randomnumber.utils

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.cs.randomnumber.ui.activities.SettingActivity

class OpenTeenSettingAction(
    private val context: AppCompatActivity
) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(context, SettingActivity::class.java))
    }
}
