package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

/**
 * Description: 零售订单
 */
public final class RetailOrderBean extends BaseNetModel<GoodsOrderBean>
        implements Serializable {


}
