/*
 * Receives download events and shows them in an update dialog. A progress event updates the bar, a
 * failure shows the event message as a tip, and a finished download relabels the confirm button
 * for install and shows a toast. Events are ignored while the dialog isn't showing, and the
 * dialog's view lifecycle owner is handed to the downloader.
 */
package app.ui.dialog

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import app.core.Ids
import com.gartano.base.ui.dialogs.UpdateDialog
import com.gartano.downloader.core.DownloadStaus
import lib.download.engine.listener.DownloadCallback
import lib.download.engine.task.DownloadEvent

/**
 * Update Progress Presenter
 */
class UpdateProgressPresenter(private val dialog: UpdateDialog) : DownloadCallback {

    override fun onUpdate(result: DownloadEvent?) {

        if (dialog.dialog?.isShowing != true) return

        when {

            result!!.status == DownloadStaus.DOWNLOADING -> {

                val progress = result.progress!!
                val total = progress.totalBytes
                val current = progress.downloadedBytes
                // Multiplying before dividing keeps integer precision, and total is raised to at
                // least 1 to avoid division by zero; for example, 512 of 2048 bytes gives 25.
                val percent = current * 100 / total.coerceAtLeast(1)

                dialog.view
                    ?.findViewById<ProgressBar>(Ids.pb_download_progressbar)!!
                    .apply {
                        max = 100
                        setProgress(percent.toInt())
                        visibility = View.VISIBLE
                    }

            }

            result.status.isFail() -> {
                dialog.showErrorTips(result.messge)
            }

            result.status.isDownloaded() -> {
                dialog.showErrorTips("下载成功")
                dialog.view
                    ?.findViewById<Button>(Ids.btn_update_confirm)!!
                    .text = "去安装"

                dialog.context?.let {
                    Toast.makeText(it, "下载成功", Toast.LENGTH_SHORT).show()
                }

            }
        }

    }

    override fun getLifecycleOwner(): LifecycleOwner {
        return dialog.viewLifecycleOwner

    }

}
