/*
 * Inflates a given layout, calls the subclass's initViews once the view exists, and implements
 * LoadingController through a LoadingHelper. By default its root view swallows every touch, and a
 * view with id top_back, if present, closes the fragment by popping the back stack or removing it.
 */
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

abstract class BaseFragment (
    layoutId: Int,
    private val blockTouches: Boolean = true
): Fragment(), LoadingController {

    protected var loadingHelper = LoadingHelper()
    private var contentLayoutId = 0
    private var backStackIndex = -1

    init {
        this.contentLayoutId = layoutId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        println("${javaClass.simpleName} onCreate")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        println("${javaClass.simpleName} onCreateView")
        // A layout id of 0 yields no view, and the fragment framework then skips onViewCreated, so
        // initViews and the back button hookup never run.
        return if (contentLayoutId != 0) {
            inflater.inflate(contentLayoutId, container, false)
        } else {
            null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        println("${javaClass.simpleName} onDestroy")
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun showLoading(delay: Long?, cancelable: Boolean) {
        loadingHelper.showInFragment(this, delay, cancelable)
    }

    override fun hideLoading() = loadingHelper.hideLoading()

    override fun onSaveInstanceState(outState: Bundle) {
        // Loading is hidden whenever state is saved, such as when the host goes to the background.
        super.onSaveInstanceState(outState)
        loadingHelper.hideLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (blockTouches) {
            // Consuming touches on the root stops them from reaching views of a fragment or
            // activity beneath it.
            view.setOnTouchListener { v, event ->
                blockTouchEvent(v, event)
            }
        }
        initViews()

        view.findViewById<View>(Ids.top_back)?.setOnClickListener { v ->
            onBackClicked(v)
        }
    }

    abstract fun initViews()

    private fun onBackClicked(v: View) {
        // Skips a fragment already detached or being removed, so repeated clicks do not commit a
        // second removal.
        if (isAdded && !this.isRemoving) {
            if (backStackIndex >= 0) {
                parentFragmentManager.popBackStack(backStackIndex, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                backStackIndex = -1
            } else {
                parentFragmentManager.beginTransaction().remove(this).commit()
            }
            backStackIndex = -1
        }
    }

    private fun blockTouchEvent(v: View, event: MotionEvent): Boolean {
        return true
    }
}
