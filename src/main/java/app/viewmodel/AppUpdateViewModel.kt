/*
 * Watches AppConfig.updateLiveData and republishes a version in versionLive only when the request
 * succeeded with a value whose code exceeds the installed version code.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.prefs.LocalSettings
import app.util.versionCode
import com.cs.randomnumber.App
import com.cs.randomnumber.manager.AppConfig
import com.gartano.base.bean.AppVersionBean
import com.gartano.base.bean.Rest

/**
 * 应用升级检查
 */
class AppUpdateViewModel: ViewModel() {

    val versionLive = MediatorLiveData<AppVersionBean>()

    init {
        versionLive.addSource(AppConfig.updateLiveData, ::onVersionResult)
    }

    private fun onVersionResult(rest: Rest<AppVersionBean>) {
        if (!rest.isSuccess || rest.value == null) return
        val value = rest.value!!
        if (value.code <= App.context.versionCode) return
        // A non-forced update is skipped when its code equals the stored ignore_update_version
        // string; forced updates bypass that setting.
        if (!value.forceUpdate && LocalSettings.store.get("ignore_update_version", "") == value.code.toString()) return
        if (versionLive.value?.code == value.code) return
        versionLive.value = value
    }
}
