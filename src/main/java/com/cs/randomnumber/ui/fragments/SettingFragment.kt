/*
 * Settings screen that restores three preference switches, wires rows to store rating, sharing,
 * feedback, the user-agreement and privacy pages, and runs an app update check. initViews sets the
 * switch states first and attaches listeners afterwards, so each later toggle is written straight
 * back to AppSettings. The update check goes update(), then AppConfig.checkUpdate(), then a result
 * on viewModel.versionInfo, then onUpdateResponse. onUpdateResponse detaches the observer, hides
 * the loading view, and either shows a toast or opens UpdateDialog.
 */
package com.cs.randomnumber.ui.fragments

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast

import androidx.fragment.app.viewModels

import com.cs.randomnumber.App
import com.cs.randomnumber.manager.AppConfig
import com.cs.randomnumber.ui.activities.FeedbackActivity
import com.gartano.base.bean.AppVersionBean
import com.gartano.base.bean.Rest
import com.gartano.base.ui.WebViewActivity
import com.gartano.base.ui.dialogs.UpdateDialog
import com.zixuan.random.R

import app.util.appName
import app.util.channelName
import app.util.startIntent
import app.util.versionCode

import app.core.ui.BaseFragment
import app.core.ui.DialogConfig
import app.settings.JsonUtils
import app.prefs.AppSettings
import app.prefs.LocalSettings
import app.fragment.util.VersionViewModel

import kotlinx.android.synthetic.main.fm_settings.*

class SettingFragment : BaseFragment(R.layout.fm_settings) {

    // The viewModels delegate scopes VersionViewModel to this fragment, and its versionInfo
    // LiveData carries the update-check result.
    private val viewModel by viewModels<VersionViewModel>()

    // commit writes synchronously before returning, so the value is stored by the time the handler
    // exits; initViews reads it back through AppSettings.isAudioOn.
    private fun onAudioSwitchChanged(button: CompoundButton, checked: Boolean) {
        val editor = AppSettings.sp.preferences.edit()
        editor.putBoolean("KEY_AUDIO", checked)
        editor.commit()
    }

    private fun onQuickStopSwitchChanged(button: CompoundButton, checked: Boolean) {
        val editor = AppSettings.sp.preferences.edit()
        editor.putBoolean("KEY_QUICK_STOP", checked)
        editor.commit()
    }

    private fun onVibrateSwitchChanged(button: CompoundButton, checked: Boolean) {
        val editor = AppSettings.sp.preferences.edit()
        editor.putBoolean("KEY_VIBRATE", checked)
        editor.commit()
    }

    private fun onLikeItClick(view: View) {

        val context = requireActivity()

        var marketConfig = ""
        AppConfig.commonConfig?.let {
            if (it.containsKey("comment_recommand_market")) {
                marketConfig = it["comment_recommand_market"].toString()
            }
        }
        val packageName = context.packageName
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("market://details?id=$packageName")
            // The intent is started from an Activity context here, but the flag still makes the
            // store open in its own task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // First installed market from the configured comma-separated list
        var marketPack: String? = null
        if (!TextUtils.isEmpty(marketConfig)) {
            val packageNames = marketConfig.split(",").toTypedArray()
            for (pp in packageNames) {
                if (isAppInstalled(context, pp)) {
                    marketPack = pp
                    break
                }
            }
        }

        marketPack?.let { intent.setPackage(marketPack) }

        // Starting only when queryIntentActivities finds a handler avoids
        // ActivityNotFoundException on devices with no store app.
        val queryList = context.packageManager.queryIntentActivities(intent, 0)

        if (JsonUtils.isCollectionNotEmpty(queryList)) {
            context.startActivity(intent)
            val editor = LocalSettings.sp.preferences.edit()
            print("put long")
            editor.putLong("open_comment", System.currentTimeMillis())
            editor.commit()
        }
    }

    // getApplicationInfo throws NameNotFoundException for a package that is not installed, and
    // that exception becomes false.
    private fun isAppInstalled(context: Context, pkg: String): Boolean {
        return try {
            context.packageManager.getApplicationInfo(pkg, 0) != null
        } catch (err: PackageManager.NameNotFoundException) {
            false
        }
    }

    // The shared text is a fixed sentence followed by a search hint, which share_app_content in
    // commonConfig replaces when present.
    private fun onShareClick(view: View) {

        val intent = Intent(Intent.ACTION_SEND)

        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享")

        val text = "我发现一个好用的软件:${requireContext().appName}" +
                "，你也快来试试吧。"

        var shareContent = "应用商店搜索${App.context.appName}"
        AppConfig.commonConfig?.let {
            if (it.containsKey("share_app_content")) {
                shareContent = it["share_app_content"].toString()
            }
        }

        intent.putExtra(Intent.EXTRA_TEXT, text + shareContent)
        startActivity(Intent.createChooser(intent, "分享"))
    }

    private fun onFeedbackClick(view: View) {
        requireActivity().startIntent(FeedbackActivity::class.java)
    }

    private fun onUserAgreementClick(view: View) {
        WebViewActivity.launch(requireActivity(), Uri.parse("file:///android_asset/user-agree.html"))
    }

    private fun onPrivacyClick(view: View) {
        WebViewActivity.launch(
            requireActivity(),
            Uri.parse("http://www.privacy-site.example/random/privacy.html?channel=" + App.context.channelName)
        )
    }

    private fun onUpdateClick(view: View) {
        update()
    }


    // Removing observers first means each update() call handles exactly one delivery. A later
    // check registers a fresh observer. Example: server code 12 and local code 12 gives the
    // up-to-date toast, while 13 opens the dialog.
    private fun onUpdateResponse(rest: Rest<AppVersionBean>) {

        viewModel.versionInfo.removeObservers(this)

        loadingHelper.hideLoading()

        // A cancelled request ends silently, after the loading view has already been hidden above.
        if (rest.isCancle) return

        if (!rest.isSuccess) {
            Toast.makeText(requireContext(), "请求失败,请重试", Toast.LENGTH_SHORT).show()
            return
        }

        val bean = rest.value

        if (bean == null) {
            Toast.makeText(requireContext(), "请求失败， 请重试", Toast.LENGTH_SHORT).show()
            return
        }

        val code = bean.code

        val localCode = requireContext().versionCode

        if (code <= localCode) {
            Toast.makeText(requireContext(), "已经是最新版本了", Toast.LENGTH_SHORT).show()
            return
        }

        val config = DialogConfig()
        // A non-cancelable, full-screen dialog over a semi-transparent black backdrop cannot be
        // dismissed with back or an outside tap.
        config.cancelable = false
        config.width = ViewGroup.LayoutParams.MATCH_PARENT
        config.height = ViewGroup.LayoutParams.MATCH_PARENT
        config.background = ColorDrawable(0x55000000)

        UpdateDialog().apply {
            dialogParams = config
            appVersion = bean
            show(this@SettingFragment.childFragmentManager, "updateDialog")
        }

    }

    // The observer is attached with this fragment as lifecycle owner before the request starts, so
    // the result posted by checkUpdate reaches onUpdateResponse.
    private fun update() {
        showLoading()

        viewModel.versionInfo.observe(this) { onUpdateResponse(it) }

        AppConfig.checkUpdate()
    }

    override fun initViews() {

        switch_audio.isChecked = AppSettings.isAudioOn()

        switch_quick_stop.isChecked = AppSettings.isQuickStop()

        // Defaults to on. If KEY_VIBRATE holds a non-boolean value, getBoolean throws; the key is
        // then removed so later reads fall back to the default.
        var vibrate = true
        try {
            vibrate = AppSettings.sp.preferences.getBoolean("KEY_VIBRATE", true)
        } catch (e: Exception) {
            e.printStackTrace()
            AppSettings.sp.remove("KEY_VIBRATE")
        }
        switch_touch.isChecked = vibrate

        // The label shows versionName from PackageManager, while the update comparison uses the
        // numeric versionCode.
        tv_version.text = "检查更新(${requireContext().packageName.run {
            requireContext().packageManager.getPackageInfo(
                this,
                0
            )
        }.versionName})"

        // The listeners are set after the isChecked assignments, so restoring the saved states
        // does not fire them and rewrite the preferences.
        switch_audio.setOnCheckedChangeListener { buttonView, isChecked ->
            onAudioSwitchChanged(buttonView, isChecked)
        }
        switch_quick_stop.setOnCheckedChangeListener { buttonView, isChecked ->
            onQuickStopSwitchChanged(buttonView, isChecked)
        }
        switch_touch.setOnCheckedChangeListener { buttonView, isChecked ->
            onVibrateSwitchChanged(buttonView, isChecked)
        }
        iv_like_it.setOnClickListener { onLikeItClick(it) }
        ll_share.setOnClickListener { onShareClick(it) }
        ll_feedback.setOnClickListener { onFeedbackClick(it) }
        container_user_agree.setOnClickListener { onUserAgreementClick(it) }
        container_privacy.setOnClickListener { onPrivacyClick(it) }
        container_update.setOnClickListener { onUpdateClick(it) }
    }


}
