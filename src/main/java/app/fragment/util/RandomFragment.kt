/*
 * Builds a two-tab pager in which TabPagerAdapter creates the integer and float random fragments
 * as ViewPager2 pages. TabLayoutMediator links those pages to the tab strip and gives each tab an
 * inflated text view whose title comes from the adapter's tab list. A private listener restyles
 * that text view whenever the selection changes: bold and larger when selected, regular when not.
 */
package app.fragment.util

import android.graphics.Typeface
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.core.ui.BaseFragment
import app.random.adapter.TabData
import app.random.adapter.TabPagerAdapter
import com.cs.randomnumber.ui.fragments.FloatRandomFragment
import com.cs.randomnumber.ui.fragments.IntRandomFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zixuan.random.R

class RandomFragment : BaseFragment(R.layout.fm_random) {

    override fun initViews() {
        val tabs = listOf(
            TabData("随机数", IntRandomFragment::class.java),
            TabData("浮点数", FloatRandomFragment::class.java),
        )
        view!!.findViewById<TabLayout>(R.id.tab_title).addOnTabSelectedListener(TabStyleListener())
        val adapter = TabPagerAdapter(requireActivity(), tabs)
        view!!.findViewById<ViewPager2>(R.id.vp_fragments).adapter = adapter
        TabLayoutMediator(view!!.findViewById(R.id.tab_title), view!!.findViewById(R.id.vp_fragments)) { tab, pos ->
            tab.customView = layoutInflater.inflate(R.layout.tab_text, null, false)
            val title = adapter.tabs[pos].title
            tab.customView!!.findViewById<TextView>(R.id.tv_tab).text = title
        }.attach()
    }

    // 选中的标签加粗放大，其余恢复常规样式
    private class TabStyleListener : TabLayout.OnTabSelectedListener {
        /**
         * Reselecting a tab keeps its current style.
         */
        override fun onTabReselected(tab: TabLayout.Tab) {}

        /**
         * Restores the unselected style. Size and typeface must mirror what onTabSelected sets, or a tab keeps
         * its bold look after leaving.
         */
        override fun onTabUnselected(tab: TabLayout.Tab) {
            tab.customView?.findViewById<TextView>(R.id.tv_tab)?.apply {
                textSize = 14.5f
                typeface = Typeface.DEFAULT
            }
        }

        /**
         * Tabs without a custom view or without tv_tab are left untouched.
         */
        override fun onTabSelected(tab: TabLayout.Tab) {
            tab.customView?.findViewById<TextView>(R.id.tv_tab)?.apply {
                typeface = Typeface.DEFAULT_BOLD
                textSize = 17f
            }

        }
    }
}
