package com.talvalio.malls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melvolor.models.AddressModel;
import com.melvolor.models.LibShoppingCarList;
import com.talvalio.malls.activity.AddressEditActivity;
import com.talvalio.malls.activity.AddressManagerActivity;
import com.talvalio.malls.activity.CommodityDetailActivity;
import com.talvalio.malls.activity.CommodityOrderActivity;
import com.talvalio.malls.activity.MallPayActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 商城页面跳转：商品详情、确认订单、支付、收货地址。requestCode 为 0 时直接打开，否则等待结果。
 */
public class AddressNavigator {

    private static void start(Context context, Intent intent, String from, int requestCode) {
        intent.putExtra("from", from);
        if (requestCode == 0) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 商品详情
     */
    public static void openGoodsDetail(Context context, String from, String goodsId, int requestCode) {
        Intent intent = new Intent(context, CommodityDetailActivity.class);
        intent.putExtra("id", goodsId);
        start(context, intent, from, requestCode);
    }

    public static void open(Context context, String from, String goodsId, int requestCode) {
        openGoodsDetail(context, from, goodsId, requestCode);
    }

    public static void openPage(Context context, String from, String goodsId, int requestCode) {
        openGoodsDetail(context, from, goodsId, requestCode);
    }

    public static void navigate(Context context, String from, String goodsId, int requestCode) {
        openGoodsDetail(context, from, goodsId, requestCode);
    }

    /**
     * 确认收货后回到我的订单
     */
    public static void open(Context context, String from, String orderNum, String orderNo, String statusId, int confirmWay) {
        ARouter.getInstance().build("/app/mall/MyOrderAct")
                .withString("from", from)
                .withString("orderNum", orderNum)
                .withString("orderNo", orderNo)
                .withString("statusId", statusId)
                .withInt("confirmWay", confirmWay)
                .navigation(context);
    }

    /**
     * 新建（address 为 null）或编辑收货地址
     */
    public static void openAddressEdit(Context context, String from, AddressModel.DataBean address, int requestCode) {
        Intent intent = new Intent(context, AddressEditActivity.class);
        intent.putExtra("address", address);
        start(context, intent, from, requestCode);
    }

    /**
     * 收货地址管理
     */
    public static void navigateToAddress(Context context, String from, int requestCode) {
        start(context, new Intent(context, AddressManagerActivity.class), from, requestCode);
    }

    /**
     * 确认订单：goods 为要购买的商品，price 为商品总价，freight 为运费
     */
    public static void openOrderConfirm(Context context, String from, List<LibShoppingCarList.DataBean> goods, float price, float freight, int requestCode) {
        Intent intent = new Intent(context, CommodityOrderActivity.class);
        intent.putExtra("goods", (Serializable) goods);
        intent.putExtra("sPrice", price);
        intent.putExtra("sFreight", freight);
        start(context, intent, from, requestCode);
    }

    public static void navigate(Context context, String from, List<LibShoppingCarList.DataBean> goods, float price, float freight, int requestCode) {
        openOrderConfirm(context, from, goods, price, freight, requestCode);
    }

    /**
     * 收银台
     */
    public static void navigateToPay(Context context, String from, String orderNo, float price, String checkstandTitle, int requestCode) {
        Intent intent = new Intent(context, MallPayActivity.class);
        intent.putExtra("goosId", orderNo);
        intent.putExtra("price", price);
        intent.putExtra("checkstand_title", checkstandTitle);
        start(context, intent, from, requestCode);
    }
}
