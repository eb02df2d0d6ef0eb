/*
 * Each click builds a new ConfirmDialog whose message PermissionUtils.describe makes from the keys
 * of PermissionConfig.permissions. The dialog is shown under the tag about_permission in the
 * activity's fragment manager, with a positive button and the neutral one hidden.
 */
package com.cs.randomnumber.ui.activities

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.settings.PermissionConfig
import app.ui.dialog.ConfirmDialog
import com.gartano.base.utils.PermissionUtils

/**
 * Shows every permission the app may ask for, with its reason.
 */
class AboutPermissionClickListener(private val activity: AppCompatActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        ConfirmDialog().apply {
            title = "权限说明"
            message = PermissionUtils.describe(PermissionConfig.permissions.map { it.key })
            setPositiveButton("知道了")
            setNeutralButton(visible = false)
        }.show(activity.supportFragmentManager, "about_permission")
    }
}
