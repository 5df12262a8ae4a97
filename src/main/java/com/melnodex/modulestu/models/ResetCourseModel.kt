/*
 * Describes a package-course option: ids, category, name, two durations and a selected flag.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

/**
 * Only cpId lacks a default; startTime defaults to 1, courseTime to 0.
 */
data class ResetCourseModel(var packId: String = "",
                            var cpId: String,
                            var category: String = "",//套餐分类
                            var name: String = "",//套餐名称
                            var courseTime: Int = 0,//课程可售时效
                            var startTime: Int = 1,//课程起始时效
                            var selected:Boolean=false)

    : Serializable
