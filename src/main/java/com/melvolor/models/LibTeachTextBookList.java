/*
 * Response whose payload is a list of read-only DataBean entries. They share cover, name, is_lock
 * and unlock with LibTeachTextBookDetail, carry a String id instead of relation_goods_id, and have
 * no description.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibTeachTextBookList extends BaseNetModel<List<LibTeachTextBookList.DataBean>> {

    public static class DataBean implements Serializable {
        private String cover_url;
        private String id;
        private int is_lock;
        private String name;
        private int unlock;

        public String getCover_url() {
            return cover_url;
        }

        public String getId() {
            return id;
        }

        public int getIs_lock() {
            return is_lock;
        }

        public String getName() {
            return name;
        }

        public int getUnlock() {
            return unlock;
        }
    }
}
