/*
 * Shows the page whose URL arrives in the "yy_url" intent extra inside a WebView, with a back
 * button, a title and a progress bar. onCreate inflates the layout and initView binds the views.
 * initSetting runs only when the extra exists: it configures WebSettings, installs clients that
 * update the progress bar and title, and then loads the URL. JavaScript is turned off in onStop
 * and back on in onResume. onDestroy detaches the WebView from its parent and destroys it.
 */
package com.brabevel.yesdk.comm.core.view

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.support.v7.app.AppCompatActivity
import com.brabevel.yesdk.R
import com.brabevel.yesdk.utils.StatusUtils

internal class WebViewActivity : AppCompatActivity() {

    private lateinit var vPb:ProgressBar
    private lateinit var vTittle: TextView
    private lateinit var vBack: ImageView
    private lateinit var mWebView: WebView

    private var url:String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yy_activity_web_view)
        initView()
    }

    private fun initView(){
        mWebView = findViewById(R.id.yy_web_view)
        vBack = findViewById(R.id.yy_iv_back)
        vTittle = findViewById(R.id.yy_tv_tittle)
        vPb = findViewById(R.id.yy_pb)
        StatusUtils.setSystemStatus(this, false, true)

        // Without the yy_url extra, no settings or clients are applied and nothing is loaded, but
        // the back button still finishes the activity.
        if (intent.hasExtra("yy_url")){
            // A null extra value becomes the text "null" through the string template rather than
            // failing.
            url = "${intent.getStringExtra("yy_url")}"
            initSetting()
        }

        vBack.setOnClickListener {
            finish()
        }
    }

    private fun initSetting(){
        val setting = mWebView.settings
        // Images load automatically only on KitKat (API 19) and above; on older versions
        // onPageFinished turns automatic loading on once the first page is done.
        setting.loadsImagesAutomatically = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        setting.blockNetworkImage = false
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, compatibility mode lets HTTPS pages load some HTTP content.
            setting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        setting.allowFileAccess = false

        //设置支持JavaScript脚本
        setting.javaScriptEnabled = true
        setting.loadWithOverviewMode = true
        setting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        setting.setSupportZoom(false)

        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
               vPb.visibility = View.GONE
                // A null view or page title leaves the title text empty.
                val title = view?.title?:""
                vTittle.text = title
                if (!setting.loadsImagesAutomatically) {
                    setting.loadsImagesAutomatically = true
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // A failed request replaces the title with a fixed message, and a later
                // onPageFinished can overwrite it with the page title.
                vTittle.text = "网页无法打开"
            }
        }
        mWebView.webChromeClient = object :WebChromeClient(){
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar tracks each progress report; for example, 40 shows it at 40, and 100
                // hides it.
                if (newProgress == 100) {
                    vPb.visibility = View.GONE//加载完毕进度条消失
                } else {
                    vPb.visibility = View.VISIBLE//开始加载网页时显示进度条
                    vPb.progress = newProgress//设置进度值
                }
            }
        }
        mWebView.loadUrl(url)
    }

    /**
     * Restores the JavaScript that onStop turned off when the activity returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        val settings: WebSettings = mWebView.settings
        settings.javaScriptEnabled = true
    }

    override fun onStop() {
        super.onStop()
        val settings: WebSettings = mWebView.settings
        settings.javaScriptEnabled = false
    }

    override fun onDestroy() {
        try {
            // The WebView is removed from its parent before destroy; any exception is printed, and
            // super.onDestroy still runs.
            if (mWebView != null) {
                (mWebView.getParent() as ViewGroup).removeAllViews()
                mWebView.destroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }
}
