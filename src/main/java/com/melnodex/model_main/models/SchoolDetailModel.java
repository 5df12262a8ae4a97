/*
 * Describes a school-detail response: one bean holding a nested school-info bean and a set of int
 * counters. The info bean carries location, contact, image and flag fields. Field names mix
 * snake_case and capitalized styles, so any name-based JSON mapping must use each spelling exactly
 * as written. Most fields default to "" or 0, while the nested bean and the image list default to
 * null.
 */
package com.melnodex.model_main.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 学校详情
 **/
public final class SchoolDetailModel extends BaseNetModel<SchoolDetailModel.DataBean> implements Serializable {
    public static final class DataBean implements Serializable {

        /**
         * No initializer, so this is null unless set. Code reading nested values through
         * getSchool_info() must check it first.
         */
        private SchoolInfoBean school_info;
        /**
         * The counters are primitives defaulting to 0, so a missing value reads the same as a real
         * zero.
         */
        private int leader_is_register;
        private int student_count;
        private int teacher_count;
        private int class_count;
        /**
         * Amounts are ints, so only whole numbers up to 2147483647 fit. If Gson fills this field
         * and the JSON holds a fractional number such as 12.5, Gson's int reading throws rather
         * than rounding.
         */
        private int income_month;
        private int recruit_month;
        private int income_year;
        private int recruit_year;

        public SchoolInfoBean getSchool_info() {
            return school_info;
        }

        public void setSchool_info(SchoolInfoBean school_info) {
            // The parameter shares the field's name, so this. is required. Without it the
            // assignment would write the parameter to itself and leave the field unchanged.
            this.school_info = school_info;
        }

        public int getLeader_is_register() {
            return leader_is_register;
        }

        public void setLeader_is_register(int leader_is_register) {
            this.leader_is_register = leader_is_register;
        }

        public int getStudent_count() {
            return student_count;
        }

        public void setStudent_count(int student_count) {
            this.student_count = student_count;
        }

        public int getTeacher_count() {
            return teacher_count;
        }

        public void setTeacher_count(int teacher_count) {
            this.teacher_count = teacher_count;
        }

        public int getClass_count() {
            return class_count;
        }

        public void setClass_count(int class_count) {
            this.class_count = class_count;
        }

        public int getIncome_month() {
            return income_month;
        }

        public void setIncome_month(int income_month) {
            this.income_month = income_month;
        }

        public int getRecruit_month() {
            return recruit_month;
        }

        public void setRecruit_month(int recruit_month) {
            this.recruit_month = recruit_month;
        }

        public int getIncome_year() {
            return income_year;
        }

        public void setIncome_year(int income_year) {
            this.income_year = income_year;
        }

        public int getRecruit_year() {
            return recruit_year;
        }

        public void setRecruit_year(int recruit_year) {
            this.recruit_year = recruit_year;
        }

        /**
         * Static, so it can be created and serialized on its own. It is Serializable because the
         * enclosing DataBean's serialized form includes it.
         */
        public static final class SchoolInfoBean implements Serializable {
            /**
             * The accessors for this field are get_id and set_id, keeping the leading underscore.
             */
            private String _id = ""; //校区id，校区唯一id
            private String mechanism_id = "";
            private String name = "";    //校区名称
            private String country = "";
            private String province = "";
            private String city = "";
            private String area = "";
            private String address = "";
            private String user_id = "";    //创建者
            /**
             * No initializer, so this is null until assigned, unlike the string fields that start
             * as "".
             */
            private List<String> images;    //图集
            private String leader = "";
            private String leader_phone = "";
            private String synopsis = "";
            private String hotline = "";
            private String qr_code_url = "";
            /**
             * The explicit 0 matches the default the other int flags get implicitly.
             */
            private int status = 0;
            /**
             * These two flags have no initializer and so start at 0, like every int field here.
             */
            private int is_message_invite;
            private int is_wx_invite;
            private String create_at = "";
            private int IsCourse;
            private int IsClassRoom;
            private int IsYouRen;
            /**
             * Boxed Integer starting at 0. It can become null through the setter or an explicit
             * JSON null read by Gson, and unboxing it to int then throws NullPointerException.
             */
            private Integer IsDistribution = 0;//是否为配送校区

            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public String getMechanism_id() {
                return mechanism_id;
            }

            public void setMechanism_id(String mechanism_id) {
                this.mechanism_id = mechanism_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCountry() {
                return country;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }

            public String getLeader() {
                return leader;
            }

            public void setLeader(String leader) {
                this.leader = leader;
            }

            public String getLeader_phone() {
                return leader_phone;
            }

            public void setLeader_phone(String leader_phone) {
                this.leader_phone = leader_phone;
            }

            public String getSynopsis() {
                return synopsis;
            }

            public void setSynopsis(String synopsis) {
                this.synopsis = synopsis;
            }

            public String getHotline() {
                return hotline;
            }

            public void setHotline(String hotline) {
                this.hotline = hotline;
            }

            public String getQr_code_url() {
                return qr_code_url;
            }

            public void setQr_code_url(String qr_code_url) {
                this.qr_code_url = qr_code_url;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Named without a get prefix and returning int, so JavaBeans introspection does not
             * treat this as a property getter. Field-based mapping reads the field directly and is
             * unaffected by the method name.
             */
            public int is_message_invite() {
                return is_message_invite;
            }

            /**
             * Drops the is from the field name, so this setter and its getter do not share one
             * property name under JavaBeans conventions.
             */
            public void set_message_invite(int is_message_invite) {
                this.is_message_invite = is_message_invite;
            }

            public int is_wx_invite() {
                return is_wx_invite;
            }

            public void set_wx_invite(int is_wx_invite) {
                this.is_wx_invite = is_wx_invite;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public int getIsCourse() {
                return IsCourse;
            }

            public void setIsCourse(int isCourse) {
                IsCourse = isCourse;
            }

            public int getIsClassRoom() {
                return IsClassRoom;
            }

            public void setIsClassRoom(int isClassRoom) {
                IsClassRoom = isClassRoom;
            }

            public int getIsYouRen() {
                return IsYouRen;
            }

            public void setIsYouRen(int isYouRen) {
                IsYouRen = isYouRen;
            }

            /**
             * May return null, as noted on the field; check it before unboxing.
             */
            public Integer getIsDistribution() {
                return IsDistribution;
            }

            public void setIsDistribution(Integer IsDistribution) {
                this.IsDistribution = IsDistribution;
            }
        }
    }
}
