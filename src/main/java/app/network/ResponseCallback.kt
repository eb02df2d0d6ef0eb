/*
 * The awaiting caller gets the Response itself and must check its status: a 404 completes the
 * deferred normally, and only a failure passed to onFailure makes the await throw.
 */
package app.network

import kotlinx.coroutines.CompletableDeferred
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 以完整响应结束请求
 */
class ResponseCallback(@JvmField val deferred: CompletableDeferred<Response<Any>>): Callback<Any> {
    /**
     * Every response passes on whole without a status check. Only onFailure reports errors.
     */
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        deferred.complete(response)
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        deferred.completeExceptionally(t)
    }
}
