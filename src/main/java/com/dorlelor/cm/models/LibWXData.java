/*
 * Wraps the reply holding the payment ids: one WeChat app_id and the BeeCloud values
 * beecloud_app_id, beecloud_sc and beecloud_test_sc, all Strings read through getters.
 */
package com.dorlelor.cm.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * WeChat and BeeCloud payment ids of the school.
 */
public class LibWXData extends BaseNetModel<LibWXData.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        private String app_id;
        private String beecloud_app_id;
        /**
         * beecloud_sc and beecloud_test_sc are kept side by side; nothing here picks between them.
         */
        private String beecloud_sc;
        private String beecloud_test_sc;

        public String getApp_id() {
            return app_id;
        }

        public String getBeecloud_app_id() {
            return beecloud_app_id;
        }

        public String getBeecloud_sc() {
            return beecloud_sc;
        }

        public String getBeecloud_test_sc() {
            return beecloud_test_sc;
        }
    }
}
