package app.viewmodel

import com.gartano.base.BaseViewModel
import com.gartano.base.bean.Rest
import f.n.r

/**
 * Holds a text result or a failure as a Rest.
 */
class TextResultViewModel: BaseViewModel() {
    var result = r<Rest<String>>()
}
