/*
 * Edits one integer random-number option through a form and returns the saved option's id to the
 * caller. The id from the launching intent is loaded through the view model, and its option
 * LiveData fills the form. Confirm reads the form back into that same option object, validates it
 * and starts a save. The save's outcome arrives on a separate LiveData: on success the activity
 * finishes with RESULT_OK and the id, and on failure it shows the message and stays open. Reset
 * swaps in a default option with the same id, which the observer then redraws.
 */
package com.cs.randomnumber.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.util.isCollectionNotEmpty
import app.viewmodel.IntOptionViewModel
import com.cs.randomnumber.random.IntRandomOption
import com.cs.randomnumber.random.IntSplit
import com.cs.randomnumber.random.OrderType
import com.cs.randomnumber.vms.loadOption
import com.cs.randomnumber.vms.saveOption
import com.gartano.base.bean.Rest
import com.gartano.base.ui.BaseActivity
import com.lxj.xpopup.XPopup
import com.zixuan.random.R
import kotlinx.android.synthetic.main.activity_int_option_edit.*
import kotlinx.coroutines.launch

class IntOptionEditActivity : BaseActivity(R.layout.activity_int_option_edit) {

    companion object {
        const val KEY_ID = "KEY_ID"

        fun createIntent(context: Context, id: Long?): Intent {
            return Intent(context, IntOptionEditActivity::class.java).apply {
                // Starting an activity from a non-Activity context needs a new task, so service or
                // application contexts get FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // A null id is stored as 0, the same value initView falls back to when the extra
                // is missing, so both cases load alike.
                putExtra(KEY_ID, id ?: 0L)
            }
        }
    }

    /**
     * viewModels() scopes the view model to this activity, so the loaded option outlives
     * configuration changes.
     */
    val viewModel: IntOptionViewModel by viewModels()

    /**
     * The picker list holds the built-in separators plus one entry with an empty separator and
     * builtIn false, which stands for a user-typed separator.
     */
    val splits = IntSplit.BUILT_IN_LIST.toMutableList().apply {
        add(IntSplit("", "自定义分隔符", builtIn = false))
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.run {
            viewModelScope.launch { loadOption(intent.getLongExtra(KEY_ID, 0)) }

            // Saving is asynchronous, so its Rest result arrives here rather than as a return
            // value of onConfirmClick.
            saveResult.observe(this@IntOptionEditActivity) {
                onSaveResult(it)
            }
        }

        spinner_split.setOnClickListener {
            XPopup.Builder(this)
                .atView(spinner_split)
                .asAttachList(splits.map { it.display }.toTypedArray(), null, { i, t -> onSplitPicked(i, t) })
                .show()
        }

        // Fires for the loaded option and again whenever onResetClick assigns a new one, each time
        // overwriting everything typed.
        viewModel.optionLive.observe(this) {
            fillForm(it)
        }

        rg_dataset.setOnCheckedChangeListener { group, i -> onDatasetModeChanged(group, i) }
        sw_seed.setOnCheckedChangeListener { button, b -> onSeedSwitchChanged(button, b) }
        btn_confirm.setOnClickListener { onConfirmClick(it) }
        btn_reset.setOnClickListener { onResetClick(it) }

    }

    private fun onSplitPicked(i: Int, t: String?) {
        // i indexes splits in the same order as the labels passed to the popup. Choosing the last
        // entry shows et_split and clears it, so the user must type a separator before confirm
        // passes.
        val split = splits[i]
        et_split.isVisible = !split.builtIn
        spinner_split.text = split.display
        et_split.setText(split.split)
    }

    private fun onSaveResult(rest: Rest<*>) {
        if (rest.isSuccess) {
            setResult(Activity.RESULT_OK, Intent().apply {
                // The saved id is read from the Rest value and passed back under the same KEY_ID
                // used for the incoming intent.
                putExtra(KEY_ID, rest.value as Long)
            })
            finish()
        } else {
            Toast.makeText(this, rest.msg, Toast.LENGTH_SHORT).show()
        }
    }

    private fun fillForm(option: IntRandomOption) {
        et_option_name.setText(option.title)
        // Each text field's cursor is moved to the end of its text, here and below.
        et_option_name.setSelection(et_option_name.text.length)

        et_option_num.setText(option.num.toString())
        et_option_num.setSelection(et_option_num.text.length)

        sw_repeat.isChecked = option.repeat

        val openDataset = option.hasDataset()
        layout_int_option_dataset_settings.isVisible = openDataset
        layout_int_option_range_settings.isVisible = !openDataset
        rg_dataset.check(if (openDataset) R.id.rb_data_set else R.id.rb_range)

        et_min.setText(option.start.toString())
        et_max.setText(option.end.toString())

        // Only the fields of the active mode are written, so the hidden mode keeps whatever text
        // it already had. Min and max above are written in both modes.
        if (openDataset) {
            et_dataset.setText(option.dataset?.joinToString(","))
            et_dataset.setSelection(et_dataset.text.length)
        } else {
            et_exclude.setText(option.exclude.joinToString(","))
            et_exclude.setSelection(et_exclude.text.length)

            et_include.setText(option.include.joinToString(","))
            et_include.setSelection(et_include.text.length)
        }

        et_split.setText(option.split.split)
        et_split.setSelection(et_split.text.length)
        et_split.isVisible = !option.split.builtIn
        spinner_split.text = option.split.display

        rg_order_type.check(
            when (option.orderType) {
                OrderType.ASCEND -> R.id.rb_order_up
                OrderType.DESCEND -> R.id.rb_order_down
                else -> R.id.rb_order_random
            }
        )

        et_indent_num.setText(option.indentNum.toString())
        et_indent_num.setSelection(et_indent_num.text.length)

        // seed is a mutable property, so after the null check it is read with !! because Kotlin
        // cannot smart-cast it.
        sw_seed.isChecked = option.seed != null
        et_seed.isVisible = option.seed != null
        if (option.seed != null) {
            et_seed.setText(option.seed!!.toString())
            et_seed.setSelection(et_seed.text.length)
        }
    }


    private fun onDatasetModeChanged(group: RadioGroup, checkedId: Int) {
        val openDataset = checkedId == R.id.rb_data_set
        layout_int_option_dataset_settings.isVisible = openDataset
        layout_int_option_range_settings.isVisible = !openDataset
    }

    private fun onSeedSwitchChanged(button: CompoundButton, b: Boolean) {
        et_seed.isVisible = b
    }

    fun onConfirmClick(view: View) {
        // checkForm writes straight into this LiveData object, so a failed check leaves the fields
        // before the failing one already changed in it.
        val opt = viewModel.optionLive.value ?: run {
            Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show()
            return
        }

        val rest = checkForm(opt)
        if (rest.isSuccess) {
            // Only a passing form launches the save, and its result comes back through saveResult.
            viewModel.viewModelScope.launch { viewModel.saveOption(opt) }
        } else {
            Toast.makeText(this, rest.msg, Toast.LENGTH_SHORT).show()
        }
    }

    private fun checkForm(opt: IntRandomOption): Rest<Any> {
        // 标题
        et_option_name.text.toString().also {
            // Accepts 1 to 10 characters; empty text or 11 characters fails.
            if (it.isNullOrEmpty() || it.length > 10) {
                return Rest.failure(msg = "标题长度必须大于0小于10")
            } else {
                opt.title = it
            }
        }

        // 生成数量
        opt.num = et_option_num.text.toString().toIntOrNull()?.takeIf { it > 0 } ?: return Rest.failure(msg = "随机数生成数量必须是一个整数")

        // 是否可重复
        opt.repeat = sw_repeat.isChecked

        // 是否启用自定义数据集
        if (rg_dataset.checkedRadioButtonId == R.id.rb_data_set) {
            et_dataset.text.toString().also {
                // Values go through getIntSet, so duplicates collapse and unparsable pieces
                // vanish; text with no integer at all fails.
                val list = getIntSet(it)
                if (list.isCollectionNotEmpty()) {
                    opt.dataset = list
                }else{
                    return Rest.failure(msg = "自定义数据集必须一个以上的整数")
                }
            }
        } else {
            // Range mode drops any dataset left over from dataset mode.
            opt.dataset = null

            // 数据集范围
            opt.start = et_min.text.toString().toIntOrNull() ?: return Rest.failure(msg = "最小值必须是一个整数")
            // Min and max are only checked to be integers here; their order is not compared in
            // this method.
            opt.end = et_max.text.toString().toIntOrNull() ?: return Rest.failure(msg = "最大值必须是一个整数")

            // Empty include or exclude text yields an empty set, which passes.
            opt.include = getIntSet(et_include.text.toString())
            opt.exclude = getIntSet(et_exclude.text.toString())
        }

        // 分隔符
        opt.split = et_split.text.toString().run {
            when {
                this.isNullOrEmpty() -> {
                    return Rest.failure(msg = "分隔符不能为空")
                }
                // Matches when any character is a digit, so "a1" is rejected while ", " or " | "
                // go on to IntSplit.parse.
                this.matches(".*\\d+.*".toRegex()) -> {
                    return Rest.failure(msg = "分隔符里不能有数字")
                }
                else -> {
                    IntSplit.parse(this)
                }
            }
        }

        // 排序类型
        opt.orderType = when (rg_order_type.checkedRadioButtonId) {
            R.id.rb_order_up -> OrderType.ASCEND
            R.id.rb_order_down -> OrderType.DESCEND
            else -> OrderType.RANDOM
        }

        // 补充"0"的位数
        opt.indentNum = et_indent_num.text.toString().toIntOrNull()?.also {
            // The accepted count of padding zeros is 0 to 10 inclusive. Text that is not an
            // integer, such as "2.5", fails below.
            if (it < 0 || it > 10) {
                return Rest.failure(msg = "补\"0\"的位数必须大于0且小于10")
            }
        } ?: return Rest.failure(msg = "补\"0\"的位数必须是一个正整数")

        // 随机种子
        if (sw_seed.isChecked) {
            // toLongOrNull fails on non-digits and on values beyond the Long range, so "12a" and a
            // 20-digit number both fail. With the switch off, the seed is cleared.
            opt.seed = et_seed.text.toString().toLongOrNull()
                ?: return Rest.failure(msg = "随机种子的输入值包含特殊符号或者数值超出范围")
        } else {
            opt.seed = null
        }
        // When every field parses, the option's own check decides the result, which is returned
        // unchanged.
        return opt.check()
    }

    fun getIntSet(str: String): Set<Int> {
        val list = if (str.isEmpty()) {
            emptySet()
        } else {
            // Any run of non-digits separates values, so "3, -7;7 x9" gives {3, -7, 7, 9}. A minus
            // sign before digits is kept as their sign, unless it follows a digit ("3-5" gives
            // {3, 5}), and a run of digits that overflows Int is dropped.
            str.split("[^\\d-]+|(?<=\\d)-".toRegex())
                .filter { it.isNotEmpty() }
                .mapNotNull { it.toIntOrNull() }
                .toSet()
        }
        // toSet keeps the first occurrence of each value in input order, so "5,2,5" gives {5, 2}.
        // A lone "-" parses to nothing and is dropped.
        return list
    }

    fun onResetClick(view: View) {
        val random = IntRandomOption().apply {
            // Only the id survives the reset, so the next save still carries the edited option's
            // id.
            viewModel.optionLive.value?.let { id = it.id }
        }
        // Setting the value from this click handler on the main thread notifies the optionLive
        // observer, which calls fillForm and resets every field.
        viewModel.optionLive.value = random
    }


}
