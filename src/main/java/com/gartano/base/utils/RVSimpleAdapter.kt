/*
 * Turns a layout resource id into a function that makes item views from their parent.
 */
package com.gartano.base.utils

object RVSimpleAdapter {
    /** The view creator that inflates one layout for every item. */
    fun getDefaultCreator(resId: Int): (android.view.ViewGroup) -> android.view.View = DefaultViewCreator(resId)
}
