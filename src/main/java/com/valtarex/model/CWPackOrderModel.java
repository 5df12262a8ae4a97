/*
 * Response model whose payload carries one payParam string, empty until setPayParam stores a
 * value.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class CWPackOrderModel extends BaseNetModel<CWPackOrderModel.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {
        private String payParam="";

        public final String getPayParam() {
            return this.payParam;
        }

        public final void setPayParam(String setString) {
            this.payParam = setString;
        }


    }
}
