/*
 * Supplies BaseNetModel with one homework in progress: a type, class name, teacher name and head
 * image, the task text and a creation time, plus two lists. TextbookResourceBean rows link the
 * homework to trainings by train_id and carry a textbook cover, title and class number; UrlsBean
 * rows pair a name with a url. Every type here is Serializable, and none has setters.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * A homework the student is doing: the teacher's task, the textbook trainings and the teacher's
 * videos that go with it.
 */
public class LibDoingHomeWork extends BaseNetModel<LibDoingHomeWork.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private String type;
        private String class_name;
        private String teacher_headimg;
        private String teacher_name;
        private String content;
        /**
         * A long here, whereas LibLoginModel.DataBean holds its created_at as an int, so code that
         * compares the two must widen the int.
         */
        private long created_at;
        /**
         * Both lists stay null, not empty, when unfilled, so callers that iterate them need a null
         * check first.
         */
        private List<TextbookResourceBean> textbook_resource;
        private List<UrlsBean> urls;

        public String getType() {
            return type;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getTeacher_headimg() {
            return teacher_headimg;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getContent() {
            return content;
        }

        public long getCreated_at() {
            return created_at;
        }

        public List<TextbookResourceBean> getTextbook_resource() {
            return textbook_resource;
        }

        public List<UrlsBean> getUrls() {
            return urls;
        }

        public static class TextbookResourceBean implements Serializable {
            /**
             * Reads 0 when unfilled.
             */
            private int train_id;
            private String train_name;
            private String textbook_cover;
            private String textbook_title;
            private String class_number;

            public int getTrain_id() {
                return train_id;
            }

            public String getTrain_name() {
                return train_name;
            }

            public String getTextbook_cover() {
                return textbook_cover;
            }

            public String getTextbook_title() {
                return textbook_title;
            }

            public String getClass_number() {
                return class_number;
            }
        }

        public static class UrlsBean implements Serializable {
            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
