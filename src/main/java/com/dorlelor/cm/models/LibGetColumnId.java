package com.dorlelor.cm.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * Reply of the column id by article request. Only code, message and the raw data from BaseNetModel are read.
 */
public class LibGetColumnId extends BaseNetModel<Object> implements Serializable {
}
