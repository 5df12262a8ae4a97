/*
 * Response whose payload holds just an int id, read through getId; the id reads 0 if the field was
 * never set.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * 新增或修改后的地址，只带回它的 id。
 */
public class AddressEditModel extends BaseNetModel<AddressEditModel.DataBean> {

    public static class DataBean implements Serializable {
        private int id;

        public int getId() {
            return id;
        }
    }
}
