package app.random.adapter

import androidx.fragment.app.Fragment

//--------- Tab 数据结构 ----------
data class TabData(
    val title: String,
    val fragmentClass: Class<out Fragment>
)
