/*
 * Shows an agreement dialog whose text links to a bundled agreement page and a remote privacy page
 * that carries the app channel. Each button calls a settable callback, and the dialog dismisses
 * itself only when that callback returns false.
 */
package com.cs.randomnumber.ui.dialog

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.res.ResourceIds
import app.util.getAppName
import app.util.getChannel
import com.cs.randomnumber.App
import com.gartano.base.ui.BaseDialog
import com.zixuan.random.R

class UserAgreeDialog: BaseDialog(R.layout.dialog_agree) {
    /**
     * Callbacks return true to keep the dialog open and handle it themselves. The default of false
     * makes the click dismiss the dialog.
     */
    var actionAgree: (UserAgreeDialog) -> Boolean = { false }
    var actionCancle: (UserAgreeDialog) -> Boolean = { false }

    override fun onContentReady(view: View) {
        view.findViewById<Button>(ResourceIds.btn_agree_cancle)
            .setOnClickListener(::onCancelClick)
        view.findViewById<Button>(ResourceIds.btn_agreee_confirm)
            .setOnClickListener(::onConfirmClick)
        val channel = getChannel(App.context)
        // Both links are this head followed by the raw target URL, joined as is with no encoding.
        val uriHead = "innerwb://com.gartano.webview?uri="
        val privacyUrl = "http://www.privacy-docs.example/random/privacy.html?channel=" + channel
        val privacyUri = "$uriHead$privacyUrl"
        val agreeUrl = "file:///android_asset/user-agree.html"
        val agreeUri = "$uriHead$agreeUrl"
        val info = StringBuilder("欢迎您使用")
            .append(getAppName(App.context)).append("！我们将通过 <a href=\"")
            .append(agreeUri)
            .append("\">《用户协议》</a>和<a href=\"").append(privacyUri)
            .append("\">《隐私协议》</a>帮助您了解我们收集，使用、存储和共享个人信息的情况，了解您的相关权利。为了帮您保存下载及识别设备、安全风险、我们需要申请设备权限和设备信息、如果您同意，请点击下方按钮以接受我们的服务")
            .toString()
        // Html.fromHtml turns the anchor tags into link spans.
        requireView().findViewById<TextView>(ResourceIds.tv_agree_info).text = Html.fromHtml(info)
        // The link spans only respond to taps once a LinkMovementMethod is set on the TextView.
        requireView().findViewById<TextView>(ResourceIds.tv_agree_info).movementMethod = LinkMovementMethod.getInstance()
    }

    private fun onCancelClick(
        v: View,
    ) {
        if (!actionCancle(this)) {
            dismiss()
        }
    }

    private fun onConfirmClick(
        v: View,
    ) {
        if (!actionAgree(this)) {
            dismiss()
        }
    }
}
