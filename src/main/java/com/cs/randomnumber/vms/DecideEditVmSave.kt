package com.cs.randomnumber.vms

import app.viewmodel.DecideEditViewModel

suspend fun DecideEditViewModel.save(){
    // saveDecide completes before its result is handed to saveResult.
    saveResult.l(saveDecide())
}
