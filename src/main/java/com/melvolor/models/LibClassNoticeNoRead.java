/*
 * Types BaseNetModel with a list of DataBean rows, each with a category, class name, creation
 * time, head image, comment flag, lesson and semester numbers, user name and work id. Every field
 * except is_comment is a String, and none has a setter.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibClassNoticeNoRead extends BaseNetModel<List<LibClassNoticeNoRead.DataBean>> {

    public static class DataBean implements Serializable {
        private String category;
        private String class_name;
        private String create_time;
        private String head_img;
        /**
         * The only int field; it reads 0 when unfilled, so a missing value looks the same as a
         * stored 0.
         */
        private int is_comment;
        private String lesson_number;
        private String semester_number;
        private String user_name;
        private String work_id;

        public String getCategory() {
            return category;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getIs_comment() {
            return is_comment;
        }

        public String getLesson_number() {
            return lesson_number;
        }

        public String getSemester_number() {
            return semester_number;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getWork_id() {
            return work_id;
        }
    }
}
