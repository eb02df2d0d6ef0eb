/*
 * Turns a layout resource into a view factory that inflates the layout with the parent's context
 * but leaves it unattached.
 */
package com.gartano.base.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 简单包装的只根据 resId 创建一个layout view的对象
 *
 * @property resId Int
 */
class DefaultViewCreator(private val resId: Int) : (ViewGroup) -> View {
    override fun invoke(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(resId, parent, false)
    }
}
