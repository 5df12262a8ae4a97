/*
 * Response whose payload is a list of messages. Each entry carries user, answer and mechanism ids,
 * the content and its type, the sender's name and head image, time strings, three int flags,
 * commend, app_version, os, ip_address and ownSendStatus. Every field has a setter but only eight
 * have getters, so entries can be filled in code as well as parsed.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 与客服的聊天记录：一页消息，按时间从早到晚
 */
public class ChatDetailList extends BaseNetModel<List<ChatDetailList.DataBean>> {

    public static class DataBean implements Serializable {
        private int id;
        private int user_id;
        private int answer_id;
        private int mechanism_id;
        private String content;
        /**
         * content_type is a free string; this class does not limit its values.
         */
        private String content_type;
        private String user_name;
        private String head_image;
        /**
         * Times are kept as plain strings; nothing here parses or orders them.
         */
        private String created_at;
        private String updated_at;
        /**
         * is_read, is_show and is_delete are ints with setters only; none of them can be read
         * through this class.
         */
        private int is_read;
        private int is_show;
        private int is_delete;
        private String commend;
        private String app_version;
        private String os;
        private String ip_address;
        /**
         * The only camelCase field among snake_case ones; an int that reads 0 until it is set.
         */
        private int ownSendStatus;

        /**
         * Setters store values as given, with no checks; id can be written here but has no getter.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        /**
         * answer_id is one of the eight readable fields; user_id and mechanism_id are not.
         */
        public int getAnswer_id() {
            return answer_id;
        }

        public void setAnswer_id(int answer_id) {
            this.answer_id = answer_id;
        }

        public void setMechanism_id(int mechanism_id) {
            this.mechanism_id = mechanism_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent_type() {
            return content_type;
        }

        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getHead_image() {
            return head_image;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public void setCommend(String commend) {
            this.commend = commend;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public void setIp_address(String ip_address) {
            this.ip_address = ip_address;
        }

        public int getOwnSendStatus() {
            return ownSendStatus;
        }

        public void setOwnSendStatus(int ownSendStatus) {
            this.ownSendStatus = ownSendStatus;
        }
    }
}
