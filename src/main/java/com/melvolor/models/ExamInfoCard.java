/*
 * Declares the data shape that BaseNetModel is typed with for one exam record: six string fields
 * for an exam id and time, a name, a room, a sign-in time and a user id, each read through its
 * getter.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class ExamInfoCard extends BaseNetModel<ExamInfoCard.DataBean> {

    /**
     * No setter or constructor writes these fields here, so any value left unfilled reads as null.
     */
    public static class DataBean implements Serializable {
        private String exam_id;
        private String exam_time;
        private String name;
        private String room_name;
        private String signIn_time;
        private String user_id;

        public String getExam_id() {
            return exam_id;
        }

        public String getExam_time() {
            return exam_time;
        }

        public String getName() {
            return name;
        }

        public String getRoom_name() {
            return room_name;
        }

        public String getSignIn_time() {
            return signIn_time;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
