/*
 * Starts WeChat OAuth login through the WeChat Open SDK, from one lazily created singleton. The
 * init block creates and registers the IWXAPI with the application context the first time the
 * instance is accessed. loginWeChat repeats the null check, then sends a SendAuth request if
 * WeChat is installed, or shows a toast if it is not.
 */
package com.valtarex.utils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.valtarex.R
import com.valtarex.baseview.BaseApplication
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zalrabex.bl.utils.ToastUtil

/**
 * 微信登录模块
 *
 */
class WeChatLoginUtil {
    private var wxApi: IWXAPI? = null //微信登录
    companion object {

        // 懒加载单例
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WeChatLoginUtil() }
    }

    init {
        val context = BaseApplication.getContext().applicationContext
        initWxApi(context)
    }

    private fun initWxApi(context: Context) {
        // Creation and registration happen only once, so later calls with a different context
        // reuse the first API object.
        if (wxApi == null){
            wxApi = WXAPIFactory.createWXAPI(context, "", true)
            wxApi?.registerApp("")
        }
    }


    fun loginWeChat(activity: AppCompatActivity, trans: String) {
        initWxApi(activity)
        if (wxApi!!.isWXAppInstalled) {
            val req = SendAuth.Req()
            // snsapi_userinfo asks for profile access, and state is a fixed string carried with
            // the request.
            req.scope = "snsapi_userinfo"
            req.state = "DuoTeach_WeChat_Login"
            // The caller's transaction id lets it match the response that comes back to this
            // request.
            req.transaction = trans
            wxApi!!.sendReq(req)
        } else {
            ToastUtil.showMessage(activity.getString(R.string.no_install_wx))
        }
    }
}
