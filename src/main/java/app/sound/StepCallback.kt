/*
 * Each call carries both step and total, so a receiver needs no state of its own.
 */
package app.sound

/**
 * One step of a RepeatCall: step counts from 1 up to total. A fun interface, so callers can pass a
 * lambda.
 */
fun interface StepCallback {
    fun call(step: Int, total: Int)
}
