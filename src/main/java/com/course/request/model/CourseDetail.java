/*
 * Describes one course as the payload of BaseNetModel. DataBean stores ids, name, price, category,
 * type, status, counts, courseware pack details and class hours. Each String field starts empty
 * and each number starts at 0, and every accessor only stores or returns its field. Compared with
 * CourseList.DataBean it adds CoursewarePackName and ClassHourArr, so a list item has no source
 * for those two fields.
 */
package com.course.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

/**
 * 课程详情
 */
public final class CourseDetail extends BaseNetModel<CourseDetail.DataBean> implements Serializable {
    /**
     * Under default Java serialization each field name is part of the stored form, so names such
     * as CpId and ClassHourArr must stay as written even though they differ from the lower-case
     * pattern.
     */
    public static final class DataBean implements Serializable {
        private String id = "";// 课程id
        private String mechanism_id = "";// 机构ID
        private String school_id = "";// 学校ID
        private String name = "";// 课程名
        /**
         * Held as a long, while CourseMarketList.DataBean keeps its price as an int. Values copied
         * from there widen without loss, but the reverse needs a cast that can truncate.
         */
        private long price;// 价格
        private String category = "";// 课程分类
        private String course_type = "";// course_type
        /**
         * An int code that the class does not define; it reads 0 until set.
         */
        private int status;// 课程状态
        private String create_at = "";// 创建时间
        /**
         * sign_up_count, class_count and no_class_count are separate ints, and nothing here keeps
         * no_class_count within class_count.
         */
        private int sign_up_count;// 报名人数
        private String courseware_packId = "";// 课件包id
        private String CpId = "";// cpId
        private int class_count;// 班级数量
        private int no_class_count;// 未开班数量
        private String CoursewarePackName = "";// 课件包名称
        private int class_hour;// 课时
        /**
         * Class hours come as one String, separate from the int class_hour; the class neither
         * parses nor compares the two.
         */
        private String ClassHourArr = "";// ClassHourArr

        public final String getId() {
            return this.id;
        }

        public final void setId(String str) {
            this.id = str;
        }

        public final String getMechanism_id() {
            return this.mechanism_id;
        }

        public final void setMechanism_id(String str) {
            this.mechanism_id = str;
        }

        public final String getSchool_id() {
            return this.school_id;
        }

        public final void setSchool_id(String str) {
            this.school_id = str;
        }

        public final String getName() {
            return this.name;
        }

        public final void setName(String str) {
            this.name = str;
        }

        public final long getPrice() {
            return this.price;
        }

        public final void setPrice(long j) {
            this.price = j;
        }

        public final String getCategory() {
            return this.category;
        }

        public final void setCategory(String str) {
            this.category = str;
        }

        public final String getCourse_type() {
            return this.course_type;
        }

        public final void setCourse_type(String str) {
            this.course_type = str;
        }

        public final int getStatus() {
            return this.status;
        }

        public final void setStatus(int i) {
            this.status = i;
        }

        public final String getCreate_at() {
            return this.create_at;
        }

        public final void setCreate_at(String str) {
            this.create_at = str;
        }

        public final int getSign_up_count() {
            return this.sign_up_count;
        }

        public final void setSign_up_count(int i) {
            this.sign_up_count = i;
        }

        public final String getCourseware_packId() {
            return this.courseware_packId;
        }

        public final void setCourseware_packId(String str) {
            this.courseware_packId = str;
        }

        public final String getCpId() {
            return this.CpId;
        }

        public final void setCpId(String str) {
            this.CpId = str;
        }

        public final int getClass_count() {
            return this.class_count;
        }

        public final void setClass_count(int i) {
            this.class_count = i;
        }

        public final int getNo_class_count() {
            return this.no_class_count;
        }

        public final void setNo_class_count(int i) {
            this.no_class_count = i;
        }

        public final String getCoursewarePackName() {
            return this.CoursewarePackName;
        }

        public final void setCoursewarePackName(String str) {
            this.CoursewarePackName = str;
        }

        public final int getClass_hour() {
            return this.class_hour;
        }

        public final void setClass_hour(int i) {
            this.class_hour = i;
        }

        public final String getClassHourArr() {
            return this.ClassHourArr;
        }

        public final void setClassHourArr(String str) {
            this.ClassHourArr = str;
        }
    }
}
