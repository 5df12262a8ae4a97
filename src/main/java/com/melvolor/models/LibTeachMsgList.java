/*
 * Response whose payload is a list of read-only DataBean entries, each with user name, head image,
 * class name, an integer is_comment flag and the fields named work_content, work_cover, work_id
 * and work_time.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibTeachMsgList extends BaseNetModel<List<LibTeachMsgList.DataBean>> {

    public static class DataBean implements Serializable {
        private String class_name;
        private String head_img;
        /**
         * is_comment is an int, not a boolean; an entry whose field was never filled reads 0.
         */
        private int is_comment;
        private String user_name;
        private String work_content;
        private String work_cover;
        private String work_id;
        /**
         * work_time is held as a String, so ordering entries by it or doing date arithmetic needs
         * it parsed first.
         */
        private String work_time;

        public String getClass_name() {
            return class_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getIs_comment() {
            return is_comment;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getWork_content() {
            return work_content;
        }

        public String getWork_cover() {
            return work_cover;
        }

        public String getWork_id() {
            return work_id;
        }

        public String getWork_time() {
            return work_time;
        }
    }
}
