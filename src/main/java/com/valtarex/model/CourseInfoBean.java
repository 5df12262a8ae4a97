/*
 * Binds BaseNetModel to a CourseSubBean payload and declares no members of its own.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class CourseInfoBean extends BaseNetModel<CourseSubBean> implements Serializable {
}
