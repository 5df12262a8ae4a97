/*
 * Describes a course as the payload of a BaseNetModel: one DataBean with names, a cover URL, text
 * fields, counters and a list of ResourceBean entries. ResourceBean carries each entry's URLs,
 * JSON text, homework values and cycle and speed numbers. AudioListBean has id, name, URL and
 * category fields plus a GenLian list. Every accessor only reads or writes its own field. The
 * outer class does not itself declare Serializable while all three nested classes do, so
 * serializing a DataBean works only if every object reachable from its fields is serializable too.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;
import com.valtarex.model.SPreHomeWorkModel;

import java.io.Serializable;
import java.util.List;

public final class LessonsModel extends BaseNetModel<LessonsModel.DataBean> {



    /**
     * String fields start as empty strings and ints at 0, but audioPracticeList, homeResList and
     * resource have no initializer and stay null until set, so callers must check them before
     * iterating or casting.
     */
    public static final class DataBean implements Serializable{  //课程包-》课程

        private String course_name = "";
        private String PackName = "";
        private String cover_url = "";
        private String studyContent = "";
        private String vipDescribe = "";
        /**
         * A plain String, unlike resource below, which is a typed list; any structure inside it is
         * left to the reader to parse.
         */
        private String vipResList = "";
        private String vip_video_urls = "";
        /**
         * Typed as Object, so whatever is stored comes back with no compile-time type; a caller
         * has to test with instanceof and cast, and a wrong cast fails only at run time with
         * ClassCastException.
         */
        private Object audioPracticeList;
        //audioPracticeList	音频练习列表
        private Object homeResList;
        /**
         * A String, while id below is an int; the two are separate fields and no code here keeps
         * them in step.
         */
        private String CpId = "";
        //CpId	string	课程ID
        private int id;
        private int class_hour;
        /**
         * Capitalised, unlike id and class_hour; ResourceBean has its own Number field, and no
         * code here links the two.
         */
        private int Number;


        /**
         * Elements are ResourceBean only; the getter hands back this same list object, so a caller
         * that adds or removes entries changes this bean's contents.
         */
        private List<ResourceBean> resource;

        public final Object getAudioPracticeList() {
            return audioPracticeList;
        }

        public final int getClass_hour() {
            return class_hour;
        }

        public final String getCourse_name() {
            return course_name;
        }

        public final String getCover_url() {
            return cover_url;
        }

        public final String getCpId() {
            return CpId;
        }

        public final Object getHomeResList() {
            return homeResList;
        }

        public final int getId() {
            return id;
        }

        public final int getNumber() {
            return Number;
        }

        public final String getPackName() {
            return PackName;
        }

        public final List<ResourceBean> getResource() {
            return resource;
        }

        public final String getStudyContent() {
            return studyContent;
        }

        public final String getVipDescribe() {
            return vipDescribe;
        }

        public final String getVipResList() {
            return vipResList;
        }

        public final String getVip_video_urls() {
            return vip_video_urls;
        }

        /**
         * Accepts any object, including null, with no type check.
         */
        public final void setAudioPracticeList(Object audioPracticeList) {
            this.audioPracticeList = audioPracticeList;
        }

        public final void setClass_hour(int class_hour) {
            this.class_hour = class_hour;
        }

        public final void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public final void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public final void setCpId(String cpId) {
            CpId = cpId;
        }

        public final void setHomeResList(Object homeResList) {
            this.homeResList = homeResList;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setNumber(int number) {
            Number = number;
        }

        public final void setPackName(String packName) {
            PackName = packName;
        }

        /**
         * Stores the reference as passed, with no copy or null check; passing null makes
         * getResource return null again.
         */
        public final void setResource(List<ResourceBean> resource) {
            this.resource = resource;
        }

        public final void setStudyContent(String studyContent) {
            this.studyContent = studyContent;
        }

        public final void setVipDescribe(String vipDescribe) {
            this.vipDescribe = vipDescribe;
        }

        public final void setVipResList(String vipResList) {
            this.vipResList = vipResList;
        }

        public final void setVip_video_urls(String vip_video_urls) {
            this.vip_video_urls = vip_video_urls;
        }

        /**
         * Strings start empty and ints at 0; audio_practice_time is the only boxed number, so it
         * alone can later hold null.
         */
        public static final class ResourceBean implements Serializable{ //课程

            private int id;
            private int resource_category_id;
            private String name = "";
            private String teaching_instructions = "";
            private String res_url = "";
            private String json_url = "";
            /**
             * img_url_json, json_url, res_url and xml_url are plain strings; none is checked to be
             * a well-formed URL, so an empty or malformed value reaches callers unchanged.
             */
            private String img_url_json = "";
            private String xml_url = "";
            /**
             * Boxed Integer starting at 0; a null passed to the setter is accepted, and then
             * unboxing getAudio_practice_time() into an int throws NullPointerException.
             */
            private Integer audio_practice_time = 0;
            private String practice_video = "";
            private String updated_at = "";
            /**
             * PackId and HwJson are capitalised while most neighbours use snake case; with no
             * serialVersionUID declared, renaming any field changes the default one Java
             * serialization computes, so instances serialized earlier would fail to load.
             */
            private String PackId = "";
            /**
             * Raw text that is not parsed or checked here.
             */
            private String HwJson = "";
            /**
             * An int while HomeWorkType beside it is a String; neither setter checks that the two
             * agree.
             */
            private int Homework;
            private String HomeWorkType = "";
            private int ReClass;
            private int Number;
            private String CreateAt = "";
            /**
             * cycle and cycle_limit, like speed and speed_limit below, are independent ints:
             * nothing here stops cycle from exceeding cycle_limit, so a pair such as 5 and 3 is
             * stored as given.
             */
            private int cycle;
            private int cycle_limit;
            /**
             * Only stored and returned; no code in this class orders the resource list by it.
             */
            private int sort;
            private int speed;
            private int speed_limit;


            public final Integer getAudio_practice_time() {
                return audio_practice_time;
            }

            public final String getCreateAt() {
                return CreateAt;
            }

            public final int getCycle() {
                return cycle;
            }

            public final int getCycle_limit() {
                return cycle_limit;
            }

            public final String getHomeWorkType() {
                return HomeWorkType;
            }

            public final int getHomework() {
                return Homework;
            }

            public final String getHwJson() {
                return HwJson;
            }

            public final int getId() {
                return id;
            }

            public final String getImg_url_json() {
                return img_url_json;
            }

            public final String getJson_url() {
                return json_url;
            }

            public final String getName() {
                return name;
            }

            public final int getNumber() {
                return Number;
            }

            public final String getPackId() {
                return PackId;
            }

            public final String getPractice_video() {
                return practice_video;
            }

            public final int getReClass() {
                return ReClass;
            }

            public final String getRes_url() {
                return res_url;
            }

            public final int getResource_category_id() {
                return resource_category_id;
            }

            public final int getSort() {
                return sort;
            }

            public final int getSpeed() {
                return speed;
            }

            public final int getSpeed_limit() {
                return speed_limit;
            }

            public final String getTeaching_instructions() {
                return teaching_instructions;
            }

            public final String getUpdated_at() {
                return updated_at;
            }

            public final String getXml_url() {
                return xml_url;
            }

            public final void setAudio_practice_time(Integer audio_practice_time) {
                this.audio_practice_time = audio_practice_time;
            }

            public final void setCreateAt(String createAt) {
                CreateAt = createAt;
            }

            public final void setCycle(int cycle) {
                this.cycle = cycle;
            }

            public final void setCycle_limit(int cycle_limit) {
                this.cycle_limit = cycle_limit;
            }

            public final void setHomeWorkType(String homeWorkType) {
                HomeWorkType = homeWorkType;
            }

            public final void setHomework(int homework) {
                Homework = homework;
            }

            public final void setHwJson(String hwJson) {
                HwJson = hwJson;
            }

            public final void setId(int id) {
                this.id = id;
            }

            public final void setImg_url_json(String img_url_json) {
                this.img_url_json = img_url_json;
            }

            public final void setJson_url(String json_url) {
                this.json_url = json_url;
            }

            public final void setName(String name) {
                this.name = name;
            }

            public final void setNumber(int number) {
                Number = number;
            }

            public final void setPackId(String packId) {
                PackId = packId;
            }

            public final void setPractice_video(String practice_video) {
                this.practice_video = practice_video;
            }

            public final void setReClass(int reClass) {
                ReClass = reClass;
            }

            public final void setRes_url(String res_url) {
                this.res_url = res_url;
            }

            public final void setResource_category_id(int resource_category_id) {
                this.resource_category_id = resource_category_id;
            }

            public final void setSort(int sort) {
                this.sort = sort;
            }

            public final void setSpeed(int speed) {
                this.speed = speed;
            }

            public final void setSpeed_limit(int speed_limit) {
                this.speed_limit = speed_limit;
            }

            public final void setTeaching_instructions(String teaching_instructions) {
                this.teaching_instructions = teaching_instructions;
            }

            public final void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public final void setXml_url(String xml_url) {
                this.xml_url = xml_url;
            }
        }


        /**
         * Has the same id, name, URL and category fields as ResourceBean but no homework or speed
         * data, plus a list of GenLian entries from SPreHomeWorkModel's DataBean. Strings start
         * empty and the ints at 0, while genlian_list starts null.
         */
        public static final class AudioListBean implements Serializable {

            private int id;
            private String name = "";
            private String res_url = "";
            private String xml_url = "";
            private String json_url = "";
            private int resource_category_id;


            /**
             * Starts null, unlike the String fields; iterating the getter's result before
             * setGenlian_list is called throws NullPointerException, and the getter returns this
             * same list object, so a caller's edits change the bean.
             */
            private List<SPreHomeWorkModel.DataBean.GenLian> genlian_list;

            public final List<SPreHomeWorkModel.DataBean.GenLian> getGenlian_list() {
                return genlian_list;
            }

            public final int getId() {
                return id;
            }

            public final String getJson_url() {
                return json_url;
            }

            public final String getName() {
                return name;
            }

            public final String getRes_url() {
                return res_url;
            }

            public final int getResource_category_id() {
                return resource_category_id;
            }

            public final String getXml_url() {
                return xml_url;
            }

            /**
             * Stores the given list without copying, so later changes the caller makes to it show
             * through getGenlian_list.
             */
            public final void setGenlian_list(List<SPreHomeWorkModel.DataBean.GenLian> genlian_list) {
                this.genlian_list = genlian_list;
            }

            public final void setId(int id) {
                this.id = id;
            }

            public final void setJson_url(String json_url) {
                this.json_url = json_url;
            }

            public final void setName(String name) {
                this.name = name;
            }

            public final void setRes_url(String res_url) {
                this.res_url = res_url;
            }

            public final void setResource_category_id(int resource_category_id) {
                this.resource_category_id = resource_category_id;
            }

            public final void setXml_url(String xml_url) {
                this.xml_url = xml_url;
            }
        }

    }
}
