package com.dorlelor.cm.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * VIP goods list: the goods in c_data plus the cp_url page link.
 */
public class LibVIPGoods extends BaseNetModel<LibVIPGoods.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        private List<CDataBean> c_data;
        private String cp_url;

        public List<CDataBean> getC_data() {
            return c_data;
        }

        public String getCp_url() {
            return cp_url;
        }

        /**
         * One VIP goods item; price is in yuan.
         */
        public static class CDataBean implements Serializable {

            private int id;
            private String name;
            private float price;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public float getPrice() {
                return price;
            }
        }
    }
}
