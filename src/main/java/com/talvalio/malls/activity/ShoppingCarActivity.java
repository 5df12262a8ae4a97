/*
 * Runs the shopping cart screen. CartPresenter loads the cart and changes item quantities, and
 * ShoppingCartAdapter2 shows the items, tracks which are checked and updates the check-all icon,
 * total price text and settlement button it is given. A refresh starts every time the activity
 * becomes visible. Its result fills the adapter and shows the Edit toggle only when there are
 * purchasable items. Quantity changes and deletions go through the same updateCartItemAmount call,
 * and a deletion is a request with amount 0 and no view holder. A confirm dialog carries the
 * deletion's item data as a dash-joined tag until the user confirms.
 */
package com.talvalio.malls.activity;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.StatUtils;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.LiveRootVisibilityHelper;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.dorlelor.views.view_dialog.ConfirmDialog;
import com.talvalio.R;
import com.talvalio.malls.AddressNavigator;
import com.talvalio.malls.adapter.ShoppingCartAdapter;
import com.talvalio.malls.adapter.ShoppingCartAdapter2;
import com.talvalio.malls.presenter.CartPresenter;
import com.melvolor.models.LibShoppingCarList;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShoppingCarActivity extends BaseNActivity implements View.OnClickListener {

    private int titleBarHeight;
    private int bottomBarHeight;
    private CartPresenter cartPresenter;
    private Context context;
    //列表适配器
    private ShoppingCartAdapter2 cartAdapter;
    //编辑模式
    private boolean editMode;

    //最外层根布局
    private RelativeLayout rootLayout;
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    //标题栏文本
    private TextView titleText;
    //列表组件
    private RefreshRootLayout refreshLayout;
    private RecyclerView goodsList;
    //底栏布局
    private RelativeLayout bottomBar;
    private LinearLayout checkAllLayout;//全部选中布局
    private ImageView checkAllIcon;//全部选中图标
    private TextView checkAllText;//全部选中文本
    private TextView settlementButton;//结算按钮
    private TextView totalPriceText;//总价格

    private LinearLayout totalPriceLayout;
    private TextView freightText;//运费文本
    //删除dialog
    private ConfirmDialog deleteDialog;

    //软键盘组件
    private LiveRootVisibilityHelper keyboardWatcher;

    @Override
    public void initParams() {
        titleBarHeight = DensityUtils.dp2px(this, 75.0F);
        bottomBarHeight = DensityUtils.dp2px(this, 61.0F);
        context = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_car;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    /**
     * Creates the presenter, adapter and dialog that initData2 registers listeners on, so this
     * must have run before initData2.
     */
    @Override
    public void initView() {
        cartPresenter = new CartPresenter();
        //最外层根布局
        rootLayout = (RelativeLayout) findViewById(R.id.activity_shopping_car);
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        //列表组件
        refreshLayout = (RefreshRootLayout) findViewById(R.id.rrl_goods);
        goodsList = (RecyclerView) findViewById(R.id.rv_goods);
        //底栏布局
        bottomBar = (RelativeLayout) findViewById(R.id.rl_btm_c);
        checkAllLayout = (LinearLayout) findViewById(R.id.ll_all_check);
        checkAllIcon = (ImageView) findViewById(R.id.iv_check_all);
        checkAllText = (TextView) findViewById(R.id.tv_check_all);
        //结算按钮
        settlementButton = (TextView) findViewById(R.id.tv_settlement);
        //总价格
        totalPriceText = (TextView) findViewById(R.id.tv_total_price);
        totalPriceLayout = (LinearLayout) findViewById(R.id.ll_total_p);
        freightText = (TextView) findViewById(R.id.tv_freight);
        //默认总价0
        String priceTex = context.getString(R.string.basetxt_total57) +
                context.getString(R.string.basetxt_rmb33) + "0.00";
        // Shows the total label, currency label and "0.00" until the adapter computes a real
        // total.
        totalPriceText.setText(priceTex);

        //列表获取焦点
        goodsList.setFocusable(true);
        // The list can take focus so that it can pull focus back when the keyboard appears; see
        // keyboardListener.
        goodsList.setFocusableInTouchMode(true);
        //停用上拉加载
        refreshLayout.setPullLoadEnable(false);

        //页面样式绑定
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText,
                getString(R.string.basetxt_shopping_cart139),
                rightText, getString(R.string.basetxt_edit46),
                rightIcon, 0, statusBarView, AppState.globalIntD);
        // The Edit text stays hidden until a loaded cart contains at least one purchasable item.
        rightText.setVisibility(View.INVISIBLE);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleLayout.setBackgroundColor(UiUtils.defaultColor);
        //列表
        goodsList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps these three bottom-bar views itself, so selection changes inside the
        // list can update them without calling back here.
        cartAdapter = new ShoppingCartAdapter2(this, checkAllIcon, totalPriceText, settlementButton);
        goodsList.setAdapter(cartAdapter);
        goodsList.setVisibility(View.VISIBLE);
        //结算
        settlementButton.setEnabled(false);
        //关闭上拉加载
        refreshLayout.setPullLoadEnable(false);
        //删除
        deleteDialog = new ConfirmDialog(this);
    }

    @Override
    public void initListener() {

    }

    /**
     * Registers every click, refresh, adapter, presenter and dialog callback on objects made in
     * initView.
     */
    @Override
    public void initData2() {
        //设置返回
        leftIcon.setOnClickListener(this);
        //设置编辑
        rightText.setOnClickListener(this);
        //设置全选点击
        checkAllLayout.setOnClickListener(this);
        //设置结算点击
        settlementButton.setOnClickListener(this);

        //初始化键盘visibility分发帮助类
        keyboardWatcher = new LiveRootVisibilityHelper(rootLayout);
        //设置键盘状态监听
        keyboardWatcher.setListener(keyboardListener);
        //下拉刷新
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                if (cartPresenter != null) {
                    // The cart is loaded only by pull-to-refresh or beginRefresh. Load-more is
                    // disabled and its callback does nothing.
                    cartPresenter.loadCartList();
                }
            }

            @Override
            public void onLoadMore() {
            }
        });
        //设置列表操作监听
        cartAdapter.setListener(new ShoppingCartAdapter2.ShoppingCartListener() {
            // Opens the goods page using the cart item's id and the "ShoppingCar" key.
            @Override
            public void onItemClick(int position, LibShoppingCarList.DataBean bean) {
                //跳转
                AddressNavigator.navigate(context,"ShoppingCar",String.valueOf(bean.getId()),0);
            }

            @Override
            public void onItemCheckChanged(int position, boolean isChecked) {
                //切换商品选中状态
                cartAdapter.setItemChecked(position, isChecked);
                // Runs after every single-item check change and after the check-all toggle in
                // onClick.
                cartAdapter.removeSelected();
            }

            @Override
            public void onItemSkuAction(int position, int goodsId, String skuName1, String skuName2) {
                //删除
                deleteDialog.setContent(getString(R.string.basetxt_are_youproduct4330));
                // A blank SKU name becomes a single space so the tag always has three
                // dash-separated parts. For example, id 12 with names "Red" and "" gives "12-Red-
                // ", which splits into three parts. "12-Red-" would split into only two, because
                // trailing empty strings are dropped.
                skuName1 = TextUtils.isEmpty(skuName1) ? " " : skuName1;
                skuName2 = TextUtils.isEmpty(skuName2) ? " " : skuName2;
                // The tag is returned to onConfirm, which rebuilds the delete request from it.
                deleteDialog.setExtra(goodsId + "-" + skuName1 + "-" + skuName2);
                deleteDialog.showDialog();
            }

            @Override
            public void onItemAction(int position, int id, int amount, ShoppingCartAdapter.CartViewHolder holder, String skuName1, String skuName2) {//添加数量
                // Sends the displayed amount plus one to the server. The view holder is passed
                // along so the reply can update that row.
                amount += 1;
                if (amount > Integer.MAX_VALUE) {
                    amount = Integer.MAX_VALUE;
                    ToastUtils.show(getString(R.string.buy_shop_maxinum) + " " + Integer.MAX_VALUE);
                }
                if (cartPresenter != null) {
                    cartPresenter.updateCartItemAmount(String.valueOf(id), String.valueOf(amount),
                            position, holder, skuName1, skuName2);
                }
            }

            @Override
            public void onItemIncrease(int position, int id, int amount, ShoppingCartAdapter.CartViewHolder holder, String skuName1, String skuName2) {//减少数量
                // Sends the displayed amount minus one, never going below 1. From 1 it stays at 1
                // and shows the minimum-quantity toast.
                amount -= 1;
                if (amount < 1) {
                    amount = 1;
                    ToastUtils.show(getString(R.string.buy_shop_mininum) + " 1");
                }
                if (cartPresenter != null) {
                    cartPresenter.updateCartItemAmount(String.valueOf(id), String.valueOf(amount),
                            position, holder, skuName1, skuName2);
                }
            }

            @Override
            public void onItemDecrease(int position, int id, int amount, ShoppingCartAdapter.CartViewHolder holder, String skuName1, String skuName2) {//直接输入数量
                // Receives an amount typed by the user and sends it as is, raised to 1 if lower.
                // So 0 or a negative value becomes 1 and does not delete the item.
                if (amount > Integer.MAX_VALUE) {
                    amount = Integer.MAX_VALUE;
                    ToastUtils.show(getString(R.string.buy_shop_maxinum) + " " + Integer.MAX_VALUE);
                }
                if (amount < 1) {
                    amount = 1;
                    ToastUtils.show(getString(R.string.buy_shop_mininum) + " 1");
                }
                if (cartPresenter != null) {
                    cartPresenter.updateCartItemAmount(String.valueOf(id), String.valueOf(amount),
                            position, holder, skuName1, skuName2);
                }
            }

            @Override
            public void onEmptyAction() {
                if (!ClickUtil.isFastClick(500)) {
                    // CLEAR_TOP with SINGLE_TOP returns to an existing shop-home instance on the
                    // back stack instead of stacking a new one. This cart screen is then closed.
                    ARouter.getInstance().build("/jduo/MainShop").withFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .navigation(context);
                    finish();
                }
            }
        });
        //设置数据回调
        cartPresenter.setCartListListener(new CartPresenter.CartListCallback() {
            @Override
            public void onCartList(List<LibShoppingCarList.DataBean> datas) {
                // After each successful load the toggle shows "Edit" again.
                refreshLayout.finishRefresh();
                rightText.setText(getString(R.string.basetxt_edit46));
                //刷新列表
                cartAdapter.setItems(datas);
                // Visibility depends on the purchasable items the adapter reports, not on the raw
                // list, so a cart with no purchasable items hides Edit.
                List<LibShoppingCarList.DataBean> purchasableItems = cartAdapter.getPurchasableItems();
                rightText.setVisibility(purchasableItems != null && purchasableItems.size() > 0 ?
                        View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onMessage(String msg) {
                refreshLayout.finishRefresh();
                ToastUtils.show(msg);
                // On failure the list is cleared and Edit is hidden, so nothing stale can be
                // selected or settled.
                cartAdapter.setItems((List<LibShoppingCarList.DataBean>) null);
                rightText.setVisibility(View.INVISIBLE);
                rightText.setText(getString(R.string.basetxt_edit46));
            }
        });
        //设置item数据回调
        cartPresenter.setItemListener(new CartPresenter.CartItemCallback() {
            @Override
            public void onAmountUpdated(int cart_amount, int position, ShoppingCartAdapter.CartViewHolder holder) {
                LogUtil.log("tag","购物车商品重置成功 cart_amount："+cart_amount+"  position:"+position+"  holder:"+holder);
                // A returned amount of 0 means the item is gone, so the whole cart is reloaded;
                // the refresh is posted to the UI thread. Any other value updates only that row.
                if(cart_amount == 0){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.beginRefresh();
                        }
                    });
                }else {
                    cartAdapter.updateItemCount(position, cart_amount, holder);
                }
            }

            @Override
            public void onAmountError(String msg, int position, ShoppingCartAdapter.CartViewHolder holder) {
                // A null holder marks the request as a deletion from onConfirm, which gets the
                // delete-failed text. A holder means a quantity change, which gets the
                // quantity-failed text.
                String errorText = getString(R.string.basetxt_delete__failed2518);
                if (holder != null) {
                    errorText = getString(R.string.basetxt_failed_uantity2518);
                    // Passes -1 with the holder so the adapter updates that row after the failed
                    // change. The server message, when present, is added on a new line.
                    cartAdapter.updateItemCount(position, -1, holder);
                }
                ToastUtils.show(!TextUtils.isEmpty(msg) ? errorText + "\n" + msg : errorText);
            }
        });
        deleteDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String tag) {
                if (!TextUtils.isEmpty(tag) && cartPresenter != null) {
                    // The tag has the form id-sku1-sku2, as built in onItemSkuAction. Any split
                    // result other than exactly three parts sends nothing.
                    String[] ids = tag.split("-");
                    LogUtil.log("tag","删除商品："+tag+"  "+ids.length);
                    if (ids.length == 3) {
                        // A deletion is a quantity update to 0 with position 0 and a null holder.
                        // onAmountUpdated and onAmountError rely on that null holder.
                        cartPresenter.updateCartItemAmount(ids[0], String.valueOf(0), 0, null, ids[1], ids[2]);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 键盘状态回调
     */
    private LiveRootVisibilityHelper.LiveRootVisibilityListener keyboardListener = new LiveRootVisibilityHelper.LiveRootVisibilityListener() {
        @Override
        public void onKeyboardShown(int heightDiff) {
            // Moves focus onto the list when the keyboard opens; the list was made focusable in
            // initView.
            if (goodsList != null) {
                goodsList.requestFocus();
            }
        }

        public void onKeyboardHeightChanged(int keyboardHeight) {

        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        //启动刷新
        if (refreshLayout != null) {
            // Reloads on every start, not only the first, so the cart is fresh when the user comes
            // back from another screen.
            refreshLayout.beginRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtil.isFastClick(500)) {
            if (v == leftIcon) {
                hideKeyboard();
                finish();
            } else if (v == rightText) {
                hideKeyboard();
                //编辑
                if (editMode) {
                    // Edit and Complete alternate on the toggle, and the adapter's checked state
                    // follows editMode.
                    editMode = false;
                    rightText.setText(getString(R.string.basetxt_edit46));
                } else {
                    editMode = true;
                    rightText.setText(getString(R.string.basetxt_complete6));
                }
                //切换编辑模式
                if (cartAdapter != null) {
                    // Entering edit mode checks every item, and leaving it unchecks them all.
                    cartAdapter.setAllChecked(editMode);
                }
            } else if (v == checkAllLayout) {
                //全选
                if (cartAdapter != null) {
                    //切换全选状态
                    cartAdapter.setAllSelectedState(checkAllIcon.isSelected());
                    // The icon's current selected state is passed to setAllSelectedState, and the
                    // same removeSelected follow-up used for single-item toggles runs next.
                    cartAdapter.removeSelected();
                }
            } else if (v == settlementButton) {
                //结算
                ArrayList<LibShoppingCarList.DataBean> datas = cartAdapter.getSelectedItems();
                //总价
                float totalPrice = cartAdapter.getTotalPrice();
                //优惠总价
                float savePrice = cartAdapter.getSavedPrice();
                // Settlement needs at least one selected item. The adapter's total and saved price
                // are passed to the checkout screen with the "sca" key; with no selection only a
                // toast is shown.
                if(datas != null && datas.size() > 0){
                    AddressNavigator.navigate(context,"sca",datas,totalPrice,savePrice,0);
                }else{
                    ToastUtils.show(getString(R.string.basetxt_no_commted_yet3721));
                }
            }
        }
    }

    /**
     * 关闭键盘
     */
    private void hideKeyboard() {
        //关闭键盘
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // Hiding the keyboard needs a window token from the focused view. If no view has focus,
        // nothing is done.
        if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with endPage in onPause, so each visible period of the cart page is reported
        // once.
        StatUtils.startPage("shoppingcart_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatUtils.endPage("shoppingcart_page");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the keyboard listener so it no longer refers to this destroyed activity's views.
        if (keyboardWatcher != null) {
            keyboardWatcher.setListener(null);
        }
        // A dialog still showing when the activity is destroyed is dismissed so its window is not
        // left attached.
        if(deleteDialog != null && deleteDialog.isShowing()){
            deleteDialog.dismiss();
        }
    }
}
