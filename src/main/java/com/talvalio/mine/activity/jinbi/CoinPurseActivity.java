/*
 * Shows the user's coin balance and a grid of coin packages, lets the user pick a package and a
 * payment channel, creates a recharge order, passes it to PayManager, and then checks the order's
 * payment status. onStart loads the package list and the balance in parallel. The loading
 * indicator stays up until both goodsLoaded and userCoinLoaded are set, and success and failure
 * callbacks both set them. After a successful payment, pending-status checks repeat on a
 * background HandlerThread up to a limit, and a paid status reloads the balance; with the
 * "isNeedClose" extra, that reload also closes the page with RESULT_OK. finish and onDestroy clear
 * queued poll messages, and onDestroy also cancels the loaders and quits the thread.
 */
package com.talvalio.mine.activity.jinbi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorlelor.base.AppConfig;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.StatUtils;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_common.NoScrollGridView;
import com.dorlelor.views.view_dialog.ConfirmDialog;
import com.talvalio.R;
import com.talvalio.PageNavigator;
import com.talvalio.manager_common.PayManager;
import com.talvalio.mine.adapter.CoinGoodsAdapter;
import com.talvalio.mine.presenter.BankCardPresenter;
import com.talvalio.mine.presenter.CoinInfoLoader;
import com.talvalio.mine.presenter.OrderStatusChecker;
import com.melvolor.models.LastUseCardModel;
import com.melvolor.models.LibCoinGoods;
import com.melvolor.models.LibOrderStatus;
import com.melvolor.models.LibRecharge;
import com.melvolor.models.LibUserCoin;
import com.talletia.zgtclive.util.LivePrefs;

import java.util.List;

/**
 * Registers this page with ARouter under the given path so it can be opened by route instead of by
 * class.
 */
@Route(path = "/app/mine/MineCoin")
public class CoinPurseActivity extends BaseNActivity implements View.OnClickListener {
    // 标题栏布局
    private TextView leftText, rightText, chargeCpText;
    private TextView titleText;
    private ImageView leftIcon, rightIcon;
    private TextView coinNumText;
    // 支付方式
    private RelativeLayout weixinPayLayout, zhifubaoPayLayout;
    private ImageView weixinTagIcon, zhifubaoTagIcon;
    private View paymentLine;
    private TextView toPayText;
    private LinearLayout withdrawLayout;
    private NoScrollGridView chargeGrid;

    /**
     * Set from each recharge response and reused by every status query, so a new purchase replaces
     * the order being polled.
     */
    private String orderNo;//订单编号
    private String cpUrl;
    /**
     * Multiplied by 100 and rounded up to give the integer fee passed to PayManager.pay.
     */
    private float selectedPrice;//选中充值选项的价格
    /**
     * loopCount counts handled poll messages and is reset to 0 on each pay success; a
     * selectedGoodsId of 0 means no package is chosen, which keeps the pay button disabled.
     */
    private int loopCount, selectedGoodsId;//选中充值选项的id
    /**
     * Holds one of the PAY_TYPE constants; only PAY_TYPE_WEIXIN maps to channel 1 when paying, and
     * any other value maps to channel 0.
     */
    private int payType;
    /**
     * Filled by lastUseCardLoader and set to null on failure; it stays null when the load is
     * skipped for common users, and it decides where the withdraw tap leads.
     */
    private LastUseCardModel.DataBean lastUseCard;

    /**
     * When true, the back key and the left icon return RESULT_OK, and a balance reload after a
     * fetched order status closes the page.
     */
    private boolean needClose;//是否提供关闭功能
    private Context context;
    /**
     * Reset in onStart; the two load flags are set on success and on failure alike, so the
     * progress indicator can always be hidden, and orderStatusFetched is set once a non-null
     * status response arrives.
     */
    private boolean userCoinLoaded, goodsLoaded, orderStatusFetched;//各种数据加载状态

    private CoinGoodsAdapter chargeAdapter;
    private PayManager payManager;
    private CoinInfoLoader coinInfoLoader;//金币加载数据帮助类
    private OrderStatusChecker orderStatusChecker;//订单支付状态加载
    /**
     * Background thread whose looper runs statusCallback, so poll delays never block the UI
     * thread.
     */
    private HandlerThread statusThread;
    private Handler statusHandler;
    private BankCardPresenter lastUseCardLoader;

    /**
     * PAY_TYPE_NONE keeps the pay button disabled through updateSubmitEnabled.
     */
    private final int PAY_TYPE_NONE = 1;
    private final int PAY_TYPE_WEIXIN = 2;
    private final int PAY_TYPE_ZHIFUBAO = 3;
    private LinearLayout rootLayout; // 整个页面的父布局
    private LinearLayout titleRootLayout; // 标题栏布局
    private View statusBarView; // 状态栏占位View
    private RelativeLayout titleBarLayout; // 标题栏布局


    /**
     * Reads the close flag from the launching intent; it stays false when there is no intent or no
     * extra.
     */
    @Override
    public void initParams() {
    	context = this;
    	Intent intent = getIntent();
    	if (intent != null) {
    		needClose = intent.getBooleanExtra("isNeedClose", false);
    	}
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    /**
     * Starts the HandlerThread and binds statusHandler to its looper; initView calls it before any
     * payment can begin, since the status callback sends to statusHandler without a null check.
     */
    public void setImmersiveStatusBar() {
        statusThread = new HandlerThread("VipOrderStatus");
        statusThread.start();
        statusHandler = new Handler(statusThread.getLooper(), statusCallback);
    }


    // 轮询订单支付状态，最多5次
    Handler.Callback statusCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                loopCount++;
                LogUtil.log("tag","loopCount:"+loopCount);
                if(loopCount < 5) {
                    orderStatusChecker.queryOrderStatus(orderNo);
                } else {
                    orderStatusChecker.stop();
                    ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_order_sservice8881));
                }
            }
            return false;
        }
    };

    /**
     * Drops queued poll messages so that no status query fires after the page closes.
     */
    @Override
    public void finish() {
        if(statusHandler != null) {
            statusHandler.removeCallbacksAndMessages(null);
        }
        super.finish();
    }

    

    @Override
    public int getLayoutId() {
        return R.layout.activity_coin_purse;
    }

    @Override
    public void initView() {
        // Helpers are created before the views are bound because the later listener setup and
        // onStart use them.
        coinInfoLoader = new CoinInfoLoader();
        payManager = new PayManager();
        payManager.init(this);
        orderStatusChecker = new OrderStatusChecker();
        lastUseCardLoader = new BankCardPresenter();
        setImmersiveStatusBar();
        rootLayout = findViewById(R.id.activity_coin_purse);
        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = findViewById(R.id.rl_title_root);

        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        coinNumText = (TextView) findViewById(R.id.tv_coin_num);
        chargeGrid = (NoScrollGridView) findViewById(R.id.gv_charge_list);
        weixinPayLayout = (RelativeLayout) findViewById(R.id.rl_pay_weixin);
        weixinTagIcon = (ImageView) findViewById(R.id.iv_pay_weixin_tag);
        paymentLine = findViewById(R.id.v_payment_line);
        zhifubaoPayLayout = (RelativeLayout) findViewById(R.id.rl_pay_zhifubao);
        zhifubaoTagIcon = (ImageView) findViewById(R.id.iv_pay_zhifubao_tag);
        toPayText = (TextView) findViewById(R.id.tv_to_pay);
        withdrawLayout = (LinearLayout) findViewById(R.id.ll_withdrawals);
        chargeCpText = (TextView) findViewById(R.id.tv_charge_cp);

        // Only the WeChat pay row is shown; the Alipay row and the separator line are hidden.
        weixinPayLayout.setVisibility(View.VISIBLE);
        paymentLine.setVisibility(View.GONE);
        zhifubaoPayLayout.setVisibility(View.GONE);

        if(UiUtils.isCommonUser()) {
            withdrawLayout.setVisibility(View.GONE);
        } else {
            withdrawLayout.setVisibility(View.GONE);
        }
        UiUtils.bindUserItemViews(leftText,null,leftIcon,R.drawable.fanhuijiantou,titleText,
                AppConfig.context.getResources().getString(R.string.basetxt_my_gold_coin1212),rightText,
                AppConfig.context.getResources().getString(R.string.basetxt_detailed86),rightIcon,0, statusBarView, AppState.globalIntD);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleBarLayout.setBackgroundColor(UiUtils.defaultColor);

        chargeAdapter = new CoinGoodsAdapter(this);
        chargeGrid.setAdapter(chargeAdapter);

        // Starts with no channel chosen, so the pay button stays disabled until a channel and a
        // package are both picked.
        setPayType(PAY_TYPE_NONE);

        setupAgreementSpan();
    }

    /**
     * Builds the agreement line from a plain leading string followed by a clickable span; a tap
     * opens cpUrl in a web page only if cpUrl has arrived with the goods data and the tap is not
     * within 500 ms of the previous one.
     */
    private void setupAgreementSpan() {
        String startText = getString(R.string.charge_cp_start);
        String cpText = getString(R.string.charge_cp);
        SpannableString spannableUserProtocol = new SpannableString(cpText);
        spannableUserProtocol.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!ClickUtil.isFastClick(500)) {
                    if (!TextUtils.isEmpty(cpUrl)){
                        PageNavigator.startShowWeb(context, "coinpurse", 0, AppConfig.context.getResources().getString(R.string.basetxt_user_rerotocol2218), cpUrl);
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link without an underline in a fixed blue.
                ds.setUnderlineText(false);
                ds.setColor(0xFF4A90E2);
            }
        }, 0, spannableUserProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A ClickableSpan only receives taps when LinkMovementMethod is set; the transparent
        // highlight hides the pressed background.
        chargeCpText.setMovementMethod(LinkMovementMethod.getInstance());
        chargeCpText.setHighlightColor(Color.TRANSPARENT);
        chargeCpText.setText(startText);
        chargeCpText.append(spannableUserProtocol);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData2() {
        // Registers the click listeners and connects the callbacks: goods and balance results feed
        // checkDataLoaded, a created recharge feeds payManager.pay, a pay success starts the
        // status queries, and a paid status reloads the balance.
        leftIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        weixinPayLayout.setOnClickListener(this);
        zhifubaoPayLayout.setOnClickListener(this);
        toPayText.setOnClickListener(this);
        withdrawLayout.setOnClickListener(this);

        coinInfoLoader.setGoodsCallback(new CoinInfoLoader.GoodsCallback() {
            @Override
            public void onGoodsLoaded(LibCoinGoods.DataBean data) {
                goodsLoaded = true;
                if(data != null) {
                    List<LibCoinGoods.DataBean.CDataBean> cDataBeen = data.getC_data();
                    // A null or empty list clears the grid; cpUrl is updated only when data is
                    // non-null, so a null response keeps any earlier URL.
                    if(cDataBeen != null && cDataBeen.size() > 0) {
                        chargeAdapter.setData(cDataBeen);
                    } else {
                        chargeAdapter.setData(null);
                    }
                    cpUrl = data.getCp_url();
                } else {
                    chargeAdapter.setData(null);
                }
                checkDataLoaded();
            }

            @Override
            public void onGoodsFailed(String msg) {
                ToastUtils.show(msg);
                // A failure still marks the goods as loaded so that the progress indicator can be
                // hidden.
                goodsLoaded = true;
                chargeAdapter.setData(null);
                checkDataLoaded();
            }
        });

        coinInfoLoader.setUserCoinCallback(new CoinInfoLoader.UserCoinCallback() {
            @Override
            public void onUserCoinLoaded(LibUserCoin.DataBean userCoin) {
                // Any balance result ends a running status check, including the reload triggered
                // by a paid status.
                if(null!= orderStatusChecker) {
                    orderStatusChecker.stop();
                }
                userCoinLoaded = true;
                if (userCoin != null) {
                    int coinCount = userCoin.getCount();
                    // A negative count is shown and stored as 0, for example -5 becomes 0; the
                    // value also goes to UserManager and LivePrefs.
                    if(coinCount<0)
                        coinCount = 0;
                    coinNumText.setText(String.valueOf(coinCount));
                    UserManager.getInstance().setCoin(coinCount);
                    LivePrefs.saveUserCoin(coinCount);
                } else {
                    coinNumText.setText("0");
                }
                checkDataLoaded();

                // Closes automatically only when a status response has been fetched since the last
                // onStart and the page was opened with the close flag; the close is posted to the
                // UI thread from this callback.
                if(orderStatusFetched && needClose){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CoinPurseActivity.this.setResult(RESULT_OK);
                            CoinPurseActivity.this.finish();
                        }
                    });
                }
            }
            @Override
            public void onUserCoinFailed(String msg) {
                if(null!= orderStatusChecker) {
                    orderStatusChecker.stop();
                }
                userCoinLoaded = true;
                ToastUtils.show(msg);
                coinNumText.setText("0");
                checkDataLoaded();
            }
        });

        coinInfoLoader.setRechargeCallback(new CoinInfoLoader.RechargeCallback() {
            @Override
            public void onRechargeCreated(LibRecharge.DataBean rechargeInfo) {
                if (rechargeInfo != null) {
                    // Example fee: a price of 6.0 gives 600, and a product such as 600.4 is
                    // rounded up to 601.
                    int channel = payType == PAY_TYPE_WEIXIN ? 1 : 0;
                    int fee = (int) Math.ceil(selectedPrice *100);
                    orderNo = rechargeInfo.getOrder_no();
                    payManager.pay(orderNo, fee, channel);
                } else {
                    // A null response ends the progress shown when pay was tapped, and no payment
                    // starts.
                    payManager.dismissProgress();
                }
            }
            @Override
            public void onRechargeFailed(String msg) {
                payManager.dismissProgress();
                ToastUtils.show(msg);
            }
        });
        //充值价格选择点击事件
        chargeAdapter.setOnGoodsSelectedListener(new CoinGoodsAdapter.OnGoodsSelectedListener() {
            @Override
            public void onGoodsSelected(LibCoinGoods.DataBean.CDataBean coinGoods) {
                // Stores the chosen package's id and price, then checks again whether paying is
                // allowed.
                selectedGoodsId = coinGoods.getId();
                selectedPrice = coinGoods.getPrice();
                updateSubmitEnabled();
            }
        });

        payManager.setPaymentListener(new PayManager.PaymentListener() {
            @Override
            public void onPaySuccess() {
                payManager.dismissProgress();
                orderStatusChecker.showLoading(context, AppConfig.context.getResources().getString(R.string.basetxt_data_refresh1218), false);
                // Resets the poll counter before the first query, which runs directly and not
                // through the handler.
                loopCount = 0;
                orderStatusChecker.queryOrderStatus(orderNo);
            }
            @Override
            public void onPayCancel() {
                payManager.dismissProgress();
            }
            @Override
            public void onPayFailed(String s) {
                payManager.dismissProgress();
            }
            @Override
            public void onPayDone() {
                payManager.dismissProgress();
            }
        });

        orderStatusChecker.setStatusCallback(new OrderStatusChecker.StatusCallback() {
            @Override
            public void onStatusLoaded(LibOrderStatus.DataBean statusBean) {
                if(statusBean != null) {
                    // Status 1 reloads the balance, status 2 schedules another poll, and any other
                    // value stops the checker and shows a toast. A null bean is ignored and leaves
                    // orderStatusFetched unchanged.
                    int status = statusBean.getPay_status();
                    orderStatusFetched = true;
                    if(status == 1) {
                        //支付成功
                        coinInfoLoader.loadUserCoin();
                    } else if(status == 2) {
                        //待支付
                        if(loopCount == 0) {
                            // The first pending result after a payment polls at once; later ones
                            // wait 1000 ms.
                            statusHandler.sendEmptyMessage(1);
                        } else {
                            statusHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                    } else {
                        orderStatusChecker.stop();
                        ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_order_pmpleted3024));
                    }
                }
            }
            @Override
            public void onStatusFailed(String message) {
                ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_failure_status3530)+"\n" + message);
                if(null!= orderStatusChecker) {
                    orderStatusChecker.stop();
                }
            }
        });

        lastUseCardLoader.setLastCardCallback(new BankCardPresenter.LastCardCallback() {
            @Override
            public void onCardLoaded(LastUseCardModel.DataBean cardInfo) {
                lastUseCard = cardInfo;
            }

            @Override
            public void onCardFailed(String err) {
                // With no card, the withdraw tap leads to the page for adding an account.
                lastUseCard = null;
            }
        });

    }

    /**
     * Enabled only when a channel is chosen and selectedGoodsId is positive; for example WEIXIN
     * with id 0 stays disabled.
     */
    private void updateSubmitEnabled() {
        if((payType != PAY_TYPE_NONE) && selectedGoodsId > 0) {
            toPayText.setEnabled(true);
        } else {
            toPayText.setEnabled(false);
        }
    }


    /**
     * Runs each time the page becomes visible, including on return from other pages, so it resets
     * the flags and reloads goods and balance every time. The last-used card is loaded only for
     * users who are not common users.
     */
    @Override
    protected void onStart() {
        super.onStart();
        showProgress(AppConfig.context.getResources().getString(R.string.basetxt_floading_tag1));
        orderStatusFetched = false;
        goodsLoaded = false;
        userCoinLoaded = false;
        coinInfoLoader.loadCoinGoods();//同步充值价格数据
        coinInfoLoader.loadUserCoin();//同步用户金币数据
        if(!UiUtils.isCommonUser()) {
            lastUseCardLoader.loadLastUseCard();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatUtils.startPage("mycoin_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatUtils.endPage("mycoin_page");
    }

    /**
     * Called from all four goods and balance callbacks; the first result leaves the progress
     * showing, and only the second, once both flags are true, hides it on the UI thread.
     */
    private void checkDataLoaded() {
        LogUtil.log("tag","用户金币及金币商品数据获取："+goodsLoaded + "  " + userCoinLoaded);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(goodsLoaded && userCoinLoaded) {
                    hideProgress();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// With the close flag set, Back returns RESULT_OK and consumes the key event; otherwise
    	// the default handling runs.
    	if (needClose && keyCode == KeyEvent.KEYCODE_BACK) {
    		setResult(RESULT_OK);
            finish();
            return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // Taps within 500 ms of the previous one are ignored for every button on this page.
        if(ClickUtil.isFastClick(500)) {
            return;
        }
        if(view == leftIcon) {
        	if (needClose) {
        		setResult(RESULT_OK);
	            finish();
        	} else {
        		finish();
        	}
        } else if(view == rightText) {
        	PageNavigator.startTransactionRecord(this, "coinpurse", 0);
        } else if(view == weixinPayLayout) {
            setPayType(PAY_TYPE_WEIXIN);
        } else if(view == zhifubaoPayLayout) {
            setPayType(PAY_TYPE_ZHIFUBAO);
        } else if(view == toPayText) {
            // Shows progress and requests a recharge order for the selected package; payment
            // starts only when onRechargeCreated delivers the order number.
            payManager.showProgress();
            coinInfoLoader.createRecharge(String.valueOf(selectedGoodsId));//拉起微信支付需要订单编号，等待回调
        } else if(view == withdrawLayout) {
            // Principal users get an information dialog instead of being taken to a withdrawal
            // page.
            if(ClickUtil.isEqual(UserManager.USER_TYPE_PRINCIPAL, UserManager.getInstance().getPrincipalUserType())) {
                showWithdrawDialog();
            } else {
                //有最近提现账号直接跳转，无账号跳转到填写账号
                if(lastUseCard != null) {
                    PageNavigator.startTiXian(context, "coinPurse", 0, lastUseCard);
                } else {
                    PageNavigator.startTiXianAdd(context, "coinPurse", 0);
                }
            }
        }
    }

    /**
     * Shows a dialog with a title, a message and a single confirm label.
     */
    private void showWithdrawDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle(AppConfig.context.getResources().getString(R.string.basetxt_dtitle_tag1));
        confirmDialog.setContent(AppConfig.context.getResources().getString(R.string.basetxt_in_the_tention5940));
        confirmDialog.setConfirmText(AppConfig.context.getResources().getString(R.string.basetxt_oh_i_see812));
        confirmDialog.show();
    }

    /**
     * Stores the type and marks at most one channel icon as selected; a value outside the three
     * constants leaves the icons unchanged. The pay button state is then recomputed.
     */
    private void setPayType(int type) {
        payType = type;
        switch (type) {
            case PAY_TYPE_NONE:
                weixinTagIcon.setSelected(false);
                zhifubaoTagIcon.setSelected(false);
                break;
            case PAY_TYPE_WEIXIN:
                weixinTagIcon.setSelected(true);
                zhifubaoTagIcon.setSelected(false);
                break;
            case PAY_TYPE_ZHIFUBAO:
                weixinTagIcon.setSelected(false);
                zhifubaoTagIcon.setSelected(true);
                break;
        }
        updateSubmitEnabled();
    }

    @Override
    protected void onDestroy() {
        // Queued messages are removed before the thread quits, and loader, payment and checker
        // work is cancelled so that no callback touches the views after destruction.
        if(statusHandler != null) {
            statusHandler.removeCallbacksAndMessages(null);
        }
        setPayType(PAY_TYPE_NONE);
        selectedGoodsId = 0;

        if(coinInfoLoader != null) {
            coinInfoLoader.cancelGoods();
            coinInfoLoader.cancelUserCoin();
            coinInfoLoader.cancelRecharge();
        }
        if(payManager != null) {
            payManager.clearPay();
        }
        if(orderStatusChecker != null) {
            orderStatusChecker.stop();
        }
        if(statusThread != null) {
            statusThread.quit();
        }
        super.onDestroy();
    }

}
