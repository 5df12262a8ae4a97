/*
 * Response model whose DataBean payload holds a mechanism id and a school id as strings. Both
 * start as empty strings, so an id that was never set reads as empty rather than null, unless a
 * setter stores null.
 */
package com.valtarex.bean.login;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class AddOrganizationModel extends BaseNetModel<AddOrganizationModel.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {

        private String mechanism_id = "";
        public String getMechanism_id() {
            return mechanism_id;
        }
        public void setMechanism_id(String mechanism_id) {
            this.mechanism_id = mechanism_id;
        }

        private String school_id = "";
        public String getSchool_id() {
            return school_id;
        }
        public void setSchool_id(String school_id) {
            this.school_id = school_id;
        }

    }
}
