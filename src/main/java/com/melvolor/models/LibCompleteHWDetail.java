/*
 * Splits a handed-in homework into the submitter's fields (head image, nick name, u_time, video,
 * cover, u_content), its placement (category, semester and lesson numbers as strings), the
 * teacher's fields (name, head image, t_time, t_content) and three int counters. Both the outer
 * model and DataBean are Serializable, and every field is read-only through its getter.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * A handed-in homework's detail as another version's done-homework screen (HomeWorkDoneActivity) reads
 * it: the student's video and words, the teacher's comment as text, and the homework's likes. Written
 * from that screen, its only reader.
 */
public class LibCompleteHWDetail extends BaseNetModel<LibCompleteHWDetail.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private String head_image;
        private String nick_name;
        private String u_time;
        private String video_url;
        private String cover;
        private String u_content;
        private String category;
        private String semester_number;
        private String lesson_number;
        private String teacher_name;
        private String teacher_headimg;
        private String t_time;
        private String t_content;
        /**
         * score, support_number and is_support are the only ints; they read 0 when unfilled, so an
         * absent score looks the same as a score of 0.
         */
        private int score;
        /**
         * With no setters here, a holder cannot change support_number or is_support in place after
         * a like is toggled and must replace the object with new data, unlike
         * LibHomeWorkComment.DataBean, which has setters for both.
         */
        private int support_number;
        private int is_support;

        public String getHead_image() {
            return head_image;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getU_time() {
            return u_time;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getCover() {
            return cover;
        }

        public String getU_content() {
            return u_content;
        }

        public String getCategory() {
            return category;
        }

        public String getSemester_number() {
            return semester_number;
        }

        public String getLesson_number() {
            return lesson_number;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getTeacher_headimg() {
            return teacher_headimg;
        }

        public String getT_time() {
            return t_time;
        }

        public String getT_content() {
            return t_content;
        }

        public int getScore() {
            return score;
        }

        public int getSupport_number() {
            return support_number;
        }

        public int getIs_support() {
            return is_support;
        }
    }
}
