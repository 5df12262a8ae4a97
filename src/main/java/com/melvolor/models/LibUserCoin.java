/*
 * Response whose payload is one DataBean holding a single int count, which reads 0 when absent.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class LibUserCoin extends BaseNetModel<LibUserCoin.DataBean> {

    public static class DataBean implements Serializable {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
