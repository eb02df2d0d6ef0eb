/*
 * A function object that passes true to the given result callback when invoked.
 */
package com.gartano.base.utils

class ExplainAcceptedAction(private val result: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        result(true)
    }
}
