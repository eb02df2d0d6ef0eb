/*
 * Keeps an audit-version configuration that is read from a local key-value store and refreshed
 * from the server by load(). load turns the request into a Rest result, parses the "val" entry of
 * the response data as JSON into AuditConfig, and only on success replaces config and saves it
 * under "versions". A failed refresh leaves the previous config in place.
 */
package com.cs.randomnumber.manager

import app.settings.JsonUtils
import app.settings.KeyValueStore
import com.cs.randomnumber.App
import com.cs.randomnumber.repo.net.AppNetRepo
import com.gartano.base.bean.Rest
import java.util.concurrent.CancellationException

object AuditVersionManager {

    private val preferences = KeyValueStore(
        "audit_version",
        App.context
    )

    /**
     * Parsed from the stored JSON the first time the object is used. It stays null until a stored
     * value or a successful load provides one.
     */
    var config: AuditConfig? = JsonUtils.fromJson<AuditConfig>(
        preferences.get("versions", "") ?: ""
    )
        private set

    /**
     * 配置信息从服务器获取
     */
    suspend fun load(): Boolean {
        val response = try {
            val resp = AppNetRepo.getCommonConfig("audit_version").await()
            // A non-zero ret is treated as a server-side failure even though the request itself
            // completed.
            if (resp.ret != 0)
                Rest.failure(msg = resp.msg, deverMsg = resp.toString())
            else
                Rest.success(resp.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.failure(e, "已取消", e.message)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.failure(e, "请求失败，请查看网络是否正常。", e.message)
        }
        // A parse that yields null and a parse that throws both become failures, each with its own
        // message.
        val rest = if (!response.isSuccess)
            Rest.fromResult(response)
        else
            try {
                (JsonUtils.fromJson<AuditConfig>(response.value!!["val"].toString())?.let { Rest.success(it) }
                    ?: Rest.failure(Exception(response.value!!["val"].toString()), "数据异常"))
            } catch (e: Exception) {
                Rest.failure(e, "服务器数据异常，请稍后再试", response.toString())
            }

        if (rest.isSuccess) {
            config = rest.value!!
            preferences.put("versions", JsonUtils.toJson(config!!))
        }

        return rest.isSuccess
    }
}
