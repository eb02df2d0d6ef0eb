/*
 * Loads the current decide into decideLive: the stored id if it matches a row, otherwise the first
 * saved decide, whose id is then stored.
 */
package com.cs.randomnumber.vms

import androidx.lifecycle.viewModelScope
import app.prefs.DataSettings
import com.cs.randomnumber.decide.Decide
import com.cs.randomnumber.repo.db.DbRepo
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import com.gartano.base.BaseViewModel

class DecideFmVm : BaseViewModel() {

    val decideLive = MutableLiveData<Decide>()

    private suspend fun loadDecide(): Decide? {
        // Id 0 counts as no stored choice, so no lookup is made.
        val decide = DataSettings.getDecideId().takeIf { it != 0L }?.let {
            DbRepo.db.decideDao().findById(it)
        }
        if (decide != null) {
            return decide
        }
        // With no rows at all the result is null, and load still posts it.
        return DbRepo.db.decideDao().findAll()?.firstOrNull()?.also {
            DataSettings.setDecideId(it.id)
        }
    }

    fun load(){
        viewModelScope.launch {
            decideLive.value = loadDecide()
        }
    }

}
