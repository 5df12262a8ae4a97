/*
 * Reply whose data is a list of notice rows. Unlike most replies here, the outer model also
 * implements Serializable, so the whole reply can be serialized.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * System messages (notices) of the message centre.
 */
public class SysMsgModel extends BaseNetModel<List<SysMsgModel.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        private String created_at;
        private String notice_content;
        private String notice_subtitle;
        private String name;
        private String head_image;
        /**
         * jump_url is a plain string and is not checked here. Every row field is a String with
         * only a getter.
         */
        private String jump_url;

        public String getCreated_at() {
            return created_at;
        }

        public String getNotice_content() {
            return notice_content;
        }

        public String getNotice_subtitle() {
            return notice_subtitle;
        }

        public String getName() {
            return name;
        }

        public String getHead_image() {
            return head_image;
        }

        public String getJump_url() {
            return jump_url;
        }
    }
}
