package g.e.a.a.a.a

import i.a.s
import m.b
import m.d_2
import m.w
import retrofit2.HttpException

/**
 * 普通retrofit请求
 */
class a(@JvmField val a: s<Any>): d_2<Any> {

    override fun a(call: b<Any>, response: w<Any>) {
        // If response.a.d() is false, an HttpException is raised. Otherwise b must be non-null.
        if (response.a.d())
            a.y(response.b!!)
        else a.w(HttpException(response))
    }

    override fun b(call: b<Any>, t: Throwable) {
        a.w(t)
    }
}
