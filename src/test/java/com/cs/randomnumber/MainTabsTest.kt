/*
 * Exercises the main screen's four tabs and the settings tab against a fresh app in each test. A
 * stored config is written before each test and both preference stores are cleared, so every test
 * sees a first launch whose config comes from storage rather than the network. The tests check
 * which tab fragment is visible, that setting switches persist and change drawing and sound, and
 * which intents rating, sharing, feedback and the agreement and privacy rows start. Activities are
 * tracked through AppLauncher's stack, and backToMain relies on finishing the top one to return to
 * MainActivity.
 */
package com.cs.randomnumber

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.media.SoundPool
import android.net.Uri
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.fragment.util.RandomFragment
import app.prefs.AppSettings
import app.prefs.LocalSettings
import app.settings.KeyValueStore
import app.sound.SoundPlayer
import com.cs.randomnumber.UserSteps.app
import com.cs.randomnumber.UserSteps.launchApp
import com.cs.randomnumber.UserSteps.startAtMain
import com.cs.randomnumber.UserSteps.tap
import com.cs.randomnumber.UserSteps.tapText
import com.cs.randomnumber.UserSteps.view
import com.cs.randomnumber.UserSteps.waitFor
import com.cs.randomnumber.ui.activities.FeedbackActivity
import com.cs.randomnumber.ui.activities.MainActivity
import com.cs.randomnumber.ui.fragments.DecideFragment
import com.cs.randomnumber.ui.fragments.FindFragment
import com.cs.randomnumber.ui.fragments.SettingFragment
import com.gartano.base.ui.WebViewActivity
import com.google.android.material.tabs.TabLayout
import com.zixuan.random.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    /** A config stored by an earlier run (the server is not reached). */
    @Before
    fun storedConfig() {
        // The config key-value store is filled directly; common_config lists candidate market
        // packages in order and the text appended to a share.
        KeyValueStore("configs", app).put(
            "common_config",
            """{"comment_recommand_market":"com.market.none,com.market.b","share_app_content":"商店里搜随机数"}"""
        )
        // The stores outlive a test in this JVM: each test starts as a first launch.
        listOf(AppSettings.sp, LocalSettings.sp).forEach { it.preferences.edit().clear().commit() }
    }

    private fun backToMain() {
        // Finishes whichever activity is on top and waits until the main screen is in front again.
        AppLauncher.top!!.finish()
        waitFor(MainActivity::class.java)
    }

    @Test
    fun eachTabShowsItsFragmentAndHidesTheOthers() {
        val main = startAtMain()
        val tabs = mapOf<String, Class<*>>("随机数" to RandomFragment::class.java, "转盘" to DecideFragment::class.java,
            "发现" to FindFragment::class.java, "设置" to SettingFragment::class.java)
        // Each tab is a custom view with its own title and icon, read by index from the TabLayout.
        val tabViews = (0 until 4).map { view<TabLayout>(R.id.tab_main).getTabAt(it)!!.customView!! }
        assertEquals(tabs.keys.toList(), tabViews.map { it.findViewById<TextView>(R.id.tv_tab).text.toString() })
        tabViews.forEach { assertNotNull(it.findViewById<AppCompatImageView>(R.id.icon_tab).drawable) }

        // Going in reverse means the first tap leaves the default 随机数 tab, so every tap switches
        // fragments; exactly one tab fragment may be visible after each.
        for ((title, cls) in tabs.entries.reversed()) {
            tapText(title)
            val shown = main.supportFragmentManager.fragments.filter { it.isVisible && it.javaClass in tabs.values }
            assertEquals(title, listOf(cls), shown.map { it.javaClass })
            // No tab brings a style of its own: the screen keeps its transparent status bar.
            assertEquals(Color.TRANSPARENT, main.window.statusBarColor)
        }

        // Recreated (as on a rotation), the screen shows one tab again and keeps no fragment from before.
        AppLauncher.stack.last().first.recreate()
        // AppLauncher.top is read again because recreate replaces the activity instance.
        val fragments = (AppLauncher.top as MainActivity).supportFragmentManager.fragments
        assertEquals(listOf(RandomFragment::class.java), fragments.filter { it.isVisible && it.javaClass in tabs.values }.map { it.javaClass })
        // Each fragment class appears once, so recreation re-added no duplicate of a tab fragment.
        assertEquals(fragments.map { it.javaClass }.distinct(), fragments.map { it.javaClass })
    }

    @Test
    fun settingSwitchesPersistAndTakeEffect() {
        startAtMain()
        tapText("设置")
        val switches = listOf(R.id.switch_audio, R.id.switch_quick_stop, R.id.switch_touch)
        // First-launch defaults: audio on, quick stop off, vibrate on; tapping each switch flips
        // it and writes the flipped value under its key.
        assertEquals(listOf(true, false, true), switches.map { view<Switch>(it).isChecked })
        switches.forEach { tap(it) }
        assertEquals(listOf(false, true, false), listOf("KEY_AUDIO", "KEY_QUICK_STOP", "KEY_VIBRATE")
            .map { AppSettings.sp.preferences.all[it] })

        // Quick stop: the draw is done at once; audio off: the finishing sound is not even loaded.
        tapText("随机数")
        tapText("开始")
        // With quick stop on, the draw's counter shows the first draw as soon as 开始 is tapped.
        assertEquals("第1次随机", view<TextView>(R.id.tv_random_times).text.toString())
        val pool = SoundPlayer::class.java.getDeclaredField("pool").apply { isAccessible = true }.get(SoundPlayer) as SoundPool
        // runCatching because the sound may never have been loaded with audio off, in which case
        // the shadow is not expected to accept the load notice.
        runCatching { shadowOf(pool).notifyResourceLoaded(R.raw.complete, true) }
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.complete))

        // A new main screen shows the stored values.
        launchApp()
        waitFor(MainActivity::class.java)
        tapText("设置")
        // The switches read their stored values, not the defaults.
        assertEquals(listOf(false, true, false), switches.map { view<Switch>(it).isChecked })
    }

    @Test
    fun rateOpensTheConfiguredMarketAndShareOffersItsText() {
        startAtMain()
        tapText("设置")
        tap(R.id.iv_like_it)
        // No installed app handles the market scheme, so nothing starts and no open_comment time
        // is recorded.
        assertNull("no market installed", shadowOf(app).nextStartedActivity)
        assertEquals(0L, LocalSettings.obtain("open_comment", 0L))

        // Only the second listed market package is installed, with a VIEW filter for the market
        // scheme.
        val market = ComponentName("com.market.b", "com.market.b.Details")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(market)
            addIntentFilterForActivity(market, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("market") })
        }
        tap(R.id.iv_like_it)
        val rate = shadowOf(app).nextStartedActivity
        // The rating intent targets this app's package id and is pinned to the first configured
        // market that is installed.
        assertEquals(Uri.parse("market://details?id=com.zixuan.random"), rate.data)
        assertEquals("com.market.b", rate.`package`)
        // open_comment now holds the time of the tap, within the last minute.
        assertTrue(System.currentTimeMillis() - LocalSettings.obtain("open_comment", 0L) < 60_000)

        tap(R.id.ll_share)
        val share = shadowOf(app).nextStartedActivity
        // Share goes through a chooser; its wrapped intent's text is a fixed sentence with the
        // configured share_app_content appended.
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertEquals("我发现一个好用的软件:随机数，你也快来试试吧。商店里搜随机数", text)
    }

    @Test
    fun versionFeedbackAgreementAndPrivacy() {
        startAtMain()
        tapText("设置")
        // The version row shows the app's versionName, 1.0.
        assertEquals("检查更新(1.0)", view<TextView>(R.id.tv_version).text.toString())
        tap(R.id.ll_feedback)
        waitFor(FeedbackActivity::class.java)
        backToMain()
        // Each row must open WebViewActivity with its page passed as the "uri" extra: a bundled
        // asset page and the privacy page.
        for ((id, page) in mapOf(R.id.container_user_agree to "file:///android_asset/user-agree.html",
            R.id.container_privacy to "http://www.privacy-site.example/random/privacy.html?channel=default")) {
            tap(id)
            val web = waitFor(WebViewActivity::class.java)
            assertEquals(Uri.parse(page), web.intent.getParcelableExtra<Uri>("uri"))
            backToMain()
        }
    }
}
