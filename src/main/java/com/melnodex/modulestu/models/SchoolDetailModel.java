/*
 * Holds a school-detail payload. SchoolDetailModel passes DataBean as BaseNetModel's type
 * argument. DataBean carries eight int counters and flags plus a nested SchoolInfoBean with the
 * school's descriptive strings, int flags and an image list. Each field is a plain stored value;
 * nothing sums, derives or checks counters against each other. Ints default to 0 and
 * SchoolInfoBean strings to "", while school_info and images stay null until set. The accessor
 * names mirror each field's own snake_case or capitalized spelling.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * DataBean is BaseNetModel's type argument, fixing the payload class for this model.
 */
final public class SchoolDetailModel extends BaseNetModel<SchoolDetailModel.DataBean> implements Serializable {

    /**
     * Declared static, so it carries no outer-instance reference when created or serialized.
     */
    final public static class DataBean implements Serializable {

        /**
         * The counts start at 0 and setters store any int, so nothing keeps them nonnegative or
         * consistent with each other.
         */
        private int teacher_count;
        private int student_count;
        private int class_count;
        /**
         * income_month and income_year are stored separately. income_year is not computed from
         * months, so the two can disagree, for example 500 for the month and 300 for the year.
         */
        private int income_month;
        private int income_year;
        private int recruit_month;
        private int recruit_year;
        /**
         * An int flag rather than a boolean. Any int is stored, and the default is 0.
         */
        private int leader_is_register;
        /**
         * Null until set, so getSchool_info().getName() throws NullPointerException on a bean that
         * was never filled.
         */
        private SchoolInfoBean school_info;

        public int getTeacher_count() {
            return teacher_count;
        }

        public void setTeacher_count(int teacher_count) {
            this.teacher_count = teacher_count;
        }

        public int getStudent_count() {
            return student_count;
        }

        public void setStudent_count(int student_count) {
            this.student_count = student_count;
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

        public int getIncome_year() {
            return income_year;
        }

        public void setIncome_year(int income_year) {
            this.income_year = income_year;
        }

        public int getRecruit_month() {
            return recruit_month;
        }

        public void setRecruit_month(int recruit_month) {
            this.recruit_month = recruit_month;
        }

        public int getRecruit_year() {
            return recruit_year;
        }

        public void setRecruit_year(int recruit_year) {
            this.recruit_year = recruit_year;
        }

        public int getLeader_is_register() {
            return leader_is_register;
        }

        public void setLeader_is_register(int leader_is_register) {
            this.leader_is_register = leader_is_register;
        }

        public SchoolInfoBean getSchool_info() {
            return school_info;
        }

        public void setSchool_info(SchoolInfoBean school_info) {
            this.school_info = school_info;
        }

        /**
         * Must be Serializable because DataBean holds it. The images field is declared as List,
         * which is not itself Serializable, so serialization succeeds only if the list object
         * actually stored is serializable.
         */
        final public static class SchoolInfoBean implements Serializable {

            /**
             * _id, mechanism_id and user_id are separate string ids, each defaulting to "" and set
             * independently.
             */
            private String _id="";
            private String mechanism_id="";
            private String name="";
            private String country="";
            private String province="";
            private String city="";
            private String area="";
            private String address="";
            private String user_id="";
            private String leader="";
            private String leader_phone="";
            private String synopsis="";
            private String hotline="";
            /**
             * Capitalized unlike its neighbours; the accessors getHeadImageUrl and setHeadImageUrl
             * follow that spelling.
             */
            private String HeadImageUrl="";
            /**
             * A primitive int, so an unset status and a status of 0 look the same.
             */
            private int status;
            private String create_at="";
            private String mechanism_name="";
            private String mechanism_nickname="";
            /**
             * is_wx_invite, is_message_invite and the Is* fields below are ints defaulting to 0.
             * Setters store any int, not just 0 or 1.
             */
            private int is_wx_invite;
            private int is_message_invite;
            private int IsYouRen;
            private int IsClassRoom;
            private int IsCourse;
            private int IsHide;
            private int CourseNum;
            /**
             * The only field in this class without an initializer, so getImages returns null until
             * setImages is called.
             */
            private List<String> images;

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

            public String getHeadImageUrl() {
                return HeadImageUrl;
            }

            public void setHeadImageUrl(String HeadImageUrl) {
                this.HeadImageUrl = HeadImageUrl;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public String getMechanism_name() {
                return mechanism_name;
            }

            public void setMechanism_name(String mechanism_name) {
                this.mechanism_name = mechanism_name;
            }

            public String getMechanism_nickname() {
                return mechanism_nickname;
            }

            public void setMechanism_nickname(String mechanism_nickname) {
                this.mechanism_nickname = mechanism_nickname;
            }

            /**
             * Returns the stored int as is. Despite the is_ prefix it is not a boolean test, and
             * its paired setter is set_wx_invite.
             */
            public int is_wx_invite() {
                return is_wx_invite;
            }

            public void set_wx_invite(int is_wx_invite) {
                this.is_wx_invite = is_wx_invite;
            }

            /**
             * Same pattern as is_wx_invite, with set_message_invite as the setter.
             */
            public int is_message_invite() {
                return is_message_invite;
            }

            public void set_message_invite(int is_message_invite) {
                this.is_message_invite = is_message_invite;
            }

            public int getIsYouRen() {
                return IsYouRen;
            }

            public void setIsYouRen(int IsYouRen) {
                this.IsYouRen = IsYouRen;
            }

            public int getIsClassRoom() {
                return IsClassRoom;
            }

            public void setIsClassRoom(int IsClassRoom) {
                this.IsClassRoom = IsClassRoom;
            }

            public int getIsCourse() {
                return IsCourse;
            }

            public void setIsCourse(int IsCourse) {
                this.IsCourse = IsCourse;
            }

            public int getIsHide() {
                return IsHide;
            }

            public void setIsHide(int IsHide) {
                this.IsHide = IsHide;
            }

            public int getCourseNum() {
                return CourseNum;
            }

            public void setCourseNum(int CourseNum) {
                this.CourseNum = CourseNum;
            }

            /**
             * Returns the stored list reference itself, so callers adding or removing entries
             * change this bean's images.
             */
            public List<String> getImages() {
                return images;
            }

            /**
             * Stores the caller's list reference, so later changes the caller makes to that list
             * show through getImages.
             */
            public void setImages(List<String> images) {
                this.images = images;
            }
        }
    }
}
