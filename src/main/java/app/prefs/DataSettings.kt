package app.prefs

import com.cs.randomnumber.App

import app.settings.KeyValueStore

object DataSettings {
    val sp = KeyValueStore("data_sp", App.context)

    /**
     * Returns 0 when no id has been saved.
     */
    fun getDecideId(): Long {
        return sp.getValue("KEY_DECIDE_ID", 0L)
    }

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
