/*
 * Describes one lesson as a mutable, serializable object graph: a LessonsModel wrapper whose
 * BaseNetModel type parameter is a single DataBean, that DataBean's scalar fields, and a list of
 * ResourceBean items under it. Nothing here fetches, validates or converts data; each method
 * stores a value, returns it, or renders fields into a string for logging. Callers fill the beans
 * through the setters and read them back through the getters, so the field names and types are
 * what to keep stable. None of the three classes declares a serialVersionUID, so the JVM derives
 * one from each class's shape, and adding, removing or retyping a member makes earlier serialized
 * instances unreadable.
 */
package com.qualevel.www.appcommonlibary.models;

import com.quanebex.baselibray.models.MusicLocalModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds the generic parameter of BaseNetModel to one DataBean rather than a list, unlike
 * LiveListModel and TvListModel in the same package, so the wrapper is typed around a single
 * lesson bean.
 */
public class LessonsModel extends BaseNetModel<LessonsModel.DataBean> implements Serializable {

    /**
     * Static nested, so it can be created and serialized without an enclosing LessonsModel
     * instance and holds no hidden reference to one. It declares no constructor, so the implicit
     * no-arg one leaves ints and longs at 0 and Strings and resource at null until they are set.
     */
    public static class DataBean implements Serializable {

        /**
         * The lesson id is an int here, while ResourceBean.id below is a String, so the two cannot
         * be compared without conversion.
         */
        private int id;
        private int mechanism_id;
        private String name;
        private int category_id;
        private String cover_url;
        private String description;
        private int semester_number;
        private int lesson_number;
        /**
         * is_show, is_delete and is_vip are plain ints; nothing in this class limits them to 0 and
         * 1 or turns them into booleans, so any flag meaning is up to the caller.
         */
        private int is_show;
        private int is_delete;
        /**
         * created_at and updated_at are longs with no unit fixed by this code; a value of 0 may
         * simply mean the field was never set.
         */
        private long created_at;
        private long updated_at;
        private String work_materials;
        private String work_materials_describe;
        private int is_vip;
        private String work_video;
        private String work_video_describe;
        /**
         * Starts as null, not as an empty list, so callers must null-check before iterating.
         */
        private List<ResourceBean> resource;
        /**
         * CpId and PackName start with a capital letter, unlike the other fields here. Their
         * setters assign without this because the parameter names differ in case (cpId vs CpId),
         * so the bare name already resolves to the field.
         */
        private String CpId;
        private String PackName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMechanism_id() {
            return mechanism_id;
        }

        public void setMechanism_id(int mechanism_id) {
            this.mechanism_id = mechanism_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getSemester_number() {
            return semester_number;
        }

        public void setSemester_number(int semester_number) {
            this.semester_number = semester_number;
        }

        public int getLesson_number() {
            return lesson_number;
        }

        public void setLesson_number(int lesson_number) {
            this.lesson_number = lesson_number;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public long getCreated_at() {
            return created_at;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public long getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(long updated_at) {
            this.updated_at = updated_at;
        }

        public String getWork_materials() {
            return work_materials;
        }

        public void setWork_materials(String work_materials) {
            this.work_materials = work_materials;
        }

        public String getWork_materials_describe() {
            return work_materials_describe;
        }

        public void setWork_materials_describe(String work_materials_describe) {
            this.work_materials_describe = work_materials_describe;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public String getWork_video() {
            return work_video;
        }

        public void setWork_video(String work_video) {
            this.work_video = work_video;
        }

        public String getWork_video_describe() {
            return work_video_describe;
        }

        public void setWork_video_describe(String work_video_describe) {
            this.work_video_describe = work_video_describe;
        }

        public List<ResourceBean> getResource() {
            return resource;
        }

        /**
         * Stores the caller's list reference as is, with no copy, so later changes to that list
         * are visible through getResource and the other way round.
         */
        public void setResource(List<ResourceBean> resource) {
            this.resource = resource;
        }

        public String getCpId() {
            return CpId;
        }

        public void setCpId(String cpId) {
            CpId = cpId;
        }

        public String getPackName() {
            return PackName;
        }

        public void setPackName(String packName) {
            PackName = packName;
        }

        @Override
        public String toString() {
            // Concatenates fields in the order they are declared. String values are wrapped in
            // single quotes, so a null shows as 'null'. resource is rendered by the list's own
            // toString, which calls ResourceBean.toString on each element. Example: id 5 with name
            // unset gives "DataBean{id=5, mechanism_id=0, name='null', ...".
            return "DataBean{" + "id=" + id + ", mechanism_id=" + mechanism_id + ", name='" + name + '\'' + ", category_id=" + category_id + ", cover_url='" + cover_url + '\'' + ", description='" + description + '\'' + ", semester_number=" + semester_number + ", lesson_number=" + lesson_number + ", is_show=" + is_show + ", is_delete=" + is_delete + ", created_at=" + created_at + ", updated_at=" + updated_at + ", work_materials='" + work_materials + '\'' + ", work_materials_describe='" + work_materials_describe + '\'' + ", is_vip=" + is_vip + ", work_video='" + work_video + '\'' + ", work_video_describe='" + work_video_describe + '\'' + ", resource=" + resource + '}';
        }

        /**
         * One item of a lesson's resource list. Its id is a String, and its four nested lists
         * start as empty ArrayLists rather than null.
         */
        public static class ResourceBean implements Serializable {

            private String id;
            private String name;
            private int resource_category_id;
            /**
             * res_url, xml_url, json_url and img_url_json are held as raw Strings; no URL or JSON
             * parsing happens in this class.
             */
            private String res_url;
            private String xml_url;
            private String json_url;
            /**
             * sort is only stored; nothing here orders the resource list by it.
             */
            private int sort;
            private String c_desc;
            /**
             * speed, cycle, speed_limit and cycle_limit are Strings, not numbers, so arithmetic or
             * comparison needs parsing first, and whoever parses them must handle null or
             * non-numeric text.
             */
            private String speed;
            private String cycle;
            private String speed_limit;
            private String cycle_limit;
            private String describe;
            private String img_url_json;
            /**
             * Initialized to an empty ArrayList, so a freshly built ResourceBean returns a usable,
             * empty list from its getter; this holds only until a setter is called with null.
             */
            private List<String> picList = new ArrayList<>();
            /**
             * Java serialization writes each list element, so serializing a ResourceBean with a
             * non-empty audio_list also requires the MusicLocalModel elements to be Serializable.
             */
            private List<MusicLocalModel> audio_list = new ArrayList<>();
            private List<String> dd_summary_list = new ArrayList<>();
            private List<String> dd_hw_list = new ArrayList<>();

            /**
             * Homework and ReClass are capitalized ints. Like CpId above, their setters assign
             * without this because the parameter names start lowercase.
             */
            private int Homework;//作业题
            private int ReClass;//是否复习课

            /**
             * Returns the live list, not a copy, so a caller that adds to it changes this bean.
             */
            public List<MusicLocalModel> getAudio_list() {
                return audio_list;
            }

            public String getC_desc() {
                return c_desc;
            }

            public String getCycle() {
                return cycle;
            }

            public String getCycle_limit() {
                return cycle_limit;
            }

            public List<String> getDd_hw_list() {
                return dd_hw_list;
            }

            public List<String> getDd_summary_list() {
                return dd_summary_list;
            }

            public String getDescribe() {
                return describe;
            }

            public int getHomework() {
                return Homework;
            }

            public String getId() {
                return id;
            }

            public String getImg_url_json() {
                return img_url_json;
            }

            public String getJson_url() {
                return json_url;
            }

            public String getName() {
                return name;
            }

            public List<String> getPicList() {
                return picList;
            }

            public int getReClass() {
                return ReClass;
            }

            public String getRes_url() {
                return res_url;
            }

            public int getResource_category_id() {
                return resource_category_id;
            }

            public int getSort() {
                return sort;
            }

            public String getSpeed() {
                return speed;
            }

            public String getSpeed_limit() {
                return speed_limit;
            }

            /**
             * Reads teaching_instructions, which is declared further down; Java allows a field to
             * be declared after the methods that use it.
             */
            public String getTeaching_instructions() {
                return teaching_instructions;
            }

            public String getXml_url() {
                return xml_url;
            }

            public void setAudio_list(List<MusicLocalModel> audio_list) {
                this.audio_list = audio_list;
            }

            public void setC_desc(String c_desc) {
                this.c_desc = c_desc;
            }

            public void setCycle(String cycle) {
                this.cycle = cycle;
            }

            public void setCycle_limit(String cycle_limit) {
                this.cycle_limit = cycle_limit;
            }

            public void setDd_hw_list(List<String> dd_hw_list) {
                this.dd_hw_list = dd_hw_list;
            }

            public void setDd_summary_list(List<String> dd_summary_list) {
                this.dd_summary_list = dd_summary_list;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public void setHomework(int homework) {
                Homework = homework;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImg_url_json(String img_url_json) {
                this.img_url_json = img_url_json;
            }

            public void setJson_url(String json_url) {
                this.json_url = json_url;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Replaces the list outright; passing null undoes the empty-list default, and
             * getPicList then returns null.
             */
            public void setPicList(List<String> picList) {
                this.picList = picList;
            }

            public void setReClass(int reClass) {
                ReClass = reClass;
            }

            public void setRes_url(String res_url) {
                this.res_url = res_url;
            }

            public void setResource_category_id(int resource_category_id) {
                this.resource_category_id = resource_category_id;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setSpeed(String speed) {
                this.speed = speed;
            }

            public void setSpeed_limit(String speed_limit) {
                this.speed_limit = speed_limit;
            }

            public void setTeaching_instructions(String teaching_instructions) {
                this.teaching_instructions = teaching_instructions;
            }

            public void setXml_url(String xml_url) {
                this.xml_url = xml_url;
            }

            /**
             * Placed after the accessors but still an ordinary instance field, defaulting to null.
             */
            private String teaching_instructions;//教学要求

            @Override
            public String toString() {
                // Same format as DataBean.toString. The four lists print through ArrayList's own
                // toString as bracketed, comma-separated elements, e.g. "[]" for an untouched
                // list.
                return "ResourceBean{" + "id='" + id + '\'' + ", name='" + name + '\'' + ", resource_category_id=" + resource_category_id + ", res_url='" + res_url + '\'' + ", xml_url='" + xml_url + '\'' + ", json_url='" + json_url + '\'' + ", sort=" + sort + ", c_desc='" + c_desc + '\'' + ", speed='" + speed + '\'' + ", cycle='" + cycle + '\'' + ", speed_limit='" + speed_limit + '\'' + ", cycle_limit='" + cycle_limit + '\'' + ", describe='" + describe + '\'' + ", img_url_json='" + img_url_json + '\'' + ", picList=" + picList + ", audio_list=" + audio_list + ", dd_summary_list=" + dd_summary_list + ", dd_hw_list=" + dd_hw_list + ", Homework=" + Homework + ", ReClass=" + ReClass + '}';
            }
        }
    }
}
