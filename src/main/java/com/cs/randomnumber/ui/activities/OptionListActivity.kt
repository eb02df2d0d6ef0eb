/*
 * Lists the integer or decimal random strategies from OptionListVm, lets the user pick one, and
 * opens edit screens to add or change them. KEY_TYPE picks the kind, and KEY_ID preselects a
 * record. On each list emission, bindOptions wraps the records with a selected flag, and item
 * clicks move that flag. Edit screens return through resultLauncher, and RESULT_OK reloads the
 * list. Confirm stores the flagged id in DataSettings and returns it to the caller under KEY_ID.
 */
package com.cs.randomnumber.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.holder.ValueHolder
import app.settings.ItemViewHolder
import app.settings.SimpleListAdapter
import app.random.BaseRecord
import app.prefs.DataSettings
import com.cs.randomnumber.vms.OptionListVm
import com.gartano.base.ui.BaseActivity
import com.zixuan.random.R
import kotlinx.android.synthetic.main.activity_option_list.*

class OptionListActivity : BaseActivity(R.layout.activity_option_list) {
    private val viewModel: OptionListVm by viewModels()

    // Registered as a field initializer because registerForActivityResult must be called before
    // the activity is started.
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onActivityResult(it)
        }

    // Only RESULT_OK reloads; a cancelled edit screen leaves the list as it is.
    private fun onActivityResult(it: ActivityResult) {
        if (it.resultCode != Activity.RESULT_OK) return

        viewModel.load(isIntType)
    }

    // Defaults to true and is overwritten from KEY_TYPE in initView. It picks the title, the edit
    // screen, the DataSettings setter and what load fetches.
    private var isIntType = true

    override fun initView(savedInstanceState: Bundle?) {

        // Used only to preselect; when the extra is absent it is 0, so only a record with id 0
        // would start checked.
        val id = intent.getLongExtra("KEY_ID", 0)
        isIntType = intent.getBooleanExtra("KEY_TYPE", true)

        tv_top_title.text = if (isIntType) "整数随机策略" else "小数随机策略"

        val adapter = SimpleListAdapter<ValueHolder<BaseRecord>>(R.layout.item_option) { _, itemView ->
            OptionViewHolder(itemView, this)
        }

        btn_add.setOnClickListener {
            if (isIntType) {
                val intent = Intent(this, IntOptionEditActivity::class.java)
                intent.putExtra("KEY_ID", 0L)
                resultLauncher.launch(intent, null)
            } else {
                val intent = Intent(this, FloatOptionEditActivity::class.java)
                intent.putExtra("KEY_ID", 0L)
                resultLauncher.launch(intent, null)
            }

        }

        rv_options.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_options.adapter = adapter

        // Keeps a single selection. Example: clicking position 2 of four items sets flags to
        // false, false, true, false, then rebinds every row.
        adapter.onItemClickListener = { position, _ ->
            adapter.items.forEachIndexed { index, item ->
                item.flag = index == position
            }

            adapter.notifyDataSetChanged()
        }

        btn_confirm.setOnClickListener {
            // Takes the first flagged item; with none flagged it shows a toast and the screen
            // stays open.
            val item = adapter.items.find { it.flag }
            if (item == null) {
                Toast.makeText(this, "请选择一个随机策略", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val id = item.value.id
            // The chosen id is saved to the integer or decimal setting by type, then returned with
            // RESULT_OK.
            if (isIntType) {
                DataSettings.setCurrentOptionId(id)
            } else {
                DataSettings.setFloatOptionId(id)
            }

            val data = Intent()
            data.putExtra("KEY_ID", id)
            setResult(Activity.RESULT_OK, data)
            finish()
        }

        // Each emission rebuilds the flags from the intent's id, so a reload after editing checks
        // that record again.
        viewModel.optionListLiveData.observe(this) {
            bindOptions(adapter, id, it)
        }

        viewModel.load(isIntType)
    }

    // Mirrors the flag on both the row's selected state and its checkbox, and routes edit-icon
    // clicks back to the activity.
    private class OptionViewHolder(itemView: View, private val activity: OptionListActivity) :
        ItemViewHolder<ValueHolder<BaseRecord>>(itemView) {

        override fun bind(data: ValueHolder<BaseRecord>, position: Int) {
            itemView.isSelected = data.flag
            itemView.findViewById<CheckBox>(R.id.cb_selected).isChecked = data.flag
            itemView.findViewById<TextView>(R.id.tv_title).text = data.value.title

            itemView.findViewById<ImageView>(R.id.iv_edit).setOnClickListener {
                activity.onEditClicked(data, it)
            }
        }
    }

    companion object {
        /**
         * A null optionId is sent as 0L.
         */
        fun createIntent(context: Context, type: Boolean, optionId: Long?): Intent {
            val intent = Intent(context, OptionListActivity::class.java)
            intent.putExtra("KEY_TYPE", type)
            intent.putExtra("KEY_ID", optionId ?: 0L)

            return intent
        }

        /**
         * Example: records with ids 3, 5 and 7 and id 5 give flags false, true, false.
         */
        private fun bindOptions(
            adapter: SimpleListAdapter<ValueHolder<BaseRecord>>,
            id: Long,
            list: List<BaseRecord>,
        ) {
            val items = list.map {
                return@map ValueHolder(it, it.id == id)
            }
            adapter.setData(items)
        }

        /**
         * Declared as an extension inside the companion so it can reach the private isIntType and
         * resultLauncher; the edit screen's result reloads the list.
         */
        private fun OptionListActivity.onEditClicked(data: ValueHolder<BaseRecord>, v: View) {
            if (isIntType) {
                val intent = IntOptionEditActivity.createIntent(this, data.value.id)
                resultLauncher.launch(intent, null)
            } else {
                val intent = FloatOptionEditActivity.newIntent(this, data.value.id)
                resultLauncher.launch(intent, null)
            }
        }
    }

}
