package app.settings

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.Type

/**
 * @description: 用于JSON处理的工具
 */
object JsonUtils {


    /**
     * @description 用于Json解析的一个唯一的Gson对象
     */
    val gson: Gson = Gson()

    /**
     * @description 判断字符串是否不为空
     * @param string 需要判断的字符串
     */
    fun isNotEmpty(string: String?): Boolean {
        // Only null and "" are empty; whitespace counts as content.
        return string != null && string.length > 0
    }

    /**
     * @description 判断集合是否不为空
     * @param collection 需要判断的集合地对象
     */
    fun <T> isCollectionNotEmpty(collection: Collection<T>?): Boolean {
        return collection != null && !collection.isEmpty()
    }

    /**
     * @description 返回集合的长度
     * @param collection 需要判断的集合地对象
     */
    fun collectionSize(collection: Collection<*>?): Int {
        // A null collection counts as size 0.
        return collection?.size ?: 0
    }

    /**
     * @description 将调用对象转换为JSON字符串返回
     */
    fun Any.toJson(): String {
        // Uses the runtime class, so subclass fields are written, but generic type arguments are
        // erased.
        val type: Type = this.javaClass
        val writer = StringWriter()
        try {
            gson.toJson(
                this, type, gson.newJsonWriter(writer)
            )
        } catch (e: IOException) {
            // IOException is rethrown as Gson's unchecked JsonIOException.
            throw JsonIOException(e)
        }
        return writer.toString()
    }

    /**
     * The form callers use as JsonUtils.toJson(value); the JVM name keeps it apart from Any.toJson().
     */
    @JvmName("toJsonOf")
    fun toJson(value: Any): String = value.toJson()

    /**
     * Parses JSON into T, keeping T's generic arguments; null or "" gives null.
     */
    inline fun <reified T> fromJson(json: String?): T? =
        gson.fromJson<T>(json, object : TypeToken<T>() {}.type)

    /**
     * Parses JSON into the given type; null or "" gives null.
     */
    fun <T> toObject(json: String?, type: Type): T? = gson.fromJson<T>(json, type)
}
