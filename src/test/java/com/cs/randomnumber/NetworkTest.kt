/*
 * Runs the app's network features against a server process that answers from a properties file and
 * writes what it receives into the test's temporary folder. Each test writes its config, then
 * starts the server in @Before and stops it in @After, so every test gets a fresh server with its
 * own answers. configure can change the answers mid-test because the file is read on each request.
 * The tests cover the update offer on start and in settings, feedback sending and its daily limit,
 * the web pages opened from settings, request headers and cookies, and how AppNetRepo reports
 * server and network errors.
 */
package com.cs.randomnumber

import android.widget.EditText
import app.prefs.LocalSettings
import app.util.dayString
import com.cs.randomnumber.UserSteps.launchApp
import com.cs.randomnumber.UserSteps.lastToast
import com.cs.randomnumber.UserSteps.latestDialogShowing
import com.cs.randomnumber.UserSteps.startServer
import com.cs.randomnumber.UserSteps.tap
import com.cs.randomnumber.UserSteps.tapText
import com.cs.randomnumber.UserSteps.texts
import com.cs.randomnumber.UserSteps.view
import com.cs.randomnumber.UserSteps.wait
import com.cs.randomnumber.UserSteps.waitFor
import com.cs.randomnumber.UserSteps.waitUntil
import com.cs.randomnumber.repo.net.AppNetRepo
import com.cs.randomnumber.ui.activities.FeedbackActivity
import com.cs.randomnumber.ui.activities.MainActivity
import com.gartano.base.ui.WebViewActivity
import com.tencent.smtt.sdk.WebView
import com.zixuan.random.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Config, update and feedback requests against the server stand-in, started afresh for each test with the test's own config. */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    @get:Rule val dir = TemporaryFolder()
    /**
     * The server's OS process, started by startServer; it is destroyed and waited for after each
     * test.
     */
    private lateinit var server: Process
    private val config get() = File(dir.root, "config.properties")
    /**
     * The answers per config key, each a JSON string; a new test instance starts from these
     * defaults.
     */
    private val values = mutableMapOf(
        "app_version_info" to version(1),
        "common_config" to "{\"share_app_content\":\"搜索随机数\"}",
        "audit_version" to "{\"audit\":[]}",
    )

    /**
     * An update record with the given version code; the app's own code is 1, so any code above 1
     * is a newer version.
     */
    private fun version(code: Int, force: Boolean = false) =
        "{\"code\":$code,\"downloadUrl\":\"{server}/files/app.apk\",\"versionInfo\":\"新版本 $code\",\"forceUpdate\":$force}"

    /** Writes the config the stand-in answers from (it reads the file on every request). */
    private fun configure(vararg changes: Pair<String, String?>) {
        // A null value removes the key, so the server has no answer for it; the whole file is
        // rewritten as key=value lines.
        changes.forEach { (key, value) -> if (value == null) values.remove(key) else values[key] = value }
        config.writeText(values.entries.joinToString("\n") { "${it.key}=${it.value}" })
    }

    @Before
    fun start() {
        configure()
        // --out is where the server writes requests.log and feedback.txt, read back by the tests.
        server = startServer("--config", config.path, "--out", dir.root.path)
    }

    @After
    fun stop() {
        server.destroy()
        server.waitFor()
    }

    /** Starts the app up to the main screen (agreeing first if asked) and lets its update check finish. */
    private fun toMain(): MainActivity {
        // launchApp starts a new main screen each time, so a call later in a test runs the update
        // check again with the current config.
        launchApp()
        if ("同意" in texts()) {
            tapText("同意")
            // The first launch shows the agreement prompt; 同意 is followed by 拒绝 on the prompt that
            // comes after it.
            tapText("拒绝")
        }
        return waitFor(MainActivity::class.java).also { wait(500) }
    }

    private fun checkUpdateInSettings() {
        tapText("设置")
        tap(R.id.container_update)
        wait(500)
    }

    @Test
    fun updateOnStartOffersNewerVersionsUnlessIgnored() {
        // Version 5 is newer than 1, so the start-up check shows the offer with an ignore button.
        configure("app_version_info" to version(5))
        toMain()
        assertTrue(texts().toString(), "新版本 5" in texts() && "忽略" in texts())
        tapText("忽略")
        assertFalse(latestDialogShowing())

        // After 忽略, version 5 is not offered again on the next start.
        toMain()
        assertFalse(texts().toString(), "新版本 5" in texts())

        // A forced update is offered all the same, without the ignore button.
        configure("app_version_info" to version(5, force = true))
        toMain()
        assertTrue(texts().toString(), "新版本 5" in texts() && "忽略" !in texts())
        // Back to version 1, the same as the app's, so the last start offers nothing.
        configure("app_version_info" to version(1))
        toMain()
    }

    @Test
    fun checkUpdateInSettingsTellsTheResult() {
        toMain()
        checkUpdateInSettings()
        // Version 1 equals the app's own, so settings reports it is up to date.
        assertEquals("已经是最新版本了", lastToast())

        // With no app_version_info the request fails and settings shows the retry toast.
        configure("app_version_info" to null)
        toMain()
        checkUpdateInSettings()
        assertEquals("请求失败,请重试", lastToast())

        // Settings offers a newer version even when it was ignored on start.
        configure("app_version_info" to version(3))
        toMain()
        // The offer on start is ignored before settings checks again.
        tapText("忽略")
        checkUpdateInSettings()
        assertTrue(texts().toString(), latestDialogShowing() && "新版本 3" in texts())
    }

    @Test
    fun feedbackIsSentCountedAndLimitedPerDay() {
        // The count is kept as "<day>_<count>"; starting at 3 for today lets the test reach the
        // daily limit in three submits.
        val today = dayString(System.currentTimeMillis())
        LocalSettings.prefs.put("feedback_statics", "${today}_3")
        toMain()
        tapText("设置")
        tapText("意见反馈")
        waitFor(FeedbackActivity::class.java)
        tapText("提交")
        assertEquals("请填写您的建议或您遇到的问题", lastToast())

        view<EditText>(R.id.et_feedback_info).setText("转盘 能否加 颜色？")
        view<EditText>(R.id.et_feedback_address).setText("me@mail.example")
        tapText("提交")
        // The thanks toast arrives only after the server answered, hence the wait.
        assertTrue(waitUntil { lastToast() == "感谢您的反馈，我们会努力优化。" })
        // The loading shown while it was sent is gone.
        assertFalse(latestDialogShowing())
        val sent = File(dir.root, "feedback.txt")
        assertTrue(sent.readText(), sent.readText().contains("\"content\":\"转盘 能否加 颜色？\",\"contactUs\":\"me@mail.example\""))
        // Worked example: today_3 becomes today_4 after one sent feedback.
        assertEquals("${today}_4", LocalSettings.prefs.get("feedback_statics", ""))

        tapText("提交")
        // The second submit with the same text raises the count to today_5.
        assertTrue(waitUntil { LocalSettings.prefs.get("feedback_statics", "") == "${today}_5" })
        tapText("提交")
        // At today_5 a further submit is refused with the too-frequent toast.
        assertEquals("亲，提交的太频繁了，服务器休息一下~", lastToast())
        wait(4000)
        // After a pause long enough for any late send, the file holds only two feedback lines, so
        // the refused submit sent nothing.
        assertEquals(2, sent.readLines().size)
    }

    @Test
    fun settingsOpenTheAgreementAndThePrivacyPage() {
        toMain()
        tapText("设置")
        tapText("用户协议")
        waitFor(WebViewActivity::class.java)
        assertEquals("file:///android_asset/user-agree.html", view<WebView>(R.id.wb_engine).url)
        tap(R.id.iv_close)
        waitFor(MainActivity::class.java)

        tapText("隐私政策")
        waitFor(WebViewActivity::class.java)
        assertEquals("http://www.privacy-site.example/random/privacy.html?channel=default", view<WebView>(R.id.wb_engine).url)
    }

    @Test
    fun requestsCarryTheAppHeadersAndTheServerCookie() {
        toMain()
        // The server logs one line per request with its headers; start-up makes at least three
        // requests.
        val requests = File(dir.root, "requests.log").readLines()
        assertTrue(requests.joinToString("\n"), requests.size >= 3 && requests.all {
            listOf("Channelname: default", "Versioncode: 1", "Packagename: com.zixuan.random", "Versionname: 1.0").all(it::contains)
        })
        // The stand-in sets a session cookie on a request without one: every later request sends it back.
        assertTrue(requests.drop(1).all { it.contains("Cookie: session=1") })
    }

    @Test
    fun repoTurnsServerErrorsIntoFailures() = runBlocking {
        // A missing key makes the server answer with an error whose message reaches the result;
        // malformed JSON is reported as a data error instead.
        configure("app_version_info" to null, "common_config" to "{not json")
        assertEquals("no config for app_version_info", AppNetRepo.getAppVersion().msg)
        assertEquals("数据异常", AppNetRepo.getCommonConfig().msg)
        // With the server stopped, a request cannot connect and the repo returns the network
        // failure message rather than throwing.
        stop()
        val down = AppNetRepo.feedBack("x", "")
        assertFalse(down.isSuccess)
        assertEquals("请求失败，请查看网络是否正常。", down.msg)
    }
}
