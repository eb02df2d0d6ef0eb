/*
 * Displays integer random draws held by IntRandomVm in a grid, together with the current option's
 * title and the draw count. It also routes button, icon and menu taps to the view model or to
 * other activities. initViews sets up the list, wires the clicks and then observes three LiveData
 * streams, so each view model change redraws one part of the screen. Both the option editor and
 * the option list report back through launchers registered as property initializers, because the
 * Activity Result API needs them registered before the fragment starts. Both results end in
 * viewModel.refresh().
 */
package com.cs.randomnumber.ui.fragments

import android.app.Activity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.BaseFragment
import app.prefs.AppSettings
import app.prefs.DataSettings
import app.settings.ItemViewHolder
import app.settings.SimpleListAdapter
import com.cs.randomnumber.App
import com.cs.randomnumber.random.IntRandomOption
import com.cs.randomnumber.ui.activities.IntOptionEditActivity
import com.cs.randomnumber.ui.activities.OptionListActivity
import com.cs.randomnumber.utils.copyText
import com.cs.randomnumber.vms.IntRandomVm
import com.lxj.xpopup.XPopup
import com.zixuan.random.R
import kotlinx.coroutines.launch

class IntRandomFragment : BaseFragment(R.layout.fm_int_random) {
    companion object {
        /**
         * onMenuItemSelected matches on position, so index 0 copies, index 1 resets, and any other
         * index only clears the list.
         */
        private val menuItems = arrayOf("复制", "重置", "清空列表")
    }

    private val viewModel by viewModels<IntRandomVm>()

    // 随机数值列表发生变化
    private fun updateResults(datas: Collection<String>) {
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_result)
        // If the adapter is missing or of another type, the update is dropped without an error;
        // initViews sets the adapter before it starts observing.
        val existsAdapter = rv.adapter as? SimpleListAdapter<String>
        existsAdapter?.setData(datas)
    }

    // 更新随机策略
    private fun showOption(option: IntRandomOption) {
        requireView().findViewById<TextView>(R.id.tv_random_option).text = option.title
        // Each option change replaces the layout manager: 5 columns when aLot() is true, otherwise
        // 3.
        if (option.aLot()){
            requireView().findViewById<RecyclerView>(R.id.rv_result).layoutManager = GridLayoutManager(requireContext(), 5)
        }else{
            requireView().findViewById<RecyclerView>(R.id.rv_result).layoutManager = GridLayoutManager(requireContext(), 3)
        }
    }

    // 更新随机次数
    private fun showRandomTimes(progress: Int?) {
        // A count of 0 shows the not-started text; any other count, such as 3, becomes the ordinal
        // label "第3次随机".
        val text = if (progress != 0) "第${progress}次随机" else "尚未开始"
        requireView().findViewById<TextView>(R.id.tv_random_times).text = text
    }


    // 显示更多菜单
    private fun showMoreMenu(ev: View) {
        val context = requireContext()
        // The popup is anchored to the more icon and reports the tapped position and label back to
        // onMenuItemSelected.
        val menuWindow = XPopup.Builder(context)
            .atView(view?.findViewById<View>(R.id.iv_random_more))
            .asAttachList(menuItems, null) { position, text ->
                onMenuItemSelected(position, text)
            }
        menuWindow.show()
    }

    private fun onMenuItemSelected(position: Int, text: String) = when (position) {
        0 -> {
            val context = requireContext()
            val option = viewModel.option
            val numbers = viewModel.resultLiveData.value
            // Copying needs both an option and a result list. An empty list passes this check and
            // copies empty text.
            if (option == null || numbers == null) {
                Toast.makeText(context, "请先生成随机数", Toast.LENGTH_SHORT).show()
            } else {
                // Numbers are joined with the option's separator, so ["1","5","9"] with ","
                // becomes "1,5,9".
                requireContext().copyText(numbers.joinToString(option.split.split))
                Toast.makeText(context, "已经复制到粘贴板", Toast.LENGTH_SHORT).show()
            }
        }
        1 -> {
            // 重置随机器, 清空次数和结果
            val vm = viewModel
            val option = vm.option
            if (option != null) {
                // With an option the randomizer is reconfigured from it, otherwise it is reset.
                // The count is read back afterwards so the label matches whatever the randomizer
                // now holds.
                vm.randomizer.configure(option)
            }else{
                vm.randomizer.reset()
            }
            vm.countLiveData.value = vm.randomizer.count
            vm.resultLiveData.value = emptyList<String>()
        }
        else -> {
            // This branch clears only the results; the count and randomizer state stay as they
            // are.
            viewModel.resultLiveData.value = emptyList<String>()
        }
    }

    private fun onStartClick(v: View) {
        // Without an option, the start button opens the editor instead of drawing.
        if (viewModel.option == null) {
            openOptionEditor()
            return
        }
        val vm = viewModel
        // Any running repeatCall is asked to stop and its reference dropped before a new draw
        // begins.
        vm.repeatCall?.queueStop()
        vm.repeatCall = null
        vm.option?.let {
            // The quick-stop setting chooses between random2() and random().
            if (AppSettings.isQuickStop()) {
                vm.random2()
            } else {
                vm.random()
            }
        }
            ?: Toast.makeText(App.context, "请先选择一个随机策略", Toast.LENGTH_SHORT).show()
    }

    private fun openOptionEditor() {
        // The current option id is passed, or null when none is set.
        optionEditLauncher.launch(
            IntOptionEditActivity.createIntent(
                requireContext(), viewModel.option?.id
            )
        )
    }

    private fun onOptionClick(v: View) {
        openOptionEditor()
    }

    private val optionListLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onOptionListResult)


    // 切换随机策略
    private fun onSwitchOptionClick(v: View) {
        val intent = OptionListActivity.createIntent(requireActivity(), true, viewModel.option?.id)
        optionListLauncher.launch(intent)
    }

    private val optionEditLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onOptionEditResult)

    private fun onOptionEditResult(result: ActivityResult) {
        // Cancelled or failed edits change nothing.
        if(result.resultCode != Activity.RESULT_OK){
            return
        }
        // 更新当前使用的策略
        result.data?.getLongExtra(IntOptionEditActivity.KEY_ID, 0)?.let { selectId ->
            DataSettings.setCurrentOptionId(selectId)
        }

        viewModel.refresh()
    }

    private fun onOptionListResult(result: ActivityResult) {
        // The list is refreshed whatever the result code, since the selection may have changed.
        viewModel.refresh()
    }

    override fun initViews() {
        // 设置 RecyclerView
        requireView().findViewById<RecyclerView>(R.id.rv_result).let { rv ->
            rv.layoutManager = GridLayoutManager(context, 3)
            // The grid starts at 3 columns, and showOption later adjusts it.
            rv.adapter = SimpleListAdapter(R.layout.item_random_number) { _, itemView -> NumberItemHolder(itemView) }
        }
        requireView().findViewById<AppCompatImageView>(R.id.iv_random_more).setOnClickListener(::showMoreMenu)
        requireView().findViewById<TextView>(R.id.btn_start).setOnClickListener(::onStartClick)
        requireView().findViewById<TextView>(R.id.tv_random_option).setOnClickListener(::onOptionClick)
        requireView().findViewById<AppCompatImageView>(R.id.iv_switch_option).setOnClickListener(::onSwitchOptionClick)
        // 绑定随机结果、策略和次数的变化
        viewModel.resultLiveData.observe(viewLifecycleOwner, ::updateResults)
        viewModel.optionLiveData.observe(viewLifecycleOwner, ::showOption)
        viewModel.countLiveData.observe(viewLifecycleOwner, ::showRandomTimes)
    }

    inner class NumberItemHolder(itemView: View) : ItemViewHolder<String>(itemView) {
        override fun bind(data: String, position: Int) {
            // Size tiers: range 500 with indent 2 gives 15f, and range 50 with indent 4 gives 13f.
            // With no option the defaults (range 10, indent 0) give 18f.
            val indentSum = viewModel.option?.indentNum ?: 0
            val range = viewModel.option?.rangeSize() ?: 10
            val textSize = when {
                range >= 10000 || indentSum >= 5 -> 10f
                range >= 1000 || indentSum >= 4 -> 13f
                range >= 100 || indentSum >= 3 -> 15f
                else -> 18f
            }
            itemView.findViewById<TextView>(R.id.tv_number).let {
                it.textSize = textSize
                it.text = data
            }
        }
    }
}
