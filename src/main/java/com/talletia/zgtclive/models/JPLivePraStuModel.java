/*
 * Network answer model whose data is a list of DataBean records, each tied to a user and a
 * live_id. A record holds account and profile fields, status and timing values, a sort value, a
 * type, and four stream fields (status, push URL, play URL and id). The code, message and data
 * come from BaseNetModel; DataBean adds only plain fields with getters, setters and a toString.
 */
package com.talletia.zgtclive.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class JPLivePraStuModel extends BaseNetModel<List<JPLivePraStuModel.DataBean>>implements Serializable
{
    /**
     * Static, so an instance can be created without an enclosing JPLivePraStuModel, and
     * Serializable so records can be passed whole.
     */
    public static class DataBean implements Serializable{

        private String user_id;
        private String user_account;
        private String nick_name;
        private String head_image;
        private int gender;
        private String school_name;
        private int status;
        /**
         * time is a long, but exit_time is text, so the two cannot be compared without converting
         * one of them.
         */
        private long time;
        private String exit_time;
        /**
         * sort is kept as a raw int; nothing in this class orders a list by it.
         */
        private int sort;
        private String dd_user_id;
        private String live_id;
        private int type;

        /**
         * All four stream fields are strings, including the status, so callers compare text rather
         * than numbers.
         */
        private String streamStatus;
        private String streamPushUrl;
        private String streamPlayUrl;
        private String streamId;

        /**
         * Getters return fields as stored, with no defaults: an unset string comes back null and
         * an unset number comes back 0.
         */
        public String getDd_user_id() {
            return dd_user_id;
        }

        public String getExit_time() {
            return exit_time;
        }

        public int getGender() {
            return gender;
        }

        public String getHead_image() {
            return head_image;
        }

        public String getLive_id() {
            return live_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getSchool_name() {
            return school_name;
        }

        public int getSort() {
            return sort;
        }

        public int getStatus() {
            return status;
        }

        public String getStreamId() {
            return streamId;
        }

        public String getStreamPlayUrl() {
            return streamPlayUrl;
        }

        public String getStreamPushUrl() {
            return streamPushUrl;
        }

        public String getStreamStatus() {
            return streamStatus;
        }

        public long getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public String getUser_account() {
            return user_account;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setDd_user_id(String dd_user_id) {
            this.dd_user_id = dd_user_id;
        }

        public void setExit_time(String exit_time) {
            this.exit_time = exit_time;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStreamId(String streamId) {
            this.streamId = streamId;
        }

        public void setStreamPlayUrl(String streamPlayUrl) {
            this.streamPlayUrl = streamPlayUrl;
        }

        public void setStreamPushUrl(String streamPushUrl) {
            this.streamPushUrl = streamPushUrl;
        }

        public void setStreamStatus(String streamStatus) {
            this.streamStatus = streamStatus;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUser_account(String user_account) {
            this.user_account = user_account;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * Prints all 17 fields in declaration order, which makes it suited for log lines; string
         * fields that are null print as 'null' inside quotes.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "user_id='" + user_id + '\'' +
                    ", user_account='" + user_account + '\'' +
                    ", nick_name='" + nick_name + '\'' +
                    ", head_image='" + head_image + '\'' +
                    ", gender=" + gender +
                    ", school_name='" + school_name + '\'' +
                    ", status=" + status +
                    ", time=" + time +
                    ", exit_time='" + exit_time + '\'' +
                    ", sort=" + sort +
                    ", dd_user_id='" + dd_user_id + '\'' +
                    ", live_id='" + live_id + '\'' +
                    ", type=" + type +
                    ", streamStatus='" + streamStatus + '\'' +
                    ", streamPushUrl='" + streamPushUrl + '\'' +
                    ", streamPlayUrl='" + streamPlayUrl + '\'' +
                    ", streamId='" + streamId + '\'' +
                    '}';
        }
    }
}
