// Stand-in for the analytics SDK's page statistics (the SDK is served by no registry): only the
// members the app calls. It records the page collection mode and sends nothing.
package com.umeng.analytics

object MobclickAgent {
    enum class PageMode { AUTO }

    var pageMode: PageMode? = null
        private set

    fun setPageCollectionMode(mode: PageMode) {
        pageMode = mode
    }
}
