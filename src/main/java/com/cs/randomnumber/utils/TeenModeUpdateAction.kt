package com.cs.randomnumber.utils

import android.content.SharedPreferences
import app.prefs.PrefsHolder

class TeenModeUpdateAction(
    private val enabled: Boolean,
    private val callBack: ((Boolean?) -> Unit)?
) : (Boolean) -> Unit {
    override fun invoke(passed: Boolean) {
        // The setting is written only when the password check passed; otherwise callBack gets null.
        if (passed) {
            // 持久化青少年模式状态
            val editor: SharedPreferences.Editor = PrefsHolder.store.prefs.edit()
            editor.putBoolean("state_teen_mode", enabled)
            // commit() writes synchronously, so the state is stored before callBack runs.
            editor.commit()
            callBack?.invoke(enabled)
        } else {
            callBack?.invoke(null)
        }
    }
}
