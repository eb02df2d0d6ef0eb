/*
 * A change to a state other than the stored one goes to TeenModeHelper.changeTeenMode with the new
 * state, a result callback for it and a revert action given the opposite state. With teen mode
 * off, checking the switch passes true to the helper and to TeenModeResultCallback, and false to
 * TeenModeRevertAction.
 */
package com.cs.randomnumber.ui.activities

import android.widget.CompoundButton
import com.cs.randomnumber.utils.TeenModeHelper

/**
 * A change of the teen mode switch is kept only after the password check; a failed check or a
 * cancel puts the switch back.
 */
class TeenModeCheckListener(private val activity: SettingActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Putting the switch back to the stored state asks nothing.
        if (isChecked == TeenModeHelper.isTeenModeEnabled()) return
        TeenModeHelper.changeTeenMode(
            activity,
            isChecked,
            TeenModeResultCallback(activity, isChecked),
            TeenModeRevertAction(activity, !isChecked)
        )
    }
}
