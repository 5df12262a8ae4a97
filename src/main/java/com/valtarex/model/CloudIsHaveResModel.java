/*
 * Response model whose payload is one int IsHave defaulting to 1, so a DataBean whose setter was
 * never called reports 1.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class CloudIsHaveResModel extends BaseNetModel<CloudIsHaveResModel.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {
        private int IsHave=1;

        public final int getIsHave() {
            return IsHave;
        }

        public final void setIsHave(int setInt) {
            this.IsHave = setInt;
        }
    }
}
