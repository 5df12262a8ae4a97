/*
 * Response model whose payload is one DataBean carrying a single long Surplus, with its getter and
 * setter generated by Lombok.
 */
package com.brivotra.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

public final class FlowSurModel extends BaseNetModel<FlowSurModel.DataBean> implements Serializable {

    @Getter
    @Setter
    public static final class DataBean implements Serializable{
        private  long Surplus;
    }
}
