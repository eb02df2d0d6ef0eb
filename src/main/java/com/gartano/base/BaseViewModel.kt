/*
 * Keeps one nullable LoadState in LiveData for subclasses to drive. updateState posts it from any
 * thread, loadFinished sets SUCCESS or FAILED directly, and observeLoadState ties it to an owner's
 * loading dialog. The owner must be a LoadingController for anything to show; other owners are
 * observed with no effect.
 */
package com.gartano.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.ui.LoadingController
import com.gartano.vms.LoadState

/**
 * View-model base: a load state that a screen observes to show and hide its loading dialog.
 */
open class BaseViewModel : ViewModel() {
    val loadState = MutableLiveData<LoadState?>()

    /** Sets the state from any thread; null clears it. */
    fun updateState(state: LoadState?) {
        // postValue hands the value to the main thread, and several posts made before that thread
        // runs deliver only the last one.
        loadState.postValue(state)
    }

    fun loadFinished(success: Boolean) {
        // Uses setValue, so it must be called on the main thread, and observers see the state at
        // once.
        loadState.value = if (success) LoadState.SUCCESS else LoadState.FAILED
    }

    /** Shows the owner's loading while the state is LOADING and hides it on any other state. */
    fun observeLoadState(owner: LifecycleOwner) {
        loadState.observe(owner) {
            if (owner is LoadingController) {
                // A null state also hides the loading, because every state except LOADING does.
                if (it == LoadState.LOADING) owner.showLoading(null, true) else owner.hideLoading()
            }
        }
    }
}
