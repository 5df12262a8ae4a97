/*
 * Holds the data of one live-stream appointment as a plain serializable bean, carried as the
 * payload of a BaseNetModel whose type argument is this nested DataBean. Fields are only stored
 * and returned: no accessor checks, converts or derives a value, so callers see exactly what was
 * assigned, including null or zero.
 */
package com.talletia.zgtclive.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class WDMLiveAppointmentModel extends BaseNetModel<WDMLiveAppointmentModel.DataBean> {
    /**
     * Implements Serializable without declaring serialVersionUID, so Java computes the stream id
     * from the class shape; adding, removing or renaming a field makes instances serialized before
     * the change unreadable.
     */
    public static class DataBean implements Serializable {

        /**
         * The id is kept as a String, unlike the int id in the room-info bean, so the two cannot
         * be used in place of each other without converting.
         */
        private String id;
        private String title;
        private String player_id;
        private String player_head_image;
        /**
         * Primitive fields such as this grade, follow, appointment_num and is_appointment default
         * to 0 when never set, so a missing value cannot be told apart from a real zero.
         */
        private int player_grade;
        private String player_name;
        private int follow;
        private String cover;
        /**
         * surplus_time and pre_time are longs with no unit fixed here; convert both to the same
         * unit before comparing or subtracting them.
         */
        private long surplus_time;
        private String remark;
        private int appointment_num;
        private String appointment_shared_url;
        private long pre_time;
        /**
         * Both prices are binary doubles, so a value such as 9.9 is held approximately; round or
         * format before display or equality checks.
         */
        private double vip_price;
        private double price;
        private int is_appointment;
        /**
         * The three share_* fields start as null and are only set through their setters, so
         * sharing code must handle null when any of them is absent.
         */
        private String share_pic;
        private String share_title;
        private String share_subtitle;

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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public long getSurplus_time() {
            return surplus_time;
        }

        public void setSurplus_time(long surplus_time) {
            this.surplus_time = surplus_time;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getAppointment_num() {
            return appointment_num;
        }

        public void setAppointment_num(int appointment_num) {
            this.appointment_num = appointment_num;
        }

        public String getAppointment_shared_url() {
            return appointment_shared_url;
        }

        public void setAppointment_shared_url(String appointment_shared_url) {
            this.appointment_shared_url = appointment_shared_url;
        }

        public long getPre_time() {
            return pre_time;
        }

        public void setPre_time(long pre_time) {
            this.pre_time = pre_time;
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
