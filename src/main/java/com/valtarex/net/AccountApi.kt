/*
 * Wraps each account and user endpoint in one method that builds the URL, merges the session token
 * into the request params, logs the URL and passes the label, params, URL, response class and
 * listeners to NetManager2. URLs come from ApiUrlBuilder.buildUrl, which joins the intl host, the
 * path and the base query. Params come from addTokenParams, which writes into the caller's own map
 * and returns that same map. Most methods first set "client" to "teacher" in that map;
 * fetchVipList and verifyToken build their own map instead, and four fetch or add methods send the
 * caller's map with only the token added. Every method returns Unit, so results come back only
 * through the listeners passed in.
 */
package com.valtarex.net

import com.valtarex.baseview.BaseNetModel
import com.valtarex.model.AccountSelectBean
import com.valtarex.model.CpVipBean
import com.valtarex.model.JPClientConfigBean
import com.valtarex.model.NewUserDataBean
import com.valtarex.model.UserInfoModel
import com.zalrabex.bl.log.Logger

/**
 * 用户、账号相关接口。
 */
object AccountApi {
    /** The object itself, for the AccountApi.instance callers */
    val instance: AccountApi get() = this

    /** 获取 JP 客户端配置 */
    fun fetchJpClientConfig(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<JPClientConfigBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        // The path has no "?", so the result is the intl host, then the path, then "?", then the
        // base query; language and version code are read at call time.
        val url = ApiUrlBuilder.get().buildUrl("/sys/config/GetJpClient")
        // This mutates and returns the caller's map: any "token" key it already held is replaced
        // by the current session token.
        val params = ApiUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "getUidData:url:${url}")
        // The response class passed here must match the listener's type parameter,
        // JPClientConfigBean.
        NetManager2.getInstance().request(
            "getUidData",
            params,
            url,
            JPClientConfigBean::class.java,
            successListener,
            errorListener
        )
    }

    /** 获取手机号邮箱 */
    fun fetchIdentityList(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<AccountSelectBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Unlike most methods here, nothing but the token is added to the caller's params, so any
        // "client" value must come from the caller.
        val url = ApiUrlBuilder.get().buildUrl("/user/newidentity/getIdentityList")
        val params = ApiUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "getPhoneEmail:url:${url}")
        // The reply is typed as AccountSelectBean, so successListener has to be declared for that
        // class.
        NetManager2.getInstance().request(
            "getPhoneEmail",
            params,
            url,
            AccountSelectBean::class.java,
            successListener,
            errorListener
        )
    }

    /** 获取 uid 数据 */
    fun fetchNewUserData(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<NewUserDataBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        // This is a V2 path; the map goes out as given, plus the token, with no client field
        // added.
        val url = ApiUrlBuilder.get().buildUrl("/user/newidentityV2/getUidData")
        val params = ApiUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "getUidData:url:${url}")
        NetManager2.getInstance().request(
            "getUidData",
            params,
            url,
            NewUserDataBean::class.java,
            successListener,
            errorListener
        )
    }

    /** 获取 VIP 列表 */
    fun fetchVipList(
        successListener: NetManager2.SuccessListener<CpVipBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        // A fresh map is built here, so no caller state is touched; after addTokenParams its only
        // keys are "client" and "token".
        val map = mutableMapOf<String, Any>().also {
            it["client"] = "teacher"
        }
        val url = ApiUrlBuilder.get().buildUrl("/user/newidentity/getVipList")
        val params = ApiUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "getVipList:url:${url}")
        // Only the two listeners are taken as input, so this call needs no data from the caller.
        NetManager2.getInstance().request(
            "getVipList",
            params,
            url,
            CpVipBean::class.java,
            successListener,
            errorListener
        )
    }

    /** 用户信息录入 */
    fun addUserInfo(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<UserInfoModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        // The caller's map is sent with just the token merged in, and the reply is typed as
        // UserInfoModel.
        val url = ApiUrlBuilder.get().buildUrl("/user/newidentityV2/infoAdd")
        val params = ApiUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "InfoAdd:url:${url}")
        NetManager2.getInstance().request(
            "InfoAdd",
            params,
            url,
            UserInfoModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 更新用户信息 */
    fun updateUserInfo(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        // This is written before addTokenParams, so a "client" value supplied by the caller is
        // overwritten, and the caller's map still holds "teacher" after the call.
        map["client"] = "teacher"
        val url = ApiUrlBuilder.get().buildUrl("/user/newidentity/infoUpdate")
        val params = ApiUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "InfoUpdate:url:${url}")
        // BaseNetModel::class.java is the raw class, which matches the star-projected
        // BaseNetModel<*> listener type.
        NetManager2.getInstance().request(
            "InfoUpdate",
            params,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 手机号登录（短信验证） */
    fun loginWithSmsVerify(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<UserInfoModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Any credential fields must already be in the caller's map; this method adds only client
        // and token.
        map["client"] = "teacher"
        val url = ApiUrlBuilder.get().buildUrl("/user/newuserV2/LoginSmsVerify")
        val params = ApiUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "LoginWxSmsVerify:url:${url}")
        NetManager2.getInstance().request(
            "LoginWxSmsVerify",
            params,
            url,
            UserInfoModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 手机号 + 密码登录 */
    fun loginUser(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<UserInfoModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        // The map is filled in the same order as the other login calls: client first, then the
        // token merged over it.
        map["client"] = "teacher"
        val url = ApiUrlBuilder.get().buildUrl("/user/newuserV2/LoginUser")
        val params = ApiUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "loginUser:url:${url}")
        NetManager2.getInstance().request(
            "loginUser",
            params,
            url,
            UserInfoModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 微信登录 */
    fun loginWx(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<UserInfoModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        // The reply type UserInfoModel is shared with the other login calls, register, addUserInfo
        // and verifyToken.
        map["client"] = "teacher"
        val url = ApiUrlBuilder.get().buildUrl("/user/newuserV2/LoginWx")
        val params = ApiUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "loginWx:url:${url}")
        NetManager2.getInstance().request(
            "loginWx",
            params,
            url,
            UserInfoModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 重置密码 */
    fun resetPassword(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        // This resets the password through a path without the V2 segment; the reply is typed only
        // as BaseNetModel<*>.
        map["client"] = "teacher"
        val url = ApiUrlBuilder.get().buildUrl("/user/newuser/passwordUpdate")
        val params = ApiUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "PasswordReset:url:${url}")
        NetManager2.getInstance().request(
            "passwordUpdate",
            params,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 识别身份证 */
    fun recognizeIdCard(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Because the map is mutated in place, a map reused for a later request still holds this
        // client entry; each addTokenParams call refreshes its token.
        map["client"] = "teacher"
        val url = ApiUrlBuilder.get().buildUrl("/user/newidentityV2/recognizeIDCard")
        val params = ApiUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "recognizeIDCard:url:${url}")
        NetManager2.getInstance().request(
            "recognizeIDCard",
            params,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 用户注册 */
    fun register(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<UserInfoModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Registration sends client and token on top of whatever fields the caller put in the map,
        // and expects a UserInfoModel back.
        map["client"] = "teacher"
        val url = ApiUrlBuilder.get().buildUrl("/user/newuserV2/register")
        val params = ApiUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "Register:url:${url}")
        NetManager2.getInstance().request(
            "Register",
            params,
            url,
            UserInfoModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 获取短信验证码 */
    fun sendSmsCode(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        // This call and verifySmsCode below share the /user/sms prefix, and both reply with
        // BaseNetModel<*>.
        map["client"] = "teacher"
        val url = ApiUrlBuilder.get().buildUrl("/user/sms/SendSmsCode")
        val params = ApiUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "获取短信验证码:url:${url}")
        NetManager2.getInstance().request(
            "SendSmsCode",
            params,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 更新邮箱或手机号 */
    fun updatePhoneOrEmail(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        // One endpoint handles both phone and email changes, so the caller's map must carry the
        // fields that say which one is changing.
        map["client"] = "teacher"
        val url = ApiUrlBuilder.get().buildUrl("/user/newuser/UpdatePhoneOrEmail")
        val params = ApiUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "updatePhoneOrEmail:url:${url}")
        NetManager2.getInstance().request(
            "updatePhoneOrEmail",
            params,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 更新微信 openid */
    fun updateWxOpenid(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Like the other update calls, it stamps client on the caller's map before the token is
        // merged in.
        map["client"] = "teacher"
        val url = ApiUrlBuilder.get().buildUrl("/user/newuserV2/updateWxOpenid")
        val params = ApiUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "updateWxOpenid:url:${url}")
        NetManager2.getInstance().request(
            "updateWxOpenid",
            params,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 用户注销 */
    fun cancelUser(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        // The request carries the caller's fields plus client and token; the reply is the untyped
        // BaseNetModel<*>.
        map["client"] = "teacher"
        val url = ApiUrlBuilder.get().buildUrl("/user/newuser/userCancel")
        val params = ApiUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "userCancel:url:${url}")
        NetManager2.getInstance().request(
            "userCancel",
            params,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 验证短信验证码是否正确 */
    fun verifySmsCode(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        // The map is prepared the same way as in sendSmsCode: client is set, then the session
        // token is added.
        map["client"] = "teacher"
        val url = ApiUrlBuilder.get().buildUrl("/user/sms/VerifySmsCode")
        val params = ApiUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "verifySmsCode:url:${url}")
        NetManager2.getInstance().request(
            "verifySmsCode",
            params,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /** 校验 token 并返回用户信息 */
    fun verifyToken(
        successListener: NetManager2.SuccessListener<UserInfoModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Like fetchVipList, this builds a private map, so the only session-specific value sent is
        // the token read by addTokenParams.
        val map = mutableMapOf<String, Any>().also {
            it["client"] = "teacher"
        }
        val url = ApiUrlBuilder.get().buildUrl("/user/newuserV2/VerifyToken")
        val params = ApiUrlBuilder.get().addTokenParams(map)
        Logger.info("log", "verifyToken:url:${url}")
        // The reply is typed as UserInfoModel, the same class the login calls use.
        NetManager2.getInstance().request(
            "verifyToken",
            params,
            url,
            UserInfoModel::class.java,
            successListener,
            errorListener
        )
    }
}
