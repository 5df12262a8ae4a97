/*
 * Shows either a web page or a raw HTML string passed in the launching intent, under a title bar
 * with a back icon, above a thin load-progress strip and a bottom button. initLoadingData reads
 * the "WebUseUrl" and "HideBtn" extras and resolves the URL. createContentView builds the whole
 * view tree in code. initViews then wires the listeners and configures the WebView, which loads
 * the resolved string. The button opens the "/jduo/FenRunSchoolInfoAct" route with request code
 * 111, and an OK result for that request closes this screen as well.
 */
package mcom.jduo.kucun.act

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.text.TextUtils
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
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.baseview.BaseActivity
import com.valtarex.UserSession
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.StatusBarHelper

import java.util.HashMap

import mcom.jduo.R

/**
 * Registered as an ARouter route, so callers open it by path and pass the two intent extras read
 * in initLoadingData.
 */
@Route(path = "/jduo/FenRunWebAct")
class FenRunWebAct: BaseActivity(), View.OnClickListener {

    private lateinit var backIcon: AppCompatImageView
    private lateinit var titleView: AppCompatTextView
    private lateinit var webContainer: LinearLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var webView: WebView

    /**
     * Holds either a URL or HTML markup. A leading "http" or "file:" decides which, both for how
     * it is loaded and for how the title is set.
     */
    private var url = ""
    /**
     * Defaults to false, so the bottom button is shown when the caller sends no "HideBtn" extra.
     */
    private var hideButton = false
    private lateinit var openButton : AppCompatTextView

    /**
     * No layout resource id is given; the screen's views come from createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initSystem() {
        super.initSystem()
        StatusBarHelper.setLightStatusBar(this, true)
    }

    override fun onReady() {
    }

    override fun initLoadingData() {
        super.initLoadingData()

        if (intent != null) {
            val tempUrl = intent.getStringExtra("WebUseUrl")
            url = tempUrl ?: ""

            hideButton = intent.getBooleanExtra("HideBtn", false)
        }

        // openButton is lateinit, so reading it here throws unless createContentView has already
        // run.
        if (hideButton) openButton.visibility = View.GONE
        else openButton.visibility = View.VISIBLE 



        url = UserSession.getInstance().getFullUrl(url)
        if (url.length > 0) {
            if (url.startsWith("http") || url.startsWith("file:")) {
                url = CloudUrlBuilder.getInstance().appendAuthParams(url)
            }
            
        }
    }

    override fun createContentView(): View {
        val h: ParamsUtil = ParamsUtil()

        val viewUtil = CreateViewUtil.getInstance()
        val viewMap: HashMap<Any, Any> = HashMap()

        // 一级线性布局
        val frameLayout: LinearLayout = LinearLayout(this)
        h.setWrapParams(frameLayout, h.matchParent(), h.matchParent())
        frameLayout.setOrientation(LinearLayout.VERTICAL)
        // Negative literals here are packed ARGB colour ints.
        frameLayout.setBackgroundColor(-460552)

        // This plain view is exactly as tall as the status bar and shares the title bar's colour,
        // so the title row starts below the system bar.
        val navColorView: View = View(activityContext)
        navColorView.setBackgroundColor(-197380)
        val statusBarHeight = ScreenUtils.getStatusBarHeight(activityContext)
        h.setLinearParams(h.defaultGravity(), navColorView, h.matchParent(), statusBarHeight, h.noMargin(), h.noMargin())
        frameLayout.addView(navColorView)

        // Used as both the left and the right margin of the title text, so the centred text keeps
        // an equal inset on each side.
        val titleLayoutHeight: Int = h.dp(56f) + h.dpOffset(40f)

        // 创建标题布局
        val titleLayout: RelativeLayout = RelativeLayout(this)
        h.setLinearParams(h.defaultGravity(), titleLayout, h.matchParent(), h.dp(94f), h.noMargin(), h.noMargin())
        titleLayout.setBackgroundColor(-197380)
        frameLayout.addView(titleLayout)


        // 返回图标
        backIcon = AppCompatImageView(this)
        backIcon.setScaleType(ImageView.ScaleType.FIT_CENTER)
        h.setLinearParams(h.relativeType(), backIcon,
            h.dp(56f), h.dp(56f), h.dpOffset(30f), h.dp(19f))
        backIcon.setImageResource(R.drawable.fanhui_c)
        titleLayout.addView(backIcon)


        // 标题文字
        titleView = viewUtil.createTextView(this, -10592674, h.sp(36f), 2,
            TextUtils.TruncateAt.END)
        titleView.setGravity(Gravity.CENTER)
        titleView.setText("开启校区线上分润系统")
        h.setRelativeParams(h.relativeType(), titleView,
            h.matchParent(), h.matchParent(), titleLayoutHeight, h.noMargin(), titleLayoutHeight, h.noMargin())
        titleLayout.addView(titleView)


        val divider: View = View(this)
        divider.setBackgroundColor(-921103)
        h.setLinearParams(h.defaultGravity(), divider, h.matchParent(), h.dp(1f), h.noMargin(), h.noMargin())
        frameLayout.addView(divider)

        webContainer = LinearLayout(this)
        webContainer.setOrientation(LinearLayout.VERTICAL)
        // Weight 1 lets the container take the height left between the divider and the bottom
        // button.
        h.setWeightParams(webContainer, h.matchParent(), h.matchParentHeight(), 1f)
        frameLayout.addView(webContainer)

        progressBar = ProgressBar(activityContext, null, 
            android.R.attr.progressBarStyleHorizontal)
        progressBar.setId(progressBar.hashCode())
        h.setLinearParams(h.defaultGravity(), progressBar,
            h.matchParent(), h.dp(6f), h.noMargin(), h.noMargin())


        // The grey layer is the track. The ClipDrawable reveals the coloured fill from the start
        // edge in proportion to progress: for example, 40 of max 100 shows 40% of the width.
        val fgroundDrawable = GradientDrawable()
        fgroundDrawable.setColor(Color.LTGRAY)
        val fgroundClip = ClipDrawable(ColorDrawable(-10192676), Gravity.START,
            ClipDrawable.HORIZONTAL)
        val layerDrawable = LayerDrawable(arrayOf<Drawable>(fgroundDrawable, fgroundClip))
        progressBar.setProgressDrawable(layerDrawable)
        progressBar.setMax(100)
        progressBar.setProgress(0)
        // The progress strip is added before the WebView, so it sits directly above the page.
        webContainer.addView(progressBar)


        webView = WebView(this)
        h.setFrameParams(h.defaultGravity(), webView, h.matchParent(),
            h.matchParent())
        webContainer.addView(webView)


        openButton = viewUtil.createSingleLineText(this, -1, h.sp(34f), null)
        openButton.setGravity(Gravity.CENTER)
        openButton.setText("确认校区信息")
        h.setFrameParams(h.defaultGravity(), openButton, h.matchParent(), h.dp(98f))
        val drawable = CommonUtils.createPressedDrawable(-7958593, -7958614, 0f)
        openButton.setBackground(drawable)
        // Added to the root after the weighted container, so the button stays pinned at the
        // bottom.
        frameLayout.addView(openButton)


       return frameLayout
    }

    /**
     * setupWebView loads url immediately, so initLoadingData must already have resolved it.
     */
    override fun initViews() {
        progressBar.setVisibility(View.VISIBLE)
        bindListeners()
        setupWebView()
    }



    private fun bindListeners() {
        backIcon.setOnClickListener(this)
        openButton.setOnClickListener(this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            // setWebContentsDebuggingEnabled exists only from KitKat, hence the version check.
            WebView.setWebContentsDebuggingEnabled(false)
        }
        
        val webSettings = webView.settings
        webSettings.allowFileAccess = true
        // LOAD_NO_CACHE makes every load go to the network instead of the WebView cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content settings exist only from Lollipop. Compatibility mode lets some
            // insecure subresources load on secure pages.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webSettings.blockNetworkImage = false
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.loadsImagesAutomatically = true
        // Anything else is rendered as HTML with a null base URL. For example, "<p>hi</p>" is
        // drawn directly rather than fetched.
        if (!url.startsWith("http") && !url.startsWith("file:")) {
            //非http或file文件 判断为网页代码
            Logger.e("tag", "mLoadingUrl:$url")
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
            
        }else {
            
            Logger.e("tag", "mLoadingUrl:$url")
            webView.loadUrl(url)
        } 

        webView.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (view != null) {
                    // Checks the activity's url field, not the callback's url argument. Pages
                    // loaded from a URL show their document title, while raw HTML leaves the title
                    // blank.
                    if (this@FenRunWebAct.url.startsWith("http") || this@FenRunWebAct.url.startsWith("file:")) {
                        titleView.setText(view.title ?: "")
                    } else {
                        titleView.setText("")
                    }
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
               
                Logger.e("tag", "onPageStarted url1:" + (url ?: ""))
            }

            // When both arguments are present, the link is reloaded in this same WebView and true
            // is returned. Navigation therefore stays inside the screen and builds the history
            // that handleBack walks.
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

        webView.setWebChromeClient(object : WebChromeClient() {
            // Makes the strip visible on every update, so it reappears for later navigations, then
            // hides it once progress reaches 100.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                progressBar.setVisibility(View.VISIBLE)
                progressBar.setProgress(newProgress)
                progressBar.postInvalidate()
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE)

                }
            }
        })
    }



    /**
     * Steps back through the WebView's history first and finishes the activity only when there is
     * nothing left to go back to.
     */
    private fun handleBack() {
        if (!(CommonUtils.isFastClickA(500))){
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 111 matches the request code used when opening the school-info route from onClick.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK ) {
            finish()
        }
    }

    override fun onClick(v: View?) {
        // Drops the click when CommonUtils.isFastClickA(500) reports a fast repeat click.
        if (CommonUtils.isFastClickA(500)) {
            return 
        }
        
        when {
            // Uses identity comparison against the two views that bindListeners registered.
            v === backIcon -> {
                handleBack()
            }
            v === openButton -> {
                ARouter.getInstance().build("/jduo/FenRunSchoolInfoAct")
                    .navigation(this, 111)
            }
        }
    }


    /**
     * Blanks the page, clears history, detaches the WebView from its container and then destroys
     * it. Any exception is printed rather than rethrown, so teardown of the activity still
     * completes.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView.clearHistory()
            webContainer.removeView(webView)
            webView.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
