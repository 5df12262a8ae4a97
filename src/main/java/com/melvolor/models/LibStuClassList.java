/*
 * Unlike the single-object models, this passes List<DataBean> to BaseNetModel, so the payload is a
 * list of entries. Each entry is a DataBean of class details with its own nested list of
 * ClassStartTimeBean. Most fields are text, including no_read, while no_class is an int, and every
 * accessor stores or returns its value unchanged.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibStuClassList extends BaseNetModel<List<LibStuClassList.DataBean>> implements Serializable {

    /**
     * Serializable, but a field holding a List serializes only if the List implementation actually
     * stored is itself Serializable; its ClassStartTimeBean elements are.
     */
    public static class DataBean implements Serializable {

        private String class_course_name;
        private String class_id;
        private String class_name;
        private String class_cover;
        private String class_category;
        private String school_name;
        private String no_read;
        private String teacher_name;
        private String schedule;
        /**
         * Reads 0 until set, and setNo_class accepts any int, including negatives.
         */
        private int no_class;
        /**
         * Null until setClass_start_time runs, so callers must check before iterating; here an
         * empty list and null are distinct states.
         */
        private List<ClassStartTimeBean> class_start_time;

        public String getClass_course_name() {
            return class_course_name;
        }

        public void setClass_course_name(String class_course_name) {
            this.class_course_name = class_course_name;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getClass_cover() {
            return class_cover;
        }

        public void setClass_cover(String class_cover) {
            this.class_cover = class_cover;
        }

        public String getClass_category() {
            return class_category;
        }

        public void setClass_category(String class_category) {
            this.class_category = class_category;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getNo_read() {
            return no_read;
        }

        public void setNo_read(String no_read) {
            this.no_read = no_read;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getSchedule() {
            return schedule;
        }

        public void setSchedule(String schedule) {
            this.schedule = schedule;
        }

        public int getNo_class() {
            return no_class;
        }

        public void setNo_class(int no_class) {
            this.no_class = no_class;
        }

        public List<ClassStartTimeBean> getClass_start_time() {
            return class_start_time;
        }

        /**
         * Keeps the caller's list itself rather than a copy, so later edits to that list, or to
         * one returned by the getter, change this bean.
         */
        public void setClass_start_time(List<ClassStartTimeBean> class_start_time) {
            this.class_start_time = class_start_time;
        }

        /**
         * One entry of the start-time list: an int id that reads 0 until set, plus week_id and
         * start_time held as unparsed Strings.
         */
        public static class ClassStartTimeBean implements Serializable {

            private int id;
            private String week_id;
            private String start_time;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getWeek_id() {
                return week_id;
            }

            public void setWeek_id(String week_id) {
                this.week_id = week_id;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }
        }
    }

}
