/*
 * Same shape as LibTeachTextBookSubList: a list of DataBean entries that declare no fields.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibTeachTextBookThirdList extends BaseNetModel<List<LibTeachTextBookThirdList.DataBean>> {
    public static class DataBean implements Serializable {
    }
}
