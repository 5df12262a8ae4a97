/*
 * Describes the payload of a single notice: one flat DataBean with fields for timing values,
 * status, the player, sharing text and images, publish target, school, appointment and ticket
 * flags, password fields, charge flags and prices, and file references. NoticeDetailModel only
 * supplies DataBean as BaseNetModel's type argument. Every field is private with one getter and
 * one setter that do no checks, so a value written by a setter comes back unchanged from the
 * matching getter; there is no derived state and no call order to keep.
 */
package com.dorlelor.cm.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class NoticeDetailModel extends BaseNetModel<NoticeDetailModel.DataBean> implements Serializable {


    /**
     * Flat record with no nested types. Unset fields read as null for String, 0 for int and long,
     * and 0.0 for float, so a status or id of 0 cannot be told apart from an absent value.
     */
    public static class DataBean implements Serializable {

        private int id;
        /**
         * pre_time, pre_time_before and surplus_time are long, so values past the int limit of
         * 2147483647 fit without overflow; this class neither fixes their unit nor relates the
         * three to each other.
         */
        private long pre_time;
        private long pre_time_before;
        private long surplus_time;
        /**
         * status, follow, live_type, is_appointment, isBuyTickets, reversal_type, player_grade and
         * the two charge fields are plain ints; no range is enforced, so any int written by a
         * setter is returned as is.
         */
        private int status;
        /**
         * branch_id, player_id, school_id, cp_id and folderId are Strings while id is an int, so
         * comparisons of these ids must use equals rather than ==.
         */
        private String branch_id;
        private String player_id;
        private String remark;
        private String player_name;
        private String player_head_image;
        private String share_title;
        private String share_subtitle;
        private String share_pic;
        /**
         * publish_url and publish_para are kept as separate Strings; nothing in this class joins
         * them.
         */
        private String publish_url;
        private String publish_para;
        private String school_id;
        private String school_name;
        private String cp_id;
        private int follow;
        private String subtitle;
        private String title;
        private String cover;
        private int appointment_num;
        private int live_type;
        private int is_appointment;
        /**
         * Named in camelCase unlike its neighbours, so its accessors are getIsBuyTickets and
         * setIsBuyTickets.
         */
        private int isBuyTickets;
        /**
         * live_password and livePasswordNum are unrelated as far as this class goes; setting one
         * leaves the other untouched.
         */
        private String live_password;
        private int reversal_type;
        private String appointment_shared_url;
        private int vip_charge;
        private int no_vip_charge;
        /**
         * price and vip_price are binary floats, so most decimal amounts are held only
         * approximately: 0.1f widened to double reads about 0.10000000149, which matters when
         * prices are summed or compared with ==.
         */
        private float price;
        private float vip_price;
        private int player_grade;
        /**
         * A single String, not a list; any splitting or parsing of it happens outside this class.
         */
        private String fileArr;
        private String folderId;
        /**
         * Kept as a String, so leading zeros or non-digit characters survive unchanged.
         */
        private String livePasswordNum;

        public int getId() {
            return id;
        }

        public String getFileArr() {
            return fileArr;
        }

        public int getPlayer_grade() {
            return player_grade;
        }

        /**
         * Returns the float as stored; any rounding for display is left to the caller.
         */
        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setFileArr(String fileArr) {
            this.fileArr = fileArr;
        }

        public void setPlayer_grade(int player_grade) {
            this.player_grade = player_grade;
        }

        public float getVip_price() {
            return vip_price;
        }

        public void setVip_price(float vip_price) {
            this.vip_price = vip_price;
        }

        public void setId(int id) {
            this.id = id;

        }

        public int getIsBuyTickets() {
            return isBuyTickets;
        }

        /**
         * The parameter is named is_buy_tickets, but the assignment targets the isBuyTickets field
         * directly.
         */
        public void setIsBuyTickets(int is_buy_tickets) {
            this.isBuyTickets = is_buy_tickets;
        }

        public String getAppointment_shared_url() {
            return appointment_shared_url;
        }

        public void setAppointment_shared_url(String appointment_shared_url) {
            this.appointment_shared_url = appointment_shared_url;
        }

        public int getReversal_type() {
            return reversal_type;
        }

        public void setReversal_type(int reversal_type) {
            this.reversal_type = reversal_type;
        }

        public int getIs_appointment() {
            return is_appointment;
        }

        /**
         * Writes is_appointment even though the parameter is named is_appoint.
         */
        public void setIs_appointment(int is_appoint) {
            this.is_appointment = is_appoint;
        }

        public int getLive_type() {
            return live_type;
        }

        public void setLive_type(int live_type) {
            this.live_type = live_type;
        }

        public String getLive_password() {
            return live_password;
        }

        public void setLive_password(String live_password) {
            this.live_password = live_password;
        }

        public int getVip_charge() {
            return vip_charge;
        }

        public void setVip_charge(int vip_charge) {
            this.vip_charge = vip_charge;
        }

        public int getNo_vip_charge() {
            return no_vip_charge;
        }

        public void setNo_vip_charge(int no_vip_charge) {
            this.no_vip_charge = no_vip_charge;
        }

        public int getAppointment_num() {
            return appointment_num;
        }

        public void setAppointment_num(int appointment_num) {
            this.appointment_num = appointment_num;
        }

        public String getFolderId() {
            return folderId;
        }

        public void setFolderId(String folderId) {
            this.folderId = folderId;
        }

        public String getLivePasswordNum() {
            return livePasswordNum;
        }

        public void setLivePasswordNum(String livePasswordNum) {
            this.livePasswordNum = livePasswordNum;
        }

        public long getPre_time() {
            return pre_time;
        }

        public void setPre_time(long pre_time) {
            this.pre_time = pre_time;
        }

        public long getPre_time_before() {
            return pre_time_before;
        }

        public void setPre_time_before(long pre_time_before) {
            this.pre_time_before = pre_time_before;
        }

        public long getSurplus_time() {
            return surplus_time;
        }

        public void setSurplus_time(long surplus_time) {
            this.surplus_time = surplus_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getBranch_id() {
            return branch_id;
        }

        public void setBranch_id(String branch_id) {
            this.branch_id = branch_id;
        }

        public String getPlayer_id() {
            return player_id;
        }

        public void setPlayer_id(String player_id) {
            this.player_id = player_id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getPlayer_name() {
            return player_name;
        }

        public void setPlayer_name(String player_name) {
            this.player_name = player_name;
        }

        public String getPlayer_head_image() {
            return player_head_image;
        }

        public void setPlayer_head_image(String player_head_image) {
            this.player_head_image = player_head_image;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_subtitle() {
            return share_subtitle;
        }

        public void setShare_subtitle(String share_subtitle) {
            this.share_subtitle = share_subtitle;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public void setShare_pic(String share_pic) {
            this.share_pic = share_pic;
        }

        public String getPublish_url() {
            return publish_url;
        }

        public void setPublish_url(String publish_url) {
            this.publish_url = publish_url;
        }

        public String getPublish_para() {
            return publish_para;
        }

        public void setPublish_para(String publish_para) {
            this.publish_para = publish_para;
        }

        public String getSchool_id() {
            return school_id;
        }

        public void setSchool_id(String school_id) {
            this.school_id = school_id;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getCp_id() {
            return cp_id;
        }

        public void setCp_id(String cp_id) {
            this.cp_id = cp_id;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
