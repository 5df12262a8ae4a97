/*
 * Reply whose data holds an int is_online flag and a notice string. The class does not interpret
 * the flag's values.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * 客服是否在线，不在线时的提示
 */
public class ServerOnlineStatus extends BaseNetModel<ServerOnlineStatus.DataBean> {

    public static class DataBean implements Serializable {
        private int is_online;
        private String notice;

        public int getIs_online() {
            return is_online;
        }

        public String getNotice() {
            return notice;
        }
    }
}
