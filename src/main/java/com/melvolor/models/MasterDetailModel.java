/*
 * Reply holding one DataBean whose only field is a name string, read through getName.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class MasterDetailModel extends BaseNetModel<MasterDetailModel.DataBean> {

    public static class DataBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
