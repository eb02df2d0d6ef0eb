package app.feedback

import app.network.serverUrl

object FeedbackUrl {
    /**
     * rootUrl is a compile-time constant, while saveUrl is built when the object first loads, through
     * the server setting serverUrl reads.
     */
    const val rootUrl = "http://appserver.example/translate/" + "/feedback"
    val saveUrl = serverUrl(rootUrl + "/save")
}
