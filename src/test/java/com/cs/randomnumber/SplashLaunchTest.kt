package com.cs.randomnumber

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.prefs.LocalSettings
import app.res.ResourceIds
import com.cs.randomnumber.ui.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashLaunchTest {

    private fun launch(): SplashActivity {
        val app = (RuntimeEnvironment.getApplication() as App)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun firstLaunchShowsTheUserAgreementAndDecliningFinishes() {
        val activity = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val info = dialog.findViewById<TextView>(ResourceIds.tv_agree_info).text.toString()
        assertTrue(info, info.contains("《用户协议》") && info.contains("《隐私协议》"))

        dialog.findViewById<Button>(ResourceIds.btn_agree_cancle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertTrue(LocalSettings.isUserAgreeNeeded())
    }

    @Test
    fun agreeingStoresTheAgreement() {
        launch()
        ShadowDialog.getLatestDialog().findViewById<Button>(ResourceIds.btn_agreee_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(LocalSettings.isUserAgreeNeeded())
    }
}
