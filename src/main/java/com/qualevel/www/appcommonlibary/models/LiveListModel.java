/*
 * Represents a list of live entries: LiveListModel binds BaseNetModel's type parameter to
 * List<DataBean>, and each DataBean holds one entry's fields behind plain getters and setters.
 */
package com.qualevel.www.appcommonlibary.models;

import java.io.Serializable;
import java.util.List;

/**
 * Parameterized with a List of beans rather than a single bean, so consumers iterate the entries
 * instead of reading one object.
 */
public class LiveListModel extends BaseNetModel<List<LiveListModel.DataBean>> implements Serializable {
    public static class DataBean implements Serializable {
        private String user_name;
        private int live_id;
        private int user_id;
        private String live_title;
        private String cover_url;
        /**
         * price and vip_price are floats, so decimal amounts are approximate (0.1 has no exact
         * binary float form), and display or comparison may need rounding.
         */
        private float price;
        private float vip_price;
        private int live_p_num;
        private int status_id;
        /**
         * pre_time is kept as a String, so no date parsing happens here.
         */
        private String pre_time;

        public String getCover_url() {
            return cover_url;
        }

        public int getLive_id() {
            return live_id;
        }

        public int getLive_p_num() {
            return live_p_num;
        }

        public String getLive_title() {
            return live_title;
        }

        public String getPre_time() {
            return pre_time;
        }

        public float getPrice() {
            return price;
        }

        public int getStatus_id() {
            return status_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public float getVip_price() {
            return vip_price;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setLive_id(int live_id) {
            this.live_id = live_id;
        }

        public void setLive_p_num(int live_p_num) {
            this.live_p_num = live_p_num;
        }

        public void setLive_title(String live_title) {
            this.live_title = live_title;
        }

        public void setPre_time(String pre_time) {
            this.pre_time = pre_time;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setStatus_id(int status_id) {
            this.status_id = status_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setVip_price(float vip_price) {
            this.vip_price = vip_price;
        }

        @Override
        public String toString() {
            // Strings appear in single quotes and numbers bare, so an unset title prints as 'null'
            // and an unset price as 0.0.
            return "DataBean{" +
                    "user_name='" + user_name + '\'' +
                    ", live_id=" + live_id +
                    ", user_id=" + user_id +
                    ", live_title='" + live_title + '\'' +
                    ", cover_url='" + cover_url + '\'' +
                    ", price=" + price +
                    ", vip_price=" + vip_price +
                    ", live_p_num=" + live_p_num +
                    ", status_id=" + status_id +
                    '}';
        }
    }
}
