package app.viewmodel

import com.cs.randomnumber.random.IntRandomOption
import com.gartano.base.bean.Rest
import f.n.r
import f.n.y

/**
 * 整数随机数
 */
class IntOptionViewModel: y() {

    /**
     * Stays null until assigned, so readers must handle the unset case.
     */
    var option: IntRandomOption? = null

    var optionLive = r<IntRandomOption>()

    val saveResult = r<Rest<Long>>()
}
