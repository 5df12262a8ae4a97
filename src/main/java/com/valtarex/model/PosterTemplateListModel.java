/*
 * Wraps one DataBean payload in BaseNetModel: a url string plus a list of ListBean entries, each
 * holding three strings, BjUrl, MbObj and MbUrl. The list starts null and is stored by reference,
 * so callers must check it before iterating.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

////获取海报列表
public final class PosterTemplateListModel extends BaseNetModel<PosterTemplateListModel.DataBean>
        implements Serializable {

    public static final class DataBean implements Serializable {

        private String url = "";
        private List<ListBean> list;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Returns the stored list itself; edits a caller makes to it change this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Static nested, so entries can be built without a DataBean instance; all three strings
         * start empty.
         */
        public static final class ListBean implements Serializable {

            private String BjUrl = "";
            private String MbObj = "";
            private String MbUrl = "";

            public String getBjUrl() {
                return BjUrl;
            }

            public void setBjUrl(String BjUrl) {
                this.BjUrl = BjUrl;
            }

            public String getMbObj() {
                return MbObj;
            }

            public void setMbObj(String MbObj) {
                this.MbObj = MbObj;
            }

            public String getMbUrl() {
                return MbUrl;
            }

            public void setMbUrl(String MbUrl) {
                this.MbUrl = MbUrl;
            }
        }
    }
}
