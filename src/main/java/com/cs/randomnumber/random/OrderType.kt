/*
 * Ordering choices for generated numbers, each with a display label.
 */
package com.cs.randomnumber.random

import androidx.annotation.Keep

@Keep
enum class OrderType(var display: String) {
    RANDOM("随机"), ASCEND("从小到大"), DESCEND("从大到小");

    companion object
}
