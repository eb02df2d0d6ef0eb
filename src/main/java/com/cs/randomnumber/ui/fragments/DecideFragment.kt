/*
 * Runs a weighted turntable screen. The view model publishes the current decision, which fills the
 * turntable options and title and re-enables the start button. Tapping start picks a weighted
 * index and spins the turntable, and the button stays disabled until the next publication. The
 * edit and list screens return through activity-result launchers. A pick from the list is stored
 * as the current decision id in settings before the reload.
 */
package com.cs.randomnumber.ui.fragments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import app.core.ui.BaseFragment
import app.decide.DecideSlot
import app.fragment.util.DecideResultListener
import app.prefs.DataSettings
import app.res.ResourceIds
import com.cs.randomnumber.decide.Decide
import com.cs.randomnumber.random.WeightRandom
import com.cs.randomnumber.ui.activities.DecideEditActivity
import com.cs.randomnumber.ui.activities.DecideListActivity
import com.cs.randomnumber.ui.views.TurntableView
import com.cs.randomnumber.vms.DecideFmVm
import com.gartano.base.bean.Rest
import com.zixuan.random.R

class DecideFragment : BaseFragment(R.layout.fm_turntable) {
    private val vm by viewModels<DecideFmVm>()

    override fun initViews() {
        requireView().findViewById<ImageView>(ResourceIds.btn_start_turntable)
            .setOnClickListener { onStartClick(it) }
        requireView().findViewById<ImageView>(ResourceIds.iv_decide_edit)
            .setOnClickListener { onEditClick(it) }
        requireView().findViewById<ImageView>(ResourceIds.iv_decide_list)
            .setOnClickListener { onListClick(it) }
        // Every published value, null included, goes through observe() below.
        vm.decideLive.observe(viewLifecycleOwner) {
            it.observe()
        }
        vm.load()
        // The result text is reset to a placeholder each time the views are set up.
        requireView().findViewById<TextView>(ResourceIds.tv_decide_result).text = "???"
    }

    /**
     * A null decision clears the turntable options and asks the user to choose one. Otherwise the
     * options are the item contents in item order.
     */
    private fun Decide?.observe() {
        requireView().findViewById<ImageView>(ResourceIds.btn_start_turntable).isClickable = true
        if (this == null) {
            requireView().findViewById<TurntableView>(ResourceIds.turntable).options = emptyList()
            requireView().findViewById<TextView>(ResourceIds.tv_decide_title).text = "请先选择一个决定"
        } else {
            requireView().findViewById<TurntableView>(ResourceIds.turntable).options =
                items.map { it.content }
            requireView().findViewById<TextView>(ResourceIds.tv_decide_title).text = title
        }
    }

    /**
     * Launchers are registered as properties so they exist before the fragment starts. This one
     * reloads even when the list screen is cancelled, while editLauncher reloads only on
     * RESULT_OK.
     */
    private val pickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val id = DecideListActivity.getResultDecideId(it.data)
            DataSettings.setDecideId(id)
        }
        vm.load()
    }

    private val editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            vm.load()
        }
    }

    private fun onStartClick(
        v: View,
    ) {
        // The checks run in order: no decision, then an empty item list, then a negative index
        // from WeightRandom. Each failure becomes a toast. For example, a decision with zero items
        // shows the empty-items message and never spins.
        val decide = vm.decideLive.value
        (if (decide == null) {
            Rest.failure<DecideSlot>(msg = "请先创建一个转盘决定")
        } else if (decide.items.isEmpty()) {
            Rest.failure(msg = "决定条目不能为空")
        } else { // execute random
            val index = WeightRandom(decide.items).randomIndex()
            if (index < 0) {
                Rest.failure(msg = "随机失败")
            } else {
                Rest.success(DecideSlot(index, decide))
            }
        }).let { rest ->
            if (!rest.isSuccess) {
                Toast.makeText(requireContext(), rest.msg, Toast.LENGTH_SHORT).show()
            } else {
                // The value is non-null here because the only success branch builds it with a
                // DecideSlot.
                val slot = rest.value!!
                start(slot, requireView().findViewById<TurntableView>(ResourceIds.turntable))
            }
        }
    }

    private fun start(
        slot: DecideSlot,
        v: TurntableView,
    ) {
        // This blocks a second tap while spinning. Only observe() sets the button clickable again.
        requireView().findViewById<ImageView>(ResourceIds.btn_start_turntable).isClickable = false
        val index = slot.index
        val listener = DecideResultListener(this, slot)
        // The turntable gets the chosen index, and the listener gets the whole slot for when the
        // spin ends.
        v.start(index, listener)
    }

    private fun onEditClick(
        v: View,
    ) {
        val decide = vm.decideLive.value
        // With no current decision, editing falls back to picking one from the list.
        if (decide != null) {
            editLauncher.launch(DecideEditActivity.intent(requireActivity(), decide.id))
        } else {
            pickLauncher.launch(Intent(requireActivity(), DecideListActivity::class.java))
        }
    }

    private fun onListClick(
        v: View,
    ) {
        pickLauncher.launch(Intent(requireActivity(), DecideListActivity::class.java))
    }
}
