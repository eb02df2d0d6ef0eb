/*
 * Opens one Room database lazily and wraps its DAOs for decide lists and int and float random
 * options. init() starts a coroutine that seeds default data only while the shared-preferences
 * flag "KEY_DB_INITED" is unset, and initDb() sets that flag only after every insert. Both
 * insertOrUpdate overloads choose insert or update by the record id.
 */
package com.cs.randomnumber.repo.db

import androidx.room.Room
import app.prefs.DataSettings
import com.cs.randomnumber.App
import com.cs.randomnumber.decide.Decide
import com.cs.randomnumber.decide.DecideItem
import com.cs.randomnumber.random.FloatRandomOption
import com.cs.randomnumber.random.IntRandomOption
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 数据库操作
 */
object DbRepo {
    /**
     * Built on first access of db, so App.context must be non-null by then or the !! throws.
     */
    val db: RandomDb by lazy { Room.databaseBuilder(App.context!!, RandomDb::class.java, "random_db").build() }

    fun init() {
        // Launch returns at once without waiting, so code that reads options right after init()
        // may run before the defaults exist.
        GlobalScope.launch {
            // 仅在首次启动时写入默认数据
            val inited: Boolean = DataSettings.sp.getOrDefault("KEY_DB_INITED", false)
            if (!inited) {
                initDb()
            }
        }
    }

    suspend fun getFloatOption(): List<FloatRandomOption> = db.floatOptionDao().findAll() ?: emptyList()

    suspend fun insertOrUpdate(record: FloatRandomOption): Long {
        // An id of zero or below marks an unsaved record, and the new row id from insert is
        // returned.
        return if (record.id <= 0) {
            db.floatOptionDao().insert(record)
        } else {
            val row = db.floatOptionDao().update(record)
            // Update reports how many rows changed, so a record with id 5 but no matching row
            // yields 0L instead of 5.
            return if (row > 0) record.id else 0L

        }
    }
    suspend fun getOption(): List<IntRandomOption> = db.intOptionDao().findAll() ?: emptyList()

    suspend fun initDb() {
        val decideItemList = listOf(DecideItem("螺蛳粉"), DecideItem("大盘鸡"), DecideItem("肯德基"), DecideItem("烤肉拌饭"), DecideItem("牛肉拉面"), DecideItem("鱼头泡饼"), DecideItem("臊子面"))
        val decideItemList2 = listOf(DecideItem("看电影"), DecideItem("小吃城美食家"), DecideItem("一起爬山"), DecideItem("逛街购物"), DecideItem("一起游泳"), DecideItem("双排上分"), DecideItem("今天不约"))
        val decideItemList3 = listOf(DecideItem("火锅"), DecideItem("自助餐"), DecideItem("烧烤"), DecideItem("烤鱼"), DecideItem("川菜"), DecideItem("日料"), DecideItem("海鲜大餐"))
        val decideItemList4 = listOf(DecideItem("你最多同时和几个人谈恋爱"), DecideItem("你在感情上劈过腿没有"), DecideItem("和男女朋友进展到哪一步了"), DecideItem("有几个人喜欢你"), DecideItem("如果失恋了你会怎么办"), DecideItem("自己最性感的动作是什么"), DecideItem("你喜欢裸睡么"), DecideItem("现在最讨厌谁"), DecideItem("最喜欢在座哪位异性"), DecideItem("初吻年龄"), DecideItem("现场有你喜欢的人么"), DecideItem("内衣/裤是什么颜色"))
        val decideItemList5 = listOf(DecideItem("把袜子脱下来放到鼻子边，拍照发到微信，说真香"), DecideItem("选一位异性，深情对视，朗诵《鹅》"), DecideItem("在门口给别人敬礼"), DecideItem("学猪被拽尾巴时的叫声"), DecideItem("打开微博的经常访问"), DecideItem("双手抓着门，对外大喊“放我出去！”"), DecideItem("对窗外大喊:“我好寂寞啊。”"), DecideItem("向在座一位异性表白1分钟"), DecideItem("唱青藏高原"), DecideItem("吃下每个人为你夹得菜"), DecideItem("大喊三声“谁是我爸爸”"))
        val decide1 = Decide(title = "一会吃什么", items = decideItemList.toMutableList())
        val decide2 = Decide(title = "今天约会干什么", items = decideItemList2.toMutableList())
        val decide3 = Decide(title = "聚会吃什么", items = decideItemList3.toMutableList())
        val decide4 = Decide(title = "真心话", items = decideItemList4.toMutableList())
        val decide5 = Decide(title = "大冒险", items = decideItemList5.toMutableList())
        // All five default decide lists are written in a single DAO call.
        db.decideDao().insert(listOf(decide1, decide2, decide3, decide4, decide5))
        val id = db.intOptionDao().insert(IntRandomOption())
        // The generated ids are stored so the selected int and float options point at the seeded
        // rows.
        DataSettings.setCurrentOptionId(id)

        val id2 = db.floatOptionDao().insert(FloatRandomOption())
        DataSettings.setFloatOptionId(id2)
        // Written last, so a run that stops before this point leaves the flag unset and seeding
        // runs again on the next init().
        DataSettings.sp.edit {
            putBoolean("KEY_DB_INITED", true)
        }
    }

    /**
     * Same id rule and return values as the float overload, using the int option DAO.
     */
    suspend fun insertOrUpdate(record: IntRandomOption): Long {
        return if (record.id <= 0) {
            db.intOptionDao().insert(record)
        } else {
            val row = db.intOptionDao().update(record)
            return if (row > 0) record.id else 0L

        }
    }
}
