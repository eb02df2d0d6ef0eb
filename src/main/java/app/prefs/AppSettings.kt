/*
 * Reads app-wide toggles from the "app_setting" store: audio defaults to on, quick stop defaults
 * to off.
 */
package app.prefs

import com.cs.randomnumber.App

import app.settings.KeyValueStore

object AppSettings {
    val sp = KeyValueStore("app_setting", App.context)

    fun isAudioOn(): Boolean {
        return sp.getValue("KEY_AUDIO", true)
    }

    fun isQuickStop(): Boolean {
        return sp.getValue("KEY_QUICK_STOP", false)
    }

}
