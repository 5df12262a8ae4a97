/*
 * Holds one textbook audio reply as a BaseNetModel around a DataBean. The DataBean keeps the
 * audio's ids, its res_url and its naming and lesson fields. It holds the owning textbook twice:
 * flat, as textbook_title and textbook_cover, and nested, as a TextbookBean with a name and a
 * square cover. Every field is read-only through getters.
 */
package com.dorlelor.cm.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * One textbook audio with its lesson labels and the textbook it belongs to. The whole reply is
 * also cached as JSON in the local music table.
 */
public class LibTeachTextBookAudioDetail extends BaseNetModel<LibTeachTextBookAudioDetail.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        /**
         * id and textbook_id are primitive ints, so a missing value reads as 0 rather than null.
         */
        private int id;
        private int textbook_id;
        private String res_url;
        private String name;
        private String title;
        /**
         * no and lesson are Strings, not numbers, so they keep whatever text form they arrive in.
         */
        private String no;
        private String lesson_name;
        private int relation_unit;
        private String lesson;
        /**
         * The flat textbook fields sit beside the nested textbook object; nothing here keeps the
         * two in step, so they can differ.
         */
        private String textbook_title;
        private String textbook_cover;
        private TextbookBean textbook;

        public int getId() {
            return id;
        }

        public int getTextbook_id() {
            return textbook_id;
        }

        public String getRes_url() {
            return res_url;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getNo() {
            return no;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public int getRelation_unit() {
            return relation_unit;
        }

        public String getLesson() {
            return lesson;
        }

        public String getTextbook_title() {
            return textbook_title;
        }

        public String getTextbook_cover() {
            return textbook_cover;
        }

        public TextbookBean getTextbook() {
            return textbook;
        }

        public static class TextbookBean implements Serializable {

            private String name;
            private String square_cover_url;

            public String getName() {
                return name;
            }

            public String getSquare_cover_url() {
                return square_cover_url;
            }
        }
    }
}
