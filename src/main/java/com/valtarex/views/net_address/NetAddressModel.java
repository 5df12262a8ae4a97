/*
 * Wraps the list of regions for one address level in the shared network response type; the
 * response and each region are Serializable.
 */
package com.valtarex.views.net_address;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区地址列表：每一级返回一组地区，select 只在本地记录选中状态。
 */
public class NetAddressModel extends BaseNetModel<List<NetAddressModel.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        /**
         * Because the field is transient, the selection mark is not serialized and reads back as
         * false.
         */
        private transient boolean select;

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

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
