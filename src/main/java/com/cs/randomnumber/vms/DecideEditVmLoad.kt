/*
 * Loads the decide to edit, then publishes it. Id 0 skips the database, and an id with no row
 * keeps the current editingDecide.
 */
package com.cs.randomnumber.vms

import androidx.lifecycle.viewModelScope
import app.viewmodel.DecideEditViewModel
import com.cs.randomnumber.repo.db.DbRepo
import kotlinx.coroutines.launch

fun DecideEditViewModel.load(id: Long) = viewModelScope.launch {
    if (id == 0.toLong()) {
        publishDecide()
        return@launch
    }
    DbRepo.db.decideDao().findById(id)?.let { decide ->
        editingDecide = decide
    }
    publishDecide()
}
