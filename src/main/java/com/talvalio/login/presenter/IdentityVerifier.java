package com.talvalio.login.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.talvalio.ApiRequests;
import com.talvalio.LoginSaver;
import com.melvolor.models.LibLoginModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号登录与注册：密码登录、验证码校验后的手机号登录、注册。成功时保存登录数据。
 */
public class IdentityVerifier {

    public interface LoginCallback {
        void onLoginFailed(String errorStr);

        void onLoginSuccess();

        void onRegisterFailed(String errorStr);

        void onRegisterSuccess();
    }

    private LoginCallback loginCallback;

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    /**
     * 手机号和密码登录
     */
    public void login(String phone, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        ApiRequests.userLogin(map, new LoginListener(false), new LoginErrorListener(false));
    }

    /**
     * 短信验证码已校验过的手机号直接登录（忘记密码流程）
     */
    public void loginByPhone(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        ApiRequests.phoneLogin(map, new LoginListener(false), new LoginErrorListener(false));
    }

    /**
     * 注册；微信注册时带上 openid 和头像
     */
    public void register(String phone, String password, String nickname, String gender, String birthday,
                         String openId, String headImgUrl) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("nick_name", nickname);
        map.put("gender", gender);
        map.put("birthday", birthday);
        map.put("openid", openId);
        map.put("head_image", headImgUrl);
        ApiRequests.userRegister(map, new LoginListener(true), new LoginErrorListener(true));
    }

    /**
     * Login and register both answer with the user's login data, which is saved on success.
     */
    private class LoginListener implements Response.Listener<LibLoginModel> {
        private final boolean register;

        LoginListener(boolean register) {
            this.register = register;
        }

        @Override
        public void onResponse(LibLoginModel response) {
            if (response != null && response.getRet() == 0) {
                LoginSaver.getInstance().saveLoginData(response);
                if (loginCallback == null) return;
                if (register) {
                    loginCallback.onRegisterSuccess();
                } else {
                    loginCallback.onLoginSuccess();
                }
            } else {
                onFailed(register, response == null ? AppConfig.dataFailMessage : response.getMessage());
            }
        }
    }

    private class LoginErrorListener implements Response.ErrorListener {
        private final boolean register;

        LoginErrorListener(boolean register) {
            this.register = register;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            onFailed(register, ApiRequests.getErrorMessage(error));
        }
    }

    private void onFailed(boolean register, String msg) {
        if (loginCallback == null) return;
        if (register) {
            loginCallback.onRegisterFailed(msg);
        } else {
            loginCallback.onLoginFailed(msg);
        }
    }
}
