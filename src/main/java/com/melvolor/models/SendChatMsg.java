/*
 * Reply whose data is one stored chat message with its sender ids, content, flags and client
 * details. Nothing here assigns the fields, so missing values read as null or 0.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * 发给客服（或客服发出）的一条消息，服务器保存后的内容
 */
public class SendChatMsg extends BaseNetModel<SendChatMsg.DataBean> {

    public static class DataBean implements Serializable {
        private int id;
        private int user_id;
        private int answer_id;
        private int mechanism_id;
        private String content;
        /**
         * created_at is kept as a string. This class does not parse it into a time.
         */
        private String created_at;
        /**
         * is_read, is_show and is_delete are ints passed through as received. This class gives no
         * meaning to their values.
         */
        private int is_read;
        private int is_show;
        private int is_delete;
        private String commend;
        /**
         * app_version, os and ip_address are plain strings describing the client. They are not
         * checked or parsed here.
         */
        private String app_version;
        private String os;
        private String ip_address;

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getAnswer_id() {
            return answer_id;
        }

        public int getMechanism_id() {
            return mechanism_id;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getIs_read() {
            return is_read;
        }

        public int getIs_show() {
            return is_show;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public String getCommend() {
            return commend;
        }

        public String getApp_version() {
            return app_version;
        }

        public String getOs() {
            return os;
        }

        public String getIp_address() {
            return ip_address;
        }
    }
}
