/*
 * Describes a response payload carrying two lists of live-session entries, infodata and review,
 * whose items hold the same eight fields: cover URL, date, live id, name, a p_number count, school
 * name, time and user name. LiveMyProduceModel only supplies DataBean as the type argument of
 * BaseNetModel, and everything else is plain get/set state with no logic or validation. Every
 * class here implements Serializable, so serializing an instance also walks both lists and their
 * items.
 */
package com.dorlelor.cm.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no members of its own; whatever BaseNetModel keeps for its type argument is typed as
 * DataBean here.
 */
public class LiveMyProduceModel extends BaseNetModel<LiveMyProduceModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        /**
         * Holds null until set, so callers must check for null as well as for an empty list before
         * iterating.
         */
        private List<InfodataBean> infodata;
        /**
         * Same null rule as infodata. The two lists are independent, and a ReviewBean list cannot
         * be passed where an InfodataBean list is expected even though the item fields match.
         */
        private List<ReviewBean> review;

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it show through
         * in this DataBean.
         */
        public List<InfodataBean> getInfodata() {
            return infodata;
        }


        public List<ReviewBean> getReview() {
            return review;
        }


        /**
         * Keeps the given reference as is; the list's own class must be serializable for Java
         * serialization of this model to succeed.
         */
        public void setInfodata(List<InfodataBean> infodata) {
            this.infodata = infodata;
        }

        public void setReview(List<ReviewBean> review) {
            this.review = review;
        }

        /**
         * Item of the review list. Unset int fields read as 0 and String fields as null, so a
         * live_id of 0 cannot be told apart from a missing one here.
         */
        public static class ReviewBean implements Serializable {
            private String cover_url;
            private String date;
            private int live_id;
            private String name;
            private int p_number;
            private String school_name;
            private String time;
            private String user_name;

            public String getCover_url() {
                return cover_url;
            }

            public String getDate() {
                return date;
            }

            public int getLive_id() {
                return live_id;
            }

            public String getName() {
                return name;
            }

            public int getP_number() {
                return p_number;
            }

            public String getSchool_name() {
                return school_name;
            }

            public String getTime() {
                return time;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setLive_id(int live_id) {
                this.live_id = live_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setP_number(int p_number) {
                this.p_number = p_number;
            }

            public void setSchool_name(String school_name) {
                this.school_name = school_name;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }
        }

        /**
         * Item of the infodata list, field for field the same as ReviewBean but a separate type,
         * so a change meant for both must be made in both classes.
         */
        public static class InfodataBean implements Serializable {
            private String cover_url;
            private String date;
            private int live_id;
            private String name;
            private int p_number;
            private String school_name;
            private String time;
            private String user_name;

            public String getCover_url() {
                return cover_url;
            }

            public String getDate() {
                return date;
            }

            public int getLive_id() {
                return live_id;
            }

            public String getName() {
                return name;
            }

            public int getP_number() {
                return p_number;
            }

            public String getSchool_name() {
                return school_name;
            }

            public String getTime() {
                return time;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setLive_id(int live_id) {
                this.live_id = live_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setP_number(int p_number) {
                this.p_number = p_number;
            }

            public void setSchool_name(String school_name) {
                this.school_name = school_name;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }
        }
    }


}
