/*
 * Captures the ArrayList<DecideItem> generic type so Gson can deserialize lists.
 */
package app.decide

import com.cs.randomnumber.decide.DecideItem
import com.google.gson.reflect.TypeToken

class DecideItemListType : TypeToken<ArrayList<DecideItem>>() {}
