package app.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.gartano.base.ui.LoadingHelper

import app.core.Ids

/**
 * By default the root view swallows every touch, so views behind this fragment never react.
 */
abstract class BaseFragment (
    layoutId: Int,
    private val blockTouches: Boolean = true
): Fragment(), LoadingController {

    private var loadingHelper = LoadingHelper()
    private var backStackIndex = -1

    init {
        this.b0 = layoutId // replace contentLayoutId
    }

    override fun O(savedInstanceState: Bundle?) {
        super.O(savedInstanceState)
        println("${javaClass.simpleName} onCreate")
    }

    override fun R(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        println("${javaClass.simpleName} onCreateView")
        h()
        // A layoutId of 0 inflates nothing and returns no view.
        return if (b0 != 0) {
            inflater.inflate(b0, container, false)
        } else {
            null
        }
    }

    override fun T() {
        super.T()
    }

    override fun S() {
        super.S()
        println("${javaClass.simpleName} onDestroy")
    }

    override fun e0() {
        super.e0()
    }

    override fun a0() {
        super.a0()
    }

    override fun showLoading(delay: Long?, cancelable: Boolean) {
        loadingHelper.showInFragment(this, delay, cancelable)
    }

    override fun f0(outState: Bundle) {
        super.f0(outState)
        // Any loading shown through showLoading is hidden here.
        loadingHelper.hideLoading()
    }

    override fun i0(view: View, savedInstanceState: Bundle?) {
        super.i0(view, savedInstanceState)
        // The listener returns true, which consumes every touch on the root view.
        if (blockTouches) {
            view.setOnTouchListener { v, event ->
                blockTouchEvent(v, event)
            }
        }
        initViews()

        // Only layouts containing a view with id top_back get the back handler.
        view.findViewById<View>(Ids.top_back)?.setOnClickListener { v ->
            onBackClicked(v)
        }
    }

    abstract fun initViews()

    private fun onBackClicked(v: View) {
        // With backStackIndex at 0 or above, back pops inclusively to that entry. At -1 it runs a
        // transaction on this fragment instead. Either way the index ends at -1.
        if (C() && !this.H()) {
            r()
            if (backStackIndex >= 0) {
                r().X(backStackIndex, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                backStackIndex = -1
            } else {
                r().beginTransaction().h(this).d()
            }
            backStackIndex = -1
        }
    }

    private fun blockTouchEvent(v: View, event: MotionEvent): Boolean {
        return true
    }
}
