/*
 * Shows the screen for applying to become an anchor. It has an agreement check, a clickable
 * agreement link and an apply button. After a successful apply it swaps to a "submitted" view.
 * initParams stores the context. initView then builds the presenter, the loading dialog and the
 * views, and initData2 wires clicks and the presenter callback, so initView has to run before
 * initData2. onClick toggles the agreement and sends the apply request. The presenter's callback
 * hides the loading dialog and shows either the result view or an error toast.
 */
package com.talvalio.live.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.config.ProjectConfig;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.talvalio.R;
import com.talvalio.PageNavigator;
import com.talvalio.live.presenter.LiveRoomPresenter;

/**
 * 申请成为主播界面
 */
public class AnchorAuthActivity extends BaseNActivity implements View.OnClickListener {

    // 应用上下文
    private Context context;
    // presenter
    private LiveRoomPresenter presenter;
    // 加载框
    private LoadingDialogHelper loadingDialog;
    // 标题区域
    private LinearLayout titleRoot;
    private View statusBar;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private TextView titleText;
    private ImageView titleIcon;
    private ImageView rightIcon;
    private TextView rightText;
    // 认证界面
    private RelativeLayout authView;
    private TextView becomeAnchorButton;
    private ImageView agreementCheck;
    private TextView agreementText;
    // 提交完成界面
    private LinearLayout commitComplete;
    private TextView backButton;

    @Override
    public void initParams() {
        // Kept so the anonymous span and presenter callbacks can reach the activity. It must be
        // set before initView, because the LoadingDialogHelper is built from it.
        this.context = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_anchor_auth;
    }

    @Override
    public void initView() {
        // presenter
        presenter = new LiveRoomPresenter();
        // 加载框
        loadingDialog = new LoadingDialogHelper(this.context);

        // 标题区域控件
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = (View) findViewById(R.id.v_statusbar);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        // 认证界面控件
        authView = (RelativeLayout) findViewById(R.id.rl_auth_view);
        becomeAnchorButton = (TextView) findViewById(R.id.btn_become_to_anchor);
        agreementCheck = (ImageView) findViewById(R.id.iv_anchor_agreement);
        agreementText = (TextView) findViewById(R.id.tv_to_anchor_agreement);
        // 提交完成界面控件
        commitComplete = (LinearLayout) findViewById(R.id.ll_commit_complete);
        backButton = (TextView) findViewById(R.id.btn_back);

        // 默认显示认证界面，隐藏提交结果界面
        authView.setVisibility(View.VISIBLE);
        commitComplete.setVisibility(View.GONE);

        // 绑定标题栏控件
        UiUtils.bindUserItemViews(
                leftText, // 左侧文字
                null,
                leftIcon, // 左侧图标
                R.drawable.iv_back_n, // 左侧图标资源
                titleText, // 中间文字
                context.getString(R.string.basetxt_i_want_ve_live1912), // 标题
                rightText, // 右侧文字
                null,
                rightIcon, // 右侧图标
                0, // 右侧图标资源
                statusBar, // 状态栏
                AppState.globalIntD);

        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleBar.setBackgroundColor(UiUtils.defaultColor);
        // Despite its name, this builds the agreement text. It runs last so that agreementText has
        // already been found.
        setImmersiveStatusBar();
    }

    /**
     * 设置主播协议文本
     */
    private void setImmersiveStatusBar() {
        // The final text is start followed by content, middle and end. Only the last three pieces
        // make up the clickable link.
        String start = this.context.getString(R.string.basetxt_agree56);
        String content = this.context.getString(R.string.basetxt_left03);
        String middle = getString(R.string.app_name);
        String end = this.context.getString(R.string.basetxt_anchor_rotocol2221);

        // 添加协议，并设置协议可点击
        String text = content + middle + end;
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 跳转协议界面
                String anchorAgreementUrl = ProjectConfig.getInstance().getSettings().getAnchorAgreementUrl();
                // The URL is read first, but a second tap within 500 ms is dropped before anything
                // else happens.
                if (ClickUtil.isFastClick(500)) {
                    return;
                }
                // With no agreement URL configured, the tap does nothing.
                if (TextUtils.isEmpty(anchorAgreementUrl)) {
                    return;
                }
                // 跳转web activity
                PageNavigator.startShowWeb(context, "AnchorAuth", 0, "", anchorAgreementUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Turns off the default link underline and gives the link a fixed blue colour.
                ds.setUnderlineText(false);
                ds.setColor(0xFF4A90E2); // 设置文字颜色
            }
        };
        // The span covers the whole spannable from 0 to its length, so every character of the link
        // part is clickable. The leading start text is not, because it is set separately below.
        spannableString.setSpan(
                clickableSpan,
                0,
                spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置点击事件
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // 去掉点击时的背景色
        agreementText.setHighlightColor(Color.TRANSPARENT);
        // text
        agreementText.setText(start);
        // Appending after setText keeps start as plain text in front of the clickable link.
        agreementText.append(spannableString);
    }

    @Override
    public void initData2() {
        // set click listener
        leftIcon.setOnClickListener(this);
        agreementCheck.setOnClickListener(this);
        becomeAnchorButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // 设置申请主播的结果回调
        presenter.setAnchorApplyCallback(new LiveRoomPresenter.AnchorApplyCallback() {
            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                titleText.setText(context.getString(R.string.basetxt_submisuccess2112));
                authView.setVisibility(View.GONE);
                commitComplete.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String errMsg) {
                loadingDialog.dismiss();
                ToastUtils.showError(errMsg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // 重复点击时间判断
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        // The back icon and the button on the completion view both just close the screen.
        if (view == leftIcon || view == backButton) {
            // 返回，关闭当前页面
            finish();
        } else if (view == agreementCheck) {
            // 切换同意状态
            boolean isSelect = agreementCheck.isSelected();
            agreementCheck.setSelected(!isSelect);
            // 设置按钮可点击
            becomeAnchorButton.setEnabled(!isSelect);
        } else if (view == becomeAnchorButton) {
            // 提交申请
            loadingDialog.showMessage(context.getString(R.string.basetxt_applicamission2618));
            // The dialog is already showing at this point. If presenter were null, no callback
            // would ever dismiss it.
            if (presenter != null) {
                presenter.applyAnchor();
            }
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public View getLayoutView() {
        return null;
    }
}
