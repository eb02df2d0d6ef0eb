/*
 * Saves a bitmap as a PNG to the device album, asking for the external storage write permission
 * first where the OS version needs it. saveToAlbum either starts a PermissionBuilder request or
 * performs the save and reports the outcome with a toast. The request result goes to
 * onPermissionResult, which calls saveToAlbum again once the permission is granted, or shows a
 * ConfirmDialog whose positive button retries or opens the app's settings page. Every retry runs
 * the whole permission check again, so saving happens only on a pass where no request is needed.
 */
package com.gartano.base.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.ui.dialog.ConfirmDialog
import com.permissionx.guolindev.request.PermissionBuilder
import f.u.d0

object ImageUtils {

    /**
     * 如果检测到权限存在的话直接保存，如果权限未授权则显示通用的授权对话框后调起系统授权界面授权
     *
     * @param activity FragmentActivity
     * @param bitmap Bitmap
     * @param name String
     */
    fun saveToAlbum(activity: FragmentActivity, bitmap: Bitmap, name: String) {
        val permissionWrite = Manifest.permission.WRITE_EXTERNAL_STORAGE
        // Despite its name, this is true when a request is needed: below Android Q with the write
        // permission not yet granted. From Q on it is always false, so no request is made.
        var hasPermission: Boolean = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ContextCompat.checkSelfPermission(
                activity,
                permissionWrite
            ) != PackageManager.PERMISSION_GRANTED
        } else {
            false
        }
        if (hasPermission) { //需要先申请权限
            val permissions = HashSet(ArrayList(listOf(permissionWrite)))
            val permissionsWontRequest = HashSet<String>()
            // 后台定位权限根据系统版本与 targetSdkVersion 单独处理
            val requireBackgroundLocation: Boolean
            if (permissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                val osVersion = Build.VERSION.SDK_INT
                val targetSdkVersion = activity.applicationInfo.targetSdkVersion
                if (osVersion >= 30 && targetSdkVersion >= 30) {
                    permissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    requireBackgroundLocation = true
                } else {
                    if (osVersion < 29) {
                        permissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        permissionsWontRequest.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    }
                    requireBackgroundLocation = false
                }
            } else {
                requireBackgroundLocation = false
            }
            // The callback hands the outcome to onPermissionResult, and the return right after
            // means nothing is saved until that result arrives.
            PermissionBuilder(
                activity,
                null,
                permissions,
                requireBackgroundLocation,
                permissionsWontRequest
            ).request { allGranted, _, deniedList ->
                onPermissionResult(
                    permissionWrite,
                    activity,
                    bitmap,
                    name,
                    allGranted,
                    deniedList
                )
            }
            return
        } else {
            val format = Bitmap.CompressFormat.PNG
            // The format is fixed to PNG, so the suffix chosen here is always ".png".
            val checkSuffix = when (format) {
                Bitmap.CompressFormat.JPEG -> {
                    ".jpg"
                }
                Bitmap.CompressFormat.PNG -> {
                    ".png"
                }
                else -> ".webp"
            }
            // The suffix is added only when missing: "cover" becomes "cover.png", while
            // "cover.png" stays as it is.
            val fileName = if (!name.endsWith(checkSuffix)) {
                name + checkSuffix
            } else {
                name
            }
            // 保存到相册
            val uri = try {
                // From Q on, d0.C1 is called without any permission check. Below Q the permission
                // is checked again, d0.D1 is used only when it is granted, and otherwise the
                // result is null. Both calls get quality 80.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    d0.C1(activity, bitmap, fileName, format, 80)
                } else if (ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    d0.D1(activity, fileName, bitmap, format, 80, false, true)
                } else {
                    null
                }
            } catch (e: Exception) {
                // Any exception is printed and then counts as a null result, which leads to the
                // failure toast.
                e.printStackTrace()
                null
            }
            // A non-null uri is the only sign of success, and each outcome shows exactly one short
            // toast.
            if (uri != null) {
                Toast.makeText(activity, "保存成功，请前往相册查看", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(
                    activity,
                    "保存失败，您可以尝试把图片分享到微信保存",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Handles the PermissionBuilder result. When the permission is granted it calls saveToAlbum
     * again, and that call goes down the save branch.
     */
    private fun onPermissionResult(
        permission: String,
        activity: FragmentActivity,
        bitmap: Bitmap,
        name: String,
        allGranted: Boolean,
        deniedList: List<String>,
    ) {
        if (!allGranted) {
            // isForbid is fixed when the result arrives, not when the button is tapped. If the
            // write permission is in deniedList, the positive button opens the settings page
            // instead of retrying the save.
            val isForbid = deniedList.contains(permission)
            val dialog = ConfirmDialog().apply {
                message = "保存图片到相册需要授权写入SD卡的权限"
                setPositive("授权") {
                    if (isForbid) {
                        // 跳转到应用详情设置页
                        val context: Context = activity
                        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // The package Uri built from this app's package name points the intent at
                        // this app's details screen. A failure to start it is only printed.
                        intent.data = Uri.fromParts("package", context.packageName, null)
                        try {
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        saveToAlbum(activity, bitmap, name)
                    }
                }
                setNegative("取消")
            }
            dialog.show(activity.supportFragmentManager, "permission")
        } else {
            saveToAlbum(activity, bitmap, name)
        }
    }
}
