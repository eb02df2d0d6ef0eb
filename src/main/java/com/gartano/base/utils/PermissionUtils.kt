/*
 * Helpers around runtime permissions: a confirm dialog that explains the requested permissions
 * from PermissionConfig, a check of whether one is granted, and a day-to-milliseconds conversion
 * in TimeUnit.
 */
package com.gartano.base.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.settings.PermissionConfig
import app.ui.dialog.ConfirmDialog

object PermissionUtils {

    /**
     * Tells the user, with PermissionConfig's title and reason, why each permission is asked for.
     * result gets true when the user accepts, false when they refuse.
     */
    fun explainPermission(fragmentManager: FragmentManager, permissions: List<String>, result: (Boolean) -> Unit) {
        ConfirmDialog().apply {
            title = "权限申请说明"
            // Permissions that PermissionConfig does not list are skipped; if none of them is
            // listed, the message is empty and the dialog still shows.
            message = describe(permissions)
            setPositiveButton("同意", onClick = ExplainAcceptedAction(result))
            setNeutralButton("拒绝", onClick = ExplainRejectedAction(result))
        }.show(fragmentManager, "explain_permission")
    }

    /**
     * One "title：reason" line for each permission that PermissionConfig knows.
     */
    fun describe(permissions: List<String>): String = permissions
        .mapNotNull { key -> PermissionConfig.permissions.firstOrNull { it.key == key } }
        .joinToString("\n") { "${it.title}：${it.desc}" }
}

enum class TimeUnit(private val millis: Long) {
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000, computed as Long because of 24L.
     */
    DAY(24L * 60 * 60 * 1000);

    /**
     * The Int count is widened to Long before multiplying, so DAY.toMs(3) is 259,200,000; a
     * negative count gives a negative span.
     */
    fun toMs(count: Int): Long = millis * count
}

/**
 * Only checks the current grant and never asks the user.
 */
fun isPermissionGranted(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
