/*
 * Forwards the end of a turntable animation to a TurntableView.OnFinishListener; start and repeat
 * events do nothing.
 */
package app.ui.turntable

import android.view.animation.Animation
import com.cs.randomnumber.ui.views.TurntableView

/**
 * 大转盘动画监听
 */
class TurntableEndListener(private val listener: TurntableView.OnFinishListener): Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {
        //donothing
    }

    override fun onAnimationEnd(animation: Animation?) {
        // Each end event reaches the listener unchanged.
        listener.onFinished()
    }

    override fun onAnimationStart(animation: Animation?) {
        //donothing
    }
}
