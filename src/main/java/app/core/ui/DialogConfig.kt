/*
 * Mutable dialog settings; size, gravity, background and dim amount start null, cancelable starts
 * true.
 */
package app.core.ui

import android.graphics.drawable.Drawable

class DialogConfig {
    var width: Int? = null
    var gravity: Int? = null
    var background: Drawable? = null
    var height: Int? = null
    var dimBackground = false
    var dimAmount: Float? = null
    var cancelable = true
}
