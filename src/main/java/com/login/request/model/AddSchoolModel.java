/*
 * Serializable model whose BaseNetModel payload is a DataBean holding one school_id string, empty
 * by default, with a getter and setter.
 */
package com.login.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

/**
 * Description:   添加学校/校区的Bean类
 */
public final class AddSchoolModel extends BaseNetModel<AddSchoolModel.DataBean> implements Serializable {
    public static final class DataBean implements Serializable {
        /**
         * 学校的ID
         */
        private String school_id = "";

        public final String getSchool_id() {
            return school_id;
        }

        /**
         * Stores the given value as is, null included, with no check.
         */
        public final void setSchool_id(String school_id) {
            this.school_id = school_id;
        }
    }
}
