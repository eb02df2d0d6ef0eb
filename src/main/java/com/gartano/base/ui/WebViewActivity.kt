package com.gartano.base.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import app.core.Ids
import app.core.Layouts
import app.settings.AssetReader
import app.settings.JsonUtils
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebViewActivity : BaseActivity(Layouts.base_activity_web_view) {

    /**
     * Hides the progress bar at 100 and otherwise shows it with the current value; each page title
     * received replaces the text of tv_title.
     */
    inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            if (newProgress == 100) {
                pb_web_loading.visibility = View.GONE
            } else {
                pb_web_loading.visibility = View.VISIBLE
                pb_web_loading.progress = newProgress
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            findViewById<TextView>(Ids.tv_title).text = title
        }

    }

    /**
     * The bar is looked up on every access rather than cached.
     */
    private val pb_web_loading
        get() = findViewById<ProgressBar>(Ids.pb_web_loading)

    private val chromeClient = ProgressChromeClient()


    private fun loadUri(uri: Uri) {
        Log.e("Webview", "${uri.scheme}-->${uri.host}")
        // Asset pages are read off the main thread and loaded as HTML text
        if ("file" == uri.scheme && "android_asset" == uri.host && JsonUtils.isNotEmpty(uri.path)) {
            lifecycleScope.launch {
                val html = withContext(Dispatchers.IO) {
                    AssetReader.readAsset(baseContext, uri.path!!.substring(1))
                }
                findViewById<WebView>(Ids.wb_engine).loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
            }
        } else {
            findViewById<WebView>(Ids.wb_engine).loadUrl(uri.toString())
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<WebView>(Ids.wb_engine).webChromeClient = chromeClient
        findViewById<WebView>(Ids.wb_engine).settings.apply {
            javaScriptEnabled = true

            // Pages are always fetched fresh, and scripts cannot open windows on their own.
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptCanOpenWindowsAutomatically = false

            domStorageEnabled = true
            allowContentAccess = true


            defaultTextEncodingName = "utf-8"
        }
        // For innerwb intents, a missing uri parameter loads nothing and leaves the screen open;
        // for other intents, a missing extra finishes the activity and returns before the close
        // button is wired.
        if (intent.data?.scheme == INNER_WB) {
            intent.data?.getQueryParameter("uri")?.let {
                loadUri(Uri.parse(it))
            }
        } else {
            intent.getParcelableExtra<Uri>("uri")?.let {
                loadUri(it)
            } ?: run {
                finish()
                return
            }
        }
        findViewById<AppCompatImageView>(Ids.iv_close).setOnClickListener { finish() }
    }

    companion object {
        const val INNER_WB = "innerwb"

        fun launch(context: Context, uri: Uri) {
            val launchIntent = Intent(context, WebViewActivity::class.java)
            launchIntent.putExtra("uri", uri)
            // A context that is not an activity has no task to join, so NEW_TASK is needed to
            // start the screen from it.
            if (context !is Activity) {
                launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(launchIntent)
        }
    }
}
