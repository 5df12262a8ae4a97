/*
 * Response whose payload is one record: category, class and lesson strings, cover and video
 * addresses, a nickname and head image, an int score, a teacher name and head image, and two
 * content-and-time pairs. t_content is a list of TContentBean entries, each a content string and a
 * voice_time string, while u_content is a single string.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class CompleteHWModel extends BaseNetModel<CompleteHWModel.DataBean> {

    public static class DataBean implements Serializable {
        private String category;
        private String class_name;
        private String cover;
        private String head_image;
        /**
         * lesson_number and semester_number are strings, so they are shown as given with no
         * numeric parsing here.
         */
        private String lesson_number;
        private String nick_name;
        /**
         * An int, so a score that was never set reads 0, the same as a real zero.
         */
        private int score;
        private String semester_number;
        /**
         * A reference field, so it is null when never set; check it before iterating.
         */
        private List<TContentBean> t_content;
        private String t_time;
        private String teacher_headimg;
        private String teacher_name;
        private String u_content;
        private String u_time;
        private String video_url;

        public String getCategory() {
            return category;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getCover() {
            return cover;
        }

        public String getHead_image() {
            return head_image;
        }

        public String getLesson_number() {
            return lesson_number;
        }

        public String getNick_name() {
            return nick_name;
        }

        public int getScore() {
            return score;
        }

        public String getSemester_number() {
            return semester_number;
        }

        public List<TContentBean> getT_content() {
            return t_content;
        }

        public String getT_time() {
            return t_time;
        }

        public String getTeacher_headimg() {
            return teacher_headimg;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getU_content() {
            return u_content;
        }

        public String getU_time() {
            return u_time;
        }

        public String getVideo_url() {
            return video_url;
        }

        public static class TContentBean implements Serializable {
            private String content;
            /**
             * voice_time is a string; this class gives no unit and does no parsing.
             */
            private String voice_time;

            public String getContent() {
                return content;
            }

            public String getVoice_time() {
                return voice_time;
            }
        }
    }
}
