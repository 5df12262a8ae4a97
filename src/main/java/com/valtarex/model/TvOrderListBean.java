/*
 * Fixes BaseNetModel's type parameter to a list of JmOrderDetailBean and adds no members.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final  class TvOrderListBean extends BaseNetModel<List<JmOrderDetailBean>> implements Serializable {
}
