/*
 * Typed response for a class detail request. ClassDetailModel fixes BaseNetModel's data to
 * DataBean, which holds the class's own scalar fields plus two lists of nested entries, CourseBean
 * and UserBean. All three nested types are plain holders whose getters and setters store and
 * return values with no checks and no copies. Each type implements Serializable, so the whole tree
 * can go through Java serialization by way of the inherited data field.
 */
package com.qualevel.www.appcommonlibary.models;

import java.io.Serializable;
import java.util.List;

/**
 * Binding T to DataBean makes the inherited getData() return a DataBean directly, so callers need
 * no cast.
 */
public class ClassDetailModel extends BaseNetModel<ClassDetailModel.DataBean> implements Serializable {


    /**
     * Builds an empty model whose status, message, token and data stay at defaults (0 or null)
     * until they are set.
     */
    public ClassDetailModel() {
    }

    /**
     * Payload for one class. Its int and long fields read 0 and its String and List fields read
     * null until their setters are called, because none of them has an initializer.
     */
    public static class DataBean implements Serializable {

        /**
         * Stays null until setCourse is called; no empty list is ever created here, so callers
         * must check for null before iterating.
         */
        private List<CourseBean> course;
        private List<UserBean> user;
        /**
         * created_at and updated_at are long, while open_date, start_date and end_date are int, so
         * only the first two can hold values beyond the int range.
         */
        private long created_at;
        private int category_id;
        private int school_id;
        private String name;
        private String cover_url;
        private String qr_code_url;
        private String remark;
        /**
         * expect_number and actual_number are stored independently; nothing here compares one with
         * the other.
         */
        private int expect_number;
        private int actual_number;
        private int open_date;
        private int start_date;
        private int end_date;
        private int class_teacher_user_id;
        private int teaching_teacher_user_id;
        private String school_name;
        private long updated_at;
        private int mechanism_id;
        /**
         * is_delete and is_show are plain ints and no range is enforced on them.
         */
        private int is_delete;
        private int semester_number;
        private int id;
        private int classroom_id;
        private int student_hours;
        /**
         * max and current are stored exactly as given, with no check tying one to the other.
         */
        private int max;
        private int teacher_hours;
        private int current;
        private String category_name;
        private int is_show;

        public int getActual_number() {
            return actual_number;
        }

        public int getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public int getClass_teacher_user_id() {
            return class_teacher_user_id;
        }

        public int getClassroom_id() {
            return classroom_id;
        }

        /**
         * Returns the stored list itself, so any change a caller makes to it also changes this
         * model.
         */
        public List<CourseBean> getCourse() {
            return course;
        }

        public String getCover_url() {
            return cover_url;
        }

        /**
         * Returned as long to match the field; narrowing it to int could lose data.
         */
        public long getCreated_at() {
            return created_at;
        }

        public int getCurrent() {
            return current;
        }

        public int getEnd_date() {
            return end_date;
        }

        public int getExpect_number() {
            return expect_number;
        }

        public int getId() {
            return id;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public int getIs_show() {
            return is_show;
        }

        public int getMax() {
            return max;
        }

        public int getMechanism_id() {
            return mechanism_id;
        }

        public String getName() {
            return name;
        }

        public int getOpen_date() {
            return open_date;
        }

        public String getQr_code_url() {
            return qr_code_url;
        }

        public String getRemark() {
            return remark;
        }

        public int getSchool_id() {
            return school_id;
        }

        public String getSchool_name() {
            return school_name;
        }

        public int getSemester_number() {
            return semester_number;
        }

        public int getStart_date() {
            return start_date;
        }

        public int getStudent_hours() {
            return student_hours;
        }

        public int getTeacher_hours() {
            return teacher_hours;
        }

        public int getTeaching_teacher_user_id() {
            return teaching_teacher_user_id;
        }

        public long getUpdated_at() {
            return updated_at;
        }

        /**
         * Like getCourse, this returns the stored reference, which may be null.
         */
        public List<UserBean> getUser() {
            return user;
        }

        public void setActual_number(int actual_number) {
            this.actual_number = actual_number;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public void setClass_teacher_user_id(int class_teacher_user_id) {
            this.class_teacher_user_id = class_teacher_user_id;
        }

        public void setClassroom_id(int classroom_id) {
            this.classroom_id = classroom_id;
        }

        /**
         * Keeps the caller's list reference without copying it, so later edits to that list show
         * up here.
         */
        public void setCourse(List<CourseBean> course) {
            this.course = course;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setEnd_date(int end_date) {
            this.end_date = end_date;
        }

        public void setExpect_number(int expect_number) {
            this.expect_number = expect_number;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setMechanism_id(int mechanism_id) {
            this.mechanism_id = mechanism_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpen_date(int open_date) {
            this.open_date = open_date;
        }

        public void setQr_code_url(String qr_code_url) {
            this.qr_code_url = qr_code_url;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSchool_id(int school_id) {
            this.school_id = school_id;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public void setSemester_number(int semester_number) {
            this.semester_number = semester_number;
        }

        public void setStart_date(int start_date) {
            this.start_date = start_date;
        }

        public void setStudent_hours(int student_hours) {
            this.student_hours = student_hours;
        }

        public void setTeacher_hours(int teacher_hours) {
            this.teacher_hours = teacher_hours;
        }

        public void setTeaching_teacher_user_id(int teaching_teacher_user_id) {
            this.teaching_teacher_user_id = teaching_teacher_user_id;
        }

        public void setUpdated_at(long updated_at) {
            this.updated_at = updated_at;
        }


        /**
         * Same sharing rule as setCourse: the list is stored by reference, and null is accepted.
         */
        public void setUser(List<UserBean> user) {
            this.user = user;
        }

        /**
         * One course entry in DataBean's course list. It is a static nested class, so it can be
         * created without an enclosing DataBean. It must stay Serializable because it is reachable
         * from the model; a non-serializable entry would make Java serialization of the whole
         * model fail.
         */
        public static class CourseBean implements Serializable {
            private int class_id;
            private long created_at;
            /**
             * start_time and end_time are Strings, unlike DataBean's numeric date fields; no
             * format is checked.
             */
            private String start_time;
            /**
             * class_id is a separate int and no code here ties it to the enclosing DataBean's id.
             */
            private int week_id;
            private int school_id;
            private int id;
            private String end_time;
            private int is_delete;
            private long updated_at;
            private int is_show;
            private int mechanism_id;

            /**
             * A public no-arg constructor lets code create an empty entry and then fill it through
             * setters.
             */
            public CourseBean() {
            }

            public int getClass_id() {
                return class_id;
            }

            public long getCreated_at() {
                return created_at;
            }

            public String getEnd_time() {
                return end_time;
            }

            public int getId() {
                return id;
            }

            public int getIs_delete() {
                return is_delete;
            }

            public int getIs_show() {
                return is_show;
            }

            public int getMechanism_id() {
                return mechanism_id;
            }

            public int getSchool_id() {
                return school_id;
            }

            public String getStart_time() {
                return start_time;
            }

            public long getUpdated_at() {
                return updated_at;
            }

            public int getWeek_id() {
                return week_id;
            }

            public void setClass_id(int class_id) {
                this.class_id = class_id;
            }

            public void setCreated_at(long created_at) {
                this.created_at = created_at;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }

            public void setIs_show(int is_show) {
                this.is_show = is_show;
            }

            public void setMechanism_id(int mechanism_id) {
                this.mechanism_id = mechanism_id;
            }

            public void setSchool_id(int school_id) {
                this.school_id = school_id;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setUpdated_at(long updated_at) {
                this.updated_at = updated_at;
            }

            public void setWeek_id(int week_id) {
                this.week_id = week_id;
            }
        }

        /**
         * One user entry in DataBean's user list. Like CourseBean, it must remain Serializable so
         * that serializing the model does not fail.
         */
        public static class UserBean implements Serializable {
            /**
             * recordid is a String while user_id is an int; the two are stored independently.
             */
            private String recordid;
            private String nick_name;
            private String head_image;
            /**
             * status is stored as given; no set of allowed values is checked here.
             */
            private int status;
            private int user_id;

            /**
             * An empty-entry constructor, like CourseBean's, with all fields at defaults until
             * set.
             */
            public UserBean() {
            }

            public String getHead_image() {
                return head_image;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getRecordid() {
                return recordid;
            }

            public int getStatus() {
                return status;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setHead_image(String head_image) {
                this.head_image = head_image;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public void setRecordid(String recordid) {
                this.recordid = recordid;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }
        }
    }
}
