/*
 * Makes the status bar transparent and lays the window out behind it, then, unless padStatusBar is
 * false, pads the content view down by the status bar height. That height comes from the
 * platform's internal dimension by reflection, else a 25 dp estimate.
 */
package app.core.ui

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity

class TransStatusBar(
    name: String = "TransStatusBarType",
    private val lightIcons: Boolean = false,
    private val padStatusBar: Boolean = true
): StatusBarStyle {

    override fun applyTo(activity: FragmentActivity) {
        // The flags below are assigned, not ORed, so any earlier light-status-bar flag is cleared
        // and must be set again at the end.
        val window = activity.window
        //获取DecorView
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // Without this flag the window does not draw the bar background, and the transparent
        // statusBarColor would not apply.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //将状态栏状态设置为透明
        window.statusBarColor = Color.TRANSPARENT

        //获取到app的根布局内容
        val content =
            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)

        if (padStatusBar) {
            //设置content_parent的paddingTop为statusbar的高度，达到内容不被覆盖的问题。
            var height = 0
            try {
                val c = Class.forName("com.android.internal.R\$dimen")
                val obj = c.newInstance()
                val field = c.getField("status_bar_height")
                val x = field.get(obj) as Int
                height = activity.applicationContext.resources.getDimensionPixelSize(x)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // With no height found, 25 dp is converted and rounded: at density 3.0, 25 * 3 + 0.5 =
            // 75.5, truncated to 75 px.
            content.setPadding(0, if (height == 0)
                (25 * activity.applicationContext.resources.displayMetrics.density + 0.5f).toInt()
            else
                height, 0, 0)
        } else {
            content.setPadding(0, 0, 0, 0)
        }

        if (lightIcons && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.window.decorView.systemUiVisibility =
                activity.window.decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
