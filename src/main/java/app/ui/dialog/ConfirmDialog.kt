/*
 * Builds a centered confirmation dialog at 90% of screen width that the user can't cancel. It
 * fills its title, message and three buttons when the content view is ready. Callers set the
 * title, message and button configs before it shows, and with no message it closes itself. Each
 * button click runs its optional callback and then dismisses the dialog.
 */
package app.ui.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.AppEnv
import app.core.Ids
import app.core.Layouts
import app.core.ui.DialogConfig
import com.gartano.base.ui.BaseDialog
import app.util.getScreenWidth

class ConfirmDialog : BaseDialog(
    layoutId = Layouts.base_dialog_confirm,
    config = DialogConfig().apply {
        width = (getScreenWidth(AppEnv.context) * 0.9).toInt()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        gravity = Gravity.CENTER
        cancelable = false
        dimBackground = true
        dimAmount = 0.7f
    }
) {

    var title: String? = null
    var message: CharSequence? = null

    // By default the right "确定" and middle "取消" buttons show and the left one is hidden; a setter
    // replaces a button's whole config.
    var positiveButton = ButtonConfig("确定", true, onClick = null)
    var neutralButton = ButtonConfig("取消", true, onClick = null)
    var negativeButton = ButtonConfig("取消", false, onClick = null)

    override fun onContentReady(view: View) {

        if (message == null) {
            dismiss()
            return
        }

        // The title view is made visible only when a title is set; otherwise it keeps the layout's
        // visibility.
        title?.apply {
            view.findViewById<TextView>(Ids.tv_dialog_title).text = this
            view.findViewById<TextView>(Ids.tv_dialog_title).visibility = View.VISIBLE
        }

        view.findViewById<TextView>(Ids.tv_message).apply {
            text = message
        }


        // The left view shows negativeButton, which has no setter and changes only by assigning
        // the field.
        view.findViewById<TextView>(Ids.button_left)
            .apply {
                negativeButton.bindTo(this, this@ConfirmDialog)
            }

        view.findViewById<TextView>(Ids.button_right)
            .apply {
                positiveButton.bindTo(this, this@ConfirmDialog)
            }

        view.findViewById<TextView>(Ids.button_middle)
            .apply {
                neutralButton.bindTo(this, this@ConfirmDialog)
            }

    }

    class ButtonConfig(
        val text: String?,
        val visible: Boolean,
        val textColor: Int? = null,
        val onClick: (() -> Unit)? = null
    ) {

        fun bindTo(button: TextView, dialog: ConfirmDialog) {

            // A null text keeps the layout's own text, and a null colour keeps its own colour.
            text?.let { text -> button.text = text }

            button.visibility = if (visible) View.VISIBLE else View.GONE
            textColor?.let { color ->
                button.setTextColor(color)
            }
            button.setOnClickListener {
                onButtonClick(it, dialog)
            }

        }

        /**
         * 点击事件触发
         * @param v 被点击的按钮
         * @param dialog 所属的对话框
         */
        private fun onButtonClick(v: View, dialog: ConfirmDialog) {
            // The callback runs before dismiss, while the dialog is still open; dismiss follows
            // even with no callback.
            onClick?.invoke()
            dialog.dismiss()
        }

    }


        /**
         * 中立按钮事件
         */
        fun setNeutralButton(text: String? = null, visible: Boolean = true, textColor: Int? = null, onClick: (() -> Unit)? = null) {
            neutralButton = ButtonConfig(text, visible, textColor, onClick)
        }

        /**
         * 正向按钮事件
         */
        fun setPositiveButton(text: String? = null, visible: Boolean = true, textColor: Int? = null, onClick: (() -> Unit)? = null) {
            positiveButton = ButtonConfig(text, visible, textColor, onClick)
        }

}
