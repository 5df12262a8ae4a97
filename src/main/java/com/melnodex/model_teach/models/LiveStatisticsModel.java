/*
 * Wraps one DataBean holding only school_id, a snake_case string that starts as "" and is accessed
 * through getSchool_id and setSchool_id.
 */
package com.melnodex.model_teach.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class LiveStatisticsModel extends BaseNetModel<LiveStatisticsModel.DataBean> implements Serializable {


    public final static class DataBean implements Serializable {

        private String school_id = "";

        public final String getSchool_id() {
            return school_id;
        }

        public final void setSchool_id(String school_id) {
            this.school_id = school_id;
        }
    }
}
