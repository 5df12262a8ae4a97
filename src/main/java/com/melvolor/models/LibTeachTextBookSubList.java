/*
 * Response typed as a list of DataBean entries; DataBean declares no fields, so each entry holds
 * no data.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibTeachTextBookSubList extends BaseNetModel<List<LibTeachTextBookSubList.DataBean>> {
    public static class DataBean implements Serializable {
    }
}
