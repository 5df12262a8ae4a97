package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class MainMineAdModel extends BaseNetModel<MainMineAdModel.DataBean> implements Serializable {

    /**
     * Declares no toString, so printing an instance shows Object's default class name and hash,
     * not field values.
     */
    public static class DataBean implements Serializable {

        private String img_address;
        private String img_type;
        private String content;
        private String content_type;
        private String copyright_type;
        /**
         * Held as a String, so a caller needing a number must parse it and handle null or
         * malformed text.
         */
        private String duration;
        private String update_date;
        private String ios_online_version;
        /**
         * Reads 0 until setIs_show runs; the String fields read null until set.
         */
        private int is_show;

        public String getImg_address() {
            return img_address;
        }

        public void setImg_address(String img_address) {
            this.img_address = img_address;
        }

        public String getImg_type() {
            return img_type;
        }

        public void setImg_type(String img_type) {
            this.img_type = img_type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent_type() {
            return content_type;
        }

        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }

        public String getCopyright_type() {
            return copyright_type;
        }

        public void setCopyright_type(String copyright_type) {
            this.copyright_type = copyright_type;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getUpdate_date() {
            return update_date;
        }

        public void setUpdate_date(String update_date) {
            this.update_date = update_date;
        }

        public String getIos_online_version() {
            return ios_online_version;
        }

        public void setIos_online_version(String ios_online_version) {
            this.ios_online_version = ios_online_version;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }
    }
    
}
