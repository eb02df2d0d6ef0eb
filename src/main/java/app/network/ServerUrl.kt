/*
 * A blank property counts as unset, and trailing slashes on it are dropped so the kept path keeps
 * a single leading slash. A URL that does not begin with letters and :// is returned unchanged.
 */
package app.network

/**
 * The one setting that points the app's server URLs (AppNetRepo's base URL, FeedbackUrl) at another
 * server, such as a stand-in on this machine: the Java system property `random.server`, for example
 * `-Drandom.server=http://127.0.0.1:8080`. It replaces the scheme, host and port of the given URL
 * and keeps its path. Unset, the given URL stays.
 */
fun serverUrl(url: String): String {
    val server = System.getProperty("random.server")?.takeIf { it.isNotBlank() }?.trimEnd('/') ?: return url
    return url.replaceFirst(Regex("^[a-zA-Z]+://[^/]+"), server)
}
