/*
 * Carries a shop's goods stock summary as the payload of a BaseNetModel. The nested DataBean holds
 * an IsHave value, a goods total, an inventory total and a list of ListBean rows. Each row
 * describes one goods item and SKU with its brand, category, stock, outbound count, retail price
 * and attribute list. Both classes are mutable holders whose accessors read or write one field
 * without checks. The constructors default Strings to "" and numbers to zero, but leave both lists
 * null.
 */
package mcom.jduo.kucun.bean;

import com.valtarex.baseview.BaseNetModel;
import com.valtarex.model.GoodsAttributeArrBean;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺商品库存数据
 */
public final class GoodsKuCunModel extends BaseNetModel<GoodsKuCunModel.DataBean> implements Serializable {


    /**
     * The totals are stored as given and are not computed from List. For example, a DataBean
     * holding two rows with Inventory 3 and 5 still reports InventorTotal 0 until
     * setInventorTotal(8) is called.
     */
    public static final class DataBean implements Serializable {
        /**
         * 是否已存在
         */
        @Nullable
        private Integer IsHave;
        /**
         * 商品总数
         */
        @Nullable
        private Integer GoodsTotal;
        /**
         * 库存总数
         */
        @Nullable
        private Integer InventorTotal;
        /**
         * 商品列表
         */
        @Nullable
        private List<ListBean> List;

        /**
         * Sets the three counters to 0 but leaves List null, so code that iterates getList() on a
         * fresh instance must check for null first.
         */
        public DataBean() {
            this.GoodsTotal = 0;
            this.InventorTotal = 0;
            this.IsHave = 0;
        }

        /**
         * 是否存在
         */
        @Nullable
        public final Integer getIsHave() {
            return this.IsHave;
        }

        public final void setIsHave(@Nullable Integer isHave) {
            this.IsHave = isHave;
        }

        /**
         * 商品总数
         */
        @Nullable
        public final Integer getGoodsTotal() {
            return this.GoodsTotal;
        }

        public final void setGoodsTotal(@Nullable Integer goodsTotal) {
            this.GoodsTotal = goodsTotal;
        }

        /**
         * 库存总数
         */
        @Nullable
        public final Integer getInventorTotal() {
            return this.InventorTotal;
        }

        public final void setInventorTotal(@Nullable Integer inventorTotal) {
            this.InventorTotal = inventorTotal;
        }

        /**
         * 商品列表
         */
        @Nullable
        public final List<ListBean> getList() {
            // this.List names the field, while the type List<ListBean> in the declaration still
            // means java.util.List, since Java looks up type names and variable names separately.
            return this.List;
        }

        /**
         * Stores the caller's list by reference, so later edits to that list change what getList
         * returns.
         */
        public final void setList(@Nullable List<ListBean> list) {
            this.List = list;
        }

        /**
         * Each row carries goods, brand and category names beside their ids; setting an id does
         * not update the matching name, or the other way round.
         */
        public static final class ListBean implements Serializable {

            /**
             * 记录ID
             */
            @Nullable
            private String Id;
            /**
             * 商品id
             */
            @Nullable
            private String GoodsId;
            /**
             * 商品名称
             */
            @Nullable
            private String GoodsName;
            /**
             * 商品图片
             */
            @Nullable
            private String GoodsImage;
            /**
             * 商品品牌
             */
            @Nullable
            private String BrandId;
            /**
             * Paired with BrandId; the two are set separately and nothing checks that they match.
             */
            @Nullable
            private String BrandName;
            /**
             * 商品sku
             */
            @Nullable
            private String SkuId;
            /**
             * SkuName and SkuId are likewise independent fields with no link kept between them.
             */
            @Nullable
            private String SkuName;
            /**
             * 商品分类
             */
            @Nullable
            private String CategoryId;
            @Nullable
            private String CategoryName;
            /**
             * 商品库存
             */
            @Nullable
            private Integer Inventory;
            /**
             * 可出库数量
             */
            @Nullable
            private Integer ForOutbound;
            /**
             * 零售价
             */
            @Nullable
            private Double RetailPrice;
            /**
             * Left null by the constructor, unlike the other row fields, which all get "" or zero
             * defaults.
             */
            @Nullable
            private List<GoodsAttributeArrBean> GoodsAttributeArr;

            /**
             * Gives every field except GoodsAttributeArr a non-null default, so getters on a fresh
             * row return "" or 0 instead of null.
             */
            public ListBean() {
                this.Id = "";
                this.GoodsId = "";
                this.GoodsName = "";
                this.GoodsImage = "";
                this.BrandId = "";
                this.BrandName = "";
                this.SkuId = "";
                this.SkuName = "";
                this.CategoryId = "";
                this.CategoryName = "";
                this.Inventory = 0;
                this.ForOutbound = 0;
                this.RetailPrice = 0.0;
            }

            @Nullable
            public final String getId() {
                return this.Id;
            }

            public final void setId(@Nullable String id) {
                this.Id = id;
            }

            @Nullable
            public final String getGoodsId() {
                return this.GoodsId;
            }

            public final void setGoodsId(@Nullable String goodsId) {
                this.GoodsId = goodsId;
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
            public final String getCategoryId() {
                return this.CategoryId;
            }

            public final void setCategoryId(@Nullable String categoryId) {
                this.CategoryId = categoryId;
            }

            @Nullable
            public final String getCategoryName() {
                return this.CategoryName;
            }

            public final void setCategoryName(@Nullable String categoryName) {
                this.CategoryName = categoryName;
            }

            @Nullable
            public final Integer getInventory() {
                // Unboxing a null Inventory into an int throws NullPointerException; that can
                // happen only after setInventory(null).
                return this.Inventory;
            }

            public final void setInventory(@Nullable Integer inventory) {
                this.Inventory = inventory;
            }

            @Nullable
            public final Integer getForOutbound() {
                return this.ForOutbound;
            }

            public final void setForOutbound(@Nullable Integer forOutbound) {
                this.ForOutbound = forOutbound;
            }

            @Nullable
            public final Double getRetailPrice() {
                // RetailPrice is a Double, so multiplying it by a count carries binary rounding:
                // for example 3 * 0.1 gives 0.30000000000000004.
                return this.RetailPrice;
            }

            public final void setRetailPrice(@Nullable Double retailPrice) {
                this.RetailPrice = retailPrice;
            }

            @Nullable
            public final List<GoodsAttributeArrBean> getGoodsAttributeArr() {
                return this.GoodsAttributeArr;
            }

            public final void setGoodsAttributeArr(@Nullable List<GoodsAttributeArrBean> goodsAttributeArr) {
                this.GoodsAttributeArr = goodsAttributeArr;
            }

        }
    }
}
