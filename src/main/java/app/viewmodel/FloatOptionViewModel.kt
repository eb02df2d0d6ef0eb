/*
 * Keeps an optional FloatRandomOption plus LiveData for publishing options and for a Rest<Long>
 * save result, with no logic.
 */
package app.viewmodel

import com.cs.randomnumber.random.FloatRandomOption
import com.gartano.base.bean.Rest
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FloatOptionViewModel: ViewModel() {

    var option: FloatRandomOption? = null

    var optionLive = MutableLiveData<FloatRandomOption>()

    val saveResult = MutableLiveData<Rest<Long>>()
}
