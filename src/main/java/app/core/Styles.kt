/*
 * Aliases the TransparentDialog style resource so dialogs can reference it through Styles.
 */
package app.core

/** Styles that the core dialogs apply. */
object Styles {
    const val TransparentDialog = R.style.TransparentDialog
}
