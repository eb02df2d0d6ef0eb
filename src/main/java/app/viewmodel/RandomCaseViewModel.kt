/*
 * Keeps string lists keyed by RandomCase in insertion order, and a LiveData for a text message.
 */
package app.viewmodel

import com.cs.randomnumber.random.RandomCase
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 随机情景
 */
class RandomCaseViewModel: ViewModel() {
    val optionsByCase = LinkedHashMap<RandomCase, List<String>>()
    val message = MutableLiveData<CharSequence>()
}
