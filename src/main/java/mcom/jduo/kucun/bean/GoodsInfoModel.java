/*
 * Holds one goods item's basic details as the payload of a BaseNetModel, whose type parameter is
 * bound here to the nested DataBean. That DataBean can in turn carry one nested SkuBean with the
 * SKU's prices, stock counts, timestamps and attribute list. Both nested classes are plain mutable
 * holders: each getter or setter reads or writes a single field with no checks or conversion.
 * Their no-argument constructors put "" into every String and zero into every number, except
 * IntoStatus, which starts at 2. The SKU reference and the attribute list are left out of the
 * constructors, so they stay null until a setter assigns them.
 */
package mcom.jduo.kucun.bean;

import com.valtarex.baseview.BaseNetModel;
import com.valtarex.model.GoodsAttributeArrBean;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.List;

/**
 * 商品基本信息
 */
public final class GoodsInfoModel extends BaseNetModel<GoodsInfoModel.DataBean> implements Serializable {

    /**
     * No class in this file declares a serialVersionUID, so Java serialization derives one from
     * the class's fields and methods. Adding, removing or renaming a field changes that value, and
     * copies serialized before the change can then no longer be read back.
     */
    public static final class DataBean implements Serializable {
        /**
         * 商品ID
         */
        @Nullable
        private String GoodsId;
        /**
         * 入库状态
         */
        @Nullable
        private Integer IntoStatus;
        /**
         * 商品名称
         */
        @Nullable
        private String Name;
        /**
         * 商品图片地址
         */
        @Nullable
        private String GoodsImage;
        /**
         * 条码图片
         */
        @Nullable
        private String BarcodeImage = "";
        /**
         * 条形码
         */
        @Nullable
        private String Barcode;
        /**
         * 商品分类
         */
        @Nullable
        private String GoodsCategoryId;
        /**
         * Name that goes with GoodsCategoryId; nothing in this class keeps the two in step, so a
         * caller that changes one must set the other itself.
         */
        @Nullable
        private String GoodsCategoryName;
        /**
         * 可售数量
         */
        @Nullable
        private Integer ForOutbound;
        /**
         * 商品库存
         */
        @Nullable
        private Integer Inventory;
        /**
         * 商品品牌
         */
        @Nullable
        private String GoodsBrandName;
        /**
         * Paired with GoodsBrandName in the same way; each is set on its own through its setter.
         */
        @Nullable
        private String GoodsBrandId;

        /**
         * Not assigned by the constructor, so it is null on a new instance and stays null until
         * setGoodsSku is called; check for null before reading its fields.
         */
        @Nullable
        private SkuBean GoodsSku;

        public DataBean() {
            this.Inventory = 0;
            this.GoodsId = "";
            // Starts at 2, not 0 like the other counters here, so a default instance never holds 0
            // in this field; keep that in mind when testing for an unset status.
            this.IntoStatus = 2;
            this.Name = "";
            this.GoodsImage = "";
            // BarcodeImage already got "" from its field initializer, which Java runs before this
            // constructor body; this line sets the same value again, so removing either one alone
            // leaves the default unchanged.
            this.BarcodeImage = "";
            this.Barcode = "";
            this.GoodsCategoryId = "";
            this.GoodsCategoryName = "";
            this.ForOutbound = 0;
            this.GoodsBrandName = "";
            this.GoodsBrandId = "";
        }

        /**
         * 商品ID
         */
        @Nullable
        public final String getGoodsId() {
            return this.GoodsId;
        }

        public final void setGoodsId(@Nullable String goodsId) {
            this.GoodsId = goodsId;
        }

        /**
         * 入库状态
         */
        @Nullable
        public final Integer getIntoStatus() {
            return this.IntoStatus;
        }

        /**
         * Stores the given status as is; no range is checked, so any Integer, including null,
         * replaces the default of 2.
         */
        public final void setIntoStatus(@Nullable Integer intoStatus) {
            this.IntoStatus = intoStatus;
        }

        /**
         * 商品名称
         */
        @Nullable
        public final String getName() {
            return this.Name;
        }

        public final void setName(@Nullable String name) {
            this.Name = name;
        }

        /**
         * 商品图片地址
         */
        @Nullable
        public final String getGoodsImage() {
            return this.GoodsImage;
        }

        public final void setGoodsImage(@Nullable String goodsImage) {
            this.GoodsImage = goodsImage;
        }

        /**
         * 条形码图片地址
         */
        @Nullable
        public final String getBarcodeImage() {
            return this.BarcodeImage;
        }

        public final void setBarcodeImage(@Nullable String barcodeImage) {
            this.BarcodeImage = barcodeImage;
        }

        /**
         * 条形码
         */
        @Nullable
        public final String getBarcode() {
            return this.Barcode;
        }

        public final void setBarcode(@Nullable String barcode) {
            this.Barcode = barcode;
        }

        /**
         * 商品分类标识
         */
        @Nullable
        public final String getGoodsCategoryId() {
            return this.GoodsCategoryId;
        }

        public final void setGoodsCategoryId(@Nullable String goodsCategoryId) {
            this.GoodsCategoryId = goodsCategoryId;
        }

        /**
         * 商品分类 名称
         */
        @Nullable
        public final String getGoodsCategoryName() {
            return this.GoodsCategoryName;
        }

        public final void setGoodsCategoryName(@Nullable String goodsCategoryName) {
            this.GoodsCategoryName = goodsCategoryName;
        }

        /**
         * 可售数量
         */
        @Nullable
        public final Integer getForOutbound() {
            return this.ForOutbound;
        }

        public final void setForOutbound(@Nullable Integer forOutbound) {
            this.ForOutbound = forOutbound;
        }

        /**
         * 商品库存
         */
        @Nullable
        public final Integer getInventory() {
            // Returns the boxed value; unboxing it into an int, as in int n = getInventory(),
            // throws NullPointerException once setInventory(null) has been called.
            return this.Inventory;
        }

        public final void setInventory(@Nullable Integer inventory) {
            this.Inventory = inventory;
        }

        /**
         * 商品品牌
         */
        @Nullable
        public final String getGoodsBrandName() {
            return this.GoodsBrandName;
        }

        public final void setGoodsBrandName(@Nullable String goodsBrandName) {
            this.GoodsBrandName = goodsBrandName;
        }

        /**
         * 商品品牌ID
         */
        @Nullable
        public final String getGoodsBrandId() {
            return this.GoodsBrandId;
        }

        public final void setGoodsBrandId(@Nullable String goodsBrandId) {
            this.GoodsBrandId = goodsBrandId;
        }

        public final SkuBean getGoodsSku() {
            return this.GoodsSku;
        }

        public final void setGoodsSku(SkuBean goodsSku) {
            this.GoodsSku = goodsSku;
        }

        /**
         * 商品SKU信息
         */
        public static final class SkuBean implements Serializable {

            /**
             * Like the outer DataBean, this class has a GoodsId field of its own; the two are
             * separate fields and nothing here copies one into the other.
             */
            private String Id;
            private Integer IntId;
            private String SkuName;
            private String GoodsId;
            private String ImageUrl;
            /**
             * Prices are binary floating-point Double values, so sums can carry rounding error:
             * for example 0.1 + 0.2 gives 0.30000000000000004. Round before comparing or showing
             * totals.
             */
            private Double RetailPrice;
            private Double WholesalePrice;
            private Double CommissionPrice;
            private Double VipPrice;
            private Integer Inventory;
            private Integer ForOutbound;
            private Integer WarningInventory;
            /**
             * InventoryUpdTime, CreateAt and UpdateAt default to 0L in the constructor; the class
             * itself attaches no unit or time zone to them.
             */
            private Long InventoryUpdTime;
            private Integer IntGoodsId;
            private Long CreateAt;
            private Long UpdateAt;
            private String JinDieSkuCode;
            private String AttributeStr;
            private Integer Status;
            /**
             * The only SkuBean field the constructor leaves alone, so it is null, not an empty
             * list, until setGoodsAttributeArr is called; loop over it only after a null check.
             */
            private List<GoodsAttributeArrBean> GoodsAttributeArr;

            /**
             * Gives every other field a non-null default: "" for Strings, 0 for Integers, 0.0 for
             * Doubles and 0L for Longs.
             */
            public SkuBean() {
                this.Id = "";
                this.IntId = 0;
                this.SkuName = "";
                this.GoodsId = "";
                this.ImageUrl = "";
                this.JinDieSkuCode = "";
                this.RetailPrice = 0.0;
                this.WholesalePrice = 0.0;
                this.CommissionPrice = 0.0;
                this.VipPrice = 0.0;
                this.Inventory = 0;
                this.ForOutbound = 0;
                this.WarningInventory = 0;
                this.IntGoodsId = 0;
                this.Status = 0;
                this.AttributeStr = "";
                this.InventoryUpdTime = 0L;
                this.CreateAt = 0L;
                this.UpdateAt = 0L;
            }

            @Nullable
            public final String getId() {
                return this.Id;
            }

            public final void setId(@Nullable String id) {
                this.Id = id;
            }

            @Nullable
            public final Integer getIntId() {
                return this.IntId;
            }

            public final void setIntId(@Nullable Integer intId) {
                this.IntId = intId;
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
            public final String getImageUrl() {
                return this.ImageUrl;
            }

            public final void setImageUrl(@Nullable String imageUrl) {
                this.ImageUrl = imageUrl;
            }

            @Nullable
            public final Double getRetailPrice() {
                return this.RetailPrice;
            }

            public final void setRetailPrice(@Nullable Double retailPrice) {
                this.RetailPrice = retailPrice;
            }

            @Nullable
            public final Double getWholesalePrice() {
                return this.WholesalePrice;
            }

            public final void setWholesalePrice(@Nullable Double wholesalePrice) {
                this.WholesalePrice = wholesalePrice;
            }

            @Nullable
            public final Double getCommissionPrice() {
                return this.CommissionPrice;
            }

            public final void setCommissionPrice(@Nullable Double commissionPrice) {
                this.CommissionPrice = commissionPrice;
            }

            @Nullable
            public final Double getVipPrice() {
                return this.VipPrice;
            }

            public final void setVipPrice(@Nullable Double vipPrice) {
                this.VipPrice = vipPrice;
            }

            @Nullable
            public final Integer getInventory() {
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
            public final Integer getWarningInventory() {
                return this.WarningInventory;
            }

            public final void setWarningInventory(@Nullable Integer warningInventory) {
                this.WarningInventory = warningInventory;
            }

            @Nullable
            public final Long getInventoryUpdTime() {
                return this.InventoryUpdTime;
            }

            public final void setInventoryUpdTime(@Nullable Long inventoryUpdTime) {
                this.InventoryUpdTime = inventoryUpdTime;
            }

            @Nullable
            public final Integer getIntGoodsId() {
                return this.IntGoodsId;
            }

            public final void setIntGoodsId(@Nullable Integer intGoodsId) {
                this.IntGoodsId = intGoodsId;
            }

            @Nullable
            public final Long getCreateAt() {
                return this.CreateAt;
            }

            public final void setCreateAt(@Nullable Long createAt) {
                this.CreateAt = createAt;
            }

            @Nullable
            public final Long getUpdateAt() {
                return this.UpdateAt;
            }

            public final void setUpdateAt(@Nullable Long updateAt) {
                this.UpdateAt = updateAt;
            }

            @Nullable
            public final String getJinDieSkuCode() {
                return this.JinDieSkuCode;
            }

            public final void setJinDieSkuCode(@Nullable String jinDieSkuCode) {
                this.JinDieSkuCode = jinDieSkuCode;
            }

            @Nullable
            public final String getAttributeStr() {
                return this.AttributeStr;
            }

            public final void setAttributeStr(@Nullable String attributeStr) {
                this.AttributeStr = attributeStr;
            }

            @Nullable
            public final Integer getStatus() {
                return this.Status;
            }

            public final void setStatus(@Nullable Integer status) {
                this.Status = status;
            }

            @Nullable
            public final List<GoodsAttributeArrBean> getGoodsAttributeArr() {
                // Hands back the stored list itself, so adding to or removing from the result
                // changes this SkuBean's contents.
                return this.GoodsAttributeArr;
            }

            /**
             * Keeps a reference to the caller's list rather than a copy; later changes the caller
             * makes to that list are seen through getGoodsAttributeArr.
             */
            public final void setGoodsAttributeArr(@Nullable List<GoodsAttributeArrBean> goodsAttributeArr) {
                this.GoodsAttributeArr = goodsAttributeArr;
            }

        }
    }
}
