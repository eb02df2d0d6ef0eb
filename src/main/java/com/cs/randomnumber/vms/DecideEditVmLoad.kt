package com.cs.randomnumber.vms

import app.viewmodel.DecideEditViewModel
import com.cs.randomnumber.repo.db.DbRepo

suspend fun DecideEditViewModel.load(id: Long){
    // Id 0 means a new decide, so nothing is looked up.
    if (id == 0.toLong()) {
        publishDecide()
        return
    }
    // An unknown id leaves editingDecide unchanged, but it is still published.
    DbRepo.instance.db.decide().findDecideById(id)?.let { decide ->
        editingDecide = decide
    }
    publishDecide()
}
