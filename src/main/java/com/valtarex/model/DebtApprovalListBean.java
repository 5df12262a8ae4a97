/*
 * Same as DebtApprovalBean, but its payload is a List of JmApprovalBean.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class DebtApprovalListBean extends BaseNetModel<List<JmApprovalBean>> implements Serializable {

}
