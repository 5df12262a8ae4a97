/*
 * Types the BaseNetModel payload as DataBean with two strings, url and order_num, each readable
 * through its getter; nothing here sets or checks them.
 */
package com.talletia.zgtclive.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class ZFBVerifyModel extends BaseNetModel<ZFBVerifyModel.DataBean> {

    public static class DataBean implements Serializable {
        private String url;
        private String order_num;

        public String getUrl() {
            return url;
        }

        public String getOrder_num() {
            return order_num;
        }
    }
}
