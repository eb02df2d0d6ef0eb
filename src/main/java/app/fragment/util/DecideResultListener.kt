/*
 * When the turntable stops, this re-enables the start button and writes the chosen slot's content
 * into the result text view. It then shows a result dialog holding the decide title and that
 * content, passed under bundle keys that DecideResultDialog reads back.
 */
package app.fragment.util

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.decide.DecideSlot
import app.random.dialog.DecideResultDialog
import com.cs.randomnumber.ui.fragments.DecideFragment
import com.cs.randomnumber.ui.views.TurntableView
import com.zixuan.random.R

/**
 * 转盘停止后：恢复开始按钮，显示结果并弹出结果对话框
 */
class DecideResultListener(private val fragment: DecideFragment, private val item: DecideSlot) : TurntableView.OnFinishListener {
    override fun onFinished() {
        // Nothing is shown if the fragment's view is already gone when the spin ends.
        val root = fragment.view ?: return
        root.findViewById<ImageView>(R.id.btn_start_turntable).isClickable = true
        root.findViewById<TextView>(R.id.tv_decide_result).text = item.itemContent
        val fm = fragment.childFragmentManager
        val title = item.decide.title
        val result = item.itemContent
        DecideResultDialog().apply {
            // The key strings must match the ones DecideResultDialog reads in onContentReady.
            arguments = (arguments ?: Bundle()).apply {
                putCharSequence("KEY_TITLE", title)
                putCharSequence("KEY_RESULT", result)
            }
        }.show(fm, "decide_result_dialog")
    }
}
