/*
 * Runs the app's start-up sequence. initView shows the user agreement when it is needed,
 * checkPermissions may ask for missing permissions, and launchLoadData checks the network and
 * loads remote configuration before navigateToMain hands off to MainActivity. Each step calls the
 * next directly, so the order is fixed by the calls rather than by lifecycle events. Two intent
 * extras change the flow, and both default to true: "KEY_LOAD_DATA" controls whether the network
 * check and loading run, and "KEY_ENTER_MAIN" controls whether MainActivity is opened.
 */
package com.cs.randomnumber.ui.activities

import android.Manifest
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.cs.randomnumber.App
import com.cs.randomnumber.manager.AppConfig
import com.cs.randomnumber.manager.AuditVersionManager
import app.prefs.LocalSettings
import com.cs.randomnumber.ui.dialog.UserAgreeDialog
import com.google.android.material.snackbar.Snackbar
import app.core.AppEnv
import com.gartano.base.ui.BaseActivity
import app.core.ui.DialogConfig
import app.core.ui.LaunchHelper
import com.gartano.base.utils.PermissionUtils
import com.gartano.base.utils.TimeUnit
import app.util.getAppName
import app.util.getScreenWidth
import com.gartano.base.utils.isPermissionGranted
import app.util.startIntent
import com.permissionx.guolindev.request.PermissionBuilder
import com.zixuan.random.R

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity(R.layout.activity_splash), LaunchHelper {

    /**
     * The activity finishes whether or not MainActivity was started, so with KEY_ENTER_MAIN set to
     * false the splash just closes after loading.
     */
    private fun navigateToMain() {
        if (intent.getBooleanExtra("KEY_ENTER_MAIN", true)) {
            startIntent(
                MainActivity::class.java
            )
        }
        findViewById<FrameLayout>(R.id.cl_splash_container).removeAllViews()
        finish()
    }

    private fun launchLoadData() {
        // lifecycleScope cancels this coroutine if the activity is destroyed, including during the
        // one-second delay, so navigateToMain then never runs.
        lifecycleScope.launch {
            if (intent.getBooleanExtra("KEY_LOAD_DATA", true)) {
                val mConnectivityManager =
                    ContextCompat.getSystemService(
                        this@SplashActivity,
                        ConnectivityManager::class.java
                    )
                // connected is true only if the active network has a Wi-Fi, cellular or Ethernet
                // transport on API 23+, or is of Wi-Fi or mobile type on older versions. A missing
                // service or no active network gives false, and so does a network with only other
                // transports.
                val connected = mConnectivityManager?.run {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getNetworkCapabilities(mConnectivityManager.activeNetwork)?.let {
                            it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                    || it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                    || it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        } ?: false
                    } else {
                        activeNetworkInfo?.let {
                            it.type == ConnectivityManager.TYPE_WIFI || it.type == ConnectivityManager.TYPE_MOBILE
                        } ?: false
                    }
                } ?: false
                // While offline the coroutine returns without navigating. The indefinite
                // Snackbar's retry action runs the whole of launchLoadData again, so start-up
                // waits until a retry finds a connection.
                if (!connected) {
                    val snack = Snackbar.make(
                        findViewById<FrameLayout>(R.id.cl_splash_container),
                        "网络连接错误，请检查网络重试",
                        Snackbar.LENGTH_INDEFINITE
                    )
                    val callback = View.OnClickListener {
                        launchLoadData()
                    }
                    snack.setAction("重试", callback).show()
                    return@launch
                }
                // Both loads run in order inside the coroutine, before the delay and navigation.
                AuditVersionManager.load()
                AppConfig.refreshNormalConfig()
            }
            // The fixed one-second wait also applies when KEY_LOAD_DATA is false and loading is
            // skipped.
            delay(1000)
            navigateToMain()
        }
    }

    private fun checkPermissions() {
        // initSdk runs before any permission result is known, on every call of checkPermissions.
        App.instance.initSdk()
        val permissions = listOf(Manifest.permission.READ_PHONE_STATE)
        // allGranted stays true only if every listed permission is granted. The loop stops at the
        // first missing one.
        var allGranted = true
        for (permission in permissions) {
            if (!isPermissionGranted(this, permission)) {
                allGranted = false
                break
            }
        }
        if (allGranted) {
            launchLoadData()
            return
        }

        // skip asking when the last request was less than 5 days ago
        val lastRequestTime = LocalSettings.obtain<Long>("RequirePermission", 0)
        // With the default of 0, duration equals the current epoch time in milliseconds, which is
        // far above five days, so a first launch does reach the request.
        val duration = System.currentTimeMillis() - lastRequestTime
        if (duration < TimeUnit.DAY.toMs(5)) {
            launchLoadData()
            return
        }

        // afterAgree receives the user's answer to the explanation dialog. Declining goes straight
        // to loading without asking the system.
        val afterAgree: (Boolean) -> Unit = { agree ->
            if (!agree) {
                launchLoadData()
            } else {
                LocalSettings.markPermissionRequested()
                val candidate = HashSet(permissions)
                val suspend = HashSet<String>()
                // background location goes through its own request on Android 11+ and is skipped before Android 10
                val showSettingsDialog =
                    if (candidate.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                        // lower is true when either the device or the app's target SDK is below
                        // Android 11. The current list holds only READ_PHONE_STATE, so this branch
                        // is not taken and showSettingsDialog is false.
                        val lower = Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                                || applicationInfo.targetSdkVersion < Build.VERSION_CODES.R
                        if (!lower) {
                            candidate.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                            true
                        } else {
                            val higher = Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                            if (!higher) {
                                candidate.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                                suspend += Manifest.permission.ACCESS_BACKGROUND_LOCATION
                            }
                            false
                        }
                    } else false
                val requester =
                    PermissionBuilder(this, null, candidate, suspend)
                // The callback ignores the granted, suspended and permanently denied lists, so
                // loading continues whatever the user chose.
                requester.request { result, suspended, permanent ->
                    launchLoadData()
                }
            }
        }
        // This call is made before the explanation dialog opens, so it happens even if the user
        // then declines.
        LocalSettings.markPermissionRequested()
        PermissionUtils.explainPermission(supportFragmentManager, permissions, afterAgree)
    }

    /**
     * Returning true consumes Back and Home, so the user cannot dismiss the splash mid-flow. All
     * other keys get default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    override fun initView(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON)
        findViewById<TextView>(R.id.tv_app_name).text = getAppName(this)
        // The agreement dialog cannot be cancelled, fills the height and takes 90% of the screen
        // width, e.g. 972 px on a 1080 px screen. Its transparent background uses Context.getColor
        // on API 23+ and Resources.getColor below that.
        if (LocalSettings.isUserAgreeNeeded()) {
            val dialogConfig = DialogConfig().apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                cancelable = false
                background = ColorDrawable(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        AppEnv.context.getColor(R.color.app_color_transparent)
                    } else {
                        AppEnv.context.resources.getColor(R.color.app_color_transparent)
                    }
                )
                width = (getScreenWidth(AppEnv.context) * 0.9).toInt()
            }
            UserAgreeDialog().apply {
                dialogParams = dialogConfig
                // Agreeing stores "userAgreeConfirm" and continues into the permission step.
                actionAgree = {
                    LocalSettings.putBoolean("userAgreeConfirm", true)
                    checkPermissions()
                    false
                }
                // Cancelling finishes the activity, which ends start-up without loading data or
                // opening MainActivity.
                actionCancle = {
                    finish()
                    false
                }
            }.show(supportFragmentManager, "user_agree")
        } else {
            checkPermissions()
        }
    }
}
