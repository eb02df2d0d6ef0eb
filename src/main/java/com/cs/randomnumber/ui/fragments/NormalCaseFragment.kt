/*
 * Shows one RandomCase, whose name comes from the "CASE_NAME" argument. The button runs
 * RandomCaseViewModel.random(case) in the view model's scope, and the view model's message
 * LiveData fills the content text. A long press on that text copies it to the clipboard.
 */
package com.cs.randomnumber.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.core.ui.BaseFragment
import app.viewmodel.RandomCaseViewModel
import com.cs.randomnumber.random.RandomCase
import com.cs.randomnumber.utils.copyText
import com.cs.randomnumber.vms.random
import com.zixuan.random.R
import kotlinx.coroutines.launch

class NormalCaseFragment(args: Bundle? = null) : BaseFragment(R.layout.fm_normal_case) {

    init {
        // The bundle is stored as arguments, which initViews reads.
        arguments = args
    }

    private val viewModel by viewModels<RandomCaseViewModel>()

    private fun onRandomClick(case: RandomCase, v: View) {
        val vm = viewModel
        // Launching in viewModelScope ties the work to the view model rather than the view.
        vm.viewModelScope.launch { vm.random(case) }
    }

    fun onContentLongClick(v: View): Boolean{
        // The view is assumed to be a TextView; returning true consumes the long press.
        val text = (v as TextView).text.toString()
        requireContext().copyText(text)
        return true
    }

    private fun showContent(text: CharSequence) {
        requireView().findViewById<TextView>(R.id.tv_content).text = text
    }

    override fun initViews() {
        val name = arguments?.getCharSequence("CASE_NAME")
        // A missing name gives null and the error toast; valueOf accepts only exact constant
        // names.
        val case = name?.let { RandomCase.valueOf(it.toString()) }
        if(case == null){
            Toast.makeText(requireContext(), "数据错误", Toast.LENGTH_SHORT).show()
            return
        }
        // 随机一个数值
        requireView().findViewById<Button>(R.id.btn_random).setOnClickListener {
            onRandomClick(case, it)
        }
        // 长按复制内容
        requireView().findViewById<TextView>(R.id.tv_content).setOnLongClickListener(::onContentLongClick)
        // Each new message replaces the shown content.
        viewModel.message.observe(viewLifecycleOwner, ::showContent)
    }
}
