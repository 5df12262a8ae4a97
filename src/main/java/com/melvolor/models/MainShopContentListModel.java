/*
 * Passes List<DataBean> to BaseNetModel, so the payload is a list of entries. Each entry describes
 * one item: an int id, name and image text, several price and freight amounts held as Strings, and
 * int fields prefixed is_ alongside limit_count and school_discount_start_number. Getters and
 * setters only store and return values. Nothing here chooses between price, vip_price and
 * school_discount_price, and no count is checked against limit_count.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class MainShopContentListModel extends BaseNetModel<List<MainShopContentListModel.DataBean>> implements Serializable {


    /**
     * Serializable with only String and int fields. Every int reads 0 and every String reads null
     * until its setter runs, so a 0 can mean either unset or a stored zero.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String name;
        private String img_url;
        private int is_vip_buy;
        /**
         * Amounts are Strings, so whoever reads them must parse them, for example with new
         * BigDecimal("12.50"), and handle null or malformed text.
         */
        private String price;
        private String freight;
        private String vip_price;
        private String vip_freight;
        /**
         * A plain int with no bounds; zero or a negative count is stored as given, and nothing
         * here compares it with any quantity.
         */
        private int limit_count;
        private String school_discount_price;
        private String school_discount_freight;
        /**
         * Stored as an int beside the two school_discount_ String amounts; nothing in this class
         * relates the three.
         */
        private int school_discount_start_number;
        /**
         * The is_ fields are ints, not booleans, so any int can be stored, not only 0 or 1, and
         * callers must decide how to read other values.
         */
        private int is_teacher_buy;
        private int is_school_buy;
        private int is_vip_user_buy;
        private String unit;
        /**
         * This is an int, while is_limit_buy_price below is a String amount, so despite the shared
         * prefix the two must be read differently.
         */
        private int is_limit_buy;
        private String is_limit_buy_price;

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

        public int getIs_vip_buy() {
            return is_vip_buy;
        }

        public void setIs_vip_buy(int is_vip_buy) {
            this.is_vip_buy = is_vip_buy;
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

        public int getLimit_count() {
            return limit_count;
        }

        public void setLimit_count(int limit_count) {
            this.limit_count = limit_count;
        }

        public String getSchool_discount_price() {
            return school_discount_price;
        }

        public void setSchool_discount_price(String school_discount_price) {
            this.school_discount_price = school_discount_price;
        }

        public String getSchool_discount_freight() {
            return school_discount_freight;
        }

        public void setSchool_discount_freight(String school_discount_freight) {
            this.school_discount_freight = school_discount_freight;
        }

        public int getSchool_discount_start_number() {
            return school_discount_start_number;
        }

        public void setSchool_discount_start_number(int school_discount_start_number) {
            this.school_discount_start_number = school_discount_start_number;
        }

        public int getIs_teacher_buy() {
            return is_teacher_buy;
        }

        public void setIs_teacher_buy(int is_teacher_buy) {
            this.is_teacher_buy = is_teacher_buy;
        }

        public int getIs_school_buy() {
            return is_school_buy;
        }

        public void setIs_school_buy(int is_school_buy) {
            this.is_school_buy = is_school_buy;
        }

        public int getIs_vip_user_buy() {
            return is_vip_user_buy;
        }

        public void setIs_vip_user_buy(int is_vip_user_buy) {
            this.is_vip_user_buy = is_vip_user_buy;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getIs_limit_buy() {
            return is_limit_buy;
        }

        public void setIs_limit_buy(int is_limit_buy) {
            this.is_limit_buy = is_limit_buy;
        }

        public String getIs_limit_buy_price() {
            return is_limit_buy_price;
        }

        public void setIs_limit_buy_price(String is_limit_buy_price) {
            this.is_limit_buy_price = is_limit_buy_price;
        }
    }

}
