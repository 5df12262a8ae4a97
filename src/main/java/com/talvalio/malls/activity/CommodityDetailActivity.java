/*
 * Shows one product's detail page. The product id from the launching intent drives a detail
 * request; on success it fills the banner, name, prices, freight, supplier and a WebView
 * description. Success and error alike then request the SKU list that builds the spec dialog.
 * onResume calls refreshData, so the detail, cart badge and customer-service unread state reload
 * whenever the page comes to the foreground. Callbacks registered in initData2 write shared fields
 * such as shopDetail and skuDialog. Both purchase buttons open the same spec dialog, whose confirm
 * either builds a one-item order for order confirmation or posts an add-to-cart request.
 */
package com.talvalio.malls.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorlelor.base.AppConfig;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.StatUtils;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.banner.Banner;
import com.quanebex.baselibray.views.textviews.CircleNumBgNTextView;
import com.dorlelor.views.view_dialog.ConfirmDialog;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.conversation.presenter.ChatManager;
import com.talvalio.malls.AddressNavigator;
import com.talvalio.malls.presenter.CartPresenter;
import com.talvalio.malls.presenter.GoodsRequester;
import com.talvalio.malls.view.ShopDetailSliderLoader;
import com.talvalio.malls.view.ShopProductDialog;
import com.valtarex.UserInfoUtil;
import com.valtarex.views.view_dialog.CustomerServiceDialog;
import com.melvolor.models.CartsNumModel;
import com.melvolor.models.LibGoodsSku;
import com.melvolor.models.LibShopDetail;
import com.melvolor.models.LibShoppingCarList;
import com.melvolor.models.UserServerLastChat;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 商品详情
 */

public class CommodityDetailActivity extends BaseNActivity implements View.OnClickListener {
    /**
     * Holds this activity as the context for dialogs, strings and navigation. It is set in
     * initParams, so any use before that call sees null.
     */
    private Activity activity;
    /**
     * 商品ID
     */
    private String goodsId = "";

    /**
     * Reads the product id from the intent extra "id". getStringExtra returns null when the extra
     * is absent, and that null then replaces the empty default and reaches the detail, SKU and
     * cart requests unchanged. Screen width later sizes the banner as a square, and bannerMargin
     * converts 5dp to pixels for the banner's bottom margin.
     */
    @Override
    public void initParams() {
        activity = this;
        goodsId = getIntent().getStringExtra("id");
        screenWidth = ScreenUtils.getScreenWidth(activity);
        screenHeight = ScreenUtils.getScreenHeight(activity);
        bannerMargin = DensityUtils.dpToPx(activity, 5f);
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_commodity_detail;
    }

    private LinearLayout rootLayout;

    // 标题相关
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleRootRelative;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;

    // 内容部分
    private LinearLayout contentLayout;

    // 商品轮播图
    private RelativeLayout sliderRoot;
    private Banner banner;
    // 商品特惠标签
    private ImageView tehuiTagIcon;

    // 商品名称相关
    private TextView commodityName;
    // 商品正常价格
    private TextView commodityPrice;
    // 商品特惠价格
    private TextView tehuiPrice;
    // 商品邮费相关（运费）
    private TextView postPrice;
    // 商品剩余数量，不显示
    private TextView lastNum;

    // 供货商
    private TextView supplier;

    // 商品Vip价格标签
    private ImageView priceVipTag;
    // 商品Vip价格
    private TextView shopVipPrice;

    // 底部购买栏
    private LinearLayout btmLayout;
    // 购物车、购物车名称
    private LinearLayout shoppingCartsLayout;
    private ImageView shoppingCartsIcon;
    private TextView shoppingCartsText;
    // 购物车商品数量
    private CircleNumBgNTextView cartBadge;
    // 加入购物车/立即购买
    private TextView addCartButton;
    private TextView buyNowButton;

    // 商品描述
    private WebView detailWebView;

    // 无数据
    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataOne;
    private TextView noDataTwo;
    private TextView noDataButton;

    // 客服相关
    private LinearLayout kefuLayout;
    private ImageView kefuIcon;
    private TextView kefuText;
    private CircleNumBgNTextView kefuMsgBadge;

    // 屏幕尺寸
    private int screenWidth;
    private int screenHeight;
    // 间距
    private int bannerMargin;

    /**
     * The three request helpers are created in initView, and their callbacks are attached in
     * initData2.
     */
    private CartPresenter cartPresenter;
    private GoodsRequester detailPresenter;

    // 图片展示
    private List<String> imageList;

    /**
     * Last detail from a successful load, or null after an error. showSkuDialog does nothing while
     * it is null, and the SKU callback passes its current value into each new ShopProductDialog.
     */
    private LibShopDetail.DataBean shopDetail;

    // 商品规格弹框
    private ShopProductDialog skuDialog;

    // 分享
    private String sharedUrl;
    private String shareImage;
    private String shareTitle;
    private String shareSubtitle;

    /**
     * Connected in initListener and asked for unread state in refreshData. Its auth callback
     * stores whether the user is a service account, which the unread callback reads.
     */
    private ChatManager chatPresenter;

    /**
     * Creates the presenters, binds the views, styles the title bar and banner, and configures the
     * WebView. It reads activity and screenWidth, so initParams must already have run.
     */
    @Override
    public void initView() {
        cartPresenter = new CartPresenter();
        detailPresenter = new GoodsRequester();
        chatPresenter = new ChatManager();

        rootLayout = findViewById(R.id.ll_root);
        titleRootLayout = findViewById(R.id.ll_title_root);

        // 标题栏相关
        statusBarView = findViewById(R.id.v_statusbar);
        titleRootRelative = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleIcon = findViewById(R.id.iv_title);
        titleText = findViewById(R.id.tv_title);
        // The title bar gets a back icon on the left and a share icon on the right. bindShopDetail
        // later shows or hides the share icon depending on whether a share URL exists.
        String titleName = activity.getString(R.string.basetxt_commodetails1712);
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.iv_back_n, titleText,
                titleName, rightText, null, rightIcon, R.drawable.jpfenxiang,
                statusBarView, AppState.globalIntD);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleRootRelative.setBackgroundColor(UiUtils.defaultColor);
        // 设置商品详情样式
        contentLayout = findViewById(R.id.ll_content);
        // 商品集合
        sliderRoot = findViewById(R.id.rl_slider_root);
        banner = findViewById(R.id.bannerShopDetail);
        tehuiTagIcon = findViewById(R.id.iv_tehui_tag);
        // 轮播图
        banner.setImageLoader(new ShopDetailSliderLoader());
        // The banner pages every 5000 ms. Autoplay is started in onStart and stopped in onStop and
        // onDestroy.
        banner.setDelayTime(5000);
        banner.setMargins(0, 0, 0, bannerMargin);
        // 设置轮播图尺寸
        ClickUtil.setViewSize(sliderRoot, screenWidth, screenWidth);
        // The container and the banner both get screenWidth as width and height, giving a square
        // image area, e.g. 1080×1080 on a screen 1080 pixels wide.
        ClickUtil.setBannerSize(banner, screenWidth, screenWidth);
        // 文字相关
        commodityName = findViewById(R.id.tv_commodity_name);
        commodityPrice = findViewById(R.id.tv_commodity_price);
        tehuiPrice = findViewById(R.id.tv_tehui_price);
        // 设置删除线
        TextPaint paint = tehuiPrice.getPaint();
        // setFlags replaces every existing paint flag, so anti-aliasing is switched back on
        // afterwards. The strike-through goes on the secondary price, which bindShopDetail fills
        // with the regular price for an offer, so the old price appears crossed out.
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        paint.setAntiAlias(true);
        postPrice = findViewById(R.id.tv_post_price);

        lastNum = findViewById(R.id.tv_last_num);
        lastNum.setVisibility(View.GONE);

        supplier = findViewById(R.id.tv_supplier);
        priceVipTag = findViewById(R.id.iv_price_vip_tag);
        shopVipPrice = findViewById(R.id.tv_shop_vip_price);
        // 特惠价格隐藏
        tehuiPrice.setVisibility(View.GONE);
        // The offer price and tag start hidden; bindShopDetail shows them only when is_limit_buy
        // is not 0.
        tehuiTagIcon.setVisibility(View.GONE);

        // 购买栏
        btmLayout = findViewById(R.id.ll_btm);
        shoppingCartsLayout = findViewById(R.id.ll_shoppingcarts);
        shoppingCartsIcon = findViewById(R.id.iv_shoppingcarts);
        shoppingCartsText = findViewById(R.id.tv_shoppingcarts);
        cartBadge = findViewById(R.id.cnbtv_cart);
        // The cart badge stays hidden until setCartCount receives a positive count.
        cartBadge.setVisibility(View.GONE);


        addCartButton = findViewById(R.id.tv_add_shoppingcarts);
        buyNowButton = findViewById(R.id.tv_buy_shoppingcarts);

        // 商品描述
        detailWebView = findViewById(R.id.wv_comm_detail);

        // 无数据
        noDataLayout = findViewById(R.id.ll_no_data_new);
        noDataIcon = findViewById(R.id.iv_no_data_new);
        noDataOne = findViewById(R.id.tv_no_data_one);
        noDataTwo = findViewById(R.id.tv_no_data_two);
        noDataButton = findViewById(R.id.tv_no_data_btn);
        // The empty-state panel starts hidden. Only the network-error branch of showEmptyState
        // makes its refresh button visible.
        noDataLayout.setVisibility(View.GONE);
        noDataButton.setVisibility(View.GONE);


        kefuLayout = findViewById(R.id.ll_kefu);
        kefuIcon = findViewById(R.id.iv_kefu);
        kefuText = findViewById(R.id.tv_kefu);
        kefuMsgBadge = findViewById(R.id.cnbtv_kefu_msg);
        // The service badge starts hidden; setKefuBadge shows it when the unread callback passes
        // 1.
        kefuMsgBadge.setVisibility(View.GONE);

        // WebView settings and clients are applied here, before loadContent loads any description.
        initWebView();
    }

    /**
     * Shows the badge with the count when the count is positive, and hides it for zero or negative
     * counts; e.g. 3 shows "3" and 0 hides the badge. The null check covers calls made before
     * initView has bound the view.
     */
    public void setCartCount(int count) {
        if (cartBadge != null) {
            if (count > 0) {
                if (cartBadge.getVisibility() == View.GONE) {
                    cartBadge.setVisibility(View.VISIBLE);
                }
                cartBadge.setText(String.valueOf(count));
            } else {
                cartBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts the ChatManager connection; the unread query is sent separately by refreshData on
     * each resume.
     */
    @Override
    public void initListener() {
        chatPresenter.connect();
    }

    /**
     * Reloads the detail, cart count and unread state on every resume, including the first. Coming
     * back from the cart or order pages therefore refreshes the badge and the data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 刷新数据
        refreshData();
    }

    /**
     * Routes all clicks to this activity and attaches every presenter callback. Detail success and
     * detail error both trigger a SKU load, so the spec dialog is rebuilt after each detail
     * attempt.
     */
    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        kefuLayout.setOnClickListener(this);
        shoppingCartsLayout.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);
        noDataButton.setOnClickListener(this);

        // 商品详情回调
        detailPresenter.setShopDetailListener(new GoodsRequester.ShopDetailListener() {
            @Override
            public void onSuccess(LibShopDetail.DataBean data) {
                hideProgress();
                // The detail is stored before binding so that showSkuDialog and the SKU callback
                // can see it. The SKU request is sent only after the detail arrives, so the new
                // dialog receives this detail.
                shopDetail = data;
                bindShopDetail(data);
                detailPresenter.loadGoodsSku(goodsId);
            }

            @Override
            public void onError(int errorType, String message) {
                hideProgress();
                // Clearing shopDetail makes both purchase buttons do nothing through
                // showSkuDialog, and hiding the share icon stops sharing from this state.
                shopDetail = null;
                rightIcon.setVisibility(View.INVISIBLE);
                // 展示空数据
                showEmptyState(errorType, message);
                // The SKU list is requested even after an error. The dialog it builds then holds a
                // null detail, and showSkuDialog won't open it while shopDetail is null.
                detailPresenter.loadGoodsSku(goodsId);
            }
        });

        // 购物车相关
        cartPresenter.setCartActionListener(new CartPresenter.CartActionCallback() {
            @Override
            public void onSuccess() {
                // After a successful add, the cart count is reloaded so the badge shows the new
                // total, and the spec dialog is closed.
                ToastUtils.show(activity.getString(R.string.basetxt_shoppinn_added2818));
                hideProgress();
                if (cartPresenter != null) {
                    cartPresenter.loadCartCount();
                }
                if (skuDialog != null) {
                    skuDialog.closeDialog();
                }
            }

            @Override
            public void onMessage(String message) {
                // A failed add hides the progress that addOrBuy showed and shows the returned
                // message as a toast.
                hideProgress();
                ToastUtils.show(message);
            }
        });

        // 购物车数量
        cartPresenter.setCartCountListener(new CartPresenter.CartCountCallback() {
            @Override
            public void onCartNum(CartsNumModel.DataBean data) {
                // A null count payload counts as an empty cart, which hides the badge.
                if (data != null) {
                    setCartCount(data.getCart_amount());
                } else {
                    setCartCount(0);
                }
            }

            @Override
            public void onMessage(String message) {
                ToastUtils.show(message);
            }
        });

        // 验证客服身份回调
        chatPresenter.setChatAuthListener(new ChatManager.ChatAuthListener() {
            @Override
            public void onSuccess() {
                // The service-account flag is kept globally in UserManager; the unread callback
                // reads it to choose which badge rule applies.
                UserManager.getInstance().setServer(true);
            }

            @Override
            public void onFailure() {
                UserManager.getInstance().setServer(false);
            }

            @Override
            public void onError(String failMsg) {
                LogUtil.d("tag", "验证客服身份失败 failMsg:" + failMsg);
            }
        });

        // 加载客服最后一条未读信息回调
        chatPresenter.setChatUnreadListener(new ChatManager.ChatUnreadListener() {
            @Override
            public void onUnreadLoaded(UserServerLastChat.DataBean lastChat) {
                if (lastChat != null) {
                    // A regular user gets a badge of 1 only when answer_id is not 0 and is_read is
                    // not 1; for a service account only is_read matters. E.g. a user with
                    // answer_id 0 and is_read 0 gets no badge, while a service account with
                    // is_read 0 gets 1. A null lastChat leaves the badge unchanged.
                    if (!UserManager.getInstance().isServer()) {
                        int answerId = lastChat.getAnswer_id();
                        // 首先需要 是否已客服答复，之后再比较是否已读
                        if (answerId == 0) {
                            // 用户状态，客服未答复
                            setKefuBadge(0);
                        } else {
                            // 用户状态，客服已答复，判断是否已读
                            int ifRead = lastChat.getIs_read();
                            setKefuBadge(ifRead == 1 ? 0 : 1);
                        }
                    } else {
                        // 是否已读
                        int ifRead = lastChat.getIs_read();
                        setKefuBadge(ifRead == 1 ? 0 : 1);
                    }
                }
            }

            @Override
            public void onError(String failMsg) {
                LogUtil.d("tag", "failMag:" + failMsg);
            }
        });

        detailPresenter.setSkuListener(new GoodsRequester.SkuListener() {
            @Override
            public void onSuccess(List<LibGoodsSku.DataBean> data) {
                // Any earlier dialog is dismissed and replaced, so each SKU load yields one fresh
                // dialog built from the current shopDetail and the returned SKU list.
                // showSkuDialog attaches the order type and confirm callback later.
                if (skuDialog != null) {
                    skuDialog.dismiss();
                    skuDialog = null;
                }
                skuDialog = new ShopProductDialog(activity, shopDetail, data);
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * 数据为空处理
     */
    private void showEmptyState(int errorType, String message) {
        // With errorType 3 the callback's message becomes the first text line. The network-error
        // code shows fixed texts and the refresh button, and any other code shows a generic icon
        // and toasts the message. Only the fields a branch sets are changed, so texts and button
        // visibility from an earlier call remain, and the panel is shown in every case.
        if (errorType == 3) {
//            描述详情中没有数据
            noDataIcon.setImageResource(R.drawable.kong_wuneirong);
            noDataOne.setText(message);
        } else if (errorType == AppConfig.errorCodeNetwork) {
//            没有网络
            noDataIcon.setImageResource(R.drawable.kong_wangluo);
            noDataOne.setText(activity.getString(R.string.kong_no_net_one));
            noDataTwo.setText(activity.getString(R.string.kong_no_net_two));
            noDataButton.setText(activity.getString(R.string.basetxt_refresh76));
            noDataButton.setVisibility(View.VISIBLE);
        } else {
//            其他错误
            noDataIcon.setImageResource(R.drawable.kong_kong);
            ToastUtils.show(message);

        }
        noDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // A click is ignored when ClickUtil.isFastClick(500) returns true. Otherwise it is
        // dispatched by comparing the view with each bound field.
        if (!ClickUtil.isFastClick(500)) {
            if (v == leftIcon) {
                exitPage();
            } else if (v == rightIcon) {
                // The share dialog opens only when the last detail supplied a non-empty share URL.
                if (!TextUtils.isEmpty(sharedUrl)) {
                    showShareDialog();
                }
            } else if (v == kefuLayout) {
                // The service dialog returns the chosen account id in msg.obj. If isCurrentUser
                // accepts that id, the app routes to /jduo/main with CLEAR_TOP and SINGLE_TOP,
                // bringing an existing instance forward instead of stacking a new one, and closes
                // this page. Otherwise it opens the group chat /msg/MsgGroupAct for that id with
                // imGroupType 1. Returning false lets the Handler's own handling still run.
                new CustomerServiceDialog(this).setCallback(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (msg != null && msg.obj instanceof String) {
                            if (UserInfoUtil.Companion.getInstance().isCurrentUser(((String) msg.obj))) {
                                ARouter.getInstance()
                                        .build("/jduo/main")
                                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                        .navigation(activity);
                                finish();
                            } else {
                                String kefuGroupId = (String) msg.obj;
                                LogUtil.e("客服账号" + kefuGroupId);
                                ARouter.getInstance()
                                        .build("/msg/MsgGroupAct")
                                        .withString("imGroupId", kefuGroupId)
                                        .withInt("imGroupType", 1)
                                        .navigation();
                            }

                        }
                        return false;
                    }
                }).start();
            } else if (v == shoppingCartsLayout) {
                //购物车
                PageNavigator.openMallShopCart(activity, "commodityDetail", 0);
            } else if (v == addCartButton) {
                //添加购物车点击
                StatUtils.logEventWithLabel(activity, "goods_addtocart", "goodsId：" + goodsId);
                // Both buttons use one spec dialog. The string "add" or "next" decides in addOrBuy
                // whether confirming goes to the cart or to order confirmation.
                showSkuDialog("add");
            } else if (v == buyNowButton) {
                //立即购买
                StatUtils.logEventWithLabel(activity, "goods_buynow", "goodsId：" + goodsId);
                showSkuDialog("next");
            } else if (v == noDataButton) {
                //刷新
                refreshData();
            }
        }
    }

    /**
     * 展示规格弹框
     *
     * @param type add 加入购物车 next 立即购买
     */
    private void showSkuDialog(String type) {
        // Without a loaded detail nothing happens. If a dialog exists, its order type and a fresh
        // confirm callback are set before it is shown, so one dialog serves both buttons. If not,
        // the SKU list is requested again and the user must tap again once it arrives.
        if (shopDetail != null) {
            if (skuDialog != null) {
                skuDialog.setOrderType(type);
                skuDialog.setCallback(new ShopProductDialog.OnProductConfirmListener() {
                    @Override
                    public void onProductConfirmed(
                            LibShopDetail.DataBean shop,
                            String orderType,
                            String sku,
                            String skuVal,
                            int amount,
                            String price,
                            String freight
                    ) {
                        addOrBuy(shop, orderType, sku, skuVal, amount, price, freight);
                    }


                });
                skuDialog.showDialog();
            } else {
                detailPresenter.loadGoodsSku(goodsId);
            }
        }
    }

    /**
     * 加入购物车或立即购买
     */
    private void addOrBuy(
            LibShopDetail.DataBean shop,
            String orderType,
            String skuCode,
            String skuVal,
            int maxStock,
            String price,
            String freight
    ) {
        // The quantity is read from the dialog, and the callback's amount serves as the stock cap.
        // Checks run in this order: quantity zero or less, then a missing SKU code or value, then
        // quantity above stock. An excess quantity is clamped before the alert; e.g. 7 requested
        // with stock 5 sets the dialog to 5 and stops, so the user must confirm again.
        int buyNum = skuDialog.getNum();
        if (buyNum <= 0) {
            showAlert(activity.getString(R.string.basetxt_please_product4530));
            return;
        }
        if (TextUtils.isEmpty(skuCode) || TextUtils.isEmpty(skuVal)) {
            showAlert(activity.getString(R.string.basetxt_please_cations3221));
            return;
        }
        if (buyNum > maxStock) {
            skuDialog.setNum(maxStock);
            showAlert(activity.getString(R.string.basetxt_purchasuantity3633));
            return;
        }
        // 用户点击立即购买，下单跳转
        if (ClickUtil.checkOrderType(orderType, "next")) {
            ArrayList<LibShoppingCarList.DataBean> purchaseGoodsList = new ArrayList<>();
            LibShoppingCarList.DataBean purchaseGoods = new LibShoppingCarList.DataBean();

            purchaseGoods.setAmount(String.valueOf(buyNum));
            purchaseGoods.setCategory_id(shop.getCategory_id());
            purchaseGoods.setCategory(shop.getCategory());
            purchaseGoods.setId(shop.getId());
            purchaseGoods.setImg_url(shop.getImg_url());
            purchaseGoods.setName(shop.getName());
            // Base prices pass through ClickUtil.parseFloat and back to text, so if "12.50" parses
            // to 12.5 the stored string is "12.5".
            purchaseGoods.setPrice(String.valueOf(ClickUtil.parseFloat(shop.getPrice())));
            purchaseGoods.setFreight(String.valueOf(ClickUtil.parseFloat(shop.getFreight())));
            purchaseGoods.setVip_price(String.valueOf(ClickUtil.parseFloat(shop.getVip_price())));
            purchaseGoods.setVip_freight(String.valueOf(ClickUtil.parseFloat(shop.getVip_freight())));
            purchaseGoods.setIs_vip_buy(shop.getIs_vip_buy());
            purchaseGoods.setUnit(shop.getUnit());

            purchaseGoods.setSku(skuCode);
            purchaseGoods.setSkuV(skuVal);
            // The terminal price and freight come from the dialog for the chosen SKU, unlike the
            // base fields above, which come from the detail.
            purchaseGoods.setTerminal_price(price);
            purchaseGoods.setTerminal_freight(freight);

            purchaseGoodsList.add(purchaseGoods);
            // The totals handed on are the dialog's price and freight as given; they are not
            // multiplied by buyNum here.
            float totalPrice = ClickUtil.parseFloat(price);
            float postFee = ClickUtil.parseFloat(freight);
            AddressNavigator.openOrderConfirm(activity, "cda", purchaseGoodsList, totalPrice, postFee, 0);
            skuDialog.closeDialog();
            return;
        }
        // 添加到购物车
        showProgress(activity.getString(R.string.basetxt_add_merchandise1515));
        // The cart request uses the page's goodsId, not shop.getId(). Its result arrives in the
        // cart action callback, which hides this progress.
        cartPresenter.addToCart(goodsId, String.valueOf(buyNum), skuCode, skuVal);
    }


    /**
     * 商品详情样式
     */
    private void bindShopDetail(LibShopDetail.DataBean data) {
        // A null detail shows the empty panel and hides share. Otherwise the panel is hidden and
        // each section is filled in.
        if (data != null) {
            noDataLayout.setVisibility(View.GONE);
            // 分享连接
            sharedUrl = data.getShared_url();
            // INVISIBLE rather than GONE keeps the icon's space in the title bar while sharing is
            // unavailable.
            rightIcon.setVisibility(TextUtils.isEmpty(sharedUrl) ? View.INVISIBLE : View.VISIBLE);
            shareImage = data.getShare_image();
            shareTitle = data.getShare_title();
            shareSubtitle = data.getShare_subtitle();
            // 商品名称
            String goodsName = data.getName();
            if (commodityName != null) {
                commodityName.setText(goodsName);
            }

            int isVipBuy = data.getIs_vip_buy();
            // 邮费描述
            String freightData = data.getFreight();
            String vipFreight = data.getVip_freight();
            String currencyUnit = data.getUnit();
            // The freight text depends on whether the regular and VIP freight parse above zero and
            // whether is_vip_buy is 1. The raw strings, not the parsed numbers, are displayed.
            // E.g. freight "10", VIP freight "0", a VIP item and unit "¥" give the freight label,
            // "¥10  vip：" and the free-shipping text. When both freights are free, only the
            // free-shipping text is shown.
            float freightVal = ClickUtil.parseFloat(freightData);
            float vipFreightVal = ClickUtil.parseFloat(vipFreight);
            String freightStr;
            if (freightVal > 0) {
                // 普通用户不包邮
                if (isVipBuy == 1) {
                    //是Vip商品
                    if (vipFreightVal > 0) {
                        // vip不包邮
                        freightStr = activity.getString(R.string.basetxt_freight79) + currencyUnit + freightData +
                                "  vip：" + currencyUnit + vipFreight;
                    } else {
                        // vip包邮
                        freightStr = activity.getString(R.string.basetxt_freight79) + currencyUnit + freightData +
                                "  vip：" + getString(R.string.basetxt_free_freight129);
                    }
                } else {
                    //非vip商品
                    freightStr = activity.getString(R.string.basetxt_freight79) + currencyUnit + freightData;
                }
            } else {
                // 普通用户包邮
                if (isVipBuy == 1) {
                    if (vipFreightVal > 0) {
                        // vip不包邮
                        freightStr = activity.getString(R.string.basetxt_freighthipping2118) + "  vip：" + currencyUnit + vipFreight;
                    } else {
                        // vip包邮
                        freightStr = activity.getString(R.string.basetxt_freighthipping2118);
                    }
                } else {
                    //非vip商品
                    freightStr = activity.getString(R.string.basetxt_freighthipping2118);
                }
            }
            // 展示
            postPrice.setText(freightStr);


            // 是否商品特惠
            String price = currencyUnit + data.getPrice();
            // For an offer (is_limit_buy not 0), the main price shows is_limit_buy_price and the
            // crossed-out view shows the regular price. Otherwise the main price is the regular
            // price and the secondary view is emptied and hidden. E.g. price 99, offer price 79
            // and unit ¥ give a main "¥79" and a crossed "¥99".
            String priceTehui = "";
            if (data.getIs_limit_buy() == 0) {
                // 不是商品特惠
                tehuiPrice.setVisibility(View.GONE);
                tehuiTagIcon.setVisibility(View.GONE);
            } else {
                tehuiPrice.setVisibility(View.VISIBLE);
                tehuiTagIcon.setVisibility(View.VISIBLE);
                priceTehui = currencyUnit + data.getPrice();
                price = currencyUnit + data.getIs_limit_buy_price();
            }

            commodityPrice.setText(price);
            tehuiPrice.setText(priceTehui);

            // The VIP price text is always set but is visible only when is_vip_buy is 1.
            String priceVip = currencyUnit + data.getVip_price();
            shopVipPrice.setText(priceVip);
            // 是否时Vip商品
            if (isVipBuy == 1) {
                priceVipTag.setVisibility(View.VISIBLE);
                shopVipPrice.setVisibility(View.VISIBLE);
            } else {
                priceVipTag.setVisibility(View.GONE);
                shopVipPrice.setVisibility(View.GONE);
            }
            // 供货商
            LibShopDetail.DataBean.SupplierBean supplierBean = data.getSupplier();
            // The supplier text is replaced only when a non-empty name is present; otherwise it
            // keeps its earlier text.
            if (supplierBean != null) {
                String supplierData = supplierBean.getName();
                if (!TextUtils.isEmpty(supplierData)) {
                    supplierData = activity.getString(R.string.basetxt_supplier812) + supplierData;
                    supplier.setText(supplierData);
                }
            }

            imageList = data.getImg_list();
            // 轮播图
            if (imageList != null && imageList.size() > 0) {
                banner.setImages(imageList);
            }
            // H5描述页
            String descH5Link = data.getH5_url();
            // A missing H5 URL becomes an empty string, which loadContent treats as HTML text and
            // loads as an empty page.
            if (TextUtils.isEmpty(descH5Link)) {
                descH5Link = "";
            }
            loadContent(descH5Link);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 设置客服消息条数
     */
    private void setKefuBadge(int count) {
        // A positive count is shown on the badge; otherwise the badge is hidden and its text reset
        // to "0". The callers here pass only 0 or 1.
        if (count > 0) {
            kefuMsgBadge.setVisibility(View.VISIBLE);
            String countData = String.valueOf(count);
            kefuMsgBadge.setText(countData);
        } else {
            kefuMsgBadge.setVisibility(View.GONE);
            kefuMsgBadge.setText("0");
        }
    }


    /**
     * 显示分享
     */
    private void showShareDialog() {
        // Each tap creates a new ShareDialog. The chosen channel type and the share fields saved
        // by bindShopDetail go to PageNavigator.startToShare, behind the same 500 ms click guard.
        ShareDialog dialog = new ShareDialog(activity);
        dialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
            @Override
            public void onShareClick(String type) {
                if (!ClickUtil.isFastClick(500)) {
                    // 调用分享
                    PageNavigator.startToShare(activity, type, sharedUrl, shareTitle, shareSubtitle, shareImage, 0);
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * JavaScript and DOM storage are on for the H5 description, file access is off, and caching is
     * disabled so each load goes to the network. Mixed-content mode exists only from Lollipop,
     * hence the SDK check.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = detailWebView.getSettings();
        settings.setAllowFileAccess(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Both clients only call the default behaviour. Setting a WebViewClient keeps link
        // navigation inside this WebView instead of handing it to another app.
        detailWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        detailWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
            }
        });
    }

    /**
     * 加载商品描述（网址或文本）
     */
    private void loadContent(String link) {
        if (detailWebView != null) {
            if (link.startsWith("http://") || link.startsWith("https://")) {
                // H5链接
                LogUtil.d("tag", "加载商品描述 content：" + link);
                detailWebView.loadUrl(link);
            } else {
                // H5文本
                String htmlContent = link.replace("\n", "<br>");
                detailWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
            }
        }
    }


    /**
     * Runs on every resume and from the empty-state refresh button. The three requests are sent
     * without waiting on each other.
     */
    private void refreshData() {
        // 加载数据
        loadDetail();
        loadCart();
        //聊天
        chatPresenter.loadUnread();
    }

    /**
     * 加载详情
     */
    private void loadDetail() {
        // Either detail callback hides the progress shown here.
        if (detailPresenter != null) {
            showProgress(activity.getString(R.string.basetxt_floading_tag1));
            detailPresenter.loadShopDetail(goodsId);
        }
    }

    /**
     * 加载购物车
     */
    private void loadCart() {
        if (cartPresenter != null) {
            cartPresenter.loadCartCount();
        }
    }

    /**
     * The back key goes through exitPage, the same path as the back icon, so the pending detail
     * request is cancelled before the page finishes. Returning true stops the default back
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitPage() {
        detailPresenter.cancelShopDetail();
        finish();
    }

    /**
     * Shows a cancelable alert with a fixed title and confirm text; addOrBuy uses it for each
     * validation failure.
     */
    private void showAlert(String msg) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle(activity.getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessage(msg);
        dialog.setPositiveText(activity.getString(R.string.basetxt_oh_i_see812));
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Banner autoplay follows visibility: it starts here and is stopped in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView's child views are removed and the WebView destroyed, and the banner is
        // stopped before super.onDestroy runs.
        if (detailWebView != null) {
            detailWebView.removeAllViews();
            detailWebView.destroy();
        }
        if (banner != null) {
            banner.stopAutoPlay();
        }
        super.onDestroy();
    }

}
