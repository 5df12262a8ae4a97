/*
 * Wraps one order number string as BaseNetModel's data; it is null when never filled.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class LibRecharge extends BaseNetModel<LibRecharge.DataBean> {

    public static class DataBean implements Serializable {
        private String order_no;

        public String getOrder_no() {
            return order_no;
        }
    }
}
