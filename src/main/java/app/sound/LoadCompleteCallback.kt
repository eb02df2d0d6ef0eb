package app.sound

/**
 * A fun interface, so callers can pass a lambda taking the sound id and status.
 */
fun interface LoadCompleteCallback {
    fun call(soundId: Int, status: Int)
}
