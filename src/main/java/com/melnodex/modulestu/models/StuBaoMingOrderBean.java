/*
 * Declares a model whose payload is a list of StuAccountModel.DataBean records.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class StuBaoMingOrderBean extends BaseNetModel<List<StuAccountModel.DataBean>> implements Serializable {}
