package app.core.ui

import android.graphics.drawable.Drawable

/**
 * Null fields are left unset. cancelable defaults to true and dimBackground to false.
 */
class DialogConfig {
    var backgroundColor: Int? = null
    var iconRes: Int? = null
    var icon: Drawable? = null
    var textColor: Int? = null
    var dimBackground = false
    var dimAmount: Float? = null
    var cancelable = true
}
