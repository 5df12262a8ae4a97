/*
 * Reply whose data holds tv_user_id, url, code and tchId strings. tv_user_id and url are read-only
 * here. code and tchId have setters, so callers can change them after the reply is filled.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class TeacherSignInModel extends BaseNetModel<TeacherSignInModel.DataBean> {

    public static class DataBean implements Serializable {
        private String tv_user_id;
        private String url;
        private String code;
        private String tchId;

        public String getTv_user_id() {
            return tv_user_id;
        }

        public String getUrl() {
            return url;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getTchId() {
            return tchId;
        }

        public void setTchId(String tchId) {
            this.tchId = tchId;
        }
    }
}
