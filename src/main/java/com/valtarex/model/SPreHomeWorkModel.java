/*
 * Holds a single preview record as the payload of a BaseNetModel, with the type argument fixed to
 * DataBean. DataBean keeps course text and counts plus four lists of HomeResListBean. Each
 * HomeResListBean in turn keeps resource URLs, flags and a list of GenLian entries. Every accessor
 * reads or writes one field with no logic, and each list getter returns the stored list itself
 * rather than a copy. The lists start as null, while strings start empty and numbers start at
 * zero.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

//预习模型
public final class SPreHomeWorkModel extends BaseNetModel<SPreHomeWorkModel.DataBean> implements Serializable {


    /**
     * The one record carried by the model. Being Serializable, its lists and the object in
     * resource must hold serializable objects for Java serialization of the record to succeed.
     */
    public static final class DataBean implements Serializable{

        private String id = "";
        private String course_name = "";
        private String PackName = "";
        /**
         * Declared as Object but initialised to an empty String, so getResource returns a String
         * until setResource stores something else. Callers must check the runtime type before
         * casting.
         */
        private Object resource = "";
        private String cover_url = "";
        private String vip_video_urls = "";
        private String home_video_urls = "";
        private String CpId = "";
        /**
         * class_hour and Number are primitive ints, so they start at 0 and cannot be null.
         */
        private int class_hour;
        private int Number;
        private String studyContent = "";
        private String vipDescribe = "";
        /**
         * The four lists have no initializer and stay null until set. Iterating getHomeResList()
         * on a record where the setter never ran throws a NullPointerException.
         */
        private List<HomeResListBean> homeResList;
        private List<HomeResListBean> audioPracticeList;
        private List<HomeResListBean> vipAudioPracticeList;
        private List<HomeResListBean> vipResList;

        /**
         * Returns the stored list itself, so adding or removing entries through the result changes
         * this record's contents.
         */
        public List<HomeResListBean> getAudioPracticeList() {
            return audioPracticeList;
        }

        public void setAudioPracticeList(List<HomeResListBean> audioPracticeList) {
            this.audioPracticeList = audioPracticeList;
        }

        public int getClass_hour() {
            return class_hour;
        }

        public void setClass_hour(int class_hour) {
            this.class_hour = class_hour;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public String getCpId() {
            return CpId;
        }

        public void setCpId(String CpId) {
            this.CpId = CpId;
        }

        public List<HomeResListBean> getHomeResList() {
            return homeResList;
        }

        public void setHomeResList(List<HomeResListBean> homeResList) {
            this.homeResList = homeResList;
        }

        public String getHome_video_urls() {
            return home_video_urls;
        }

        public void setHome_video_urls(String home_video_urls) {
            this.home_video_urls = home_video_urls;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * This Number belongs to the record. HomeResListBean has its own separate number field.
         */
        public int getNumber() {
            return Number;
        }

        public void setNumber(int Number) {
            this.Number = Number;
        }

        public String getPackName() {
            return PackName;
        }

        public void setPackName(String PackName) {
            this.PackName = PackName;
        }

        /**
         * Returns an empty String by default, not null, because of the field's initializer.
         */
        public Object getResource() {
            return resource;
        }

        public void setResource(Object resource) {
            this.resource = resource;
        }

        public String getStudyContent() {
            return studyContent;
        }

        public void setStudyContent(String studyContent) {
            this.studyContent = studyContent;
        }

        public List<HomeResListBean> getVipAudioPracticeList() {
            return vipAudioPracticeList;
        }

        public void setVipAudioPracticeList(List<HomeResListBean> vipAudioPracticeList) {
            this.vipAudioPracticeList = vipAudioPracticeList;
        }

        public String getVipDescribe() {
            return vipDescribe;
        }

        public void setVipDescribe(String vipDescribe) {
            this.vipDescribe = vipDescribe;
        }

        public List<HomeResListBean> getVipResList() {
            return vipResList;
        }

        public void setVipResList(List<HomeResListBean> vipResList) {
            this.vipResList = vipResList;
        }

        public String getVip_video_urls() {
            return vip_video_urls;
        }

        public void setVip_video_urls(String vip_video_urls) {
            this.vip_video_urls = vip_video_urls;
        }

        /**
         * One resource entry inside the record's lists. Its boolean flags default to false except
         * isSelect, which starts true, so a new entry counts as selected until setSelect(false)
         * runs.
         */
        public static final class HomeResListBean implements Serializable{

            private String id = "";
            private String name = "";
            /**
             * Boxed Integer starting at 0. It returns null only if setResource_category_id(null)
             * was called.
             */
            private Integer resource_category_id = 0;
            private String res_url = "";
            private String json_url = "";
            private String xml_url = "";
            private String pack_id = "";
            private String hw_json = "";
            private boolean isVideo;
            private String HomeWorkType="";
            /**
             * Null until set, like the record's lists.
             */
            private List<GenLian> genlian_list;
            /**
             * is_vip is a boxed Integer separate from the boolean isVip below, and no code here
             * keeps the two in agreement.
             */
            private Integer is_vip=0;
            private boolean isSelect=true;
            private boolean isGenLian;
            private boolean isVip;
            private boolean isVipGenLian;
            private int number;
            private String subtitle_url="";

            /**
             * Returns the stored list or null, so callers must check before iterating.
             */
            public List<GenLian> getGenlian_list() {
                return genlian_list;
            }

            public void setGenlian_list(List<GenLian> genlian_list) {
                this.genlian_list = genlian_list;
            }

            /**
             * Reads the isGenLian flag, false unless setGenLian(true) was called.
             */
            public boolean isGenLian() {
                return isGenLian;
            }

            public void setGenLian(boolean genLian) {
                isGenLian = genLian;
            }

            public String getHomeWorkType() {
                return HomeWorkType;
            }

            public void setHomeWorkType(String HomeWorkType) {
                this.HomeWorkType = HomeWorkType;
            }

            public String getHw_json() {
                return hw_json;
            }

            public void setHw_json(String hw_json) {
                this.hw_json = hw_json;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Returns an Integer, not a boolean, and pairs with the setter set_vip. A caller
             * wanting a flag must compare the value, for example is_vip() != null && is_vip() ==
             * 1.
             */
            public Integer is_vip() {
                return is_vip;
            }

            public void set_vip(Integer is_vip) {
                this.is_vip = is_vip;
            }

            public String getJson_url() {
                return json_url;
            }

            public void setJson_url(String json_url) {
                this.json_url = json_url;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public String getPack_id() {
                return pack_id;
            }

            public void setPack_id(String pack_id) {
                this.pack_id = pack_id;
            }

            public String getRes_url() {
                return res_url;
            }

            public void setRes_url(String res_url) {
                this.res_url = res_url;
            }

            public Integer getResource_category_id() {
                return resource_category_id;
            }

            public void setResource_category_id(Integer resource_category_id) {
                this.resource_category_id = resource_category_id;
            }

            /**
             * Returns true for a new entry because of the field's initializer.
             */
            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getSubtitle_url() {
                return subtitle_url;
            }

            public void setSubtitle_url(String subtitle_url) {
                this.subtitle_url = subtitle_url;
            }

            public boolean isVideo() {
                return isVideo;
            }

            public void setVideo(boolean video) {
                isVideo = video;
            }

            /**
             * Reads the boolean isVip flag. It is independent of the Integer returned by is_vip().
             */
            public boolean isVip() {
                return isVip;
            }

            public void setVip(boolean vip) {
                isVip = vip;
            }

            public boolean isVipGenLian() {
                return isVipGenLian;
            }

            public void setVipGenLian(boolean vipGenLian) {
                isVipGenLian = vipGenLian;
            }

            public String getXml_url() {
                return xml_url;
            }

            public void setXml_url(String xml_url) {
                this.xml_url = xml_url;
            }
        }

        /**
         * One entry of a resource's genlian_list. Like HomeResListBean, it starts with isSelect
         * set to true, and its other fields are strings that start empty.
         */
        public static final class GenLian implements Serializable{
           private String url = "";
           /**
            * speed is kept as a String. Numeric use needs parsing: Double.parseDouble("1.5") gives
            * 1.5, while the empty default makes parseDouble throw a NumberFormatException.
            */
           private String speed = "";
           private String name = "";
           private String subtitle_url = "";
           private boolean isSelect=true;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Returns the raw speed text, an empty string when never set.
             */
            public String getSpeed() {
                return speed;
            }

            public void setSpeed(String speed) {
                this.speed = speed;
            }

            public String getSubtitle_url() {
                return subtitle_url;
            }

            public void setSubtitle_url(String subtitle_url) {
                this.subtitle_url = subtitle_url;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Returns true unless setSelect(false) was called, matching the field's initializer.
             */
            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }
    }
}
