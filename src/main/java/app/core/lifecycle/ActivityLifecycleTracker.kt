/*
 * Counts created and started activities to tell when the app goes to the background and comes
 * back. When the started count drops to zero it records the time; on the next start, if
 * restartSplashOnReturn is set and over a minute has passed, it relaunches the launcher activity
 * through LaunchHelper, unless the starting activity is itself a LaunchHelper. Destroying every
 * activity clears the background state.
 */
package app.core.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

import app.util.logD

import app.core.ui.LaunchHelper

class ActivityLifecycleTracker(private val restartSplashOnReturn: Boolean) : Application.ActivityLifecycleCallbacks {
    private var createdCount = 0
    private var startedCount = 0
    private var inBackground = false
    private var leftAppAt = 0L
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        this.logD("onActivityCreated")
        createdCount++
    }

    override fun onActivityDestroyed(activity: Activity) {
        createdCount--
        this.logD("onActivityDestroyed")
        if (createdCount <= 0) {
            createdCount = 0
            inBackground = false
            this.logD("all destoryed")
        }
    }

    override fun onActivityPaused(activity: Activity) {
        this.logD("onActivityPaused")
    }

    override fun onActivityResumed(activity: Activity) {
        this.logD("onActivityResumed")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        this.logD("onActivitySaveInstanceState")
    }

    override fun onActivityStarted(activity: Activity) {
        this.logD("onActivityStarted")
        startedCount++
        if (inBackground && restartSplashOnReturn) {
            this.logD("back2App")
            if (activity is LaunchHelper) {
                // show splash screen, do nothing here
                this.logD("repeat splash")
            } else {
                // 60 * 1000 is 60000 ms; returning after 45 s does nothing, after 90 s relaunches
                // with loadData true and enterMain false.
                if (System.currentTimeMillis() - leftAppAt > 60 * 1000) {
                    // back to app, but more than 1 minute, restart app
                    LaunchHelper.start(activity, true, enterMain = false)
                }
            }
        }
        inBackground = false
    }

    override fun onActivityStopped(activity: Activity) {
        this.logD("onActivityStopped")
        startedCount--
        if (startedCount <= 0) {
            startedCount = 0
            this.logD("leaveApp")
            inBackground = true
            leftAppAt =System.currentTimeMillis()
        }
    }
}
