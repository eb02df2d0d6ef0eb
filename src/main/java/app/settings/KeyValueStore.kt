/*
 * Wraps an MMKV instance, opened by name as SharedPreferences, in typed get and put helpers. The
 * runtime type of the default or value picks the String, Int, Long, Boolean or Float accessor, and
 * every write or removal is committed synchronously.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import com.tencent.mmkv.MMKV

/**
 * key-value存储
 */
class KeyValueStore(
    val name: String,
    context: Context
) {


    /**
     * The !! makes construction throw if MMKV returns null, instead of keeping a null store.
     */
    var preferences: SharedPreferences =
        MMKV.mmkvWithID(name, Context.MODE_PRIVATE, context.packageName)!!

    val prefs: SharedPreferences get() = preferences

    public fun remove(key: String) {
        preferences.edit().remove(key).commit()
    }

    /**
     * Reads a String, Int, Long, Boolean or Float; the default's type picks the read.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(key: String, default: T): T = when (default) {
        is String -> preferences.getString(key, default)
        is Int -> preferences.getInt(key, default)
        is Long -> preferences.getLong(key, default)
        is Boolean -> preferences.getBoolean(key, default)
        is Float -> preferences.getFloat(key, default)
        else -> throw IllegalArgumentException("unsupported type for $key: $default")
    } as T

    /**
     * Same as getValue; getOrDefault below also forwards unchanged, so getOrDefault("k", 0L) reads
     * with getLong.
     */
    fun <T> get(key: String, default: T): T = getValue(key, default)

    fun <T> getOrDefault(key: String, default: T): T = getValue(key, default)

    /**
     * A value of an unsupported type, null included, throws inside the edit block before commit
     * runs, so nothing is written.
     */
    fun <T> setValue(key: String, value: T) = edit {
        when (value) {
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Boolean -> putBoolean(key, value)
            is Float -> putFloat(key, value)
            else -> throw IllegalArgumentException("unsupported type for $key: $value")
        }
    }

    fun <T> put(key: String, value: T) = setValue(key, value)

    /**
     * Writes are committed at once, like removal.
     */
    fun edit(action: SharedPreferences.Editor.() -> Unit) {
        preferences.edit().apply(action).commit()
    }
}
