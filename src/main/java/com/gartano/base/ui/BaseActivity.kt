/*
 * Base for screens with a fixed layout: onCreate applies the status bar style unless it is NONE,
 * sets the layout, wires an optional back button to finish, then calls initView. Loading
 * indicators go through a LoadingHelper owned by each activity. When restored from saved state, it
 * calls LaunchHelper.start at most once per process, unless the activity already is a
 * LaunchHelper.
 */
package com.gartano.base.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import app.core.Ids
import app.core.ui.LaunchHelper
import app.core.ui.LoadingController
import app.core.ui.StatusBarProvider
import app.core.ui.StatusBarStyle

abstract class BaseActivity(@LayoutRes val layoutId: Int) : AppCompatActivity(), StatusBarProvider,
    LoadingController {
    private var loadingHelper = LoadingHelper()

    override fun showLoading(delayMillis: Long?, cancelable: Boolean) {
        loadingHelper.showInActivity(this, this, delayMillis, cancelable)
    }

    override fun hideLoading() = loadingHelper.hideLoading()

    override fun getStatusBarStyle(): StatusBarStyle {
        return StatusBarStyle.StatusBarStyles.TRANS_NO_PADDING
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // relaunchedAfterRestore lives in the companion, so it is shared by every activity for the
        // life of the process; after the first relaunch, later restores skip it.
        if (savedInstanceState != null && !relaunchedAfterRestore && this !is LaunchHelper) {
            LaunchHelper.start(this, true, false)
            relaunchedAfterRestore = true
        }
        getStatusBarStyle().takeUnless { it == StatusBarStyle.StatusBarStyles.NONE }?.applyTo(this)
        setContentView(layoutId)
        // When the layout has no top_back view, findViewById returns null and no listener is set.
        findViewById<View>(Ids.top_back)?.setOnClickListener { finish() }
        initView(savedInstanceState)
    }

    abstract fun initView(savedInstanceState: Bundle?)

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        private var relaunchedAfterRestore = false
    }


}
