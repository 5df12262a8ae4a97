/*
 * Wraps one DataBean under BaseNetModel holding a single boolean, read through isIs, which stays
 * false until setIs runs.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class IsSignTeacherModel extends BaseNetModel<IsSignTeacherModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        private boolean is;

        public boolean isIs() {
            return is;
        }

        public void setIs(boolean is) {
            this.is = is;
        }
    }
    
}
