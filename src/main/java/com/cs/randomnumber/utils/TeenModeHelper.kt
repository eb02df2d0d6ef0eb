/*
 * Keeps the teen mode flag and its numeric password in PrefsHolder.store. changeTeenMode reads the
 * saved password once, before the dialog opens. Back presses and outside touches cannot close the
 * dialog, so only its two buttons end it.
 */
package com.cs.randomnumber.utils

import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.prefs.PrefsHolder

object TeenModeHelper {

    fun isTeenModeEnabled(): Boolean = PrefsHolder.store.getValue("state_teen_mode", false)

    /**
     * Asks for the teen mode password. A right one stores enabled and hands it to callBack, a
     * wrong one hands null; cancelling calls cancelCallBack. While no password is stored, the
     * first one entered becomes the password.
     */
    fun changeTeenMode(
        activity: AppCompatActivity,
        enabled: Boolean,
        callBack: ((Boolean?) -> Unit)?,
        cancelCallBack: (() -> Unit)?
    ) {
        val saved = PrefsHolder.store.getValue("teen_mode_password", "")
        val input = EditText(activity).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
        AlertDialog.Builder(activity)
            .setTitle(if (saved.isEmpty()) "设置青少年模式密码" else "请输入青少年模式密码")
            .setView(input)
            .setCancelable(false)
            .setPositiveButton("确定") { _, _ ->
                TeenModeUpdateAction(enabled, callBack)(checkPassword(saved, input.text.toString()))
            }
            .setNegativeButton("取消") { _, _ -> TeenModeCancelAction(cancelCallBack)() }
            .show()
    }

    private fun checkPassword(saved: String, password: String): Boolean {
        // An empty entry always fails, so an empty password is never saved.
        if (password.isEmpty()) return false
        // With nothing saved, entering 1234 stores it and passes; the next change then needs 1234.
        if (saved.isEmpty()) PrefsHolder.store.put("teen_mode_password", password)
        // Otherwise only an exact string match passes: a saved 0012 rejects 12.
        return saved.isEmpty() || saved == password
    }
}
