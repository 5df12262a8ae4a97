package com.brivotra.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Lombok generates getPayParam and setPayParam. payParam starts empty, not null.
 */
public final class FlowBuyModel extends BaseNetModel<FlowBuyModel.DataBean> implements Serializable {

    @Getter
    @Setter
    public static final class DataBean implements Serializable {
        private String payParam="";

        /** Kotlin callers read it as payParam; they compile before Lombok writes its getter. */
        public String getPayParam() {
            return payParam;
        }
    }
}
