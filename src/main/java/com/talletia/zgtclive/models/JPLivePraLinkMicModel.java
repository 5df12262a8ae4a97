/*
 * Network reply model whose payload holds two strings: a device play address and a mix stream id.
 */
package com.talletia.zgtclive.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class JPLivePraLinkMicModel extends BaseNetModel<JPLivePraLinkMicModel.DataBean> {

    /**
     * Has getters and no setters; Serializable lets it travel in a Bundle.
     */
    public static class DataBean implements Serializable {
        private String devPlayUrl;
        private String mixStreamId;

        public String getDevPlayUrl() {
            return devPlayUrl;
        }

        public String getMixStreamId() {
            return mixStreamId;
        }
    }
}
