// Replacement for com.tencent.mmkv.MMKV: the served library's native part does not load on the
// JVM. Only the members the app calls. Each store hands on to the Context's own SharedPreferences
// file of the same id (the crypt key is not applied: that file is private to the app).
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(prefs: SharedPreferences) : SharedPreferences by prefs {
    companion object {
        private var context: Context? = null

        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext ?: context
            return this.context!!.filesDir.absolutePath + "/mmkv"
        }

        /** mode is the store's process mode here, so the file is always opened private. */
        @JvmStatic
        fun mmkvWithID(mmapID: String, mode: Int, cryptKey: String?): MMKV? {
            val ctx = checkNotNull(context) { "MMKV.initialize(context) was not called" }
            return MMKV(ctx.getSharedPreferences(mmapID, Context.MODE_PRIVATE))
        }
    }
}
