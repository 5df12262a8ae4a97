/*
 * Shows the member center: the user's remaining membership days, a list of membership goods to buy
 * and a privileges list, and runs the purchase flow. Tapping an item opens a pay-type dialog.
 * MemberPresenter then creates an order and PayManager pays it. After a reported pay success,
 * OrderStatusChecker polls the order, retrying through a Handler on a background HandlerThread
 * until the order is paid, not pending, or five queries have run. A paid order triggers a fresh
 * remaining-days request, which updates UserManager and LivePrefs, redraws the member header and,
 * when the page was opened with isNeedClose, finishes it with RESULT_OK.
 */
package com.talvalio.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.StatUtils;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.view_dialog.PayTypeDialog;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.manager_common.PayManager;
import com.talvalio.mine.adapter.MemberPrivilegeAdapter;
import com.talvalio.mine.adapter.VipGoodsAdapter;
import com.talvalio.mine.presenter.MemberPresenter;
import com.talvalio.mine.presenter.OrderStatusChecker;
import com.melvolor.models.LibOrderStatus;
import com.melvolor.models.LibRecharge;
import com.dorlelor.cm.models.LibVIPGoods;
import com.melvolor.models.VipSurplusModel;
import com.talletia.zgtclive.util.LivePrefs;

import java.util.List;

/**
 * 会员中心 Activity
 */
@Route(path = "/app/mine/MemberCenter")
public class MemberCenterActivity extends BaseNActivity implements View.OnClickListener {
    private Context context;
    private LinearLayout rootLayout;
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView avatarView;
    private TextView nameText;
    private ImageView nameTagIcon;
    private TextView idText;
    private LinearLayout memberInfoLayout;
    private TextView surplusDayText;
    private LinearLayout renewLayout;
    private RecyclerView vipList;

    private RecyclerView memberPriList;//会员权益列表
    private TextView memberPriText;//会员权益文本
    private LinearLayout memberPriLayout;//会员权益layout
    private TextView memberCpText;
    private VipGoodsAdapter vipAdapter;
    private MemberPrivilegeAdapter memberPriAdapter;
    private PayManager payManager;
    private LoadingDialogHelper loadingDialog;
    private OrderStatusChecker orderStatusPresenter;
    private PayTypeDialog payDialog;
    private MemberPresenter memberPresenter;
    /**
     * Id of the goods to buy; the goods listener sets it to the first loaded item and each buy tap
     * overwrites it, and it is passed as text to createOrder.
     */
    private int selectedGoodsId;
    private float selectedPrice;//需要支付的价格(单位:元)
    private String orderNo;
    /**
     * Pay option handed to PayManager.pay: the first dialog option sets 1 and the other sets 0. It
     * is set before createOrder so the create-order callback reads the chosen value.
     */
    private int payType;
    private String pageTitle;
    /**
     * Read only in the post-payment close check and cleared in onDestroy; an empty or null value
     * lets that check finish the page.
     */
    private String pendingAction;
    /**
     * Address opened when the web view requests a gift link; while it is empty a gift link opens
     * nothing.
     */
    private String giftUrl;
    /**
     * Taken from the isNeedClose extra; when true, the back actions and a completed purchase
     * finish with RESULT_OK instead of a plain finish.
     */
    private boolean needClose;
    /**
     * Reset in every onStart and set only by a paid order status, so the remaining-days reply
     * closes the page only after a purchase, never on the normal load.
     */
    private boolean hasPaid;
    /**
     * Agreement page address taken from the goods reply; until that reply arrives the agreement
     * link ignores clicks.
     */
    private String cpUrl;
    private String recommendCode;//推荐码

    private WebView webView;
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Counts retry messages handled in the current payment poll; it is reset to 0 on each pay
     * success, and reaching 5 ends the poll.
     */
    private int loopCount;

    @Override
    public void initParams() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras are optional; with no intent, needClose stays false and recommendCode
            // stays null, which initView later turns into an empty string.
            needClose = intent.getBooleanExtra("isNeedClose", false);
            recommendCode = intent.getStringExtra("recommendCode");
        }
    }

    public void setImmersiveStatusBar() {
        // Starts the background thread whose looper runs handlerCallback. It must exist before an
        // order status reply can post a retry, and onDestroy quits it.
        handlerThread = new HandlerThread("VipOrderStatus");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), handlerCallback);
    }

    @Override
    public void finish() {
        // Drops queued poll retries so none fires after the page starts finishing.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.finish();
    }

    Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs on the VipOrderStatus thread, and message 1 is a poll retry. Trace after a pay
            // success: query 0 runs with loopCount 0, each pending reply posts a message, and
            // handling raises loopCount to 1, 2, 3 and 4 with a new query each time. The fifth
            // message makes loopCount 5, which stops the checker and shows a toast instead of
            // querying, so at most five queries run.
            int what = msg.what;
            if (what == 1) {
                loopCount++;
                LogUtil.log("tag", "loopCount:" + loopCount);
                if (loopCount < 5) {
                    orderStatusPresenter.queryOrderStatus(orderNo);
                } else {
                    orderStatusPresenter.stop();
                    ToastUtils.show(getString(R.string.basetxt_order_sservice8881));
                }
            }
            // Returning false passes the message on to the Handler's own handleMessage, which does
            // nothing here.
            return false;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_center;
    }

    @Override
    public void initView() {
        // The helpers are built before the view lookups because initData2 and onStart use them
        // later.
        memberPresenter = new MemberPresenter();
        payManager = new PayManager();
        payManager.init(this);
        orderStatusPresenter = new OrderStatusChecker();
        loadingDialog = new LoadingDialogHelper(this);
        setImmersiveStatusBar();

        rootLayout = (LinearLayout) findViewById(R.id.activity_member_center);
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);

        avatarView = (ImageView) findViewById(R.id.iv_icon);
        nameText = (TextView) findViewById(R.id.tv_name);
        nameTagIcon = (ImageView) findViewById(R.id.iv_name_tag);
        idText = (TextView) findViewById(R.id.tv_id);
        memberInfoLayout = (LinearLayout) findViewById(R.id.ll_member_info);
        surplusDayText = (TextView) findViewById(R.id.tv_surplus_day);
        renewLayout = (LinearLayout) findViewById(R.id.ll_renew);
        memberPriList = (RecyclerView) findViewById(R.id.rv_member_pri);
        memberPriLayout = (LinearLayout) findViewById(R.id.ll_member_pri);
        memberPriLayout.setVisibility(View.VISIBLE);
        vipList = (RecyclerView) findViewById(R.id.rv_vip_list);
        memberPriText = (TextView) findViewById(R.id.tv_member_pri);
        memberCpText = (TextView) findViewById(R.id.tv_member_cp);
        webView = (WebView) findViewById(R.id.web_act);
        webView.setVisibility(View.GONE);
        // Runs after memberInfoLayout, surplusDayText, vipList and nameTagIcon are found. It also
        // sets pageTitle, which bindUserItemViews below needs for the title.
        refreshMemberInfo();
        renewLayout.setVisibility(View.GONE);

        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, pageTitle, rightText, null, rightIcon, 0, statusBarView, AppState.globalIntD);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleBar.setBackgroundColor(UiUtils.defaultColor);

        //列表设置不能滑动
        vipList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        vipAdapter = new VipGoodsAdapter(context);
        vipList.setAdapter(vipAdapter);

        memberPriList.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        memberPriAdapter = new MemberPrivilegeAdapter(context);
        memberPriList.setAdapter(memberPriAdapter);

        payDialog = new PayTypeDialog(context);
        // Common users see their nickname and all others see their name, as UiUtils.isCommonUser
        // decides.
        String nickName = UiUtils.isCommonUser() ? UserManager.getInstance().getNickName() : UserManager.getInstance().getName();
        nameText.setText(nickName);
        String userId = UiUtils.getUserDisplayId();
        idText.setText(userId);
        String avatar = UserManager.getInstance().getHeadImg();
        ImageLoadUtils.loadCircleImage(context, avatarView, avatar, avatarView.getWidth(), R.drawable.zhanwei_yuan);

        initCpAgreement();
        //赋值默认推荐码
        if (TextUtils.isEmpty(recommendCode)) {
            recommendCode = "";
        }
        initWebView();
    }

    private void initWebView() {
        //背景色透明
        webView.setBackgroundColor(0);
        // Both the background color and the background drawable's alpha are set to 0, so whatever
        // lies behind the web view shows through it.
        webView.getBackground().setAlpha(0);
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.log("tag", "url action:" + url);
                // close_alert is tested first, so a URL containing both keys only hides the web
                // view. Handled keys return true so the web view does not load them, and other
                // URLs fall through to the default handling.
                if (url.contains("close_alert")) {
                    webView.setVisibility(View.GONE);
                    return true;
                } else if (url.contains("gift")) {
                    if (!TextUtils.isEmpty(giftUrl)) {
                        PageNavigator.startShowWeb(context, "memberCenter", 0, getString(R.string.basetxt_exclusias_gift2415), giftUrl);
                        webView.setVisibility(View.GONE);
                    }
                    // Returns true even when giftUrl is empty, so the link is swallowed and the
                    // web view stays visible.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The shared loading dialog is dismissed only once the page reports full progress.
                if (newProgress == 100) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private void initCpAgreement() {
        // Builds the agreement line as a plain prefix followed by the member_cp text, with that
        // whole second string clickable.
        String notClick = getString(R.string.charge_cp_start);
        String cant_cancel_renew = getString(R.string.member_cp);
        SpannableString clickString = new SpannableString(cant_cancel_renew);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The click runs only when it is not within 500 ms of the previous one.
                if (!ClickUtil.isFastClick(500)) {
                    if (TextUtils.isEmpty(cpUrl)) {
                        return;
                    }
                    PageNavigator.startShowWeb(context, "memberCenter", 0, getString(R.string.basetxt_member_reement2418), cpUrl);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉下划线
                // Opaque ARGB color for the link text.
                ds.setColor(0xff4a90e2);
            }
        };
        clickString.setSpan(span, 0, clickString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置样式
        memberCpText.setMovementMethod(LinkMovementMethod.getInstance());//加上这一行代码才能可以点击
        memberCpText.setHighlightColor(Color.TRANSPARENT);//设置点击后的颜色为透明，否则会一直出现高亮
        memberCpText.setText(notClick);
        memberCpText.append(clickString);
    }

    private void refreshMemberInfo() {
        // Remaining membership days from UserManager; any value above 0 counts as a member.
        int surplusDay = UserManager.getInstance().getVipSurplus();
        boolean isMember = false;
        if (surplusDay > 0) {
            //是会员
            isMember = true;
            pageTitle = getString(R.string.basetxt_member_center1312);
            memberInfoLayout.setVisibility(View.VISIBLE);
            surplusDayText.setText(getString(R.string.basetxt_also46) + surplusDay + getString(R.string.basetxt_the_expthe_day259));
            // For example, 45 days hides the goods list and 10 days shows it so the member can
            // renew; non-members always see it.
            if (surplusDay > 30) {
                vipList.setVisibility(View.GONE);
            } else {
                vipList.setVisibility(View.VISIBLE);
            }
        } else {
            pageTitle = getString(R.string.basetxt_member_center1312);
            memberInfoLayout.setVisibility(View.GONE);
            vipList.setVisibility(View.VISIBLE);
        }
        nameTagIcon.setVisibility(isMember ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        renewLayout.setOnClickListener(this);
        memberPresenter.setOnVipGoodsListener(new MemberPresenter.OnVipGoodsListener() {
            @Override
            public void onSuccess(LibVIPGoods.DataBean dataBean) {
                // Dismisses the progress shown in onStart; the remaining-days listener also hides
                // it, so whichever reply arrives first closes it.
                hideProgress();
                if (dataBean != null) {
                    List<LibVIPGoods.DataBean.CDataBean> goodsBeanList = dataBean.getC_data();
                    vipAdapter.setGoods(goodsBeanList);
                    cpUrl = dataBean.getCp_url();
                    // With an empty or null list, the previous selection is kept.
                    if (goodsBeanList != null && goodsBeanList.size() > 0) {
                        //默认选中第一条
                        selectedGoodsId = goodsBeanList.get(0).getId();
                        selectedPrice = goodsBeanList.get(0).getPrice();
                    }
                } else {
                    // The cast selects the List overload of setGoods for the null argument.
                    vipAdapter.setGoods((List<LibVIPGoods.DataBean.CDataBean>) null);
                }
            }

            @Override
            public void onFail(String msg) {
                hideProgress();
                vipAdapter.setGoods((List<LibVIPGoods.DataBean.CDataBean>) null);
                ToastUtils.show(msg);
            }
        });
        memberPresenter.setOnCreateOrderListener(new MemberPresenter.OnCreateOrderListener() {
            @Override
            public void onSuccess(LibRecharge.DataBean rdata) {
                if (rdata != null) {
                    orderNo = rdata.getOrder_no();
                }
                // Converts yuan to fen, so 30.0 becomes 3000. The result is rounded to the
                // nearest fen.
                payManager.pay(orderNo, Math.round(selectedPrice * 100), payType);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
        memberPresenter.setOnVipSurplusListener(new MemberPresenter.OnVipSurplusListener() {
            @Override
            public void onSuccess(VipSurplusModel.DataBean vipSurplusModel) {
                hideProgress();
                // Any remaining-days reply, success or failure, stops the order status checker.
                if (orderStatusPresenter != null) {
                    orderStatusPresenter.stop();
                }
                if (vipSurplusModel != null) {
                    int surplus = vipSurplusModel.getSurplus();
                    // Stores the new day count in UserManager and LivePrefs before
                    // refreshMemberInfo reads it back.
                    UserManager.getInstance().setVipSurplus(surplus);
                    UserManager.getInstance().setVipExpiryTime(vipSurplusModel.getExpiry_time());
                    LivePrefs.saveUserVipSurplus(surplus);
                    refreshMemberInfo();
                    if (hasPaid) {   //支付成功后,主动关闭
                        // Closes only after a purchase during this visit, when the page was opened
                        // with isNeedClose and pendingAction is empty. setResult and finish are
                        // posted to the UI thread.
                        if (needClose && TextUtils.isEmpty(pendingAction)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                hideProgress();
                if (orderStatusPresenter != null) {
                    orderStatusPresenter.stop();
                }
            }
        });

        vipAdapter.setOnBuyClickListener(new VipGoodsAdapter.OnBuyClickListener() {
            @Override
            public void onBuyClick(LibVIPGoods.DataBean.CDataBean selectBean) {
                // Records the tapped goods so the pay dialog's choice orders that item; taps
                // within 500 ms of the last one are ignored.
                if (!ClickUtil.isFastClick(500)) {
                    //选中的商品id
                    selectedGoodsId = selectBean.getId();
                    //需要支付的价格 单位:元
                    selectedPrice = selectBean.getPrice();
                    if (payDialog != null) {
                        payDialog.showDialog();
                    }
                }
            }
        });
        payDialog.setOnPayTypeClickListener(new PayTypeDialog.OnPayTypeClickListener() {
            @Override
            public void onWeChatPayClick() {
                payType = 1;
                memberPresenter.createOrder(String.valueOf(selectedGoodsId));
                payDialog.dismiss();
            }

            @Override
            public void onOtherPayClick() {
                payType = 0;
                memberPresenter.createOrder(String.valueOf(selectedGoodsId));
                payDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
            }
        });
        payManager.setPaymentListener(new PayManager.PaymentListener() {
            @Override
            public void onPaySuccess() { //支付成功
                //调用订单查询
                orderStatusPresenter.showLoading(context, getString(R.string.basetxt_order_ss_query1824), false);
                loopCount = 0;
                orderStatusPresenter.queryOrderStatus(orderNo);
            }

            @Override
            public void onPayCancel() {
            }

            @Override
            public void onPayFailed(String error) {
            }

            @Override
            public void onPayDone() {
            }
        });
        orderStatusPresenter.setStatusCallback(new OrderStatusChecker.StatusCallback() {
            @Override
            public void onStatusLoaded(LibOrderStatus.DataBean dataBean) {
                if (dataBean != null) {
                    // A status of 1 triggers a remaining-days request. A status of 2 schedules a
                    // retry, at once the first time and after 1000 ms afterwards. Any other value
                    // stops the checker with a toast. A null reply changes nothing.
                    int payStatus = dataBean.getPay_status(); //状态: 1-已完成支付 2-待支付
                    if (payStatus == 1) {
                        // Set only when the reply reports a completed payment.
                        hasPaid = true;
                        memberPresenter.requestVipSurplus();
                    } else if (payStatus == 2) {
                        if (loopCount == 0) {//第一次 立刻查询
                            handler.sendEmptyMessage(1);
                        } else {//第n次(n>1) 隔1s查询
                            handler.sendEmptyMessageDelayed(1, 1000);
                        }
                    } else {
                        orderStatusPresenter.stop();
                        ToastUtils.show(getString(R.string.basetxt_order_pmpleted3024));
                    }
                }
            }

            @Override
            public void onStatusFailed(String msg) {
                // The toast shows the fixed failure text, a line break, then the server message.
                ToastUtils.show(getString(R.string.basetxt_failure_status3530) + "\n" + msg);
                if (orderStatusPresenter != null) {
                    orderStatusPresenter.stop();
                }
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The progress shown here is hidden by the goods or remaining-days listener.
        showProgressCancelable(getString(R.string.basetxt_floading_tag1), false);
        // Runs on every return to the page, so both requests are reloaded and a purchase from an
        // earlier visit no longer closes the page.
        hasPaid = false;
        memberPresenter.requestVipSurplus();
        memberPresenter.requestVipGoods();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics are paired: started in onResume and ended in onPause.
        StatUtils.startPage("membership_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatUtils.endPage("membership_page");
    }

    @Override
    public void onClick(View v) {
        // Taps within 500 ms of the previous one are ignored.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (v == leftIcon) {
            if (needClose) { //跳转过来的 方式,返回上页
                setResult(RESULT_OK);
                finish();
            } else {
                finish();
            }
        } else if (v == renewLayout) {
            if (payDialog != null) {
                payDialog.showDialog();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first hides a visible web view. Only when the web view is hidden does back finish
        // the page, with RESULT_OK if needClose is set, or fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.isShown()) {
            webView.setVisibility(View.GONE);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && needClose) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Pending retries are removed and the thread is quit before the rest of teardown, so no
        // poll runs against the released presenters.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (handlerThread != null) {
            handlerThread.quit();
        }
        super.onDestroy();
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
        if (memberPresenter != null) {
            memberPresenter.release();
        }
        if (payManager != null) {
            payManager.clearPay();
        }
        if (orderStatusPresenter != null) {
            orderStatusPresenter.stop();
        }
        pendingAction = "";
        giftUrl = "";
        releaseWebView();
    }

    private void releaseWebView() {
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
