/*
 * Models a server reply for one training item: a ret number, a message, and a DataBean with the
 * lesson's ids, titles, textbook details, several resource URLs, a type and a config string.
 * Unlike BaseNetModel it keeps a single ret field, so getRet returns it directly with no code
 * fallback. DataBean is a static nested class, so it can be created and serialized without an
 * enclosing TrainDetailModel.
 */
package com.quanebex.baselibray.models;

import java.io.Serializable;

public class TrainDetailModel implements Serializable {
    private int ret;
    private String message;
    /**
     * getData returns null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getRet() {
        return ret;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        // The message is printed without quotes here, while DataBean quotes its strings; data
        // prints through DataBean.toString.
        return "TrainDetailModel{" +
                "ret=" + ret +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    /**
     * Static, unlike DDUserModel.DataBean, so new TrainDetailModel.DataBean() works on its own.
     */
    public static class DataBean implements Serializable {

        /**
         * id, textbook_id, textbook_lock and no are ints and start at 0; the other fields are
         * Strings and start null.
         */
        private int id;
        private int textbook_id;
        private String lesson;
        private String title;
        private String textbook_title;
        private String textbook_cover;
        /**
         * textbook_lock is an int, not a boolean; this class gives no meaning to its values and
         * accepts any.
         */
        private int textbook_lock;
        private int no;
        /**
         * video_url, banshu_url, json_url, zip_url and xml_zip_url are separate strings; none is
         * built from another or checked as a URL.
         */
        private String video_url;
        private String banshu_url;
        /**
         * type is a String here, unlike the int type fields of MusicLocalModel and PathModel, so
         * compare it with equals.
         */
        private String type;
        private String json_url;
        private String zip_url;
        private String xml_zip_url;
        /**
         * config is kept as raw text; nothing in this class parses it.
         */
        private String config;

        /**
         * Accessors return and store values unchanged, with no null or format checks.
         */
        public String getBanshu_url() {
            return banshu_url;
        }

        public String getConfig() {
            return config;
        }

        public int getId() {
            return id;
        }

        public String getJson_url() {
            return json_url;
        }

        public String getLesson() {
            return lesson;
        }

        public int getNo() {
            return no;
        }

        public String getTextbook_cover() {
            return textbook_cover;
        }

        public int getTextbook_id() {
            return textbook_id;
        }

        public int getTextbook_lock() {
            return textbook_lock;
        }

        public String getTextbook_title() {
            return textbook_title;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getXml_zip_url() {
            return xml_zip_url;
        }

        public String getZip_url() {
            return zip_url;
        }

        public void setBanshu_url(String banshu_url) {
            this.banshu_url = banshu_url;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setJson_url(String json_url) {
            this.json_url = json_url;
        }

        public void setLesson(String lesson) {
            this.lesson = lesson;
        }

        public void setNo(int no) {
            this.no = no;
        }

        public void setTextbook_cover(String textbook_cover) {
            this.textbook_cover = textbook_cover;
        }

        public void setTextbook_id(int textbook_id) {
            this.textbook_id = textbook_id;
        }

        public void setTextbook_lock(int textbook_lock) {
            this.textbook_lock = textbook_lock;
        }

        public void setTextbook_title(String textbook_title) {
            this.textbook_title = textbook_title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public void setXml_zip_url(String xml_zip_url) {
            this.xml_zip_url = xml_zip_url;
        }

        public void setZip_url(String zip_url) {
            this.zip_url = zip_url;
        }

        @Override
        public String toString() {
            // Lists every DataBean field, but not in declaration order: zip_url comes right after
            // title.
            return "DataBean{" +
                    "id=" + id +
                    ", textbook_id=" + textbook_id +
                    ", lesson='" + lesson + '\'' +
                    ", title='" + title + '\'' +
                    ", zip_url='" + zip_url + '\'' +
                    ", textbook_title='" + textbook_title + '\'' +
                    ", textbook_cover='" + textbook_cover + '\'' +
                    ", textbook_lock=" + textbook_lock +
                    ", no=" + no +
                    ", video_url='" + video_url + '\'' +
                    ", banshu_url='" + banshu_url + '\'' +
                    ", type='" + type + '\'' +
                    ", json_url='" + json_url + '\'' +
                    ", xml_zip_url='" + xml_zip_url + '\'' +
                    ", config='" + config + '\'' +
                    '}';
        }
    }
}
