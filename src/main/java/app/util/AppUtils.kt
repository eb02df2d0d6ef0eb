/*
 * Several helpers are a Context extension property plus a plain function that forwards to it for
 * Java callers. Each call reads the package manager, application info or display metrics afresh,
 * so nothing is cached.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's small helpers: app name, channel, version, screen size, dp to px, day string, logging,
 * manifest meta-data and APK install.
 */

val Context.appName: String
    /**
     * Renames the getter for the JVM; its default name, getAppName(Context), would clash with
     * getAppName below.
     */
    @JvmName("appNameOf") get() = applicationInfo.loadLabel(packageManager).toString()

fun getAppName(context: Context): String = context.appName

/** The channel the build was made for: the manifest meta-data UMENG_CHANNEL, or "" without it. */
val Context.channelName: String
    get() = getMetaData(this, "UMENG_CHANNEL") ?: ""

fun getChannel(context: Context): String = context.channelName

@Suppress("DEPRECATION")
val Context.versionCode: Int
    @JvmName("versionCodeOf") get() = packageManager.getPackageInfo(packageName, 0).versionCode

/**
 * versionName can be null in PackageInfo, in which case an empty string is returned.
 */
val Context.versionName: String
    get() = packageManager.getPackageInfo(packageName, 0).versionName ?: ""

fun getVersionCode(context: Context): Int = context.versionCode

fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

/** dp to px with the app's display density, rounded. */
fun dp2px(context: Context, dp: Int): Int =
    (dp * context.resources.displayMetrics.density + 0.5f).toInt()

/** The day of a time in milliseconds as yyyy-MM-dd. */
fun dayString(millis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(millis))

/**
 * The tag is the receiver's simple class name, which is empty for anonymous classes.
 */
fun Any.logD(msg: String) {
    Log.d(javaClass.simpleName, msg)
}

/**
 * The extension above also compiles to a static logD(Object, String), so this function needs
 * another JVM name.
 */
@JvmName("logDFor")
fun logD(tag: Any, msg: String) = tag.logD(msg)

fun <T> Collection<T>?.isCollectionNotEmpty(): Boolean = this != null && this.isNotEmpty()

/** A string meta-data value of the application in the manifest, or null. */
fun getMetaData(context: Context, key: String): String? =
    context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        .metaData?.get(key)?.toString()

/** Hands an APK file to the installer, through the given file provider from Android N on. */
fun installApk(context: Context, file: File, fileProvider: String) {
    // NEW_TASK allows starting the installer from a context that is not an Activity.
    val intent = Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // From N on, file URIs may not leave the app, so the provider's content URI is used and
        // the installer is granted read access to it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        FileProvider.getUriForFile(context, fileProvider, file)
    } else {
        Uri.fromFile(file)
    }
    intent.setDataAndType(uri, "application/vnd.android.package-archive")
    context.startActivity(intent)
}

fun Activity.startIntent(cls: Class<out Activity>) {
    startActivity(Intent(this, cls))
}
