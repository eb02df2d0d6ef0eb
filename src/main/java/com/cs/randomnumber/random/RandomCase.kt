/*
 * Builds random values for a set of categories, each constant carrying its RandomCat group and a
 * display label. readData builds a candidate list from an asset or a fixed list, and random turns
 * a list into one result. The base random picks a list element, while constants that override
 * random generate values from kotlin.random.Random and ignore the list. Color and lottery results
 * are returned as spanned text from SpanBuilder.
 */
package com.cs.randomnumber.random

import android.content.Context
import android.text.style.ForegroundColorSpan
import app.settings.AssetReader
import app.base.core.utils.Base64Compat
import app.settings.SpannedTextInfo
import app.random.RandomDigits
import com.gartano.base.utils.SpanBuilder
import java.nio.charset.StandardCharsets
import kotlin.random.Random
import support.ext.toHex

enum class RandomCase(val cat: RandomCat, val display: String) {
    CITY(RandomCat.ADDRESS, "城市") {
        override fun readData(context: Context): List<String> {
            // lines of the four municipalities are left out
            val regex = Regex("天津|北京|上海|重庆")
            // The !! throws if the asset cannot be read. toSet drops duplicate lines before
            // filtering, and each kept line is cut at its commas, joining the first two fields
            // with a dash, so "a,b,c" becomes "a-b".
            return AssetReader.readAsset(context, "area.data")!!
                .split("\n")
                .toSet()
                .filterNot { it.contains(regex) }
                .map { it.split(",").let { l -> l[0] + "-" + l[1] } }
        }
    },
    COUNTRY(RandomCat.ADDRESS, "国家和地区") {
        override fun readData(context: Context): List<String> {
            return AssetReader.readAsset(context, "iso-3166-1.data")!!.split("\n").toSet().map {
                // Each line is Base64 text. After decoding, only the part after the last comma is
                // kept; with no comma, lastIndexOf gives -1 and the whole string is kept.
                Base64Compat.getDecoder().decode(it)
                    .toString(StandardCharsets.UTF_8)
                    .let { s ->
                        s.substring(s.lastIndexOf(",") + 1)
                    }
            }
        }
    },
    PHONE(RandomCat.ADDRESS, "电话") {
        override fun random(list: List<String>?): CharSequence {
            // A null or empty list gives the failure text; otherwise the result is a random prefix
            // followed by RandomDigits.randomDigits(8).
            val p = list?.randomOrNull() ?: return "随机失败"
            return p + RandomDigits.randomDigits(8)
        }

        override fun readData(context: Context): List<String> {
            return listOf(
                "133", "153", "189", "180", "181",
                "177", "173", "199", "174", "141",
                "139", "138", "137", "136", "135",
                "134", "159", "158", "157", "150",
                "151", "152", "147", "188", "187",
                "182", "183", "184", "178", "198",
                "130", "131", "132", "146", "156",
                "155", "166", "186", "185", "145",
                "175", "176", "170", "171"
            )
        }
    },
    EMAIL(RandomCat.ADDRESS, "邮箱") {
        override fun random(list: List<String>?): CharSequence {
            val p = list?.randomOrNull() ?: return "随机失败"
            // contains matches any domain that has qq in it. Those get an all-digit local part 7
            // to 9 long, because nextInt excludes 10, and the whole string is redrawn while it
            // starts with 0.
            val t = if (p.contains("qq")) {
                var s: String
                do {
                    s = RandomDigits.randomDigits(Random.nextInt(7, 10))
                } while (s.startsWith("0"))
                s
            } else {
                // Other domains get 3 to 5 characters, each drawn on its own from
                // RandomDigits.NUMBER followed by the lowercase letters, so characters may repeat.
                val length = Random.nextInt(3, 6)
                val seg = StringBuilder(RandomDigits.NUMBER).append("abcdefghijklmnopqrstuvwxyz").toString()
                val sb = StringBuilder()
                while (sb.length < length) {
                    sb.append(seg[Random.nextInt(seg.length)])
                }
                sb.toString()
            }
            return "$t@$p"
        }

        override fun readData(context: Context): List<String> {
            return listOf("qq.com", "126.com", "163.com", "gmail.com")
        }
    },
    IPV4(RandomCat.IT, "IPV4") {
        override fun random(list: List<String>?): CharSequence {
            // IntArray(4) only sets the count. Each octet is drawn on its own from 1 to 253,
            // because nextInt excludes 254.
            return IntArray(4).map { Random.nextInt(1, 254) }.joinToString(".")
        }
    },
    IPV6(RandomCat.IT, "IPV6") {
        override fun random(list: List<String>?): CharSequence {
            return Array(8) {
                // Each of the eight colon-separated groups joins two values from 0 to 255, each
                // formatted by toHex(2).
                Random.nextInt(0, 256).toHex(2) + Random.nextInt(0, 256).toHex(2)
            }.joinToString(":")
        }
    },
    MAC(RandomCat.IT, "MAC地址") {
        override fun random(list: List<String>?): CharSequence {
            return Array(6) { Random.nextInt(0, 256).toHex(2) }
                .joinToString(":")
        }
    },
    PHONE_TYPE(RandomCat.IT, "手机型号") {
        override fun readData(context: Context): List<String>? {
            // Unlike COUNTRY, a missing asset gives null here instead of throwing, and each line
            // is decoded from Base64 whole.
            return AssetReader.readAsset(context, "mobile_models.data")
                ?.split("\n")
                ?.map {
                    Base64Compat.getDecoder()
                        .decode(it)
                        .toString(StandardCharsets.UTF_8)
                }
        }
    },
    RGB_COLOR(RandomCat.IT, "RBG颜色") {
        override fun random(list: List<String>?): CharSequence {
            val r = Random.nextInt(0, 256)
            val g = Random.nextInt(0, 256)
            val b = Random.nextInt(0, 256)
            val value = "$r,$g,$b"
            val textInfo = SpannedTextInfo(
                value,
                spans = listOf(
                    ForegroundColorSpan(
                        -0x1000000
                            or (r shl 16)
                            or (g shl 8)
                            or b
                    )
                )
            )
            return SpanBuilder().also { it.append(textInfo) }.build()
        }
    },
    HEX_COLOR(RandomCat.IT, "HEX颜色") {
        override fun random(list: List<String>?): CharSequence {
            val r = Random.nextInt(0, 256)
            val g = Random.nextInt(0, 256)
            val b = Random.nextInt(0, 256)
            // The span below packs the same ARGB value as in RGB_COLOR.
            val value = "#${
                r.toHex(2)
            }${
                g.toHex(2)
            }${
                b.toHex(2)
            }"
            return SpanBuilder().also {
                it.append(
                    SpannedTextInfo(
                        value,
                        listOf(
                            ForegroundColorSpan(
                                -0x1000000
                                    or (r shl 16)
                                    or (g shl 8)
                                    or b
                            )
                        )
                    )
                )
            }.build()
        }
    },
    COLLEGE(RandomCat.OTHER, "高校") {
        override fun readData(context: Context): List<String>? {
            return AssetReader.readAsset(context, "college.data")
                ?.split("\n")
                ?.filter { it.isNotBlank() }
        }
    },
    LOTTERY(RandomCat.OTHER, "双色球") {
        override fun random(list: List<String>?): CharSequence {
            // Six distinct red numbers from 1 to 33. The blue number is from 1 to 16, because
            // nextInt's upper bound is exclusive.
            val redBalls = (1..33).shuffled().take(6)
                .joinToString(",")
            val blueBall = Random.nextInt(1, 17).toString()
            // Only the numbers carry color spans; the labels are appended as plain text.
            return SpanBuilder().also {
                it.append("红球：")
                it.append(redBalls, listOf(ForegroundColorSpan(-0x10000)))
                it.append(" 蓝球：")
                it.append(blueBall, listOf(ForegroundColorSpan(-0x9dff12)))
            }.build()
        }
    };

    open fun random(list: List<String>?): CharSequence {
        // randomOrNull returns null for both a null list and an empty list, so both fall back to
        // the failure text and nothing throws.
        return list?.randomOrNull() ?: "生成失败"
    }

    open fun readData(context: Context): List<String>? = null

    companion object
}
