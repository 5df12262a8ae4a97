package com.dorlelor.cm.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * Reply of the textbook learning log request. Only code, message and the raw data from BaseNetModel are read.
 */
public class CurrentLearnTextBook extends BaseNetModel<Object> implements Serializable {
}
