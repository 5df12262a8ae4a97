/*
 * Parameterizes BaseNetModel with Object and declares nothing further; all behaviour is inherited.
 */
package com.talletia.zgtclive.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class ZgTcGetPointModel extends BaseNetModel<Object> {
}
