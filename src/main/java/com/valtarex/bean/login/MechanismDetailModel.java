/*
 * Response model whose DataBean payload pairs two nested objects: one holds the mechanism's own
 * details and the other holds its leader user. Both nested references start null, every string
 * inside them starts empty, and the teaching_category list starts null. A reader must check each
 * nested object for null before using it, but can use its strings directly unless a setter stored
 * null.
 */
package com.valtarex.bean.login;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class MechanismDetailModel extends BaseNetModel<MechanismDetailModel.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {

        /**
         * Has no initialiser, so getMechanism_info returns null until setMechanism_info stores an
         * object.
         */
        private MechanismInfoBean mechanism_info;
        public MechanismInfoBean getMechanism_info() {
            return mechanism_info;
        }
        public void setMechanism_info(MechanismInfoBean mechanism_info) {
            this.mechanism_info = mechanism_info;
        }

        /**
         * Holds the mechanism's details as plain strings plus one list. Every string starts empty,
         * and each setter stores the reference it is given unchanged.
         */
        public static final class MechanismInfoBean implements Serializable {
            /**
             * The id field here is _id, while the leader bean below uses id, so the two nested
             * beans expose their ids through different getter names.
             */
            private String _id = "";
            public String get_id() {
                return _id;
            }
            public void set_id(String _id) {
                this._id = _id;
            }

            private String name = "";
            public String getName() {
                return name;
            }
            public void setName(String name) {
                this.name = name;
            }

            private String nickname = "";
            public String getNickname() {
                return nickname;
            }
            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            private String join_code = "";
            public String getJoin_code() {
                return join_code;
            }
            public void setJoin_code(String join_code) {
                this.join_code = join_code;
            }

            private String create_at = "";
            public String getCreate_at() {
                return create_at;
            }
            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            private String user_id = "";
            public String getUser_id() {
                return user_id;
            }
            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            private String cp_id = "";
            public String getCp_id() {
                return cp_id;
            }
            public void setCp_id(String cp_id) {
                this.cp_id = cp_id;
            }

            /**
             * The only field in this bean without an initialiser, so it reads null until set.
             * setTeaching_category keeps the caller's list, so later changes to that list show
             * through the getter.
             */
            private List<String> teaching_category;
            public List<String> getTeaching_category() {
                return teaching_category;
            }
            public void setTeaching_category(List<String> teaching_category) {
                this.teaching_category = teaching_category;
            }
        }

        /**
         * Also null until set, and set independently of mechanism_info, so either nested object
         * may be present without the other.
         */
        private MechanismLeaderUserInfoBean mechanism_leader_user_info;
        public MechanismLeaderUserInfoBean getMechanism_leader_user_info() {
            return mechanism_leader_user_info;
        }
        public void setMechanism_leader_user_info(MechanismLeaderUserInfoBean mechanism_leader_user_info) {
            this.mechanism_leader_user_info = mechanism_leader_user_info;
        }

        /**
         * Holds the id, name, headerimage, phone and schoolid strings, each starting empty.
         */
        public static final class MechanismLeaderUserInfoBean implements Serializable {
            private String id = "";
            public String getId() {
                return id;
            }
            public void setId(String id) {
                this.id = id;
            }

            private String name = "";
            public String getName() {
                return name;
            }
            public void setName(String name) {
                this.name = name;
            }

            private String headerimage = "";
            public String getHeaderimage() {
                return headerimage;
            }
            public void setHeaderimage(String headerimage) {
                this.headerimage = headerimage;
            }

            private String phone = "";
            public String getPhone() {
                return phone;
            }
            public void setPhone(String phone) {
                this.phone = phone;
            }

            /**
             * schoolid has no underscore, unlike school_id in the other login models, so its
             * getter is getSchoolid.
             */
            private String schoolid = "";
            public String getSchoolid() {
                return schoolid;
            }
            public void setSchoolid(String schoolid) {
                this.schoolid = schoolid;
            }
        }

    }
}
