/*
 * Response model that reuses ContractInfoBean as its payload type and adds nothing.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class ContractDetailBean extends BaseNetModel<ContractInfoBean> implements Serializable {

}
