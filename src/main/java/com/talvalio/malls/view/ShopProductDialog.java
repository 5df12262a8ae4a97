/*
 * A full-screen dialog for choosing a product's SKU and quantity, which then hands the choice to
 * an OnProductConfirmListener. The constructor stores the product and SKU list and measures the
 * screen. onCreate inflates the views, fills them from the product in bindShopData, then wires
 * clicks, SKU selection, quantity steps and the buy-check request in bindListeners. The chosen
 * attrs, their display text and their stock are kept in fields: the SKU listener or the
 * single-default-SKU path writes them, and the confirm paths read them. Confirming with order type
 * "next" first runs a purchase check through GoodsRequester and reports price and freight from its
 * result; other order types report "0" for both.
 */
package com.talvalio.malls.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.view_common.CheckShopNumView;
import com.talvalio.R;
import com.talvalio.malls.adapter.SkuAdapter;
import com.talvalio.malls.presenter.GoodsRequester;
import com.melvolor.models.CheckBuyGoodsModel;
import com.melvolor.models.LibGoodsSku;
import com.melvolor.models.LibShopDetail;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 商场 选择商品规格 数量 对话框
 */

public class ShopProductDialog extends Dialog implements View.OnClickListener{

    private Context context;

    private LinearLayout rootLayout;
    private RelativeLayout bottomLayout;
    private TextView nameView;
    private TextView priceView;
    private TextView checkView;
    private RecyclerView standardList;
    private TextView numNameView;
    private TextView numLastView;
    private CheckShopNumView numView;

    private ImageView commodityIcon;

    private TextView okView;

    private SkuAdapter standardAdapter;

    /**
     * Display value of the chosen SKU, passed to the listener as the check argument, while
     * selectedAttrs goes as attrs. Both are null until a SKU is chosen or the single default SKU
     * is applied, and empty strings after a deselection.
     */
    private String selectedAttrsV;
    private String selectedAttrs;
    /**
     * Stock of the chosen SKU and the upper bound for the quantity stepper; 0 when nothing is
     * selected, which makes every add attempt fail.
     */
    private int selectedStock;
    /**
     * Read only when confirm is tapped, so it can be set any time before that; "next" sends the
     * confirmation through the buy-check request.
     */
    private String orderType;

    private LibShopDetail.DataBean shopDetail;
    private List<LibGoodsSku.DataBean> skuList;

    /**
     * The layout listener compares the screen pair with fresh measurements to detect a change, and
     * updateWindowLayout uses the window pair to size the dialog window.
     */
    private int screenWidth;
    private int screenHeight;
    private int windowWidth;
    private int windowHeight;

    private int width375;
    private int width360;
    private int height240;
    private int height255;
    private int cornerRadius;

    private GoodsRequester presenter;

    /**
     * Decides both the back key and taps on the root layout; the setCancelable override below only
     * stores the flag here, without calling the base method.
     */
    private boolean cancelable = true;
    /**
     * When true, the dialog closes right after a confirm tap has either started the buy check or
     * called the listener.
     */
    private boolean dismissOnConfirm = true;

    private OnProductConfirmListener callback;

    /**
     * amount and fee are the checked terminal price and freight for order type "next" (empty
     * strings if the check returns no data) and "0" otherwise.
     */
    public interface OnProductConfirmListener {
        void onProductConfirmed(LibShopDetail.DataBean shopDetail, String orderType, String attrs, String check, int stock,
                                String amount, String fee);
    }

    public void setOrderType(String type) {
        orderType = type;
    }

    /**
     * Only stores data and measures sizes; the views exist only after onCreate, so before the
     * first show getNum returns 0 and setNum does nothing.
     */
    public ShopProductDialog(Context context, LibShopDetail.DataBean shopDetail, List<LibGoodsSku.DataBean> skuList) {
        super(context, R.style.MallDialogbg);
        this.context = context;
        this.shopDetail = shopDetail;
        this.skuList = skuList;
        initSizes(context);
    }

    private void initSizes(Context context) {
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        windowWidth = ScreenUtils.getWindowWidth(context);
        windowHeight = ScreenUtils.getWindowHeight(context);

        width375 = DensityUtils.dpToPx(context, 375);
        width360 = DensityUtils.dpToPx(context, 360);
        height240 = DensityUtils.dpToPx(context, 240);
        height255 = DensityUtils.dpToPx(context, 255);

        cornerRadius = DensityUtils.dpToPx(context, 4);
    }

    // 设置窗口类型并全屏显示
    private void setupWindow() {
        // Below KitKat the default window type and flags are kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        Window window = getWindow();
        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.dialog_shop_product_c);
        presenter = new GoodsRequester();

        rootLayout = (LinearLayout) findViewById(R.id.ll_content_root);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_btm);
        nameView = (TextView) findViewById(R.id.tv_commodity_name);
        priceView = (TextView) findViewById(R.id.tv_commodity_price);
        checkView = (TextView) findViewById(R.id.tv_commodity_check);
        standardList = (RecyclerView) findViewById(R.id.rv_commodity_standard);
        numNameView = (TextView) findViewById(R.id.tv_num_name);
        numLastView = (TextView) findViewById(R.id.tv_num_last);
        numView = (CheckShopNumView) findViewById(R.id.mall_csnv);
        commodityIcon = (ImageView) findViewById(R.id.iv_mall_commdity_icon);
        okView = (TextView) findViewById(R.id.tv_ok);

        // Starts enabled; bindShopData may disable it straight away when the only SKU is out of
        // stock.
        okView.setEnabled(true);
        okView.setText(context.getString(R.string.basetxt_sure_tag));


        standardList.setLayoutManager(new LinearLayoutManager(context));
        standardAdapter = new SkuAdapter(context);
        standardList.setAdapter(standardAdapter);

        // Data binding comes before listener wiring, so the single default SKU sets the selection
        // fields directly rather than through the SKU listener.
        bindShopData();
        bindListeners();

        // 监听布局变化，屏幕尺寸改变时更新窗口和内容大小
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = ScreenUtils.getScreenWidth(context);
                int height = ScreenUtils.getScreenHeight(context);
                final int window_width = ScreenUtils.getWindowWidth(context);
                final int window_height = ScreenUtils.getWindowHeight(context);

                // Only a change in screen size starts a resize; the window sizes are refreshed
                // along with it but cannot start one on their own.
                if (screenWidth != width || screenHeight != height) {
                    screenWidth = width;
                    screenHeight = height;
                    windowWidth = window_width;
                    windowHeight = window_height;
                    // Posted to run after the current layout pass, because it changes layout
                    // params of the view whose layout change is being reported.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            updateWindowLayout();
                            updateRootLayoutSize();
                        }
                    });
                }
            }
        });
        // Sizes the root to the full screen once at creation, so taps outside the bottom area land
        // on the root; later changes come through the listener above.
        updateRootLayoutSize();
    }

    /** 更新内容根视图的宽高 */
    private void updateRootLayoutSize() {
        ViewGroup.LayoutParams lp = rootLayout.getLayoutParams();
        lp.width = screenWidth;
        lp.height = screenHeight;
        rootLayout.setLayoutParams(lp);
    }


    private void bindListeners() {
        rootLayout.setOnClickListener(this);
        okView.setOnClickListener(this);

        presenter.setCheckBuyListener(new GoodsRequester.CheckBuyListener() {
            @Override
            public void onSuccess(CheckBuyGoodsModel.DataBean result) {
                // When the check returns no data, the confirmation is still sent, with empty
                // amount and fee.
                String amount = "";
                String fee = "";
                if (result != null) {
                    amount = result.getTerminal_price();
                    fee = result.getTerminal_freight();
                }
                if (callback != null) {
                    callback.onProductConfirmed(shopDetail, orderType, selectedAttrs, selectedAttrsV, selectedStock, amount, fee);
                }
            }

            @Override
            public void onError(String msg) {
                // A failed check only shows a toast; the listener is not called.
                ToastUtils.showError(msg);
            }
        });

        standardAdapter.setOnSkuSelectListener(new SkuAdapter.SkuSelectListener() {
            @Override
            public void onSkuSelected(LibGoodsSku.DataBean selectItem) {
                // A null item means the user cleared the selection.
                if (selectItem != null) {
                    int stock = selectItem.getStock();
                    String check = selectItem.getAttrsV();
                    String checkV = context.getString(R.string.have_check) + " " + check;
                    checkView.setText(checkV);

                    selectedAttrsV = check;
                    selectedAttrs = selectItem.getAttrs();
                    selectedStock = stock;

                    // Lowers the current quantity to the new stock, e.g. 5 chosen and a SKU with
                    // stock 3 gives 3, or stock 0 gives 0.
                    if (numView.getValue() > selectedStock) {
                        numView.setValue(selectedStock);
                    }

                    if (stock > 0) {
                        okView.setEnabled(true);
                        okView.setText(context.getString(R.string.basetxt_sure_tag));
                    } else {
                        okView.setEnabled(false);
                        okView.setText(context.getString(R.string.basetxt_temporaishment3830));
                    }
                } else {
                    // Only the selection fields and label are reset; the confirm button keeps the
                    // state left by the previous selection.
                    selectedAttrsV = "";
                    selectedAttrs = "";
                    selectedStock = 0;

                    String checkN = context.getString(R.string.select_shop_type);
                    checkView.setText(checkN);
                }
            }
        });

        numView.setActionListener(new CheckShopNumView.ActionListener() {
            @Override
            public void onAdd(int num) {
                // The stepper passes its current value and this listener does the increment,
                // refusing it past stock: with stock 3 and value 3, 4 > 3 shows a toast and
                // disables the add button.
                int newNum = num + 1;
                if (newNum > selectedStock) {
                    ToastUtils.showToast(context.getString(R.string.basetxt_purchasuantity3633));
                    numView.setAddBtnEnabledStatus(false);
                } else {
                    numView.setValue(newNum);
                }
            }

            @Override
            public void onReduce(int num) {
                // Decrements by one; this listener applies no lower bound of its own.
                numView.setValue(num - 1);
            }

            @Override
            public void onValueChanged(int num) {
            }
        });

        // 拦截底部区域的点击，避免触发根布局的关闭
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void bindShopData() {
        if (shopDetail != null) {
            String unit = shopDetail.getUnit();
            String vipPrice = shopDetail.getVip_price();
            String price = shopDetail.getPrice();
            String priceStr;
            // The VIP price is shown only if the product allows VIP buying and the user has VIP.
            // When limit-buy is on as well, the lower of the two prices is shown, e.g. VIP 12
            // against price 10 shows 10. Every other case shows the regular price.
            if (shopDetail.getIs_vip_buy() == 1) {
                //会员显示会员价格
                if (UiUtils.hasVip()) {
                    if (shopDetail.getIs_limit_buy() == 0) {
                        priceStr = unit + vipPrice;
                    } else {
                        if (ClickUtil.parsePrice(vipPrice) > ClickUtil.parsePrice(price)) {
                            //会员价高于原价时显示原价
                            priceStr = unit + price;
                        } else {
                            priceStr = unit + vipPrice;
                        }
                    }
                } else {
                    //不是会员显示原价
                    priceStr = unit + price;
                }
            } else {
                //设置显示 原价格
                priceStr = unit + price;
            }
            priceView.setText(priceStr);
            String name = shopDetail.getName();
            nameView.setText(name);
            String charm = shopDetail.getImg_url();
            // Loads the product image with all corners rounded by 4 dp and a placeholder while
            // loading.
            ImageLoadUtils.loadCroppedRounded(context, commodityIcon, charm, cornerRadius, RoundedCornersTransformation.CornerType.ALL, 300, R.drawable.zhanwei_fang);
        }

        // Three cases. With no SKUs, the selector is hidden. With exactly one SKU whose value
        // equals the default label, that SKU is applied and the selector hidden. Otherwise the
        // list is shown and the user must pick.
        if (skuList != null && skuList.size() > 0) {
            if (skuList.size() == 1) {
                LibGoodsSku.DataBean commoditySkuItem = skuList.get(0);
                int stock = commoditySkuItem.getStock();
                String check = commoditySkuItem.getAttrsV();

                // The only SKU is the default one, so there is nothing to choose: it is selected
                // directly and the confirm button follows its stock.
                if (ClickUtil.isEqual(context.getString(R.string.basetxt_default76), check)) {
                    checkView.setVisibility(View.GONE);
                    standardList.setVisibility(View.GONE);
                    standardAdapter.setSkus((List) null);

                    selectedAttrsV = check;
                    selectedAttrs = commoditySkuItem.getAttrs();
                    String url = commoditySkuItem.getCover_url();
                    // A non-empty SKU cover replaces the product image loaded above; an empty one
                    // leaves it.
                    loadCoverImage(url);
                    selectedStock = stock;
                    LogUtil.log("tag", "商品 stock:" + stock + "type:" + orderType);
                    if (stock > 0) {
                        okView.setEnabled(true);
                        okView.setText(context.getString(R.string.basetxt_sure_tag));
                    } else {
                        okView.setEnabled(false);
                        okView.setText(context.getString(R.string.basetxt_temporaishment3830));
                        LogUtil.log("tag", "商品 stock:" + okView.getText().toString());
                    }
                } else {
                    checkView.setVisibility(View.VISIBLE);
                    standardList.setVisibility(View.VISIBLE);
                    standardAdapter.setSkus(skuList);
                }
            } else {
                checkView.setVisibility(View.VISIBLE);
                standardList.setVisibility(View.VISIBLE);
                standardAdapter.setSkus(skuList);
            }
        } else {
            checkView.setVisibility(View.GONE);
            standardList.setVisibility(View.GONE);
            standardAdapter.setSkus((List) null);
        }
    }

    private void loadCoverImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoadUtils.loadCroppedRounded(context, commodityIcon, url, cornerRadius, RoundedCornersTransformation.CornerType.ALL, 300, R.drawable.zhanwei_fang);
        }
    }

    /**
     * Returns 0 before onCreate has created the stepper.
     */
    public int getNum() {
        return numView != null ? numView.getValue() : 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The base key handling is bypassed for the back key; the dialog closes only when the
        // cancelable field is true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable) {
                closeDialog();
            }

            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * show() creates the window and runs onCreate, so the window size can only be applied after
     * it; any exception from either step is printed and swallowed.
     */
    public void showDialog() {
        try {
            show();
            updateWindowLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更新窗口大小
    private void updateWindowLayout() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = windowWidth;
            layoutParams.height = windowHeight;
            // Fills the window size measured earlier and pins the dialog to the top, so it covers
            // the screen from the top edge.
            layoutParams.gravity = Gravity.TOP;  //将对话框放在屏幕的顶部
            window.setAttributes(layoutParams);
        }
    }

    public void closeDialog() {
        dismiss();
    }

    @Override
    public void setCancelable(boolean flag) {
        this.cancelable = flag;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil.isFastClick(500) flags are dropped for both the confirm button and
        // the root.
        if (!ClickUtil.isFastClick(500)) {
            if (v == okView) {
                // Sends the product id and the current quantity; the listener is called later from
                // the check's onSuccess, with the selection fields as they are at that time.
                if (ClickUtil.isEqual(orderType, "next")) {
                    presenter.checkBuyGoods(String.valueOf(shopDetail.getId()), String.valueOf(this.numView.getValue()));
                } else {
                    if (callback != null) {
                        // Other order types skip the check and report "0" for amount and fee.
                        callback.onProductConfirmed(shopDetail, orderType, selectedAttrs, selectedAttrsV, selectedStock, "0", "0");
                    }
                }

                if (dismissOnConfirm) {
                    closeDialog();
                }
            } else if (v == rootLayout) {
                // Tapping the backdrop closes the dialog only when cancelable; taps in the bottom
                // area are caught by its own empty listener.
                if (cancelable) {
                    closeDialog();
                }
            }
        }
    }

    /**
     * Does nothing before onCreate and does not clamp the value to the selected stock.
     */
    public void setNum(int num) {
        if (numView != null) {
            numView.setValue(num);
        }
    }

    /**
     * A null or unset listener means confirmations are dropped without notice.
     */
    public void setCallback(OnProductConfirmListener callback) {
        this.callback = callback;
    }
}
