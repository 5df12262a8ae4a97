/*
 * Types the BaseNetModel payload as a List of DataBean, one per gift: an int id and price, a name,
 * a thumbnail image string, and two zip strings, h_zip and v_zip. All fields are read through
 * getters only.
 */
package com.talletia.zgtclive.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class ZgTcNewGiftListBean extends BaseNetModel<List<ZgTcNewGiftListBean.DataBean>> {

    public static class DataBean implements Serializable {
        private String h_zip;
        private int id;
        private String name;
        /**
         * price is an int, so a fractional price cannot be held here.
         */
        private int price;
        private String thumbimg;
        private String v_zip;

        public String getH_zip() {
            return h_zip;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public String getThumbimg() {
            return thumbimg;
        }

        public String getV_zip() {
            return v_zip;
        }
    }
}
