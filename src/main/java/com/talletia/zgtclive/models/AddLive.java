/*
 * Network reply model whose payload is one DataBean holding an id, a publish address and its
 * publish parameter.
 */
package com.talletia.zgtclive.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class AddLive extends BaseNetModel<AddLive.DataBean> {

    /**
     * Has getters only and is Serializable, so it can go into a Bundle or Intent.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String publish_para;
        private String publish_url;

        public int getId() {
            return id;
        }

        public String getPublish_para() {
            return publish_para;
        }

        public String getPublish_url() {
            return publish_url;
        }
    }
}
