package com.dorlelor.cm.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * Reply of the VIP card check request. Only code, message and the raw data from BaseNetModel are read.
 */
public class ActivationVipCardModel extends BaseNetModel<Object> implements Serializable {
}
