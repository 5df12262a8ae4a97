/*
 * Network answer model whose data is a single DataBean for one user. The bean holds user and
 * account ids, profile fields, a price total kept as text, an assistant count, two int flags and a
 * list of school ids. Code, message and data come from BaseNetModel, and the bean has only plain
 * getters and setters with no toString.
 */
package com.talletia.zgtclive.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.ArrayList;

public class JPLivePreUserModel extends BaseNetModel<JPLivePreUserModel.DataBean> implements Serializable {

    /**
     * Static and Serializable, so the bean can be built on its own and passed whole; without a
     * toString, logging it prints only the class name and hash.
     */
    public static class DataBean implements Serializable{

        private String user_id;
        private String live_user_id;
        private String user_account;
        private String nick_name;
        private String head_image;
        private int gender;
        private String school_name;
        /**
         * count_price is text, so any sum or comparison needs parsing by the caller.
         */
        private String count_price;
        private String appt;
        private String dd_user_id;
        private int assistSum;
        /**
         * is_assist and is_black are raw ints, not booleans; callers compare the numbers
         * themselves.
         */
        private int is_assist;
        private int is_black;
        /**
         * The list is stored as given and not copied by the setter.
         */
        private ArrayList<String> school_ids;

        public String getAppt() {
            return appt;
        }

        public int getAssistSum() {
            return assistSum;
        }

        public String getCount_price() {
            return count_price;
        }

        public String getDd_user_id() {
            return dd_user_id;
        }

        public int getGender() {
            return gender;
        }

        public String getHead_image() {
            return head_image;
        }

        public int getIs_assist() {
            return is_assist;
        }

        public int getIs_black() {
            return is_black;
        }

        public String getLive_user_id() {
            return live_user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        /**
         * Returns the stored list itself, so a caller that edits it changes this bean; it is null
         * when never set.
         */
        public ArrayList<String> getSchool_ids() {
            return school_ids;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getUser_account() {
            return user_account;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setAppt(String appt) {
            this.appt = appt;
        }

        public void setAssistSum(int assistSum) {
            this.assistSum = assistSum;
        }

        public void setCount_price(String count_price) {
            this.count_price = count_price;
        }

        public void setDd_user_id(String dd_user_id) {
            this.dd_user_id = dd_user_id;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public void setIs_assist(int is_assist) {
            this.is_assist = is_assist;
        }

        public void setIs_black(int is_black) {
            this.is_black = is_black;
        }

        public void setLive_user_id(String live_user_id) {
            this.live_user_id = live_user_id;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setSchool_ids(ArrayList<String> school_ids) {
            this.school_ids = school_ids;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public void setUser_account(String user_account) {
            this.user_account = user_account;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
