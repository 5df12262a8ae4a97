/*
 * Response model whose payload is one role: its id, its name and a list of access entries, each
 * with an id, a name and a list of URL strings. Lombok generates every accessor except the two
 * role getters written by hand.
 */
package com.brivotra.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public final class MyRoleModel extends BaseNetModel<MyRoleModel.DataBean> implements Serializable {

    @Getter
    @Setter
    public static final class DataBean implements Serializable {

        private String RoleId="";
        private String RoleName="";
        /**
         * Has no default, so it stays null until set.
         */
        private List<AccessArrBean> AccessArr;

        /** Kotlin callers read these as roleId and roleName; Lombok leaves explicit getters alone. */
        public String getRoleId() {
            return RoleId;
        }

        public String getRoleName() {
            return RoleName;
        }


        @Getter
        @Setter
        public static final class AccessArrBean implements Serializable {
            private String AccessId="";
            private String AccessName="";
            private List<String> Urls;
        }
    }
}
