/*
 * Response whose payload is one DataBean with a category name, share link, cover image and title,
 * all read-only through getters and null when not filled.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class LibTeachADetail extends BaseNetModel<LibTeachADetail.DataBean> {

    public static class DataBean implements Serializable {
        private String category_name;
        private String share_url;
        private String teaching_cover;
        private String title;

        public String getCategory_name() {
            return category_name;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getTeaching_cover() {
            return teaching_cover;
        }

        public String getTitle() {
            return title;
        }
    }
}
