package app.viewmodel

import com.cs.randomnumber.random.FloatRandomOption
import com.gartano.base.bean.Rest
import f.n.r
import f.n.y

class FloatOptionViewModel: y() {

    /**
     * Stays null until assigned, so readers must handle the unset case.
     */
    var option: FloatRandomOption? = null

    var optionLive = r<FloatRandomOption>()

    val saveResult = r<Rest<Long>>()
}
