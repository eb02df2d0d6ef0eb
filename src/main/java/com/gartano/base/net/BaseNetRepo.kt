/*
 * Lazily builds the OkHttp client that repository subclasses share, with fixed connect, read and
 * write timeouts, a header interceptor first and a version-name interceptor last, plus a
 * persistent cookie jar only when cookiesEnabled is true.
 */
package com.gartano.base.net

import app.core.http.HeaderInterceptor
import app.core.http.VersionNameInterceptor
import app.core.http.PersistentCookieJar
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

abstract class BaseNetRepo<T>(val cookiesEnabled: Boolean) {
    /**
     * The lazy delegate calls newClient once, on first access, so subclasses can override
     * newClient to change the setup.
     */
    protected open val client by lazy {
        newClient()
    }

    protected open fun newClient() = OkHttpClient.Builder().apply {
            connectTimeout(5, TimeUnit.SECONDS)
            readTimeout(10, TimeUnit.SECONDS)
            writeTimeout(20, TimeUnit.SECONDS)
            addInterceptor(HeaderInterceptor())
            if (cookiesEnabled) {
                cookieJar(PersistentCookieJar())
            }
            addInterceptor(VersionNameInterceptor())
        }.build()

}
