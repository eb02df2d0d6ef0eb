package app.settings

import android.text.ParcelableSpan

/**
 * 基本文本信息资源
 *
 */
class SpannedTextInfo constructor(
    val text: String,
    val spans: List<ParcelableSpan>? = null,
    val start: Int = 0,
    val end: Int = text.length
)
