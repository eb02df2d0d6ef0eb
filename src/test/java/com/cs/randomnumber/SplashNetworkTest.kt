/*
 * Runs a first launch against a local server process fed a config file from a temporary folder.
 * The test opens the agreement link, then starts loading with no network transport so it fails,
 * adds Wi-Fi and retries, and checks that the audit-version and common configs were parsed into
 * memory and stored in shared preferences. The server is destroyed in finally so a failed
 * assertion does not leave it running.
 */
package com.cs.randomnumber

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.Spanned
import android.text.style.URLSpan
import android.widget.TextView
import com.zixuan.random.R
import com.cs.randomnumber.UserSteps.app
import com.cs.randomnumber.UserSteps.launchApp
import com.cs.randomnumber.UserSteps.startServer
import com.cs.randomnumber.UserSteps.tap
import com.cs.randomnumber.UserSteps.tapText
import com.cs.randomnumber.UserSteps.texts
import com.cs.randomnumber.UserSteps.view
import com.cs.randomnumber.UserSteps.waitFor
import com.cs.randomnumber.UserSteps.waitUntil
import com.cs.randomnumber.manager.AppConfig
import com.cs.randomnumber.manager.AuditVersionManager
import com.cs.randomnumber.ui.activities.MainActivity
import com.cs.randomnumber.ui.activities.SplashActivity
import com.gartano.base.ui.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A new user's first launch against the server stand-in (own JVM: nothing loaded or stored yet). */
@RunWith(RobolectricTestRunner::class)
class SplashNetworkTest {
    @get:Rule val dir = TemporaryFolder()

    /**
     * Gives the active network capabilities with only the given transports; with none, the load
     * below ends on the network error text.
     */
    private fun network(vararg transports: Int) {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        transports.forEach { shadowOf(capabilities).addTransportType(it) }
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    @Test
    fun agreementLinkOpensItsPageAndTheConfigsLoadOnceTheNetworkIsBack() {
        val config = dir.newFile("config.properties")
        // Each property is one line whose value is a JSON text.
        config.writeText("audit_version={\"audit\":[{\"version\":7,\"channel\":[\"default\",\"x\"]}]}\n" +
                "common_config={\"share_app_content\":\"搜索随机数\",\"comment_recommand_market\":\"m.one\"}\n")
        // startServer also sets the random.server property that holds the server address.
        val server = startServer("--config", config.path, "--out", dir.root.path)
        try {
            // Set before launch, so the first load finds no transport.
            network()
            launchApp()
            // The link in the agreement is an innerwb:// address that the app's web page takes.
            val info = view<TextView>(R.id.tv_agree_info)
            (info.text as Spanned).let { it.getSpans(0, it.length, URLSpan::class.java) }.first().onClick(info)
            waitFor(WebViewActivity::class.java)
            // The WebView is handed the asset's address (a device's WebView reads file:///android_asset/ itself).
            assertEquals("file:///android_asset/user-agree.html", view<com.tencent.smtt.sdk.WebView>(R.id.wb_engine).url)
            // The page content is checked on the asset itself.
            assertTrue(app.assets.open("user-agree.html").reader().readText().contains("<h1>用户协议</h1>"))
            tap(R.id.iv_close)
            waitFor(SplashActivity::class.java)

            // Agree, then refuse the permission explanation, which starts loading while offline.
            tapText("同意")
            tapText("拒绝")
            assertTrue(texts().toString(), waitUntil { "网络连接错误，请检查网络重试" in texts() })
            // With Wi-Fi added, the retry loads and reaches the main screen.
            network(NetworkCapabilities.TRANSPORT_WIFI)
            tapText("重试")
            waitFor(MainActivity::class.java)

            // The audit config's single entry keeps both channels.
            assertEquals(listOf("default", "x"), AuditVersionManager.config!!.audit.single().channel)
            assertEquals("搜索随机数", AppConfig.commonConfig!!["share_app_content"])
            // The stored text is the raw JSON, so it still contains version 7.
            val stored = app.getSharedPreferences("audit_version", 0).getString("versions", "")!!
            assertTrue(stored, stored.contains("\"version\":7"))
            assertTrue(app.getSharedPreferences("configs", 0).getString("common_config", "")!!.contains("m.one"))
        } finally {
            server.destroy()
        }
    }
}
