/*
 * Login screen: it checks that a phone number and a password were typed, shows a progress message
 * and passes both to an IdentityVerifier, whose callback either shows the error or opens the main
 * tab and closes this screen. initView creates the presenter and finds the views, and initData2
 * then attaches listeners and the callback to them, so initView must run first. The
 * forgotten-password and register links both go through PageNavigator.startSetLoginInfo and differ
 * only in the last argument, 2 or 0. The WeChat icon hands off to WeChatLoginUtils.
 */
package com.talvalio.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.WeChatLoginUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_common.ClearEditText;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.login.presenter.IdentityVerifier;

public class LoginNewActivity extends BaseNActivity implements View.OnClickListener {
    private Context context;

    private IdentityVerifier presenter;
    private ImageView bgImage, appLogo;
    private ClearEditText phoneInput, passwordInput;
    private TextView forgetPasswordText, toLoginText, toRegisterText;
    private ImageView wechatIcon;

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initParams() {
        context = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    public void initView() {
        presenter = new IdentityVerifier();
        // ## Initialize the main views
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        appLogo = (ImageView) findViewById(R.id.iv_app_logo);
        phoneInput = (ClearEditText) findViewById(R.id.et_phone_num);
        passwordInput = (ClearEditText) findViewById(R.id.et_password_num);
        forgetPasswordText = (TextView) findViewById(R.id.tv_forget_password);
        toLoginText = (TextView) findViewById(R.id.tv_to_login);
        toRegisterText = (TextView) findViewById(R.id.tv_to_register);
        wechatIcon = (ImageView) findViewById(R.id.iv_login_wechat);
        // The register link text is the three strings joined with no separator between them, so
        // parts "A", "B" and "C" give "ABC".
        String joinNow = this.getString(R.string.wdmtxt_login_sign_tag);
        String processTxt = this.getString(R.string.wdmtxt_login_sign1);
        String image1Txt = this.getString(R.string.wdmtxt_login_sign2);
        String repString = joinNow + processTxt + image1Txt;
        toRegisterText.setText(repString);
    }

    @Override
    public void initData2() {
        toLoginText.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        toRegisterText.setOnClickListener(this);
        wechatIcon.setOnClickListener(this);
        // This callback answers presenter.login from onClick, and both login outcomes hide the
        // progress that onClick showed; the register callbacks are left empty because this screen
        // only logs in.
        presenter.setLoginCallback(new IdentityVerifier.LoginCallback() {
            @Override
            public void onLoginFailed(String errorStr) {
                hideProgress();
                ToastUtils.show(errorStr);
            }

            @Override
            public void onLoginSuccess() {
                hideProgress();
                // On success the main tab opens with source "SetLoginInfo" and an empty extra, and
                // then this screen finishes.
                PageNavigator.openMainTab(context, "SetLoginInfo", "");
                closeWithResult(0);
            }

            @Override
            public void onRegisterFailed(String errorStr) {
            }

            @Override
            public void onRegisterSuccess() {
            }
        });
    }

    /**
     * Only a nonzero code sets a result, and then it is always 200 whatever the code was; with 0
     * the screen finishes with its default result.
     */
    public void closeWithResult(int resultCode) {
        if (resultCode != 0) {
            setResult(200);
        }
        finish();
    }

    /**
     * 物理按键按下事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through closeWithResult(0), so it finishes without
        // setting a result code; any other key gets the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            closeWithResult(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil.isFastClick(500) reports as too quick are dropped, so a double tap
        // cannot send two login requests.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (v == toLoginText) {
            String phoneNum = phoneInput.getText().toString();
            // The phone is checked before the password; the first empty field shows its own toast
            // and returns, so no request is sent.
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtils.show(this.getString(R.string.wdmtxt_login_phone_null));
                return;
            }

            String password = passwordInput.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.show(this.getString(R.string.wdmtxt_login_password_null));
                return;
            }

            // This progress stays up until onLoginFailed or onLoginSuccess hides it.
            showProgress(this.getString(R.string.wdmtxt_login_logining_tag));
            presenter.login(phoneNum, password);
        } else if (v == forgetPasswordText) {
            PageNavigator.startSetLoginInfo(context, "loginNew", 113, 2);
        } else if (v == toRegisterText) {
            PageNavigator.startSetLoginInfo(context, "loginNew", 113, 0);
        } else if (v == wechatIcon) {
            WeChatLoginUtils.getInstance(context).login("loginWX");
        }
    }
}
