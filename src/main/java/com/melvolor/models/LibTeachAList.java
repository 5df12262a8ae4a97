/*
 * Response wrapping one DataBean whose list holds read-only ListBean entries, each with a category
 * name, an int id, a list cover and a title.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibTeachAList extends BaseNetModel<LibTeachAList.DataBean> {

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        /**
         * Returns the stored list itself, not a copy, so a caller's changes to it show in this
         * bean. It is null when the field was never filled.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String category_name;
            private int id;
            private String list_cover;
            private String title;

            public String getCategory_name() {
                return category_name;
            }

            public int getId() {
                return id;
            }

            public String getList_cover() {
                return list_cover;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
