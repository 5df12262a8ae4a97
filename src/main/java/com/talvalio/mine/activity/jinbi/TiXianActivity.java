/*
 * Runs a withdrawal screen: the user picks a saved bank card, enters an amount and submits it
 * through BankCardPresenter, and a success panel then replaces the form. initParams reads the
 * last-used card from the launch intent. initView binds the views and fills the card row,
 * initListener wires clicks, text watchers and presenter callbacks, and initData2 requests the
 * withdrawable amount and the description text. cardId and minWithdrawalMoney decide whether the
 * confirm button is enabled, through updateSubmitEnabled. consultUrl and wpUrl come from the
 * description response and make the help links work; choosing another card returns through
 * onActivityResult.
 */
package com.talvalio.mine.activity.jinbi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.melvolor.models.BindCardListModel;
import com.melvolor.models.CardOfBankModel;
import com.melvolor.models.LastUseCardModel;
import com.melvolor.models.UserCanWithdrawalsModel;
import com.melvolor.models.WithdrawalsDescModel;

/**
 * 提现页面
 */
public class TiXianActivity extends BaseNActivity implements View.OnClickListener {

    private LinearLayout rootLayout;
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    /**
     * Form container; showSuccessState hides it and shows okLayout in its place.
     */
    private LinearLayout infoLayout;    //申请布局
    /**
     * Manual card entry block; initView hides it through showAddCardState(false), so the
     * saved-card row hisCardLayout is shown instead.
     */
    private LinearLayout addCardLayout; //添加卡布局
    private EditText cardholderInput;
    private ImageView remarkIcon;
    private EditText cardNumInput;
    private TextView cardBankText;
    private View cardBankDivider;
    private RelativeLayout hisCardLayout;
    private ImageView cardIcon;
    private TextView cardName;
    private TextView cardEndNum;
    private EditText coinAmountInput;
    private TextView feeText;
    private TextView confirmButton;
    private TextView descText;
    private RelativeLayout okLayout;    //提现成功布局
    private TextView okAmountText;
    private TextView arriveText;
    private TextView consultHelpText;
    private ImageView clearCardNumButton;
    private TextView freeText;  //服务费
    private TextView wpText;    //免责条款

    /**
     * Created in initView and shared by the listeners, the callbacks and initData2; every server
     * request and the loading dialog go through it.
     */
    private BankCardPresenter presenter;
    /**
     * Both URLs stay null until onWithdrawalsDesc fills them, and until then their link spans
     * ignore clicks.
     */
    private String consultUrl;  //协助中心
    private String wpUrl;   //免责条款链接
    /**
     * Card passed in the launch intent under "tiXianData"; it may be null, in which case the card
     * row stays empty and cardId stays 0.
     */
    private LastUseCardModel.DataBean lastUseCard;

    /**
     * Set when the card number field loses focus, with the grouping spaces removed, and sent to
     * the bank lookup.
     */
    private String cardNumber;
    private String amount;
    /**
     * Id of the selected card; 0 means none is chosen, and updateSubmitEnabled keeps the confirm
     * button disabled while it is not positive.
     */
    private int cardId;
    /**
     * The activity itself, kept so anonymous listeners and spans can pass it to PageNavigator and
     * the loading dialog.
     */
    private Context context;
    /**
     * Stays 0 until onCanWithdrawals arrives, so before that any positive amount passes the
     * minimum check.
     */
    private int minWithdrawalMoney; //最低提现金额
    /**
     * Kept in a field so onDestroy can dismiss the dialog if it is still showing.
     */
    private ConfirmDialog dialog;

    @Override
    public void initParams() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            // The extra may be missing, which leaves lastUseCard null; fillLastUseCard checks for
            // that.
            lastUseCard = (LastUseCardModel.DataBean) intent.getSerializableExtra("tiXianData");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ti_xian;
    }

    @Override
    public void initView() {
        presenter = new BankCardPresenter();

        rootLayout = (LinearLayout) findViewById(R.id.activity_ti_xian);
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        infoLayout = (LinearLayout) findViewById(R.id.ll_tixian_info);
        addCardLayout = (LinearLayout) findViewById(R.id.ll_add_card_info);
        cardholderInput = (EditText) findViewById(R.id.et_cardholder);
        remarkIcon = (ImageView) findViewById(R.id.iv_beizhu);
        cardNumInput = (EditText) findViewById(R.id.et_cardnum);
        cardBankText = (TextView) findViewById(R.id.tv_cardbank);
        cardBankDivider = (View) findViewById(R.id.v_cardbank);
        hisCardLayout = (RelativeLayout) findViewById(R.id.ll_his_card);
        cardIcon = (ImageView) findViewById(R.id.iv_card_icon);
        cardName = (TextView) findViewById(R.id.tv_card_name);
        cardEndNum = (TextView) findViewById(R.id.tv_card_endnum);
        coinAmountInput = (EditText) findViewById(R.id.et_out_coin);
        feeText = (TextView) findViewById(R.id.tv_fee);
        confirmButton = (TextView) findViewById(R.id.tv_to_sure);
        descText = (TextView) findViewById(R.id.tv_tixian_desc);
        okLayout = (RelativeLayout) findViewById(R.id.ll_tixian_ok);
        okAmountText = (TextView) findViewById(R.id.tv_tixian_oknum);
        arriveText = (TextView) findViewById(R.id.tv_arrive_ok);
        consultHelpText = (TextView) findViewById(R.id.tv_consulthelp);
        clearCardNumButton = (ImageView) findViewById(R.id.iv_cear_cardnum);
        freeText = (TextView) findViewById(R.id.tv_free_ok);
        wpText = (TextView) findViewById(R.id.tv_tixian_wp);

        // TYPE_NULL stops the soft keyboard from editing the field; it only shows the account
        // holder's name set below.
        cardholderInput.setInputType(InputType.TYPE_NULL); //设置不可编辑状态
        clearCardNumButton.setVisibility(View.INVISIBLE);
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.iv_back_n, titleText,
                AppConfig.context.getResources().getString(R.string.basetxt_put_forward116), rightText, AppConfig.context.getResources().getString(R.string.basetxt_complete6),
                rightIcon, 0, statusBarView, AppState.globalIntD);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleLayout.setBackgroundColor(UiUtils.defaultColor);
        // Start in form mode: form visible, success panel hidden, back icon shown, "complete" text
        // hidden.
        showSuccessState(false);
        cardholderInput.setText(UserManager.getInstance().getName());
        showAddCardState(false);
        fillLastUseCard();
        setupHelpLinks();
        // Disables the confirm button at startup, because the amount field is still empty.
        updateSubmitEnabled();
    }

    private void setupHelpLinks() {
        // The whole help string becomes one clickable span, so any tap on it opens the help page.
        SpannableString helpString = new SpannableString(AppConfig.context.getResources().getString(R.string.basetxt_consultnd_help2115));
        helpString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                int delayTime = 500;
                // Taps that ClickUtil rejects as too fast within the 500 ms window are dropped, so
                // a double tap does not open two web pages.
                if (ClickUtil.isFastClick(delayTime)) {
                    return;
                }
                // No page opens until onWithdrawalsDesc has supplied the URL.
                if (!TextUtils.isEmpty(consultUrl)) {
                    PageNavigator.startShowWeb(context, "tixian", 0, AppConfig.context.getResources().getString(R.string.basetxt_consultnd_help2115), consultUrl);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(0xff4A90E2);
            }
        }, 0, helpString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; the
        // transparent highlight removes the colored flash on press.
        consultHelpText.setMovementMethod(LinkMovementMethod.getInstance());
        consultHelpText.setHighlightColor(Color.TRANSPARENT);
        consultHelpText.setText(helpString);

        String wpFirst = getString(R.string.tixian_wp_start);
        String wpLast = getString(R.string.tixian_wp);
        // Only the second string is clickable; wpFirst is set as plain text and the link is
        // appended after it.
        SpannableString wpString = new SpannableString(wpLast);
        wpString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                int delayTime = 500;
                if (ClickUtil.isFastClick(delayTime)) {
                    return;
                }
                // Same rule as the help link: nothing opens until wpUrl has arrived.
                if (!TextUtils.isEmpty(wpUrl)) {
                    PageNavigator.startShowWeb(context, "tixian", 0, AppConfig.context.getResources().getString(R.string.basetxt_presentreement1712), wpUrl);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(0xff4A90E2);
            }
        }, 0, wpString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wpText.setMovementMethod(LinkMovementMethod.getInstance());
        wpText.setHighlightColor(Color.TRANSPARENT);
        wpText.setText(wpFirst);
        wpText.append(wpString);
    }

    /**
     * 显示上次使用在银行卡信息
     */
    private void fillLastUseCard() {
        if (lastUseCard != null) {
            //填充上次使用在银行卡信息
            String bank = lastUseCard.getBank();
            cardName.setText(bank);
            String card_four_end = lastUseCard.getCard_four_end();
            cardEndNum.setText(card_four_end);
            // cardId is what the confirm button sends to presenter.withdraw, so a card passed in
            // the intent can be used without opening the card list.
            cardId = lastUseCard.getCard_id();
        }
    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        remarkIcon.setOnClickListener(this);
        clearCardNumButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        consultHelpText.setOnClickListener(this);
        hisCardLayout.setOnClickListener(this);

        //提现金额输入框
        coinAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit of the amount re-runs the enable check for the confirm button.
                updateSubmitEnabled();
            }
        });

        //卡号编辑框文本输入监听
        cardNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                // start + count is the end of the changed region in the new text. If text remains
                // after it (flag true), the edit was in the middle and the whole string is
                // regrouped.
                int length = start + count;
                boolean flag = false;
                if (length < s.length()) {
                    flag = true;
                }
                //截取到5位字符时,字符串后面多显示一个空格字符
                boolean needSpace = false;
                // For an edit at the end, the text is regrouped only when its length is a multiple
                // of 5. Typing the fifth character of "12345" gives "1234 5". Deleting "5" from
                // "1234 5" leaves "1234 ", which becomes "1234", so no trailing space remains.
                if (!flag && s.length() > 0 && s.length() % 5 == 0) {
                    needSpace = true;
                }
                if (flag || needSpace) {
                    //去掉所有空格
                    String inputStr = s.toString().replace(" ", "");
                    StringBuilder str = new StringBuilder();
                    int total = inputStr.length();
                    for (int i = 0, l = 4; i < total; i += l) {
                        if (i > 0) {
                            str.append(" ");
                        }
                        int indexL = i + l;
                        if (indexL <= inputStr.length()) {
                            str.append(inputStr.substring(i, indexL));
                        } else {
                            str.append(inputStr.substring(i, inputStr.length()));
                        }
                    }
                    // setText calls this watcher again with start 0 and count equal to the full
                    // length, so flag is false. A grouped string of n characters has length n +
                    // (n-1)/4, which is never a multiple of 5, so the nested call leaves the text
                    // alone.
                    cardNumInput.setText(str);   //添加空格后的字符串
                    // Edits at the end and pastes of several characters put the cursor at the end;
                    // only single-character edits in the middle need a position computed.
                    if (!flag || count > 1) {
                        cardNumInput.setSelection(str.length());
                    } else {//输入一个字符的情况
                        if (flag) {//添加
                            if (count == 0) {
                                // For a deletion, start - before + 1 gives the cursor position in
                                // the regrouped text. Deleting "5" from "1234 5678" at start 5
                                // gives sl 5; since that is a multiple of 5, the cursor goes to 4,
                                // just before the space.
                                int sl = start - before + 1;
                                if (sl % 5 == 0) {
                                    cardNumInput.setSelection(sl > 0 ? sl - 1 : 0);
                                } else {
                                    cardNumInput.setSelection(sl > str.length() ? str.length() : sl);
                                }
                            } else {//覆盖字符
                                // For a one-character insert or overwrite, a result of 5 means the
                                // new character landed right after a group of four and was pushed
                                // past the space. Inserting "x" at start 4 of "1234 5678" gives
                                // "1234 x567 8" with the cursor at 6, after the "x". The position
                                // is capped at the text length.
                                if ((start - before + count) % 5 == 0) {
                                    cardNumInput.setSelection(length - before + 1 >= str.length() ? str.length() : length - before + 1);
                                } else {
                                    // Otherwise the cursor stays right after the typed character.
                                    // Inserting at start 2 gives "12x3 4567 8" with the cursor at
                                    // 3.
                                    cardNumInput.setSelection(length - before);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field holds text.
                if (s.length() > 0) {
                    clearCardNumButton.setVisibility(View.VISIBLE);
                } else {
                    clearCardNumButton.setVisibility(View.INVISIBLE);
                }
                updateSubmitEnabled();
            }
        });

        //绑定卡号失去焦点的检测
        cardNumInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // The bank lookup runs only on focus loss, with spaces removed; its result
                    // comes back through the card callback below.
                    cardNumber = cardNumInput.getText().toString().replace(" ", "");
                    if (presenter != null) {
                        presenter.queryCardBank(cardNumber);
                    }
                }
            }
        });

        //设置获取卡bin回调
        presenter.setCardCallback(new BankCardPresenter.CardCallback() {
            @Override
            public void onFailed(String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.show(message);
                }
            }

            @Override
            public void onSuccess(CardOfBankModel.DataBean data) {
                if (data != null) {
                    //银行名称
                    String name = data.getName();
                    if (TextUtils.isEmpty(name)) {
                        // An empty bank name from a successful lookup is shown as the "unknown"
                        // text, the same text onEmpty uses.
                        name = AppConfig.context.getResources().getString(R.string.basetxt_unknown76);
                    }
                    String bankName = name;
                    cardBankText.setText(bankName);
                }
            }

            @Override
            public void onEmpty() {
                cardBankText.setText(AppConfig.context.getResources().getString(R.string.basetxt_unknown76)); //显示未知银行
            }
        });

        //设置提现返回回调
        presenter.setWithdrawCallback(new BankCardPresenter.WithdrawCallback() {
            @Override
            public void onCardBound(int code) {
                // The amount is read again from the field when the bind step reports back, and the
                // returned code is sent as the card id for the withdrawal.
                amount = coinAmountInput.getText().toString();
                presenter.withdraw(String.valueOf(code), amount);   //提现
            }

            @Override
            public void onWithdrawTryLater(String resultMsg) {
                // Each end of a withdrawal request (try later, success, failure and bind failure
                // through onWithdrawFailed) dismisses the loading dialog opened by the confirm
                // click.
                presenter.dismissLoading();
                ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_applican_later5139));
            }

            @Override
            public void onWithdrawSuccess() {
                presenter.dismissLoading();
                //提现成功
                ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_submit_ssfully3121));
                //提现成功后显示成功界面
                String inputAmount = coinAmountInput.getText().toString();
                // The success panel shows the amount as it was typed, which the field still holds
                // at this point.
                okAmountText.setText(AppConfig.context.getResources().getString(R.string.basetxt_you_havhdrawal3118) +
                        inputAmount + AppConfig.context.getResources().getString(R.string.basetxt_element73));
                // After this, the back icon is hidden and the "complete" text in the title bar is
                // the way out; it calls finish through onClick.
                showSuccessState(true);
            }

            @Override
            public void onWithdrawFailed(String message) {
                presenter.dismissLoading();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.show(message);
                }
            }

            @Override
            public void onBindFailed(String message) {
                onWithdrawFailed(message);
            }

            @Override
            public void onCanWithdrawals(UserCanWithdrawalsModel.DataBean data) {
                if (data != null) {
                    // 获取账户可提现金额
                    int cash = data.getCash();
                    // The hint shows the user's coin balance and the withdrawable cash from the
                    // response.
                    coinAmountInput.setHint(AppConfig.context.getResources().getString(R.string.basetxt_gold_cobalance1712)
                            + UserManager.getInstance().getCoin() + " 可提现金额" + (cash) + AppConfig.context.getResources().getString(R.string.basetxt_element73));
                    // 获取手续费 =poundage
                    int poundage = data.getPoundage();
                    feeText.setText(AppConfig.context.getResources().getString(R.string.basetxt_presention_fee1615)
                            + poundage + AppConfig.context.getResources().getString(R.string.basetxt_element73));
                    freeText.setText(AppConfig.context.getResources().getString(R.string.basetxt_servicecharged3030)
                            + poundage + AppConfig.context.getResources().getString(R.string.basetxt_element73));
                    // 获取最低提现 =min_withdrawals_money
                    minWithdrawalMoney = data.getMin_withdrawals_money();
                    // The minimum has just changed, so the confirm button is checked again; an
                    // amount typed before the response can become too small here.
                    updateSubmitEnabled();
                } else {
                    coinAmountInput.setHint(AppConfig.context.getResources().getString(R.string.basetxt_please__amount3921));
                }

            }

            @Override
            public void onCanWithdrawalsFailed() {
                coinAmountInput.setHint(AppConfig.context.getResources().getString(R.string.basetxt_please__amount3921));
            }

            @Override
            public void onWithdrawalsDesc(WithdrawalsDescModel.DataBean data) {
                if (data != null) {
                    //填充提现描述信息
                    String one = data.getOne();
                    String two = data.getTwo();
                    // The newline is added only when the first part is non-empty, so an empty
                    // first part leaves no blank line before the second.
                    if (!TextUtils.isEmpty(one)) {
                        one += "\n";
                    }
                    descText.setText(one + two);

                    //工作日Txt
                    int dayTime = data.getThree();
                    String dayTimeStr = String.valueOf(dayTime);
                    confirmButton.setText(dayTimeStr + AppConfig.context.getResources().getString(R.string.basetxt_a_workidrawals4933));
                    arriveText.setText(AppConfig.context.getResources().getString(R.string.basetxt_will_be76) + dayTimeStr + AppConfig.context.getResources().getString(R.string.basetxt_please_ing_day5339));

                    //保存服务协议及免责条款链接
                    consultUrl = data.getUrl();
                    wpUrl = data.getWp_url();
                }
            }

            @Override
            public void onWithdrawalsDescFailed() {

            }
        });
    }

    @Override
    public void initData2() {
        // 获取卡信息
        presenter.loadCanWithdrawals();
        // 获取提现金额信息
        presenter.loadWithdrawalsDesc();
    }

    /**
     * 显示成功状态
     */
    public void showSuccessState(boolean isShow) {
        if (isShow) {
            infoLayout.setVisibility(View.GONE);
            okLayout.setVisibility(View.VISIBLE);
            leftIcon.setVisibility(View.INVISIBLE);
            rightText.setVisibility(View.VISIBLE);
            // In success mode the back icon is hidden and the "complete" text is shown; both lead
            // to finish in onClick.
            titleText.setText(AppConfig.context.getResources().getString(R.string.basetxt_presentpletion1812));
        } else {
            infoLayout.setVisibility(View.VISIBLE);
            okLayout.setVisibility(View.GONE);
            leftIcon.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.INVISIBLE);
            titleText.setText(AppConfig.context.getResources().getString(R.string.basetxt_put_forward116));
        }
    }

    public void showAddCardState(boolean isShow) {
        if (isShow) {
            addCardLayout.setVisibility(View.VISIBLE);
            hisCardLayout.setVisibility(View.GONE);
        } else {
            addCardLayout.setVisibility(View.GONE);
            hisCardLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int delayTime = 500;
        if (ClickUtil.isFastClick(delayTime)) {
            return;
        }
        // The back icon and the "complete" text both close the screen.
        if (v == leftIcon || v == rightText) {  //返回
            finish();
        } else if (v == remarkIcon) {   //持卡人说明
            showCardholderExplanation();
        } else if (v == clearCardNumButton) {   //清除输入卡号
            // Clearing the text fires the card-number watcher, which hides the clear button and
            // re-checks the confirm button.
            if (cardNumInput != null) {
                cardNumInput.setText("");
            }
        } else if (v == confirmButton) {    //确定提现
            if (presenter != null) {
                // The loading dialog opened here is closed by one of the withdraw result
                // callbacks.
                presenter.showLoading(context, AppConfig.context.getResources().getString(R.string.basetxt_please_ication3130));
                String inputAmount = coinAmountInput.getText().toString();
                presenter.withdraw(String.valueOf(cardId), inputAmount);   //提现
            }
        } else if (v == hisCardLayout) {    //选择银行卡
            // Request code 123 must match the check in onActivityResult; the current cardId is
            // passed along with it.
            PageNavigator.startBankCardList(context, "tixian", 123, cardId);
        }
    }

    /**
     * 根据卡号和金额更新提交按钮状态
     */
    private void updateSubmitEnabled() {
        String input = coinAmountInput.getText().toString();
        // The button is enabled only with a card chosen and an amount at least the minimum and
        // above 0. With a minimum of 100, "50" keeps it disabled and "100" enables it.
        if (cardId > 0 && !TextUtils.isEmpty(input)) {
            // The check is run from the two text watchers, initView, and whenever cardId or the
            // minimum changes.
            int amount = ClickUtil.toInt(input);
            if (amount < minWithdrawalMoney || amount <= 0) {
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
            }
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * 显示持卡人说明
     */
    public void showCardholderExplanation() {
        // Each tap builds a new dialog and replaces the reference, so onDestroy only dismisses the
        // latest one.
        dialog = new ConfirmDialog(this);
        dialog.setCancelable(true);
        dialog.setTitleText(AppConfig.context.getResources().getString(R.string.basetxt_cardholanation2315));
        dialog.setContentText(getResources().getString(R.string.cardholder_explanation));
        dialog.setConfirmText(AppConfig.context.getResources().getString(R.string.basetxt_dcontent_tag1));
        // Passing null as the cancel text leaves a single-button notice with only the confirm
        // text.
        dialog.setCancelText(null);
        dialog.showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving its window when the activity is
        // destroyed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code used when opening the card list from the card row.
        if (requestCode == 123) {    //选择卡片或者编辑卡卷界面回调
            // Result 321 returns the chosen card under "backData"; it replaces the card row and
            // cardId, then re-checks the confirm button.
            if (resultCode == 321) {    //绑定卡回调
                if (data != null) {
                    BindCardListModel.DataBean chosenCard = (BindCardListModel.DataBean) data.getSerializableExtra("backData");
                    if (chosenCard != null) {
                        String bank = chosenCard.getBank();
                        cardName.setText(bank);
                        String card_end_four = chosenCard.getCard_end_four();
                        cardEndNum.setText(card_end_four);
                        cardId = chosenCard.getId();
                        updateSubmitEnabled();
                    }

                }
            } else if (resultCode == 110) { //点击完成提现成功回调
                finish();
            }
        }
    }

    @Override
    public View getLayoutView() {
        return null;
    }

}
