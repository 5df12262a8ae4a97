/*
 * Holds the shop home reply as a BaseNetModel around a DataBean with two card lists, cycle and
 * limit_sale. Both lists hold a NewHomeworkBean that keeps only a cover URL and a content_type and
 * content pair. This NewHomeworkBean is its own nested type, separate from the card in
 * LibFragMainOne, though the two share a name.
 */
package com.dorlelor.cm.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Shop home data: the banner cycle and the limited-sale row.
 */
public class LibFragMainThird extends BaseNetModel<LibFragMainThird.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        private List<NewHomeworkBean> cycle;
        private List<NewHomeworkBean> limit_sale;

        public List<NewHomeworkBean> getCycle() {
            return cycle;
        }

        public List<NewHomeworkBean> getLimit_sale() {
            return limit_sale;
        }

        public static class NewHomeworkBean implements Serializable {

            private String cover_url;
            private String content_type;
            private String content;

            public String getCover_url() {
                return cover_url;
            }

            public String getContent_type() {
                return content_type;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
