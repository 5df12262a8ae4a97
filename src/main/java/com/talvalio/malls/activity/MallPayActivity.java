/*
 * Shows the payment screen for one order: the order number, amount and bill title come from the
 * Intent, and the pay button sends a BeeCloud payment request for the channel held in the static
 * AppState.payType. initView configures BeeCloud and creates the progress dialog only when an
 * order number arrived, and pay returns early without one, so the dialog is never shown before it
 * exists. Row clicks change AppState.payType, and every resume redraws the selection indicators
 * from it. payCallback reports the outcome with toasts on the UI thread and leaves the page on
 * success. Each exit in this code, from the success path or the confirm dialog, goes through
 * exitPayPage, which releases BCPay state before finishing.
 */
package com.talvalio.malls.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.StatUtils;
import com.dorlelor.utils.tools.CommonHelper;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.views.TitleLayout;
import com.quanebex.baselibray.views.textviews.MSelectedRedio;
import com.dorlelor.views.view_dialog.TwoButtonDialog;
import com.talvalio.R;

import java.util.Locale;

/**
 * 支付界面
 */

public class MallPayActivity extends BaseNActivity implements View.OnClickListener {

    private Context context;
    private TitleLayout titleLayout;
    private RelativeLayout payPriceLayout;
    private TextView payPriceContent;
    private TextView payPriceTitle;
    private TextView payTitle;
    private RelativeLayout zfbLayout;
    private ImageView zfbIcon;
    private TextView zfbName;
    private MSelectedRedio zfbStatus;
    private RelativeLayout wxLayout;
    private ImageView wxIcon;
    private TextView wxName;
    private MSelectedRedio wxStatus;
    private RelativeLayout ylLayout;
    private ImageView ylIcon;
    private TextView ylName;
    private MSelectedRedio ylStatus;
    private TextView postButton;

    /**
     * Order number from the "goosId" extra, sent as billNum. When it is empty, BeeCloud setup is
     * skipped and pay does nothing.
     */
    private String goodsId;
    private String checkstandTitle;
    /**
     * Amount in yuan. pay receives it rounded to fen.
     */
    private float price;  //商品总价
    /**
     * Created only in setImmersiveStatusBar, so it exists only when goodsId is non-empty.
     */
    private ProgressDialog progressDialog;

    @Override
    public void initParams() {
        context = this;
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goosId");
        checkstandTitle = intent.getStringExtra("checkstand_title");
        price = intent.getFloatExtra("price", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_mall_pay;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        titleLayout = findViewById(R.id.tl_title);
        titleLayout.setTitleContent(null, R.drawable.fanhuijiantou, getString(R.string.basetxt_nine_caegister1815),
                null, 0);
        payPriceLayout = findViewById(R.id.rl_pay_price);
        payPriceContent = findViewById(R.id.tv_pay_price_content);
        // Two decimals with the CHINA locale, so the decimal mark is a dot. Example: 109.5 shows
        // as the currency prefix followed by 109.50.
        String priceStr = getString(R.string.basetxt_rmb32) + String.format(Locale.CHINA, "%.2f", price);
        payPriceContent.setText(priceStr);
        payPriceTitle = findViewById(R.id.tv_pay_price_title);
        payTitle = findViewById(R.id.tv_pay_title);
        zfbLayout = findViewById(R.id.rl_pay_zfb);
        zfbIcon = findViewById(R.id.iv_pay_zfb_flag);
        zfbName = findViewById(R.id.tv_pay_zfb_name);
        zfbStatus = findViewById(R.id.tv_pay_zfb_status);
        wxLayout = findViewById(R.id.rl_pay_wx);
        // The WX_APP row is hidden, although its click listener is still set below.
        wxLayout.setVisibility(View.GONE);
        wxIcon = findViewById(R.id.iv_pay_wx_flag);
        wxName = findViewById(R.id.tv_pay_wx_name);
        wxStatus = findViewById(R.id.tv_pay_wx_status);
        ylLayout = findViewById(R.id.rl_pay_yl);
        ylIcon = findViewById(R.id.iv_pay_yl_flag);
        ylName = findViewById(R.id.tv_pay_yl_name);
        ylStatus = findViewById(R.id.tv_pay_yl_status);
        postButton = findViewById(R.id.tv_pay_post);

        // Configures BeeCloud and builds the progress dialog, both of which pay needs.
        if (!TextUtils.isEmpty(goodsId)) {
            setImmersiveStatusBar();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData2() {
        titleLayout.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        // Both rows go to onClick(View), which stores the chosen channel.
        wxLayout.setOnClickListener(this);
        zfbLayout.setOnClickListener(this);
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Converts yuan to fen, rounding to the nearest fen. Example: 12.5 becomes
                // 1250.
                pay(goodsId, Math.round(price * 100), checkstandTitle);
            }
        });
    }

    private void setImmersiveStatusBar() {
        // Looks up the app id and secret through CommonHelper by key, for
        // BeeCloud.setAppIdAndSecret below.
        String app_id = CommonHelper.getInstance(context).getString("BeeCloud_app_key", "YOUR_BEECLOUD_APP_ID");
        String app_secret = CommonHelper.getInstance(context).getString("BeeCloud_app_secret", "YOUR_BEECLOUD_APP_SECRET");
        CommonHelper.getInstance(context).getString("BeeCloud_app_test_secret", "YOUR_BEECLOUD_TEST_SECRET");

        // Sandbox mode is turned off, so requests run in BeeCloud's live mode.
        Boolean isSuubbox = false; //保存上线模式
        BeeCloud.setSandbox(isSuubbox);
        BeeCloud.setAppIdAndSecret(app_id, app_secret);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.basetxt_please_se_wait4836));
        progressDialog.setIndeterminate(true);
        // The user may cancel it; payCallback dismisses it when a result arrives.
        progressDialog.setCancelable(true);
    }


    /**
     * Both channels share this callback. After the dialog is dismissed, all toasts and the page
     * exit are posted through runOnUiThread.
     */
    BCCallback payCallback = new BCCallback() {
        @Override
        public void done(final BCResult bcResult) {
            // The cast assumes that reqPaymentAsync hands back a BCPayResult.
            final BCPayResult bcPayResult = (BCPayResult) bcResult;
            progressDialog.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String result = bcPayResult.getResult();
                    if (result.equals("SUCCESS")) { // 支付成功后的动作
                        Toast.makeText(context, getString(R.string.basetxt_payment_success1512), Toast.LENGTH_LONG).show();
                        // Example label: "orderId：A1；goodsPrice：109.5".
                        String eventContent = "orderId：" + goodsId + "；" + "goodsPrice：" + String.valueOf(price);
                        StatUtils.logEventWithLabel(context, "goods_buysuccess", eventContent);
                        exitPayPage();

                    } else if (result.equals("CANCEL")) { //用戶取消支付
                        Toast.makeText(context, getString(R.string.basetxt_user_capayment2218), Toast.LENGTH_LONG).show();
                    } else if (result.equals("FAIL")) { //支付失败
                        // Joins the error code, message and detail with " # " after the localized
                        // prefix.
                        String failString = getString(R.string.show_pay_fail_reason) + bcPayResult.getErrCode() + " # " + bcPayResult.getErrMsg() + " # " + bcPayResult.getDetailInfo();

                        // 支付宝快捷支付错误需要特殊处理
                        if (bcPayResult.getErrMsg().equals("PAY_FACTOR_NOT_SET")
                                && bcPayResult.getDetailInfo().startsWith(context.getString(R.string.basetxt_alipay_rameter1615))) {
                            // Replaces the joined text when the error is PAY_FACTOR_NOT_SET and
                            // the detail starts with the localized prefix string.
                            failString = context.getString(R.string.basetxt_paymentenience150129);
                        }

                        Toast.makeText(context, failString, Toast.LENGTH_LONG).show();
                        LogUtil.log("msgsmg", failString);
                        bcPayResult.getErrMsg().equals("FAIL_PLUGIN_NOT_INSTALLED");
                    } else if (result.equals("UNKNOWN")) { //支付结果未知
                        Toast.makeText(context, getString(R.string.basetxt_order_sunknown2018), Toast.LENGTH_LONG).show();
                    } else {
                        // Any other result string falls through to this generic toast.
                        Toast.makeText(context, "invalid return", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

    };

    /**
     * amount is in fen. An empty orderNum returns before any dialog is shown, and payType 2 or any
     * other value reaches default and sends nothing.
     */
    private void pay(String orderNum, int amount, String checkstandTitle) {
        LogUtil.log("amount" + amount);
        if (TextUtils.isEmpty(orderNum)) {
            return;
        }
        switch (AppState.payType) {
            case 0:
                progressDialog.show();
                // A missing checkstand title falls back to a per-channel default string.
                String billTitle = TextUtils.isEmpty(checkstandTitle) ? getString(R.string.basetxt_androidpayment2221) : checkstandTitle;
                BCPay.PayParams aliPayParams = new BCPay.PayParams();
                aliPayParams.channelType = BCReqParams.BCChannelTypes.ALI_APP;
                aliPayParams.billTitle = billTitle; //订单标题
                aliPayParams.billTotalFee = amount; //订单金额(分)
                aliPayParams.billNum = orderNum; //订单流水号

                BCPay.getInstance(context).reqPaymentAsync(aliPayParams, payCallback);
                break;
            case 1:
                progressDialog.show();
                // WX_APP needs the client installed and supporting payment. Otherwise the dialog
                // just shown is dismissed and no request is sent.
                if (!(BCPay.isWXAppInstalledAndSupported()) ||
                        !BCPay.isWXPaySupported()) {
                    Toast.makeText(context, getString(R.string.basetxt_you_havpported7857),
                            Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                    return;
                }
                String billTitle1 = TextUtils.isEmpty(checkstandTitle) ? getString(R.string.basetxt_andrew_payment2018) : checkstandTitle;
                BCPay.PayParams wxPayParams = new BCPay.PayParams();
                wxPayParams.channelType = BCReqParams.BCChannelTypes.WX_APP;
                wxPayParams.billTitle = billTitle1; //订单标题
                wxPayParams.billTotalFee = amount; //订单金额(分)
                wxPayParams.billNum = orderNum; //订单流水号
                BCPay.getInstance(context).reqPaymentAsync(wxPayParams, payCallback);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AppState.payType is static, so the last choice outlives this activity and is redrawn on
        // each resume.
        updatePayTypeStatus(AppState.payType);
    }

    /**
     * 0 selects the first indicator, 1 the second, and any other value the third.
     */
    private void updatePayTypeStatus(int state) {
        if (state == 0) {
            zfbStatus.setSelected(true);
            wxStatus.setSelected(false);
            ylStatus.setSelected(false);
        } else if (state == 1) {
            zfbStatus.setSelected(false);
            wxStatus.setSelected(true);
            ylStatus.setSelected(false);
        } else {
            zfbStatus.setSelected(false);
            wxStatus.setSelected(false);
            ylStatus.setSelected(true);
        }
    }

    private void showExitDialog() {
        TwoButtonDialog dialog = new TwoButtonDialog(context,
                getString(R.string.basetxt_are_youcashier4228),
                getString(R.string.basetxt_after_lpayment6966),
                getString(R.string.basetxt_continue_to_pay1512),
                getString(R.string.basetxt_to_resolve1012),
                0,
                0xffda6666,
                14.0F);
        // Confirm leaves through exitPayPage; cancel keeps the user on the screen.
        dialog.setListener(new TwoButtonDialog.TwoButtonListener() {
            @Override
            public void onConfirm() {
                exitPayPage();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.showDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key asks for confirmation instead of closing directly.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Detaches WeChat only when channel 1 is selected. Any exception from the BCPay cleanup is
     * printed, and finish still runs.
     */
    private void exitPayPage() {
        try {
            if (AppState.payType == 1) {
                BCPay.detachWechat();
            }
            BCPay.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // Returns early when ClickUtil.isFastClick(500) reports a rapid repeat.
        if (ClickUtil.isFastClick(500)) return;
        if (v == zfbLayout) {
            // Writes the static choice and then redraws the indicators, so payType and the UI
            // agree.
            AppState.payType = 0;
            updatePayTypeStatus(0);
        } else if (v == wxLayout) {
            AppState.payType = 1;
            updatePayTypeStatus(1);
        } else if (v == ylLayout) {
            AppState.payType = 2;
            updatePayTypeStatus(2);
        }
    }
}
