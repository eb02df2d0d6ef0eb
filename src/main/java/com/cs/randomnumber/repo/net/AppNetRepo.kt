/*
 * Talks to the config and feedback endpoints through one Retrofit service, and its suspend methods
 * turn each outcome into a Rest value instead of throwing. feedBack makes one call and checks ret.
 * getAppVersion and getCommonConfig add a second stage: they cast the returned data to a map and
 * parse its "val" text as JSON into the target type. Network, cancellation, cast and parse errors
 * each become a failure with its own user message.
 */
package com.cs.randomnumber.repo.net

import app.feedback.FeedbackUrl
import app.network.ApiService
import app.network.serverUrl
import app.settings.JsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.gartano.base.bean.AppVersionBean
import com.gartano.base.bean.Rest
import com.gartano.base.net.BaseNetRepo
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.ParameterizedType
import java.util.concurrent.CancellationException

/**
 * Being an object, it builds api once, on first use, by passing true to BaseNetRepo and reusing
 * the client it supplies.
 */
internal object AppNetRepo : BaseNetRepo<ApiService>(true) {

    // The service interface is taken from the generic argument of BaseNetRepo
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val api: ApiService = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .client(client)
        .baseUrl(serverUrl("https://service.example/translate/"))
        .build()
        .create((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<ApiService>)

    /** A config entry by key, read from the config path under the base URL. */
    private fun ApiService.queryConfig(key: String) = queryCheck("config/query", key)

    /** The raw response for one config key, such as "audit_version". */
    fun getCommonConfig(key: String) = api.queryConfig(key)

    /**
     * Sends content and contact to FeedbackUrl.saveUrl. A ret of 0 counts as success and the data
     * is then required to be non-null; a null throws inside the try and comes back as the generic
     * failure.
     */
    suspend fun feedBack(
        content: String,
        contact: String
    ): Rest<String> {
        return try {
            api.submitFeedback(FeedbackUrl.saveUrl, content, contact).await().let {
                if (it.ret != 0) Rest.failure<String>(msg = it.msg, deverMsg = "$it")
                else Rest.success(it.data!!)
            }
        } catch (e: CancellationException) {
            // This catch must stay above the Exception one. CancellationException is an
            // IllegalStateException, so the general branch would otherwise take it and show the
            // network message.
            e.printStackTrace()
            Rest.failure<String>(e, "已取消", deverMsg = e.message)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.failure<String>(e, "请求失败，请查看网络是否正常。", deverMsg = e.message)
        }
    }

    /**
     * Local T subclasses TypeToken so the full generic type survives erasure and can be handed to
     * JsonUtils.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getAppVersion(): Rest<AppVersionBean> {
        // Type token for parsing the "val" field
        class T : TypeToken<AppVersionBean>()
        // The first stage mirrors feedBack. rest is typed Rest<*> because it later holds the
        // parsed bean in place of the raw data.
        var rest: Rest<*> = try {
            api.queryConfig(key = "app_version_info").await().let {
                if (it.ret != 0) Rest.failure<AppVersionBean>(msg = it.msg, deverMsg = "$it")
                else Rest.success(it.data!!)
            }
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.failure<AppVersionBean>(e, "已取消", deverMsg = e.message)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.failure<AppVersionBean>(e, "请求失败，请查看网络是否正常。", deverMsg = e.message)
        }
        if (rest.isSuccess) {
            rest = try {
                // A non-map payload throws ClassCastException here, and the outer catch reports it
                // as bad server data along with the first-stage result.
                val value = rest.value as Map<*, *>
                // Parse errors become null, so they yield a failure carrying the raw "val" text
                // instead of reaching the outer catch.
                val parsed = try {
                    JsonUtils.toObject<AppVersionBean>(value["val"].toString(), T().type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                parsed
                    ?.let { Rest.success(it) }
                    ?: Rest.failure<AppVersionBean>(Exception(value["val"].toString()), "数据异常")
            } catch (e: Exception) {
                Rest.failure<AppVersionBean>(e, "服务器数据异常，请稍后再试", deverMsg = rest.toString())
            }
        } else {
            // A first-stage failure is passed on through Rest.fromResult under the bean type.
            rest = Rest.fromResult<AppVersionBean>(rest)
        }
        return rest as Rest<AppVersionBean>
    }

    /**
     * Runs the same two stages as getAppVersion for the "common_config" key and parses "val" into
     * a string-keyed map. The getCommonConfig(key) overload differs: it returns the request object
     * without awaiting it.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getCommonConfig(): Rest<Map<String, Any>> {
        // Type token for parsing the "val" field
        class T : TypeToken<Map<String, Any>>()
        var rest: Rest<*> = try {
            api.queryConfig(key = "common_config").await().let {
                if (it.ret != 0) Rest.failure<Map<String, Any>>(msg = it.msg, deverMsg = "$it")
                else Rest.success(it.data!!)
            }
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.failure<Map<String, Any>>(e, "已取消", deverMsg = e.message)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.failure<Map<String, Any>>(e, "请求失败，请查看网络是否正常。", deverMsg = e.message)
        }
        if (rest.isSuccess) {
            rest = try {
                val value = rest.value as Map<*, *>
                val parsed = try {
                    JsonUtils.toObject<Map<String, Any>>(value["val"].toString(), T().type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                parsed
                    ?.let { Rest.success(it) }
                    ?: Rest.failure<Map<String, Any>>(Exception(value["val"].toString()), "数据异常")
            } catch (e: Exception) {
                Rest.failure<Map<String, Any>>(e, "服务器数据异常，请稍后再试", deverMsg = rest.toString())
            }
        } else {
            rest = Rest.fromResult<Map<String, Any>>(rest)
        }
        return rest as Rest<Map<String, Any>>
    }

}
