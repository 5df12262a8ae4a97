package mcom.jduo.models

import java.io.Serializable

/**
 * 课程大纲相关修改事件通知
 *
 */
data class EBCourseInfoModify(var event: String = "EB_RefreshCourseSub",
                              var category: String = "",
                              var type: String = "") : Serializable
