/*
 * Reply whose data is one page of order rows. Only the row fields come from this class.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单列表（分页）。
 */
public class MyOrderModel extends BaseNetModel<List<MyOrderModel.DataBean>> {

    /**
     * The order list screen reads the rows only through its adapter.
     */
    public static class DataBean implements Serializable {
        private String order_no;
        private String order_number;
        /**
         * status_id is a String here, not an int, so compare it as text.
         */
        private String status_id;
        private String goods_name;
        /**
         * amount is an int, while total_money is a String that must be parsed before any
         * arithmetic.
         */
        private int amount;
        private String total_money;

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_number() {
            return order_number;
        }

        public String getStatus_id() {
            return status_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public int getAmount() {
            return amount;
        }

        public String getTotal_money() {
            return total_money;
        }
    }
}
