/*
 * Gathers the core view ids under one object. Each constant aliases the R.id value of the same
 * name, so screens and dialogs reference them through Ids.
 */
package app.core

/** View ids that the core screens and dialogs look up. */
object Ids {
    const val top_back = R.id.top_back
    const val tv_title = R.id.tv_title
    const val iv_close = R.id.iv_close
    const val pb_web_loading = R.id.pb_web_loading
    const val wb_engine = R.id.wb_engine
    const val tv_dialog_title = R.id.tv_dialog_title
    const val tv_message = R.id.tv_message
    const val button_left = R.id.button_left
    const val button_middle = R.id.button_middle
    const val button_right = R.id.button_right
    const val pb_download_progressbar = R.id.pb_download_progressbar
    const val btn_update_confirm = R.id.btn_update_confirm
}
