/*
 * Describes the payload of one training item: a DataBean with ids, a name, several resource URLs,
 * a config string, numeric settings and a nested TextbookBean for the textbook the item belongs
 * to. TrainDetailModel only supplies DataBean as BaseNetModel's type argument. The URL accessors
 * are not one-to-one: two getter names and two setter names all share the single res_url field, so
 * the last setter called decides what both getters return. Both beans override toString to build a
 * one-line summary of their fields.
 */
package com.dorlelor.cm.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class TrainDetailModel extends BaseNetModel<TrainDetailModel.DataBean> implements Serializable {


    /**
     * Mutable holder with no checks; is_meter is declared further down between the accessors but
     * is an ordinary field like the rest.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String name;
        private int textbook_id;
        /**
         * Backs getZip_url, getXml_zip_url, setZip_url and setXml_zip_url; no accessor carries the
         * name res_url. Example: setZip_url("a") then setXml_zip_url("b") makes both getters
         * return "b".
         */
        private String res_url;
        /**
         * json_url and xml_url each have their own field and accessors, unlike the two zip names
         * that share res_url.
         */
        private String json_url;
        private String xml_url;
        /**
         * Stored as a String, not a number, so any numeric use needs parsing by the caller.
         */
        private String prep_beat;
        private int relation_unit;
        private int sort;
        private TextbookBean textbook;
        private String config;
        /**
         * The only double field; it reads 0.0 when never set.
         */
        private double standBy;


        public double getStandBy() {
            return standBy;
        }

        public void setStandBy(double standBy) {
            this.standBy = standBy;
        }

        public String getPrep_beat() {
            return prep_beat;
        }

        public void setPrep_beat(String prep_beat) {
            this.prep_beat = prep_beat;
        }

        private int is_meter;

        public int getIs_meter() {
            return is_meter;
        }

        public void setIs_meter(int is_meter) {
            this.is_meter = is_meter;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTextbook_id() {
            return textbook_id;
        }

        public void setTextbook_id(int textbook_id) {
            this.textbook_id = textbook_id;
        }

        /**
         * Reads res_url, so it always returns the same value as getXml_zip_url.
         */
        public String getZip_url() {
            return res_url;
        }

        public String getXml_zip_url() {
            return res_url;
        }

        public void setZip_url(String res_url) {
            this.res_url = res_url;
        }

        /**
         * Overwrites the same res_url as setZip_url, replacing any zip URL set before.
         */
        public void setXml_zip_url(String res_url) {
            this.res_url = res_url;
        }

        public String getJson_url() {
            return json_url;
        }

        public void setJson_url(String json_url) {
            this.json_url = json_url;
        }

        public String getXml_url() {
            return xml_url;
        }

        public void setXml_url(String xml_url) {
            this.xml_url = xml_url;
        }

        public int getRelation_unit() {
            return relation_unit;
        }

        public void setRelation_unit(int relation_unit) {
            this.relation_unit = relation_unit;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public TextbookBean getTextbook() {
            return textbook;
        }

        public void setTextbook(TextbookBean textbook) {
            this.textbook = textbook;
        }

        public String getConfig() {
            return config;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        /**
         * Lists fields in declaration order but leaves out prep_beat, standBy and is_meter, so
         * those never appear in the result. Strings are wrapped in single quotes, so an unset name
         * prints as name='null'.
         */
        @Override
        public String toString() {
            // textbook is appended through its own toString, so a set TextbookBean prints nested
            // inside this string and an unset one prints as textbook=null.
            return "DataBean{"
                    + "id=" + id
                    + ", name='" + name + '\''
                    + ", textbook_id=" + textbook_id
                    + ", res_url='" + res_url + '\''
                    + ", json_url='" + json_url + '\''
                    + ", xml_url='" + xml_url + '\''
                    + ", relation_unit=" + relation_unit
                    + ", sort=" + sort
                    + ", textbook=" + textbook
                    + ", config='" + config + '\''
                    + '}';
        }

        /**
         * Describes the textbook attached to a training item; its id is separate from
         * DataBean.textbook_id, and nothing here keeps the two equal.
         */
        public static class TextbookBean implements Serializable {

            private int id;
            private String name;
            private int category_id;
            private String cover_url;
            private String square_cover_url;
            private String home_cover_url;
            private String description;
            private int semester_number;
            private int unit_number;
            /**
             * is_lock, semester_number, unit_number and relation_goods_id are plain ints stored
             * without range checks.
             */
            private int is_lock;
            private int relation_goods_id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getCategory_id() {
                return category_id;
            }

            public void setCategory_id(int category_id) {
                this.category_id = category_id;
            }

            public String getCover_url() {
                return cover_url;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public int getSemester_number() {
                return semester_number;
            }

            public void setSemester_number(int semester_number) {
                this.semester_number = semester_number;
            }

            public int getUnit_number() {
                return unit_number;
            }

            public void setUnit_number(int unit_number) {
                this.unit_number = unit_number;
            }

            public int getIs_lock() {
                return is_lock;
            }

            public void setIs_lock(int is_lock) {
                this.is_lock = is_lock;
            }

            public String getHome_cover_url() {
                return home_cover_url;
            }

            public void setHome_cover_url(String home_cover_url) {
                this.home_cover_url = home_cover_url;
            }

            public String getSquare_cover_url() {
                return square_cover_url;
            }

            public void setSquare_cover_url(String square_cover_url) {
                this.square_cover_url = square_cover_url;
            }

            public int getRelation_goods_id() {
                return relation_goods_id;
            }

            public void setRelation_goods_id(int relation_goods_id) {
                this.relation_goods_id = relation_goods_id;
            }

            /**
             * Unlike DataBean.toString, this one includes every field of its class, with the same
             * quoting: Strings in single quotes and ints bare.
             */
            @Override
            public String toString() {
                return "TextbookBean{"
                        + "id=" + id
                        + ", name='" + name + '\''
                        + ", category_id=" + category_id
                        + ", cover_url='" + cover_url + '\''
                        + ", square_cover_url='" + square_cover_url + '\''
                        + ", home_cover_url='" + home_cover_url + '\''
                        + ", description='" + description + '\''
                        + ", semester_number=" + semester_number
                        + ", unit_number=" + unit_number
                        + ", is_lock=" + is_lock
                        + ", relation_goods_id=" + relation_goods_id
                        + '}';
            }
        }
    }
}
