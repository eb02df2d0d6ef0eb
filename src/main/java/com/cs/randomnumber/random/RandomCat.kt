/*
 * Groups the random generators, each category with its display label.
 */
package com.cs.randomnumber.random

enum class RandomCat(val display: String) {
    ADDRESS("位置和信息"),
    IT("计算机"),
    OTHER("其他")
}
