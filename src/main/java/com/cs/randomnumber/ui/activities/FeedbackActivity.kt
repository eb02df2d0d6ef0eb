/*
 * Sends the typed feedback and address through the view model's feedBack call and thanks the user
 * once a result arrives. Each non-null result raises a per-day counter kept in LocalSettings.
 * onSubmitClick reads that counter before sending and refuses further submissions once the day's
 * limit is reached.
 */
package com.cs.randomnumber.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.activity.viewModels
import app.res.ResourceIds
import app.prefs.LocalSettings
import app.viewmodel.TextResultViewModel
import com.gartano.base.bean.Rest
import com.gartano.base.ui.BaseActivity
import com.zixuan.random.R
import app.util.dayString
import com.cs.randomnumber.vms.feedBack

class FeedbackActivity : BaseActivity(R.layout.activity_feedback) {
    val viewModel by viewModels<TextResultViewModel>()

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.observeLoadState(this)

        viewModel.result.observe(this) {
            onFeedbackResult(it)
        }

        findViewById<Button>(ResourceIds.btn_feedback_perform).setOnClickListener { onSubmitClick(it) }
    }

    private fun onFeedbackResult(rest: Rest<String>?) {
        println(rest)
        when (rest) {
            // A null result is only logged, and the counter is left unchanged.
            null -> println("$rest is null")
            else -> {
                Toast.makeText(this, "感谢您的反馈，我们会努力优化。", Toast.LENGTH_SHORT).show()
                val settings = LocalSettings.prefs
                val today = dayString(System.currentTimeMillis())
                val feedBackStatics = settings.get("feedback_statics", "")
                var todayTime = 0
                // A stored value counts only if it starts with today's day string; an empty value
                // or one from an earlier day leaves the count at 0, so the limit restarts each
                // day.
                if (feedBackStatics.startsWith(today)) {
                    // Skips the day and the underscore after it; a remainder that is not a number
                    // gives 0. For example, today's "<day>_3" yields 3, and "<day>_4" is then
                    // saved.
                    val toutString = feedBackStatics.subSequence(today.length + 1, feedBackStatics.length).toString()
                    todayTime = toutString.toIntOrNull() ?: 0
                }
                todayTime++
                settings.put("feedback_statics", "${today}_$todayTime")
            }
        }
    }

    private fun onSubmitClick(view: View) {
        val info = findViewById<EditText>(ResourceIds.et_feedback_info).text
        // Input made only of whitespace counts as empty and sends nothing.
        if (info.trim().isEmpty()) {
            Toast.makeText(this, "请填写您的建议或您遇到的问题", Toast.LENGTH_SHORT).show()
            return
        }

        // Successful submissions are counted per day as "<date>_<count>"; after five no more are sent.
        val settings = LocalSettings.prefs
        val today = dayString(System.currentTimeMillis())
        val feedBackStatics = settings.get("feedback_statics", "")
        var todayTime = 0
        if (feedBackStatics.startsWith(today)) {
            // Parses the same "<day>_<count>" value that onFeedbackResult writes, so both places
            // must keep that format.
            todayTime = feedBackStatics.subSequence(today.length + 1, feedBackStatics.length).toString().toIntOrNull() ?: 0
        }

        // Counts 0 to 4 allow a send; once 5 results are stored for today, every further tap only
        // shows the toast.
        if (todayTime < 5) {
            // The counter is not raised here; only a non-null result in onFeedbackResult
            // increments it.
            viewModel.feedBack(
                    findViewById<EditText>(ResourceIds.et_feedback_info).getText().toString(),
                    findViewById<EditText>(ResourceIds.et_feedback_address).getText().toString()
            )
        } else {
            Toast.makeText(this, "亲，提交的太频繁了，服务器休息一下~", Toast.LENGTH_SHORT).show()
        }
    }
}
