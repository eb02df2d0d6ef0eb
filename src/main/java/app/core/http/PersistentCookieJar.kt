/*
 * Keeps cookies in memory per request host inside a shared CookieStore and mirrors them to its
 * SharedPreferences. Saving stores or drops each cookie under a name@domain key, then writes the
 * host's comma-joined key list and the serialized cookie; loading returns all cookies stored for
 * the URL's exact host.
 */
package app.core.http

import android.content.SharedPreferences
import android.text.TextUtils

import com.gartano.base.net.SerializableOkHttpCookies

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

/**
 * 持久化Cookie
 */
class PersistentCookieJar : CookieJar {
    private val cookieStore: CookieStore

    /**
     * All jars share one lazily created CookieStore instance, so cookies saved through one jar are
     * visible to the others.
     */
    init {
        if (CookieStore.instance == null) {
            CookieStore.instance = CookieStore()
        }
        cookieStore = CookieStore.instance!!
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val ret = ArrayList<Cookie>()
        if (cookieStore.cookies.containsKey(url.host)) {
            ret.addAll(cookieStore.cookies[url.host]!!.values)
        }
        return ret
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        for (cookie in cookies) {
            synchronized(cookieStore) {
                // Name and domain form the key, so cookie "sid" for domain "d" becomes "sid@d",
                // and a later cookie with the same pair replaces it.
                val key = "${cookie.name}@${cookie.domain}"
                // Only persistent cookies can count as expired; session cookies always go into the
                // store.
                if (cookie.persistent && cookie.expiresAt <= System.currentTimeMillis()) {
                    // expired
                    if (cookieStore.cookies.containsKey(url.host)) {
                        cookieStore.cookies[url.host]!!.remove(key)
                    }
                } else {
                    if (!cookieStore.cookies.containsKey(url.host)) {
                        cookieStore.cookies[url.host] = ConcurrentHashMap()
                    }
                    cookieStore.cookies[url.host]!![key] = cookie
                }

                if (cookieStore.cookies[url.host] != null) {
                    val editor: SharedPreferences.Editor = cookieStore.prefs.edit()
                    editor.putString(url.host, TextUtils.join(",", cookieStore.cookies[url.host]!!.keys))
                    editor.putString(key, cookieStore.serialize(SerializableOkHttpCookies(cookie)))
                    editor.apply()
                }
            }
        }
    }
}
