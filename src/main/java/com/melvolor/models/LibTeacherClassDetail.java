/*
 * Response whose payload is one read-only DataBean for a class. It holds category, cover, name,
 * school, open date, semester fields, progress as current and max, an expected number, a list of
 * CourseBean time slots and a list of UserBean members. The two list getters return the stored
 * references, which are null when not filled. The nested types are Serializable, so the whole
 * detail serializes as one object graph.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibTeacherClassDetail extends BaseNetModel<LibTeacherClassDetail.DataBean> {

    public static class DataBean implements Serializable {
        private String category_id;
        private String category_name;
        private List<CourseBean> course;
        private String cover_url;
        /**
         * current and max are Strings here, while LibTeacherClassList holds them as ints, so
         * moving values between the two needs a conversion. For example, Integer.parseInt("12")
         * gives 12, and a null or blank string throws NumberFormatException.
         */
        private String current;
        private String current_str;
        /**
         * expect_number and semester_number read 0 when absent. current_str and semester_str are
         * separate text fields, and nothing here keeps them in step with the numeric ones.
         */
        private int expect_number;
        private int id;
        private String max;
        private String name;
        private String open_date;
        private String school_name;
        private int semester_number;
        private String semester_str;
        private List<UserBean> user;

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public List<CourseBean> getCourse() {
            return course;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getCurrent() {
            return current;
        }

        public String getCurrent_str() {
            return current_str;
        }

        public int getExpect_number() {
            return expect_number;
        }

        public int getId() {
            return id;
        }

        public String getMax() {
            return max;
        }

        public String getName() {
            return name;
        }

        public String getOpen_date() {
            return open_date;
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

        public List<UserBean> getUser() {
            return user;
        }

        /**
         * One time slot; start_time, end_time and week_id are all text, so comparing or sorting
         * slots needs parsing first.
         */
        public static class CourseBean implements Serializable {
            private String end_time;
            private String start_time;
            private String week_id;

            public String getEnd_time() {
                return end_time;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getWeek_id() {
                return week_id;
            }
        }

        /**
         * user_id is a String here, while the class's own id is an int.
         */
        public static class UserBean implements Serializable {
            private String head_image;
            private String nick_name;
            private String user_id;

            public String getHead_image() {
                return head_image;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
