/*
 * Shows the random cases in a three-column grid with spacing, and tapping an entry opens it in
 * RandomCaseActivity.
 */
package com.cs.randomnumber.ui.fragments

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.BaseFragment
import app.random.adapter.RandomAdapter
import app.random.decoration.SpacingDecoration
import app.res.ResourceIds
import com.cs.randomnumber.ui.activities.RandomCaseActivity
import com.zixuan.random.R

class FindFragment : BaseFragment(R.layout.fm_find) {
    override fun initViews() {
        val adapter = RandomAdapter()
        adapter.onItemClickListener = {
            RandomCaseActivity.open(requireActivity(), it)
        }
        requireView().findViewById<RecyclerView>(ResourceIds.rv_random_case).adapter = adapter
        // Turning off clipping lets items draw into the list's padding while scrolling.
        requireView().findViewById<RecyclerView>(ResourceIds.rv_random_case).clipToPadding = false
        val rv = requireView().findViewById<RecyclerView>(ResourceIds.rv_random_case)
        val layoutManager = GridLayoutManager(
            requireContext(),
            3
        )
        // The span lookup reads the adapter's items, so positions must match the adapter's current
        // list.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Type 1 items fill the whole row of three columns, and every other type takes one
                // column. For example, a type 1 item followed by three others gives one full-width
                // row, then one row of three.
                return if (adapter.items[position].type == 1) 3 else 1
            }
        }
        rv.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(ResourceIds.rv_random_case)
            .addItemDecoration(SpacingDecoration())
    }
}
