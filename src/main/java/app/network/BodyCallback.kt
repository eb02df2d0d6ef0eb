/*
 * Turns a Retrofit callback into a CompletableDeferred that the caller awaits. A 2xx response
 * completes it with its body, while a non-2xx status or a failure passed to onFailure completes it
 * exceptionally, so an await either yields a body or throws.
 */
package app.network

import kotlinx.coroutines.CompletableDeferred
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.HttpException

/**
 * 普通retrofit请求
 */
class BodyCallback(@JvmField val deferred: CompletableDeferred<Any>): Callback<Any> {

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // If response.isSuccessful is false, an HttpException is raised. Otherwise body() must be non-null.
        if (response.isSuccessful)
            deferred.complete(response.body()!!)
        else deferred.completeExceptionally(HttpException(response))
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        deferred.completeExceptionally(t)
    }
}
