/*
 * Wraps one DataBean for a role: its id, name and CreateAt string, plus an AccessArr list of
 * entries that each hold an access id and name. AccessArr starts null; the strings start as "".
 */
package com.melnodex.model_teach.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class MyRoleModel extends BaseNetModel<MyRoleModel.DataBean> implements Serializable {

    public final static class DataBean implements Serializable {
        /**
         * getAccessArr returns the stored list reference, which is null until set, so callers must
         * check it before iterating.
         */
        private List<AccessArrBean> AccessArr;

        private String RoleId = "";
        private String RoleName = "";
        private String CreateAt = "";

        public final List<AccessArrBean> getAccessArr() {
            return AccessArr;
        }

        public final String getCreateAt() {
            return CreateAt;
        }

        public final String getRoleId() {
            return RoleId;
        }

        public final String getRoleName() {
            return RoleName;
        }

        public final void setAccessArr(List<AccessArrBean> accessArr) {
            AccessArr = accessArr;
        }

        public final void setCreateAt(String createAt) {
            CreateAt = createAt;
        }

        public final void setRoleId(String roleId) {
            RoleId = roleId;
        }

        public final void setRoleName(String roleName) {
            RoleName = roleName;
        }

        /**
         * AccessArrBean has the same two fields as PermissionsListModel.DataBean but is a separate
         * class. Values from one list cannot be assigned to the other without copying AccessId and
         * AccessName across.
         */
        public final static class AccessArrBean implements Serializable {

            private String AccessId = "";
            private String AccessName = "";

            public final String getAccessId() {
                return AccessId;
            }

            public final String getAccessName() {
                return AccessName;
            }

            public final void setAccessId(String accessId) {
                AccessId = accessId;
            }

            public final void setAccessName(String accessName) {
                AccessName = accessName;
            }
        }
    }
}
