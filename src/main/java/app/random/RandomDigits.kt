/*
 * Builds strings of random decimal digits of a requested length.
 */
package app.random

import kotlin.random.Random

object RandomDigits {
    val NUMBER = (0..9).joinToString("")

    /**
     * 生成随机数字串
     * @param count 数字个数
     * @return 随机数字串
     */
    fun randomDigits(count: Int): String {
        val strBuilder = StringBuilder()

        while (strBuilder.length < count) {
            // Picks a number from 0 to 9 and appends it as one digit, so a count of zero or less
            // gives an empty string.
            val n = kotlin.random.Random.nextInt(0, NUMBER.length)
            strBuilder.append(n)
        }
        return strBuilder.toString()
    }
}
