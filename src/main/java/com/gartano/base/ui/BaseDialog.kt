/*
 * Base DialogFragment that inflates a fixed layout in a frameless transparent style and applies a
 * DialogConfig to its window. Calls run in this order: onCreate sets the style, onCreateView
 * inflates, onViewCreated calls onContentReady for subclasses, then onActivityCreated adjusts the
 * window. Loading indicators use a LoadingHelper on the child fragment manager, and
 * onDismissCallback runs after each dismissal.
 */
package com.gartano.base.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import app.core.Styles
import app.core.ui.DialogConfig
import app.core.ui.LoadingController

open class BaseDialog(@LayoutRes val layoutId: Int, config: DialogConfig? = null) : DialogFragment(),
    LoadingController {

    /**
     * Falls back to a default DialogConfig; every null field in it leaves the matching window
     * value unchanged.
     */
    var dialogParams = config ?: DialogConfig()

    private var loadingHelper = LoadingHelper()
    override fun showLoading(delayMillis: Long?, cancelable: Boolean) {
        loadingHelper.showInFragment(this, delayMillis, cancelable)
    }

    override fun hideLoading() = loadingHelper.hideLoading()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A dialog restored from saved state is closed instead of being shown again
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        dialog?.window?.let {
            println("window= ${it.attributes}")
            isCancelable = dialogParams.cancelable
            // The window attributes are edited in place and then assigned back, which makes the
            // window apply them; only non-null config fields override.
            it.attributes.apply {
                dialogParams.background?.run {
                    it.setBackgroundDrawable(this)
                }
                dialogParams.width?.run {
                    width = this
                }
                dialogParams.height?.run {
                    height = this
                }
                dialogParams.gravity?.run {
                    gravity = this
                }
                // FLAG_DIM_BEHIND is added with the amount, because without it dimAmount has no
                // visible effect.
                dialogParams.dimAmount?.run {
                    it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    dimAmount = this
                }
            }.also { attrs ->
                it.attributes = attrs
            }
            // Touches outside the dialog cancel it only when dimBackground is true.
            dialog?.setCanceledOnTouchOutside(dialogParams.dimBackground)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NO_FRAME, Styles.TransparentDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutId, container, false)
    }


    open fun onContentReady(view: View) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onContentReady(view)
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    /**
     * Defaults to an empty lambda; setting it to null skips the call.
     */
    var onDismissCallback: (() -> Unit)? = {}
}
