/*
 * Holds the reply for the home page and VIP zone as a BaseNetModel whose data is a DataBean.
 * DataBean keeps the section order in sort_list and one list of NewHomeworkBean cards per section.
 * Every getter hands back the stored list itself, not a copy, so a caller that changes it changes
 * the model. None of the lists has an initialiser, so a getter returns null for any section the
 * data never filled. NewHomeworkBean is read-only apart from setSubtitle3.
 */
package com.dorlelor.cm.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Home page and VIP zone data. sort_list names the sections in display order; each
 * other list holds the cards of one section.
 */
public class LibFragMainOne extends BaseNetModel<LibFragMainOne.DataBean> implements Serializable {

    /**
     * The payload of the reply; the same NewHomeworkBean type serves every section, from the
     * banner cycle and ad rows to the VIP and match rows.
     */
    public static class DataBean implements Serializable {

        /**
         * Plain strings rather than an enum, so any section name the data sends is kept as it
         * stands; null until the data sets it.
         */
        private List<String> sort_list;
        /**
         * Each list from here down is one section's cards; the field has no initialiser, so it
         * stays null, not empty, unless the data sets it.
         */
        private List<NewHomeworkBean> cycle;
        private List<NewHomeworkBean> ad;
        private List<NewHomeworkBean> new_homework;
        private List<NewHomeworkBean> today_lesson;
        private List<NewHomeworkBean> current_learning;
        private List<NewHomeworkBean> news;
        private List<NewHomeworkBean> live_learning;
        private List<NewHomeworkBean> master_class;
        private List<NewHomeworkBean> recommend_study;
        private List<NewHomeworkBean> new_album;
        private List<NewHomeworkBean> special_master;
        private List<NewHomeworkBean> week_star;
        private List<NewHomeworkBean> new_goods_recommend;
        private List<NewHomeworkBean> vip_1;
        private List<NewHomeworkBean> vip_2;
        private List<NewHomeworkBean> vip_lesson;
        private List<NewHomeworkBean> vip_live;
        private List<NewHomeworkBean> vip_music;
        private List<NewHomeworkBean> vip_piece;
        private List<NewHomeworkBean> vip_privilege;
        private List<NewHomeworkBean> match;
        private List<NewHomeworkBean> teaching_achievements;

        public List<String> getSort_list() {
            return sort_list;
        }

        public List<NewHomeworkBean> getCycle() {
            return cycle;
        }

        public List<NewHomeworkBean> getAd() {
            return ad;
        }

        public List<NewHomeworkBean> getNew_homework() {
            return new_homework;
        }

        public List<NewHomeworkBean> getToday_lesson() {
            return today_lesson;
        }

        public List<NewHomeworkBean> getCurrent_learning() {
            return current_learning;
        }

        public List<NewHomeworkBean> getNews() {
            return news;
        }

        public List<NewHomeworkBean> getLive_learning() {
            return live_learning;
        }

        public List<NewHomeworkBean> getMaster_class() {
            return master_class;
        }

        public List<NewHomeworkBean> getRecommend_study() {
            return recommend_study;
        }

        public List<NewHomeworkBean> getNew_album() {
            return new_album;
        }

        public List<NewHomeworkBean> getSpecial_master() {
            return special_master;
        }

        public List<NewHomeworkBean> getWeek_star() {
            return week_star;
        }

        public List<NewHomeworkBean> getNew_goods_recommend() {
            return new_goods_recommend;
        }

        public List<NewHomeworkBean> getVip_1() {
            return vip_1;
        }

        public List<NewHomeworkBean> getVip_2() {
            return vip_2;
        }

        public List<NewHomeworkBean> getVip_lesson() {
            return vip_lesson;
        }

        public List<NewHomeworkBean> getVip_live() {
            return vip_live;
        }

        public List<NewHomeworkBean> getVip_music() {
            return vip_music;
        }

        public List<NewHomeworkBean> getVip_piece() {
            return vip_piece;
        }

        public List<NewHomeworkBean> getVip_privilege() {
            return vip_privilege;
        }

        public List<NewHomeworkBean> getMatch() {
            return match;
        }

        public List<NewHomeworkBean> getTeaching_achievements() {
            return teaching_achievements;
        }

        /**
         * One home page card. content_type and content say what a tap opens; the subtitles carry the
         * card-specific values.
         */
        public static class NewHomeworkBean implements Serializable {

            /**
             * Every card field is a String, content_type included, so a caller compares or parses
             * text rather than numbers.
             */
            private String title;
            private String subtitle1;
            private String subtitle2;
            private String subtitle3;
            private String subtitle4;
            private String subtitle5;
            private String subtitle6;
            private String cover_url;
            private String content_type;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getSubtitle1() {
                return subtitle1;
            }

            public String getSubtitle2() {
                return subtitle2;
            }

            public String getSubtitle3() {
                return subtitle3;
            }

            /**
             * The only setter on the card, so subtitle3 is the one value a caller can rewrite
             * after the model is built; the change shows in every list holding this same object.
             */
            public void setSubtitle3(String subtitle3) {
                this.subtitle3 = subtitle3;
            }

            public String getSubtitle4() {
                return subtitle4;
            }

            public String getSubtitle5() {
                return subtitle5;
            }

            public String getSubtitle6() {
                return subtitle6;
            }

            /**
             * cover_url is kept exactly as given; nothing here checks or completes it.
             */
            public String getCover_url() {
                return cover_url;
            }

            public String getContent_type() {
                return content_type;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
