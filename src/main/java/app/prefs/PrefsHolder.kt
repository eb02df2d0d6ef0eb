/*
 * One KeyValueStore named teen_mode, built with App.context on first access to PrefsHolder.
 */
package app.prefs

import app.settings.KeyValueStore
import com.cs.randomnumber.App

/**
 * Store of the teen mode state and its password.
 */
object PrefsHolder {
    val store = KeyValueStore("teen_mode", App.context)
}
