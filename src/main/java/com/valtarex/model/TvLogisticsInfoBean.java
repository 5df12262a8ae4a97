/*
 * Fixes BaseNetModel's type parameter to LogisticsInfoBean and adds no members of its own.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;
import com.valtarex.wuliu.LogisticsInfoBean;

import java.io.Serializable;

public final  class TvLogisticsInfoBean extends BaseNetModel<LogisticsInfoBean> implements Serializable {
}
