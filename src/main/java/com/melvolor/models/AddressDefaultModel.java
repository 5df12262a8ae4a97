/*
 * Response whose payload is one address: an id, a name and a phone, then province, city, district
 * and the detail line as separate strings. It has the same fields as AddressModel's entries except
 * is_default, and getters only.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * 默认收货地址。
 */
public class AddressDefaultModel extends BaseNetModel<AddressDefaultModel.DataBean> {

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String phone;
        private String province;
        private String city;
        private String district;
        private String address;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }
    }
}
