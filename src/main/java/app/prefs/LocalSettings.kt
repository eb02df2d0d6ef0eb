/*
 * Wraps the "LocalSp" store with generic reads, a boolean write and a few flags. Creating the
 * object records the first launch time once.
 */
package app.prefs

import com.cs.randomnumber.App

import app.settings.KeyValueStore

object LocalSettings {
    val sp = KeyValueStore("LocalSp", App.context)
    val store get() = sp
    val prefs get() = sp

    fun <T> obtain(key: String, default: T): T = sp.getValue(key, default)

    fun putBoolean(key: String, value: Boolean) = sp.setValue(key, value)

    //标记获取过权限了
    fun markPermissionRequested() {
        sp.setValue("RequirePermission", System.currentTimeMillis())
    }

    fun isUserAgreeNeeded(): Boolean {
        val hasShow = sp.getValue("userAgreeConfirm", false)
        return !hasShow
    }

    /**
     * Stores the current time only while the key still reads 0, so later loads keep the first
     * recorded value.
     */
    init {
        // Record the first launch time once
        val firstLaunchTime = sp.getValue("first_lauch_time", 0L)
        if (firstLaunchTime == 0L) {
            sp.setValue("first_lauch_time", System.currentTimeMillis())
        }
    }

}
