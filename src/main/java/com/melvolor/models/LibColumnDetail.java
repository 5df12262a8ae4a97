/*
 * Supplies BaseNetModel with one column's detail: its name, content and cover url, an int is_good
 * value, and three shared_ strings (notice, title and url). No setter exists, so is_good keeps the
 * value it was filled with, or 0 if it was never filled.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class LibColumnDetail extends BaseNetModel<LibColumnDetail.DataBean> {

    public static class DataBean implements Serializable {
        private String column_name;
        private String content;
        private String cover_url;
        private int is_good;
        private String shared_notice;
        private String shared_title;
        private String shared_url;

        public String getColumn_name() {
            return column_name;
        }

        public String getContent() {
            return content;
        }

        public String getCover_url() {
            return cover_url;
        }

        public int getIs_good() {
            return is_good;
        }

        public String getShared_notice() {
            return shared_notice;
        }

        public String getShared_title() {
            return shared_title;
        }

        public String getShared_url() {
            return shared_url;
        }
    }
}
