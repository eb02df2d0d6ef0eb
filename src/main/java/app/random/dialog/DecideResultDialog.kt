/*
 * Shows a centered, non-cancelable result dialog over a dimmed background. It fills the title and
 * result text from the KEY_TITLE and KEY_RESULT arguments, wires the close icon to dismiss, and
 * loads the completion sound.
 */
package app.random.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.core.AppEnv
import app.core.ui.DialogConfig
import app.sound.SoundPlayer
import com.cs.randomnumber.App
import com.gartano.base.ui.BaseDialog
import com.zixuan.random.R
import app.util.getScreenWidth

class DecideResultDialog : BaseDialog(R.layout.dialog_decide_result,
        DialogConfig().apply {
            /**
             * Width is 0.9 of the app context's screen width, truncated. For example, 1080 gives 972.
             */
            width = (getScreenWidth(AppEnv.context) * 0.9).toInt()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            cancelable = false
            dimBackground = true
            dimAmount = 0.7f
        }) {

    override fun onContentReady(view: View) {
        // With no arguments, both text views keep their layout text. A missing key yields null,
        // which leaves that view empty.
        arguments?.let { bundle ->
            val title = bundle.getCharSequence("KEY_TITLE")
            val content = bundle.getCharSequence("KEY_RESULT")
            view.findViewById<TextView>(R.id.tv_decide_title).text = title
            view.findViewById<TextView>(R.id.tv_decide_result).text = content
        }
        view.findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener(this::onCloseClick)
        SoundPlayer.loadSound(App.context, R.raw.complete)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }
}
