/*
 * Response model for a list of schools: BaseNetModel is bound to a list of DataBean entries, and
 * each entry pairs one school_info object with int counts and statistics. SchoolInfoBean holds the
 * school's descriptive strings, int flags, an images list, and the mechanism_name and
 * mechanism_nickname strings. Strings start empty, ints start at 0, and object and list references
 * start null. A reader must check school_info and images for null but can use the strings and ints
 * as they are, unless a setter stored null.
 */
package com.valtarex.bean.login;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The payload type is List<? extends DataBean>, so items read from it are DataBean values, but the
 * compiler lets nothing except null be added through that type.
 */
public final class SchoolListModel extends BaseNetModel<List<? extends SchoolListModel.DataBean>> implements Serializable {

    public static final class DataBean implements Serializable {

        /**
         * Has no initialiser, so each entry's getSchool_info returns null until setSchool_info
         * stores an object.
         */
        private SchoolInfoBean school_info;
        public SchoolInfoBean getSchool_info() {
            return school_info;
        }
        public void setSchool_info(SchoolInfoBean school_info) {
            this.school_info = school_info;
        }

        public static final class SchoolInfoBean implements Serializable {
            /**
             * The id field is _id, with getter get_id, and it starts as an empty string like every
             * string field in this bean.
             */
            private String _id = "";
            public String get_id() {
                return _id;
            }
            public void set_id(String _id) {
                this._id = _id;
            }

            /**
             * mechanism_id is kept as its own string beside mechanism_name and mechanism_nickname,
             * and nothing here checks that they agree.
             */
            private String mechanism_id = "";
            public String getMechanism_id() {
                return mechanism_id;
            }
            public void setMechanism_id(String mechanism_id) {
                this.mechanism_id = mechanism_id;
            }

            private String name = "";
            public String getName() {
                return name;
            }
            public void setName(String name) {
                this.name = name;
            }

            private String country = "";
            public String getCountry() {
                return country;
            }
            public void setCountry(String country) {
                this.country = country;
            }

            private String province = "";
            public String getProvince() {
                return province;
            }
            public void setProvince(String province) {
                this.province = province;
            }

            private String city = "";
            public String getCity() {
                return city;
            }
            public void setCity(String city) {
                this.city = city;
            }

            private String area = "";
            public String getArea() {
                return area;
            }
            public void setArea(String area) {
                this.area = area;
            }

            private String address = "";
            public String getAddress() {
                return address;
            }
            public void setAddress(String address) {
                this.address = address;
            }

            private String user_id = "";
            public String getUser_id() {
                return user_id;
            }
            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            private String leader = "";
            public String getLeader() {
                return leader;
            }
            public void setLeader(String leader) {
                this.leader = leader;
            }

            private String leader_phone = "";
            public String getLeader_phone() {
                return leader_phone;
            }
            public void setLeader_phone(String leader_phone) {
                this.leader_phone = leader_phone;
            }

            private String synopsis = "";
            public String getSynopsis() {
                return synopsis;
            }
            public void setSynopsis(String synopsis) {
                this.synopsis = synopsis;
            }

            private String hotline = "";
            public String getHotline() {
                return hotline;
            }
            public void setHotline(String hotline) {
                this.hotline = hotline;
            }

            /**
             * IsYouRen, IsCourse and IsClassRoom are ints, not booleans, and start at 0. This
             * class gives no meaning to any value, so callers decide how a nonzero value is read.
             */
            private int IsYouRen;
            public int getIsYouRen() {
                return IsYouRen;
            }
            public void setIsYouRen(int IsYouRen) {
                this.IsYouRen = IsYouRen;
            }

            private int IsCourse;
            public int getIsCourse() {
                return IsCourse;
            }
            public void setIsCourse(int IsCourse) {
                this.IsCourse = IsCourse;
            }

            private int IsClassRoom;
            public int getIsClassRoom() {
                return IsClassRoom;
            }
            public void setIsClassRoom(int IsClassRoom) {
                this.IsClassRoom = IsClassRoom;
            }

            /**
             * The getter is is_wx_invite() and the setter is set_wx_invite(), with no get prefix;
             * is_message_invite below follows the same pattern. Both fields are ints that start at
             * 0.
             */
            private int is_wx_invite;
            public int is_wx_invite() {
                return is_wx_invite;
            }
            public void set_wx_invite(int is_wx_invite) {
                this.is_wx_invite = is_wx_invite;
            }

            private int is_message_invite;
            public int is_message_invite() {
                return is_message_invite;
            }
            public void set_message_invite(int is_message_invite) {
                this.is_message_invite = is_message_invite;
            }

            /**
             * qr_code_url is a plain string that starts empty, and nothing here checks its form.
             */
            private String qr_code_url = "";
            public String getQr_code_url() {
                return qr_code_url;
            }
            public void setQr_code_url(String qr_code_url) {
                this.qr_code_url = qr_code_url;
            }

            /**
             * Null until set. setImages keeps the caller's list rather than a copy, so later edits
             * to that list show through getImages.
             */
            private List<String> images;
            public List<String> getImages() {
                return images;
            }
            public void setImages(List<String> images) {
                this.images = images;
            }

            /**
             * create_at is stored as a string, not a date type, and no parsing or formatting is
             * done here.
             */
            private String create_at = "";
            public String getCreate_at() {
                return create_at;
            }
            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            private String mechanism_name = "";
            public String getMechanism_name() {
                return mechanism_name;
            }
            public void setMechanism_name(String mechanism_name) {
                this.mechanism_name = mechanism_name;
            }

            /**
             * status is an int that starts at 0, and no value is checked or named here.
             */
            private int status;
            public int getStatus() {
                return status;
            }
            public void setStatus(int status) {
                this.status = status;
            }

            private String mechanism_nickname = "";
            public String getMechanism_nickname() {
                return mechanism_nickname;
            }
            public void setMechanism_nickname(String mechanism_nickname) {
                this.mechanism_nickname = mechanism_nickname;
            }
        }

        /**
         * The counts from here down belong to the list entry, not to school_info, so they can
         * still be read when school_info is null.
         */
        private int class_count;
        public int getClass_count() {
            return class_count;
        }
        public void setClass_count(int class_count) {
            this.class_count = class_count;
        }

        private int student_count;
        public int getStudent_count() {
            return student_count;
        }
        public void setStudent_count(int student_count) {
            this.student_count = student_count;
        }

        private int teacher_count;
        public int getTeacher_count() {
            return teacher_count;
        }
        public void setTeacher_count(int teacher_count) {
            this.teacher_count = teacher_count;
        }

        /**
         * leader_is_register is an int flag that starts at 0, like the Is-prefixed fields in
         * SchoolInfoBean.
         */
        private int leader_is_register;
        public int getLeader_is_register() {
            return leader_is_register;
        }
        public void setLeader_is_register(int leader_is_register) {
            this.leader_is_register = leader_is_register;
        }

        /**
         * Income values are ints, so they hold whole numbers only, no larger than
         * Integer.MAX_VALUE.
         */
        private int income_month;
        public int getIncome_month() {
            return income_month;
        }
        public void setIncome_month(int income_month) {
            this.income_month = income_month;
        }

        private int income_year;
        public int getIncome_year() {
            return income_year;
        }
        public void setIncome_year(int income_year) {
            this.income_year = income_year;
        }

        /**
         * recruit_month and recruit_year are ints that start at 0, like the income pair, and
         * nothing here relates the month values to the year values or checks one against the
         * other.
         */
        private int recruit_month;
        public int getRecruit_month() {
            return recruit_month;
        }
        public void setRecruit_month(int recruit_month) {
            this.recruit_month = recruit_month;
        }

        private int recruit_year;
        public int getRecruit_year() {
            return recruit_year;
        }
        public void setRecruit_year(int recruit_year) {
            this.recruit_year = recruit_year;
        }

    }

}
