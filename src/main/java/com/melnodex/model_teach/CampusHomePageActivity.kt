/*
 * Shows a campus home page in a WebView, with a horizontal loading bar and a title line whose text
 * follows the loaded page's title. initLoadingData reads the URL from the "CampusHomePage" extra
 * and may rewrite it through CloudUrlBuilder. initViews then calls initListener, which wires the
 * clicks and calls setupWebView, and setupWebView loads homePageUrl as it stands at that moment.
 * Link navigations are loaded in the same WebView, so its history lets the back button and the
 * back key step back through pages before finishing. onStop, onRestart and onDestroy pause the
 * WebView, resume it with a reload, and tear it down.
 */
package com.melnodex.model_teach

import android.annotation.SuppressLint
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
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.bl.log.Logger

/**
 *
 * 校区主页
 */
@Route(path = "/teach/CampusHomePageAct")
class CampusHomePageActivity : BaseActivity(), View.OnClickListener {

    private lateinit var rootV: LinearLayout

    //返回
    private lateinit var btnBack: ImageView

    //标题
    private lateinit var tvTitle: TextView

    private lateinit var pbLoading: ProgressBar

    // web
    private lateinit var webV: WebView

    //编辑
    private lateinit var btnEdit: AppCompatTextView

    /**
     * Holds "" until initLoadingData reads the intent extra, and must be set before setupWebView
     * loads it.
     */
    private var homePageUrl = "" //地址

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        rootV = createViewUtil.createVerticalLayout(activityContext)
        rootV.id = rootV.hashCode()
        val titleLine = CommonTitleLayout(activityContext)
        //返回
        btnBack = titleLine.backIv
        //标题
        tvTitle = titleLine.titleTv
        val titledLayout = createViewUtil.createTitledLayout(activityContext, titleLine)
        rootV.addView(titledLayout)
        // Rule map for setRelativeRules: each key is a RelativeLayout verb and each value is
        // RelativeLayout.TRUE.
        val textEdit = HashMap<Int, Int>()
        //编辑
        btnEdit = createViewUtil.createSingleLineText(activityContext, ThemeColors.getColorSlateLight(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        btnEdit.id = btnEdit.hashCode()
        // Both END and RIGHT are set so the button sits at the trailing edge under either rule.
        textEdit[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        textEdit[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        // CENTER_VERTICAL centers the edit button within the height of the title line.
        textEdit[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(btnEdit, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getWidthPx(30f), paramsUtil.getUndefinedValue(), textEdit)
        btnEdit.text = activityContext.getString(R.string.edit)
        titleLine.addView(btnEdit)


        //loadBar
        val progressDrawable = ClipDrawable(ColorDrawable(0xFF6478DC.toInt()), Gravity.START or Gravity.LEFT, ClipDrawable.HORIZONTAL)
        pbLoading = ProgressBar(activityContext, null, android.R.attr.progressBarStyleHorizontal)
        val background = GradientDrawable()
        background.setColor(Color.LTGRAY)
        val attrs = arrayOf<Drawable>(background, progressDrawable)
        val layerDrawable = LayerDrawable(attrs)
        pbLoading.id = pbLoading.hashCode()
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), pbLoading, paramsUtil.getMatchParent(), paramsUtil.getHeightPx(6f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        pbLoading.progressDrawable = layerDrawable
        // A max of 100 matches the 0 to 100 range that WebChromeClient reports, so newProgress is
        // assigned as is.
        pbLoading.max = 100
        pbLoading.progress = 0
        rootV.addView(pbLoading)


        //webView
        webV = WebView(activityContext)
        webV.id = webV.hashCode()
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), webV, paramsUtil.getMatchParent(), paramsUtil.getMatchParent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        rootV.addView(webV)
        return rootV
    }



    fun initListener() {
        // Made visible up front so the bar is already showing before the first progress callback.
        pbLoading.visibility = View.VISIBLE
        btnBack.setOnClickListener(this)
        btnEdit.setOnClickListener(this)
        setupWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            // This is a static setting, so it applies to every WebView in the process, not just
            // webV.
            WebView.setWebContentsDebuggingEnabled(false)
        }
        //初始化设置
        val settings = webV.settings
        settings.allowFileAccess = true
        // LOAD_NO_CACHE fetches resources from the network instead of the cache, which also
        // applies to the reload in onRestart.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        //5.0以上才支持mixed content
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // 是否阻塞加载网络图片  协议http or https
        settings.blockNetworkImage = false
        //允许js弹出窗口
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // 图片
        settings.loadsImagesAutomatically = true

        Logger.e("tag", "mLoadingUrl:$homePageUrl")
        //加载跳转的url
        webV.loadUrl(homePageUrl)
        webV.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (view != null) {
                    // A page with no title leaves the title line empty.
                    tvTitle.text = view.title ?: ""
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Logger.e("tag", "onPageStarted url1:${url ?: ""}")
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Every non-null request is loaded in this same WebView and reported as handled by
                // returning true. This keeps navigation inside the page and builds the history
                // that goBackOrFinish walks.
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
        }
        webV.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar is shown again on every change, so a new navigation after a finished one
                // brings it back. Example: progress 30, then 70, then 100 ends with the bar
                // hidden.
                pbLoading.visibility = View.VISIBLE
                pbLoading.progress = newProgress
                pbLoading.postInvalidate()
                if (newProgress == 100) {
                    pbLoading.visibility = View.GONE
                }
            }
        }
    }

    override fun initViews() {
        initListener()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initLoadingData() {
        super.initLoadingData()
        val intent = intent
        if (intent != null) {
            homePageUrl = intent.getStringExtra("CampusHomePage") ?:""
        }
        // Example: a URL that contains neither the base URL nor "token=" is passed through
        // buildIntlUrl. A URL with either one is kept unchanged, and an empty value skips the
        // rewrite.
        if (homePageUrl.length > 0) {
            if (!homePageUrl.contains(CloudUrlBuilder.getInstance().getBaseUrl()) &&
                    !homePageUrl.contains("token=")) {
                homePageUrl = CloudUrlBuilder.getInstance().buildIntlUrl(homePageUrl)
 //连接后台的地址
            }

        }

    }

    override fun onBackPressed() {
        // When isFastClickA(500) returns true, this back press is dropped before any navigation.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        goBackOrFinish()
    }

    private fun goBackOrFinish() {
        // Callers apply the isFastClickA(500) check. Web history goes back one step, and the
        // activity finishes only when there is no history left.
        if (webV.canGoBack()) {
            webV.goBack()
        } else {
            finish()
        }
    }

    override fun onClick(view: View?) {
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        // Compares the clicked view against the two stored buttons; a click on any other view does
        // nothing.
        when (view) {
            btnBack -> {
                goBackOrFinish()
            }
            btnEdit -> {
                // Navigates to the "/teach/SchoolSummary" route without passing any extras.
                ARouter.getInstance().build("/teach/SchoolSummary").navigation()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Blank content and cleared history come first, then the WebView is detached from
            // rootV before destroy(). If any step throws, the exception is printed and the
            // remaining steps are skipped.
            webV.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webV.clearHistory()
            rootV.removeView(webV)
            webV.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Undoes the pause from onStop, and reload fetches the current page again.
        webV.onResume()
        webV.resumeTimers()
        webV.reload()
    }

    override fun onStop() {
        super.onStop()
        webV.onPause()
        // pauseTimers is process-wide: it pauses JavaScript timers in all WebViews until
        // resumeTimers runs in onRestart.
        webV.pauseTimers()
    }
}
