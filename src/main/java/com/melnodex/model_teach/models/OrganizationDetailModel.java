/*
 * Wraps one DataBean that pairs two nested records. MechanismInfoBean holds ids, names, a join
 * code, a creation string, user_id, cp_id, area strings and a teaching_category list.
 * MechanismLeaderUserInfoBean holds a user's id, name, header image, phone and school id. Both
 * nested references and teaching_category start null, while every string starts as "". Spellings
 * mix snake_case, lower case and leading capitals, and each accessor copies its field's spelling,
 * as in get_id and getCp_id.
 */
package com.melnodex.model_teach.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class OrganizationDetailModel extends BaseNetModel<OrganizationDetailModel.DataBean> implements Serializable {


    public final static class DataBean implements Serializable {

        /**
         * mechanism_info and mechanism_leader_user_info have no initializers, so both getters
         * return null on a fresh bean. Chaining getMechanism_info().getName() without a check
         * throws NullPointerException when that record is absent.
         */
        private MechanismInfoBean mechanism_info;

        private MechanismLeaderUserInfoBean mechanism_leader_user_info;

        public final MechanismInfoBean getMechanism_info() {
            return mechanism_info;
        }

        public final MechanismLeaderUserInfoBean getMechanism_leader_user_info() {
            return mechanism_leader_user_info;
        }

        public final void setMechanism_info(MechanismInfoBean mechanism_info) {
            this.mechanism_info = mechanism_info;
        }

        public final void setMechanism_leader_user_info(MechanismLeaderUserInfoBean mechanism_leader_user_info) {
            this.mechanism_leader_user_info = mechanism_leader_user_info;
        }

        /**
         * Both nested beans are static, so they can be created on their own. They are Serializable
         * because DataBean holds them, and a member that could not be serialized would make
         * serializing DataBean throw NotSerializableException.
         */
        public final static class MechanismInfoBean implements Serializable {

            private String _id = "";
            private String name = "";
            private String nickname = "";
            private String join_code = "";
            private String create_at = "";
            private String user_id = "";
            private String cp_id = "";
            /**
             * IsArea is a String, not a boolean or int, so tests on it must compare strings with
             * equals. Province, City and Area are likewise unchecked strings that start as "".
             */
            private String IsArea = "";
            private String Province = "";
            private String City = "";
            private String Area = "";
            /**
             * teaching_category starts null, and its getter returns the stored list itself.
             * Callers must null-check it, and any edit made through the returned list changes this
             * bean.
             */
            private List<String> teaching_category;

            public final String getArea() {
                return Area;
            }

            public final String getCity() {
                return City;
            }

            public final String getCp_id() {
                return cp_id;
            }

            public final String getCreate_at() {
                return create_at;
            }

            public final String getIsArea() {
                return IsArea;
            }

            public final String getJoin_code() {
                return join_code;
            }

            public final String getName() {
                return name;
            }

            public final String getNickname() {
                return nickname;
            }

            public final String getProvince() {
                return Province;
            }

            public final List<String> getTeaching_category() {
                return teaching_category;
            }

            public final String getUser_id() {
                return user_id;
            }

            /**
             * get_id and set_id keep the leading underscore, so tools that derive property names
             * from accessors see the property as _id.
             */
            public final String get_id() {
                return _id;
            }

            public final void setArea(String area) {
                Area = area;
            }

            public final void setCity(String city) {
                City = city;
            }

            public final void setCp_id(String cp_id) {
                this.cp_id = cp_id;
            }

            public final void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public final void setIsArea(String isArea) {
                IsArea = isArea;
            }

            public final void setJoin_code(String join_code) {
                this.join_code = join_code;
            }

            public final void setName(String name) {
                this.name = name;
            }

            public final void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public final void setProvince(String province) {
                Province = province;
            }

            public final void setTeaching_category(List<String> teaching_category) {
                this.teaching_category = teaching_category;
            }

            public final void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public final void set_id(String _id) {
                this._id = _id;
            }
        }

        public final static class MechanismLeaderUserInfoBean implements Serializable {

            /**
             * All five fields are lower case, including headerimage and schoolid, and name-based
             * mapping sees exactly these spellings.
             */
            private String id = "";
            private String name = "";
            private String headerimage = "";
            private String phone = "";
            private String schoolid = "";

            public final String getHeaderimage() {
                return headerimage;
            }

            public final String getId() {
                return id;
            }

            public final String getName() {
                return name;
            }

            public final String getPhone() {
                return phone;
            }

            public final String getSchoolid() {
                return schoolid;
            }

            public final void setHeaderimage(String headerimage) {
                this.headerimage = headerimage;
            }

            public final void setId(String id) {
                this.id = id;
            }

            public final void setName(String name) {
                this.name = name;
            }

            public final void setPhone(String phone) {
                this.phone = phone;
            }

            public final void setSchoolid(String schoolid) {
                this.schoolid = schoolid;
            }
        }
    }
}
