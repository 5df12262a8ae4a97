/*
 * Binds BaseNetModel to its nested DataBean, which holds three strings for pay status, pay type
 * and pay image. Each string starts empty and changes only through its setter, and no value is
 * parsed or converted.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class ContractPayStatusBean extends BaseNetModel<ContractPayStatusBean.DataBean> implements Serializable {

    /**
     * Static, so it serializes without an outer instance. With no serialVersionUID declared,
     * changing its fields breaks reading of older serialized copies.
     */
    public static final class DataBean implements Serializable {
        private String PayStatus = "";
        private String PayType = "";
        private String PayImage = "";

        public final String getPayImage() {
            return this.PayImage;
        }

        public final String getPayStatus() {
            return this.PayStatus;
        }

        public final String getPayType() {
            return this.PayType;
        }

        public final void setPayImage(String payImage) {
            this.PayImage = payImage;
        }

        public final void setPayStatus(String payStatus) {
            this.PayStatus = payStatus;
        }

        public final void setPayType(String payType) {
            this.PayType = payType;
        }
    }
}
