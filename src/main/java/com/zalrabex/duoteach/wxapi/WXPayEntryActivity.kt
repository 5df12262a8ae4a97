/*
 * Receives only WeChat payment results. The IWXAPI is handed each incoming intent and calls
 * onResp, which maps the payment error code to a toast text and an EventBus string, then closes
 * the page. Responses of any other type are ignored and leave the activity open. The event strings
 * match those WXEntryActivity posts for the same codes, so listeners see the same events whichever
 * page receives the result.
 */
package com.zalrabex.duoteach.wxapi

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.duoteach.R
import org.greenrobot.eventbus.EventBus

/**
 * 微信支付结果的回调页面。
 *
 * @see WXEntryActivity
 */
open class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        // Logs the same app id string that the next line uses to create the API.
        Logger.warn("tag", "WeChatAppId:${"YOUR_WECHAT_APP_ID"}")
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        api.handleIntent(intent, this)
        super.onCreate(savedInstanceState)
        Logger.verbose("TAG", "WXEntryActivity onCreate(Bundle savedInstanceState)")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.intent = intent
        api.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {

    }

    override fun onResp(baseResp: BaseResp) {
        var result = ""
        Logger.warn("tag", "test" + baseResp.errCode)
        Logger.warn("tag", "transaction:${baseResp.transaction}  type:${baseResp.type}")
        // Responses of any type other than payment are dropped with no toast and no finish.
        if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            when (baseResp.errCode) {
                BaseResp.ErrCode.ERR_USER_CANCEL -> run {
                    result = getString(R.string.basetxt_payment_cancel)
                    EventBus.getDefault().post("EB_WXPayCancel")
                }
                BaseResp.ErrCode.ERR_COMM -> run {
                    result = getString(R.string.basetxt_payment_fail)
                    EventBus.getDefault().post("EB_WXPayFail")
                }
                BaseResp.ErrCode.ERR_OK -> run {
                    result = getString(R.string.basetxt_payment_success1512)
                    EventBus.getDefault().post("EB_WXPaySuccess")
                }
                else -> {
                    EventBus.getDefault().post("EB_WXPayUnKnow")
                    result = "Pay Fail UnKnow"
                }
            }
            if (!TextUtils.isEmpty(result)) {
                ToastUtils.show(result)
            }
            // Because 0 fails the greater-than-zero test, no activity result is set before
            // finishing.
            finishWithResult(0)
        }

    }

    /**
     * Sets the activity result only for a positive code, then always finishes.
     */
    private fun finishWithResult(code: Int) {
        if (code > 0) {
            this.setResult(code)
        }
        finish()
    }

}
