/*
 * A function object that passes false to the given result callback when invoked.
 */
package com.gartano.base.utils

class ExplainRejectedAction(private val result: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        result(false)
    }
}
