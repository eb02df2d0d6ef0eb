/*
 * Drives the app under Robolectric as a launcher would, then reports what ended up on screen.
 * launch hands the manifest's launcher intent to run, which keeps a stack of ActivityControllers.
 * Intents for this package are set up on top, other intents go to handedOn, and finished
 * activities are popped with their result passed down. After run.millis of looper time, the top
 * window and the latest showing dialog are printed and drawn.
 */
package com.cs.randomnumber

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Starts the app as Android does: Robolectric creates the Application (App) from the manifest,
 * then the activity of the launcher intent is started and the main looper runs for a while.
 * Prints the texts on screen and writes a PNG screenshot (target/screen.png, or -Dscreen.file).
 * The server stand-in (stubs/server) runs on this machine meanwhile, the app pointed at it.
 * Run with: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun launch() {
        val context = (RuntimeEnvironment.getApplication() as App)
        // The !! fails the test at once if the manifest declares no launcher activity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // With the default of 3000, run idles the looper 30 times for 100 ms each, sleeping about
        // 1.5 s of real time in all.
        val activity = run(context, intent, System.getProperty("run.millis", "3000").toLong())
        val roots = screenRoots(activity)
        println("=== screen: " + roots.joinToString { it.javaClass.simpleName })
        roots.forEach { printTexts(it) }
        val file = File(System.getProperty("screen.file", "target/screen.png"))
        writeScreenshot(roots, file)
        println("=== screenshot: " + file.absolutePath)
    }

    companion object {
        /** The stand-in runs while this JVM does (UserSteps.startServer stops it on exit). */
        @BeforeClass @JvmStatic
        fun startServer() {
            UserSteps.startServer()
        }

        /** Intents for other apps (installer, market, share), which the host hands on: the latest last. */
        val handedOn = mutableListOf<Intent>()

        /** The app's activities that are shown, the top one last, with the intents that started them. */
        val stack = mutableListOf<Pair<ActivityController<out Activity>, Intent>>()

        /** The activity on top, as the host would show it. */
        val top: Activity? get() = stack.lastOrNull()?.first?.get()

        /**
         * Starts the activity of the intent (if any) and runs the main looper for the given time,
         * as the host would: each activity that the app starts is started on top of the one before,
         * which stops; when the top one finishes, its result goes back to the one below it, which
         * resumes. Returns the one on top.
         */
        fun run(context: App, intent: Intent?, millis: Long): Activity {
            // With no intent, run resumes from whatever the app has started since, so it can also
            // continue an existing stack.
            var next: Intent? = intent ?: nextOwnActivity(context)
            var left = millis
            while (true) {
                while (next != null) {
                    // next must carry a component, or the !! throws; nextOwnActivity sets one for
                    // implicit intents it can resolve.
                    val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                    // A top that is already finishing is not paused; once it is covered, the
                    // filter below drops it without further lifecycle calls.
                    stack.lastOrNull()?.first?.takeUnless { it.get().isFinishing }?.pause()?.stop()
                    // setup runs create, start, postCreate, resume and visible in turn.
                    stack.add(Robolectric.buildActivity(cls, next).setup() to next)
                    next = nextOwnActivity(context)
                }
                // Finishing activities under the top are dropped without lifecycle calls or result
                // delivery; only the top one goes through the pop loop.
                stack.filter { it != stack.last() && it.first.get().isFinishing }.forEach { stack.remove(it) }
                // The size check keeps the bottom entry even when it finishes.
                while (stack.size > 1 && stack.last().first.get().isFinishing) {
                    val (done, started) = stack.removeAt(stack.size - 1)
                    val shadow = shadowOf(done.get())
                    done.pause().stop().destroy()
                    val below = stack.last().first
                    // Any exception from delivering the result is ignored; the activity below
                    // still restarts and resumes.
                    runCatching { shadowOf(below.get()).receiveResult(started, shadow.resultCode, shadow.resultIntent) }
                    below.restart().resume()
                }
                // Checked after the stack is settled, so even with millis 0 the started activities
                // are set up before returning.
                if (left <= 0) return top!!
                // Background work (database, network) runs on real threads: give it real time too.
                Thread.sleep(50)
                // idleFor advances the main looper's clock by 100 ms and runs the tasks that fall
                // due, so left counts looper time, not wall time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                left -= 100
                next = nextOwnActivity(context)
            }
        }

        private fun nextOwnActivity(context: App): Intent? {
            val intent = shadowOf(context).nextStartedActivity ?: return null
            // An implicit intent goes to the activity whose intent filter takes it (innerwb://...).
            if (intent.component == null) context.packageManager.resolveActivity(intent, 0)?.activityInfo?.let { intent.setClassName(it.packageName, it.name) }
            // Intents for other packages, and implicit ones the app does not resolve, go to
            // handedOn and end this round of starts; intents still queued are taken in the next
            // round.
            if (intent.component?.packageName == context.packageName) return intent
            handedOn.add(intent)
            return null
        }

        /** The visible activity's window, then the latest dialog's window if one shows. */
        fun screenRoots(activity: Activity): List<View> {
            val roots = mutableListOf(activity.window.decorView)
            // Only the latest dialog counts, and only while it shows; older dialogs still on
            // screen are not captured.
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { roots.add(it) }
            return roots
        }

        fun printTexts(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) println(view.text)
            if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
        }

        fun writeScreenshot(roots: List<View>, file: File) {
            val base = roots.first()
            // coerceAtLeast(1) keeps createBitmap from getting a zero size, which it rejects, when
            // the window has not been laid out.
            val bitmap = Bitmap.createBitmap(base.width.coerceAtLeast(1), base.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            roots.forEach { root ->
                canvas.save()
                // Centers each root on the first: a 600x400 dialog over a 1080x1920 window is
                // moved by (240, 760), and the window itself by (0, 0).
                canvas.translate((base.width - root.width) / 2f, (base.height - root.height) / 2f)
                root.draw(canvas)
                canvas.restore()
            }
            // absoluteFile gives even a bare name like screen.png a parent directory; the result
            // of mkdirs is not checked.
            file.absoluteFile.parentFile.mkdirs()
            // PNG ignores the quality argument, and use closes the stream even if compress throws.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
