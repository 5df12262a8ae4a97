/*
 * Describes an exam together with its students. DataBean repeats the six exam fields of
 * ExamInfoCard.DataBean and adds a number string and a list of ListBean rows, each with a card
 * number, an idCard string, a name and a sign-in flag. Everything is read-only from here: unfilled
 * strings stay null and is_signIn stays false.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class ExamStudentList extends BaseNetModel<ExamStudentList.DataBean> {

    public static class DataBean implements Serializable {
        private List<ListBean> list;
        /**
         * number is a String, so using it as a count needs parsing, and nothing here derives it
         * from list.size(), so the two can differ.
         */
        private String number;
        private String exam_id;
        private String exam_time;
        private String name;
        private String room_name;
        private String signIn_time;
        private String user_id;

        public List<ListBean> getList() {
            return list;
        }

        public String getNumber() {
            return number;
        }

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

        public static class ListBean implements Serializable {
            private String exam_card_number;
            private String idCard;
            private String name;
            private boolean is_signIn;

            public String getExam_card_number() {
                return exam_card_number;
            }

            public String getIdCard() {
                return idCard;
            }

            public String getName() {
                return name;
            }

            public boolean isIs_signIn() {
                return is_signIn;
            }
        }
    }
}
