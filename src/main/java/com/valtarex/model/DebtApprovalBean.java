/*
 * A BaseNetModel whose payload is a single JmApprovalBean; it adds no members.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class DebtApprovalBean extends BaseNetModel<JmApprovalBean> implements Serializable {

}
