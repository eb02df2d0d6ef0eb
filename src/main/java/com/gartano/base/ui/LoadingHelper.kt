/*
 * Shows a reused LoadingDialog after a delay and hides it, dropping shows that a hide overtakes. A
 * show sets showRequested and launches a coroutine in the caller's lifecycle scope. After the
 * delay, the dialog is shown only if the flag is still set, no dialog is already added and the
 * fragment manager is not destroyed. hideLoading clears the flag first, so a pending show is
 * dropped, and then dismisses the dialog only if it is visible.
 */
package com.gartano.base.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.core.ui.LoadingDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * delayMillis is used whenever a caller passes null for the delay.
 */
class LoadingHelper(var delayMillis: Long = 200L) {
    private var showRequested: Boolean = false
    private var loadingDialog: LoadingDialog? = null

    fun hideLoading() {
        showRequested = false
        if (loadingDialog?.isHidden == true) return
        if (loadingDialog?.isVisible != true) return
        loadingDialog?.dismiss()
    }

    fun showInActivity(
        activity: AppCompatActivity,
        lifecycleOwner: LifecycleOwner,
        delayMillis: Long?,
        cancelable: Boolean
    ) {
        if (activity.isFinishing) return
        startShow(
            activity.supportFragmentManager,
            lifecycleOwner.lifecycleScope,
            delayMillis ?: this.delayMillis,
            cancelable
        )
    }

    fun showInFragment(
        fragment: Fragment,
        delayMillis: Long?,
        cancelable: Boolean
    ) {
        if (!fragment.isAdded) return
        startShow(
            fragment.childFragmentManager,
            fragment.lifecycleScope,
            delayMillis ?: this.delayMillis,
            cancelable
        )
    }

    private fun startShow(
        fm: FragmentManager,
        scope: LifecycleCoroutineScope,
        delayMs: Long,
        cancelable: Boolean
    ) {
        showRequested = true
        // The dialog is only shown if no hide was requested during the delay
        scope.launch {
            // With the default 200 ms, a hide that comes within 200 ms of the show means the
            // dialog never appears; zero or a negative value shows it at once.
            if (delayMs > 0) delay(delayMs)
            synchronized(this@LoadingHelper) {
                if (loadingDialog?.isAdded == true) return@launch
                if (!showRequested) return@launch
                if (fm.isDestroyed) return@launch
                showRequested = false
                // One LoadingDialog instance is kept across shows, and its cancelable flag is
                // reset on each show.
                loadingDialog = (loadingDialog ?: LoadingDialog()).apply {
                    isCancelable = cancelable
                }
                loadingDialog!!.show(fm, "loading")
            }
        }
    }
}
