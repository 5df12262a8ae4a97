/*
 * Types a network response whose payload is a list of ListBean entries. Each entry has two Long
 * ids, four strings, a boxed gender code and a selection flag.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class LiveRhythmStuBean extends BaseNetModel<List<LiveRhythmStuBean.ListBean>> implements Serializable {

    public static final class ListBean implements Serializable{


        /**
         * live_id, user_id and gender are boxed values starting at 0. A null stored through a
         * setter throws NullPointerException once unboxed.
         */
        private Long live_id = 0L;

        private Long user_id = 0L;
        private String dd_user_id = "";
        private String nick_name = "";
        private String head_image = "";
        private String appt = "";
        private Integer gender = 0;
        /**
         * Starts true, so every entry is selected from creation until setSelect(false) is called.
         * It is the only primitive field here and the only one that defaults to true.
         */
        private boolean isSelect = true;

        public final String getAppt() {
            return this.appt;
        }

        public final void setAppt(String appt) {
            this.appt = appt;
        }

        public final String getDd_user_id() {
            return this.dd_user_id;
        }

        public final void setDd_user_id(String dd_user_id) {
            this.dd_user_id = dd_user_id;
        }

        public final Integer getGender() {
            return this.gender;
        }

        public final void setGender(Integer gender) {
            this.gender = gender;
        }

        public final String getHead_image() {
            return this.head_image;
        }

        public final void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public final Long getLive_id() {
            return this.live_id;
        }

        public final void setLive_id(Long live_id) {
            this.live_id = live_id;
        }

        public final String getNick_name() {
            return this.nick_name;
        }

        public final void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        /**
         * The isSelect/setSelect pair follows the JavaBeans pattern for a boolean property called
         * select.
         */
        public final boolean isSelect() {
            return this.isSelect;
        }

        public final void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public final Long getUser_id() {
            return this.user_id;
        }

        public final void setUser_id(Long user_id) {
            this.user_id = user_id;
        }

    }
}
