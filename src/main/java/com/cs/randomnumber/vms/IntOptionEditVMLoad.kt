/*
 * Loads the option with this id from the database into the view model's option, then publishes
 * that same object through optionLive.
 */
package com.cs.randomnumber.vms

import app.viewmodel.IntOptionViewModel
import com.cs.randomnumber.random.IntRandomOption
import com.cs.randomnumber.repo.db.DbRepo

suspend fun IntOptionViewModel.loadOption(id: Long) {
    // A missing id gives a fresh default option, so option is never left null here.
    option =
            DbRepo.db.intOptionDao().findById(id) ?: IntRandomOption()
    // LiveData.value may only be set on the main thread, so callers must run this on the main
    // dispatcher once findById returns.
    this.optionLive.value = option
}
