/*
 * Keeps a nullable IntRandomOption plus LiveData for publishing such options and for a Rest<Long>
 * save result, with no logic.
 */
package app.viewmodel

import com.cs.randomnumber.random.IntRandomOption
import com.gartano.base.bean.Rest
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 整数随机数
 */
class IntOptionViewModel: ViewModel() {

    var option: IntRandomOption? = null

    var optionLive = MutableLiveData<IntRandomOption>()

    val saveResult = MutableLiveData<Rest<Long>>()
}
