/*
 * Answer model for the foretell request: BaseNetModel carries the code and message, and the data
 * is a single DataBean, which LiveRequestManager.requestForetell passes unchanged to its
 * ForetellCallback.
 */
package com.talletia.zgtclive.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * 描述 开播 获取老师的临时直播间和新手信息
 */
public class StartLiveMyForetell extends BaseNetModel<StartLiveMyForetell.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        /**
         * Only list and live_id have setters; the other fields can be filled only when the answer
         * is parsed.
         */
        private int list; // 是否是名单模式
        private int live_id; // 直播间id
        // 当前预告: 名称, 开播时间 (秒或毫秒), 封面, 预告id, 推流地址及其参数
        private String name;
        private String pre_time;
        private String cover_url;
        private int id;
        private String publish_url;
        private String publish_para;

        public String getName() {
            return name;
        }

        public String getPre_time() {
            return pre_time;
        }

        public String getCover_url() {
            return cover_url;
        }

        public int getId() {
            return id;
        }

        /**
         * Unlike the other getters, the push URL and its parameters never return null; a missing
         * value comes back as an empty string.
         */
        public String getPublish_url() {
            return publish_url == null ? "" : publish_url;
        }

        public String getPublish_para() {
            return publish_para == null ? "" : publish_para;
        }

        public int getList() {
            return list;
        }

        public int getLive_id() {
            return live_id;
        }

        public void setList(int list) {
            this.list = list;
        }

        public void setLive_id(int live_id) {
            this.live_id = live_id;
        }
    }

}
