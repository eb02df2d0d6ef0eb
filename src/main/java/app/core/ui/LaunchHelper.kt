/*
 * Restarts the app's launcher activity with KEY_LOAD_DATA and KEY_ENTER_MAIN extras; if the
 * package has no launch intent, nothing starts.
 */
package app.core.ui

import android.app.Activity

interface LaunchHelper {
    companion object Launcher {
        fun start(activity: Activity, loadData: Boolean, enterMain: Boolean) {
            val launchIntent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
            launchIntent?.let {
                it.putExtra("KEY_LOAD_DATA", loadData)
                it.putExtra("KEY_ENTER_MAIN", enterMain)
                activity.startActivity(it)
            }
        }
    }
}
