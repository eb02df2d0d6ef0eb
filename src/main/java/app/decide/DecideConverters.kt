/*
 * Turns a decide row's rely and items between objects and JSON text, using the shared
 * JsonUtils.gson and the types from DecideRelyType and DecideItemListType. A null rely stays null
 * in both directions, while items are always written and are read back as a mutable list.
 */
package app.decide

import app.settings.JsonUtils
import com.cs.randomnumber.decide.DecideItem
import com.cs.randomnumber.decide.DecideRely

/**
 * The decide table's converter: rely and items are stored as JSON text.
 */
class DecideConverters {
    fun toRelyDb(rely: DecideRely?): String? = rely?.let { JsonUtils.gson.toJson(it, DecideRelyType().type) }

    fun toRelyObj(s: String?): DecideRely? = s?.let { JsonUtils.gson.fromJson<DecideRely>(it, DecideRelyType().type) }

    fun toItemsDb(items: List<DecideItem>): String = JsonUtils.gson.toJson(items, DecideItemListType().type)

    /**
     * A NULL column reads as an empty list, since a Decide always holds one.
     */
    fun toItemsObj(s: String?): MutableList<DecideItem> =
        s?.let { JsonUtils.gson.fromJson<ArrayList<DecideItem>>(it, DecideItemListType().type) } ?: ArrayList()
}
