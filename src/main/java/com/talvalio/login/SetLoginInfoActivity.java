/*
 * Step-by-step phone flow shared by registration, WeChat account binding and password recovery,
 * chosen by the SetLoginInfoType extra as 0, 1 or 2. Four layouts for steps 0 to 3 (phone, SMS
 * code, password, profile) are switched by showStep, and currentStep drives back-key handling. The
 * phone step calls PhoneVerifyManager.sendSmsCode, whose result moves to the code step and starts
 * a 90-second resend countdown. A completed code goes to checkSmsCode, whose success either opens
 * the password step or, for recovery, calls loginByPhone. Registration ends in
 * IdentityVerifier.register, and any login or register success opens the main tab and also
 * finishes LoginNewActivity.
 */
package com.talvalio.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.ActivityStackManager;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.CountDownHelper;
import com.dorlelor.utils.tools.KeyboardUtils2;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.views.default_authedittext.VerificationCodeActions;
import com.dorlelor.views.default_authedittext.VerificationCodeEditText;
import com.dorlelor.views.view_common.ClearEditText;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.login.presenter.IdentityVerifier;
import com.talvalio.manager_common.LogoutManager;
import com.talvalio.manager_common.PhoneVerifyManager;

public class SetLoginInfoActivity extends BaseNActivity implements View.OnClickListener {
    /**
     * Same object as this; kept so that runnables and anonymous callbacks can pass the activity.
     */
    private Activity activity;
    private int screenWidth, screenHeight;
    // ## Intent values for initializing this page
    private int setInfoType; // 0 from Register, 1 from weChatLogin, 2 from forgetPassword
    /**
     * Read from the intent, but only used when setInfoType is 1; empty or missing values become ""
     * in initView.
     */
    private String wxOpenId, wxName, wxHeadImg;
    /**
     * Raw gender from the intent, default 0; initView shifts it down by one before it becomes
     * genderValue.
     */
    private int wxGender;
    // ## Presenter to take the API operations
    private IdentityVerifier infoPresenter;
    private GenderPickerDialog genderPicker;
    private PhoneVerifyManager vcManager;
    private LogoutManager profileManager;
    // ## Views for this page
    private ProgressBar progressBar;
    private RelativeLayout phoneLayout, vcLayout, loginPasswordLayout, infoLayout;
    // ## Views on auth phone number step
    private ImageView closeButton, backPhoneButton;
    private TextView phoneStatusText;
    private ClearEditText phoneEdit;
    private ImageView nextAuthButton;
    // ## Views on auth vc step
    private TextView authPhoneText;
    private VerificationCodeEditText vcEdit;
    private TextView vcHintText, resendVcText;
    private ImageView nextPasswordButton, backAuthButton;
    // ## Views on setting password step
    private LinearLayout setPasswordLayout;
    private EditText passwordEdit;
    private ImageView clearPasswordButton, passwordVisibleToggle;
    private ImageView nextInfoButton, backPasswordButton;
    // ## Views on setting info step
    private TextView skipInfoText;
    private LinearLayout nicknameLayout;
    private ClearEditText nicknameEdit;
    private LinearLayout genderLayout, birthLayout;
    private TextView genderText, birthText;
    private ImageView genderArrow, birthArrow;
    private ImageView nextDoneButton;
    // ## Values to be collected
    private String verifyType;
    /**
     * Captured from phoneEdit only when the next button is tapped; the code check, resend,
     * loginByPhone and register all use this value, not the current edit text.
     */
    private String phone;
    private String password;
    private String nickname;
    /**
     * Sent as "0" or "1": it comes from the WeChat gender or from the picker, and stays "0" if
     * neither sets it.
     */
    private String genderValue = "0";
    /**
     * Sent as-is if the user never picks a birthday.
     */
    private String birthday = "2000-1-1";
    /**
     * Stay "" except in the WeChat flow, where initView copies them from the intent.
     */
    private String openId = "", headImgUrl = "";
    // ## Temporal variables
    private CountDownHelper resendTimer;
    // ## Current step
    private int currentStep;

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initParams() {
        activity = this;
        screenWidth = ScreenUtils.getScreenWidth(activity);
        screenHeight = ScreenUtils.getScreenHeight(activity);

        Intent intent = getIntent();
        // Without an intent or extra, setInfoType stays 0 and the page behaves as registration.
        if (intent != null) {
            setInfoType = intent.getIntExtra("SetLoginInfoType", 0);
            wxOpenId = intent.getStringExtra("WXOpenID");
            wxName = intent.getStringExtra("WXName");
            wxHeadImg = intent.getStringExtra("WXHeadImg");
            wxGender = intent.getIntExtra("WXGender", 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_login_info;
    }

    @Override
    public void initView() {
        // ## Initialize presenter
        infoPresenter = new IdentityVerifier();
        genderPicker = new GenderPickerDialog(activity);
        vcManager = new PhoneVerifyManager();
        profileManager = new LogoutManager();

        // ## Initialize main views
        progressBar = (ProgressBar) findViewById(R.id.pb_info);
        // 1. Auth phone and vc views
        phoneLayout = (RelativeLayout) findViewById(R.id.rl_login_phone);
        closeButton = (ImageView) findViewById(R.id.iv_login_close);
        phoneStatusText = (TextView) findViewById(R.id.tv_phone_status);
        phoneEdit = (ClearEditText) findViewById(R.id.et_input_phone);
        nextAuthButton = (ImageView) findViewById(R.id.iv_next_auth);
        vcLayout = (RelativeLayout) findViewById(R.id.rl_login_vc);
        backPhoneButton = (ImageView) findViewById(R.id.iv_back_phone);
        authPhoneText = (TextView) findViewById(R.id.tv_auth_phone);
        vcEdit = (VerificationCodeEditText) findViewById(R.id.et_vc);
        vcHintText = (TextView) findViewById(R.id.tv_vc_hint);
        resendVcText = (TextView) findViewById(R.id.tv_send_vc_again);
        nextPasswordButton = (ImageView) findViewById(R.id.iv_next_password);
        // 2. Set password views
        loginPasswordLayout = (RelativeLayout) findViewById(R.id.rl_login_password);
        backAuthButton = (ImageView) findViewById(R.id.iv_back_auth);
        setPasswordLayout = (LinearLayout) findViewById(R.id.ll_set_password);
        passwordEdit = (EditText) findViewById(R.id.et_set_password);
        clearPasswordButton = (ImageView) findViewById(R.id.iv_clear_password);
        passwordVisibleToggle = (ImageView) findViewById(R.id.iv_password_visible);
        nextInfoButton = (ImageView) findViewById(R.id.iv_next_info);
        // 3. Set info views
        infoLayout = (RelativeLayout) findViewById(R.id.rl_login_info);
        backPasswordButton = (ImageView) findViewById(R.id.iv_back_password);
        skipInfoText = (TextView) findViewById(R.id.tv_skip_info);
        nicknameLayout = (LinearLayout) findViewById(R.id.ll_input_nickname);
        nicknameEdit = (ClearEditText) findViewById(R.id.et_input_nickname);
        genderLayout = (LinearLayout) findViewById(R.id.ll_input_gender);
        genderText = (TextView) findViewById(R.id.tv_input_gender);
        genderArrow = (ImageView) findViewById(R.id.iv_input_gender_tag);
        birthLayout = (LinearLayout) findViewById(R.id.ll_input_birth);
        birthText = (TextView) findViewById(R.id.tv_input_birth);
        birthArrow = (ImageView) findViewById(R.id.iv_input_birth_tag);
        nextDoneButton = (ImageView) findViewById(R.id.iv_next_done);
        String defaultGender = this.getString(R.string.wdmtxt_login_sex_tag);
        genderText.setHint(defaultGender);
        String defaultBirth = this.getString(R.string.wdmtxt_login_birthday_tag);
        birthText.setHint(defaultBirth);

        // View initialization
        nextInfoButton.setEnabled(false);
        vcEdit.setBottomNormalColor(R.color.zgtc_white_alpha50);
        vcEdit.setBottomSelectedColor(R.color.app_white);
        // The next-to-password button is disabled and hidden, so leaving the code step depends on
        // a successful code check.
        nextPasswordButton.setEnabled(false);
        nextPasswordButton.setVisibility(View.GONE);
        resendVcText.setEnabled(true);
        String initResendTxt = this.getString(R.string.wdmtxt_login_resend);
        resendVcText.setText(initResendTxt);
        // Stays disabled until the phone watcher sees at least 11 characters.
        nextAuthButton.setEnabled(false);
        phoneEdit.setGravity(Gravity.CENTER);

        ClickUtil.setMargins(progressBar, 0, screenWidth, 0, 0);
        // Registration uses all four steps, so max is 4 and showStep sets progress to step + 1:
        // step 0 shows 1 of 4 and step 3 shows 4 of 4.
        if (setInfoType == 0) {// From Register
            String bindPhone = this.getString(R.string.wdmtxt_login_bind_phone);
            phoneStatusText.setText(bindPhone);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMax(4);
        } else if (setInfoType == 1) {
            // From weChatLogin
            String bindPhone = this.getString(R.string.wdmtxt_login_bind_phone);
            phoneStatusText.setText(bindPhone);
            // The WeChat flow keeps the same max of 4 but hides the bar.
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.setMax(4);
            // Pre-set values from weChat
            if (TextUtils.isEmpty(wxOpenId)) {
                wxOpenId = "";
            }
            openId = wxOpenId;
            if (TextUtils.isEmpty(wxName)) {
                wxName = "";
            } else {
                // The WeChat name is cut with ClickUtil.truncate(wxName, 20) and then pre-fills
                // nickname, which is sent if the user never reaches the profile step.
                if (wxName.length() > 0) {
                    wxName = ClickUtil.truncate(wxName, 20);
                }
            }
            nickname = wxName;
            if (TextUtils.isEmpty(wxHeadImg)) {
                wxHeadImg = "";
            }
            headImgUrl = wxHeadImg;
            // The intent gender is shifted down by one and anything not above 0 becomes 0: 1 gives
            // "0", 2 gives "1", and 0 or a negative value gives "0".
            if (wxGender > 0) {
                wxGender = wxGender - 1;
            } else {
                wxGender = 0;
            }
            genderValue = String.valueOf(wxGender);
        } else {// From forgetPassword
            String authTip = this.getString(R.string.wdmtxt_login_input_phone_tag);
            phoneStatusText.setText(authTip);
            progressBar.setVisibility(View.VISIBLE);
            // Recovery only uses the phone and code steps, so max is 2: step 0 shows 1 of 2 and
            // step 1 shows 2 of 2.
            progressBar.setMax(2);
        }
        // Initially show the first step
        showStep(0);
    }

    /**
     * Exactly one of the four layouts is visible for steps 0 to 3, and the progress becomes step +
     * 1. The work goes through runOnUiThread so network callbacks can call it. On the UI thread it
     * runs at once; from another thread, currentStep changes only when the posted runnable runs.
     */
    private void showStep(final int thisStep) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(thisStep + 1);
                currentStep = thisStep;
                phoneLayout.setVisibility(thisStep == 0 ? View.VISIBLE : View.GONE);
                vcLayout.setVisibility(thisStep == 1 ? View.VISIBLE : View.GONE);
                loginPasswordLayout.setVisibility(thisStep == 2 ? View.VISIBLE : View.GONE);
                infoLayout.setVisibility(thisStep == 3 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 物理按键按下事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back from the profile step returns to the password step and keeps the password that
            // was typed.
            if (currentStep == 3) {
                showStep(2);
                return true;
            }
            // Back from the password step skips the code step and returns to the phone step,
            // clearing the password, so the user must request and verify a new code.
            if (currentStep == 2) {
                showStep(0);
                passwordEdit.getText().clear();
                return true;
            }
            // Back from the code step also stops the resend countdown and clears the code so a
            // later visit starts fresh.
            if (currentStep == 1) {
                showStep(0);
                cancelResendCountdown();
                vcEdit.getText().clear();
                return true;
            }
        }
        // On the phone step, or for any other key, the default handling runs.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData2() {
        closeButton.setOnClickListener(this);
        nextAuthButton.setOnClickListener(this);
        backPhoneButton.setOnClickListener(this);
        resendVcText.setOnClickListener(this);
        nextPasswordButton.setOnClickListener(this);
        backAuthButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        passwordVisibleToggle.setOnClickListener(this);
        nextInfoButton.setOnClickListener(this);
        backPasswordButton.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        birthLayout.setOnClickListener(this);
        nextDoneButton.setOnClickListener(this);
        skipInfoText.setOnClickListener(this);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked, not whether the characters are digits: 10 characters
                // keep the button disabled and 11 or more enable it.
                if (s != null) {
                    if (s.length() >= 11) {
                        nextAuthButton.setEnabled(true);
                    } else {
                        nextAuthButton.setEnabled(false);
                    }
                } else {
                    nextAuthButton.setEnabled(false);
                }
            }
        });

        vcEdit.setOnVerificationCodeChangedListener(new VerificationCodeActions.OnVerificationCodeChangedListener() {
            @Override
            public void onCodeChanged(CharSequence text, int beforeLength, int onLength, int afterLength) {
                // The hint shows only while no code character is entered.
                if (text != null && text.length() > 0) {
                    vcHintText.setVisibility(View.GONE);
                } else {
                    vcHintText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onInputCompleted(final CharSequence text) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String vc = text.toString();
                        String verifying = activity.getString(R.string.wdmtxt_login_verification_code_ing);
                        showProgress(verifying);
                        vcManager.checkSmsCode(phone, vc);
                    }
                });
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password must be at least 6 characters before the next button works: 5 keeps
                // it disabled and 6 enables it.
                if (s != null && s.length() >= 6) {
                    nextInfoButton.setEnabled(true);
                } else {
                    nextInfoButton.setEnabled(false);
                }
            }
        });

        genderPicker.setPickerListener(new GenderPickerDialog.PickerListener() {
            @Override
            public void onGenderPicked(String genderStr) {
                genderText.setHint("");
                genderText.setText(genderStr);
                // Only an exact match with the female label gives "1"; any other label gives "0".
                if (ClickUtil.equalsText(activity.getString(R.string.basetxt_female63), genderStr)) {
                    genderValue = "1";
                } else {
                    genderValue = "0";
                }
            }

            @Override
            public void onBirthdayPicked(String birthdayStr) {
                birthText.setHint("");
                birthText.setText(birthdayStr);
                birthday = birthdayStr;
            }
        });

        // Recovery login (loginByPhone) and registration (register) both end in onInfoSaved on
        // success; on failure the progress is hidden and the message is shown in a tip dialog.
        infoPresenter.setLoginCallback(new IdentityVerifier.LoginCallback() {
            @Override
            public void onLoginFailed(String errorStr) {
                hideProgress();
                ClickUtil.showTipDialog(activity, R.drawable.jiesuoshibai, errorStr, null, 14);
            }

            @Override
            public void onLoginSuccess() {
                hideProgress();
                onInfoSaved();
            }

            @Override
            public void onRegisterFailed(String errorStr) {
                hideProgress();
                ClickUtil.showTipDialog(activity, R.drawable.jiesuoshibai, errorStr, null, 14);
            }

            @Override
            public void onRegisterSuccess() {
                hideProgress();
                onInfoSaved();
            }
        });

        // A correct code moves the flow on through setImmersiveStatusBar; a rejected code clears
        // the boxes so the user can type it again.
        vcManager.setVerifyCallback(new PhoneVerifyManager.SendCodeListener() {
            @Override
            public void onSuccess() {
                setImmersiveStatusBar();
            }

            @Override
            public void onFailure(final String msg) {
                hideProgress();
                vcEdit.getText().clear();
                ClickUtil.showTipDialog(activity, R.drawable.jiesuoshibai, msg, null, 14);
            }
        });

        // Answers sendSmsCode from requestPhoneCode and from the resend link; both results hide
        // the progress, and onResult decides whether to open the code step.
        vcManager.setSendCodeCallback(new PhoneVerifyManager.SmsCodeCallback() {
            @Override
            public void onError(String msg) {
                hideProgress();
                ClickUtil.showTipDialog(activity, R.drawable.jiesuoshibai, msg, null, 14);
            }

            @Override
            public void onResult(final int code, final String msg) {
                hideProgress();
                onSendCodeResult(code, msg);
            }
        });

        profileManager.setConnectListener(new LogoutManager.ConnectListener() {
        });
        profileManager.setExtraListener(new LogoutManager.ExtraListener() {
        });
    }

    /**
     * Runs after a successful code check. Registration and WeChat hide the checking progress and
     * open the password step. Recovery keeps a progress up and calls loginByPhone, so the login
     * callback decides what happens next. In all cases the countdown is then cancelled and the
     * code boxes cleared. Any other setInfoType value only cancels the countdown and clears the
     * code.
     */
    private void setImmersiveStatusBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (setInfoType) {
                    case 0:// From Register
                    case 1:// From weChatLogin
                        hideProgress();
                        KeyboardUtils2.hideKeyboard(vcEdit, activity);
                        showStep(2);
                        break;
                    case 2:// From forgetPassword
                        String submitTxt = activity.getString(R.string.wdmtxt_login_logining_tag);
                        showProgress(submitTxt);
                        infoPresenter.loginByPhone(phone);
                        break;
                }
                cancelResendCountdown();
                vcEdit.getText().clear();
            }
        });
    }

    /**
     * Registration and WeChat accept result code 2000 or 7001 and recovery accepts 2100 or 7001. A
     * 7001 still opens the code step and starts the countdown, but shows the server message with
     * the failure icon instead of the sent tip. Any other code only shows the message, and the
     * user stays on the phone step.
     */
    private void onSendCodeResult(final int code, final String msg) {
        switch (setInfoType) {
            case 0:// From Register
                if (code == 2000 || code == 7001) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 7001) {
                                ClickUtil.showTipDialog(activity, R.drawable.jiesuoshibai, msg, null, 14);
                            } else {
                                String sendTips = activity.getString(R.string.wdmtxt_login_code_sended_tag);
                                ClickUtil.showTipDialog(activity, 0, sendTips, null, 14);
                            }
                            authPhoneText.setText(phone);
                            showStep(1);
                            startResendCountdown();
                        }
                    });
                } else {
                    ClickUtil.showTipDialog(activity, R.drawable.jiesuoshibai, msg, null, 14);
                }
                break;
            case 1:// From weChatLogin
                if (code == 2000 || code == 7001) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 7001) {
                                ClickUtil.showTipDialog(activity, R.drawable.jiesuoshibai, msg, null, 14);
                            } else {
                                String sendTips = activity.getString(R.string.wdmtxt_login_code_sended_tag);
                                ClickUtil.showTipDialog(activity, 0, sendTips, null, 14);
                            }
                            authPhoneText.setText(phone);
                            showStep(1);
                            startResendCountdown();
                        }
                    });
                } else {
                    ClickUtil.showTipDialog(activity, R.drawable.jiesuoshibai, msg, null, 14);
                }
                break;
            case 2:// From forgetPassword
                if (code == 2100 || code == 7001) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 7001) {
                                ClickUtil.showTipDialog(activity, R.drawable.jiesuoshibai, msg, null, 14);
                            } else {
                                String sendTips = activity.getString(R.string.wdmtxt_login_code_sended_tag);
                                ClickUtil.showTipDialog(activity, 0, sendTips, null, 14);
                            }
                            authPhoneText.setText(phone);
                            showStep(1);
                            startResendCountdown();
                        }
                    });
                } else {
                    ClickUtil.showTipDialog(activity, R.drawable.jiesuoshibai, msg, null, 14);
                }
                break;
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil.isFastClick(500) reports as too quick are ignored, so a double tap
        // cannot start two requests.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        // ## 1. Auth phone and vc views
        if (v == closeButton) {
            finishWithResult(0);
        } else if (v == backPhoneButton) {
            showStep(0);
            cancelResendCountdown();
            vcEdit.getText().clear();
        } else if (v == nextAuthButton) {
            requestPhoneCode();
        } else if (v == resendVcText) {
            // A resend reuses the stored phone and verifyType, and restarts the countdown at once
            // without waiting for the send result.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vcManager.sendSmsCode(phone, verifyType);
                    startResendCountdown();
                }
            });
        } else if (v == backAuthButton) {
            showStep(0);
            passwordEdit.getText().clear();
        } else if (v == clearPasswordButton) {
            passwordEdit.getText().clear();
        } else if (v == passwordVisibleToggle) {
            // The selected state marks the password as visible; each tap switches the
            // transformation, flips the state and keeps the cursor at the end of the text.
            boolean isVisible = passwordVisibleToggle.isSelected();
            if (isVisible) {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            passwordVisibleToggle.setSelected(!isVisible);
            Editable text = passwordEdit.getText();
            if (!TextUtils.isEmpty(text)) {
                passwordEdit.setSelection(text.length());
            }
        } else if (v == nextPasswordButton || v == backPasswordButton) {
            showStep(2);
            if (vcEdit != null) {
                vcEdit.getText().clear();
            }
        } else if (v == nextInfoButton) {
            // The WeChat flow submits straight from here and never shows the profile step; its
            // nickname, gender and head image come from the intent.
            password = passwordEdit.getText().toString();
            KeyboardUtils2.hideKeyboard(passwordEdit, activity);
            if (setInfoType == 1) {
                // ## Start setting info request
                submitInfo();
            } else {
                showStep(3);
            }
        } else if (v == genderLayout) {
            // ## Show gender picker
            nicknameLayout.requestFocus();
            // The picker opens on the current label, and focus moves to the nickname row first.
            String genderStr = genderText.getText().toString();
            genderPicker.setGender(genderStr);
            genderPicker.setGenderMode(true);
            genderPicker.showPicker();
        } else if (v == birthLayout) {
            // ## Show birthday picker
            nicknameLayout.requestFocus();
            String birthdayStr = birthText.getText().toString();
            genderPicker.setBirthday(birthdayStr);
            genderPicker.setGenderMode(false);
            genderPicker.showPicker();
        } else if (v == nextDoneButton || v == skipInfoText) {
            // ## Start setting info request
            String infoName = nicknameEdit.getText().toString();
            if (TextUtils.isEmpty(infoName)) {
                nickname = "";
            } else {
                nickname = infoName;
            }
            submitInfo();
        }
    }

    /**
     * Sends every collected value in one register call; the register callbacks hide this progress
     * and either show the error or call onInfoSaved.
     */
    private void submitInfo() {
        // From Register or From weChatLogin
        if (infoPresenter != null) {
            String submitTxt = this.getString(R.string.wdmtxt_login_signing_tag);
            showProgress(submitTxt);
            infoPresenter.register(phone, password, nickname, genderValue, birthday, openId, headImgUrl);
        }
    }

    /**
     * Stores the phone and the verifyType for the flow, then sends the code request; the progress
     * shown here is hidden by onError or onResult.
     */
    private void requestPhoneCode() {
        phone = phoneEdit.getText().toString();
        if (setInfoType == 2) {// From forgetPassword
            verifyType = "1";
        } else {// From Register or From weChatLogin
            verifyType = "2";
        }
        // ## Send verification code request
        String requestCode = this.getString(R.string.wdmtxt_login_phone_load_tag);
        showProgress(requestCode);
        vcManager.sendSmsCode(phone, verifyType);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils2.hideKeyboard(phoneEdit, activity);
            }
        });
    }

    /**
     * Any running timer is cancelled first, so only one countdown runs at a time. The countdown
     * lasts 90000 ms in 1000 ms ticks and the link stays disabled until onFinish enables it again.
     * A tick shows whole seconds left, for example 45300 ms gives "(45s)".
     */
    private void startResendCountdown() {
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
            resendVcText.setEnabled(false);
            String initResendTxt = this.getString(R.string.wdmtxt_login_resend);
            resendVcText.setText(initResendTxt);
        }
        resendTimer = new CountDownHelper(90000L, 1000L);
        resendTimer.setCountDownListener(new CountDownHelper.CountDownListener() {
            @Override
            public void onStart() {
                resendVcText.setEnabled(false);
                String resendTxt = activity.getString(R.string.wdmtxt_login_resend);
                resendVcText.setText(resendTxt);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                String time = "(" + String.valueOf(millisUntilFinished / 1000L) + "s)";
                resendVcText.setText(time);
            }

            @Override
            public void onFinish() {
                resendVcText.setEnabled(true);
                String finishTxt = activity.getString(R.string.wdmtxt_login_resend);
                resendVcText.setText(finishTxt);
            }
        });
        resendTimer.start();
    }

    /**
     * Does nothing when no countdown is running; otherwise it stops the timer, clears the field
     * and enables the resend link again.
     */
    private void cancelResendCountdown() {
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
            resendVcText.setEnabled(true);
            String resetTxt = this.getString(R.string.wdmtxt_login_resend);
            resendVcText.setText(resetTxt);
        }
    }

    /**
     * Opens the main tab, asks ActivityStackManager to finish LoginNewActivity so back does not
     * return to it, then closes this page.
     */
    private void onInfoSaved() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils2.hideKeyboard(phoneEdit, activity);
                PageNavigator.openMainTab(activity, "SetLoginInfo", null);
                // Close the login page as well
                ActivityStackManager.getInstance().finishActivity(com.talvalio.login.LoginNewActivity.class);
                finishWithResult(0);
            }
        });
    }

    /**
     * A nonzero value is passed on as the result; 0 finishes without setting one.
     */
    private void finishWithResult(int result) {
        if (result != 0) {
            setResult(result);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the countdown timer and dismisses the picker if it is still open, so neither
        // outlives the activity.
        super.onDestroy();
        if (resendTimer != null) {
            resendTimer.release();
            resendTimer = null;
        }
        if (genderPicker != null) {
            if (genderPicker.isShowing()) {
                genderPicker.dismiss();
            }
            genderPicker = null;
        }
    }
}
