/*
 * A decision option whose weight falls back to 1 when it is zero or negative, so every option
 * stays selectable.
 */
package com.cs.randomnumber.decide

import androidx.annotation.Keep
import app.random.Weighted

/**
 * 选项
 */
@Keep
class DecideItem(
    var content: String,
    var weight: Int = 1
) : Weighted {
    override fun weight(): Int {
        return if (weight <= 0) 1 else weight
    }
}
