package app.network

import com.gartano.base.bean.BaseResp
import i.a.g0
import m.c0.d_2
import m.c0.l_2
import m.c0.p
import m.c0.t

interface ApiService {
    @d_2
    fun queryCheck(@t from: String, @p("ckey") ckey: String): g0<BaseResp<Map<String, Any>>>

    /**
     * The contact argument is tagged contactUs, not contact; keep them in step.
     */
    @l_2
    fun submitFeedback(@t from: String, @p("content") content: String, @p("contactUs") contact: String): g0<BaseResp<String>>
}
