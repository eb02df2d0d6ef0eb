/*
 * Extensions that load a float random option by id, falling back to a new default option when none
 * is stored, and save one, reporting the stored id through saveResult.
 */
package com.cs.randomnumber.vms

import androidx.lifecycle.viewModelScope
import app.viewmodel.FloatOptionViewModel
import com.cs.randomnumber.random.FloatRandomOption
import com.cs.randomnumber.repo.db.DbRepo
import com.gartano.base.bean.Rest
import kotlinx.coroutines.launch

fun FloatOptionViewModel.load(id: Long) {
    viewModelScope.launch {
        option = DbRepo.db.floatOptionDao().findById(id) ?: FloatRandomOption()
        optionLive.value = option
    }
}

fun FloatOptionViewModel.save(optionVal: FloatRandomOption) {
    viewModelScope.launch {
        val id = DbRepo.insertOrUpdate(optionVal)
        // A stored id of zero or less is reported as a failure.
        if (id > 0) {
            saveResult.value = Rest.success(id)
        } else {
            saveResult.value = Rest.failure<Long>(msg = "失败")
        }
    }
}
