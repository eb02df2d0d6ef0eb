package g.e.a.a.a.a

import i.a.s
import m.b
import m.d_2
import m.w

/**
 * 以完整响应结束请求
 */
class c(@JvmField val a: s<w<Any>>): d_2<Any> {
    /**
     * Every response passes on whole without a status check. Only b reports errors.
     */
    override fun a(call: b<Any>, response: w<Any>) {
        a.y(response)
    }

    override fun b(call: b<Any>, t: Throwable) {
        a.w(t)
    }
}
