/*
 * Binds BaseNetModel to a JmOrderDetailBean payload and declares no members of its own.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class ContractOrderBean extends BaseNetModel<JmOrderDetailBean> implements Serializable {
}
