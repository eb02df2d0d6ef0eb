/*
 * Turns option fields into stored strings and back. Number sets go through Gson as JSON, order
 * types are stored by enum name, and splits are stored as their text. Each from method writes the
 * form that its matching to method reads.
 */
package app.dao

import app.settings.JsonUtils
import com.cs.randomnumber.random.IntSplit
import com.cs.randomnumber.random.OrderType
import com.google.gson.reflect.TypeToken

class OptionConverters {
    fun toNumbers(s: String?): Set<Int>? {
        return if (s != null) {
            try {
                JsonUtils.gson.fromJson<Set<Int>>(s, object : TypeToken<Set<Int>>() {

                }.type)
            } catch (e: Exception) {
                // Malformed JSON is logged and read as null, so one bad row does not make the
                // whole read fail.
                e.printStackTrace()
                null
            }
        } else {
            null
        }
    }

    fun fromNumbers(set: Set<Int>?): String? {
        return set?.let { JsonUtils.toJson(it) }
    }

    fun toOrderType(s: String?): OrderType {
        return if (s != null) {
            // A name that matches no enum constant falls back to RANDOM just as null does, so
            // "SIDEWAYS" also reads as RANDOM.
            OrderType.values().firstOrNull { it.name == s } ?: OrderType.RANDOM
        } else {
            OrderType.RANDOM
        }
    }

    fun fromOrderType(type: OrderType): String {
        return type.name
    }

    fun toSplit(s: String?): IntSplit {
        return if (s == null) IntSplit.DEFAULT else IntSplit.parse(s)
    }

    fun fromSplit(split: IntSplit): String {
        // Stores the split text that toSplit reads back through IntSplit.parse.
        return split.split
    }
}
