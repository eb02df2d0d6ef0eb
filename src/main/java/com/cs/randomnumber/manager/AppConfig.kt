/*
 * Holds app-wide configuration. The common config map is loaded from the local "configs" store
 * when the object is first accessed, so App.context must already be set. Network refreshes then
 * replace it. Neither fetch method returns its result; observers get them through updateLiveData
 * and refreshLiveData.
 */
package com.cs.randomnumber.manager

import app.settings.JsonUtils
import app.settings.KeyValueStore
import com.cs.randomnumber.App
import com.cs.randomnumber.repo.net.AppNetRepo
import com.gartano.base.bean.AppVersionBean
import com.gartano.base.bean.Rest
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AppConfig {
    val updateLiveData = MutableLiveData<Rest<AppVersionBean>>()
    var refreshLiveData = MutableLiveData<Boolean>()

    private val configStore = KeyValueStore("configs", App.context)
    var commonConfig: Map<String, Any>? = null
        private set

    init {
        commonConfig = JsonUtils.fromJson(configStore.getOrDefault("common_config", ""))
    }

    fun checkUpdate() {
        GlobalScope.launch(Dispatchers.Main) {
            val rest = AppNetRepo.getAppVersion()
            updateLiveData.postValue(rest)
        }
    }

    suspend fun refreshNormalConfig() {
        // Failed responses are dropped, leaving the previous map and the stored JSON unchanged.
        AppNetRepo.getCommonConfig().takeIf { it.isSuccess }?.let { rest ->
            commonConfig = rest.value
            rest.value?.apply { configStore.put("common_config", JsonUtils.toJson(this)) }
            refreshLiveData.postValue(true)
        }
    }


}
