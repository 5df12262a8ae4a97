/*
 * Shows the order confirmation screen: the cart goods passed in the Intent fill a list and the
 * price totals, and the default shipping address is fetched again on every resume. initView relies
 * on initParams having already read goodsList, and initData2 wires the presenter callbacks and
 * click listeners to views that initView found. The order can only be submitted once setAddress
 * with state 0 has set addressId. Submitting turns the goods into MallGoodsList items, serialises
 * them to JSON with Gson and sends them through OrderRequester with the address id and the message
 * text. A successful order opens the pay screen with the order number and the summed total, then
 * closes this screen.
 */
package com.talvalio.malls.activity;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.models.MallGoodsList;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.StatUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.TitleLayout;
import com.dorlelor.views.view_dialog.ConfirmDialog;
import com.talvalio.R;
import com.talvalio.malls.AddressNavigator;
import com.talvalio.malls.adapter.CommodityAdapter;
import com.talvalio.malls.presenter.AddressPresenter;
import com.talvalio.malls.presenter.OrderRequester;
import com.google.gson.Gson;
import com.melvolor.models.AddressDefaultModel;
import com.melvolor.models.LibAddShopOrder;
import com.melvolor.models.LibShoppingCarList;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单详情
 */

public class CommodityOrderActivity extends BaseNActivity {

    private Context context;
    private TitleLayout titleLayout;
    private LinearLayout contentLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout addressEmptyLayout;
    private ImageView addAddressIcon;
    private TextView addAddressText;
    private LinearLayout addressInfoLayout;
    private ImageView addressTagIcon;
    private TextView userName;
    private TextView userPhone;
    private TextView userAddress;
    private TextView commodityInfoTitle;

    private RecyclerView goodsRecycler;
    private CommodityAdapter adapter;

    private RelativeLayout peisongLayout;//配送方式
    private TextView peisongTitle;
    private TextView peisongContent;
    private RelativeLayout liuyanLayout;//留言区
    private TextView liuyanTitle;
    private EditText liuyanContent;

    private RelativeLayout commodityPriceLayout;
    private TextView commodityPriceName;
    private TextView commodityPrice;//商品总金额
    private RelativeLayout freightPriceLayout;
    private TextView freightPriceName;
    private TextView freightPrice;//运费总金额

    private RelativeLayout bottomLayout;
    private TextView postOrderButton;
    private TextView totalPriceText;

    /**
     * Id of the chosen shipping address, as a string. Null or empty means no address is chosen,
     * and the submit button then refuses to send. Only setAddress writes it.
     */
    private String addressId;
    /**
     * Cart items from the "goods" extra. It stays null when the Intent or the extra is absent,
     * which leaves the price texts untouched and blocks submission.
     */
    private List<LibShoppingCarList.DataBean> goodsList;
    /**
     * Read from the sPrice and sFreight extras, defaulting to 0. The totals on screen are computed
     * by the adapter instead.
     */
    private float goodsPrice;
    private float freight;
    private String orderId;
    private String fromPage;
    /**
     * At most one restriction dialog is kept. showErrorDialog dismisses the previous one before
     * making a new one, and onDestroy dismisses the last one.
     */
    private ConfirmDialog errorDialog;

    /**
     * Serialises the goods list into the JSON string passed to addOrder.
     */
    private Gson gson = new Gson();
    private OrderRequester orderPresenter;
    private AddressPresenter addressPresenter;

    @Override
    public void initParams() {
        context = this;
        Intent intent = getIntent();
        // Without an Intent every field keeps its default: goodsList null, both prices 0, the
        // strings null.
        if (intent != null) {
            fromPage = intent.getStringExtra("from");
            orderId = intent.getStringExtra("orederId");
            // Expects a Serializable List of cart DataBean items. The element type is not checked
            // at this cast.
            goodsList = (List<LibShoppingCarList.DataBean>) intent.getSerializableExtra("goods");
            goodsPrice = intent.getFloatExtra("sPrice", 0);
            freight = intent.getFloatExtra("sFreight", 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_commodity_order;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        // Both presenters must exist before initData2 attaches their callbacks and before onResume
        // asks for the default address.
        addressPresenter = new AddressPresenter();
        orderPresenter = new OrderRequester();

        titleLayout = findViewById(R.id.tl_title);
        titleLayout.setTitleContent("", R.drawable.fanhuijiantou, context.getString(R.string.confirm_order),
                "", 0);
        contentLayout = findViewById(R.id.ll_content);
        addressLayout = findViewById(R.id.rl_address);
        addressEmptyLayout = findViewById(R.id.rl_address_nomal);
        addAddressIcon = findViewById(R.id.iv_add_tag);
        addAddressText = findViewById(R.id.tv_user_add);
        addressInfoLayout = findViewById(R.id.rl_address_info);
        addressTagIcon = findViewById(R.id.iv_tag);
        userName = findViewById(R.id.tv_user_name);
        userPhone = findViewById(R.id.tv_user_phone);
        userAddress = findViewById(R.id.tv_user_address);
        commodityInfoTitle = findViewById(R.id.tv_commodity_info_title);

        goodsRecycler = findViewById(R.id.rv_commodity);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        goodsRecycler.setLayoutManager(manager);
        // The adapter holds the goods and also computes the goods and freight totals read in
        // setImmersiveStatusBar.
        adapter = new CommodityAdapter(this);
        goodsRecycler.setAdapter(adapter);

        peisongLayout = findViewById(R.id.rl_peisong_type);
        // The delivery method row is always hidden on this screen.
        peisongLayout.setVisibility(View.GONE);
        peisongTitle = findViewById(R.id.tv_peisong_title);
        peisongContent = findViewById(R.id.tv_peisong_content);
        liuyanLayout = findViewById(R.id.rl_liuyan_type);
        liuyanTitle = findViewById(R.id.tv_liuyan_title);
        liuyanContent = findViewById(R.id.et_liuyan_content);
        commodityPriceLayout = findViewById(R.id.rl_commodity_t_price);
        commodityPriceName = findViewById(R.id.tv_commodity_t_price_name);
        commodityPrice = findViewById(R.id.tv_commodity_t_price);
        freightPriceLayout = findViewById(R.id.rl_yunfei_t_price);
        freightPriceName = findViewById(R.id.tv_yunfei_t_price_name);
        freightPrice = findViewById(R.id.tv_yunfei_t_price);
        bottomLayout = findViewById(R.id.ll_btm);
        postOrderButton = findViewById(R.id.tv_post_order);
        totalPriceText = findViewById(R.id.tv_price_order);

        // Starts in the no-address state; setAddress switches to the info panel once a default
        // address arrives.
        addressEmptyLayout.setVisibility(View.VISIBLE);
        addressInfoLayout.setVisibility(View.GONE);

        // Fills the list and the price texts, so it must run after adapter and the three price
        // TextViews are assigned above.
        setImmersiveStatusBar();
    }

    @Override
    public void initListener() {

    }

    private void setImmersiveStatusBar() {
        // With a null goodsList the price texts keep whatever the layout shows.
        if (goodsList != null) {
            adapter.setData(goodsList);

            String rmb = context.getString(R.string.basetxt_rmb32);
            // Totals come from the adapter's data, not from the sPrice/sFreight extras. Example:
            // goods 99.0 and freight 10.0 show as the currency prefix followed by 99.0, 10.0 and
            // 109.0.
            float total = adapter.getGoodsTotalPrice();
            float freigGoods = adapter.getFreightTotal();
            String goodsPriceText = rmb + String.valueOf(total);
            String freightText = rmb + String.valueOf(freigGoods);
            String totalMoney = rmb + String.valueOf(total + freigGoods);

            commodityPrice.setText(goodsPriceText);
            freightPrice.setText(freightText);
            totalPriceText.setText(totalMoney);
        }
    }

    @Override
    public void initData2() {
        titleLayout.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult(0);
            }
        });
        // Each outcome hides the progress that the submit button showed.
        orderPresenter.setAddOrderListener(new OrderRequester.AddOrderListener() {
            @Override
            public void onSuccess(LibAddShopOrder.DataBean dataBean) {
                hideProgress();
                // The server sends both amounts as strings that ClickUtil.toFloat converts. If
                // they convert to 10.0 freight and 99.5 money, the pay screen receives 109.5.
                float totalPrice = ClickUtil.toFloat(dataBean.getTotal_freight()) + ClickUtil.toFloat(dataBean.getTotal_money());
                AddressNavigator.navigateToPay(context, "coa", dataBean.getOrder_no(), totalPrice, dataBean.getCheckstand_title(), 0);
                // Closes this screen once the order exists, so the pay screen stands in its place.
                finishWithResult(0);
            }

            @Override
            public void onError(String message) {
                hideProgress();
                ToastUtils.show(message);
            }

            @Override
            public void onRestricted(String message) {
                hideProgress();
                showErrorDialog(message);
            }
        });
        addressPresenter.setDefaultAddressCallback(new AddressPresenter.AddressDefaultCallback() {
            @Override
            public void onDefaultAddress(AddressDefaultModel.DataBean data) {
                hideProgress();
                // A null address changes nothing, so any address set earlier stays selected.
                if (data != null) {
                    setAddress(0, data);
                }
            }

            @Override
            public void onMessage(String msg) {
                hideProgress();
                // Any non-zero state clears addressId and shows the empty panel, so a failed
                // lookup blocks submission.
                setAddress(2, null);
                ToastUtils.show(msg);
            }
        });

        postOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the address first, then the goods. A failed check shows a toast and sends
                // nothing.
                if (TextUtils.isEmpty(addressId)) {
                    ToastUtils.show(context.getString(R.string.basetxt_please_address3021));
                    return;
                }

                if (goodsList == null) {
                    ToastUtils.show(context.getString(R.string.basetxt_no_commty_data1715));
                    return;
                }

                //订单的json
                List<MallGoodsList> validGoods = new ArrayList<>();
                // Null entries are skipped; each other item maps its id, parsed amount and sku.
                // Example: three items with one null give two entries.
                for (int i = 0; i < goodsList.size(); i++) {
                    MallGoodsList goodsItem = new MallGoodsList();
                    LibShoppingCarList.DataBean bean = goodsList.get(i);
                    if (bean != null) {
                        goodsItem.setGoods_id(bean.getId());
                        goodsItem.setAmount(ClickUtil.parseAmount(bean.getAmount()));
                        goodsItem.setSku(bean.getSku());
                        validGoods.add(goodsItem);
                    }
                }
                String json = "";
                // An empty list, or one holding only nulls, sends an empty string instead of "[]".
                if (validGoods.size() > 0) {
                    json = gson.toJson(validGoods);
                }
                String leamWord = liuyanContent.getText().toString();
                // The progress cannot be cancelled by the user; only the AddOrderListener
                // callbacks hide it.
                showProgressCancelable(context.getString(R.string.basetxt_submit_er_form1718), false);
                orderPresenter.addOrder(json, addressId, leamWord);
            }
        });

        addressEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On return, onResume reloads the default address, so the panel shows whatever
                // address is the default by then.
                AddressNavigator.navigateToAddress(context, "coa", 0);
            }
        });

        addressInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressNavigator.navigateToAddress(context, "coa", 0);
            }
        });
    }

    private void showErrorDialog(String errorMsg) {
        // Replaces any open dialog so only one stays on screen.
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        errorDialog = new ConfirmDialog(context);
        errorDialog.setTitle(context.getString(R.string.basetxt_dtitle_tag1));
        errorDialog.setMessage(errorMsg);
        errorDialog.setSubtitle(context.getString(R.string.basetxt_dcontent_tag1));
        // Confirm closes the screen; cancel leaves the dialog's result unhandled and the user
        // stays here.
        errorDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                finishWithResult(0);
            }

            @Override
            public void onCancel() {

            }
        });
        errorDialog.showDialog();
    }

    /**
     * 设置收货地址
     *
     * @param state 0正常 其他 空
     */
    public void setAddress(
            int state,
            AddressDefaultModel.DataBean dataBean
    ) {
        // State 0 needs a non-null dataBean; any other state ignores dataBean and clears the
        // address.
        if (state == 0) {
            addressEmptyLayout.setVisibility(View.GONE);
            addressInfoLayout.setVisibility(View.VISIBLE);

            // Appending "" turns the id into a string, whatever its type.
            addressId = dataBean.getId() + "";
            // Only the text updates are guarded; the visibility switch above has already happened.
            if (userName != null) {
                userName.setText(dataBean.getName());
                userPhone.setText(dataBean.getPhone());
                // Label, then province, city, district and street joined with no separators.
                String address = context.getString(R.string.basetxt_receipt_address1513) + dataBean.getProvince() + dataBean.getCity() + dataBean.getDistrict() + dataBean.getAddress();
                userAddress.setText(address);
            }

        } else {
            addressId = "";
            addressEmptyLayout.setVisibility(View.VISIBLE);
            addressInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing opened here is closed by endPage in onPause.
        StatUtils.startPage("order_confirmation_page");
        // Every resume shows progress and fetches the default address again; both address
        // callbacks hide the progress.
        showProgress(context.getString(R.string.basetxt_get_data_in1118));
        addressPresenter.loadDefaultAddress();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatUtils.endPage("order_confirmation_page");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity.
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like the title arrow.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finishWithResult(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only a positive resultCode sets RESULT_OK; zero or a negative code just finishes.
     */
    private void finishWithResult(int resultCode) {
        if (resultCode > 0) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
