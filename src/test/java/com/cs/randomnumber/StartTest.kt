/*
 * Covers the splash flow: the agreement dialog, the permission explanation, the permission request
 * and the rule for asking again. FirstLaunchTest runs one long scenario on a store nothing has
 * touched; StartTest clears LocalSettings and the launcher stack before each test and seeds the
 * agreement flag and the time of the last request to start from a chosen point. launchApp then
 * shows what the splash does with that stored state.
 */
package com.cs.randomnumber

import android.Manifest
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import app.prefs.LocalSettings
import app.res.ResourceIds
import com.cs.randomnumber.UserSteps.app
import com.cs.randomnumber.UserSteps.launchApp
import com.cs.randomnumber.UserSteps.tapText
import com.cs.randomnumber.UserSteps.texts
import com.cs.randomnumber.UserSteps.view
import com.cs.randomnumber.UserSteps.wait
import com.cs.randomnumber.UserSteps.waitFor
import com.cs.randomnumber.ui.activities.MainActivity
import com.cs.randomnumber.ui.activities.SplashActivity
import com.gartano.base.ui.WebViewActivity
import com.gartano.base.utils.TimeUnit
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A new user's first launch and the next one (own JVM: nothing stored yet, analytics not started). */
@RunWith(RobolectricTestRunner::class)
class FirstLaunchTest {

    @Test
    fun agreeThenPermissionThenMainAndTheNextLaunchAsksNothing() {
        val splash = launchApp()
        assertTrue(texts().toString(), texts().any { it.startsWith("欢迎您使用") })
        // Analytics stay off until the user agrees.
        assertFalse(UMConfigure.initialized)

        tapText("同意")
        assertFalse(LocalSettings.isUserAgreeNeeded())
        assertTrue(UMConfigure.initialized)
        val explain = texts()
        assertTrue(explain.toString(), "权限申请说明" in explain && "读取IMEI码：读取设备识别码，确保用户唯一性" in explain)

        // The second agreement answers the permission explanation, and the only permission then
        // requested is READ_PHONE_STATE.
        tapText("同意")
        wait(300)
        val request = shadowOf(splash).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE), request.requestedPermissions.toList())
        // The host's permission dialog: the user denies, loading goes on all the same.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitFor(MainActivity::class.java)

        // A second launch in the same test: the stored agreement and request time skip both
        // dialogs.
        launchApp()
        assertFalse(texts().toString(), texts().any { it.startsWith("欢迎您使用") || it == "权限申请说明" })
        waitFor(MainActivity::class.java)
    }
}

/** Splash rules with a cleared store before each test (the store objects live as long as the JVM). */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun clearStore() {
        LocalSettings.sp.preferences.edit().clear().commit()
        // Otherwise an activity left from an earlier test could be counted as the top one.
        AppLauncher.stack.clear()
    }

    /**
     * Marks the agreement accepted and sets the last permission request the given number of days
     * back in milliseconds; for example, 6 days is 518400000 ms before now.
     */
    private fun agreedWithPermissionAskedDaysAgo(days: Int) {
        LocalSettings.putBoolean("userAgreeConfirm", true)
        LocalSettings.sp.setValue("RequirePermission", System.currentTimeMillis() - TimeUnit.DAY.toMs(days))
    }

    @Test
    fun agreementLinksOpenTheWebPageAndDecliningClosesTheSplash() {
        val splash = launchApp()
        val info = view<TextView>(ResourceIds.tv_agree_info)
        assertTrue(info.text.toString(), info.text.startsWith("欢迎您使用随机数！"))
        // Maps each clickable span's visible text to the span, so a link can be clicked by its
        // name.
        val links = (info.text as Spanned).let { text ->
            text.getSpans(0, text.length, ClickableSpan::class.java)
                .associateBy { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() }
        }
        for ((link, page) in mapOf(
            "《用户协议》" to "file:///android_asset/user-agree.html",
            "《隐私协议》" to "http://www.privacy-docs.example/random/privacy.html?channel=default"
        )) {
            links.getValue(link).onClick(info)
            val web = waitFor(WebViewActivity::class.java)
            // Both links go through the innerwb scheme with the page address in the uri parameter,
            // and the privacy page carries the channel.
            assertEquals("innerwb", web.intent.data!!.scheme)
            assertEquals(page, web.intent.data!!.getQueryParameter("uri"))
            // Finishing the web page returns to the splash for the next link.
            web.finish()
            waitFor(SplashActivity::class.java)
        }

        tapText("不同意")
        // Declining finishes the splash only after a delay, keeps the agreement pending and starts
        // no other activity.
        wait(1500)
        assertTrue(splash.isFinishing)
        assertTrue(LocalSettings.isUserAgreeNeeded())
        assertTrue("nothing else starts", AppLauncher.top === splash)
    }

    @Test
    fun aPermissionRequestOlderThanFiveDaysIsExplainedAgain() {
        // Six days is past the five-day limit, so the explanation shows again; refusing still
        // moves on and stores a new request time.
        agreedWithPermissionAskedDaysAgo(6)
        launchApp()
        assertTrue(texts().toString(), "权限申请说明" in texts())
        tapText("拒绝")
        waitFor(MainActivity::class.java)
        assertTrue(System.currentTimeMillis() - LocalSettings.obtain("RequirePermission", 0L) < 60_000)
    }

    @Test
    fun backIsSwallowedOnTheSplash() {
        // One day back is within the limit, so nothing is asked and the splash moves on by itself.
        agreedWithPermissionAskedDaysAgo(1)
        val splash = launchApp() as SplashActivity
        // Both key down and key up are sent, as in a full press of back.
        splash.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        splash.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(splash.isFinishing)
        waitFor(MainActivity::class.java)
    }
}
