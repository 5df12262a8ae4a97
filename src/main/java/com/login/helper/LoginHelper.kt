/*
 * Signs a user in by uid and picks the next screen. loginWithUid posts the uid through AccountApi
 * and saves the reply into the UserSession singleton. checkProfileAndProceed then calls the IM
 * login and, only when both phone and email are empty, asks NetworkRequester for invitations. A
 * pending invitation opens the invitation page; every other invitation outcome, errors included,
 * ends in navigateToDefaultPage. handleUserInfo branches on a registration status and calls
 * loginWithUid for "ok". bindWeChat stores an open id once the server accepts it.
 */
package com.login.helper

import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.telrano.module_im.chat.IMManager
import com.valtarex.UserSession
import com.valtarex.applyfor.NetworkRequester
import com.valtarex.baseview.BaseNetModel
import com.valtarex.course.ImLoginHelper
import com.valtarex.model.NewUserDataBean
import com.valtarex.model.UserInfoModel
import com.valtarex.net.AccountApi
import com.valtarex.views.view_dialog.LoadingDialog
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * 公共登录辅助类
 */
object LoginHelper {

    /**
     * 1. Uid 登录逻辑
     */
    fun loginWithUid(
        activity: AppCompatActivity,
        uid: String,
        loadingDialog: LoadingDialog?,
        from: String // 对应 Activity 中的 "switch" 或 "login"
    ) {
        // 请求前显示 loading
        loadingDialog?.show()

        // The flag is sent as the string "1", not a number.
        val params = HashMap<String, Any>()
        params["uid"] = uid
        params["isShowToken"] = "1"

        // The first lambda handles a parsed reply and the second handles a failed request; both
        // dismiss the loading dialog first, so it closes on either outcome.
        AccountApi.fetchNewUserData(params, { bean: NewUserDataBean ->
            // 请求结束关闭 loading
            loadingDialog?.dismiss()

            // A code of 200 in the body means success; any other code shows the server's message
            // instead.
            if (bean.code == 200) {
                val newUserData = bean.data
                if (newUserData != null) {
                    val userSession = UserSession.getInstance()

                    // 如果是切换登录，先清除旧用户缓存
                    if (CommonUtils.isEqualOrBothEmpty(from, "switch")) {
                        // When switching users, the old session and IM login are dropped before
                        // the new data is saved, because clearing afterwards would wipe the new
                        // user.
                        userSession.clearSession()
                        IMManager.getInstance().logoutIM2("")
                    }

                    // 保存用户数据
                    val json = Gson().toJson(bean)
                    userSession.saveUserInfo(json)
                    userSession.saveUserDataIdentity(newUserData.userDataIdentity)

                    // Runs after saving because it reads phone and email from the session.
                    checkProfileAndProceed(userSession)
                } else {
                    ToastUtils.show("服务器返回数据异常")
                }
            } else {
                ToastUtils.show(bean.message)
            }
        }, { code, message ->
            // 请求失败关闭 loading
            loadingDialog?.dismiss()
            ToastUtils.show(message)
        })
    }

    /**
     * 2. 检查个人信息和邀请状态
     */
    private fun checkProfileAndProceed(userSession: UserSession) {
        // Called before the branch below, so the IM login happens on both paths.
        ImLoginHelper.loginTencentCloud()
        val email = userSession.email
        // Both must be empty to check invitations; for example, an empty phone with email "a@b"
        // goes straight home.
        if (userSession.phone.isEmpty() &&
            email.isEmpty()
        ) {
            checkInvitation()
        } else {
            navigateToDefaultPage()
        }
    }

    /**
     * 3. 检查邀请情况
     */
    private fun checkInvitation() {
        val map = HashMap<String, String>()
        // The user id is read from the session that loginWithUid has just filled.
        map["ApplyUserId"] = UserSession.getInstance().userId
        NetworkRequester.receivingList(map, { model ->
            onInvitationResult(model)
        }, { code, message ->
            onInvitationError(code, message)
        })
    }

    /**
     * 4. 处理邀请结果
     */
    private fun onInvitationResult(model: BaseNetModel<*>) {
        // Success here is code 0, unlike the 200 checked on AccountApi replies.
        if (model.code == 0) {
            if (model.data != null && NetworkRequester.hasPendingInvite(model.data!!)) {
                ARouter.getInstance()
                    .build("/login/RegisterInvitationAct")
                    .withString("FromPage", "Login")
                    .navigation()
                // This branch reports login finished without calling navigateToHome.
                ImLoginHelper.notifyLoginFinished()
            } else {
                navigateToDefaultPage()
            }
        } else {
            // A non-zero code is only logged, and the user still goes home.
            Logger.debug(model.code.toString() + "  " + model.message)
            navigateToDefaultPage()
        }
    }

    /**
     * 5. 处理邀请错误
     */
    private fun onInvitationError(code: Int, message: String) {
        Logger.debug("$code  $message")
        navigateToDefaultPage()
    }

    /**
     * 6. 跳转到首页
     */
    private fun navigateToDefaultPage() {
        // Navigates first, then reports login finished.
        ImLoginHelper.navigateToHome()
        ImLoginHelper.notifyLoginFinished()
    }

    /**
     * 7. 处理 UserInfoModel 数据
     */
    fun handleUserInfo(
        model: UserInfoModel,
        activity: AppCompatActivity,
        loadingDialog: LoadingDialog?
    ) {
        val userSession = UserSession.getInstance()
        var jsonStr = ""
        val gson = Gson()
        jsonStr = gson.toJson(model)
        // Saved before branching, so the JSON is stored for every status, including ones no branch
        // handles.
        userSession.saveUserInfo(jsonStr)
        // checkNotNull throws IllegalStateException if data is null, after the save above. The
        // when has no else branch, so "select" and unknown statuses do nothing.
        when (checkNotNull(model.data).regStatus) {
            "ok" -> {
                // Uses "login" as the source, so loginWithUid keeps the current session.
                loginWithUid(activity, checkNotNull(model.data).uid, loadingDialog, "login")
            }

            "create" -> ARouter.getInstance()
                .build("/login/userRegisterInfo")
                .withString("from", "select")
                .navigation()

            "select" -> {}

            "wxBind" -> {
                // 绑定微信跳转注册页
                ARouter.getInstance()
                    .build("/login/userRegister")
                    .withString("jumpWxOpenId", checkNotNull(model.data).wxOpenId)
                    .withInt("jumpType", 333)
                    .navigation()

                // 关闭 loading 并关闭当前界面
                loadingDialog?.dismiss()
                // Only this branch closes the calling activity.
                activity.finish()
            }
        }

        if (userSession.token.isNotEmpty()) {
        }
    }

    /**
     * 8. 微信绑定逻辑
     */
    fun bindWeChat(
        wxOpenId: String,
        activity: AppCompatActivity,
        loadingDialog: LoadingDialog?
    ) {
        val userSession = UserSession.getInstance()
        val body: MutableMap<String, Any> = LinkedHashMap()
        // The open id is sent under the key "code".
        body["code"] = wxOpenId

        AccountApi.updateWxOpenid(body, { model ->
            if (model.code == 200) {
                // The open id is stored locally only after a 200 reply; on success an EventBus
                // string is posted so listeners refresh the bind status.
                userSession.saveWxOpenId(wxOpenId)
                ToastUtils.show("绑定成功")
                // 通知微信绑定状态已更新
                EventBus.getDefault().post("EB_ResetWeChatBindStatus")
            } else {
                ToastUtils.show(model.message)
            }
            // 关闭 Loading 并关闭界面
            loadingDialog?.dismiss()
            // The activity finishes whether or not the bind succeeded.
            activity.finish()
        }, { code, message ->
            ToastUtils.show(message)
            // A failed request saves nothing; it only shows the message and closes the screen.
            loadingDialog?.dismiss()
            activity.finish()
        })
    }
}
