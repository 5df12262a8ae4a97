/*
 * Types BaseNetModel with a list of messages, each carrying a class category, id and name, a
 * course name, content, creation time, a message id, an unread count, a read value, a teacher name
 * and head image, a type and a work id. Every field is a String, including the ids and the count.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibMessageList extends BaseNetModel<List<LibMessageList.DataBean>> {

    public static class DataBean implements Serializable {
        private String class_category;
        private String class_id;
        private String class_name;
        private String content;
        private String course_name;
        private String created_at;
        private String msg_id;
        /**
         * Stored as text, so it must be parsed before comparing or adding; compared as strings,
         * "10" sorts before "9".
         */
        private String no_read_number;
        private String read;
        private String teacher_headimg;
        private String teacher_name;
        private String type;
        private String work_id;

        public String getClass_category() {
            return class_category;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getContent() {
            return content;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public String getNo_read_number() {
            return no_read_number;
        }

        public String getRead() {
            return read;
        }

        public String getTeacher_headimg() {
            return teacher_headimg;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getType() {
            return type;
        }

        public String getWork_id() {
            return work_id;
        }

        /**
         * The only setter, so a holder can change a message's read value in place without touching
         * its no_read_number.
         */
        public void setRead(String read) {
            this.read = read;
        }
    }
}
