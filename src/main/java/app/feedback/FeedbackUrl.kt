package app.feedback

object FeedbackUrl {
    /**
     * rootUrl is a compile-time constant, while saveUrl is built when the object first loads.
     */
    const val rootUrl = "http://appserver.example/translate/" + "/feedback"
    val saveUrl = rootUrl + "/save"
}
