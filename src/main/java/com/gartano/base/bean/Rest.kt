/*
 * Rest carries either a value or failure details: a user message, a developer message and a cause.
 * Success is defined only as a non-null value. The top-level helpers await a Deferred and return
 * failures for thrown exceptions instead of rethrowing them.
 */
package com.gartano.base.bean

import androidx.annotation.Keep
import kotlinx.coroutines.Deferred
import retrofit2.HttpException
import java.util.concurrent.CancellationException

@Keep
class Rest<T>(var value: T?, var msg: String = "", var deverMsg: String? = null, var error: Throwable? = null) {

    fun eq(other: T): Boolean {
        return other == value
    }

    val isSuccess: Boolean get() = value != null
    val isCancle: Boolean get() = error is CancellationException

    companion object {

        fun <T> failure(e: Throwable? = null, msg: String = "", deverMsg: String? = null): Rest<T> {
            return Rest(null, msg, deverMsg, e)
        }

        fun <T> success(value: T): Rest<T> {
            return Rest(value)
        }

        /**
         * Copies only the failure fields, so a result can be retyped as a failure of another type;
         * any value in it is dropped.
         */
        fun <T> fromResult(result: Rest<*>): Rest<T> {
            return Rest(null, result.msg, result.deverMsg, result.error)
        }
    }

}

suspend fun <X, Y> Deferred<X>.fromDefered(block: (X) -> Rest<Y>): Rest<Y> {
    try {
        val resp = await()
        return block(resp)
    } catch (ce: CancellationException) {
        ce.printStackTrace()
        return Rest.failure(ce, "已取消", ce.message)
    } catch (e: Exception) {
        e.printStackTrace()
        return Rest.failure(e, "请求失败，请查看网络是否正常。", e.message?:"")
    }
}

suspend fun <T> Deferred<T>.respFromDefered(): Rest<T> {
    try {
        // A null awaited value still yields a Rest whose isSuccess is false.
        return Rest.success(await())
    } catch (htte: HttpException) {
        return Rest.failure(htte, htte.message?:"")
    } catch (e: Exception) {
        e.printStackTrace()
        return Rest.failure(e, "请求失败，请查看网络是否正常。", e.message?:"")
    }
}
