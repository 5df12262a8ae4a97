package com.melnodex.model_teach.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

 /**
  * Models a list of schools with per-school figures. Each DataBean pairs counts of classes,
  * students and teachers, monthly and yearly income and recruitment values, and a
  * leader-registration value with one nested SchoolInfoBean of descriptive fields. The outer class
  * fixes BaseNetModel's type argument as List<? extends DataBean> and declares nothing else. All
  * figures are ints defaulting to 0 and the string fields start non-null, but school_info and
  * images stay null until their setters run, so code walking the list should check those two
  * before use.
  */
 public final class SchoolListModel extends BaseNetModel<List<? extends SchoolListModel.DataBean>> implements Serializable {



    /**
     * Holds one school's figures alongside its info. getClass_count sits above the field block,
     * but it reads the same class_count field that setClass_count writes.
     */
    public static final class DataBean  implements Serializable{

        public final int getClass_count() {
            return class_count;
        }

        /**
         * The counts, income and recruit values are ints, so they range up to Integer.MAX_VALUE,
         * and an unset one reads as 0, indistinguishable from a real zero.
         */
        private int class_count;
        private int income_month;
        private int income_year;
        /**
         * Kept as an int rather than a boolean. Its getter returns the raw number, so whatever
         * meaning particular values carry lives with the caller.
         */
        private int leader_is_register;
        private int recruit_month;
        private int recruit_year;
        /**
         * Null until setSchool_info runs. getSchool_info returns the same nested object, so edits
         * made through it change this DataBean.
         */
        private SchoolInfoBean school_info;
        private int student_count;
        private int teacher_count;

        public final int getIncome_month() {
            return income_month;
        }

        public final int getIncome_year() {
            return income_year;
        }

        public final int getLeader_is_register() {
            return leader_is_register;
        }

        public final int getRecruit_month() {
            return recruit_month;
        }

        public final int getRecruit_year() {
            return recruit_year;
        }

        public final SchoolInfoBean getSchool_info() {
            return school_info;
        }

        public final int getStudent_count() {
            return student_count;
        }

        public final int getTeacher_count() {
            return teacher_count;
        }

        public final void setClass_count(int class_count) {
            this.class_count = class_count;
        }

        public final void setIncome_month(int income_month) {
            this.income_month = income_month;
        }

        public final void setIncome_year(int income_year) {
            this.income_year = income_year;
        }

        public final void setLeader_is_register(int leader_is_register) {
            this.leader_is_register = leader_is_register;
        }

        public final void setRecruit_month(int recruit_month) {
            this.recruit_month = recruit_month;
        }

        public final void setRecruit_year(int recruit_year) {
            this.recruit_year = recruit_year;
        }

        public final void setSchool_info(SchoolInfoBean school_info) {
            this.school_info = school_info;
        }

        public final void setStudent_count(int student_count) {
            this.student_count = student_count;
        }

        public final void setTeacher_count(int teacher_count) {
            this.teacher_count = teacher_count;
        }

        /**
         * Holds the descriptive fields for one school. Compared with SchoolDetailModel's
         * SchoolInfoBean, it adds course, classroom, hide, invite, mechanism-name and head-image
         * fields and has no location.
         */
        public static final class SchoolInfoBean  implements Serializable{

            private String _id="";
            /**
             * CourseNum and the Is* fields are ints with capitalised names, and their accessors
             * keep that capitalisation after get and set, as in getIsHide and setIsHide.
             */
            private int CourseNum;
            private int IsClassRoom;
            private int IsCourse;
            private int IsHide;
            private int IsYouRen;
            private String address="";
            private String area="";
            private String city="";
            private String country="";
            /**
             * Stored as text exactly as set, with no conversion to a date type here. Any ordering
             * or comparison on it is a string comparison unless the caller parses it first.
             */
            private String create_at="";

            public final String getCreate_at() {
                return create_at;
            }

            public final void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            private String hotline="";
            private String leader="";
            private String leader_phone="";
            private String mechanism_id="";
            private String name="";
            private String province="";
            private int status;
            private String synopsis="";
            private String user_id="";
            /**
             * These two ints use the accessor names is_message_invite/set_message_invite and
             * is_wx_invite/set_wx_invite instead of get/set. JavaBeans introspection treats an
             * "is" prefix as a getter only for boolean, so tools that find properties that way
             * will not list them. Java serialization still writes both fields, because it works on
             * fields rather than accessors.
             */
            private int is_message_invite;
            private int is_wx_invite;
            private String mechanism_name="";
            private String mechanism_nickname="";
            /**
             * Capitalised like the Is* fields, with accessors named getHeadImageUrl and
             * setHeadImageUrl.
             */
            private String HeadImageUrl="";
            /**
             * Null until setImages runs, and both accessors pass the list by reference. The list
             * must be serializable for this bean to serialize.
             */
            private List<String> images;

            public final String get_id() {
                return _id;
            }

            public final void set_id(String _id) {
                this._id = _id;
            }

            public final int getCourseNum() {
                return CourseNum;
            }

            public final void setCourseNum(int CourseNum) {
                this.CourseNum = CourseNum;
            }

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

            public final int getIsHide() {
                return IsHide;
            }

            public final void setIsHide(int IsHide) {
                this.IsHide = IsHide;
            }

            public final int getIsYouRen() {
                return IsYouRen;
            }

            public final void setIsYouRen(int IsYouRen) {
                this.IsYouRen = IsYouRen;
            }

            public final String getAddress() {
                return address;
            }

            public final void setAddress(String address) {
                this.address = address;
            }

            public final String getArea() {
                return area;
            }

            public final void setArea(String area) {
                this.area = area;
            }

            public final String getCity() {
                return city;
            }

            public final void setCity(String city) {
                this.city = city;
            }

            public final String getCountry() {
                return country;
            }

            public final void setCountry(String country) {
                this.country = country;
            }

            public final String getHotline() {
                return hotline;
            }

            public final void setHotline(String hotline) {
                this.hotline = hotline;
            }

            public final String getLeader() {
                return leader;
            }

            public final void setLeader(String leader) {
                this.leader = leader;
            }

            public final String getLeader_phone() {
                return leader_phone;
            }

            public final void setLeader_phone(String leader_phone) {
                this.leader_phone = leader_phone;
            }

            public final String getMechanism_id() {
                return mechanism_id;
            }

            public final void setMechanism_id(String mechanism_id) {
                this.mechanism_id = mechanism_id;
            }

            public final String getName() {
                return name;
            }

            public final void setName(String name) {
                this.name = name;
            }

            public final String getProvince() {
                return province;
            }

            public final void setProvince(String province) {
                this.province = province;
            }

            public final int getStatus() {
                return status;
            }

            public final void setStatus(int status) {
                this.status = status;
            }

            public final String getSynopsis() {
                return synopsis;
            }

            public final void setSynopsis(String synopsis) {
                this.synopsis = synopsis;
            }

            public final String getUser_id() {
                return user_id;
            }

            public final void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            /**
             * Returns the raw int despite the "is" prefix, so callers compare it to a number
             * rather than using it directly as a condition.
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

            public final String getHeadImageUrl() {
                return HeadImageUrl;
            }

            public final void setHeadImageUrl(String HeadImageUrl) {
                this.HeadImageUrl = HeadImageUrl;
            }

            public final List<String> getImages() {
                return images;
            }

            public final void setImages(List<String> images) {
                this.images = images;
            }
        }
    }
}
