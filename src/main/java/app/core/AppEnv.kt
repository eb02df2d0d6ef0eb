package app.core

import android.annotation.SuppressLint
import android.content.Context

/**
 * Holding a Context in a static object is what this lint suppression covers; storing an Activity
 * here keeps it alive.
 */
@SuppressLint("StaticFieldLeak")
object AppEnv {
    var processName: String? = null
    /**
     * Must be assigned before the first read, such as in HeaderInterceptor. Otherwise the read
     * throws.
     */
    lateinit var context: Context

    /** Authority of the app's FileProvider (the manifest declares it under this name). */
    val fileProvider: String
        get() = context.packageName + ".fileprovider"

    fun init(context: Context) {
        this.context = context
    }
}
