/*
 * Prepares process-wide state at startup: the companion context and instance, environment,
 * activity tracking, MMKV storage and the database. Analytics starts in onCreate only when no user
 * agreement is pending. Otherwise initSdk is called later and relies on the companion context set
 * here.
 */
package com.cs.randomnumber

import android.app.Application
import android.content.Context
import app.core.AppEnv
import app.core.lifecycle.ActivityLifecycleTracker
import app.prefs.LocalSettings
import com.cs.randomnumber.repo.db.DbRepo
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import app.util.getChannel
import app.util.getMetaData
import app.util.logD
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class App : Application() {
    private var sdkInitialized = false
    fun initSdk() {
        // The guard makes repeated calls, such as a late one after consent, configure the SDK only
        // once.
        if (sdkInitialized) return
        logD(this, "initSDk")
        sdkInitialized = true
        val env = getMetaData(context, "UMENG_KEY")
        val channel = getChannel(context)
        UMConfigure.setLogEnabled(false)
        UMConfigure.preInit(baseContext, env, channel)
        UMConfigure.init(baseContext, env, channel, UMConfigure.DEVICE_TYPE_PHONE, "")
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    override fun onCreate() {
        super.onCreate()
        context = baseContext
        instance = this
        AppEnv.init(this)
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker(false))
        MMKV.initialize(AppEnv.context)
        DbRepo.db
        // GlobalScope ties database init to no lifecycle, and onCreate does not wait for it to
        // finish.
        GlobalScope.launch {
            DbRepo.init()
        }
        if (!LocalSettings.isUserAgreeNeeded()) {
            initSdk()
        }
    }

    companion object {
        lateinit var context: Context
        lateinit var instance: App
    }
}
