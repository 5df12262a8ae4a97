/*
 * Wraps one DataBean under BaseNetModel holding a single int, price_num, which reads 0 until
 * setPrice_num stores a value; any int is accepted.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class LivePriceNumb extends BaseNetModel<LivePriceNumb.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        private int price_num;

        public int getPrice_num() {
            return price_num;
        }

        public void setPrice_num(int price_num) {
            this.price_num = price_num;
        }
    }
    
}
