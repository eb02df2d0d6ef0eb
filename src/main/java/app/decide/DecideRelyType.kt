/*
 * Captures the DecideRely type as a Gson TypeToken for deserialization.
 */
package app.decide

import com.cs.randomnumber.decide.DecideRely
import com.google.gson.reflect.TypeToken

class DecideRelyType : TypeToken<DecideRely>() {}
