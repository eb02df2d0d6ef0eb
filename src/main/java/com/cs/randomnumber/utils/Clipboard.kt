/*
 * The plain-text clip carries a null label and replaces the clipboard's previous primary clip.
 */
package com.cs.randomnumber.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Puts text on the system clipboard as a plain-text clip.
 */
fun Context.copyText(text: CharSequence) {
    val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    manager.setPrimaryClip(ClipData.newPlainText(null, text))
}
