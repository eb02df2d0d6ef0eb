package com.cs.randomnumber.ui.activities

import android.widget.Switch
import android.widget.Toast
import com.zixuan.random.R

/**
 * state is null when the password check failed, otherwise it is the teen mode state just saved.
 */
class TeenModeResultCallback(
    private val activity: SettingActivity,
    private val isChecked: Boolean
) : (Boolean?) -> Unit {
    override fun invoke(state: Boolean?) {
        if (state == null) {
            Toast.makeText(activity, "密码验证失败", Toast.LENGTH_LONG).show()
            // 此处彻底取消青少年模式状态的变更
            activity.findViewById<Switch>(R.id.switch_activity_teenager).isChecked = !isChecked
        } else {
            Toast.makeText(
                activity,
                if (state) "已打开青少年模式" else "已关闭青少年模式",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
