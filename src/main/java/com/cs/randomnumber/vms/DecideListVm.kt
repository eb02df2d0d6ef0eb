/*
 * Holds the decision list read from the database as LiveData; load fetches it in the view-model
 * scope, and delete removes one entry and then calls load so observers get the updated list.
 */
package com.cs.randomnumber.vms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cs.randomnumber.decide.Decide
import com.cs.randomnumber.repo.db.DbRepo
import kotlinx.coroutines.launch

class DecideListVm : ViewModel() {

    val decides = MutableLiveData<List<Decide>>()

    fun load() {
        viewModelScope.launch {
            val d = DbRepo.db.decideDao().findAll()
            // A null from findAll becomes an empty list, so observers never receive null.
            decides.value = d ?: emptyList()
        }
    }

    suspend fun delete(decide: Decide) {
        viewModelScope.launch {
            val dao = DbRepo.db.decideDao()
            dao.delete(decide)
            load()
        }
    }

}
