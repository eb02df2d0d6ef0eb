/*
 * Lists the saved decides so one can be picked, edited, added or deleted. DecideListVm's decides
 * LiveData feeds a SimpleListAdapter whose rows are DecideItemHolders, and a row's title tap ends
 * this activity with the picked id. The list is reloaded on every onResume, so changes made in
 * DecideEditActivity appear on return.
 */
package com.cs.randomnumber.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIds
import com.cs.randomnumber.decide.Decide
import app.prefs.DataSettings
import com.cs.randomnumber.vms.DecideListVm
import com.gartano.base.ui.BaseActivity
import app.ui.dialog.ConfirmDialog
import app.settings.SimpleListAdapter
import com.zixuan.random.R
import kotlinx.coroutines.launch

class DecideListActivity : BaseActivity(R.layout.activity_decide_list) {
    companion object {
        /** The extra DecideItemHolder returns the tapped decide's id under. */
        const val KEY_DECIDE_ID = "KEY_DECIDE_ID"

        /** Returns 0 when the result carries no id. */
        fun getResultDecideId(data: Intent?): Long = data?.getLongExtra(KEY_DECIDE_ID, 0L) ?: 0L
    }

    val viewModel by viewModels<DecideListVm>()
    override fun onResume() {
        super.onResume()
        viewModel.load()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val adapter = SimpleListAdapter<Decide>(R.layout.item_decide) { _, itemView ->
            DecideItemHolder(itemView, this)
        }

        findViewById<RecyclerView>(ResourceIds.rv_options).apply {
            layoutManager = LinearLayoutManager(this@DecideListActivity, RecyclerView.VERTICAL, false)
            setAdapter(adapter)
        }

        findViewById<AppCompatImageView>(ResourceIds.btn_add).setOnClickListener { openEditor(it) }

        // The observer follows this activity's lifecycle, and each list it gets replaces the
        // adapter's data.
        viewModel.decides.observe(this) { updateList(adapter, it) }

    }

    fun deleteDecide(decide: Decide) {
        // The decide currently stored as selected in DataSettings is refused with a toast; any
        // other needs confirmation first.
        if (DataSettings.decideId == decide.id) {
            Toast.makeText(this, "当前正选中的决定无法删除", Toast.LENGTH_SHORT).show()
        } else {
            ConfirmDialog().apply {
                // Deletion runs in a coroutine tied to this activity's lifecycle and starts only
                // from the positive button; cancelling does nothing.
                setPositiveButton("删除") { lifecycleScope.launch { viewModel.delete(decide) } }
                setNeutralButton("取消")
                message = "确定要删除该决定吗？"
            }.show(supportFragmentManager, "delete_dialog")
        }
    }

    private fun updateList(adapter: SimpleListAdapter<Decide>, list: List<Decide>) = adapter.setData(list)
    /**
     * Passes no id, unlike the row's edit icon, which passes the decide's id.
     */
    private fun openEditor(view: View) = DecideEditActivity.start(this, null)
}
