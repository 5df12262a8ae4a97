package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 1.课程套餐列表
 */
public final class CourseSubListBean extends BaseNetModel<List<CourseSubBean>> implements Serializable {


}
