/*
 * Rebuilds per-host cookie maps from the "cookies" preferences when the store is constructed, and
 * converts cookies to and from Base64 text of Java object serialization. The whole load happens in
 * the constructor, on the calling thread, and it skips expired or unreadable entries.
 */
package app.core.http

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import app.core.AppEnv
import com.gartano.base.net.SerializableOkHttpCookies
import okhttp3.Cookie
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.ConcurrentHashMap

/**
 * The cookies of PersistentCookieJar: host to ("name@domain" to cookie) in memory, kept in the
 * "cookies" preferences as host to comma-joined keys and key to serialized cookie, and read back
 * from there when the store is made.
 */
class CookieStore {
    val prefs: SharedPreferences = AppEnv.context.getSharedPreferences("cookies", Context.MODE_PRIVATE)
    val cookies = ConcurrentHashMap<String, ConcurrentHashMap<String, Cookie>>()

    init {
        // Taken once, so every cookie is judged against the same instant. A cookie whose expiresAt
        // equals now is dropped.
        val now = System.currentTimeMillis()
        for ((host, keys) in prefs.all) {
            // Cookie entries are keyed "name@domain"; the other entries list a host's keys.
            if (host.contains('@') || keys !is String) continue
            val hostCookies = ConcurrentHashMap<String, Cookie>()
            for (key in keys.split(',')) {
                // A missing or undecodable entry skips only that key.
                val cookie = prefs.getString(key, null)?.let { deserialize(it) } ?: continue
                if (cookie.expiresAt > now) hostCookies[key] = cookie
            }
            // A host is kept even when none of its cookies survive, as an empty map.
            cookies[host] = hostCookies
        }
    }

    fun serialize(cookie: SerializableOkHttpCookies): String {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(cookie) }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
    }

    private fun deserialize(text: String): Cookie? = try {
        // Any exception, including a failed cast or truncated text, yields null.
        ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP))).use {
            (it.readObject() as SerializableOkHttpCookies).getCookies()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    companion object {
        /**
         * Starts null, and nothing in this class assigns it.
         */
        var instance: CookieStore? = null
    }
}
