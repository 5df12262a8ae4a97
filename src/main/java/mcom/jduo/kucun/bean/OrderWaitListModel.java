/*
 * Carries the list of orders waiting to ship as the payload of a BaseNetModel whose type parameter
 * is a List of the nested DataBean, so the payload holds many entries rather than one object. Each
 * DataBean is a mutable holder for one goods and SKU line: its record id, names, image, barcode,
 * stock, outbound count, three prices and attribute list. Every field has one getter and one
 * setter with no checks. The constructor fills every field except the attribute list with "" or
 * zero.
 */
package mcom.jduo.kucun.bean;

import com.valtarex.baseview.BaseNetModel;
import com.valtarex.model.GoodsAttributeArrBean;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.List;

/**
 * 待出货订单列表
 */
public final class OrderWaitListModel extends BaseNetModel<List<OrderWaitListModel.DataBean>> implements Serializable {

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape; changing any
     * field makes older serialized DataBean objects unreadable.
     */
    public static final class DataBean implements Serializable {
        /**
         * 记录ID
         */
        @Nullable
        private String ShopStockSchoolLogId;
        /**
         * 商品ID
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
         * 产品名称
         */
        @Nullable
        private String SkuName;
        /**
         * 产品ID
         */
        @Nullable
        private String SkuId;
        /**
         * 商品数量
         */
        @Nullable
        private Integer Inventory;
        /**
         * 条形码
         */
        @Nullable
        private String Barcode;
        /**
         * 可出货数量
         */
        @Nullable
        private Integer ForOutbound;
        /**
         * 零售价
         */
        @Nullable
        private Double RetailPrice;
        /**
         * 批发价
         */
        @Nullable
        private Double WholesalePrice;
        /**
         * 会员价
         */
        @Nullable
        private Double VipPrice;
        /**
         * Not set by the constructor, so it is null until setGoodsAttributeArr is called.
         */
        @Nullable
        private List<GoodsAttributeArrBean> GoodsAttributeArr;

        /**
         * Gives the three prices 0.0 and the two counts 0, so a zero price can mean either a real
         * zero or a field that was never set; the class cannot tell the two apart.
         */
        public DataBean() {
            this.ShopStockSchoolLogId = "";
            this.GoodsId = "";
            this.GoodsName = "";
            this.GoodsImage = "";
            this.SkuName = "";
            this.SkuId = "";
            this.Inventory = 0;
            this.Barcode = "";
            this.ForOutbound = 0;
            this.RetailPrice = 0.0;
            this.WholesalePrice = 0.0;
            this.VipPrice = 0.0;
        }

        /**
         * 记录id
         */
        @Nullable
        public final String getShopStockSchoolLogId() {
            return this.ShopStockSchoolLogId;
        }

        /**
         * Any string, including null or "", replaces the default id; nothing checks its format.
         */
        public final void setShopStockSchoolLogId(@Nullable String shopStockSchoolLogId) {
            this.ShopStockSchoolLogId = shopStockSchoolLogId;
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
        public final String getSkuName() {
            return this.SkuName;
        }

        public final void setSkuName(@Nullable String skuName) {
            this.SkuName = skuName;
        }

        @Nullable
        public final String getSkuId() {
            return this.SkuId;
        }

        public final void setSkuId(@Nullable String skuId) {
            this.SkuId = skuId;
        }

        @Nullable
        public final Integer getInventory() {
            return this.Inventory;
        }

        /**
         * Inventory and ForOutbound are stored independently: for example, setting Inventory to 5
         * leaves ForOutbound at its default 0 unless setForOutbound is also called.
         */
        public final void setInventory(@Nullable Integer inventory) {
            this.Inventory = inventory;
        }

        @Nullable
        public final String getBarcode() {
            return this.Barcode;
        }

        public final void setBarcode(@Nullable String barcode) {
            this.Barcode = barcode;
        }

        @Nullable
        public final Integer getForOutbound() {
            return this.ForOutbound;
        }

        public final void setForOutbound(@Nullable Integer forOutbound) {
            this.ForOutbound = forOutbound;
        }

        /**
         * RetailPrice, WholesalePrice and VipPrice are Doubles, so totals such as 0.1 + 0.2 come
         * out as 0.30000000000000004; round before showing money.
         */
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
        public final Double getVipPrice() {
            return this.VipPrice;
        }

        public final void setVipPrice(@Nullable Double vipPrice) {
            this.VipPrice = vipPrice;
        }

        @Nullable
        public final List<GoodsAttributeArrBean> getGoodsAttributeArr() {
            // Returns the stored list itself, so edits to it change this entry.
            return this.GoodsAttributeArr;
        }

        public final void setGoodsAttributeArr(@Nullable List<GoodsAttributeArrBean> goodsAttributeArr) {
            this.GoodsAttributeArr = goodsAttributeArr;
        }
    }
}
