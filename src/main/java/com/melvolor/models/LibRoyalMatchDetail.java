package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * Reply of a match work's detail (MatchRequestManager.loadMatchDetail): code, message and the data,
 * of which the built code reads no field.
 */
public class LibRoyalMatchDetail extends BaseNetModel<LibRoyalMatchDetail.DataBean> {

    public static class DataBean implements Serializable {
    }
}
