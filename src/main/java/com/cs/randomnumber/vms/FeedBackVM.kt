/*
 * Sends feedback through the network repository: sets the loading state, waits three seconds,
 * posts the repository's answer to result, then clears the state with null.
 */
package com.cs.randomnumber.vms

import androidx.lifecycle.viewModelScope
import app.viewmodel.TextResultViewModel
import com.cs.randomnumber.repo.net.AppNetRepo
import com.gartano.vms.LoadState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun TextResultViewModel.feedBack(content: String, address: String) {
    updateState(LoadState.LOADING)
    viewModelScope.launch {
        delay(3000)
        this@feedBack.result.postValue(
            AppNetRepo.feedBack(content, address)
        )
        updateState(null)
    }
}
