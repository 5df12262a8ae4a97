/*
 * Gives BaseNetModel one order's reply data: an order number, a goods total, a freight total and a
 * checkstand title, all strings read through getters.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * 下单结果：订单号、商品金额、运费与收银台标题。金额为字符串，由调用方换算。
 */
public class LibAddShopOrder extends BaseNetModel<LibAddShopOrder.DataBean> {

    public static class DataBean implements Serializable {
        private String order_no;
        /**
         * The goods total and the freight are separate strings, so "30.00" and "5.00" must be
         * parsed before adding; joining the strings would give "30.005.00".
         */
        private String total_money;
        private String total_freight;
        private String checkstand_title;

        public String getOrder_no() {
            return order_no;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getTotal_freight() {
            return total_freight;
        }

        public String getCheckstand_title() {
            return checkstand_title;
        }
    }
}
