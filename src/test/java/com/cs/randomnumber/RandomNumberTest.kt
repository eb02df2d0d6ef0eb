/*
 * Drives the random-number screens through UserSteps the way a user would: each test starts from
 * cleared stores, an empty launcher stack and a freshly initialised database, usually reaches the
 * draw screen with startAtMain, then taps, types and reads back texts, toasts, the clipboard and
 * RecyclerView rows. The small helpers look up views in whichever window is on top, so they only
 * work once the matching activity or popup is shown; pick reads Robolectric's latest popup, so it
 * must follow the tap that opened it. Sound checks go through the Robolectric shadow of the
 * SoundPool kept in SoundPlayer's static pool field.
 */
package com.cs.randomnumber

import android.content.ClipboardManager
import android.media.SoundPool
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppSettings
import app.prefs.LocalSettings
import app.sound.SoundPlayer
import com.cs.randomnumber.UserSteps.app
import com.cs.randomnumber.UserSteps.lastToast
import com.cs.randomnumber.UserSteps.startAtMain
import com.cs.randomnumber.UserSteps.tap
import com.cs.randomnumber.UserSteps.tapText
import com.cs.randomnumber.UserSteps.texts
import com.cs.randomnumber.UserSteps.view
import com.cs.randomnumber.UserSteps.waitFor
import com.cs.randomnumber.UserSteps.waitUntil
import com.cs.randomnumber.repo.db.DbRepo
import com.cs.randomnumber.ui.activities.*
import com.zixuan.random.R
import com.zixuan.random.R.id.*
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** Integer and decimal draws, the ⋮ menu, the option editors and the option list. */
@RunWith(RobolectricTestRunner::class)
class RandomNumberTest {
    companion object {
        /**
         * Runs once for the class before any test; UserSteps keeps one server port for the whole
         * JVM.
         */
        @BeforeClass @JvmStatic fun startServer() { UserSteps.startServer() }
    }

    /** Stores, database and launcher stack outlive a test in this JVM: each test is a first launch. */
    @Before
    fun firstLaunch() {
        // Both stores are wiped with commit, which writes synchronously, so the clear is done
        // before the launch that follows reads them.
        listOf(AppSettings.sp, LocalSettings.sp).forEach { it.preferences.edit().clear().commit() }
        // Without this, activities left from an earlier test would still count as the top one.
        AppLauncher.stack.clear()
        // runBlocking holds the test until initDb returns, so no screen reads the database before
        // it is set up.
        runBlocking { DbRepo.initDb() }
    }

    private fun type(id: Int, text: String) = view<EditText>(id).setText(text)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private fun times() = text(tv_random_times)
    /**
     * Reads only the rows the RecyclerView has laid out, in child order; every row must be a
     * TextView or the cast throws.
     */
    private fun results() = view<RecyclerView>(rv_result).let { rv -> (0 until rv.childCount).map { (rv.getChildAt(it) as TextView).text.toString() } }
    /**
     * Throws if the clipboard holds no clip, so call it only after a copy.
     */
    private fun clip() = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    /** Picks an item of the latest popup (the ⋮ menu or the separator list). */
    private fun pick(position: Int) {
        // The position is passed as the item id, so the menus' item ids are taken to be 0, 1, 2…
        // in order; the idle afterwards runs whatever the pick posted.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(position, 0)
        UserSteps.idle()
    }

    /**
     * In these tests item 0 copies the results, item 1 clears back to the not-started state, and
     * item 2 empties the result rows while the draw count stays as it was.
     */
    private fun more(position: Int) = tap(iv_random_more).also { pick(position) }

    /**
     * Goes to the settings tab, flips the switch and returns to the random-number tab, so the draw
     * screen is on top again.
     */
    private fun switchInSettings(id: Int) {
        tapText("设置")
        tap(id)
        tapText("随机数")
    }

    private fun customSplit(split: String) {
        tap(spinner_split)
        // Item 5 of the separator list is the custom entry, which shows et_split for the text
        // typed next.
        pick(5)
        type(et_split, split)
    }

    /** From the reset form, each input gets its message and the editor stays open. */
    private fun refuses(vararg bad: Pair<() -> Unit, String>) = bad.forEach { (input, message) ->
        tapText("重置")
        // Each case starts from a reset form so only its one bad input differs; the toast must
        // match and the editor must not be finishing, meaning nothing was saved.
        input()
        tapText("确定")
        assertEquals(message, lastToast())
        assertFalse(AppLauncher.top!!.isFinishing)
    }

    /** Saves the editor's option under the title; the draw screen then shows it. */
    private fun save(title: String) {
        type(et_option_name, title)
        tapText("确定")
        // Saving finishes the editor and brings the main screen back; waitUntil then covers the
        // reload of the option title.
        waitFor(MainActivity::class.java)
        assertTrue(waitUntil { title in texts() })
    }

    /**
     * Reads SoundPlayer's private static pool field by reflection (get(null) because the field is
     * static) and wraps it in its Robolectric shadow; the cast fails if no pool has been created
     * yet.
     */
    private val pool get() = shadowOf(SoundPlayer::class.java.getDeclaredField("pool").apply { isAccessible = true }.get(null) as SoundPool)

    /** How often SoundPlayer loaded the sound: the pool plays each load once it completes. */
    private fun loads(sound: Int) = pool.run {
        // clearPlayed drops earlier playbacks, then marking the sound loaded makes the pool play
        // each pending load once, so the playback count equals the number of loads; runCatching
        // keeps an exception from notifyResourceLoaded from failing the test.
        clearPlayed()
        runCatching { notifyResourceLoaded(sound, true) }
        getResourcePlaybacks(sound).size
    }

    /**
     * Playback counts for bubble and complete, in that order, since the last clearPlayed.
     */
    private fun plays() = listOf(R.raw.bubble, R.raw.complete).map { pool.getResourcePlaybacks(it).size }

    @Test
    fun integerDrawRollsWithSoundOnlyWhenAudioIsOn() {
        startAtMain()
        tapText("开始")
        // 300 ms in, the draw is still rolling: six rows already show but the count has not moved.
        UserSteps.wait(300)
        assertEquals("尚未开始", times())
        assertEquals(6, results().size)
        assertTrue(waitUntil { times() == "第1次随机" })
        val numbers = results().map { it.toInt() }
        // The default option gives six distinct numbers from 1 to 10, the same defaults the editor
        // shows in the next tests.
        assertTrue(numbers.toString(), numbers.toSet().size == 6 && numbers.all { it in 1..10 })
        // Each sound is loaded once, then played again: a bubble at each rolling step, one completion a draw.
        assertEquals(listOf(1, 1), listOf(R.raw.bubble, R.raw.complete).map(::loads))
        pool.clearPlayed()
        tapText("开始")
        assertTrue(waitUntil { times() == "第2次随机" })
        // [6, 1] means this draw rolled six steps, played from the loads already made.
        assertEquals(listOf(6, 1), plays())

        // With audio switched off, the next draw plays neither sound.
        switchInSettings(switch_audio)
        pool.clearPlayed()
        tapText("开始")
        assertTrue(waitUntil { times() == "第3次随机" })
        assertEquals(listOf(0, 0), plays())
    }

    @Test
    fun seededOptionCopiesWithItsSeparatorAndRepeatsAfterReset() {
        startAtMain()
        // With quick stop on, a tap on start ends the draw at once, so the count and the clipboard
        // can be read straight after without waitUntil.
        switchInSettings(switch_quick_stop)
        tapText("随机策略")
        waitFor(IntOptionEditActivity::class.java)
        // Ascending order, zero padding to three digits and seed 42.
        tap(rb_order_up)
        type(et_indent_num, "3")
        tap(sw_seed)
        type(et_seed, "42")
        customSplit("-")
        assertEquals("自定义分隔符", text(spinner_split))
        assertTrue(view<EditText>(et_split).isShown)
        save("种子")

        // Copying before any draw is refused with a toast.
        more(0)
        assertEquals("请先生成随机数", lastToast())
        tapText("开始")
        more(0)
        assertEquals("已经复制到粘贴板", lastToast())
        val first = clip()
        val numbers = first.split("-")
        // Six numbers padded to three digits, for example 007, joined by "-"; sorting the strings
        // matches numeric order only because all have the same width.
        assertTrue(first, numbers.size == 6 && numbers.all { it.length == 3 })
        assertEquals(numbers.sorted(), numbers)

        tapText("开始")
        assertEquals("第2次随机", times())
        // Item 1 clears the draw, and because the seed is fixed, the next draw repeats the first
        // copied text exactly.
        more(1)
        assertEquals("尚未开始", times())
        assertEquals(emptyList<String>(), results())
        tapText("开始")
        more(0)
        assertEquals(first, clip())
        // Item 2 empties the rows, but the count stays at the first draw.
        more(2)
        assertEquals(emptyList<String>(), results())
        assertEquals("第1次随机", times())
    }

    @Test
    fun integerEditorChecksResetsAndSavesADataset() {
        startAtMain()
        tapText("随机策略")
        waitFor(IntOptionEditActivity::class.java)
        val form = listOf(et_option_name, et_option_num, et_min, et_max, et_indent_num)
        // The editor's defaults: title, six numbers, range 1 to 10, padding 1.
        assertEquals(listOf("随机策略", "6", "1", "10", "1"), form.map(::text))
        // Each pair is one bad input and the toast it must give; for example, a count of 11 fails
        // because the range 1 to 10 without repeats holds only ten values.
        refuses(
            { type(et_option_name, "") } to "标题长度必须大于0小于10",
            { type(et_option_num, "六") } to "随机数生成数量必须是一个整数",
            { type(et_option_num, "-1") } to "随机数生成数量必须是一个整数",
            { type(et_max, "1.5") } to "最大值必须是一个整数",
            { customSplit("") } to "分隔符不能为空",
            { customSplit("a1") } to "分隔符里不能有数字",
            { type(et_indent_num, "11") } to "补\"0\"的位数必须大于0且小于10",
            { tap(sw_seed); type(et_seed, "4x") } to "随机种子的输入值包含特殊符号或者数值超出范围",
            { tap(rb_data_set); type(et_dataset, "a") } to "自定义数据集必须一个以上的整数",
            { type(et_option_num, "11") } to "无法生成足够的随机数，请检查设定",
            { type(et_include, "5"); type(et_exclude, "5") } to "同一个数字不可以既包含又排除",
        )
        tapText("重置")
        // Reset restores the defaults and hides the seed field again.
        assertEquals(listOf("随机策略", "6", "1", "10", "1"), form.map(::text))
        assertFalse(view<View>(et_seed).isShown)
        tap(rb_data_set)
        // Choosing the dataset mode shows its settings and hides the range settings.
        assertEquals(true to false, view<View>(layout_int_option_dataset_settings).isShown to view<View>(layout_int_option_range_settings).isShown)
        // Three values with a count of 3 and no repeat, so the draw must use each value exactly
        // once, the negative one included.
        type(et_dataset, "-3, 5, 77")
        type(et_option_num, "3")
        save("数据集")
        tapText("开始")
        assertTrue(waitUntil { times() == "第1次随机" })
        assertEquals(setOf("-3", "5", "77"), results().toSet())
    }

    @Test
    fun decimalEditorChecksAndSeededDraw() {
        startAtMain()
        // Quick stop again, so the count and the clipboard can be read right after start.
        switchInSettings(switch_quick_stop)
        tapText("浮点数")
        // The decimal tab loads its own default option, with the same title as the integer one.
        assertTrue(waitUntil { "随机策略" in texts() })
        tapText("随机策略")
        waitFor(FloatOptionEditActivity::class.java)
        // Padding 11 and padding 0 give two different messages.
        refuses(
            { type(et_max, "1"); type(et_min, "1") } to "范围起始值必须小于结束值",
            { customSplit("..") } to "分隔符不能包含点号",
            { type(et_indent_num, "11") } to "保留小数位必须大于0且小于10",
            { type(et_indent_num, "0") } to "保留小数位必须大于1小于10",
        )
        tapText("重置")
        // Range -1 to 1, three decimals, descending order, seed 7 and separator ";".
        type(et_min, "-1")
        type(et_max, "1")
        type(et_indent_num, "3")
        tap(rb_order_down)
        tap(sw_seed)
        type(et_seed, "7")
        customSplit(";")
        save("小数")

        tapText("开始")
        assertEquals("第1次随机", times())
        more(0)
        val first = clip()
        val values = first.split(";").map { it.toDouble() }
        // Each value has a 0 before the point and three decimals, for example -0.532, and lies in
        // [-1, 1).
        assertTrue(first, first.split(";").all { it.matches(Regex("-?0\\.\\d{3}")) } && values.size == 6 && values.all { it >= -1 && it < 1 })
        assertEquals(values.sortedDescending(), values)
        more(1)
        assertEquals("尚未开始", times())
        tapText("开始")
        more(0)
        // The fixed seed makes the draw after the clear copy exactly the same text.
        assertEquals(first, clip())
        more(2)
        assertEquals(emptyList<String>(), results())
    }

    /**
     * Only laid-out rows are counted; checked gives the titles whose checkbox is ticked.
     */
    private fun rows() = view<RecyclerView>(rv_options).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
    private fun title(row: View) = row.findViewById<TextView>(tv_title).text.toString()
    private fun checked() = rows().filter { it.findViewById<CheckBox>(cb_selected).isChecked }.map(::title)

    @Test
    fun optionListAddsEditsAndSelects() {
        startAtMain()
        // The switch icon opens the option list for the current tab, and the default option is the
        // one ticked.
        tap(iv_switch_option)
        waitFor(OptionListActivity::class.java)
        assertEquals("整数随机策略", text(tv_top_title))
        assertEquals(listOf("随机策略"), checked())
        tapText("添加")
        waitFor(IntOptionEditActivity::class.java)
        type(et_option_name, "第二")
        tapText("确定")
        waitFor(OptionListActivity::class.java)
        assertTrue(waitUntil { "第二" in texts() })

        // Editing goes through the row's own edit icon, because tapping the title selects the row
        // instead.
        rows().first { title(it) == "第二" }.findViewById<View>(iv_edit).performClick()
        waitFor(IntOptionEditActivity::class.java)
        assertEquals("第二", text(et_option_name))
        type(et_option_name, "第三")
        tapText("确定")
        waitFor(OptionListActivity::class.java)
        // Renaming replaces the row rather than adding one.
        assertTrue(waitUntil { "第三" in texts() && "第二" !in texts() })

        // Tapping a title makes it the only ticked row.
        tapText("第三")
        assertEquals(listOf("第三"), checked())
        tapText("确定")
        waitFor(MainActivity::class.java)
        assertTrue(waitUntil { "第三" in texts() })

        // The decimal tab lists decimal options only.
        tapText("浮点数")
        tap(iv_switch_option)
        waitFor(OptionListActivity::class.java)
        // The decimal tab's list has its own heading and lacks the integer option.
        assertEquals("小数随机策略", text(tv_top_title))
        assertFalse("第三" in texts())
    }

    @Test
    fun optionListConfirmWithoutAChoice() {
        // Started directly with the arguments true and null rather than through the launch flow,
        // so no row is ticked.
        AppLauncher.run(app, OptionListActivity.createIntent(app, true, null), 300)
        assertEquals(emptyList<String>(), checked())
        tapText("确定")
        assertEquals("请选择一个随机策略", lastToast())
        // Confirming with nothing ticked shows a toast and keeps the list open.
        assertFalse(AppLauncher.top!!.isFinishing)
    }
}
