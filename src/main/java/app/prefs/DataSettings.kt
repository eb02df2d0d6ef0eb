/*
 * Persists the decide id and two option ids in the "data_sp" store, each defaulting to 0 when
 * unset. The properties and setter functions share keys, so each form sees the other's writes.
 */
package app.prefs

import com.cs.randomnumber.App

import app.settings.KeyValueStore

object DataSettings {
    val sp = KeyValueStore("data_sp", App.context)

    fun getDecideId(): Long {
        return sp.getValue("KEY_DECIDE_ID", 0L)
    }

    val decideId: Long
        @JvmName("decideId") get() = getDecideId()

    var currentOptionId: Long
        get() = sp.getValue("KEY_CURRENT_OPTION_ID", 0L)
        @JvmName("currentOptionId") set(value) = setCurrentOptionId(value)

    var floatOptionId: Long
        get() = sp.getValue("KEY_FLOAT_OPTION_ID", 0L)
        @JvmName("floatOptionId") set(value) = setFloatOptionId(value)

    fun setDecideId(id: Long) {
        sp.setValue("KEY_DECIDE_ID", id)
    }

    fun setFloatOptionId(optionId: Long) {
        sp.setValue("KEY_FLOAT_OPTION_ID", optionId)
    }

    fun setCurrentOptionId(optionId: Long) {
        sp.setValue("KEY_CURRENT_OPTION_ID", optionId)
    }
}
