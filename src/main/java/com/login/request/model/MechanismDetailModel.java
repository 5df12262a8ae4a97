/*
 * Serializable model of a mechanism's detail: the BaseNetModel payload is a DataBean nesting two
 * beans, one with the mechanism's identity fields and a teaching_category list, the other with a
 * leader user's id, name, headerimage, phone and schoolid. Each bean is plain state with getters
 * and setters and no logic, and the setters keep the references they are given. String fields
 * start as "", while both nested beans and the list start as null, so those must be null-checked
 * before reading through them.
 */
package com.login.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Description:   机构详情的Bean类
 */
public final class MechanismDetailModel extends BaseNetModel<MechanismDetailModel.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {
        /**
         * Null until set, and the getter returns it as is, so a chained read such as
         * getMechanism_info().getName() throws NullPointerException when it was never filled.
         */
        private MechanismInfoBean mechanism_info;
        /**
         * Same rule as mechanism_info: it stays null until setMechanism_leader_user_info is
         * called.
         */
        private MechanismLeaderUserInfoBean mechanism_leader_user_info;

        public final MechanismInfoBean getMechanism_info() {
            return mechanism_info;
        }

        public final void setMechanism_info(MechanismInfoBean mechanism_info) {
            this.mechanism_info = mechanism_info;
        }

        public final MechanismLeaderUserInfoBean getMechanism_leader_user_info() {
            return mechanism_leader_user_info;
        }

        public final void setMechanism_leader_user_info(MechanismLeaderUserInfoBean mechanism_leader_user_info) {
            this.mechanism_leader_user_info = mechanism_leader_user_info;
        }

        public static final class MechanismInfoBean implements Serializable {
            /**
             * Accessed through get_id() and set_id(), while MechanismLeaderUserInfoBean below uses
             * a plain id field with getId() instead.
             */
            private String _id = "";
            private String name = "";
            private String nickname = "";
            private String join_code = "";
            /**
             * Kept as raw text; nothing here parses or validates it.
             */
            private String create_at = "";
            private String user_id = "";
            private String cp_id = "";
            /**
             * This bean's only field without a default, so it stays null until
             * setTeaching_category is called, unlike the "" strings above.
             */
            private List<String> teaching_category;

            public final String get_id() {
                return _id;
            }

            public final void set_id(String _id) {
                this._id = _id;
            }

            public final String getName() {
                return name;
            }

            public final void setName(String name) {
                this.name = name;
            }

            public final String getNickname() {
                return nickname;
            }

            public final void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public final String getJoin_code() {
                return join_code;
            }

            public final void setJoin_code(String join_code) {
                this.join_code = join_code;
            }

            public final String getCreate_at() {
                return create_at;
            }

            public final void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public final String getUser_id() {
                return user_id;
            }

            public final void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public final String getCp_id() {
                return cp_id;
            }

            public final void setCp_id(String cp_id) {
                this.cp_id = cp_id;
            }

            /**
             * Returns the stored list itself rather than a copy, so changes a caller makes to it
             * show up in this bean.
             */
            public final List<String> getTeaching_category() {
                return teaching_category;
            }

            public final void setTeaching_category(List<String> teaching_category) {
                this.teaching_category = teaching_category;
            }
        }

        /**
         * Five strings, each "" by default, stored and returned by reference with no checks; the
         * field is schoolid, without the underscore that school_id has elsewhere.
         */
        public static final class MechanismLeaderUserInfoBean implements Serializable {
            private String id = "";
            private String name = "";
            private String headerimage = "";
            private String phone = "";
            private String schoolid = "";

            public final String getId() {
                return id;
            }

            public final void setId(String id) {
                this.id = id;
            }

            public final String getName() {
                return name;
            }

            public final void setName(String name) {
                this.name = name;
            }

            public final String getHeaderimage() {
                return headerimage;
            }

            public final void setHeaderimage(String headerimage) {
                this.headerimage = headerimage;
            }

            public final String getPhone() {
                return phone;
            }

            public final void setPhone(String phone) {
                this.phone = phone;
            }

            public final String getSchoolid() {
                return schoolid;
            }

            public final void setSchoolid(String schoolid) {
                this.schoolid = schoolid;
            }
        }
    }
}
