/*
 * Types BaseNetModel with a list of goods variants, each with attrs, attrsV, an int stock and a
 * cover url.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 商品规格列表：attrs 为规格编号，attrsV 为规格名称。
 */
public class LibGoodsSku extends BaseNetModel<List<LibGoodsSku.DataBean>> {

    public static class DataBean implements Serializable {
        private String attrs;
        private String attrsV;
        /**
         * An unfilled stock reads 0, the same as a variant with none left.
         */
        private int stock;
        private String cover_url;

        public String getAttrs() {
            return attrs;
        }

        public String getAttrsV() {
            return attrsV;
        }

        public int getStock() {
            return stock;
        }

        public String getCover_url() {
            return cover_url;
        }
    }
}
