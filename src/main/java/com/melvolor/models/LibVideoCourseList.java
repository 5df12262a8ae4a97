/*
 * Response whose payload is a list of read-only DataBean course summaries. Each holds name,
 * category, cover, class hours, level, int coin prices and int flags: is_buy, is_vip, is_vip_sub
 * and unlock.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibVideoCourseList extends BaseNetModel<List<LibVideoCourseList.DataBean>> {

    public static class DataBean implements Serializable {
        private String category_name;
        private int class_hour;
        /**
         * All coin fields are ints, unlike the float coin of LibVideoCourseDetail, so a fractional
         * amount can't be held here.
         */
        private int coin;
        private int id;
        /**
         * The flags read 0 when absent, so a missing flag can't be told from an explicit 0.
         */
        private int is_buy;
        private int is_vip;
        private int is_vip_sub;
        private int learning_level;
        private String list_cover_url;
        private String name;
        private int teacher_coin;
        private int teacher_vip_coin;
        private int unlock;

        public String getCategory_name() {
            return category_name;
        }

        public int getClass_hour() {
            return class_hour;
        }

        public int getCoin() {
            return coin;
        }

        public int getId() {
            return id;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public int getIs_vip_sub() {
            return is_vip_sub;
        }

        public int getLearning_level() {
            return learning_level;
        }

        public String getList_cover_url() {
            return list_cover_url;
        }

        public String getName() {
            return name;
        }

        public int getTeacher_coin() {
            return teacher_coin;
        }

        public int getTeacher_vip_coin() {
            return teacher_vip_coin;
        }

        public int getUnlock() {
            return unlock;
        }
    }
}
