/*
 * Loads the saved option records for one list screen. load marks the state as loading, then
 * fetches float options when intType is false and integer options otherwise. It then publishes the
 * list and reports loading as finished.
 */
package com.cs.randomnumber.vms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.random.BaseRecord
import com.gartano.base.BaseViewModel
import com.cs.randomnumber.repo.db.DbRepo
import com.gartano.vms.LoadState
import kotlinx.coroutines.launch

class OptionListVm : BaseViewModel() {
    val optionListLiveData: MutableLiveData<List<BaseRecord>> =
        MutableLiveData<List<BaseRecord>>()


    fun load(intType: Boolean) {
        loadState.value = LoadState.LOADING
        viewModelScope.launch {

            (if (!intType) DbRepo.getFloatOption()
                    else DbRepo.getOption()).let {
                optionListLiveData.value = it
                loadFinished(true)
            }

        }
    }
}
