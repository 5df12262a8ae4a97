/*
 * Settings screen: it shows the account state and turns each row tap into navigation, a local
 * toggle, logout or a WeChat bind or unbind. initView finds the views and creates the
 * LogoutManager. initData2 then attaches listeners to those views and the unbind callback, so it
 * needs initView to have run first. onStart refreshes the phone number and onResume the WeChat
 * label, so changes made on other screens show on return. Unbinding goes through a confirm dialog,
 * then LogoutManager.logout. Its callback hides the progress and, on success, clears the stored
 * open id and relabels the row.
 */
package com.talvalio.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.WeChatLoginUtils;
import com.dorlelor.views.view_dialog.ConfirmDialog;
import com.talvalio.AppInit;
import com.talvalio.R;
import com.talvalio.PageNavigator;
import com.talvalio.manager_common.LogoutManager;
import com.valtarex.storage.StorageKeys;
import com.valtarex.utils.CallBackUtil;

public class SettingActivity extends BaseNActivity implements View.OnClickListener {

    private LinearLayout rootLayout;
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;

    private ImageView wifiSwitch;
    private ImageView trafficSwitch;
    private RelativeLayout msgCueLayout;
    private RelativeLayout blacklistLayout;
    private RelativeLayout bindPhoneLayout;
    private TextView phoneNumText;
    private RelativeLayout resetPasswordLayout;
    private RelativeLayout resetIdLayout;
    private TextView idNumText;
    private RelativeLayout clearCacheLayout;
    private TextView cacheSizeText;
    private RelativeLayout helpLayout;
    private RelativeLayout statementLayout;
    private TextView statementText;
    private RelativeLayout aboutLayout;
    private TextView exitText;
    private RelativeLayout campusHeadAuthLayout;
    private RelativeLayout bindWxLayout;
    private TextView wxStatusText;
    private TextView companyNameText, companyWebText;

    /**
     * Held only in this field: it starts true each time the activity is created, and a tap just
     * flips it and the switch image.
     */
    private boolean wifiSwitchOn = true;
    /**
     * Loaded from UserManager.isNetCheck in initView and written back on every tap, so it survives
     * reopening the screen.
     */
    private boolean trafficSwitchOn;

    /**
     * Created in initView; its callback is set in initData2 and its logout runs only from the
     * unbind dialog.
     */
    private LogoutManager unbindPresenter;//解绑定
    private Context activityContext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_jp;
    }

    @Override
    public void initParams() {
        // Kept for the anonymous callbacks below, where this would refer to the inner object
        // rather than the activity.
        activityContext = this;
    }

    @Override
    public void initView() {
        unbindPresenter = new LogoutManager();
        rootLayout = (LinearLayout) findViewById(R.id.activity_setting);
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);

        wifiSwitch = (ImageView) findViewById(R.id.switch_wifi);
        trafficSwitch = (ImageView) findViewById(R.id.switch_liuliang);
        msgCueLayout = (RelativeLayout) findViewById(R.id.rl_msg_cue);
        blacklistLayout = (RelativeLayout) findViewById(R.id.rl_blacklist_manager);
        bindPhoneLayout = (RelativeLayout) findViewById(R.id.rl_bind_phone);
        phoneNumText = (TextView) findViewById(R.id.tv_phone_num);
        resetPasswordLayout = (RelativeLayout) findViewById(R.id.rl_reset_password);
        resetIdLayout = (RelativeLayout) findViewById(R.id.rl_reset_id);
        idNumText = (TextView) findViewById(R.id.tv_id_num);
        clearCacheLayout = (RelativeLayout) findViewById(R.id.rl_clear_cache);
        cacheSizeText = (TextView) findViewById(R.id.tv_cache_num);
        helpLayout = (RelativeLayout) findViewById(R.id.rl_help);
        statementLayout = (RelativeLayout) findViewById(R.id.rl_statement);
        statementText = (TextView) findViewById(R.id.textView);
        aboutLayout = (RelativeLayout) findViewById(R.id.rl_about);
        exitText = (TextView) findViewById(R.id.tv_exit);
        campusHeadAuthLayout = (RelativeLayout) findViewById(R.id.rl_campus_head_auth);
        bindWxLayout = (RelativeLayout) findViewById(R.id.rl_bind_wx);
        wxStatusText = (TextView) findViewById(R.id.tv_wx_status);
        companyNameText = (TextView) findViewById(R.id.tv_company_name);
        companyWebText = (TextView) findViewById(R.id.tv_company_web);

        // show company info only when both string resources are set
        String companyName = getString(R.string.app_company_name);
        String companyWeb = getString(R.string.app_company_web);
        // Both strings must be non-empty; if either is empty, both views are hidden, so neither
        // shows alone.
        if (TextUtils.isEmpty(companyName) || TextUtils.isEmpty(companyWeb)) {
            companyNameText.setVisibility(View.GONE);
            companyWebText.setVisibility(View.GONE);
        } else {
            companyNameText.setVisibility(View.VISIBLE);
            companyWebText.setVisibility(View.VISIBLE);
            companyNameText.setText(companyName);
            companyWebText.setText(companyWeb);
        }

        UiUtils.bindUserItemViews(leftText, null,
                leftIcon, R.drawable.fanhuijiantou,
                titleText, getString(R.string.basetxt_set_up66),
                rightText, null,
                rightIcon, 0,
                statusBarView, AppState.statusBarHeight);

        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleLayout.setBackgroundColor(UiUtils.defaultColor);

        // The switches show the stored traffic setting and the in-memory wifi value as selected or
        // not.
        trafficSwitchOn = UserManager.getInstance().isNetCheck();
        wifiSwitch.setSelected(wifiSwitchOn);
        trafficSwitch.setSelected(trafficSwitchOn);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        wifiSwitch.setOnClickListener(this);
        trafficSwitch.setOnClickListener(this);
        msgCueLayout.setOnClickListener(this);
        blacklistLayout.setOnClickListener(this);
        bindPhoneLayout.setOnClickListener(this);
        resetPasswordLayout.setOnClickListener(this);
        resetIdLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        statementLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        exitText.setOnClickListener(this);
        campusHeadAuthLayout.setOnClickListener(this);
        bindWxLayout.setOnClickListener(this);
        // Both outcomes hide the progress shown when the unbind was confirmed; only success
        // changes stored state.
        unbindPresenter.setResultCallback(new LogoutManager.ResultCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                // The open id is cleared before the label refresh below, so the row reads unbound.
                UserManager.getInstance().setWxOpenId("");
                setImmersiveStatusBar();
                ClickUtil.showToast(activityContext, R.drawable.duigou, getString(R.string.basetxt_untie_success1312), null, 14);
            }

            @Override
            public void onFailure(String msg) {
                hideProgress();
                ClickUtil.showToast(activityContext, R.drawable.jiesuoshibai, msg, null, 14);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so a phone number bound on the account edit
        // screen shows on return; an empty number leaves the text as it was.
        String up = UserManager.getInstance().getPhone();
        if (!TextUtils.isEmpty(up)) {
            phoneNumText.setText(up);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored open id, so a WeChat bind made while this screen was hidden shows
        // when it returns.
        setImmersiveStatusBar();
    }

    private void setImmersiveStatusBar() {
        // Labels the WeChat row unbound when the stored open id is null or empty and bound
        // otherwise; it does nothing else.
        if (TextUtils.isEmpty(UserManager.getInstance().getWxOpenId())) {
            wxStatusText.setText(getString(R.string.basetxt_unbound79));
        } else {
            wxStatusText.setText(getString(R.string.basetxt_bindings89));
        }
    }

    @Override
    public void onClick(View v) {
        // Any tap that ClickUtil.isFastClick(500) flags is dropped before any row is checked.
        if (ClickUtil.isFastClick(500))
            return;
        //返回
        if (v == leftIcon) {
            SettingActivity.this.finish();
        } else
        //wifi检测
        if (v == wifiSwitch) {
            wifiSwitchOn = !wifiSwitchOn;
            wifiSwitch.setSelected(wifiSwitchOn);
        } else
        //流量检测
        if (v == trafficSwitch) {
            trafficSwitchOn = !trafficSwitchOn;
            trafficSwitch.setSelected(trafficSwitchOn);
            //设置流量检测
            UserManager.getInstance().setNetCheck(trafficSwitchOn);
        } else
        //消息提示
        if (v == msgCueLayout) {
            PageNavigator.toMsgCue(this, "setting", 0);
        } else
        //黑名单管理
        if (v == blacklistLayout) {
            PageNavigator.toBlacklist(this, "setting", 0);
        } else
        //绑定手机号
        if (v == bindPhoneLayout) {
            // Three rows open the same account edit screen, told apart only by the last argument:
            // 0, 1 and 2.
            PageNavigator.toAccountEdit(this, "setting", 0, 0);
        } else
        //重置密码
        if (v == resetPasswordLayout) {
            PageNavigator.toAccountEdit(this, "setting", 0, 1);
        } else
        //修改ID
        if (v == resetIdLayout) {
            PageNavigator.toAccountEdit(this, "setting", 0, 2);
        } else
        //清除缓存
        if (v == clearCacheLayout) {
            // Four rows open the same info screen, told apart only by the last argument: 0 to 3.
            PageNavigator.toSettingInfo(this, "setting", 0, 0);
        } else
        //帮助反馈
        if (v == helpLayout) {
            PageNavigator.toSettingInfo(this, "setting", 0, 1);
        } else
        //声明
        if (v == statementLayout) {
            PageNavigator.toSettingInfo(this, "setting", 0, 2);
        } else
        //关于
        if (v == aboutLayout) {
            PageNavigator.toSettingInfo(this, "setting", 0, 3);
        } else
        //退出登陆
        if (v == exitText) {
            // The local logout runs first, then the logout action goes out through CallBackUtil,
            // then the main tab opens and this screen finishes.
            UserManager.getInstance().logout();
            CallBackUtil.getInstanceLazy().dispatchMessage(StorageKeys.INSTANCE.getLogoutAction(), 0, 0, 0, "");
            // Uses the application context because this activity finishes on the next line.
            PageNavigator.openMainTab(AppInit.appContext, "main", "ss");
            SettingActivity.this.finish();
        } else
        if (v == campusHeadAuthLayout) {
            PageNavigator.toCampusHeadAuth(activityContext, "setting", 0, false);
        } else if (v == bindWxLayout) {
            // No stored open id means not bound, so a tap starts the WeChat login tagged
            // "settingWX"; a bound account asks first before unbinding.
            if (TextUtils.isEmpty(UserManager.getInstance().getWxOpenId())) {
                WeChatLoginUtils.getInstance(this).login("settingWX");
            } else {
                showUnbindDialog();
            }

        }
    }

    /**
     * 解绑前弹框
     */
    private void showUnbindDialog() {
        // Cancel does nothing; only confirm starts the unbind.
        final ConfirmDialog unbindTxDialog = new ConfirmDialog(this);
        String cancelString = getString(R.string.cancel);
        unbindTxDialog.setCancelText(cancelString);
        String sureString = getString(R.string.basetxt_sure_tag);
        unbindTxDialog.setConfirmText(sureString);
        String title = getString(R.string.basetxt_unbind612);
        unbindTxDialog.setTitle(title);
        String content = getString(R.string.basetxt_are_youeleased13090);
        unbindTxDialog.setContent(content);
        unbindTxDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {

            @Override
            public void onConfirm() {//确定解绑
                showProgress(getString(R.string.basetxt_unbind618));
                // The progress stays up until the LogoutManager callback hides it in onSuccess or
                // onFailure.
                unbindPresenter.logout();
            }

            @Override
            public void onCancel() {

            }
        });

        unbindTxDialog.show();

    }

    @Override
    public View getLayoutView() {
        // Returns null; getLayoutId is the layout this class supplies.
        return null;
    }
}
