/*
 * Singleton callable that ends the whole process with exit status zero.
 */
package com.cs.randomnumber.utils

object TeenModeExitAction : () -> Unit {
    override fun invoke() {
        System.exit(0)
    }
}
