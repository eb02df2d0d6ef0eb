// Replacement for the XPopup library's attach-list popup (served by no registry): only the
// builder members the app calls. The list is shown by Android's own PopupMenu at the given view;
// picking an item calls the caller's listener with its position and text.
package com.lxj.xpopup

import android.content.Context
import android.view.View
import android.widget.PopupMenu

class XPopup {
    class Builder(private val context: Context) {
        private var anchor: View? = null

        fun atView(view: View?): Builder {
            anchor = view
            return this
        }

        fun asAttachList(data: Array<String>, iconIds: IntArray?, listener: (Int, String) -> Unit): AttachListPopupView =
            AttachListPopupView(context, checkNotNull(anchor) { "atView(view) was not given a view" }, data, listener)
    }

    class AttachListPopupView(
        context: Context,
        anchor: View,
        private val data: Array<String>,
        private val listener: (Int, String) -> Unit
    ) {
        val menu = PopupMenu(context, anchor)

        init {
            data.forEachIndexed { index, text -> menu.menu.add(0, index, index, text) }
            menu.setOnMenuItemClickListener {
                listener(it.itemId, data[it.itemId])
                true
            }
        }

        fun show(): AttachListPopupView {
            menu.show()
            return this
        }
    }
}
