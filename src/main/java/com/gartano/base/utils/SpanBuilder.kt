/*
 * Joins text segments into one SpannableString and applies each segment's spans at positions
 * shifted into the combined text.
 */
package com.gartano.base.utils

import android.text.ParcelableSpan
import android.text.SpannableString
import android.text.Spanned
import app.settings.SpannedTextInfo

/**
 * 文字部分富文本构造器
 *
 * @property segments ArrayList<SpannedTextInfo>
 */
class SpanBuilder {
    private val segments = ArrayList<SpannedTextInfo>()

    fun append(
        text: String,
        spans: List<ParcelableSpan>? = null,
        start: Int = 0,
        end: Int = text.length
    ): SpanBuilder {
        segments.add(SpannedTextInfo(text, spans, start, end))
        return this
    }

    fun append(info: SpannedTextInfo): SpanBuilder {
        segments.add(info)
        return this
    }

    fun build(): CharSequence {
        val builder = SpannableString(segments.joinToString("") { it.text })

        var left = 0
        segments.forEach {
            // A segment's start and end are relative to its own text, and left adds up the lengths
            // of the segments before it. For example, "ab" followed by "cde" with start 1 and end
            // 3 puts the span at 3..5.
            val ll = left + it.start
            it.spans?.forEach { span ->
                builder.setSpan(span, ll, left + it.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            left += it.text.length
        }
        return builder
    }
}
