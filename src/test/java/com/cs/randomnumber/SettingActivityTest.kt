/*
 * Opens the settings activity with a cleared preferences store and drives its dialogs: the
 * permission explanation, and the teen-mode switch, whose dialog asks for a new password when
 * switching on and for that password when switching off. enterPassword types into the first
 * EditText of the newest window and confirms, so it must follow a tap that opened a password
 * dialog. Each outcome is checked both in TeenModeHelper and on the switch itself.
 */
package com.cs.randomnumber

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Switch
import com.cs.randomnumber.UserSteps.app
import com.cs.randomnumber.UserSteps.lastToast
import com.cs.randomnumber.UserSteps.roots
import com.cs.randomnumber.UserSteps.tap
import com.cs.randomnumber.UserSteps.tapText
import com.cs.randomnumber.UserSteps.texts
import com.cs.randomnumber.UserSteps.view
import com.cs.randomnumber.ui.activities.SettingActivity
import com.zixuan.random.R
import app.prefs.PrefsHolder
import com.cs.randomnumber.utils.TeenModeHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings screen, started directly (nothing in the app leads to it). */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    /**
     * Kept so the tests can check that the screen finishes.
     */
    private lateinit var screen: SettingActivity

    @Before
    fun openScreen() {
        // The store outlives a test in this JVM: each test starts with teen mode off and no password.
        PrefsHolder.store.prefs.edit().clear().commit()
        // A time of 0 starts the activity without letting any extra time pass.
        screen = AppLauncher.run(app, Intent(app, SettingActivity::class.java), 0) as SettingActivity
    }

    private val teenSwitch get() = view<Switch>(R.id.switch_activity_teenager)

    private fun enterPassword(password: String) {
        // Depth-first search, children in order, for the first EditText.
        fun edit(v: View): EditText? = v as? EditText
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        // The last root is the latest dialog's window whenever a dialog shows.
        edit(roots().last())!!.setText(password)
        tapText("确定")
    }

    @Test
    fun aboutPermissionExplainsEachPermissionAndReturnCloses() {
        tap(R.id.ll_about_permission)
        assertTrue(texts().toString(), "权限说明" in texts() && texts().any { "读取IMEI码：读取设备识别码，确保用户唯一性" in it })
        tapText("知道了")
        tap(R.id.img_activity_about_return)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theRightPasswordSwitchesTeenModeOnAndOff() {
        assertFalse(teenSwitch.isChecked)
        tap(R.id.switch_activity_teenager)
        assertTrue(texts().toString(), "设置青少年模式密码" in texts())
        // The first entry sets the password, and the same text turns teen mode off later.
        enterPassword("1234")
        assertEquals("已打开青少年模式", lastToast())
        assertTrue(TeenModeHelper.isTeenModeEnabled() && teenSwitch.isChecked)

        tap(R.id.switch_activity_teenager)
        assertTrue(texts().toString(), "请输入青少年模式密码" in texts())
        enterPassword("1234")
        assertEquals("已关闭青少年模式", lastToast())
        assertFalse(TeenModeHelper.isTeenModeEnabled() || teenSwitch.isChecked)
    }

    @Test
    fun aWrongPasswordOrCancelPutsTheSwitchBack() {
        tap(R.id.switch_activity_teenager)
        enterPassword("1234")

        tap(R.id.switch_activity_teenager)
        // A wrong password leaves teen mode on and the switch checked.
        enterPassword("0000")
        assertEquals("密码验证失败", lastToast())
        assertTrue(TeenModeHelper.isTeenModeEnabled() && teenSwitch.isChecked)

        tap(R.id.switch_activity_teenager)
        // Cancelling also puts the switch back, and doing so must not open another dialog.
        tapText("取消")
        assertTrue(TeenModeHelper.isTeenModeEnabled() && teenSwitch.isChecked)
        assertFalse("putting the switch back asks nothing", UserSteps.latestDialogShowing())
    }
}
