package com.course.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 课程市场分类列表
 */
public final class CourseMarketCategoryModel extends BaseNetModel<List<? extends String>> implements Serializable {
}
