/*
 * Carries a shop's SKU rows as the payload of a BaseNetModel typed as a List of the nested
 * DataBean. Each DataBean describes one SKU entry: its ids, barcode and barcode image, remark,
 * shelf and location, stock and outbound count. It offers one getter and one setter per field,
 * with no checks. Unlike the other list entries in this package it has no attribute list, and its
 * constructor leaves no field null.
 */
package mcom.jduo.kucun.bean;

import com.valtarex.baseview.BaseNetModel;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺SKU列表
 */
public final class ShopSkuListModel extends BaseNetModel<List<ShopSkuListModel.DataBean>> implements Serializable {

    /**
     * Barcode, BarcodeId and BarcodeImage are three separate fields; setting the barcode text does
     * not change the id or the image.
     */
    public static final class DataBean implements Serializable {
        /**
         * ID
         */
        @Nullable
        private String Id;
        /**
         * Goods ID
         */
        @Nullable
        private String GoodsId;
        /**
         * Skuid
         */
        @Nullable
        private String SkuId;
        /**
         * 条形码
         */
        @Nullable
        private String Barcode;
        /**
         * 条形码ID
         */
        @Nullable
        private String BarcodeId;
        /**
         * 条码图片
         */
        @Nullable
        private String BarcodeImage;
        /**
         * 备注
         */
        @Nullable
        private String Remark;
        /**
         * 货架
         */
        @Nullable
        private String GoodsShelves;
        /**
         * 货位
         */
        @Nullable
        private String GoodsLocation;
        /**
         * 库存
         */
        @Nullable
        private Integer Inventory;
        /**
         * 可出货
         */
        @Nullable
        private Integer ForOutbound;

        /**
         * All eleven fields get non-null defaults here, so a fresh entry never returns null from a
         * getter until a setter stores null.
         */
        public DataBean() {
            this.Id = "";
            this.GoodsId = "";
            this.SkuId = "";
            this.Barcode = "";
            this.BarcodeId = "";
            this.BarcodeImage = "";
            this.Remark = "";
            this.GoodsShelves = "";
            this.GoodsLocation = "";
            this.Inventory = 0;
            this.ForOutbound = 0;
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
        public final String getSkuId() {
            return this.SkuId;
        }

        public final void setSkuId(@Nullable String skuId) {
            this.SkuId = skuId;
        }

        @Nullable
        public final String getBarcode() {
            return this.Barcode;
        }

        public final void setBarcode(@Nullable String barcode) {
            this.Barcode = barcode;
        }

        @Nullable
        public final String getBarcodeId() {
            return this.BarcodeId;
        }

        public final void setBarcodeId(@Nullable String barcodeId) {
            this.BarcodeId = barcodeId;
        }

        @Nullable
        public final String getBarcodeImage() {
            return this.BarcodeImage;
        }

        public final void setBarcodeImage(@Nullable String barcodeImage) {
            this.BarcodeImage = barcodeImage;
        }

        @Nullable
        public final String getRemark() {
            return this.Remark;
        }

        public final void setRemark(@Nullable String remark) {
            this.Remark = remark;
        }

        /**
         * GoodsShelves and GoodsLocation default to "", so an empty string marks a SKU with no
         * shelf or location stored.
         */
        @Nullable
        public final String getGoodsShelves() {
            return this.GoodsShelves;
        }

        public final void setGoodsShelves(@Nullable String goodsShelves) {
            this.GoodsShelves = goodsShelves;
        }

        @Nullable
        public final String getGoodsLocation() {
            return this.GoodsLocation;
        }

        public final void setGoodsLocation(@Nullable String goodsLocation) {
            this.GoodsLocation = goodsLocation;
        }

        /**
         * Unboxing a null Inventory throws NullPointerException: for example, int total =
         * a.getInventory() + b.getInventory() fails if either entry had setInventory(null).
         */
        @Nullable
        public final Integer getInventory() {
            return this.Inventory;
        }

        public final void setInventory(@Nullable Integer inventory) {
            this.Inventory = inventory;
        }

        /**
         * ForOutbound is kept apart from Inventory; setting Inventory to 10 leaves ForOutbound at
         * 0 unless it is set too.
         */
        @Nullable
        public final Integer getForOutbound() {
            return this.ForOutbound;
        }

        public final void setForOutbound(@Nullable Integer forOutbound) {
            this.ForOutbound = forOutbound;
        }
    }
}
