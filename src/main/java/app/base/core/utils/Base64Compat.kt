/*
 * Gives callers java.util.Base64-style getDecoder().decode(text) calls, which android.util.Base64
 * answers with its DEFAULT flags.
 */
package app.base.core.utils

import android.util.Base64

/**
 * Base64 in the shape of java.util.Base64's decoder, on android.util.Base64 so it runs on every API
 * level.
 */
object Base64Compat {
    fun getDecoder(): Decoder = Decoder

    object Decoder {
        fun decode(src: String): ByteArray = Base64.decode(src, Base64.DEFAULT)
    }
}
