/*
 * Runs a withdrawal form, checks the input, submits it and then shows a result page. The card
 * number field is regrouped into blocks of four digits as the user types. Losing focus on that
 * field looks up the card's bank. The amount field and the card field both feed
 * refreshSubmitState, which enables the submit button. The minimum it checks against comes from
 * the server. The first submit binds the card through BankCardPresenter, and its onCardBound
 * callback then calls withdraw. Later submits reuse the stored bankId and withdraw directly. After
 * a successful withdrawal, showResultState(true) swaps to the result page and changes how Back
 * behaves.
 */
package com.talvalio.mine.activity.jinbi;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.AppConfig;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_dialog.ConfirmDialog;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.mine.presenter.BankCardPresenter;
import com.melvolor.models.CardOfBankModel;
import com.melvolor.models.UserCanWithdrawalsModel;
import com.melvolor.models.WithdrawalsDescModel;

public class TiXianAddActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * Kept so onDestroy can dismiss the cardholder explanation dialog if the screen closes while
     * it is open. Each tap on ivBeizhu replaces it with a new instance.
     */
    private ConfirmDialog dialog;

    private Context context;
    private BankCardPresenter presenter;
    private LinearLayout rootLayout;
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleBar;
    private ImageView ivLeft;
    private TextView tvLeft;
    private ImageView ivRight;
    private TextView tvRight;
    private TextView tvTitle;
    private LinearLayout llTixianInfo;
    private LinearLayout llAddCardInfo;
    private EditText etCardholder;
    private ImageView ivBeizhu;
    private EditText etCardnum;
    private TextView tvCardBank;
    private View vCardBank;
    private RelativeLayout llHisCard;
    private ImageView ivCardIcon;
    private TextView tvCardName;
    private TextView tvCardEndnum;
    private EditText etOutCoin;
    private TextView tvFee;
    private TextView tvToSure;
    private TextView tvTixianDesc;
    private RelativeLayout llTixianOk;
    private TextView tvTixianOknum;
    private TextView tvArriveOk;
    private TextView tvConsulthelp;
    private ImageView ivClearCardnum;
    private TextView tvFreeOk;
    private TextView tvTixianWp;

    /**
     * Set only by onWithdrawalsDesc. Until then the two link spans ignore clicks, because their
     * handlers check for an empty URL.
     */
    private String consultUrl;
    private String wpUrl;

    /**
     * Mirrors the last showResultState call. onKeyDown reads it so that Back on the result page
     * finishes with result code 111.
     */
    private boolean isSubmitted;
    /**
     * Zero until a bind succeeds. Once onCardBound stores an id, submits with a positive bankId
     * skip binding and withdraw against it directly.
     */
    private int bankId;
    /**
     * Card digits with spaces removed. It is updated on every edit of the card field, and submit
     * gating and bindCard both read it.
     */
    private String cardNumber;
    /**
     * Amount read from the field at bind time and passed to the follow-up withdraw.
     */
    private String coinAmount;
    /**
     * Lower bound for the amount, 0 until onCanWithdrawals delivers it. Until then any positive
     * amount passes the check.
     */
    private int minWithdrawal;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ti_xian_add;
    }

    @Override
    public void initParams() {
        context = this;
    }

    @Override
    public void initView() {
        presenter = new BankCardPresenter();
        rootLayout = findViewById(R.id.activity_ti_xian_add);
        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        ivLeft = findViewById(R.id.iv_left);
        tvLeft = findViewById(R.id.tv_left);
        ivRight = findViewById(R.id.iv_right);
        tvRight = findViewById(R.id.tv_right);
        tvTitle = findViewById(R.id.tv_title);
        llTixianInfo = findViewById(R.id.ll_tixian_info);
        llAddCardInfo = findViewById(R.id.ll_add_card_info);
        etCardholder = findViewById(R.id.et_cardholder);
        ivBeizhu = findViewById(R.id.iv_beizhu);
        etCardnum = findViewById(R.id.et_cardnum);
        tvCardBank = findViewById(R.id.tv_cardbank);
        vCardBank = findViewById(R.id.v_cardbank);
        llHisCard = findViewById(R.id.ll_his_card);
        ivCardIcon = findViewById(R.id.iv_card_icon);
        tvCardName = findViewById(R.id.tv_card_name);
        tvCardEndnum = findViewById(R.id.tv_card_endnum);
        etOutCoin = findViewById(R.id.et_out_coin);
        tvFee = findViewById(R.id.tv_fee);
        tvToSure = findViewById(R.id.tv_to_sure);
        tvTixianDesc = findViewById(R.id.tv_tixian_desc);
        llTixianOk = findViewById(R.id.ll_tixian_ok);
        tvTixianOknum = findViewById(R.id.tv_tixian_oknum);
        tvArriveOk = findViewById(R.id.tv_arrive_ok);
        tvConsulthelp = findViewById(R.id.tv_consulthelp);
        ivClearCardnum = findViewById(R.id.iv_cear_cardnum);
        tvFreeOk = findViewById(R.id.tv_free_ok);
        tvTixianWp = findViewById(R.id.tv_tixian_wp);

        // The holder name is filled from UserManager below. TYPE_NULL gives the field no
        // soft-keyboard input type, so it displays the name rather than accepting typed text.
        etCardholder.setInputType(InputType.TYPE_NULL);
        // The clear button starts hidden while the card field is empty; afterTextChanged toggles
        // it after that.
        ivClearCardnum.setVisibility(View.INVISIBLE);

        UiUtils.bindUserItemViews(tvLeft, null, ivLeft, R.drawable.iv_back_n, tvTitle,
                AppConfig.context.getResources().getString(R.string.basetxt_put_forward116),
                tvRight, AppConfig.context.getResources().getString(R.string.basetxt_complete6), ivRight, 0,
                statusBarView, AppState.globalIntD);
        // Starts on the form page, which also resets isSubmitted to false.
        showResultState(false);
        etCardholder.setText(UserManager.getInstance().getName());

        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleBar.setBackgroundColor(UiUtils.defaultColor);

        // Starts with the new-card inputs shown and the saved-card row hidden.
        showAddCard(true);

        //处理染色
        setupSpans();

        // The submit button starts disabled, because cardNumber is still null here.
        refreshSubmitState();
    }

    /**
     * 混合字体超链接
     */
    private void setupSpans() {
        // The whole consult-help string becomes one clickable span, drawn underlined in blue.
        SpannableString helponSpan = new SpannableString(AppConfig.context.getResources().getString(R.string.basetxt_consultnd_help2115));
        helponSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Taps within 500 ms of the previous one are ignored, and nothing opens until
                // onWithdrawalsDesc has supplied consultUrl.
                if (!ClickUtil.isFastClick(500)) {
                    if (!TextUtils.isEmpty(consultUrl)) {
                        PageNavigator.startShowWeb(context, "tixian", 0, AppConfig.context.getResources().getString(R.string.basetxt_consultnd_help2115), consultUrl);
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(0xFF4A90E2);
            }
        }, 0, helponSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置下标的起始点和终止点
        tvConsulthelp.setMovementMethod(LinkMovementMethod.getInstance());//给TextView设置点击生效
        tvConsulthelp.setHighlightColor(0);//设置点击后的颜色为透明
        tvConsulthelp.setText(helponSpan);//把这些span添加到TextView上显示出来

        // The agreement line is a plain lead-in followed by an appended clickable span that has no
        // underline, so only the appended part reacts to taps.
        String wpDesc = getString(R.string.tixian_wp_start);
        String wpStr = getString(R.string.tixian_wp);

        SpannableString wpSpan = new SpannableString(wpStr);
        wpSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!ClickUtil.isFastClick(500)) {
                    if (!TextUtils.isEmpty(wpUrl)) {
                        PageNavigator.startShowWeb(context, "tixian", 0, AppConfig.context.getResources().getString(R.string.basetxt_presentreement1712), wpUrl);
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(0xFF4A90E2);
            }
        }, 0, wpSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置下标的起始点和终止点
        tvTixianWp.setMovementMethod(LinkMovementMethod.getInstance());//给TextView设置点击生效
        tvTixianWp.setHighlightColor(0);//设置点击后的颜色为透明
        tvTixianWp.setText(wpDesc);
        tvTixianWp.append(wpSpan);
    }

    @Override
    public void initListener() {
        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        ivBeizhu.setOnClickListener(this);
        ivClearCardnum.setOnClickListener(this);
        tvToSure.setOnClickListener(this);
        tvConsulthelp.setOnClickListener(this);

        // Every edit of the amount re-evaluates whether submit is allowed.
        etOutCoin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState();
            }
        });

        // 卡号每 4 位以空格分组
        etCardnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Regroups the digits into blocks of four separated by spaces. It rebuilds when the
            // edit lands before the end of the text, or when typing at the end makes the length a
            // multiple of five, which is where the next space belongs. Example: with 1234 shown,
            // typing 5 gives length 5 at the end, so the text becomes 1234 5 and the cursor moves
            // to 6.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }

                int selectionStart = start + count;

                // 改动位置是否在文本中间
                boolean isMiddle = selectionStart < s.length();
                // 在末尾输入且长度是 5 的倍数时需要重新分组
                boolean isNeedSpace = false;
                if (!isMiddle && s.length() > 0 && s.length() % 5 == 0) {
                    isNeedSpace = true;
                }
                if (isMiddle || isNeedSpace) {
                    // 删除存在的空格
                    StringBuilder generatedText = new StringBuilder(s.toString().replace(" ", ""));
                    // 最新的数字字符串
                    StringBuilder resultText = new StringBuilder();
                    // Each pass takes four digits, because i += 3 plus the loop's own increment
                    // advances by four. For 1234567 it appends 1234, then a space and 567.
                    for (int i = 0; i < generatedText.length(); i++) {
                        if (i > 0) {
                            resultText.append(" ");
                        }
                        if (i + 4 <= generatedText.length()) {
                            resultText.append(generatedText.substring(i, i + 4));
                        } else {
                            resultText.append(generatedText.substring(i, generatedText.length()));
                        }
                        //每次4字符跨度进行迭代
                        i += 3;
                    }

                    // setText re-enters this watcher with the whole text replaced. n grouped
                    // digits have length n plus one space per extra block, which is never a
                    // multiple of five and ends at the text's end, so the nested pass changes
                    // nothing.
                    etCardnum.setText(resultText);
                    // 处理光标位置，否则直接将光标设置在字符串的末尾
                    if ((isMiddle && count <= 1)) {
                        if (isMiddle) {
                            // 如果用户使用 backspace 键删除内容
                            if (count == 0) {
                                // For a backspace, start - before + 1 sets the cursor. Example:
                                // deleting the 3 in 1234 5678 gives start 2 and before 1, so
                                // delete_count is 2, the text becomes 1245 678 and the cursor sits
                                // right after 12.
                                int delete_count = start - before + 1;
                                if (delete_count % 5 == 0) {
                                    etCardnum.setSelection(start - before <= 0 ? 0 : start - before);
                                } else {
                                    etCardnum.setSelection(delete_count > resultText.length() ? resultText.length() : delete_count);
                                }
                            } else {
                                // 如果用户使用该键键入内容
                                if ((start - before + count) % 5 == 0) {
                                    etCardnum.setSelection(selectionStart - before + 1 >= resultText.length() ? resultText.length() : selectionStart - before + 1);
                                } else {
                                    etCardnum.setSelection(selectionStart - before);
                                }
                            }
                        }
                    } else {
                        etCardnum.setSelection(resultText.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after any nested reformat, so cardNumber holds the bare digits that the
                // submit check and bindCard use.
                cardNumber = s.toString().replace(" ", "");
                if (s.length() > 0) {
                    ivClearCardnum.setVisibility(View.VISIBLE);
                } else {
                    ivClearCardnum.setVisibility(View.INVISIBLE);
                }

                refreshSubmitState();
            }
        });
        // Losing focus is the only point where the bank name is looked up.
        etCardnum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // The digits are recomputed from the field so the lookup uses the text as it
                    // stands when focus leaves.
                    cardNumber = etCardnum.getText().toString().replace(" ", "");
                    if (presenter != null) {
                        presenter.queryCardBank(cardNumber);
                    }
                }
            }
        });

        presenter.setCardCallback(new BankCardPresenter.CardCallback() {
            @Override
            public void onFailed(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    //展示卡号错误信息
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onSuccess(CardOfBankModel.DataBean dataBean) {
                // A missing or empty bank name shows the unknown-bank label; a null bean leaves
                // the label unchanged.
                if (dataBean != null) {
                    String bankname = dataBean.getName();
                    if (TextUtils.isEmpty(bankname))
                        bankname = AppConfig.context.getResources().getString(R.string.basetxt_unknown76);
                    tvCardBank.setText(bankname);
                }
            }

            @Override
            public void onEmpty() {
                tvCardBank.setText(AppConfig.context.getResources().getString(R.string.basetxt_unknown76));
            }
        });

        presenter.setWithdrawCallback(new BankCardPresenter.WithdrawCallback() {
            @Override
            public void onCardBound(int id) {
                // Second step of a first-time submit. The bound id is kept so later submits skip
                // binding, and the withdraw reads the amount as it is now in the field. The
                // loading view stays up until a withdraw callback dismisses it.
                bankId = id;
                coinAmount = etOutCoin.getText().toString();
                presenter.withdraw(String.valueOf(bankId), coinAmount);
            }

            @Override
            public void onWithdrawFailed(String msg) {
                presenter.dismissLoading();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(msg);
                } else {
                    ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_applican_later5139));
                }
            }

            @Override
            public void onWithdrawSuccess() {
                presenter.dismissLoading();
                ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_submit_ssfully3121));

                // The confirmation text is built from the amount field, then the result page
                // replaces the form.
                String coin = etOutCoin.getText().toString();
                tvTixianOknum.setText(AppConfig.context.getResources().getString(R.string.basetxt_you_havhdrawal3118) + coin + AppConfig.context.getResources().getString(R.string.basetxt_element73));


                showResultState(true);
            }

            @Override
            public void onWithdrawTryLater(String msg) {
                // Ignores the server message, so onWithdrawFailed shows its generic try-later
                // text.
                onWithdrawFailed(null);
            }

            @Override
            public void onBindFailed(String msg) {
                // Ends a submit that started with bindCard. bankId stays 0, so the next tap tries
                // binding again.
                presenter.dismissLoading();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onCanWithdrawals(UserCanWithdrawalsModel.DataBean dataBean) {
                if (dataBean != null) {
                    // The hint combines the user's coin balance with the withdrawable cash. The
                    // fee appears both on the form and on the result page.
                    int cashMaxFee = dataBean.getCash();
                    etOutCoin.setHint(AppConfig.context.getResources().getString(R.string.basetxt_gold_cobalance1712) + UserManager.getInstance().getCoin() + " 可提现金额" + cashMaxFee + AppConfig.context.getResources().getString(R.string.basetxt_element73));
                    int fffFee = dataBean.getPoundage();
                    tvFee.setText(AppConfig.context.getResources().getString(R.string.basetxt_presention_fee1615) + fffFee + AppConfig.context.getResources().getString(R.string.basetxt_element73));
                    tvFreeOk.setText(AppConfig.context.getResources().getString(R.string.basetxt_servicecharged3030) + fffFee + AppConfig.context.getResources().getString(R.string.basetxt_element73));
                    // refreshSubmitState reads this value now and on every edit of either field.
                    minWithdrawal = dataBean.getMin_withdrawals_money();
                    refreshSubmitState();
                } else {
                    // Without data the hint falls back to a generic prompt, and minWithdrawal
                    // keeps its current value.
                    etOutCoin.setHint(AppConfig.context.getResources().getString(R.string.basetxt_please__amount3921));
                }
            }

            @Override
            public void onCanWithdrawalsFailed() {
                etOutCoin.setHint(AppConfig.context.getResources().getString(R.string.basetxt_please__amount3921));
            }

            @Override
            public void onWithdrawalsDesc(WithdrawalsDescModel.DataBean dataBean) {
                if (dataBean != null) {
                    String one = dataBean.getOne();
                    String two = dataBean.getTwo();
                    String descstr = "";
                    // Line one, when present, goes above line two.
                    if (!TextUtils.isEmpty(one)) descstr = one + "\n";
                    descstr = descstr + two;
                    tvTixianDesc.setText(descstr);

                    // The same value is placed into both the submit button text and the arrival
                    // notice on the result page.
                    int three = dataBean.getThree();
                    tvToSure.setText(three + AppConfig.context.getResources().getString(R.string.basetxt_a_workidrawals4933));
                    tvArriveOk.setText(AppConfig.context.getResources().getString(R.string.basetxt_will_be76) + three + AppConfig.context.getResources().getString(R.string.basetxt_please_ing_day5339));

                    // These URLs enable the two links built in setupSpans.
                    consultUrl = dataBean.getUrl();
                    wpUrl = dataBean.getWp_url();
                }
            }

            @Override
            public void onWithdrawalsDescFailed() {

            }
        });
    }

    @Override
    public void initData2() {
        // Two separate requests. The first supplies the amount hint, the fee and minWithdrawal;
        // the second supplies the description texts and the link URLs.
        presenter.loadCanWithdrawals();
        presenter.loadWithdrawalsDesc();
    }

    /**
     * Switches between the form and the result page. On the result page the back arrow is hidden
     * and the right-hand text button is shown; that button and Back both return result code 111.
     */
    public void showResultState(boolean set) {
        isSubmitted = set;
        if (set) {
            llTixianInfo.setVisibility(View.GONE);
            llTixianOk.setVisibility(View.VISIBLE);
            ivLeft.setVisibility(View.INVISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            tvTitle.setText(AppConfig.context.getResources().getString(R.string.basetxt_presentpletion1812));
        } else {
            llTixianInfo.setVisibility(View.VISIBLE);
            llTixianOk.setVisibility(View.GONE);
            ivLeft.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.INVISIBLE);
            tvTitle.setText(AppConfig.context.getResources().getString(R.string.basetxt_put_forward116));
        }
    }

    /**
     * Shows either the new-card inputs or the saved-card row, not both.
     */
    public void showAddCard(boolean set) {
        if (set) {
            llAddCardInfo.setVisibility(View.VISIBLE);
            llHisCard.setVisibility(View.GONE);
        } else {
            llAddCardInfo.setVisibility(View.GONE);
            llHisCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // One 500 ms debounce guards every click handled here.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (v == ivLeft) {
            // The back arrow finishes without setting a result, while the completion button
            // reports 111.
            finishWithResult(0);
        } else if (v == tvRight) {
            finishWithResult(111);
        } else if (v == ivBeizhu) {
            // Opens the cardholder explanation dialog that setImmersiveStatusBar builds.
            setImmersiveStatusBar();
        } else if (v == ivClearCardnum) {
            //清空卡号输入框内容
            if (etCardnum != null) {
                etCardnum.setText("");
            }
        } else if (v == tvToSure) {
            //点击提现
            if (null == presenter) {
                return;
            }
            // Loading is shown before either path. It is dismissed by the withdraw callbacks or by
            // onBindFailed.
            presenter.showLoading(context, AppConfig.context.getResources().getString(R.string.basetxt_please_ication3130));
            if (bankId > 0) {//之前绑定过提现银行卡
                String coin_count = etOutCoin.getText().toString();
                presenter.withdraw(String.valueOf(bankId), coin_count);
            } else {//还未绑定过提现银行卡
                // Uses the card number as currently entered in the card field.
                presenter.bindCard(cardNumber);
            }
        }
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After a successful withdrawal, Back acts like the completion button and returns 111;
        // otherwise Back is handled by the default behavior.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isSubmitted) {
                finishWithResult(111);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void finishWithResult(int resultCode) {
        // Only positive codes are set, so code 0 leaves the activity's default result.
        if (resultCode > 0) {
            setResult(resultCode);
        }
        finish();
    }

    /**
     * Enables submit only when a card number and an amount are both entered and the amount parses
     * to at least minWithdrawal and above zero. Example: with minWithdrawal 100, 50 stays disabled
     * and 100 enables the button. With minWithdrawal still 0, the zero check is what blocks an
     * amount of 0.
     */
    private void refreshSubmitState() {
        String coin_count = etOutCoin.getText().toString();
        //没有银行卡号不能提交
        if (TextUtils.isEmpty(cardNumber) || TextUtils.isEmpty(coin_count)) {
            tvToSure.setEnabled(false);
        } else {
            int coinCount = ClickUtil.parseInt(coin_count);

            if (coinCount < minWithdrawal) {
                tvToSure.setEnabled(false);
            } else if (coinCount <= 0) {
                tvToSure.setEnabled(false);
            } else {
                tvToSure.setEnabled(true);
            }
        }
    }

    public void setImmersiveStatusBar() {
        // Builds a new dialog on each call, with a title, the explanation text and a confirm
        // label; the cancel text is passed as null.
        dialog = new ConfirmDialog(this);
        dialog.setCancelable(true);
        dialog.setTitleText(AppConfig.context.getResources().getString(R.string.basetxt_cardholanation2315));
        dialog.setContentText(getResources().getString(R.string.cardholder_explanation));

        dialog.setConfirmText(AppConfig.context.getResources().getString(R.string.basetxt_dcontent_tag1));
        dialog.setCancelText(null);

        dialog.showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the most recently built dialog, if there is one, as the activity is destroyed.
        if (dialog != null) dialog.dismiss();
    }
}
