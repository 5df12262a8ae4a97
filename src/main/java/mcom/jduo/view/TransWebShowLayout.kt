/*
 * Puts a WebView over the whole layout, with a transparent background, JavaScript and DOM storage
 * on, and a WebJsManager registered as the page's script interface. setListener passes a listener
 * to that manager. loadUrl installs a client that runs the manager's script and then calls the
 * caller's callback each time a page finishes. release stops loading and removes the interface.
 */
package mcom.jduo.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import com.valtarex.managers.WebJsManager

/**
 * 主页上的透明网页浮层：网页通过 WebJsManager 回调邀请码、截屏分享与关闭；
 * 页面加载完成时传入登录信息并通知 loadUrl 的回调。
 */
@SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
class TransWebShowLayout(context: Context) : RelativeLayout(context) {
    private val jsManager = WebJsManager()
    private val webView: WebView = WebView(context)

    init {
        // 0 is a fully transparent colour, so whatever lies under the layout shows through.
        webView.setBackgroundColor(0)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.addJavascriptInterface(jsManager, "WeTalvaLio")
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setListener(listener: WebJsManager.WebJsExtraListener) {
        jsManager.setWebJsManagerExtraListener(listener)
    }

    fun loadUrl(url: String?, callback: Handler.Callback) {
        // Each call installs a new client, which replaces the previous one, so only the latest
        // callback fires.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, pageUrl: String?) {
                super.onPageFinished(view, pageUrl)
                view?.evaluateJavascript(jsManager.webOnPageFinished(), null)
                // Called with an empty Message after the script has been started.
                callback.handleMessage(Message.obtain())
            }
        }
        webView.loadUrl(url ?: "")
    }

    fun release() {
        webView.stopLoading()
        webView.removeJavascriptInterface("WeTalvaLio")
    }
}
