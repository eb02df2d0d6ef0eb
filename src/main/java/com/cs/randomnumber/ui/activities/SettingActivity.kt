/*
 * Builds the settings screen: the permission row and return icon get click listeners, and the teen
 * mode switch starts from the stored state before its check listener is attached.
 */
package com.cs.randomnumber.ui.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import com.gartano.base.ui.BaseActivity
import com.zixuan.random.R
import com.cs.randomnumber.utils.TeenModeHelper

class SettingActivity : BaseActivity(R.layout.activity_setting) {

	override fun initView(savedInstanceState: Bundle?) {
		findViewById<LinearLayout>(R.id.ll_about_permission).setOnClickListener(
			AboutPermissionClickListener(this)
		)
		findViewById<ImageView>(R.id.img_activity_about_return).setOnClickListener(
			ReturnClickListener(this)
		)
		initTeenagerSwitch()
	}

	private fun initTeenagerSwitch() {
		val switch = findViewById<Switch>(R.id.switch_activity_teenager)
		val isTeenModeEnabled = TeenModeHelper.isTeenModeEnabled()
		switch.isChecked = isTeenModeEnabled
		// Attached only after isChecked is set, so loading the stored state does not fire the
		// listener.
		switch.setOnCheckedChangeListener(TeenModeCheckListener(this))
	}

	companion object {
		const val DEFAULT_STATE = 0
	}
}
