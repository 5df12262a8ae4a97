/*
 * Describes one live room as a serializable bean returned as the payload of a BaseNetModel: stream
 * addresses for pushing and playing, the host's profile, state codes, timing, pricing, sharing
 * text and access settings. Every accessor stores or returns its field directly, with no checks or
 * conversion, so nulls and zero defaults pass straight to callers. school_id differs from the
 * rest: it can be read through getSchoolId but the class has no setter for it.
 */
package com.talletia.zgtclive.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class WDMLiveRoomInfoModel extends BaseNetModel<WDMLiveRoomInfoModel.DataBean> {
    /**
     * Serializable with no serialVersionUID, so the JVM derives one from the class layout; any
     * change to fields or methods alters it and breaks reading instances serialized before the
     * change.
     */
    public static class DataBean implements Serializable{

        /**
         * The id is an int here, whereas the appointment bean keeps its id as a String; code
         * moving between the two must convert explicitly, and an unset id reads as 0.
         */
        private int id;
        private String title;
        private String cover;
        private String player_id;
        private String player_head_image;
        private int player_grade;
        private String player_name;
        private int follow;
        /**
         * stream_id, push_url and play_url are independent Strings; nothing keeps them consistent
         * with one another, so whoever fills one is responsible for the others.
         */
        private String stream_id;
        private String push_url;
        private String play_url;
        /**
         * type, status, identity, reversal_type and live_type are bare int codes with no constants
         * or checks here; any int is accepted, and an unset one reads as 0.
         */
        private int type;
        private int status;
        private String summary;
        private int identity;
        private int user_num;
        private int reversal_type;
        private String share_url;
        /**
         * is_share, is_appointment and is_assist are ints rather than booleans; an absent value
         * yields 0 and any other number is accepted as is.
         */
        private int is_share;
        /**
         * time and real_time are both plain longs; the shown code keeps no relation between them,
         * so neither is computed from the other.
         */
        private long time;
        /**
         * Time the live actually started, in seconds.
         */
        private long real_time;
        /**
         * Coupons the room offers, as sent by the server; empty when it has none.
         */
        private String coupons;
        /**
         * Only getSchoolId exposes this field and no setter assigns it, so it stays null unless it
         * is filled by field-level means such as Java deserialization.
         */
        private String school_id;
        private int live_type;
        /**
         * Prices are doubles, so values like 0.1 are approximate; round before display or before
         * comparing two prices for equality.
         */
        private double vip_price;
        private double price;
        private int is_appointment;
        private String share_pic;
        private String share_title;
        private String share_subtitle;
        /**
         * Stored and returned as plain text; the getter returns the same reference held in the
         * field, and null when none was set.
         */
        private String live_password;
        private int is_assist;

        public int getIs_assist() {
            return is_assist;
        }

        public void setIs_assist(int is_assist) {
            this.is_assist = is_assist;
        }

        public String getLive_password() {
            return live_password;
        }

        public void setLive_password(String live_password) {
            this.live_password = live_password;
        }

        public String getShare_subtitle() {
            return share_subtitle;
        }

        public void setShare_subtitle(String share_subtitle) {
            this.share_subtitle = share_subtitle;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public void setShare_pic(String share_pic) {
            this.share_pic = share_pic;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        /**
         * The getter is named in camel case, unlike the other underscore getters, so any tool that
         * derives property names from getters sees this one as schoolId.
         */
        public String getSchoolId() {
            return school_id;
        }

        public String getCoupons() {
            return coupons;
        }

        public void setCoupons(String coupons) {
            this.coupons = coupons;
        }

        public long getReal_time() {
            return real_time;
        }

        public void setReal_time(long real_time) {
            this.real_time = real_time;
        }

        public int getLive_type() {
            return live_type;
        }

        public void setLive_type(int live_type) {
            this.live_type = live_type;
        }

        public String getPush_url() {
            return push_url;
        }

        public void setPush_url(String push_url) {
            this.push_url = push_url;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public int getIs_share() {
            return is_share;
        }

        public void setIs_share(int is_share) {
            this.is_share = is_share;
        }

        public String getPlayer_id() {
            return player_id;
        }

        public void setPlayer_id(String player_id) {
            this.player_id = player_id;
        }

        public String getPlayer_head_image() {
            return player_head_image;
        }

        public void setPlayer_head_image(String player_head_image) {
            this.player_head_image = player_head_image;
        }

        public int getPlayer_grade() {
            return player_grade;
        }

        public void setPlayer_grade(int player_grade) {
            this.player_grade = player_grade;
        }

        public String getPlayer_name() {
            return player_name;
        }

        public void setPlayer_name(String player_name) {
            this.player_name = player_name;
        }

        public String getPlay_url() {
            return play_url;
        }

        public void setPlay_url(String play_url) {
            this.play_url = play_url;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public int getUser_num() {
            return user_num;
        }

        public void setUser_num(int user_num) {
            this.user_num = user_num;
        }

        public String getStream_id() {
            return stream_id;
        }

        public void setStream_id(String stream_id) {
            this.stream_id = stream_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setReversal_type(int reversal_type) {
            this.reversal_type = reversal_type;
        }

        public int getReversal_type() {
            return reversal_type;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public double getVip_price() {
            return vip_price;
        }

        public void setVip_price(double vip_price) {
            this.vip_price = vip_price;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getIs_appointment() {
            return is_appointment;
        }

        public void setIs_appointment(int is_appointment) {
            this.is_appointment = is_appointment;
        }
    }
}
