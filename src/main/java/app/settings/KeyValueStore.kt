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
     * The MMKV instance is used through the SharedPreferences interface. A null result throws
     * here.
     */
    private var preferences: SharedPreferences =
        MMKV.mmkvWithID(name, Context.MODE_PRIVATE, context.packageName)!!

    public fun remove2(key: String) {
        // Removal is committed and its success flag is ignored.
        preferences.edit().remove(key).commit()
    }
}
