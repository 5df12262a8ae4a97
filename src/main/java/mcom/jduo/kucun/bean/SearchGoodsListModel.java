/*
 * Carries goods search results as the payload of a BaseNetModel typed as a List of the nested
 * DataBean, one entry per match. Each DataBean holds ids and names for the search record, SKU,
 * goods, category and brand, plus image, stock count, retail price and attribute list. Each field
 * has a getter and setter that pass the value straight through. The constructor puts "" or zero
 * into every field except the attribute list, which stays null.
 */
package mcom.jduo.kucun.bean;

import com.valtarex.baseview.BaseNetModel;
import com.valtarex.model.GoodsAttributeArrBean;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索商品列表
 */
public final class SearchGoodsListModel extends BaseNetModel<List<SearchGoodsListModel.DataBean>> implements Serializable {


    /**
     * Each id sits beside a name (SkuId and SkuName, CategoryId and CategoryName, BrandId and
     * BrandName) with no code keeping a pair consistent, so a caller that changes one should set
     * its partner too.
     */
    public static final class DataBean implements Serializable {

        /**
         * 商品搜索ID
         */
        @Nullable
        private String Id;
        /**
         * 商品ID
         */
        @Nullable
        private String SkuId;
        /**
         * 商品名称
         */
        @Nullable
        private String SkuName;
        /**
         * 产品ID
         */
        @Nullable
        private String GoodsId;
        /**
         * 产品分类ID
         */
        @Nullable
        private String CategoryId;
        /**
         * 品牌ID
         */
        @Nullable
        private String BrandId;
        /**
         * 品牌名称
         */
        @Nullable
        private String BrandName;
        /**
         * 产品分类名称
         */
        @Nullable
        private String CategoryName;
        /**
         * 产品名称
         */
        @Nullable
        private String GoodsName;
        /**
         * 图片地址
         */
        @Nullable
        private String GoodsImage;
        /**
         * 商品数量
         */
        @Nullable
        private Integer Inventory;
        /**
         * 零售价
         */
        @Nullable
        private Double RetailPrice;
        /**
         * Left null by the constructor; check it before iterating.
         */
        @Nullable
        private List<GoodsAttributeArrBean> GoodsAttributeArr;

        /**
         * Because every String starts as "", an entry whose image was never set returns "" from
         * getGoodsImage, not null.
         */
        public DataBean() {
            this.Id = "";
            this.SkuId = "";
            this.SkuName = "";
            this.GoodsId = "";
            this.CategoryId = "";
            this.BrandId = "";
            this.BrandName = "";
            this.CategoryName = "";
            this.GoodsName = "";
            this.GoodsImage = "";
            this.Inventory = 0;
            this.RetailPrice = 0.0;
        }

        @Nullable
        public final String getId() {
            return this.Id;
        }

        /**
         * Stores the search record id exactly as given; both an empty string and null are
         * accepted.
         */
        public final void setId(@Nullable String id) {
            this.Id = id;
        }

        @Nullable
        public final String getSkuId() {
            return this.SkuId;
        }

        public final void setSkuId(@Nullable String skuId) {
            this.SkuId = skuId;
        }

        @Nullable
        public final String getSkuName() {
            return this.SkuName;
        }

        public final void setSkuName(@Nullable String skuName) {
            this.SkuName = skuName;
        }

        @Nullable
        public final String getGoodsId() {
            return this.GoodsId;
        }

        public final void setGoodsId(@Nullable String goodsId) {
            this.GoodsId = goodsId;
        }

        @Nullable
        public final String getCategoryId() {
            return this.CategoryId;
        }

        public final void setCategoryId(@Nullable String categoryId) {
            this.CategoryId = categoryId;
        }

        @Nullable
        public final String getBrandId() {
            return this.BrandId;
        }

        public final void setBrandId(@Nullable String brandId) {
            this.BrandId = brandId;
        }

        @Nullable
        public final String getBrandName() {
            return this.BrandName;
        }

        public final void setBrandName(@Nullable String brandName) {
            this.BrandName = brandName;
        }

        @Nullable
        public final String getCategoryName() {
            return this.CategoryName;
        }

        public final void setCategoryName(@Nullable String categoryName) {
            this.CategoryName = categoryName;
        }

        @Nullable
        public final String getGoodsName() {
            return this.GoodsName;
        }

        public final void setGoodsName(@Nullable String goodsName) {
            this.GoodsName = goodsName;
        }

        @Nullable
        public final String getGoodsImage() {
            return this.GoodsImage;
        }

        public final void setGoodsImage(@Nullable String goodsImage) {
            this.GoodsImage = goodsImage;
        }

        /**
         * Unboxing Inventory throws NullPointerException if setInventory(null) was called;
         * otherwise it is 0 or the stored count.
         */
        @Nullable
        public final Integer getInventory() {
            return this.Inventory;
        }

        public final void setInventory(@Nullable Integer inventory) {
            this.Inventory = inventory;
        }

        /**
         * RetailPrice is a Double, so 1.1 * 3 gives 3.3000000000000003; round for display.
         */
        @Nullable
        public final Double getRetailPrice() {
            return this.RetailPrice;
        }

        public final void setRetailPrice(@Nullable Double retailPrice) {
            this.RetailPrice = retailPrice;
        }

        @Nullable
        public final List<GoodsAttributeArrBean> getGoodsAttributeArr() {
            // Returns the stored list object, not a copy.
            return this.GoodsAttributeArr;
        }

        public final void setGoodsAttributeArr(@Nullable List<GoodsAttributeArrBean> goodsAttributeArr) {
            this.GoodsAttributeArr = goodsAttributeArr;
        }


    }
}
