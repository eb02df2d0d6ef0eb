// Stand-in for the analytics SDK's debug log helper (the SDK is served by no registry): only the
// member the app calls. It hands the value back unchanged.
package com.umeng.commonsdk.debug

object UMLogUtils {
    @JvmStatic
    fun makeUrl(value: String): String = value
}
