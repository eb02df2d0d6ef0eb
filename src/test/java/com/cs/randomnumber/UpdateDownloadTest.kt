/*
 * Follows the update dialog's download from start to finish: a local server offers version info
 * whose downloadUrl points at its files folder, the first attempt fails because the file is
 * absent, and the second succeeds once the file is written. The test then checks the saved bytes,
 * the finished notification and the install intent handed to AppLauncher through the file
 * provider, and finally that a second DownloadManager request gets its own notification pointing
 * at its own file.
 */
package com.cs.randomnumber

import android.app.NotificationManager
import android.content.Intent
import android.widget.ProgressBar
import com.cs.randomnumber.UserSteps.app
import com.cs.randomnumber.UserSteps.startAtMain
import com.cs.randomnumber.UserSteps.startServer
import com.cs.randomnumber.UserSteps.tapText
import com.cs.randomnumber.UserSteps.texts
import com.cs.randomnumber.UserSteps.view
import com.cs.randomnumber.UserSteps.waitUntil
import com.gartano.downloader.DownloadManager
import com.gartano.downloader.core.DownloadRequest
import com.zixuan.random.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.random.Random

/** The update download from UpdateDialog (own JVM: DownloadManager keeps the first app's context). */
@RunWith(RobolectricTestRunner::class)
class UpdateDownloadTest {
    @get:Rule val dir = TemporaryFolder()

    @Test
    fun confirmDownloadsTheServedFileAndHandsItToTheInstaller() {
        val files = dir.newFolder("files")
        dir.newFile("config.properties").writeText("app_version_info=" +
                "{\"code\":2,\"downloadUrl\":\"{server}/files/app.apk\",\"versionInfo\":\"新版本\",\"forceUpdate\":false}")
        // The folder passed as --files is where the test puts the files fetched under /files/.
        val server = startServer("--config", "${dir.root}/config.properties", "--files", files.path, "--out", dir.root.path)
        try {
            startAtMain()
            // The served version info brings up the update dialog on the main screen.
            assertTrue(waitUntil { "立即更新" in texts() })
            // The server does not hold the file yet: the download fails.
            tapText("立即更新")
            assertTrue(texts().toString(), waitUntil { "下载失败，请检查网络后重试" in texts() })

            // Seeded bytes give the same 2000000-byte file on every run.
            val served = File(files, "app.apk").apply { writeBytes(Random(7).nextBytes(2_000_000)) }
            tapText("立即更新")
            assertTrue(texts().toString(), waitUntil { "下载成功" in texts() && "去安装" in texts() })
            // Progress was reported during the download.
            assertTrue(view<ProgressBar>(R.id.pb_download_progressbar).progress > 0)
            // The download is saved under filesDir/download with the same name.
            assertArrayEquals(served.readBytes(), File(app.filesDir, "download/app.apk").readBytes())
            val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
            assertEquals("下载完成", shadowOf(notification).contentTitle)
            // The finished notification shows no progress bar.
            assertEquals(0 to 0, shadowOf(notification).max to shadowOf(notification).progress)

            // The installer gets the file through the app's file provider.
            val install = AppLauncher.handedOn.single()
            assertEquals(Intent.ACTION_VIEW, install.action)
            assertEquals("application/vnd.android.package-archive", install.type)
            // The content URI uses the file provider authority and the download path instead of
            // the file's real path.
            assertEquals("content://com.zixuan.random.fileprovider/download/app.apk", install.data.toString())
            assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
            // Reading through the content resolver yields the downloaded bytes.
            assertArrayEquals(served.readBytes(), app.contentResolver.openInputStream(install.data!!)!!.readBytes())

            tapText("去安装")
            // Tapping install hands on a second intent.
            assertTrue(waitUntil { AppLauncher.handedOn.size == 2 })

            // A second download's notification installs its own file.
            File(files, "other.apk").writeBytes(Random(8).nextBytes(1000))
            // Started directly on DownloadManager, with notifications on and no listener.
            DownloadManager.getInstance(app).download(DownloadRequest(System.getProperty("random.server") + "/files/other.apk").apply { showNotification = true }, null)
            val notifications = { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications }
            assertTrue(waitUntil { notifications().size == 2 && notifications().all { shadowOf(it).contentTitle == "下载完成" } })
            // Each notification's content intent carries DEST_FILE with the path of its own file.
            assertEquals(setOf("app.apk", "other.apk"), notifications().map { File(shadowOf(it.contentIntent).savedIntent.getStringExtra("DEST_FILE")!!).name }.toSet())
        } finally {
            server.destroy()
        }
    }
}
