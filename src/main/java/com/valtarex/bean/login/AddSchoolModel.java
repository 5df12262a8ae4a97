/*
 * Response model whose DataBean payload holds one school id string, which starts empty so that an
 * unset id reads as empty rather than null.
 */
package com.valtarex.bean.login;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class AddSchoolModel extends BaseNetModel<AddSchoolModel.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {

        private String school_id = "";
        public String getSchool_id() {
            return school_id;
        }
        public void setSchool_id(String school_id) {
            this.school_id = school_id;
        }

    }
}
