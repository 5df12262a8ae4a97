/*
 * Response whose payload is a list of addresses, each with id, name, phone, province, city,
 * district, the detail line and is_default; every field is read-only through getters.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表。is_default 为 1 的是默认地址。
 */
public class AddressModel extends BaseNetModel<List<AddressModel.DataBean>> {

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String phone;
        private String province;
        private String city;
        private String district;
        private String address;
        /**
         * An int, not a boolean: an entry whose value was never set reads 0 and so is not the
         * default.
         */
        private int is_default;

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

        public int getIs_default() {
            return is_default;
        }
    }
}
