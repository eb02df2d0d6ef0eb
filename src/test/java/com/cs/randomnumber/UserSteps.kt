/*
 * Gives tests a user's view of the app: AppLauncher starts and runs activities on Robolectric's
 * main looper, and these helpers tap, type, read texts and wait on top of it. Every lookup goes
 * through roots(), so it sees the top activity's window and, above it, the latest showing dialog,
 * and the top window is searched first. Taps idle the main looper so posted work runs before the
 * next step; waitFor and waitUntil run the app in 100 ms steps for at most 10 s of real time.
 */
package com.cs.randomnumber

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.res.ResourceIds
import com.cs.randomnumber.ui.activities.MainActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** What a user does with the app under Robolectric, the host's part done by AppLauncher. */
object UserSteps {
    val app: App get() = RuntimeEnvironment.getApplication() as App

    /** Taps the launcher icon and runs the app for the given time. */
    fun launchApp(millis: Long = 0): Activity {
        // The stack is cleared so the launch starts from no activities.
        AppLauncher.stack.clear()
        return AppLauncher.run(app, app.packageManager.getLaunchIntentForPackage(app.packageName)!!, millis)
    }

    /** Lets the app run for the given time, following the activities it starts and finishes. */
    fun wait(millis: Long = 0): Activity = AppLauncher.run(app, null, millis)

    fun idle(millis: Long = 0) {
        // Runs the tasks due on the main looper within the given time; 0 runs only what is already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Runs the app until the top activity is of the given class (at most 10 s of real time). */
    fun <T : Activity> waitFor(cls: Class<T>): T {
        val end = System.currentTimeMillis() + 10_000
        // Each round lets 100 ms of app time pass, while the deadline is measured in real time.
        while (!cls.isInstance(AppLauncher.top) && System.currentTimeMillis() < end) wait(100)
        // Past the deadline, a top activity of another class makes the cast throw.
        return cls.cast(AppLauncher.top)
    }

    /** Runs the app until the check holds (at most 10 s of real time); true if it does. */
    fun waitUntil(check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) wait(100)
        // The check runs once more, so a pass on the last round is still seen.
        return check()
    }

    /** First launch up to the main screen: agree, refuse the permission explanation, wait for loading. */
    fun startAtMain(): MainActivity {
        launchApp()
        // Agrees, then refuses the permission explanation.
        tapText("同意")
        tapText("拒绝")
        return waitFor(MainActivity::class.java).also {
            // The draw screen is ready once its option has loaded from the database.
            waitUntil { view<TextView>(ResourceIds.tv_random_option).text.isNotEmpty() }
        }
    }

    /** The shown windows: the top activity's, then the latest dialog's if it shows. */
    fun roots(): List<View> = AppLauncher.screenRoots(AppLauncher.top!!)

    /** Every visible text on screen. */
    fun texts(): List<String> = mutableListOf<String>().also { out -> roots().forEach { collect(it, out) } }

    private fun collect(view: View, out: MutableList<String>) {
        // A hidden view hides its whole subtree, so its children are not read.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) out.add(view.text.toString())
        if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it), out) }
    }

    /** Taps the visible view whose text is exactly the given one, top window first. */
    fun tapText(text: String) {
        // Later roots lie on top, so the reversed list searches the dialog before the activity.
        val view = roots().reversed().firstNotNullOfOrNull { find(it, text) }
            ?: throw AssertionError("no \"$text\" on screen: " + texts())
        var target: View = view
        // A finger on the text lands on the nearest view that takes clicks.
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        // Runs the work the click posted before the next step.
        idle()
    }

    private fun find(view: View, text: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text.toString() == text) return view
        // Children are searched from last to first, so among siblings the one drawn on top wins.
        if (view is ViewGroup) (view.childCount - 1 downTo 0).forEach { i -> find(view.getChildAt(i), text)?.let { return it } }
        return null
    }

    /**
     * Throws NoSuchElementException when no shown window has the id.
     */
    fun <T : View> view(id: Int): T = roots().reversed().firstNotNullOf { it.findViewById<T>(id) }

    fun tap(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    /**
     * Null when no toast has been shown.
     */
    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    fun latestDialogShowing(): Boolean = ShadowDialog.getLatestDialog()?.isShowing == true

    /**
     * The host's part that AppLauncher leaves out: the activity shown again after the one above it
     * finished is paused and resumed, so its onResume runs again.
     */
    fun resumeTop() {
        val top = AppLauncher.top!!
        org.robolectric.util.ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, top, "performPause")
        // performResume is called with false and a reason string, its two parameters.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, top, "performResume",
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, false),
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(String::class.java, "resumeTop"))
        idle()
    }

    /**
     * 0 until a port is chosen; once set, every start in this JVM reuses it.
     */
    private var serverPort = 0

    /**
     * Starts the server stand-in (stubs/server/ServerStandIn.java, arguments such as "--config", file) on
     * this machine, on one port for the whole JVM, and points the app at it (random.server): call it before
     * the app's network classes load. It stops when the JVM exits, or earlier with destroy().
     */
    fun startServer(vararg args: String): Process {
        // Binding port 0 gets a free port from the system; the socket is closed at once so the
        // server can take that port.
        if (serverPort == 0) serverPort = java.net.ServerSocket(0).use { it.localPort }
        // The JDK that runs the tests runs the server's source file directly.
        val java = java.io.File(System.getProperty("java.home"), "bin/java").path
        val server = ProcessBuilder(java, "stubs/server/ServerStandIn.java", "$serverPort", *args)
            .redirectError(ProcessBuilder.Redirect.INHERIT).start()
        // The shutdown hook stops the process even if destroy is never called.
        Runtime.getRuntime().addShutdownHook(Thread(server::destroy))
        // It prints one line once it listens.
        server.inputStream.bufferedReader().readLine() ?: throw AssertionError("the server stand-in did not start")
        // Set only once the server is listening.
        System.setProperty("random.server", "http://127.0.0.1:$serverPort")
        return server
    }
}
