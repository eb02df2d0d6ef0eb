/*
 * Shows float random results in a three- or five-column grid and routes its buttons, popup menu
 * and option screens to FloatRandomVm. Data flows one way: the view model's results, optionData
 * and rollCount LiveData are observed and pushed into the adapter, title and count label. Editing
 * or switching an option opens another activity through a result launcher, and on return the
 * fragment calls loadOption so the observers redraw. Grid cells are OptionItemHolder instances
 * that read viewModel.option back through this fragment.
 */
package com.cs.randomnumber.ui.fragments

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.settings.SimpleListAdapter
import app.core.ui.BaseFragment
import app.prefs.AppSettings
import app.prefs.DataSettings
import com.cs.randomnumber.App
import com.cs.randomnumber.random.FloatRandomOption
import com.cs.randomnumber.ui.activities.FloatOptionEditActivity
import com.cs.randomnumber.ui.activities.OptionListActivity
import com.cs.randomnumber.utils.copyText
import com.cs.randomnumber.vms.FloatRandomVm
import com.lxj.xpopup.XPopup
import com.zixuan.random.R
import kotlinx.android.synthetic.main.fm_float_random.*

class FloatRandomFragment : BaseFragment(R.layout.fm_float_random) {

    // Both launchers are fields because registerForActivityResult must be called before the
    // fragment is created. The refresh launcher reloads the option whatever the result code.
    private val refreshLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {result ->
        onRefreshResult(result)
    }
    private val editOptionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onEditOptionResult(result)
    }

    val viewModel by viewModels<FloatRandomVm>()

    override fun initViews() {
        rv_result.layoutManager = GridLayoutManager(context, 3)
        // The holder gets this fragment so each cell can size its text from the current option
        // while binding.
        rv_result.adapter = SimpleListAdapter<String>(R.layout.item_random_number) { _, v -> OptionItemHolder(this, v) }

        iv_random_more.setOnClickListener(this::showMoreMenu)
        btn_start.setOnClickListener(this::onStartClick)
        tv_random_option.setOnClickListener(this::onOptionTextClick)
        iv_switch_option.setOnClickListener(this::onSwitchOptionClick)

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        viewModel.results.observe(viewLifecycleOwner, Observer(this::onResultsChanged))
        viewModel.optionData.observe(viewLifecycleOwner, Observer(this::onOptionChanged))
        viewModel.rollCount.observe(viewLifecycleOwner, Observer(this::onRandomCountChanged))
    }

    private fun onRandomCountChanged(integer: Int?) {
        if (integer == 0) {
            tv_random_times.text = "尚未开始"
        } else {
            tv_random_times.text = "第${integer}次随机"
        }
    }

    private fun onResultsChanged(results: Collection<String>) {
        val rvAdapter = rv_result.adapter
        // The adapter is always built in initViews as SimpleListAdapter<String>, so the checked
        // cast can't fail there.
        if (rvAdapter is SimpleListAdapter<*>) {
            @Suppress("UNCHECKED_CAST")
            (rvAdapter as SimpleListAdapter<String>).setData(results)
        }
    }

    private fun onOptionChanged(option: FloatRandomOption) {
        tv_random_option.text = option.title
        // A new layout manager is set on every option change: five columns when aLot() is true,
        // otherwise three.
        rv_result.layoutManager = if (option.aLot()) {
            GridLayoutManager(requireContext(), 5)
        } else {
            GridLayoutManager(requireContext(), 3)
        }
    }

    private fun showMoreMenu(v: View) {
        val context = requireContext()
        XPopup.Builder(context)
            .atView(iv_random_more)
            .asAttachList(popupMenuItems, null) { position, text -> onMoreMenuItemClick(position, text) }
            .show()
    }

    private fun onMoreMenuItemClick(position: Int, text: String?) {
        // Positions follow popupMenuItems: 0 copies, 1 resets the roller, and anything else clears
        // the list.
        when (position) {
            0 -> {
                val context = requireContext()
                val randomOption = viewModel.option
                val results = viewModel.results.value
                if (randomOption == null || results == null) {
                    Toast.makeText(context, "请先生成随机数", Toast.LENGTH_SHORT).show()
                } else {
                    // Results are joined with the option's separator, e.g. ["1.5", "2.0"] with ","
                    // gives "1.5,2.0".
                    requireContext().copyText(results.joinToString(randomOption.split.split))
                    Toast.makeText(context, "已经复制到粘贴板", Toast.LENGTH_SHORT).show()
                }
            }
            1 -> viewModel.resetRoller()
            else -> viewModel.results.value = emptyList()
        }
    }

    private fun onStartClick(v: View) {
        val randomStrategy = viewModel.option
        // With no option loaded, the editor opens with a null id instead of rolling.
        if (randomStrategy == null) {
            openEditOption()
            return
        }
        // Stops any repeating roll in progress before a new one begins.
        viewModel.interruptCurrentRepeatCall()
        if (viewModel.option == null) {
            Toast.makeText(App.context, "请先选择一个随机策略", Toast.LENGTH_SHORT).show()
            return
        }

        // The quick-stop setting decides between roll() and random().
        if (AppSettings.isQuickStop()) {
            viewModel.roll()
        } else {
            viewModel.random()
        }
    }

    private fun onOptionTextClick(v: View) {
        openEditOption()
    }

    private fun openEditOption() {
        editOptionLauncher.launch(
            FloatOptionEditActivity.newIntent(
                requireContext(),
                viewModel.option?.id
            )
        )
    }

    private fun onSwitchOptionClick(v: View) {
        val currentId = viewModel.option?.id
        refreshLauncher.launch(OptionListActivity.createIntent(requireActivity(), false, currentId))
    }

    private fun onEditOptionResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return

        // If the extra is missing, the id defaults to 0. It is saved through DataSettings before
        // loadOption runs.
        result.data?.getLongExtra(FloatOptionEditActivity.KEY_ID, 0)?.let { id ->
            DataSettings.setFloatOptionId(id)
        }
        viewModel.loadOption()
    }

    private fun onRefreshResult(result: ActivityResult) {
        viewModel.loadOption()
    }


    companion object {
        /**
         * The order must match the position cases in onMoreMenuItemClick.
         */
        val popupMenuItems = arrayOf("复制", "重置", "清空列表")
    }
}
