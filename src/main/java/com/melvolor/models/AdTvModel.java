/*
 * Holds one DataBean of ten fields as the type argument of BaseNetModel. DataBean is a plain
 * mutable holder: each getter returns exactly what its setter stored, with no checks, copying or
 * conversion. Every field except is_show is text, so values such as duration or update_date go in
 * and come out as strings, and any parsing is left to the caller.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class AdTvModel extends BaseNetModel<AdTvModel.DataBean>  {

    /**
     * Serializable, so an instance can pass through Java serialization; its fields are Strings or
     * an int, which need no extra handling to serialize.
     */
    public static class DataBean implements Serializable {

        private String img_address;
        private String img_type;
        private String content;
        private String content_type;
        private String copyright_type;
        private String copyright_content;
        private String duration;
        private String update_date;
        private String ios_online_version;
        /**
         * This is the only int field, and it reads 0 until setIs_show runs; each String field
         * reads null until its setter runs.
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

        public String getCopyright_content() {
            return copyright_content;
        }

        public void setCopyright_content(String copyright_content) {
            this.copyright_content = copyright_content;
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

        @Override
        public String toString() {
            // Joins fields into one line and wraps each String in single quotes. Java
            // concatenation turns null into the text null, so an unset img_address prints as
            // img_address='null', while is_show prints as a bare number such as is_show=0.
            return "DataBean{" +
                    "img_address='" + img_address + '\'' +
                    ", img_type='" + img_type + '\'' +
                    ", content='" + content + '\'' +
                    ", content_type='" + content_type + '\'' +
                    ", copyright_type='" + copyright_type + '\'' +
                    ", duration='" + duration + '\'' +
                    ", update_date='" + update_date + '\'' +
                    ", ios_online_version='" + ios_online_version + '\'' +
                    ", is_show=" + is_show +
                    '}';
        }
    }

}
