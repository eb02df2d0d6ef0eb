/*
 * Wraps a server reply as a ret code, a message and an optional payload.
 */
package com.gartano.base.bean

import androidx.annotation.Keep

@Keep
class BaseResp<T>(var ret: Int,
                  var msg: String,
                  var data: T?) {

    override fun toString(): String {
        return "ret=${ret},msg=${msg}, data=${data}"
    }

    /**
     * Only ret 0 counts as success.
     */
    val success: Boolean get() = ret == 0

}
