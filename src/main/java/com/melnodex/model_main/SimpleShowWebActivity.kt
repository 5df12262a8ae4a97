/*
 * Shows one web page whose address comes from the "WebUseUrl" intent extra, inside a screen built
 * in code: a title bar, a thin horizontal progress bar and a WebView filling the rest.
 * createContentView builds the views and assigns the lateinit fields. initViews reads the URL and
 * adds auth parameters to it. initData wires the back button and calls applyFullscreen, which
 * configures the WebView, starts the load and installs clients that update the title and progress
 * bar. Back presses step back through WebView history before closing, and onDestroy tears the
 * WebView down.
 */
package com.melnodex.model_main

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.api.ApiUrlBuilder
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.CommonUtils

@Route(path = "/main/SimpleShowWebAct")
class SimpleShowWebActivity : BaseActivity() {
    private lateinit var mLoadingBar: ProgressBar
    private lateinit var mWebView: WebView
    /**
     * Stays empty when the extra is missing, and in that case it is loaded unchanged.
     */
    private var mLoadingUrl = ""
    private lateinit var mBackIv: ImageView
    private lateinit var mTitleTV: TextView
    private lateinit var mRootLayout: LinearLayout

    /**
     * Uses the same rule as onBackPressed: it ignores the tap when
     * CommonUtils.isClickTooFrequent(500) reports true, otherwise goes back one page or closes the
     * activity.
     */
    private fun onBackClick() {
        if (CommonUtils.isClickTooFrequent(500)) {
            return
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            finish()
        }
    }

    /**
     * Every lateinit view field is assigned here, so this must run before initData and onDestroy
     * touch them.
     */
    override fun createContentView(): View? {
        var mParams = ParamsUtil.getInstanceLazy()
        var mViewUtil = CreateViewUtil.getInstanceLazy()
        mRootLayout = mViewUtil.createVerticalLayout(activityContext)
        // Views get ids from their hash codes instead of resource ids.
        mRootLayout.setId(mRootLayout.hashCode())
        val titleLayoutBean = CommonTitleLayout(activityContext)
        mBackIv = titleLayoutBean.backIv
        mTitleTV = titleLayoutBean.titleTv
        val titleLayout = mViewUtil.createTitledLayout(activityContext, titleLayoutBean)
        mRootLayout.addView(titleLayout)
        mLoadingBar = ProgressBar(activityContext, null, android.R.attr.progressBarStyleHorizontal)
        mLoadingBar.setId(mLoadingBar.hashCode())
        var parent = mParams.getModeLinear()
        mParams.applyLayout(parent, mLoadingBar, mParams.getMatchParent(), mParams.scaleHeightInt(6f), mParams.getNoMargin(), mParams.getNoMargin())
        // Layer 0 is a grey track and layer 1 is a colour clipped horizontally from the start
        // edge. ProgressBar sets the clip level from progress, so progress 40 of max 100 gives
        // level 4000 of 10000, showing 40% of the width.
        val pb1 = GradientDrawable()
        pb1.setColor(0xffcccccc.toInt())
        val pb2 = ClipDrawable(ColorDrawable(0xff6478dc.toInt()), Gravity.START, ClipDrawable.HORIZONTAL)
        val pdArr = arrayOfNulls<Drawable>(2)
        pdArr[0] = pb1
        pdArr[1] = pb2
        val pd = LayerDrawable(pdArr)
        mLoadingBar.setProgressDrawable(pd)
        mLoadingBar.setMax(100)
        mLoadingBar.setProgress(0)
        mRootLayout.addView(mLoadingBar)
        mWebView = WebView(activityContext)
        mWebView.setId(mWebView.hashCode())
        parent = mParams.getModeLinear()
        mParams.applyLayout(parent, mWebView, mParams.getMatchParent(), mParams.getMatchParent(), mParams.getNoMargin(), mParams.getNoMargin())
        mRootLayout.addView(mWebView)
        return mRootLayout
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initViews() {
        if (intent != null) {
            mLoadingUrl = intent.getStringExtra("WebUseUrl") ?: ""
        }
        // Auth parameters are appended only to a non-empty URL.
        if (mLoadingUrl.length > 0) {
            mLoadingUrl = ApiUrlBuilder.getInstance.appendAuthParams(mLoadingUrl)
        }
    }

    override fun initData() {
        mLoadingBar.setVisibility(View.VISIBLE)
        mBackIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackClick()
            }
        })
        applyFullscreen()
    }

    fun setListener() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun applyFullscreen() {
        // Remote debugging of WebView contents is switched off on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false)
        }

        val ws = mWebView.getSettings()
        ws.setAllowFileAccess(true)
        // LOAD_NO_CACHE fetches every resource from the network instead of the cache.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some insecure sub-resources on API 21 and
            // above.
            ws.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        ws.setBlockNetworkImage(false)
        ws.setJavaScriptCanOpenWindowsAutomatically(true)
        ws.setJavaScriptEnabled(true)
        ws.setDomStorageEnabled(true)
        ws.setLoadsImagesAutomatically(true)

        Logger.logError("tag", "mLoadingUrl:" + mLoadingUrl)
        mWebView.loadUrl(mLoadingUrl)
        mWebView.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (view != null) {
                    // The title bar shows the page's own title once loading ends, or an empty
                    // string when the page has none.
                    mTitleTV.setText(view.getTitle() ?: "")
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Logger.logError("tag", "onPageStarted url1:" + (url ?: ""))
            }

            // When the view and request are present, the link loads in this same WebView and true
            // is returned so it is not handed to another app. When either is null, the default
            // handling applies.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (view != null && request != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        view.loadUrl(request.url.toString())
                    } else {
                        view.loadUrl(request.toString())
                    }
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        })
        mWebView.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar is made visible on every update so a later page load shows it again,
                // then hidden once progress reaches 100.
                mLoadingBar.setVisibility(View.VISIBLE)
                mLoadingBar.setProgress(newProgress)
                mLoadingBar.postInvalidate()
                if (newProgress == 100) {
                    mLoadingBar.setVisibility(View.GONE)
                }
            }
        })
    }

    override fun onBackPressed() {
        if (CommonUtils.isClickTooFrequent(500)) {
            return
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The view is blanked and its history cleared, then it is removed from its parent
            // before destroy(), as WebView requires. Any exception is printed rather than thrown,
            // so teardown failures do not crash the activity.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            mWebView.clearHistory()
            mRootLayout.removeView(mWebView)
            mWebView.destroy()
        } catch (ex: Exception) {
            ex?.printStackTrace()
        }
    }
}
