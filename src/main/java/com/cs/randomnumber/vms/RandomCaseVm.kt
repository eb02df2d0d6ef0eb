/*
 * Adds a random action to RandomCaseViewModel. On the IO dispatcher it gets the case's option list
 * from optionsByCase, or reads and stores it under a lock on the view model, then posts the case's
 * random result to message.
 */
package com.cs.randomnumber.vms

import androidx.lifecycle.viewModelScope
import app.viewmodel.RandomCaseViewModel
import com.cs.randomnumber.App
import com.cs.randomnumber.random.RandomCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun RandomCaseViewModel.random(randomCase: RandomCase) {
    viewModelScope.launch {
        withContext(Dispatchers.IO) {
            // Options are read once per case and cached afterwards
            val strings: List<String>? = synchronized(this@random) {
                var list = optionsByCase[randomCase]
                if (list == null) {
                    // If readData returns null, nothing is stored and random receives null, so a
                    // later call tries the read again.
                    list = randomCase.readData(App.context) ?: return@synchronized null
                    optionsByCase[randomCase] = list
                }
                list
            }
            message.postValue(randomCase.random(strings))
        }
    }
}
