package app.settings

/**
 * An integer range with both ends inclusive.
 */
data class ValueRange(val start: Int, val end: Int)
