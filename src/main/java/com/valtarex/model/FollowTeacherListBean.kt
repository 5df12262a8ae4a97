/*
 * Types BaseNetModel with a list of nested DataBean entries.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

/**
 * @ClassName:        FollowTeacherListBean
 */
class FollowTeacherListBean : BaseNetModel<List<FollowTeacherListBean.DataBean>>(), Serializable {
    class DataBean : Serializable {
        /**
         * Both fields start as empty strings rather than null.
         */
        var TeacherName: String = ""
        var TeacherId: String = ""
    }
}
