/*
 * Copies the channel name, version code and package name of the app-wide context into headers on
 * each request that passes through, so AppEnv.init must have run first.
 */
package app.core.http

import app.util.channelName
import app.util.versionCode

import app.core.AppEnv

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        builder.addHeader("channelName", AppEnv.context.channelName)
        builder.addHeader("versionCode", AppEnv.context.versionCode.toString())
        builder.addHeader("packageName", AppEnv.context.packageName)
        return chain.proceed(builder.build())
    }
}
