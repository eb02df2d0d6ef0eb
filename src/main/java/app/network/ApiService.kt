/*
 * Declares Retrofit endpoints whose full URL the caller passes through @Url. Each returns a
 * Deferred response to await, and its arguments are sent as query parameters.
 */
package app.network

import com.gartano.base.bean.BaseResp
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {
    @GET
    fun queryCheck(@Url from: String, @Query("ckey") ckey: String): Deferred<BaseResp<Map<String, Any>>>

    @POST
    fun submitFeedback(@Url from: String, @Query("content") content: String, @Query("contactUs") contact: String): Deferred<BaseResp<String>>
}
