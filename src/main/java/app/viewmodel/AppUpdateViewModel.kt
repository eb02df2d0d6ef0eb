package app.viewmodel

import app.prefs.LocalSettings
import com.cs.randomnumber.App
import com.cs.randomnumber.manager.AppConfig
import com.gartano.base.bean.AppVersionBean
import com.gartano.base.bean.Rest
import f.n.p
import f.n.y
import f.u.d0

/**
 * 应用升级检查
 */
class AppUpdateViewModel: y() {

    val versionLive = p<AppVersionBean>()

    init {
        versionLive.m(AppConfig.updateLiveData, ::onVersionResult)
    }

    private fun onVersionResult(rest: Rest<AppVersionBean>) {
        // Failed or empty results are ignored, so the version already held is kept.
        if (!rest.isSuccess || rest.value == null) return
        val value = rest.value!!
        if (value.code <= d0.G0(App.context)) return
        // An ignored version is skipped unless the update is forced.
        if (!value.forceUpdate && LocalSettings.store.get("ignore_update_version", "") == value.code.toString()) return
        // The same code is not emitted twice, so one prompt appears per version.
        if (versionLive.d()?.code == value.code) return
        versionLive.l(value)
    }
}
