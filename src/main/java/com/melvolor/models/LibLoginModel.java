/*
 * Supplies BaseNetModel with one user's profile: id, account, nick and real name, phone, gender,
 * birthday and a birthday display flag, city, head and background images, description, user type,
 * coin, vip_surplus and expiry time, graduated and join date, certificate number and images,
 * openid, remark, school ids and a creation value. Every field is read-only through its getter,
 * and none is a nested type or a list.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * 登录、注册、实名认证与用户资料接口返回的用户信息；token 在外层。
 */
public class LibLoginModel extends BaseNetModel<LibLoginModel.DataBean> {

    public static class DataBean implements Serializable {
        private int id;
        private String user_account;
        private String nick_name;
        private String name;
        private String phone;
        /**
         * gender, is_birthday_display, user_type_id, coin and vip_surplus are ints that read 0
         * when unfilled, so an absent value cannot be told apart from a stored 0.
         */
        private int gender;
        private String birthday;
        private int is_birthday_display;
        private String city;
        private String head_image;
        private String bg_image;
        private String description;
        private int user_type_id;
        private int coin;
        private int vip_surplus;
        private String expiry_time;
        private String graduated;
        private String join_date;
        private String cert_number;
        /**
         * cert_images, cert_image_back, hold_cert_image and school_ids below are each a single
         * String, not a list, so reading several values out of one needs parsing by the caller.
         */
        private String cert_images;
        private String cert_image_back;
        private String hold_cert_image;
        private String openid;
        private String remark;
        private String school_ids;
        /**
         * An int, so it holds at most 2147483647, while LibDoingHomeWork.DataBean keeps its
         * created_at as a long.
         */
        private int created_at;

        public int getId() {
            return id;
        }

        public String getUser_account() {
            return user_account;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public int getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getIs_birthday_display() {
            return is_birthday_display;
        }

        public String getCity() {
            return city;
        }

        public String getHead_image() {
            return head_image;
        }

        public String getBg_image() {
            return bg_image;
        }

        public String getDescription() {
            return description;
        }

        public int getUser_type_id() {
            return user_type_id;
        }

        public int getCoin() {
            return coin;
        }

        public int getVip_surplus() {
            return vip_surplus;
        }

        public String getExpiry_time() {
            return expiry_time;
        }

        public String getGraduated() {
            return graduated;
        }

        public String getJoin_date() {
            return join_date;
        }

        public String getCert_number() {
            return cert_number;
        }

        public String getCert_images() {
            return cert_images;
        }

        public String getCert_image_back() {
            return cert_image_back;
        }

        public String getHold_cert_image() {
            return hold_cert_image;
        }

        public String getOpenid() {
            return openid;
        }

        public String getRemark() {
            return remark;
        }

        public String getSchool_ids() {
            return school_ids;
        }

        public int getCreated_at() {
            return created_at;
        }
    }
}
