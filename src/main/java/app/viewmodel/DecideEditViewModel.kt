/*
 * Holds the decision being edited and saves it through the decide DAO after validation; saveDecide
 * suspends, and every failed check returns a Rest.failure message.
 */
package app.viewmodel

import com.cs.randomnumber.decide.Decide
import com.cs.randomnumber.decide.DecideItem
import com.cs.randomnumber.repo.db.DbRepo
import com.gartano.base.bean.Rest
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 决策编辑viewmodel
 */
class DecideEditViewModel: ViewModel() {
    var decideLive = MutableLiveData<Decide>()

    var saveResult = MutableLiveData<Rest<Long>>()

    var editingDecide = Decide(title = "")

    suspend fun saveDecide(): Rest<Long>{
        // Blank entries are dropped before counting, so the items a, blank, b count as two.
        val items = editingDecide.items.filter { it.content.isNotBlank() }.toList()
        if (items.size < 2 ){
            // Only this failure republishes editingDecide, whose items still include the blank
            // entries.
            publishDecide()
            return Rest.failure(msg = "决定条目必须两个以上")
        }
        if (items.firstOrNull { it.weight < 1 } != null) return Rest.failure(msg = "权重必须大于0")
        val title = editingDecide.title
        if (title.isBlank()) return Rest.failure(msg = "标题不能为空")
        if (title.length > 20) return Rest.failure(msg = "标题不能大于20个字符")
        // editingDecide is rewritten only after every check passes.
        editingDecide.items = items.toMutableList()
        val decide = editingDecide
        // A nonzero id means an existing row, and the save succeeds when at least one row changed.
        if (decide.id != 0L) {
            val updateCount = DbRepo.db.decideDao().update(decide)
            return if (updateCount > 0) {
                Rest.success(editingDecide.id)
            } else {
                Rest.failure(msg = "保存失败")
            }
        } else{
            val insertId = DbRepo.db.decideDao().insert(decide)
            return if (insertId > 0) {
                Rest.success(insertId)
            } else {
                Rest.failure(msg = "保存失败")
            }
        }
    }

    fun publishDecide() {
        decideLive.value = editingDecide
    }

}
