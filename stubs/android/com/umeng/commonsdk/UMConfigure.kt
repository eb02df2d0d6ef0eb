// Stand-in for the analytics SDK's configuration entry (the SDK is served by no registry): only
// the members the app calls. It records that it was initialised and sends nothing.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    var initialized = false
        private set

    fun setLogEnabled(enabled: Boolean) {}

    fun preInit(context: Context, appKey: String?, channel: String?) {}

    fun init(context: Context, appKey: String?, channel: String?, deviceType: Int, pushSecret: String?) {
        initialized = true
    }
}
