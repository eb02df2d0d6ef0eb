/*
 * Exercises the Room database through DbRepo and the DAOs under Robolectric. DatabaseTest runs
 * insert, read, update and delete round trips for integer options, decimal options and decides,
 * checking every stored field, including sets, separators with their display labels, order types
 * and the embedded rely. DatabaseFirstLaunchTest waits for the default rows after a launch, starts
 * the app again to show they are not duplicated, and reopens the file with new Room builds, once
 * after room_master_table is dropped.
 */
package com.cs.randomnumber

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import app.prefs.DataSettings
import com.cs.randomnumber.decide.Decide
import com.cs.randomnumber.decide.DecideItem
import com.cs.randomnumber.decide.DecideRely
import com.cs.randomnumber.random.FloatRandomOption
import com.cs.randomnumber.random.IntRandomOption
import com.cs.randomnumber.random.IntSplit
import com.cs.randomnumber.random.OrderType
import com.cs.randomnumber.repo.db.DbRepo
import com.cs.randomnumber.repo.db.RandomDb
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Options and decides kept in the database that App.onCreate opened through DbRepo. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {

    @Test
    fun integerOptionIsInsertedReadUpdatedAndDeleted() = runBlocking {
        val dao = DbRepo.db.intOptionDao()
        // The returned id is positive for a new row and unchanged when the same row is updated, as
        // the asserts below check.
        val id = DbRepo.insertOrUpdate(IntRandomOption().apply {
            title = "骰子"; start = -5; end = 20; num = 3; repeat = true; dataset = setOf(2, 4, 6)
            include = setOf(1); exclude = setOf(3, 9); split = IntSplit.parse(";"); orderType = OrderType.DESCEND; indentNum = 3
        })
        assertTrue(id > 0)
        val read = dao.findById(id)!!
        // ";" has no built-in name, so its display is the custom-separator label; seed was never
        // set and reads back null.
        assertEquals(listOf(id, "骰子", -5, 20, 3, true, setOf(2, 4, 6), setOf(1), setOf(3, 9), ";", "自定义分隔符", OrderType.DESCEND, 3, null),
            with(read) { listOf(this.id, title, start, end, num, repeat, dataset, include, exclude, split.split, split.display, orderType, indentNum, seed) })

        // Setting dataset to null checks that a nullable set column comes back null rather than as
        // an empty set.
        read.apply { seed = 42L; dataset = null; repeat = false; split = IntSplit.parse("\n"); orderType = OrderType.ASCEND }
        assertEquals(id, DbRepo.insertOrUpdate(read))
        assertEquals(listOf(42L, null, false, "换行", OrderType.ASCEND),
            with(dao.findById(id)!!) { listOf(seed, dataset, repeat, split.display, orderType) })
        // Updating an id that has no row changes nothing and reports 0.
        assertEquals(0L, DbRepo.insertOrUpdate(IntRandomOption().apply { this.id = id + 1000 }))
        // The update that reported 0 also inserted nothing under that id.
        assertNull(dao.findById(id + 1000))

        dao.delete(read)
        assertNull(dao.findById(id))
    }

    @Test
    fun decimalOptionIsInsertedReadUpdatedAndDeleted() = runBlocking {
        val dao = DbRepo.db.floatOptionDao()
        val id = DbRepo.insertOrUpdate(FloatRandomOption().apply {
            title = "身高"; start = -1.25; end = 3.5; num = 4; split = IntSplit.parse(","); orderType = OrderType.ASCEND; indentNum = 5
        })
        assertTrue(id > 0)
        val read = dao.findById(id)!!
        // -1.25, 3.5 and 9.75 are exact binary fractions, so comparing the boxed doubles with
        // equals is exact.
        assertEquals(listOf(id, "身高", -1.25, 3.5, 4, ",", "逗号", OrderType.ASCEND, 5, null),
            with(read) { listOf(this.id, title, start, end, num, split.split, split.display, orderType, indentNum, seed) })

        read.apply { seed = 7L; end = 9.75; split = IntSplit.parse("#"); orderType = OrderType.RANDOM }
        assertEquals(id, DbRepo.insertOrUpdate(read))
        // "#" is not built in, so builtIn is false and split keeps the character itself.
        assertEquals(listOf(7L, 9.75, "#", false, OrderType.RANDOM),
            with(dao.findById(id)!!) { listOf(seed, end, split.split, split.builtIn, orderType) })
        assertEquals(0L, DbRepo.insertOrUpdate(FloatRandomOption().apply { this.id = id + 1000 }))

        dao.delete(read)
        assertNull(dao.findById(id))
    }

    @Test
    fun decideIsInsertedReadUpdatedAndDeleted() = runBlocking {
        val dao = DbRepo.db.decideDao()
        // The second item is given no weight and reads back with weight 1, as asserted below.
        val decide = Decide(title = "午饭", items = mutableListOf(DecideItem("面", 3), DecideItem("饭")), lastModify = 100L, createTime = 50L)
        val id = dao.insert(decide)
        assertTrue(id > 0)
        val read = dao.findById(id)!!
        // rely was not given and reads back null; both times are stored exactly as passed.
        assertEquals(listOf(id, "午饭", null, 100L, 50L), with(read) { listOf(this.id, title, rely, lastModify, createTime) })
        assertEquals(listOf("面" to 3, "饭" to 1), read.items.map { it.content to it.weight })

        read.title = "晚饭"; read.rely = DecideRely(7L, 2, "我"); read.items.add(DecideItem("粥", 5)); read.lastModify = 200L
        // update returns the number of rows it changed, one here.
        assertEquals(1, dao.update(read))
        val updated = dao.findById(id)!!
        // createTime keeps 50 while lastModify becomes 200, so update writes the fields as they
        // are set on the object.
        assertEquals(listOf("晚饭", 7L, 2, "我", 200L, 50L),
            with(updated) { listOf(title, rely!!.relyId, rely!!.relyType, rely!!.relyUserName, lastModify, createTime) })
        // The items list keeps its order in storage, with the added item last.
        assertEquals(listOf("面" to 3, "饭" to 1, "粥" to 5), updated.items.map { it.content to it.weight })

        dao.delete(updated)
        assertNull(dao.findById(id))
    }
}

/** First launch in a fresh JVM: the defaults are written once, and the file reopens with a new Room build. */
@RunWith(RobolectricTestRunner::class)
class DatabaseFirstLaunchTest {

    /**
     * Row counts of one database as [decides, int options, float options]; the defaults give [5,
     * 1, 1].
     */
    private fun counts(db: RandomDb) = runBlocking {
        listOf(db.decideDao().findAll().size, db.intOptionDao().findAll().size, db.floatOptionDao().findAll().size)
    }

    @Test
    fun startingTwiceLeavesTheDefaultsOnceAndTheFileReopens() {
        UserSteps.launchApp()
        // Polls every 100 ms for up to 10 s until KEY_DB_INITED is true; on timeout it goes on,
        // and the assertions below report what is missing.
        val end = System.currentTimeMillis() + 10_000
        while (!DataSettings.sp.getOrDefault("KEY_DB_INITED", false) && System.currentTimeMillis() < end) UserSteps.wait(100)

        val decides = runBlocking { DbRepo.db.decideDao().findAll() }
        assertEquals(listOf("一会吃什么", "今天约会干什么", "聚会吃什么", "真心话", "大冒险"), decides.map { it.title })
        // Item counts per default decide, in findAll's order, matching the titles above.
        assertEquals(listOf(7, 7, 7, 12, 11), decides.map { it.items.size })
        assertEquals("螺蛳粉" to 1, decides[0].items[0].let { it.content to it.weight })
        val intOptions = runBlocking { DbRepo.db.intOptionDao().findAll() }
        val floatOptions = runBlocking { DbRepo.db.floatOptionDao().findAll() }
        assertEquals(listOf(5, 1, 1), listOf(decides.size, intOptions.size, floatOptions.size))
        // DataSettings points at the first default option of each kind.
        assertEquals(intOptions[0].id, DataSettings.currentOptionId)
        assertEquals(floatOptions[0].id, DataSettings.floatOptionId)

        // Second start: App.onCreate's DbRepo.init() again, then the launcher icon again.
        DbRepo.init()
        UserSteps.launchApp(1500)
        // Still [5, 1, 1], so the second init and launch did not write the defaults again.
        assertEquals(listOf(5, 1, 1), counts(DbRepo.db))

        // A new Room build of the same file: the identity check passes, then (no identity row,
        // as in a pre-filled file) the schema is validated against the tables.
        val app = UserSteps.app
        // also asserts on the new instance before close, so it reads the same rows as DbRepo.db.
        Room.databaseBuilder(app, RandomDb::class.java, "random_db").build().also { assertEquals(listOf(5, 1, 1), counts(it)) }.close()
        // Opened with plain SQLiteDatabase so the drop bypasses Room; use closes it before the
        // next build.
        SQLiteDatabase.openDatabase(app.getDatabasePath("random_db").path, null, SQLiteDatabase.OPEN_READWRITE)
            .use { it.execSQL("DROP TABLE room_master_table") }
        Room.databaseBuilder(app, RandomDb::class.java, "random_db").build().also { assertEquals(listOf(5, 1, 1), counts(it)) }.close()
    }
}
