/*
 * Wraps one url string as BaseNetModel's data; getUrl returns null when it was never filled.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class LibGetQRCode extends BaseNetModel<LibGetQRCode.DataBean> {

    public static class DataBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
