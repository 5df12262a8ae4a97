package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Gives BaseNetModel one object holding a cp_url string and a list of CDataBean items, each an int
 * id with a float price.
 */
public class LibCoinGoods extends BaseNetModel<LibCoinGoods.DataBean> {

    public static class DataBean implements Serializable {
        private List<CDataBean> c_data;
        private String cp_url;

        public List<CDataBean> getC_data() {
            return c_data;
        }

        public String getCp_url() {
            return cp_url;
        }

        public static class CDataBean implements Serializable {
            private int id;
            /**
             * A float keeps about seven significant digits, so 19.9 is stored as
             * 19.899999618530273 and arithmetic on prices can show rounding.
             */
            private float price;

            public int getId() {
                return id;
            }

            public float getPrice() {
                return price;
            }
        }
    }
}
