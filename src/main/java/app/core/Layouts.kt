/*
 * Each constant aliases the R.layout value of the same name, giving callers one place to reference
 * them.
 */
package app.core

/** Layouts of the core screens and dialogs. */
object Layouts {
    const val base_activity_web_view = R.layout.base_activity_web_view
    const val base_dialog_confirm = R.layout.base_dialog_confirm
    const val base_dialog_loading_small = R.layout.base_dialog_loading_small
}
