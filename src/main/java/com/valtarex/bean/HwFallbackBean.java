/*
 * Response model that binds BaseNetModel to a DataBean payload holding an account string, a
 * content string, type and version ints, and a user object. The strings start as empty strings and
 * the ints as 0, so unset values read as those rather than null.
 */
package com.valtarex.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class HwFallbackBean extends BaseNetModel<HwFallbackBean.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {

        private String To_Account = "";
        public String getTo_Account() {
            return To_Account;
        }
        public void setTo_Account(String To_Account) {
            this.To_Account = To_Account;
        }

        private String content = "";
        public String getContent() {
            return content;
        }
        public void setContent(String content) {
            this.content = content;
        }

        private int type;
        public int getType() {
            return type;
        }
        public void setType(int type) {
            this.type = type;
        }

        private int version;
        public int getVersion() {
            return version;
        }
        public void setVersion(int version) {
            this.version = version;
        }

        /**
         * Has no initialiser, so getUser returns null until setUser stores an object.
         */
        private UserInfo user;
        public UserInfo getUser() {
            return user;
        }
        public void setUser(UserInfo user) {
            this.user = user;
        }

        public static final class UserInfo {
        }

    }
}
