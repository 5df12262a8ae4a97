package com.dorlelor.cm.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * Reply of the current learning video course request. Only code, message and the raw data from BaseNetModel are read.
 */
public class CurrentLearnVideoCourse extends BaseNetModel<Object> implements Serializable {
}
