/*
 * Holds the fixed list of permissions the app asks for, each with a Chinese title, the Android
 * permission string and a Chinese reason text.
 */
package app.settings

import android.Manifest

/**
 * Permission Config
 */
object PermissionConfig {

    /**
     * Order is kept as written: storage, phone state, audio, then coarse and fine location.
     */
    val permissions = arrayListOf<PermissionItem>(
        PermissionItem(
            "内部存储写入权限",
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            "保存缓存数据到到内部储存"
        ),
        PermissionItem(
            "读取IMEI码",
            Manifest.permission.READ_PHONE_STATE,
            "读取设备识别码，确保用户唯一性"
        ),
        PermissionItem(
            "录音权限",
            Manifest.permission.RECORD_AUDIO,
            "测量噪音需要使用到麦克风来读取声音数据"
        ),
        PermissionItem(
            "粗略定位权限",
            Manifest.permission.ACCESS_COARSE_LOCATION,
            "获取位置以完善噪音测量报告，不授予不影响其他功能使用"
        ),
        PermissionItem(
            "精确定位权限",
            Manifest.permission.ACCESS_FINE_LOCATION,
            "获取位置以完善噪音测量报告，不授予不影响其他功能使用"
        )
    )


    /**
     * key holds the Manifest permission string, not display text.
     */
    class PermissionItem(
        val title: String,
        val key: String,
        val desc: String
    )


}
