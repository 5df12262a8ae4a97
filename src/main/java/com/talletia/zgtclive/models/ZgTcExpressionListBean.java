package com.talletia.zgtclive.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class ZgTcExpressionListBean extends BaseNetModel<ZgTcExpressionListBean.DataBean> {

    public static class DataBean implements Serializable {
        private String coding;
        private String id;
        private String url;

        public String getCoding() {
            return coding;
        }

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
