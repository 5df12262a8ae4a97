/*
 * Holds a cart response whose payload is a list of DataBean rows, one per goods entry, each with
 * name, image, category, unit, SKU text, quantity and three price and freight pairs (plain, VIP
 * and terminal). Every field has a getter. All fields except is_buy also have a setter. A row
 * built with new and its setters therefore always keeps is_buy at 0. Rows implement Serializable,
 * so a whole row can be written out and read back, including the two local booleans.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车列表；立即购买时也用它把单件商品交给下单页。is_buy 为 1 的可购买。noCheck 与 edit 是列表上的勾选与编辑状态，只在本地设置。
 */
public class LibShoppingCarList extends BaseNetModel<List<LibShoppingCarList.DataBean>> {

    /**
     * One cart line. It implements Serializable without declaring a serialVersionUID, so the
     * runtime derives the version from the class shape. Adding, removing or retyping a field
     * therefore makes copies serialized before the change fail to read back, with
     * InvalidClassException.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String img_url;
        private int category_id;
        private String category;
        private String unit;
        /**
         * Price, freight and their VIP and terminal variants are kept as text, not numbers, so a
         * value such as "12.50" keeps its exact digits. Any total must parse them first. A null
         * value makes new BigDecimal throw NullPointerException, and non-numeric text makes it
         * throw NumberFormatException.
         */
        private String price;
        private String freight;
        private String vip_price;
        private String vip_freight;
        /**
         * Integer flag rather than boolean; when the field is never filled it reads 0.
         */
        private int is_vip_buy;
        private String sku;
        private String skuV;
        /**
         * Quantity is text as well, so arithmetic needs a parse first: Integer.parseInt("3") gives
         * 3, while a null or blank amount throws NumberFormatException.
         */
        private String amount;
        private String terminal_price;
        private String terminal_freight;
        private int is_buy;
        /**
         * Both booleans start false on every new row. Only their own setters change them, and
         * setting other fields never resets them.
         */
        private boolean noCheck;
        private boolean edit;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public String getVip_freight() {
            return vip_freight;
        }

        public void setVip_freight(String vip_freight) {
            this.vip_freight = vip_freight;
        }

        public int getIs_vip_buy() {
            return is_vip_buy;
        }

        public void setIs_vip_buy(int is_vip_buy) {
            this.is_vip_buy = is_vip_buy;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getSkuV() {
            return skuV;
        }

        public void setSkuV(String skuV) {
            this.skuV = skuV;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getTerminal_price() {
            return terminal_price;
        }

        public void setTerminal_price(String terminal_price) {
            this.terminal_price = terminal_price;
        }

        public String getTerminal_freight() {
            return terminal_freight;
        }

        public void setTerminal_freight(String terminal_freight) {
            this.terminal_freight = terminal_freight;
        }

        /**
         * Only accessor for is_buy: no method in this class writes it.
         */
        public int getIs_buy() {
            return is_buy;
        }

        public boolean isNoCheck() {
            return noCheck;
        }

        public void setNoCheck(boolean noCheck) {
            this.noCheck = noCheck;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }
    }
}
