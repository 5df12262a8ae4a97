/*
 * The data type has no fields, so the reply carries nothing beyond BaseNetModel's own.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class SubmitHWModel extends BaseNetModel<SubmitHWModel.DataBean> {

    public static class DataBean implements Serializable {
    }
}
