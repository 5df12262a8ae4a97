/*
 * Types the BaseNetModel payload as a List of DataBean, so one response carries many entries. Each
 * entry has three read-only strings: coding, id and url.
 */
package com.talletia.zgtclive.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class ZgTcExpressionListBean extends BaseNetModel<List<ZgTcExpressionListBean.DataBean>> {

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
