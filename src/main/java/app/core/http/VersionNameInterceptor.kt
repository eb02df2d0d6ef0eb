/*
 * Rebuilds every outgoing request with a versionName header that holds the app's version name,
 * then passes that copy down the chain.
 */
package app.core.http

import app.core.AppEnv
import app.util.versionName
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The second header interceptor, added after the cookie jar: it adds the version name beside the
 * channel, version code and package that HeaderInterceptor sends.
 */
class VersionNameInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces any existing value.
        val request = chain.request().newBuilder()
            .addHeader("versionName", AppEnv.context.versionName)
            .build()
        return chain.proceed(request)
    }
}
