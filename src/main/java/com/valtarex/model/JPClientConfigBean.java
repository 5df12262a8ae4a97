package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class JPClientConfigBean extends BaseNetModel<JPClientConfigBean.DataBean> implements Serializable {


    /**
     * There are no setters, so nothing in this class assigns these fields. They stay null unless
     * filled reflectively, so callers must null-check them.
     */
    public static final class DataBean implements Serializable {
        private ShiZiPeiXunHouTai shiZiPeiXunHouTai;
        private Object test;

        public final ShiZiPeiXunHouTai getShiZiPeiXunHouTai() {
            return shiZiPeiXunHouTai;
        }

        public final Object getTest() {
            return test;
        }
    }

    public static final class ShiZiPeiXunHouTai implements Serializable {
        private final String webUrl;
        /**
         * userIds has no default and is null until filled.
         */
        private List<String> userIds;

        // Set here rather than at the declaration so the getter is not inlined as a constant
        // and a deserialized value is returned.
        public ShiZiPeiXunHouTai() {
            webUrl = "";
        }

        public final List<String> getUserIds() {
            return userIds;
        }

        public final String getWebUrl() {
            return webUrl;
        }
    }
}
