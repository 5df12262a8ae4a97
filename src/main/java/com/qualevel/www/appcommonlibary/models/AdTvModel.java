package com.qualevel.www.appcommonlibary.models;

import java.io.Serializable;

/**
 * The TV ad's reply (app_tv_ad) as AdTvLoader reads it: the ad file's address, its type and how
 * long it shows.
 */
public class AdTvModel extends BaseNetModel<AdTvModel.DataBean> {

    public static class DataBean implements Serializable {
        private String url;
        private String type;
        private int ttl;

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }

        public int getTtl() {
            return ttl;
        }
    }
}
