/*
 * Adds a LiveData carrying a Rest<String> text result to BaseViewModel.
 */
package app.viewmodel

import com.gartano.base.BaseViewModel
import com.gartano.base.bean.Rest
import androidx.lifecycle.MutableLiveData

class TextResultViewModel: BaseViewModel() {
    var result = MutableLiveData<Rest<String>>()
}
