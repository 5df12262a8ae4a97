/*
 * Serializable model whose BaseNetModel payload is a DataBean carrying two string ids,
 * mechanism_id and school_id, through plain getters and setters.
 */
package com.login.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

/**
 * Description:   添加机构的Bean类
 */
public final class AddOrganizationModel extends BaseNetModel<AddOrganizationModel.DataBean> implements Serializable {
    /**
     * mechanism_id : 机构ID
     * school_id : 学校ID
     */
    public static final class DataBean implements Serializable {
        /**
         * Both ids start as "" rather than null, so an instance never filled reads empty strings,
         * though a setter can still store null.
         */
        private String mechanism_id = "";
        private String school_id = "";

        public final String getMechanism_id() {
            return mechanism_id;
        }

        public final void setMechanism_id(String mechanism_id) {
            this.mechanism_id = mechanism_id;
        }

        public final String getSchool_id() {
            return school_id;
        }

        public final void setSchool_id(String school_id) {
            this.school_id = school_id;
        }
    }
}
