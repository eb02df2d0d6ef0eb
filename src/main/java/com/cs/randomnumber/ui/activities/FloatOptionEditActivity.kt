/*
 * Edits one floating-point random-number option. The screen calls load with the id taken from its
 * launching intent, and whenever the view model's optionLive changes it refills the form. On
 * confirm, every field is validated and written back into that same option object, and then the
 * view model is asked to save it. The save result comes back through saveResult: on success the
 * saved id is returned with RESULT_OK and the screen finishes, otherwise a toast is shown. Reset
 * replaces the option with a default one that keeps the current id.
 */
package com.cs.randomnumber.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.cs.randomnumber.random.FloatRandomOption
import com.cs.randomnumber.random.IntSplit
import com.cs.randomnumber.random.OrderType
import app.viewmodel.FloatOptionViewModel
import com.cs.randomnumber.vms.load
import com.cs.randomnumber.vms.save
import com.gartano.base.bean.Rest
import com.gartano.base.ui.BaseActivity
import com.lxj.xpopup.XPopup
import com.zixuan.random.R
import kotlinx.android.synthetic.main.activity_float_option_edit.*

class FloatOptionEditActivity : BaseActivity(R.layout.activity_float_option_edit) {

    private val viewModel: FloatOptionViewModel by viewModels()

    // Built-in separators plus one trailing custom entry with an empty separator and builtIn
    // false. Choosing that entry shows et_split for typing, while choosing a built-in one hides
    // it.
    private val splits = ArrayList(IntSplit.BUILT_IN_LIST).apply {
        add(IntSplit("", "自定义分隔符", false))
    }

    override fun initView(savedInstanceState: Bundle?) {
        val vm = getViewModel()
        // Load starts before the observers are attached. LiveData still delivers its latest value
        // to an observer once it becomes active, so an early result is not lost.
        vm.load(getId())
        getViewModel().saveResult.observe(this) {
            onSaveResult(it)
        }
        spinner_split.setOnClickListener {
            onSplitClick(it)
        }
        getViewModel().optionLive.observe(this) {
            bindOption(it)
        }
        sw_seed.setOnCheckedChangeListener { button, isChecked ->
            onSeedToggled(button, isChecked)
        }
        btn_confirm.setOnClickListener {
            onConfirmClick(it)
        }
        btn_reset.setOnClickListener {
            onResetClick(it)
        }
    }

    private fun onSaveResult(rest: Rest<Long>) {
        if (rest.isSuccess) {
            val intent = Intent()
            // On success the value is asserted non-null, and the caller reads the saved id under
            // KEY_ID.
            intent.putExtra(KEY_ID, rest.value!!)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            Toast.makeText(this, rest.msg, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onSplitClick(it: View) {
        val builder = XPopup.Builder(this)
            .atView(spinner_split)
        val ss = splits.map { it.display }.toTypedArray()
        // The popup index maps straight back into splits because ss was built from it in the same
        // order.
        builder.asAttachList(ss, null) { index, s ->
            onSplitSelected(index, s)
        }.show()
    }

    private fun onSplitSelected(index: Int, s: String) {
        val split = splits[index]
        et_split.isVisible = !split.builtIn
        spinner_split.text = split.display
        // For the custom entry this empties the field, ready for typing.
        et_split.setText(split.split)
    }

    private fun bindOption(option: FloatRandomOption) {
        tv_num_range.text = "(1-10000)之间"
        et_option_name.setText(option.title)
        et_option_name.setSelection(et_option_name.text.length)
        et_option_num.setText("${option.num}")
        et_option_num.setSelection(et_option_num.text.length)
        et_min.setText("${option.start}")
        et_max.setText("${option.end}")
        et_split.setText(option.split.split)
        et_split.setSelection(et_split.text.length)
        et_split.isVisible = !option.split.builtIn
        spinner_split.text = option.split.display
        rg_order_type.check(when (option.orderType) {
            OrderType.RANDOM -> R.id.rb_order_random
            OrderType.ASCEND -> R.id.rb_order_up
            OrderType.DESCEND -> R.id.rb_order_down
        })
        et_indent_num.setText("${option.indentNum}")
        et_indent_num.setSelection(et_indent_num.text.length)
        // The switch and seed field follow whether the option has a seed. A null seed hides
        // et_seed but leaves its old text in place.
        sw_seed.isChecked = option.seed != null
        et_seed.isVisible = option.seed != null
        if (option.seed != null) {
            et_seed.setText("${option.seed!!}")
            et_seed.setSelection(et_seed.text.length)
        }
    }

    private fun onSeedToggled(button: CompoundButton, isChecked: Boolean) {
        // Only visibility changes here. Whether the seed is read is decided by the switch state at
        // confirm time.
        et_seed.isVisible = isChecked
    }

    private fun onConfirmClick(it: View) {
        val option = getViewModel().optionLive.value
        if (option == null) {
            Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show()
            return
        }
        // Validate every input and copy it into the option; stops at the first invalid field
        val rs = kotlin.run {
            val title = et_option_name.text.toString()
            // For example, a 10-character title passes and an 11-character one fails.
            if (title.isEmpty() || title.length > 10) return@run Rest.failure(msg = "标题长度必须大于0小于10")
            // Fields are written into the live option as they pass. A failure partway through
            // leaves the earlier fields already changed on that object.
            option.title = title
            val  num = et_option_num.text.toString().toIntOrNull()
            // Here only non-numbers and values below 1 are rejected, for example "0" or "abc". No
            // upper bound is checked in this block.
            if (num == null || num < 1) return@run Rest.failure(msg = "随机数生成数量必须是大于1小于10000一个整数")
            option.num = num
            val min = et_min.text.toString().toDoubleOrNull()
            if (min == null) return@run Rest.failure(msg = "最小值必须是一个小数或整数")
            option.start = min
            val max = et_max.text.toString().toDoubleOrNull()
            if (max == null) return@run Rest.failure(msg = "最大值必须是一个小数或整数")
            // No ordering between min and max is checked in this block.
            option.end = max
            val split = et_split.text.toString()
            if (split.isEmpty()) return@run Rest.failure(msg = "分隔符不能为空")
            // Rejects any separator containing a digit, such as "a1b" or "5". Together with the
            // next check, this keeps digits and the decimal point out of the separator.
            if (Regex(".*\\d+.*").matches(split)) return@run Rest.failure(msg = "分隔符里不能有数字")
            if (split.contains('.')) return@run Rest.failure(msg = "分隔符不能包含点号")
            option.split = IntSplit.parse(split)
            // An unchecked group or any other radio id falls back to RANDOM.
            val type = when (rg_order_type.checkedRadioButtonId) {
                R.id.rb_order_down -> OrderType.DESCEND
                R.id.rb_order_up -> OrderType.ASCEND
                else -> OrderType.RANDOM
            }
            option.orderType = type
            val indentNum = et_indent_num.text.toString().toIntOrNull()
            if (indentNum == null) return@run Rest.failure(msg = "补\"0\"的位数必须是一个正整数")
            // Accepts 0 through 10 inclusive, so 0 and 10 pass and 11 fails.
            if (indentNum !in 0..10)
                return@run Rest.failure(msg = "保留小数位必须大于0且小于10")
            option.indentNum = indentNum
            if (sw_seed.isChecked) {
                val seed = et_seed.text.toString().toLongOrNull()
                if (seed == null) return@run Rest.failure(msg = "随机种子的输入值包含特殊符号或者数值超出范围")
                option.seed = seed
            } else {
                // With the switch off, any earlier seed is dropped, whatever is typed in et_seed.
                option.seed = null
            }
            // The last expression of run becomes rs, so check() decides the result once every
            // field has parsed.
            option.check()
        }
        if (rs.isSuccess) {
            // The outcome arrives through saveResult, which is observed in initView.
            getViewModel().save(option)
        } else {
            Toast.makeText(this, rs.msg, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onResetClick(it: View) {
        val vm = getViewModel()
        // Setting optionLive makes bindOption refill the whole form with the defaults.
        vm.optionLive.value = FloatRandomOption().also { option ->
            vm.optionLive.value?.let { option.id = it.id }
        }
    }

    // Returns 0L when the extra is missing, the same value newIntent writes for a null id.
    private fun getId() = intent.getLongExtra(KEY_ID, 0L)

    @JvmName("obtainViewModel") private fun getViewModel() = viewModel

    companion object Launcher {

        const val KEY_ID = "KEY_ID"

        fun newIntent(context: Context, id: Long?): Intent {
            return Intent(context, FloatOptionEditActivity::class.java).apply {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra(KEY_ID, id ?: 0L)
            }
        }
    }
}
