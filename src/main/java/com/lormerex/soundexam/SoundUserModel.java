/*
 * Response bean whose payload carries eight string fields, among them regStatus, newUserId, uid,
 * phone and the accessToken, jpToken and phpToken values. Each accessor only reads or writes its
 * field, with no checks or trimming, and the payload class is Serializable so a whole record can
 * be passed on.
 */
package com.lormerex.soundexam;

import java.io.Serializable;

public class SoundUserModel extends BaseNetModel<SoundUserModel.DataBean>{

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing SoundUserModel,
     * and serializing one also serializes that outer object.
     */
    public class DataBean implements Serializable{

        /**
         * All eight fields start as empty strings, so getters return non-null text until a setter
         * stores null.
         */
        private String regStatus = "";
        private String newUserId = "";
        private String phone = "";
        private String uid = "";
        private String wxOpenId= "";
        private String accessToken = "";
        private String jpToken = "";
        private String phpToken= "";

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getJpToken() {
            return jpToken;
        }

        public void setJpToken(String jpToken) {
            this.jpToken = jpToken;
        }

        public String getNewUserId() {
            return newUserId;
        }

        public void setNewUserId(String newUserId) {
            this.newUserId = newUserId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhpToken() {
            return phpToken;
        }

        public void setPhpToken(String phpToken) {
            this.phpToken = phpToken;
        }

        public String getRegStatus() {
            return regStatus;
        }

        public void setRegStatus(String regStatus) {
            this.regStatus = regStatus;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getWxOpenId() {
            return wxOpenId;
        }

        public void setWxOpenId(String wxOpenId) {
            this.wxOpenId = wxOpenId;
        }

        @Override
        public String toString() {
            // Writes all eight fields verbatim, with accessToken, jpToken and phpToken included,
            // each wrapped in single quotes.
            return "DataBean{" +
                    "regStatus='" + regStatus + '\'' +
                    ", newUserId='" + newUserId + '\'' +
                    ", phone='" + phone + '\'' +
                    ", uid='" + uid + '\'' +
                    ", wxOpenId='" + wxOpenId + '\'' +
                    ", accessToken='" + accessToken + '\'' +
                    ", jpToken='" + jpToken + '\'' +
                    ", phpToken='" + phpToken + '\'' +
                    '}';
        }
    }
}
