package app.viewmodel

import com.cs.randomnumber.random.RandomCase
import f.n.r
import f.n.y

/**
 * 随机情景
 */
class RandomCaseViewModel: y() {
    /**
     * A LinkedHashMap iterates cases in the order they were added.
     */
    val optionsByCase = LinkedHashMap<RandomCase, List<String>>()
    val message = r<CharSequence>()
}
