/*
 * Drives the 转盘 (wheel) tab and its decide list and editor screens through Robolectric the way a
 * user would, using the UserSteps helpers to start the app, tap views and wait. Every test begins
 * with openWheel, which starts the server process, reaches the main screen, dismisses the update
 * offer and switches to the wheel tab. The tests read results from the views, from the wheel's
 * options and rotation, and from DbRepo and DataSettings, which hold the decides and the id of the
 * selected one. Because a decide's state lives in the database and settings, each class changes it
 * only inside its own test.
 */
package com.cs.randomnumber

import android.content.ClipData
import android.content.ClipboardManager
import android.media.SoundPool
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.DataSettings
import app.res.ResourceIds
import app.sound.SoundPlayer
import com.cs.randomnumber.UserSteps.idle
import com.cs.randomnumber.UserSteps.lastToast
import com.cs.randomnumber.UserSteps.tap
import com.cs.randomnumber.UserSteps.tapText
import com.cs.randomnumber.UserSteps.texts
import com.cs.randomnumber.UserSteps.view
import com.cs.randomnumber.UserSteps.wait
import com.cs.randomnumber.decide.Decide
import com.cs.randomnumber.repo.db.DbRepo
import com.cs.randomnumber.ui.activities.DecideEditActivity
import com.cs.randomnumber.ui.activities.DecideListActivity
import com.cs.randomnumber.ui.activities.MainActivity
import com.cs.randomnumber.ui.views.TurntableView
import com.zixuan.random.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.math.floor

// Each class runs in its own JVM (first launch each): the app keeps its state in Kotlin objects.

private fun openWheel() {
    // The update offer is dismissed before 转盘 is tapped, and the 300 ms wait gives the tab time to
    // load the selected decide into the wheel.
    UserSteps.startServer()
    UserSteps.startAtMain()
    // The stand-in offers an update: the user ignores it.
    assertTrue(UserSteps.waitUntil { "忽略" in texts() })
    tapText("忽略")
    tapText("转盘")
    wait(300)
}

/**
 * A getter rather than a stored value, so every read looks the view up again on whatever screen is
 * on top at that moment.
 */
private val wheel get() = view<TurntableView>(ResourceIds.turntable)

/** The row of a RecyclerView on screen that shows the given text. */
private fun row(listId: Int, text: String): View {
    // A row matches when its tv_title shows the text (list screen) or its et_item_content holds it
    // (editor rows), so the same helper serves both lists.
    val list = view<RecyclerView>(listId)
    // Only children currently attached to the RecyclerView are searched; first throws
    // NoSuchElementException if no visible row matches, which fails the test.
    return (0 until list.childCount).map { list.getChildAt(it) }.first { row ->
        row.findViewById<TextView>(ResourceIds.tv_title)?.text?.toString() == text ||
            row.findViewById<EditText>(ResourceIds.et_item_content)?.text.toString() == text
    }
}

private fun rowTap(listId: Int, text: String, iconId: Int) {
    // idle lets the click's handlers and any toast or dialog they post run before the caller
    // asserts.
    row(listId, text).findViewById<View>(iconId).performClick()
    idle()
}

@RunWith(RobolectricTestRunner::class)
class DecideWheelTest {
    @Test
    fun startSpinsTheWeightedPickUnderThePointerThenShowsIt() {
        openWheel()
        // The first launch selects 一会吃什么, whose seven items the wheel must show in stored order.
        assertEquals("一会吃什么", view<TextView>(ResourceIds.tv_decide_title).text.toString())
        val items = listOf("螺蛳粉", "大盘鸡", "肯德基", "烤肉拌饭", "牛肉拉面", "鱼头泡饼", "臊子面")
        assertEquals(items, wheel.options)

        val start = view<ImageView>(ResourceIds.btn_start_turntable)
        start.performClick()
        // The start button stays unclickable for the whole spin, so a second tap cannot start
        // another spin on top of the first.
        assertFalse("disabled while spinning", start.isClickable)
        assertNotNull(wheel.animation)
        // 3500 ms is long enough for the spin animation to end, after which the button is
        // clickable again and the result is written.
        wait(3500)
        assertTrue(start.isClickable)
        val result = view<TextView>(ResourceIds.tv_decide_result).text.toString()
        val index = items.indexOf(result)
        assertTrue(result, index >= 0)
        // Slice i spans piece * i .. piece * (i + 1) clockwise from 3 o'clock, turned by the view's
        // rotation; the pointer stands at the top (270 degrees).
        val piece = 360f / items.size
        // Worked example with 7 items: piece ≈ 51.43; a rotation of 1000 gives 270 − 1000 = −730,
        // Kotlin's % keeps the sign so −730 % 360 = −10, then +360 and % 360 give 350, and 350 /
        // 51.43 ≈ 6.8, floor 6, so the result must be items[6].
        assertEquals(index, floor((((270f - wheel.rotation) % 360 + 360) % 360) / piece).toInt())

        assertTrue(texts().containsAll(listOf("一会吃什么", result, "关闭")))
        // SoundPlayer keeps its SoundPool in a private field, read here by reflection so its
        // shadow can be driven.
        val pool = SoundPlayer::class.java.getDeclaredField("pool").apply { isAccessible = true }.get(SoundPlayer) as SoundPool
        // Marking the sound as loaded is what lets the player start it; only then can
        // wasResourcePlayed report that the finishing sound played with audio on.
        shadowOf(pool).notifyResourceLoaded(R.raw.complete, true)
        assertTrue("sound with audio on", shadowOf(pool).wasResourcePlayed(R.raw.complete))
        tap(ResourceIds.iv_close)
        // 关闭 closes the result dialog.
        assertFalse(UserSteps.latestDialogShowing())
    }
}

@RunWith(RobolectricTestRunner::class)
class DecideWheelBranchesTest {
    /** The list, left with 返回: the wheel reloads on any result. */
    private fun reload() {
        // Leaving the list screen with 返回 brings the main screen back to the front, which makes
        // the wheel reload from the database and settings.
        tap(ResourceIds.iv_decide_list)
        UserSteps.waitFor(DecideListActivity::class.java)
        tapText("返回")
        UserSteps.waitFor(MainActivity::class.java)
    }

    @Test
    fun emptyDecideAndNoDecideToastOnStart() {
        openWheel()
        val dao = DbRepo.db.decideDao()
        // insert returns the new row's id; storing it as the selected decide makes the empty 空的
        // decide current without going through the list screen.
        DataSettings.setDecideId(runBlocking { dao.insert(Decide(title = "空的")) })
        reload()
        assertTrue(UserSteps.waitUntil { view<TextView>(ResourceIds.tv_decide_title).text.toString() == "空的" })
        assertTrue(wheel.options.isEmpty())
        tap(ResourceIds.btn_start_turntable)
        // Starting a decide with no items is refused with a toast and no spin.
        assertEquals("决定条目不能为空", lastToast())

        // With every decide deleted, the stored id points at nothing, and the wheel falls back to
        // its prompt title.
        runBlocking { dao.findAll().forEach { dao.delete(it) } }
        reload()
        assertTrue(UserSteps.waitUntil { view<TextView>(ResourceIds.tv_decide_title).text.toString() == "请先选择一个决定" })
        tap(ResourceIds.btn_start_turntable)
        assertEquals("请先创建一个转盘决定", lastToast())
    }
}

@RunWith(RobolectricTestRunner::class)
class DecideListTest {
    private val list = ResourceIds.rv_options

    @Test
    fun listSelectsEditsDeletesAndAdds() {
        openWheel()
        tap(ResourceIds.iv_decide_list)
        UserSteps.waitFor(DecideListActivity::class.java)
        val titles = listOf("一会吃什么", "今天约会干什么", "聚会吃什么", "真心话", "大冒险")
        assertTrue(texts().containsAll(titles))

        // The selected decide cannot be deleted; any other goes through a confirmation dialog
        // first.
        rowTap(list, "一会吃什么", ResourceIds.iv_delete)
        assertEquals("当前正选中的决定无法删除", lastToast())
        rowTap(list, "真心话", ResourceIds.iv_delete)
        assertTrue(texts().contains("确定要删除该决定吗？"))
        tapText("删除")
        wait(300)
        assertFalse(texts().contains("真心话"))

        // btn_add opens the editor empty: no title and no items.
        tap(ResourceIds.btn_add)
        UserSteps.waitFor(DecideEditActivity::class.java)
        assertEquals("", view<EditText>(ResourceIds.et_title).text.toString())
        assertEquals(0, view<RecyclerView>(ResourceIds.rv_contents).adapter!!.itemCount)
        tap(ResourceIds.cl_add_item)
        tap(ResourceIds.tv_confirm)
        // A single item is refused on save; at least two are needed.
        assertEquals("决定条目必须两个以上", lastToast())
        tap(ResourceIds.cl_add_item)
        wait(100)
        val rows = view<RecyclerView>(ResourceIds.rv_contents)
        // Rows are filled by setting their EditTexts directly, as typing would.
        listOf("甲", "乙").forEachIndexed { i, text -> rows.getChildAt(i).findViewById<EditText>(ResourceIds.et_item_content).setText(text) }
        view<EditText>(ResourceIds.et_title).setText("新决定")
        tap(ResourceIds.tv_confirm)
        UserSteps.waitFor(DecideListActivity::class.java)
        // The list is resumed before its rows are read, so that it shows the decide just saved.
        UserSteps.resumeTop()
        wait(300)
        assertTrue(texts().contains("新决定"))
        rowTap(list, "大冒险", ResourceIds.iv_edit)
        UserSteps.waitFor(DecideEditActivity::class.java)
        assertEquals("大冒险", view<EditText>(ResourceIds.et_title).text.toString())
        tapText("返回")
        UserSteps.waitFor(DecideListActivity::class.java)

        // Tapping a row's title selects that decide and returns to the main screen, where the
        // wheel shows its items and its id becomes DataSettings.decideId.
        tapText("聚会吃什么")
        UserSteps.waitFor(MainActivity::class.java)
        wait(300)
        assertEquals("聚会吃什么", view<TextView>(ResourceIds.tv_decide_title).text.toString())
        assertEquals(listOf("火锅", "自助餐", "烧烤", "烤鱼", "川菜", "日料", "海鲜大餐"), wheel.options)
        assertEquals(runBlocking { DbRepo.db.decideDao().findAll() }.first { it.title == "聚会吃什么" }.id, DataSettings.decideId)
    }
}

@RunWith(RobolectricTestRunner::class)
class DecideEditTest {
    private val list = ResourceIds.rv_contents

    /**
     * Taps 保存 and returns the toast it caused, or null when none was shown.
     */
    private fun save(): String? {
        tap(ResourceIds.tv_confirm)
        wait(200)
        return lastToast()
    }

    @Test
    fun editorEditsItemsChecksAndSavesThenTheWheelReloads() {
        openWheel()
        tap(ResourceIds.iv_decide_edit)
        val editor = UserSteps.waitFor(DecideEditActivity::class.java)
        assertEquals("一会吃什么", view<EditText>(ResourceIds.et_title).text.toString())
        // The counter shows title length against the limit of 20: 一会吃什么 is 5 characters.
        assertEquals("5/20", view<TextView>(ResourceIds.tv_edit_title_num).text.toString())

        tap(ResourceIds.cl_add_by_copy)
        // With nothing on the clipboard, add-by-copy only shows a toast.
        assertEquals("剪切板为空", lastToast())
        // 40 characters, longer than an item may hold.
        val clip = "一二三四五六七八九十".repeat(4)
        UserSteps.app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", clip))
        tap(ResourceIds.cl_add_by_copy)
        tap(ResourceIds.cl_add_item)
        val items = editor.viewModel.editingDecide.items
        // The copied item is cut to its first 30 characters, and cl_add_item appends a blank item
        // after it.
        assertEquals(listOf(clip.take(30), ""), items.takeLast(2).map { it.content })
        // 7 stored items plus the copied one and the blank one make 9 rows.
        assertEquals(9, view<RecyclerView>(list).adapter!!.itemCount)
        rowTap(list, "螺蛳粉", ResourceIds.iv_delete)
        assertFalse(items.any { it.content == "螺蛳粉" })
        row(list, "大盘鸡").findViewById<EditText>(ResourceIds.et_item_content).setText("大盘鸡拌面")
        // Each item row counts its own length against 30: 大盘鸡拌面 is 5 characters.
        assertEquals("5/30", row(list, "大盘鸡拌面").findViewById<TextView>(ResourceIds.tv_content_limit).text.toString())

        tap(ResourceIds.iv_about_weight)
        // The weight help dialog explains the weighting with a 5/(5+3+2) example.
        assertTrue(texts().any { it.contains("5/(5+3+2)") })
        tapText("确定")

        // The save checks, each through 保存.
        row(list, "肯德基").findViewById<EditText>(ResourceIds.et_weight).setText("0")
        // A weight of 0 is refused.
        assertEquals("权重必须大于0", save())
        row(list, "肯德基").findViewById<EditText>(ResourceIds.et_weight).setText("5")
        view<EditText>(ResourceIds.et_title).setText(" ")
        // A title of only a space counts as empty.
        assertEquals("标题不能为空", save())
        editor.viewModel.editingDecide.title = "长".repeat(21) // the field's filter keeps typing to 20
        assertEquals("标题不能大于20个字符", save())

        val title = "午饭".repeat(10)
        view<EditText>(ResourceIds.et_title).setText(title)
        // 午饭 repeated 10 times is exactly 20 characters, the most the title accepts.
        assertEquals("20/20", view<TextView>(ResourceIds.tv_edit_title_num).text.toString())
        tap(ResourceIds.tv_confirm)
        UserSteps.waitFor(MainActivity::class.java)
        wait(300)
        assertEquals(title, view<TextView>(ResourceIds.tv_decide_title).text.toString())
        // The saved wheel keeps the editor's order: 螺蛳粉 deleted, 大盘鸡 renamed, the blank item
        // dropped, and the copied 30-character item last.
        assertEquals(listOf("大盘鸡拌面", "肯德基", "烤肉拌饭", "牛肉拉面", "鱼头泡饼", "臊子面", clip.take(30)), wheel.options)
        val saved = runBlocking { DbRepo.db.decideDao().findById(DataSettings.decideId) }!!
        // After 螺蛳粉 was deleted, index 1 is 肯德基, whose weight was set to 5 before the save checks.
        assertEquals(5, saved.items[1].weight)
    }
}
