package support.ext

/**
 * The value as upper-case hex, left-padded with zeros to at least length digits.
 */
fun Int.toHex(length: Int): String = Integer.toHexString(this).uppercase().padStart(length, '0')
