/*
 * Saves an option and reports the outcome on saveResult: a success carrying the value
 * insertOrUpdate returned, or a failure with a fixed message.
 */
package com.cs.randomnumber.vms

import app.viewmodel.IntOptionViewModel
import com.cs.randomnumber.random.IntRandomOption
import com.cs.randomnumber.repo.db.DbRepo
import com.gartano.base.bean.Rest

suspend fun IntOptionViewModel.saveOption(o: IntRandomOption){
    // DatabaseTest asserts that insertOrUpdate gives 0 when the option's id has no row to update,
    // so that case reports failure.
    val r = DbRepo.insertOrUpdate(o)
    // Only a result above zero counts as success. Zero or negative reports failure.
    if(r>0){
        // This sets value rather than posting it, so the coroutine must resume on the main thread.
        saveResult.value = Rest.success(r)
    }else{
        saveResult.value = Rest.failure(msg = "失败" )
    }
}
