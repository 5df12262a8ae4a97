package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单列表（分页）。
 */
public class MyOrderModel extends BaseNetModel<List<MyOrderModel.DataBean>> {

    /**
     * The order list screen reads the rows only through its adapter.
     */
    public static class DataBean implements Serializable {
    }
}
