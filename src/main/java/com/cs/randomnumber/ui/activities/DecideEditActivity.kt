/*
 * Edits a Decide, which holds a title and a list of DecideItem entries, through
 * DecideEditViewModel. initView sets up a RecyclerView adapter and click handlers, then observes
 * decideLive and saveResult before calling load with the id from the start intent. Handlers change
 * viewModel.editingDecide directly and then call publishDecide, and onDecideLoaded feeds each
 * decideLive emission back into the adapter. A successful save returns the id to the caller as
 * RESULT_DECIDE_ID and finishes the activity. A failed save shows its message.
 */
package com.cs.randomnumber.ui.activities

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.ItemViewHolder
import app.settings.SimpleListAdapter
import app.ui.dialog.ConfirmDialog
import com.cs.randomnumber.decide.Decide
import com.cs.randomnumber.decide.DecideItem
import app.ui.edit.DecideEditViewHolder
import app.viewmodel.DecideEditViewModel
import com.cs.randomnumber.vms.load
import com.cs.randomnumber.vms.save
import com.gartano.base.bean.Rest
import com.gartano.base.ui.BaseActivity
import com.zixuan.random.R
import kotlin.math.min

class DecideEditActivity : BaseActivity(R.layout.activity_decide_edit) {
    val viewModel: DecideEditViewModel by viewModels()
    val lengthFilters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
    companion object {
        // Builds the launch intent. DecideEditStartExtras adds KEY_DECIDE_ID only when id is
        // non-null, so a null id leaves the extra absent.
        fun intent(context: Context, id: Long?): Intent =
            Intent(context, DecideEditActivity::class.java).also(DecideEditStartExtras(id))

        fun start(activity: Activity, id: Long?) = activity.startActivity(intent(activity, id))

        // Factory passed to SimpleListAdapter. It gives each row view a DecideEditViewHolder tied
        // to this activity.
        private fun createItemViewHolder(activity: DecideEditActivity, xml: View): ItemViewHolder<DecideItem> {
            return DecideEditViewHolder(xml, activity)
        }

        private fun resolveViewModel(activity: DecideEditActivity): DecideEditViewModel {
            return activity.viewModel
        }

        // Appends an empty DecideItem to editingDecide's items in place, then calls publishDecide.
        // The add must come first so the published Decide already contains the new row.
        private fun addBlankItem(activity: DecideEditActivity, xml: View?) {
            resolveViewModel(activity).editingDecide.items
                .add(DecideItem(""))
            resolveViewModel(activity).publishDecide()
        }
        private fun addBlankItemOnClick(activity: DecideEditActivity, xml: View?) {
            activity.viewModel.editingDecide.items.add(DecideItem(""))
            activity.viewModel.publishDecide()
        }

        // Reads only the first clip item, coerced to text. A missing clip, zero items or a null
        // coercion all end as empty text, which shows a toast instead of adding an item.
        private fun pasteItemFromClipboard(activity: DecideEditActivity, xml: View?) {
            val clipBoard = activity.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = clipBoard.primaryClip
            var text: CharSequence = ""
            if (clipData != null) {
                if (clipData.itemCount > 0) {
                    text = clipData.getItemAt(0)
                        .coerceToText(activity) ?: ""
                }
            }
            if (text.isEmpty()) {
                Toast.makeText(activity, "剪切板为空", Toast.LENGTH_SHORT).show()
            } else {
                var item = text.toString()
                // Caps the pasted item at 30 characters. A 45-character clip keeps characters 0 to
                // 29, and a 12-character clip is kept whole.
                item = item.substring(0, min(item.length, 30))
                resolveViewModel(activity).editingDecide.items.add(DecideItem(item))
                resolveViewModel(activity).publishDecide()
            }
        }

        private fun saveDecide(activity: DecideEditActivity, xml: View?) {
            activity.viewModel.save()
        }

        // Builds help text from inline HTML and shows it in a ConfirmDialog that has only a
        // positive button, with the neutral button hidden.
        private fun showWeightDialog(activity: DecideEditActivity, xml: View?) {
            // API 24 and later use the Html.fromHtml overload that takes flags. Older releases get
            // the single-argument form with the same markup.
            val content: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml("""
<small><div>在点击转盘的时候， 我们会从下列条目中随机选择一条作为结果。</div></small><br/>
<b>权重</b>
<br/>
<p>权重会影响对应条目被选中的概率。 如果所有条目的权重都相同，则被随机到的概率相同。权重可以为任意的一个整数数值。</p>
<p>每条项目被随机到的概率是： 当前条目权重/ 所有条目权重之和。</p>
<br/>
<p>假设有: A选项权重为5， B选项权重3，C选项权重为2。</p>
<ul>
    <li>A随机到的概率：  A的权重/ABC权重之和 ，即 5/(5+3+2),那么被随机到概率 50%。 </li>
    <li>B的概率是 30%。</li>
    <li>C的概率为20% 。</li>
</ul>


                            """.trimIndent(), Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml("""
<small><div>在点击转盘的时候， 我们会从下列条目中随机选择一条作为结果。</div></small><br/>
<b>权重</b>
<br/>
<p>权重会影响对应条目被选中的概率。 如果所有条目的权重都相同，则被随机到的概率相同。权重可以为任意的一个整数数值。</p>
<p>每条项目被随机到的概率是： 当前条目权重/ 所有条目权重之和。</p>
<br/>
<p>假设有: A选项权重为5， B选项权重3，C选项权重为2。</p>
<ul>
    <li>A随机到的概率：  A的权重/ABC权重之和 ，即 5/(5+3+2),那么被随机到概率 50%。 </li>
    <li>B的概率是 30%。</li>
    <li>C的概率为20% 。</li>
</ul>


                            """.trimIndent())
            }
            val confirmDialog = ConfirmDialog()
            confirmDialog.setPositiveButton("确定")
            confirmDialog.setNeutralButton(visible = false)
            confirmDialog.message = content
            confirmDialog.show(activity.supportFragmentManager, "dialog_message")
        }

        // Runs on each decideLive emission. It replaces the adapter's rows with decide.items and
        // writes the title into et_title. Writing the title also fires the title watcher, which
        // copies it back into editingDecide.
        private fun onDecideLoaded(adapter: SimpleListAdapter<DecideItem>, activity: DecideEditActivity, decide: Decide) {
            adapter.setData(decide.items)
            activity.findViewById<EditText>(R.id.et_title).setText(decide.title)
        }

        private fun onSaveResult(activity: DecideEditActivity, rest: Rest<*>) {
            if (rest.isSuccess) {
                // On success the value must be a Long id; any other type makes this cast throw
                // ClassCastException.
                val saveId = rest.value as Long
                val intent = Intent()
                intent.putExtra("RESULT_DECIDE_ID", saveId)
                activity.setResult(RESULT_OK, intent)
                activity.finish()
            } else {
                Toast.makeText(activity, rest.msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra, as when start was given a null id, reads as 0L, and 0L is what load
        // receives.
        val decideId = intent.getLongExtra("KEY_DECIDE_ID", 0L)
        val adapter = SimpleListAdapter<DecideItem>(
            R.layout.item_decide_content)
        { _, xml -> createItemViewHolder(this, xml) }
        findViewById<RecyclerView>(R.id.rv_contents).layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        )
        findViewById<RecyclerView>(R.id.rv_contents).adapter = adapter
        findViewById<LinearLayout>(R.id.cl_add_item).setOnClickListener { xml: View -> addBlankItem(this, xml) }
        findViewById<LinearLayout>(R.id.cl_add_item).setOnClickListener { xml ->  addBlankItemOnClick(this, xml) }

        findViewById<LinearLayout>(R.id.cl_add_by_copy).setOnClickListener { xml -> pasteItemFromClipboard(this, xml)   }
        // Limits the title to 20 characters, matching the "/20" counter below.
        findViewById<EditText>(R.id.et_title)
            .setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(20)))
        findViewById<EditText>(R.id.et_title).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // On every change, updates the counter (for example "7/20" for seven characters) and
            // stores the text as editingDecide.title.
            override fun afterTextChanged(editable: Editable?) {
                findViewById<TextView>(R.id.tv_edit_title_num).text =
                    (editable?.length ?: 0).toString() + "/20"
                resolveViewModel(this@DecideEditActivity).editingDecide.title = editable.toString()
            }

        })
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener { xml -> saveDecide(this, xml) }
        findViewById<AppCompatImageView>(R.id.iv_about_weight).setOnClickListener { xml -> showWeightDialog(this, xml)  }
        // Both observers are bound to this activity's lifecycle, and load is called after them
        // with the id read above.
        viewModel.decideLive.observe(this) { decide -> onDecideLoaded(adapter,this, decide)  }
        viewModel.saveResult.observe(this) { rest -> onSaveResult(this, rest) }
        viewModel.load(decideId)
    }


}
