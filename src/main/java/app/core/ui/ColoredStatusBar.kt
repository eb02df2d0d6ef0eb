/*
 * Colors the status bar from a color resource and picks its icon shade: with lightIcons it adds
 * the light-status-bar flag, which makes icons dark, and sets the color on M and above; otherwise
 * it clears that flag on M and above and sets the color on API 22 and above.
 */
package app.core.ui

import android.os.Build
import android.view.View

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import app.core.R

class ColoredStatusBar(
    name: String,
    private val lightIcons: Boolean = false,
    @ColorRes private val colorRes: Int = R.color.colorPrimary
) : StatusBarStyle {

    override fun applyTo(activity: FragmentActivity) {
        if (lightIcons) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.window.decorView.systemUiVisibility =
                    activity.window.decorView.systemUiVisibility or
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

                activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.window.decorView.systemUiVisibility =
                    activity.window.decorView.systemUiVisibility and
                            // Masking with the inverted flag clears only that bit and keeps the
                            // other system UI flags.
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
            }
        }
    }
}
