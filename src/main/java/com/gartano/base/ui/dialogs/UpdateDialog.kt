/*
 * Shows an update prompt for an AppVersionBean and starts the APK download from it. newInstance
 * builds the dialog and sets appVersion, which must be set by the time onContentReady runs, or the
 * dialog closes itself. The confirm button runs onConfirm and then hands a DownloadRequest to
 * DownloadManager, together with an UpdateProgressPresenter built on this dialog. showErrorTips
 * reveals an error line from outside. The cancel button, hidden for forced updates, runs onIgnore
 * and then dismisses.
 */
package com.gartano.base.ui.dialogs

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.core.AppEnv
import app.prefs.LocalSettings
import com.gartano.base.R
import com.gartano.base.bean.AppVersionBean
import com.gartano.base.ui.BaseDialog
import app.core.ui.DialogConfig
import app.ui.dialog.UpdateProgressPresenter
import com.gartano.downloader.DownloadManager
import com.gartano.downloader.core.DownloadRequest

/**
 * app 更新的交互弹框，这个是针对此应用的
 *
 * @property appVersion AppVersionBean
 */
class UpdateDialog : BaseDialog(R.layout.base_dialog_update) {
    var appVersion: AppVersionBean? = null

    /**
     * Defaults to a no-op. It may be replaced or set to null, since it is only called through
     * ?.invoke before the download starts.
     */
    var onConfirm: (() -> Unit)? = fun() {}

    /** By default an ignored version is stored, so AppUpdateViewModel offers it no more. */
    var onIgnore: (() -> Unit)? = fun() { LocalSettings.store.put("ignore_update_version", appVersion!!.code.toString()) }

    override fun onContentReady(view: View) {
        super.onContentReady(view)
        // After this check, appVersion is read only with !!, including by the default onIgnore,
        // which runs from the cancel button.
        if (appVersion == null) {
            dismiss()
            return
        }
        val cancelBtn = this.view?.findViewById<View>(R.id.btn_update_cancle) as Button
        cancelBtn.visibility =
            if (appVersion!!.forceUpdate) View.GONE else View.VISIBLE

        // 下载的进度条
        (this.view?.findViewById<View>(R.id.pb_download_progressbar) as ProgressBar).visibility = View.GONE

        // 版本信息
        val info = this.view?.findViewById<View>(R.id.tv_update_app_info) as TextView
        info.text = appVersion!!.versionInfo

        (this.view?.findViewById<View>(R.id.btn_update_cancle) as Button).setOnClickListener {
            onIgnore?.invoke()
            dismiss()
        }

        (this.view?.findViewById<View>(R.id.btn_update_confirm) as Button).setOnClickListener {
            onConfirm?.invoke()

            // For optional updates, confirming swaps the cancel button for the close icon, so the
            // dialog can still be closed but no longer ignored.
            if (!appVersion!!.forceUpdate) {
                (this.view?.findViewById<View>(R.id.iv_update_close) as ImageView).visibility =
                    View.VISIBLE
                (this.view?.findViewById<View>(R.id.btn_update_cancle) as Button).visibility =
                    View.GONE
            }

            //下载apk
            val request = DownloadRequest(appVersion!!.downloadUrl).apply {
                // The request installs the APK when it finishes and shows a notification, and it
                // takes its file provider from AppEnv.
                fileProvider = AppEnv.fileProvider
                autoInstall = true
                showNotification = true
            }
            DownloadManager.getInstance(AppEnv.context).download(
                request,
                UpdateProgressPresenter(this@UpdateDialog)
            )
        }

        (this.view?.findViewById<View>(R.id.iv_update_close) as ImageView).setOnClickListener {
            dismiss()
        }
    }

    fun showErrorTips(tips: String) {
        (view?.findViewById<View>(R.id.tv_error_tips) as TextView).visibility = View.VISIBLE
        (view?.findViewById<View>(R.id.tv_error_tips) as TextView).text = tips
    }

    companion object {
        fun newInstance(updateInfo: AppVersionBean) = UpdateDialog().apply {
            // cancelable is false, and the dialog fills the parent in both directions over a
            // ColorDrawable background.
            dialogParams = DialogConfig().apply {
                cancelable = false
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                background = ColorDrawable(0x55000000)
            }
            appVersion = updateInfo
        }
    }
}
