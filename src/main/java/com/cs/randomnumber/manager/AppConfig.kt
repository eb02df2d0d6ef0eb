package com.cs.randomnumber.manager

import app.settings.JsonUtils
import app.settings.KeyValueStore
import com.cs.randomnumber.App
import com.cs.randomnumber.repo.net.AppNetRepo
import com.gartano.base.bean.AppVersionBean
import com.gartano.base.bean.Rest
import f.n.r
import f.u.d0
import i.a.i2.n
import i.a.x0

object AppConfig {
    val updateLiveData = r<Rest<AppVersionBean?>>()
    var refreshLiveData = r<Boolean>()

    /**
     * Built when AppConfig is first used, so that must come after App.onCreate sets App.context.
     */
    private val configStore = KeyValueStore("configs", App.context)
    var commonConfig: Map<String, Any>? = null
        private set

    init {
        commonConfig = JsonUtils.fromJson(configStore.getOrDefault("common_config", ""))
    }

    fun checkUpdate() {
        d0.b1(x0.a, n.b) {
            val rest = AppNetRepo.appVersion()
            updateLiveData.k(rest)
        }
    }

    suspend fun refrehNormalConfig() {
        // Only a successful response replaces commonConfig. A null value clears it in memory but
        // leaves the stored copy unchanged.
        AppNetRepo.commonConfig().takeIf { it.isSuccess }?.let { rest ->
            commonConfig = rest.value
            rest.value?.apply { configStore.put("common_config", JsonUtils.toJson(this)) }
            refreshLiveData.k(true)
        }
    }


}
