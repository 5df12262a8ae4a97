/*
 * Response whose payload is a list of read-only DataBean goods entries: int id, name, image, unit,
 * price and VIP price as text, and an int is_vip_buy. The same field names appear in
 * LibShoppingCarList.DataBean, which adds freight, SKU and quantity fields.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 商城商品列表（分页）。
 */
public class MallHomeListModel extends BaseNetModel<List<MallHomeListModel.DataBean>> {

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String img_url;
        private String unit;
        /**
         * Prices are Strings, so they must be parsed before comparing; compared as text, "9.00"
         * sorts after "10.00".
         */
        private String price;
        private String vip_price;
        private int is_vip_buy;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getUnit() {
            return unit;
        }

        public String getPrice() {
            return price;
        }

        public String getVip_price() {
            return vip_price;
        }

        public int getIs_vip_buy() {
            return is_vip_buy;
        }
    }
}
