/*
 * Provides static helpers, exposed to Java through @JvmStatic, that concatenate or append values
 * into text, write log lines and create Ref holders. The builder-taking methods append to the
 * caller's StringBuilder, which keeps the added text, and return its whole content. The start
 * methods return a fresh StringBuilder.
 */
package app.text

import android.net.Uri
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import app.common.ResultChecks

import com.tencent.smtt.utils.TbsLog
import com.umeng.commonsdk.debug.UMLogUtils

import kotlin.jvm.internal.Ref

import org.xmlpull.v1.XmlPullParser

object TextHelper {

    /**
     * Maps value linearly from a range starting at oldMin to one starting at newMin; e.g. value 5,
     * oldMin 2, scale 10, newMin 100 gives (5-2)*10+100 = 130.
     */
    @JvmStatic
    fun scaleValue(value: Float, oldMin: Float, scale: Float, newMin: Float): Float {
        return (value - oldMin) * scale + newMin
    }

    @JvmStatic
    fun appendRecyclerState(recyclerView: RecyclerView, builder: StringBuilder): String {
        builder.append(recyclerView.toString())
        return builder.toString()
    }

    @JvmStatic
    fun concatTwo(value: String, suffix: String): String = value + suffix

    @JvmStatic
    fun concatThree(prefix: String, value: String, suffix: String): String {
        return prefix + value + suffix
    }

    @JvmStatic
    fun appendUrl(value: String, builder: StringBuilder): String {
        // Appends the text UMLogUtils.makeUrl returns for value, not value itself.
        builder.append(UMLogUtils.makeUrl(value))
        return builder.toString()
    }

    @JvmStatic
    fun appendIntAndText(builder: StringBuilder, value: Int, suffix: String): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun appendTwoTexts(builder: StringBuilder, prefix: String, suffix: String): String {
        builder.append(prefix)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun appendParserPosition(
        parser: XmlPullParser,
        builder: StringBuilder,
        suffix: String,
    ): String {
        builder.append(parser.positionDescription)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun startBuilder(value: String): StringBuilder = StringBuilder().append(value)

    @JvmStatic
    fun startBuilderWithInt(value: String, number: Int, suffix: String): StringBuilder {
        return StringBuilder().append(value).append(number).append(suffix)
    }

    @JvmStatic
    fun startBuilderTwo(value: String, suffix: String): StringBuilder {
        return StringBuilder().append(value).append(suffix)
    }

    /**
     * Passes value to ResultChecks.checkResult, then returns a new IntRef whose element starts at
     * 0, unrelated to value.
     */
    @JvmStatic
    fun requireIntRef(value: Any?): Ref.IntRef {
        ResultChecks.checkResult(value)
        return Ref.IntRef()
    }

    @JvmStatic
    fun appendClassName(
        clazz: Class<*>,
        builder: StringBuilder,
        prefix: String,
        suffix: String,
    ): String {
        // The simple class name is appended twice, once before prefix and once before suffix; e.g.
        // String with prefix " is " and suffix "." gives "String is String.".
        builder.append(clazz.simpleName)
        builder.append(prefix)
        builder.append(clazz.simpleName)
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * Returns a new ObjectRef whose element starts as null, after checkResult runs on value.
     */
    @JvmStatic
    fun requireObjectRef(value: Any?): Ref.ObjectRef<Any?> {
        ResultChecks.checkResult(value)
        return Ref.ObjectRef()
    }

    /**
     * The exception is joined to the message through its toString rather than passed as Log.e's
     * throwable argument, so no stack trace is logged.
     */
    @JvmStatic
    fun logError(value: String, throwable: Exception, tag: String) {
        Log.e(tag, value + throwable)
    }

    @JvmStatic
    fun logThrowable(value: String, throwable: Throwable, tag: String) {
        Log.e(tag, value + throwable)
    }

    @JvmStatic
    fun logTbsInfo(value: String, enabled: Boolean, tag: String) {
        TbsLog.i(tag, value + enabled)
    }

    @JvmStatic
    fun concatInt(value: String, number: Int): String = value + number

    @JvmStatic
    fun concatIntText(value: String, number: Int, suffix: String): String = value + number + suffix

    /**
     * Concatenation runs left to right as strings, so the two Ints are never summed; e.g. "a", 1,
     * "b", 2 gives "a1b2".
     */
    @JvmStatic
    fun concatIntTextInt(prefix: String, value: Int, middle: String, suffix: Int): String {
        return prefix + value + middle + suffix
    }

    @JvmStatic
    fun concatLong(value: String, number: Long): String = value + number

    @JvmStatic
    fun concatUri(value: String, uri: Uri): String = value + uri

    @JvmStatic
    fun concatFragment(prefix: String, fragment: Fragment, suffix: String): String = prefix + fragment + suffix

    /**
     * A null number is rendered as the text "null".
     */
    @JvmStatic
    fun concatObject(value: String, number: Any?): String = value + number
}
