/*
 * Describes a response carrying one role: its id, its name and a list of access entries. Each
 * access entry has its own id, name and list of URL strings. Values enter only through setters or
 * reflection-based filling, and getters return the stored references as they are.
 */
package com.melnodex.model_main.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 我的本机构角色
 **/
public final class MyRoleModel extends BaseNetModel<MyRoleModel.DataBean> implements Serializable {
    public static final class DataBean implements Serializable {
        private String RoleId = "";//角色ID
        private String RoleName = "";//角色名称
        /**
         * Has no initializer, so it is null when the response omits it or it was never set.
         * Callers must check it before iterating.
         */
        private List<AccessArrBean> AccessArr;//功能权限

        public String getRoleId() {
            return RoleId;
        }

        public void setRoleId(String roleId) {
            RoleId = roleId;
        }

        public String getRoleName() {
            return RoleName;
        }

        public void setRoleName(String roleName) {
            RoleName = roleName;
        }

        public List<AccessArrBean> getAccessArr() {
            return AccessArr;
        }

        public void setAccessArr(List<AccessArrBean> accessArr) {
            AccessArr = accessArr;
        }

        /**
         * Static, so instances exist without a DataBean. It must stay Serializable because Java
         * serialization of a DataBean also writes the elements of its AccessArr list.
         */
        public static final class AccessArrBean implements Serializable {
            private String AccessId = "";
            private String AccessName = "";
            /**
             * Like AccessArr, this list is null until assigned, so check it before use.
             */
            private List<String> Urls;

            public String getAccessId() {
                return AccessId;
            }

            public void setAccessId(String accessId) {
                AccessId = accessId;
            }

            public String getAccessName() {
                return AccessName;
            }

            public void setAccessName(String accessName) {
                AccessName = accessName;
            }

            public List<String> getUrls() {
                return Urls;
            }

            public void setUrls(List<String> urls) {
                Urls = urls;
            }
        }
    }
}
