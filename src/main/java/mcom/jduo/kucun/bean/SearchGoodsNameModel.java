/*
 * Carries name search results as the payload of a BaseNetModel typed as a List of the nested
 * DataBean; each entry holds only an id and a goods name, which start as "" and change only
 * through their setters.
 */
package mcom.jduo.kucun.bean;

import com.valtarex.baseview.BaseNetModel;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索商品名称
 */
public final class SearchGoodsNameModel extends BaseNetModel<List<SearchGoodsNameModel.DataBean>> implements Serializable {

    public static final class DataBean implements Serializable {

        /**
         * 商品搜索ID
         */
        @Nullable
        private String Id;
        /**
         * 商品名称
         */
        @Nullable
        private String GoodsName;

        public DataBean() {
            this.Id = "";
            this.GoodsName = "";
        }

        @Nullable
        public final String getId() {
            return this.Id;
        }

        public final void setId(@Nullable String id) {
            this.Id = id;
        }

        @Nullable
        public final String getGoodsName() {
            return this.GoodsName;
        }

        /**
         * Any value, including null, replaces the name; no trimming or check is done.
         */
        public final void setGoodsName(@Nullable String goodsName) {
            this.GoodsName = goodsName;
        }

    }
}
