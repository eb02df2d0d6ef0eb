/*
 * Hosts four bottom tabs, each backed by one fragment from the tabs table, and swaps them inside
 * home_container when a tab is selected. initView builds the tab views and the fragments list in
 * the same order, so a tab's position is also its fragment's index. It then registers the
 * selection listener and shows tab 0 through switchTab. switchTab keeps every fragment it has
 * added: the leaving one is hidden and capped at STARTED, and the new one is shown and allowed to
 * reach RESUMED. The status bar style follows the visible fragment, and each value from
 * AppUpdateViewModel opens an update dialog.
 */
package com.cs.randomnumber.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import app.core.ui.StatusBarProvider
import app.core.ui.StatusBarStyle
import app.fragment.util.RandomFragment
import app.viewmodel.AppUpdateViewModel
import com.cs.randomnumber.manager.AppConfig
import com.cs.randomnumber.ui.fragments.DecideFragment
import com.cs.randomnumber.ui.fragments.FindFragment
import com.cs.randomnumber.ui.fragments.SettingFragment
import com.google.android.material.tabs.TabLayout
import com.gartano.base.ui.BaseActivity
import com.gartano.base.ui.dialogs.UpdateDialog
import com.zixuan.random.R
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity(R.layout.activity_main) {

    // Describes one tab: its label, its icon, and a factory that builds a new fragment each time
    // it is invoked.
    class TabItem(
        val title: String,
        @DrawableRes val iconRes: Int,
        val fragmentCreater: () -> Fragment,
    )

    companion object {
        /**
         * Array order sets each tab's position, and so the index that switchTab uses into
         * fragments.
         */
        val tabs = arrayOf(
            TabItem("随机数", R.drawable.ic_tab_random, { RandomFragment() }),
            TabItem("转盘", R.drawable.ic_tab_turntable, { DecideFragment() }),
            TabItem("发现", R.drawable.ic_tab_find, { FindFragment() }),
            TabItem("设置", R.drawable.ic_tab_setting, { SettingFragment() }),
        )
    }

    private val viewModel: AppUpdateViewModel by viewModels()

    // Filled in initView with one fragment per entry of tabs, in the same order; it must be set
    // before switchTab runs.
    private lateinit var fragments: MutableList<Fragment>
    // The fragment now shown, or null before the first switch.
    private var currentFragment: Fragment? = null

    // Last style applied to the window, so switchTab reapplies a style only when it changes.
    private var currentBarHelper: StatusBarStyle = getStatusBarStyle()

    fun switchTab(index: Int) {
        // Switches are ignored while the activity is not resumed, except the first one (no
        // fragment yet), so initView can show tab 0.
        if (lifecycle.currentState != Lifecycle.State.RESUMED && currentFragment != null) {
            return
        }

        // An index past the list yields null: the current fragment is still hidden and nothing is
        // shown.
        val fragment = if (fragments.size > index) fragments[index] else null

        if (fragment == currentFragment) return

        if (fragment != null) {
            // A fragment added earlier is only shown again, keeping its views and state; on its
            // first visit it is added to home_container.
            if (fragment.isAdded) {
                supportFragmentManager.commit {
                    setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                    show(fragment)
                }
            } else {
                supportFragmentManager.commit {
                    add(R.id.home_container, fragment, null)
                    setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                    show(fragment)
                }
            }
        }

        // The outgoing fragment stays added but is hidden and capped at STARTED. Example: moving
        // from tab 0 to tab 2 adds fragment 2 and resumes it, then caps and hides fragment 0.
        currentFragment?.run {
            supportFragmentManager.commit {
                setMaxLifecycle(this@run, Lifecycle.State.STARTED)
                hide(this@run)
            }
        }

        currentFragment = fragment

        // Fragments implementing StatusBarProvider choose their own style; other fragments, and
        // null, fall back to the activity's TRANS_NO_PADDING style.
        val barHelper = (fragment as? StatusBarProvider)?.getStatusBarStyle() ?: getStatusBarStyle()
        if (barHelper != currentBarHelper) {
            barHelper.applyTo(this)
            currentBarHelper = barHelper
        }
    }

    override fun getStatusBarStyle(): StatusBarStyle {
        return StatusBarStyle.StatusBarStyles.TRANS_NO_PADDING
    }

    override fun initView(savedInstanceState: Bundle?) {
        fragments = mutableListOf()
        // Fragments restored after a recreation are removed: the tabs below add fresh ones.
        if (savedInstanceState != null) supportFragmentManager.commit {
            supportFragmentManager.fragments.forEach { remove(it) }
        }

        tabs.forEach { item ->
            val tabView =
                LayoutInflater.from(this).inflate(R.layout.main_tab_item, tab_main, false)

            val tab = tab_main.newTab()
            tab.customView = tabView
            // Only the first added tab is marked selected; the listener is registered later, so
            // this selection does not call switchTab.
            tab_main.addTab(tab, tab_main.tabCount == 0)

            tabView.findViewById<AppCompatImageView>(R.id.icon_tab).setImageResource(item.iconRes)
            tabView.findViewById<TextView>(R.id.tv_tab).text = item.title

            val fragment = item.fragmentCreater.invoke()

            fragments.add(fragment)
        }

        tab_main.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                switchTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
        // Shows tab 0 explicitly, since selecting it above fired no listener.
        switchTab(0)

        AppConfig.checkUpdate()

        // Every emitted value opens a new UpdateDialog tagged update.
        viewModel.versionLive.observe(this) {
            UpdateDialog.newInstance(it)
                .show(supportFragmentManager, "update")
        }
    }
}
