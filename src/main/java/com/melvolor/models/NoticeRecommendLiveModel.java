/*
 * Passes List<DataBean> to BaseNetModel, so the payload is a list of live entries. Each entry
 * mixes text, such as titles and URLs, with int codes, counts and prices. Ten fields have both
 * getters and setters that store values unchanged, while live_type, vip_charge and no_vip_charge
 * have getters only.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class NoticeRecommendLiveModel extends BaseNetModel<List<NoticeRecommendLiveModel.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {

        private String school_name;
        private String user_name;
        private String live_title;
        /**
         * Accepts any int and reads 0 until setStatus_id runs, so a 0 cannot be told apart from
         * unset.
         */
        private int status_id;
        private String cover_url;
        private int p_number;
        private String playback_address;
        private int live_id;
        /**
         * Prices here are ints, unlike the String amounts in the shop and goods models, so they
         * can be used in arithmetic directly but cannot hold fractional values.
         */
        private int vip_price;
        private int price;
        /**
         * Having no setters, these three fields are assigned only through default Java
         * deserialization of a serialized DataBean or through reflection; a bean built with new
         * reads 0 for each.
         */
        private int live_type;
        private int vip_charge;
        private int no_vip_charge;

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getLive_title() {
            return live_title;
        }

        public void setLive_title(String live_title) {
            this.live_title = live_title;
        }

        public int getStatus_id() {
            return status_id;
        }

        public void setStatus_id(int status_id) {
            this.status_id = status_id;
        }

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public int getP_number() {
            return p_number;
        }

        public void setP_number(int p_number) {
            this.p_number = p_number;
        }

        public String getPlayback_address() {
            return playback_address;
        }

        public void setPlayback_address(String playback_address) {
            this.playback_address = playback_address;
        }

        public int getLive_id() {
            return live_id;
        }

        public void setLive_id(int live_id) {
            this.live_id = live_id;
        }

        public int getVip_price() {
            return vip_price;
        }

        public void setVip_price(int vip_price) {
            this.vip_price = vip_price;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getLive_type() {
            return live_type;
        }

        public int getVip_charge() {
            return vip_charge;
        }

        public int getNo_vip_charge() {
            return no_vip_charge;
        }
    }

}
