/*
 * When invoked, sets SettingActivity's teen mode switch back to the save value given at
 * construction.
 */
package com.cs.randomnumber.ui.activities

import android.widget.Switch
import com.zixuan.random.R

class TeenModeRevertAction(
    private val activity: SettingActivity,
    private val save: Boolean
) : () -> Unit {
    override fun invoke() {
        activity.findViewById<Switch>(R.id.switch_activity_teenager).isChecked = save
    }
}
