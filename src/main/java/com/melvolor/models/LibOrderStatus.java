/*
 * Wraps one int pay_status as BaseNetModel's data; it reads 0 when it was never filled.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class LibOrderStatus extends BaseNetModel<LibOrderStatus.DataBean> {

    public static class DataBean implements Serializable {
        private int pay_status;

        public int getPay_status() {
            return pay_status;
        }
    }
}
