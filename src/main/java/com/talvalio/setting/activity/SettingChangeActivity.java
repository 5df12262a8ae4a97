/*
 * Lets the user rebind the phone number (mode 0), set a new password (mode 1), fill an ID-change
 * form (mode 2) or see a notice that the ID cannot be changed (mode 3), chosen by the integer
 * "changeType" intent extra. initParams reads the mode and margins, initView binds the views,
 * initData2 calls applyChangeType to show the mode's fields (this needs the views from initView),
 * and initListener wires text watchers that copy each input into a String field. Tapping the
 * get-code text sends an SMS code and, on a success code, starts a 90-second countdown. Submitting
 * validates the fields and checks the code; a verified code leads to a presenter call whose
 * callback toasts and closes the screen. onDestroy picks which update report to send by comparing
 * the shown title.
 */
package com.talvalio.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.TitleBarUtils;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.CountDownHelper;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.talvalio.R;
import com.talvalio.manager_common.PhoneVerifyManager;
import com.talvalio.setting.account.AccountSecurityPresenter;

/**
 * 修改手机号、密码或ID的界面
 */

public class SettingChangeActivity extends BaseNActivity implements View.OnClickListener {
    /**
     * Kept so the toast calls inside the anonymous callbacks have a Context.
     */
    private Context context;

    /**
     * Pixel heights for the topView spacer: 17dp in mode 0, where the old-phone row sits above it,
     * and 30dp in modes 1 and 2.
     */
    private int smallMargin, largeMargin;

    //获取上一级传下来的数据
    private int changeType;

    /**
     * Sends and checks SMS codes; its send and verify callbacks, set in initListener, drive the
     * whole submit flow.
     */
    private PhoneVerifyManager verifyCodeManager;

    /**
     * Makes the phone or password change once the code is verified, and gets the update reports
     * from onDestroy.
     */
    private AccountSecurityPresenter accountSettingManager;

    /**
     * Holds the running countdown. It is null until the first code is sent, and startCountDown
     * replaces it each time.
     */
    CountDownHelper countDownTimer;

    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    private TextView titleText;
    private LinearLayout contentLayout;
    private EditText phoneInput;
    private EditText smsCodeInput;
    private TextView getSmsText;
    private EditText newPasswordInput;
    private LinearLayout newIdLayout;
    private EditText newIdInput;
    private TextView submitText;
    private LinearLayout helpLayout;
    private RelativeLayout cannotReviseIdLayout;
    private EditText oldPhoneInput;
    private View topView;//中间的view

    /**
     * These four are kept in step with their inputs by the text watchers. They stay null until the
     * first edit, which TextUtils.isEmpty treats the same as empty.
     */
    String phone;
    String smsCode;
    String newPassword;
    String newId;
    /**
     * Set only by applyChangeType in mode 0: the stored phone with the label prefix removed.
     */
    String oldPhone;

    LinearLayout activityRoot;
    LinearLayout titleRootLayout;
    View statusBarView;
    RelativeLayout titleBarLayout;

    @Override
    public void initParams() {
        context = this;
        smallMargin = DensityUtils.dp2px(this, 17.0F);
        largeMargin = DensityUtils.dp2px(this, 30.0F);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra, or a null intent, leaves changeType at 0, so the screen opens in
            // rebind-phone mode.
            changeType = intent.getIntExtra("changeType", 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_change;
    }

    @Override
    public void initView() {
        accountSettingManager = new AccountSecurityPresenter();
        verifyCodeManager = new PhoneVerifyManager();
        //title
        activityRoot = (LinearLayout) findViewById(R.id.activity_setting_change);
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        oldPhoneInput = (EditText) findViewById(R.id.et_old_phone);
        topView = findViewById(R.id.v_top);
        phoneInput = (EditText) findViewById(R.id.et_sms_phone);
        smsCodeInput = (EditText) findViewById(R.id.et_sms_passdword);
        getSmsText = (TextView) findViewById(R.id.tv_get_sms);
        // Disabled until the phone field holds text; updateGetSmsButton enables it.
        getSmsText.setEnabled(false);
        newPasswordInput = (EditText) findViewById(R.id.et_new_pass);
        newIdLayout = (LinearLayout) findViewById(R.id.ll_new_id);
        newIdInput = (EditText) findViewById(R.id.et_new_id);
        submitText = (TextView) findViewById(R.id.tv_do);
        cannotReviseIdLayout = (RelativeLayout) findViewById(R.id.rl_cannot_revise_id);
        helpLayout = (LinearLayout) findViewById(R.id.ll_help);
        // These are the defaults for modes 0–2; mode 3 swaps them in applyChangeType.
        contentLayout.setVisibility(View.VISIBLE);
        cannotReviseIdLayout.setVisibility(View.GONE);
        // Back arrow on the left and an empty title; applyChangeType sets the real title text
        // later.
        TitleBarUtils.setupTitleBar(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, "", rightText, null, rightIcon, 0, statusBarView, AppState.statusBarStyle);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleBarLayout.setBackgroundColor(UiUtils.defaultColor);
    }

    /**
     * Shows or hides the old-phone, password and new-ID fields for the current mode, sizes the
     * spacer, and sets the button text and title. An unknown mode changes nothing and leaves the
     * title empty.
     */
    private void applyChangeType() {
        //标题名称
        String title = "";
        switch (changeType) {
            case 0:
                // 重绑定手机号
                title = getString(R.string.basetxt_cell_phbinding1812);
                oldPhoneInput.setVisibility(View.VISIBLE);
                // 设置中间的view
                ClickUtil.setViewSize(topView, ViewGroup.LayoutParams.MATCH_PARENT, smallMargin);
                newPasswordInput.setVisibility(View.GONE);
                newIdLayout.setVisibility(View.GONE);
                submitText.setText(getString(R.string.basetxt_binding76));
                // The stored phone is shown behind a label prefix in a read-only field; with no
                // stored phone only the prefix appears.
                String oldPhone = UserManager.getInstance().getPhone();
                if (TextUtils.isEmpty(oldPhone)) {
                    oldPhone = "";
                }
                oldPhone = getString(R.string.basetxt_old_cel_number2115) + oldPhone;
                oldPhoneInput.setText(oldPhone);
                oldPhoneInput.setFocusable(false);
                oldPhoneInput.setClickable(false);
                //新手机号
                phoneInput.setHint(getString(R.string.basetxt_please_na_only7954));
                phoneInput.setFocusable(true);
                phoneInput.setClickable(true);
                // 去掉前缀，得到旧手机号
                this.oldPhone = oldPhoneInput.getText().toString();
                if (!TextUtils.isEmpty(this.oldPhone)) {
                    String prefix = getString(R.string.basetxt_old_cel_number2115);
                    if (this.oldPhone.length() > prefix.length()) {
                        this.oldPhone = this.oldPhone.substring(prefix.length(), this.oldPhone.length());
                    } else {
                        this.oldPhone = "";
                    }
                }
                break;
            case 1:
                //设置新的密码
                title = getString(R.string.basetxt_set_newassword1615);
                oldPhoneInput.setVisibility(View.GONE);
                // 设置中间的view
                ClickUtil.setViewSize(topView, ViewGroup.LayoutParams.MATCH_PARENT, largeMargin);
                // Modes 1 and 2 fill in the stored phone and lock the field. With no stored phone
                // the user types one, which the watcher then copies into phone.
                String phone2 = UserManager.getInstance().getPhone();
                if (!TextUtils.isEmpty(phone2)) {
                    phoneInput.setText(phone2);
                    phoneInput.setFocusable(false);
                    phoneInput.setClickable(false);
                } else {
                    phoneInput.setFocusable(true);
                    phoneInput.setClickable(true);
                }
                newPasswordInput.setVisibility(View.VISIBLE);
                newIdLayout.setVisibility(View.GONE);
                submitText.setText(getString(R.string.basetxt_modify66));
                break;
            case 2:
                // 修改id
                title = "修改ID";
                oldPhoneInput.setVisibility(View.GONE);
                // 设置中间的view
                ClickUtil.setViewSize(topView, ViewGroup.LayoutParams.MATCH_PARENT, largeMargin);
                String phone3 = UserManager.getInstance().getPhone();
                if (!TextUtils.isEmpty(phone3)) {
                    phoneInput.setText(phone3);
                    phoneInput.setFocusable(false);
                    phoneInput.setClickable(false);
                } else {
                    phoneInput.setFocusable(true);
                    phoneInput.setClickable(true);
                }
                newPasswordInput.setVisibility(View.GONE);
                newIdLayout.setVisibility(View.VISIBLE);
                submitText.setText(getString(R.string.basetxt_modify66));
                break;
            case 3:
                // 修改id
                title = "修改ID";
                // The whole form is hidden, so the submit and get-code views cannot be tapped in
                // this mode.
                contentLayout.setVisibility(View.GONE);
                cannotReviseIdLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        titleText.setText(title);
    }

    @Override
    public void initListener() {
        // onClick tells these views apart by identity, not by id.
        leftIcon.setOnClickListener(this);
        submitText.setOnClickListener(this);
        getSmsText.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable is stored as "", so the emptiness checks never see the old
                // value.
                if (s != null) {
                    phone = s.toString();
                } else {
                    phone = "";
                }
                // Every phone edit runs updateGetSmsButton. It stops a running countdown when it
                // re-enables the button, so changing the number lets the user ask for a new code
                // straight away.
                updateGetSmsButton();
            }
        });
        smsCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    smsCode = s.toString();
                } else {
                    smsCode = "";
                }
            }
        });
        newPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    newPassword = editable.toString();
                } else {
                    newPassword = "";
                }
            }
        });
        newIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    newId = editable.toString();
                } else {
                    newId = "";
                }
            }
        });
        // Hides the progress shown by requestSmsCode. Mode 0 counts only code 2000 as sent and
        // every other mode only code 2100. Any other code shows the returned message and starts no
        // countdown.
        verifyCodeManager.setSendCodeCallback(new PhoneVerifyManager.SmsCodeCallback() {
            @Override
            public void onResult(int code, String message) {
                hideProgress();
                if (changeType == 0) {
                    if (code == 2000) {
                        ClickUtil.showToast(context, 0, getString(R.string.basetxt_the_veren_sent3518), null, 14);
                        startCountDown();
                    } else {
                        ToastUtils.showError(message);
                    }
                } else {
                    if (code == 2100) {
                        ClickUtil.showToast(context, 0, getString(R.string.basetxt_the_veren_sent3518), null, 14);
                        startCountDown();
                    } else {
                        ToastUtils.showError(message);
                    }
                }
            }

            @Override
            public void onError(String error) {
                hideProgress();
                ToastUtils.showError(error);
            }
        });
        // 验证验证码
        verifyCodeManager.setVerifyCallback(new PhoneVerifyManager.SendCodeListener() {
            @Override
            public void onSuccess() {
                // Only modes 0 and 1 act after the code is verified. Modes 2 and 3 make no request:
                // they hide the progress shown on submit and fall through to the button refresh.
                switch (changeType) {
                    case 0:
                        accountSettingManager.changePhone(oldPhone, phone);
                        break;
                    case 1:
                        accountSettingManager.changePassword(newPassword);
                        break;
                    default:
                        hideProgress();
                        break;
                }
                // The button is disabled during a countdown, so with a phone present this stops
                // the countdown and re-enables the button.
                updateGetSmsButton();
            }

            @Override
            public void onFailure(String error) {
                final String errorInfo = error;
                // The toast, progress and button changes go through runOnUiThread, so they run on
                // the main thread whichever thread calls onFailure.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showError(errorInfo);
                        hideProgress();
                        updateGetSmsButton();
                    }
                });
            }
        });
        accountSettingManager.setPhoneCallback(new AccountSecurityPresenter.PhoneCallback() {
            @Override
            public void onSuccess() {
                // The new number is saved to UserManager before finish, so later screens read the
                // rebound phone. On success progress is not hidden here; finish closes the screen.
                UserManager.getInstance().setPhone(phone);
                ToastUtils.showInfo(getString(R.string.basetxt_mobile_success2821));
                finish();
            }

            @Override
            public void onError(String error) {
                hideProgress();
                ToastUtils.showError(error);
            }
        });
        accountSettingManager.setPasswordCallback(new AccountSecurityPresenter.PasswordCallback2() {
            @Override
            public void onSuccess() {
                // A changed password is not stored locally; this callback only confirms and closes
                // the screen.
                ToastUtils.showInfo(getString(R.string.basetxt_passworssfully2921));
                finish();
            }

            @Override
            public void onError(String error) {
                hideProgress();
                ToastUtils.showError(error);
            }
        });
    }

    /**
     * Three cases. Phone present and button disabled: stop the countdown, restore the label and
     * enable. Phone present and button enabled: do nothing. Phone empty: stop, restore and
     * disable.
     */
    private void updateGetSmsButton() {
        if (!TextUtils.isEmpty(phone)) {
            if (!getSmsText.isEnabled()) {
                setImmersiveStatusBar();
                getSmsText.setEnabled(true);
            }
        } else {
            setImmersiveStatusBar();
            getSmsText.setEnabled(false);
        }
    }

    //定义倒计时，更新获取验证码
    private void startCountDown() {
        // Stops any earlier timer first, so two countdowns never write to the label at once.
        setImmersiveStatusBar();
        // Runs for 90000 ms with a tick every 1000 ms, about 90 ticks.
        countDownTimer = new CountDownHelper(90000L, 1000L);
        countDownTimer.setListener(new CountDownHelper.Listener() {
            @Override
            public void onStart() {
                // Blocks a second request while the countdown runs.
                if (getSmsText != null && getSmsText.isEnabled()) {
                    getSmsText.setEnabled(false);
                }
            }

            @Override
            public void onTick(final long millisUntilFinished) {
                if (getSmsText != null) {
                    // Integer division drops the fraction: 89500 ms remaining shows as 89 plus the
                    // retry-seconds text.
                    String text = millisUntilFinished / 1000L + getString(R.string.basetxt_retrans_second2712);
                    getSmsText.setText(text);
                }
            }

            @Override
            public void onFinish() {
                // Checking isEnabled keeps a button that updateGetSmsButton already enabled from
                // being set again.
                if (getSmsText != null && !getSmsText.isEnabled()) {
                    getSmsText.setText(getString(R.string.basetxt_get_veron_code2115));
                    getSmsText.setEnabled(true);
                }
            }
        });
        countDownTimer.start();
    }

    // 停止计时
    public void setImmersiveStatusBar() {
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
        if (getSmsText != null) {
            getSmsText.setText(getString(R.string.basetxt_get_veron_code2115));
        }
    }

    /**
     * Called only from onDestroy, so the timer goes away with the screen.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void initData2() {
        // Runs the mode setup, which uses the views bound in initView.
        applyChangeType();
    }

    @Override
    public void onClick(View view) {
        // Taps that isFastClick(500) reports as rapid repeats are dropped, so one double tap
        // cannot send two codes or two submits.
        if (!ClickUtil.isFastClick(500)) {
            if (view == leftIcon) {
                finish();
            } else if (view == getSmsText) {
                // Checks the phone again even though the button is enabled only with a phone
                // present, because the click may arrive after the field was cleared.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showHint(getString(R.string.basetxt_the_phoe_empty3324));
                    return;
                }
                requestSmsCode();
            } else if (view == submitText) {
                submitChange();
            }
        }
    }

    private void requestSmsCode() {
        //获取验证码的时候有区分的
        String type = "1";
        switch (changeType) {
            case 0:
                //重绑定手机号的类型
                type = "2";
                break;
            case 1:
                //修改密码
                type = "1";
                break;
            default:
                break;
        }
        // This progress stays until the send callback's onResult or onError hides it.
        showProgress(getString(R.string.basetxt_mobile_ication3221));
        verifyCodeManager.sendSmsCode(phone, type);
    }

    /**
     * Checks the mode's fields in order and stops at the first gap with a hint. Once all pass, it
     * shows progress and checks the code; the verify callback carries on from there. Mode 3 and
     * unknown modes do nothing.
     */
    private void submitChange() {
        switch (changeType) {
            case 0:
                // 更新电话
                if (TextUtils.isEmpty(oldPhone)) {
                    ToastUtils.showHint(getString(R.string.basetxt_the_olds_empty2924));
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showHint(getString(R.string.basetxt_new_cele_empty3827));
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.showHint(getString(R.string.basetxt_the_vere_empty3821));
                    return;
                }
                showProgress(getString(R.string.basetxt_in_the_binding1412));
                verifyCodeManager.checkSmsCode(phone, smsCode);
                break;
            case 1:
                // 重新设置密码
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showHint(getString(R.string.basetxt_the_phoe_empty3324));
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.showHint(getString(R.string.basetxt_the_vere_empty3821));
                    return;
                }
                if (TextUtils.isEmpty(newPassword)) {
                    ToastUtils.showHint(getString(R.string.basetxt_the_newe_empty3321));
                    return;
                }
                // At least 6 characters: "12345" is rejected with the password hint, "123456"
                // passes.
                if (newPassword.length() < 6) {
                    ToastUtils.showHint(getString(R.string.password_hint));
                    return;
                }
                showProgress(getString(R.string.basetxt_modify612));
                verifyCodeManager.checkSmsCode(phone, smsCode);
                break;
            case 2:
                // 修改id
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showHint(getString(R.string.basetxt_the_phoe_empty3324));
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.showHint(getString(R.string.basetxt_the_vere_empty3821));
                    return;
                }
                if (TextUtils.isEmpty(newId)) {
                    ToastUtils.showHint(getString(R.string.should_input_new_id));
                    return;
                }
                showProgress(getString(R.string.basetxt_modify612));
                // Mode 2 checks the code as well; the verify callback then only hides the progress
                // and refreshes the button.
                verifyCodeManager.checkSmsCode(phone, smsCode);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels before super.onDestroy so the timer listener does not keep changing getSmsText
        // after the screen is gone.
        cancelCountDown();
        // The null check covers a destroy that comes before initView has created the presenter.
        if (accountSettingManager != null) {
            // Chooses the report from the visible title, not from changeType. Mode 0's title sends
            // the phone report and mode 1's the password report. Modes 2 and 3 show "修改ID" and
            // send neither. This runs on every destroy, including a plain back press.
            String shownTitle = titleText.getText().toString();
            if (ClickUtil.isSameText(shownTitle, getString(R.string.basetxt_cell_phbinding1812))) {
                accountSettingManager.reportPhoneUpdated();
            } else if (ClickUtil.isSameText(shownTitle, getString(R.string.basetxt_set_newassword1615))) {
                accountSettingManager.reportPasswordUpdated();
            }
        }
        super.onDestroy();
    }

    @Override
    public View getLayoutView() {
        return null;
    }
}
