package com.cs.randomnumber.decide

import androidx.annotation.Keep

/**
 * 代表此模板 依赖于某个模板ID
 */
@Keep
class DecideRely(
    val relyId: Long,
    val relyType: Int = 1,
    val relyUserName: String = "系统模板"
)
