/*
 * Types BaseNetModel with a list of homework comments, each with content, an author name and head
 * image, a time, an int id and two support values.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibHomeWorkComment extends BaseNetModel<List<LibHomeWorkComment.DataBean>> {

    public static class DataBean implements Serializable {
        private String content;
        private String head_image;
        private int id;
        private int is_support;
        private int support_number;
        private String time;
        private String user_name;

        public String getContent() {
            return content;
        }

        public String getHead_image() {
            return head_image;
        }

        public int getId() {
            return id;
        }

        public int getIs_support() {
            return is_support;
        }

        public int getSupport_number() {
            return support_number;
        }

        public String getTime() {
            return time;
        }

        public String getUser_name() {
            return user_name;
        }

        /**
         * These two setters are the only writable members, so a holder can change a comment's
         * support state and count in place; updating one without the other leaves the two out of
         * step.
         */
        public void setIs_support(int is_support) {
            this.is_support = is_support;
        }

        public void setSupport_number(int support_number) {
            this.support_number = support_number;
        }
    }
}
