/*
 * Applies a status bar look to an activity; the companion offers a no-op style, a colored style
 * and four transparent variants combining icon shade and content padding.
 */
package app.core.ui

import androidx.fragment.app.FragmentActivity

interface StatusBarStyle {

    fun applyTo(activity: FragmentActivity)

    companion object StatusBarStyles {
        val NONE = object: StatusBarStyle {
            override fun applyTo(activity: FragmentActivity) {
                // do nothing
            }
        }

        val BLUE = ColoredStatusBar("BLUE")

        val TRANS = TransStatusBar("TRANS")
        val TRANS_LIGHT = TransStatusBar("TRANS_LIGHT", true)
        val TRANS_NO_PADDING = TransStatusBar("TRANS_NO_PADDING", padStatusBar = false)
        val TRANS_LIGHT_NO_PADDING = TransStatusBar("TRANS_LIGHT_NO_PADDING", true, padStatusBar = false)
    }

}
