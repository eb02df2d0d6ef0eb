/*
 * Awaits a BaseResp and turns it into a Rest. Ret 0 becomes a success holding the data, and other
 * codes become failures carrying msg. Cancellation or any other exception becomes a failure with a
 * fixed message.
 */
package com.gartano.base.bean

import kotlinx.coroutines.Deferred
import java.util.concurrent.CancellationException

suspend fun <T> Deferred<BaseResp<T>>.fromDefered(): Rest<T> {
    return try {
        val resp = await()
        if (resp.ret == 0) {
            // A ret-0 reply with null data throws here, and the generic catch below turns that
            // into a network failure.
            return Rest.success(resp.data!!)
        } else {
            Rest.failure(msg = resp.msg, deverMsg = resp.toString())
        }
    } catch (ce: CancellationException) {
        ce.printStackTrace()
        return Rest.failure(ce, "已取消", ce.message)
    } catch (e: Exception) {
        e.printStackTrace()
        return Rest.failure(e, "请求失败，请查看网络是否正常。", e.message)
    }
}
