/*
 * Types a network response whose payload is a list of ContractInfoBean, and adds no members.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class MainTeachContractBean extends BaseNetModel<List<ContractInfoBean>> implements Serializable {

}
