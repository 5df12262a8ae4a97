/*
 * Receives WeChat SDK callbacks for login, account binding, payment and sharing. onCreate and
 * onNewIntent hand the incoming intent to the IWXAPI, which calls onResp with the result. onResp
 * branches on the response type. A successful auth code goes to loginWithWeChatCode or
 * LoginHelper.bindWeChat, depending on the transaction tag, and payments post an EventBus string.
 * Other outcomes show a message where one is set and then close the page. A LoadingDialog is
 * created when an intent arrives, shown in onStart, and dismissed by dismissLoadingAndFinish just
 * before the activity finishes.
 */
package com.zalrabex.duoteach.wxapi

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.valtarex.model.UserInfoModel
import com.valtarex.net.AccountApi
import com.valtarex.views.view_dialog.LoadingDialog
import com.login.helper.LoginHelper
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.duoteach.R
import org.greenrobot.eventbus.EventBus

/**
 * 微信登录、分享与支付结果的回调页面。
 */
open class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI
    /**
     * Created by showLoadingDialog, shown in onStart, and passed to LoginHelper on a successful
     * auth.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val currWeChatAppId = "YOUR_WECHAT_APP_ID"
        Logger.warn("tag", "WeChatAppId:$currWeChatAppId")
        api = WXAPIFactory.createWXAPI(this, currWeChatAppId, false)
        api.handleIntent(intent, this)
        super.onCreate(savedInstanceState)
        Logger.verbose("TAG", "WXEntryActivity onCreate(Bundle savedInstanceState)")

        showLoadingDialog()
    }

    /**
     * Handles a callback delivered to the running instance. The new intent is stored so that
     * getIntent returns it, and a loading dialog is ensured.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.intent = intent
        api.handleIntent(intent, this)

        showLoadingDialog()
    }

    override fun onReq(baseReq: BaseReq) {

    }

    override fun onResp(baseResp: BaseResp) {
        // Collects the toast text; it stays empty when a branch has nothing to report.
        var result = ""
        Logger.warn("tag", "test" + baseResp.errCode)
        Logger.warn("tag", "transaction:${baseResp.transaction}  type:${baseResp.type}")
        val transaction = baseResp.transaction
        when (baseResp.type) {
            ConstantsAPI.COMMAND_SENDAUTH -> {
                when (baseResp.errCode) {
                    BaseResp.ErrCode.ERR_AUTH_DENIED -> result = getString(R.string.basetxt_login_refuse)
                    BaseResp.ErrCode.ERR_USER_CANCEL -> result = getString(R.string.basetxt_login_cancel)
                    BaseResp.ErrCode.ERR_OK -> run {
                        // Only a SendAuth.Resp carries a code. Any other ERR_OK response falls
                        // through to the login failure text.
                        if (baseResp is SendAuth.Resp) {
                            val code = baseResp.code

                            val state = baseResp.state
                            Logger.warn("tag", "inset:$code")
                            Logger.warn("tag", "inset:$state")
                            // The code is saved in Dimens before it is dispatched by transaction.
                            Dimens.wxAuthCode = code
                            if (transaction == "WeChatLogin") {
                                loginWithWeChatCode(code)
                            } else if (transaction == "WeChatBind") {
                                // On this path the activity neither dismisses the dialog nor
                                // finishes; both the activity and the dialog are handed to
                                // LoginHelper.
                                LoginHelper.bindWeChat(code, this, loadingDialog)
                            } else {
                                ToastUtils.show("Unknown $transaction")
                                dismissLoadingAndFinish()
                            }
                            // Returning here skips the shared toast-and-finish step at the end.
                            return
                        }
                        result = getString(R.string.basetxt_login_fail)
                    }
                    else -> {
                        result = getString(R.string.basetxt_login_fail)
                    }
                }
            }
            // Each payment code posts its own EventBus string, and the page always finishes, even
            // after an unknown code.
            ConstantsAPI.COMMAND_PAY_BY_WX -> {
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
                dismissLoadingAndFinish()
                return
            }
            else -> {
                // For any other type, a successful share sets no text, so no toast appears, but
                // the page still finishes.
                when (baseResp.errCode) {
                    BaseResp.ErrCode.ERR_AUTH_DENIED -> result = getString(R.string.base_share_refuse)
                    BaseResp.ErrCode.ERR_USER_CANCEL -> result = getString(R.string.base_share_cancel)
                    BaseResp.ErrCode.ERR_OK -> {
                    }
                    else -> {
                        result = getString(R.string.base_share_back)
                    }
                }
                if (!TextUtils.isEmpty(result)) {
                    ToastUtils.show(result)
                }
                dismissLoadingAndFinish()
                return
            }
        }
        // Reached only from the auth branch, where every case that did not return has set a
        // failure text.
        if (!TextUtils.isEmpty(result)) {
            ToastUtils.show(result)
            dismissLoadingAndFinish()
        }
    }

    /**
     * 在主线程中创建加载框。
     */
    private fun showLoadingDialog() {
        // Creates at most one dialog. onStart shows it later.
        runOnUiThread {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(this)
            }
        }
    }

    /**
     * Hides the dialog if it is showing, then closes the activity. Every branch that ends the
     * callback flow here calls this.
     */
    private fun dismissLoadingAndFinish() {
        if (loadingDialog != null && loadingDialog!!.isShowing()) {
            loadingDialog?.dismiss()
        }
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Shows the dialog on each start while it exists but is hidden.
        if (loadingDialog != null && !loadingDialog!!.isShowing()) {
            loadingDialog?.show()
        }
    }

    /**
     * Sends the auth code to AccountApi.loginWx. A 200 response with data goes to
     * LoginHelper.handleUserInfo. A 200 response with null data, any other code, or a request
     * failure shows the message and finishes.
     */
    private fun loginWithWeChatCode(code: String) {
        //用微信返回的 Code 请求登录
        val loginParams = LinkedHashMap<String, Any>()
        loginParams["code"] = code
        AccountApi.loginWx(loginParams, { model: UserInfoModel ->
            if (model.code == 200) {
                val dataBean = model.data
                if (dataBean == null) {
                    ToastUtils.show(model.message)
                    dismissLoadingAndFinish()
                }else{
                    LoginHelper.handleUserInfo(model, this, loadingDialog)
                }
            } else {
                ToastUtils.show(model.message)
                dismissLoadingAndFinish()
            }
        }, { _: Int, msg: String? ->
            ToastUtils.show(msg)
            dismissLoadingAndFinish()
        })
    }

    companion object
}
