/*
 * Wraps a DataBean payload in BaseNetModel; the payload holds a list of id strings and a
 * display-type string, exposed through plain accessors.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 老师授课可用课程列表
 */
public final class CourseTeacherUseList extends BaseNetModel<CourseTeacherUseList.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {

        /**
         * There is no initializer, so getPakageIds returns null until it is set.
         */
        private List<String> PakageIds;
        /**
         * Defaults to the empty string, which is neither of the documented values.
         */
        private String ShowType = "";//显示类型（0课表没课程，1普通课程）

        public final List<String> getPakageIds() {
            return PakageIds;
        }

        public final void setPakageIds(List<String> pakageIds) {
            PakageIds = pakageIds;
        }

        public final String getShowType() {
            return ShowType;
        }

        public final void setShowType(String showType) {
            ShowType = showType;
        }
    }
}
