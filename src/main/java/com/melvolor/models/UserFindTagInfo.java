/*
 * Reply whose data holds one user's id, names, phone and content. user_id is an int, while account
 * and phone are strings, so a leading zero in a phone number is kept. Nothing here validates any
 * field.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * 客服查看的用户信息
 */
public class UserFindTagInfo extends BaseNetModel<UserFindTagInfo.DataBean> {

    public static class DataBean implements Serializable {
        private int user_id;
        private String user_name;
        private String account;
        private String phone;
        private String content;

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getAccount() {
            return account;
        }

        public String getPhone() {
            return phone;
        }

        public String getContent() {
            return content;
        }
    }
}
