package com.cs.randomnumber.vms

import androidx.lifecycle.viewModelScope
import app.prefs.DataSettings
import com.cs.randomnumber.decide.Decide
import com.cs.randomnumber.repo.db.DbRepo
import f.n.r
import kotlinx.coroutines.launch
import lib.common.base.BaseViewModel

class DecideFmVm : BaseViewModel() {

    val decideLive = r<Decide>()

    private suspend fun loadDecide(): Decide? {
        // A stored id of 0 counts as unset.
        val decide = DataSettings.getDecideId().takeIf { it != 0L }?.let {
            DbRepo.instance.db.decide().findDecideById(it)
        }
        if (decide != null) {
            return decide
        }
        // Falls back to the first saved decide and stores its id so the next load finds it
        // directly. With no decides, null is published.
        return DbRepo.instance.db.decide().findAll()?.firstOrNull()?.also {
            DataSettings.setDecideId(it.id)
        }
    }

    fun load(){
        viewModelScope.launch {
            decideLive.l(loadDecide())
        }
    }

}
