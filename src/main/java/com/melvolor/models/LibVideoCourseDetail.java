/*
 * Response whose payload is one DataBean for a video course, holding name, category, cover,
 * description, study figures, coin prices, purchase and unlock flags, share texts and links, a
 * res_url and a list of ItemsBean sections. All fields are read-only except each item's select
 * flag. ItemsBean is also the element type of LibVideoCourseResource's items list, so changing it
 * changes both responses.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibVideoCourseDetail extends BaseNetModel<LibVideoCourseDetail.DataBean> {

    public static class DataBean implements Serializable {
        private int average_study_day;
        private String category_name;
        private int class_hour;
        /**
         * coin and vip_coin are floats here, while LibVideoCourseList holds coin as an int. A
         * float stores 0.1 inexactly, so sums can drift, and a cast to int drops the fraction:
         * (int) 9.9f gives 9.
         */
        private float coin;
        private String cover_url;
        private String description;
        private int id;
        /**
         * is_buy and unlock are ints and read 0 when absent, so an absent value can't be told from
         * an explicit 0.
         */
        private int is_buy;
        private List<ItemsBean> items;
        private int learning_level;
        private String lesson_shared_url;
        private String name;
        /**
         * A single String here, but LibVideoCourseResource declares a field of the same name as a
         * list of ResUrlBean, so the two aren't interchangeable.
         */
        private String res_url;
        private String shared_notice;
        private String shared_title;
        private String shared_url;
        private int unlock;
        private String video_course_id;
        private float vip_coin;

        public int getAverage_study_day() {
            return average_study_day;
        }

        public String getCategory_name() {
            return category_name;
        }

        public int getClass_hour() {
            return class_hour;
        }

        public float getCoin() {
            return coin;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public int getLearning_level() {
            return learning_level;
        }

        public String getLesson_shared_url() {
            return lesson_shared_url;
        }

        public String getName() {
            return name;
        }

        public String getRes_url() {
            return res_url;
        }

        public String getShared_notice() {
            return shared_notice;
        }

        public String getShared_title() {
            return shared_title;
        }

        public String getShared_url() {
            return shared_url;
        }

        public int getUnlock() {
            return unlock;
        }

        public String getVideo_course_id() {
            return video_course_id;
        }

        public float getVip_coin() {
            return vip_coin;
        }

        public static class ItemsBean implements Serializable {
            private int id;
            private String name;
            private int video_count;
            /**
             * Starts false and has this class's only setter; setting it on one item leaves the
             * other items unchanged.
             */
            private boolean select;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getVideo_count() {
                return video_count;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
