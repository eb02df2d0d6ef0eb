/*
 * Supplies one page per TabData, creating its fragment class reflectively through the no-argument
 * constructor whenever the pager asks for a position.
 */
package app.random.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabPagerAdapter(
    activity: FragmentActivity,
    val tabs: List<TabData>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment = tabs[position].fragmentClass.newInstance()

}
