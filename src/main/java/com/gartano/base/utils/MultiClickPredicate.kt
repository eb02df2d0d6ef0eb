/*
 * Fires the listener only when the click count equals times. For example, with times 3, counts 1
 * and 2 return true, and count 3 calls the listener and returns false.
 */
package com.gartano.base.utils

import android.view.View

/**
 * 点击次数等于 times 时回调 listener 并返回 false，否则返回 true
 */
class MultiClickPredicate(private val times: Int, private val listener: (View) -> Unit) :
    (View, Int) -> Boolean {

    override fun invoke(view: View, count: Int): Boolean {
        if (count == times) {
            listener(view)
            return false
        }
        return true
    }
}
