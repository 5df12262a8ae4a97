/*
 * Models one day's schedule: TodayClassModel binds BaseNetModel to a single DataBean, which
 * carries date, week and background strings plus a list of ListBean entries. ListBean keeps some
 * numeric values alongside String counterparts (semester_number beside semester_str, current
 * beside current_str), and nothing here keeps each pair consistent, so whoever sets one must set
 * the other. Several ListBean fields start as "" or 0 rather than null, so callers can read them
 * without a null check even when the source never set them.
 */
package com.qualevel.www.appcommonlibary.models;

import java.io.Serializable;
import java.util.List;

/**
 * Typed around one DataBean, not a list; the list of entries sits one level down in DataBean.list.
 */
public class TodayClassModel extends BaseNetModel<TodayClassModel.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private String date;
        private String week;
        private String background;
        /**
         * Null until set, since it has no initializer; check it before iterating.
         */
        private List<ListBean> list;

        public String getBackground() {
            return background;
        }

        public String getDate() {
            return date;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getWeek() {
            return week;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        @Override
        public String toString() {
            // Prints list through List.toString, which calls ListBean.toString on each element, so
            // one DataBean log line can be long.
            return "DataBean{" +
                    "date='" + date + '\'' +
                    ", week='" + week + '\'' +
                    ", background='" + background + '\'' +
                    ", list=" + list +
                    '}';
        }

        /**
         * Static nested bean whose fields are spread across the class body: course_cover,
         * category_id, semester_str, current_str and the CpId group are declared between methods,
         * which Java allows.
         */
        public static class ListBean implements Serializable {
            private String class_id;
            private String start_time;
            private String end_time;
            private String name;
            private String cover;
            private String category;
            /**
             * type, semester_number, periods and current are ints with no range check, and nothing
             * here ties current to periods.
             */
            private int type;
            private int semester_number;
            private int periods;
            private int current;
            private String school_name;
            /**
             * Defaults to false until setEmptyData(true) is called; nothing else in this class
             * changes it.
             */
            private boolean emptyData;
            private String course_id;

            private String course_cover;
            /**
             * category_id is a String here, whereas LessonsModel.DataBean stores category_id as an
             * int, so matching the two needs conversion.
             */
            private String category_id;
            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public String getCourse_cover() {
                return course_cover;
            }

            public void setCourse_cover(String course_cover) {
                this.course_cover = course_cover;
            }

            /**
             * String forms kept beside semester_number and current; setting the int does not
             * update these, so both must be set.
             */
            private String semester_str;
            private String current_str;

            public String getCategory() {
                return category;
            }

            public String getClass_id() {
                return class_id;
            }

            public String getCover() {
                return cover;
            }

            public int getCurrent() {
                return current;
            }

            public String getCurrent_str() {
                return current_str;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getName() {
                return name;
            }

            public int getPeriods() {
                return periods;
            }

            public String getSchool_name() {
                return school_name;
            }

            public int getSemester_number() {
                return semester_number;
            }

            public String getSemester_str() {
                return semester_str;
            }

            public String getStart_time() {
                return start_time;
            }

            public int getType() {
                return type;
            }

            public boolean isEmptyData() {
                return emptyData;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setClass_id(String class_id) {
                this.class_id = class_id;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setCurrent(int current) {
                this.current = current;
            }

            public void setCurrent_str(String current_str) {
                this.current_str = current_str;
            }

            public void setEmptyData(boolean emptyData) {
                this.emptyData = emptyData;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPeriods(int periods) {
                this.periods = periods;
            }

            public void setSchool_name(String school_name) {
                this.school_name = school_name;
            }

            public void setSemester_number(int semester_number) {
                this.semester_number = semester_number;
            }

            public void setSemester_str(String semester_str) {
                this.semester_str = semester_str;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getCourse_id() {
                return course_id;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            @Override
            public String toString() {
                // Also reads courseware_id, CpId and the other fields declared below it. An unset
                // CpId prints as '' while an unset courseware_id prints as 'null'.
                return "ListBean{" +
                        "class_id='" + class_id + '\'' +
                        ", start_time='" + start_time + '\'' +
                        ", end_time='" + end_time + '\'' +
                        ", name='" + name + '\'' +
                        ", cover='" + cover + '\'' +
                        ", category='" + category + '\'' +
                        ", type=" + type +
                        ", semester_number=" + semester_number +
                        ", periods=" + periods +
                        ", current=" + current +
                        ", school_name='" + school_name + '\'' +
                        ", emptyData=" + emptyData +
                        ", course_id='" + course_id + '\'' +
                        ", course_cover='" + course_cover + '\'' +
                        ", category_id='" + category_id + '\'' +
                        ", semester_str='" + semester_str + '\'' +
                        ", current_str='" + current_str + '\'' +
                        ", courseware_id='" + courseware_id + '\'' +
                        ", CpId='" + CpId + '\'' +
                        ", IsNewClass=" + IsNewClass +
                        ", PackId='" + PackId + '\'' +
                        ", ClassHour=" + ClassHour +
                        '}';
            }

            /**
             * Has no initializer, so unlike the fields after it this one starts as null.
             */
            private String courseware_id;//课件版本ID
            /**
             * Starts as "" rather than null, and IsNewClass and ClassHour start at 0, so their
             * getters return usable values on a fresh bean. A setter called with null still
             * replaces the "".
             */
            private String CpId="";//教材版本ID
            /**
             * IsNewClass is an int, not a boolean; nothing here restricts it to 0 or 1.
             */
            private int IsNewClass=0;
            private String PackId="";//教材版本包ID
            private int ClassHour=0;//课时数

            public String getCourseware_id() {
                return courseware_id;
            }

            public String getCpId() {
                return CpId;
            }

            /**
             * Assigns without this because the parameter cpId differs from the field CpId only in
             * case; the same holds for the other capitalized setters below.
             */
            public void setCpId(String cpId) {
                CpId = cpId;
            }

            public void setCourseware_id(String courseware_id) {
                this.courseware_id = courseware_id;
            }

            public int getIsNewClass() {
                return IsNewClass;
            }

            public void setIsNewClass(int isNewClass) {
                IsNewClass = isNewClass;
            }

            public String getPackId() {
                return PackId;
            }

            public void setPackId(String packId) {
                PackId = packId;
            }

            public int getClassHour() {
                return ClassHour;
            }

            public void setClassHour(int classHour) {
                ClassHour = classHour;
            }

            /**
             * Also starts as "", so getCpName returns null only after setCpName(null).
             */
            private String CpName = "";

            public String getCpName() {
                return CpName;
            }

            public void setCpName(String cpName) {
                CpName = cpName;
            }
        }
    }


}
