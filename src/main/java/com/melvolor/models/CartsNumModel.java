/*
 * Response whose payload holds one int, cart_amount, read through getCart_amount; the count reads
 * 0 when never set.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * 购物车商品数量。
 */
public class CartsNumModel extends BaseNetModel<CartsNumModel.DataBean> {

    public static class DataBean implements Serializable {
        private int cart_amount;

        public int getCart_amount() {
            return cart_amount;
        }
    }
}
