/*
 * Runs saveDecide in the view model's scope and puts its result in saveResult.
 */
package com.cs.randomnumber.vms

import androidx.lifecycle.viewModelScope
import app.viewmodel.DecideEditViewModel
import kotlinx.coroutines.launch

fun DecideEditViewModel.save() = viewModelScope.launch {
    saveResult.value = saveDecide()
}
