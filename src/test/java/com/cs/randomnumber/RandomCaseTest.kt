/*
 * Opens the 发现 tab and each random case screen and checks every drawn value against its form or
 * its asset data. The server starts once per class, and before each test both preference stores
 * and AppLauncher's stack are cleared, so every test is a first launch. Data-backed cases are
 * compared with the entries read directly from their asset files, while generated cases are
 * checked by regular expressions, value ranges and the colour span the value is drawn in. The
 * screen size in @Config lets the whole grid fit, so every title is on screen and can be tapped.
 */
package com.cs.randomnumber

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppSettings
import app.prefs.LocalSettings
import app.res.ResourceIds
import com.cs.randomnumber.UserSteps.tapText
import com.cs.randomnumber.UserSteps.texts
import com.cs.randomnumber.random.RandomCase
import com.cs.randomnumber.ui.activities.MainActivity
import com.cs.randomnumber.ui.activities.RandomCaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Base64

/** The 发现 tab and each random case screen (a phone tall enough to show the whole grid). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class RandomCaseTest {
    /**
     * Started once for the class, since the server process lasts across its tests.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            UserSteps.startServer()
        }
    }

    /** The stores and the launcher's stack outlive a test in this JVM: each test starts as a first launch. */
    @Before
    fun firstLaunch() {
        listOf(AppSettings.sp, LocalSettings.sp).forEach { it.preferences.edit().clear().commit() }
        // Clearing the stack keeps activities of an earlier test from being taken as the current
        // screen.
        AppLauncher.stack.clear()
    }

    /**
     * Blank lines are dropped, so only real entries count.
     */
    private fun asset(name: String): List<String> =
        UserSteps.app.assets.open(name).reader().readLines().filter { it.isNotBlank() }

    /**
     * Each line of these assets is Base64 text, decoded here line by line.
     */
    private fun decoded(name: String) = asset(name).map { String(Base64.getDecoder().decode(it)) }

    /**
     * City lines naming a municipality are left out of the city set, and the city set joins
     * province and city with '-' where the asset has ',': "A,B" becomes "A-B".
     */
    private val municipality = Regex("北京|上海|天津|重庆")

    /** What each data-backed case may draw, read from its asset file. */
    private fun assetValues() = mapOf(
        RandomCase.CITY to asset("area.data").filterNot { it.contains(municipality) }.map { it.replace(',', '-') }.toSet(),
        RandomCase.COUNTRY to decoded("iso-3166-1.data").map { it.substringAfterLast(',') }.toSet(),
        RandomCase.PHONE_TYPE to decoded("mobile_models.data").toSet(),
        RandomCase.COLLEGE to asset("college.data").toSet(),
    )

    private fun openFindTab() {
        UserSteps.startAtMain()
        tapText("发现")
        UserSteps.wait(200)
    }

    @Test
    fun findTabListsEveryCaseUnderItsHeader() {
        openFindTab()
        val shown = texts()
        val grid = listOf(
            "位置和信息", "城市", "国家和地区", "电话", "邮箱",
            "计算机", "IPV4", "IPV6", "MAC地址", "手机型号", "RBG颜色", "HEX颜色",
            "其他", "高校", "双色球",
        )
        // The grid is read from its first header to its last case, in the order shown.
        assertEquals(grid, shown.subList(shown.indexOf("位置和信息"), shown.indexOf("双色球") + 1))
        // Headers take the whole row of the 3-column grid, cases one cell.
        val rv = UserSteps.view<RecyclerView>(ResourceIds.rv_random_case)
        val widths = (0 until rv.childCount).map { rv.getChildAt(it) as TextView }.associate { it.text.toString() to it.width }
        assertEquals(rv.width - rv.paddingLeft - rv.paddingRight, widths.getValue("计算机"))
        // Worked example: with 3 columns, a case cell must be narrower than a third of the full
        // row width that a header takes.
        assertTrue(widths.toString(), widths.getValue("IPV4") < widths.getValue("计算机") / 3)
        // A header opens nothing.
        tapText("计算机")
        // The activity on top after the wait is still the main screen.
        assertTrue(UserSteps.wait(200) is MainActivity)
    }

    @Test
    fun eachCaseScreenDrawsValuesOfItsFormAndLongPressCopies() {
        val data = assetValues()
        // The allowed first three digits of a drawn phone number.
        val prefixes = "133 153 189 180 181 177 173 199 174 141 139 138 137 136 135 134 159 158 157 150 151 152 147 188 187 182 183 184 178 198 130 131 132 146 156 155 166 186 185 145 175 176 170 171".split(" ")
        // Matches a decimal from 0 to 255 without a leading zero.
        val byte = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)"
        // Matches 1 to 33, the range of a red ball; the blue ball's pattern allows 1 to 16.
        val n33 = "([1-9]|[12]\\d|3[0-3])"
        // case title -> a check of one drawn value
        val cases = linkedMapOf<String, (CharSequence) -> Boolean>(
            "城市" to { it.toString() in data.getValue(RandomCase.CITY) },
            "国家和地区" to { it.toString() in data.getValue(RandomCase.COUNTRY) },
            "电话" to { it.matches(Regex("\\d{11}")) && it.substring(0, 3) in prefixes },
            "邮箱" to { it.matches(Regex("[1-9]\\d{6,8}@qq\\.com|[0-9a-z]{3,5}@(126|163|gmail)\\.com")) },
            "IPV4" to { it.matches(Regex("$byte(\\.$byte){3}")) && it.split('.').all { p -> p.toInt() in 1..253 } },
            "IPV6" to { it.matches(Regex("[0-9A-F]{4}(:[0-9A-F]{4}){7}")) },
            "MAC地址" to { it.matches(Regex("[0-9A-F]{2}(:[0-9A-F]{2}){5}")) },
            "手机型号" to { it.toString() in data.getValue(RandomCase.PHONE_TYPE) },
            "RBG颜色" to { it.matches(Regex("$byte(,$byte){2}")) && colour(it) == it.split(',').fold(0xFF) { c, p -> c shl 8 or p.toInt() } },
            "HEX颜色" to { it.matches(Regex("#[0-9A-F]{6}")) && colour(it) == (0xFF000000 or it.substring(1).toLong(16)).toInt() },
            "高校" to { it.toString() in data.getValue(RandomCase.COLLEGE) },
            "双色球" to { it.matches(Regex("红球：$n33(,$n33){5} 蓝球：([1-9]|1[0-6])")) },
        )
        // The colour checks require the value to be drawn in its own colour: RBG "1,2,3" folds as
        // 0xFF, then 0xFF01, 0xFF0102, 0xFF010203, and HEX "#0A0B0C" must give 0xFF0A0B0C, both as
        // the signed Int a span holds; colour returns null unless one ForegroundColorSpan covers
        // the whole text.
        openFindTab()
        for ((title, check) in cases) {
            tapText(title)
            UserSteps.waitFor(RandomCaseActivity::class.java)
            assertTrue(texts().toString(), title in texts())
            val content = UserSteps.view<TextView>(ResourceIds.tv_content)
            var draws = 0
            // Counting text changes lets the test wait for exactly one new value per tap.
            content.doAfterTextChanged { draws++ }
            // Two draws per case, each of which must pass the case's check.
            repeat(2) { i ->
                tapText("随机")
                // The value is drawn on a background thread.
                assertTrue(UserSteps.waitUntil { draws == i + 1 })
                // The failure message carries the case title and the value drawn.
                assertTrue("$title: ${content.text}", check(content.text))
            }
            // A long press copies the shown value to the clipboard.
            content.performLongClick()
            val clipboard = UserSteps.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            assertEquals(content.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
            tapText("返回")
            UserSteps.waitFor(MainActivity::class.java)
        }
        // A ticket's six red numbers are distinct.
        repeat(50) { assertEquals(6, RandomCase.LOTTERY.random(null).toString().substringAfter("：").substringBefore(" ").split(",").toSet().size) }
    }

    /** The colour the whole value is drawn in. */
    private fun colour(text: CharSequence): Int? = (text as? Spanned)
        ?.getSpans(0, text.length, ForegroundColorSpan::class.java)?.singleOrNull()
        ?.takeIf { text.getSpanStart(it) == 0 && text.getSpanEnd(it) == text.length }?.foregroundColor

    @Test
    fun dataBackedCasesReadEveryEntryOfTheirAssets() {
        // The four municipalities stand in area.data but are no city of a province.
        assertTrue(asset("area.data").any { it.contains(municipality) })
        // readData must return exactly the asset's entries, with the same filtering and mapping as
        // assetValues, compared as sets.
        assetValues().forEach { (case, values) -> assertEquals(case.name, values, case.readData(UserSteps.app)!!.toSet()) }
    }

    @Test
    fun openedWithoutACaseToastsAndCloses() {
        // Started with no case in its intent, the screen cannot draw anything.
        val screen = AppLauncher.run(UserSteps.app, Intent(UserSteps.app, RandomCaseActivity::class.java), 100)
        assertEquals("数据错误", UserSteps.lastToast())
        // It shows the data-error toast and finishes itself.
        assertTrue(screen.isFinishing)
    }
}
