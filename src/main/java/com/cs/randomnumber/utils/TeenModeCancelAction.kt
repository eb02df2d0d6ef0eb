/*
 * Callable that runs the optional cancel callback, doing nothing when it is null.
 */
package com.cs.randomnumber.utils

class TeenModeCancelAction(
    private val cancelCallBack: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        cancelCallBack?.invoke()
    }
}
