/*
 * Serializable model whose BaseNetModel payload is a List of DataBean, each pairing a nested
 * SchoolInfoBean with int counters for leader registration, class, teacher and student counts, and
 * income and recruitment per month and year. SchoolInfoBean holds a school's ids, status,
 * location, contact, mechanism name fields and an images list, plus int flags. Every member is a
 * plain field whose getter and setter neither check nor copy values. Strings default to "", ints
 * to 0, while school_info and images stay null until set.
 */
package com.login.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Description:   机构下学校列表Bean
 */
public final class SchoolListModel extends BaseNetModel<List<? extends SchoolListModel.DataBean>> implements Serializable {

    /**
     * Each counter is an int, so a value never set reads 0 and cannot be told apart from a real
     * zero count.
     */
    public static final class DataBean implements Serializable {
        /**
         * Null until setSchool_info is called, and the getter returns it unchanged, so reading a
         * school's name through it needs a null check first.
         */
        private SchoolInfoBean school_info;
        /**
         * An int used as a flag rather than a boolean; nothing in this class interprets its value.
         */
        private int leader_is_register;
        private int class_count;
        private int teacher_count;
        private int student_count;
        /**
         * Being ints, the income fields hold whole numbers only, up to Integer.MAX_VALUE
         * (2147483647), and their setters store whatever they are given.
         */
        private int income_month;
        private int income_year;
        /**
         * No relation between the month and year values is enforced; recruit_month 5 with
         * recruit_year 3 is stored exactly as given.
         */
        private int recruit_month;
        private int recruit_year;

        public final SchoolInfoBean getSchool_info() {
            return school_info;
        }

        public final void setSchool_info(SchoolInfoBean school_info) {
            this.school_info = school_info;
        }

        public final int getLeader_is_register() {
            return leader_is_register;
        }

        public final void setLeader_is_register(int leader_is_register) {
            this.leader_is_register = leader_is_register;
        }

        public final int getClass_count() {
            return class_count;
        }

        public final void setClass_count(int class_count) {
            this.class_count = class_count;
        }

        public final int getTeacher_count() {
            return teacher_count;
        }

        public final void setTeacher_count(int teacher_count) {
            this.teacher_count = teacher_count;
        }

        public final int getStudent_count() {
            return student_count;
        }

        public final void setStudent_count(int student_count) {
            this.student_count = student_count;
        }

        public final int getIncome_month() {
            return income_month;
        }

        public final void setIncome_month(int income_month) {
            this.income_month = income_month;
        }

        public final int getIncome_year() {
            return income_year;
        }

        public final void setIncome_year(int income_year) {
            this.income_year = income_year;
        }

        public final int getRecruit_month() {
            return recruit_month;
        }

        public final void setRecruit_month(int recruit_month) {
            this.recruit_month = recruit_month;
        }

        public final int getRecruit_year() {
            return recruit_year;
        }

        public final void setRecruit_year(int recruit_year) {
            this.recruit_year = recruit_year;
        }

        /**
         * Per-school details: strings start as "", images starts as null, and the int fields,
         * status and the invite flags included, start at 0.
         */
        public static final class SchoolInfoBean implements Serializable {
            private String _id = "";
            private String mechanism_id = "";
            /**
             * Stored as a raw int with no allowed range checked here.
             */
            private int status;
            /**
             * These two flags use is_message_invite()/set_message_invite() and
             * is_wx_invite()/set_wx_invite(), which take and return int, not boolean, so callers
             * compare against a number.
             */
            private int is_message_invite;
            private int is_wx_invite;
            private String name = "";
            /**
             * Country, province, city, area and address are separate strings; nothing here joins
             * or validates them.
             */
            private String country = "";
            private String province = "";
            private String city = "";
            private String area = "";
            private String address = "";
            private String user_id = "";
            private String leader = "";

            private String leader_phone = "";
            private String synopsis = "";
            private String hotline = "";
            private String qr_code_url = "";
            private String create_at = "";
            /**
             * Stored per school beside mechanism_id; nothing in this class keeps them consistent
             * with it.
             */
            private String mechanism_name = "";
            private String mechanism_nickname = "";
            /**
             * This bean's only reference field without a default, so it is null until setImages is
             * called, unlike the "" strings.
             */
            private List<String> images;
            /**
             * These three names start with a capital letter, so their accessors are
             * getIsClassRoom, getIsCourse and getIsYouRen; each is an int that reads 0 when never
             * set.
             */
            private int IsClassRoom;
            private int IsCourse;
            private int IsYouRen;

            /**
             * Uses the get_id/set_id naming that MechanismDetailModel also uses for its _id field.
             */
            public final String get_id() {
                return _id;
            }

            public final void set_id(String _id) {
                this._id = _id;
            }

            public final String getMechanism_id() {
                return mechanism_id;
            }

            public final void setMechanism_id(String mechanism_id) {
                this.mechanism_id = mechanism_id;
            }

            public final int getStatus() {
                return status;
            }

            public final void setStatus(int status) {
                this.status = status;
            }

            /**
             * Named like a boolean check but returns the stored int unchanged; a stored 1 comes
             * back as 1 with no conversion.
             */
            public final int is_message_invite() {
                return is_message_invite;
            }

            public final void set_message_invite(int is_message_invite) {
                this.is_message_invite = is_message_invite;
            }

            public final int is_wx_invite() {
                return is_wx_invite;
            }

            public final void set_wx_invite(int is_wx_invite) {
                this.is_wx_invite = is_wx_invite;
            }

            public final String getName() {
                return name;
            }

            public final void setName(String name) {
                this.name = name;
            }

            public final String getCountry() {
                return country;
            }

            public final void setCountry(String country) {
                this.country = country;
            }

            public final String getProvince() {
                return province;
            }

            public final void setProvince(String province) {
                this.province = province;
            }

            public final String getCity() {
                return city;
            }

            public final void setCity(String city) {
                this.city = city;
            }

            public final String getArea() {
                return area;
            }

            public final void setArea(String area) {
                this.area = area;
            }

            public final String getAddress() {
                return address;
            }

            public final void setAddress(String address) {
                this.address = address;
            }

            public final String getUser_id() {
                return user_id;
            }

            public final void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public final String getLeader() {
                return leader;
            }

            public final void setLeader(String leader) {
                this.leader = leader;
            }

            /**
             * Returns the stored list reference, and setImages keeps the caller's list, so both
             * sides share one list and changes on either side are visible to the other.
             */
            public final List<String> getImages() {
                return images;
            }

            public final void setImages(List<String> images) {
                this.images = images;
            }

            public final String getLeader_phone() {
                return leader_phone;
            }

            public final void setLeader_phone(String leader_phone) {
                this.leader_phone = leader_phone;
            }

            public final String getSynopsis() {
                return synopsis;
            }

            public final void setSynopsis(String synopsis) {
                this.synopsis = synopsis;
            }

            public final String getHotline() {
                return hotline;
            }

            public final void setHotline(String hotline) {
                this.hotline = hotline;
            }

            public final String getQr_code_url() {
                return qr_code_url;
            }

            /**
             * Kept as text with no format check.
             */
            public final void setQr_code_url(String qr_code_url) {
                this.qr_code_url = qr_code_url;
            }

            /**
             * Kept as raw text; nothing here parses it.
             */
            public final String getCreate_at() {
                return create_at;
            }

            public final void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public final String getMechanism_name() {
                return mechanism_name;
            }

            public final void setMechanism_name(String mechanism_name) {
                this.mechanism_name = mechanism_name;
            }

            public final String getMechanism_nickname() {
                return mechanism_nickname;
            }

            public final void setMechanism_nickname(String mechanism_nickname) {
                this.mechanism_nickname = mechanism_nickname;
            }

            /**
             * Returns the int as stored, 0 when the setter was never called.
             */
            public final int getIsClassRoom() {
                return IsClassRoom;
            }

            public final void setIsClassRoom(int IsClassRoom) {
                this.IsClassRoom = IsClassRoom;
            }

            public final int getIsCourse() {
                return IsCourse;
            }

            public final void setIsCourse(int IsCourse) {
                this.IsCourse = IsCourse;
            }

            public final int getIsYouRen() {
                return IsYouRen;
            }

            public final void setIsYouRen(int IsYouRen) {
                this.IsYouRen = IsYouRen;
            }
        }
    }
}
