/*
 * Response whose payload is one read-only DataBean with cover, description, name, a
 * relation_goods_id and two separate integer fields, is_lock and unlock.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class LibTeachTextBookDetail extends BaseNetModel<LibTeachTextBookDetail.DataBean> {

    public static class DataBean implements Serializable {
        private String cover_url;
        private String description;
        /**
         * is_lock and unlock are independent ints, and no code here ties one to the other; both
         * read 0 when absent.
         */
        private int is_lock;
        private String name;
        /**
         * Reads 0 when absent, so a real id of 0 can't be told apart from a missing one.
         */
        private int relation_goods_id;
        private int unlock;

        public String getCover_url() {
            return cover_url;
        }

        public String getDescription() {
            return description;
        }

        public int getIs_lock() {
            return is_lock;
        }

        public String getName() {
            return name;
        }

        public int getRelation_goods_id() {
            return relation_goods_id;
        }

        public int getUnlock() {
            return unlock;
        }
    }
}
