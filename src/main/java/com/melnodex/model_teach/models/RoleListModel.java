/*
 * Describes a list of roles. Each role holds an id, a name and a list of access entries, and each
 * access entry carries its own id, name and list of URL strings. The outer class only fixes
 * BaseNetModel's type argument as List<? extends DataBean> and declares no members of its own.
 */
package com.melnodex.model_teach.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class RoleListModel  extends BaseNetModel<List<? extends RoleListModel.DataBean>> implements Serializable {

    public static final class DataBean implements Serializable {

        private String RoleId="";
        private String RoleName="";
        /**
         * Has no initializer, so it is null until setAccessArr runs, and callers must check it
         * before iterating. getAccessArr returns the stored list itself, not a copy.
         */
        private List<AccessArrBean> AccessArr;

        public final List<AccessArrBean> getAccessArr() {
            return AccessArr;
        }

        public final void setAccessArr(List<AccessArrBean> AccessArr) {
            this.AccessArr = AccessArr;
        }

        public final String getRoleId() {
            return RoleId;
        }

        public final void setRoleId(String RoleId) {
            this.RoleId = RoleId;
        }

        public final String getRoleName() {
            return RoleName;
        }

        public final void setRoleName(String RoleName) {
            this.RoleName = RoleName;
        }

        public static final class AccessArrBean implements Serializable {

            private String AccessId="";
            private String AccessName="";
            /**
             * Null until setUrls runs, like AccessArr. Because the bean is Serializable,
             * serializing it succeeds only if the list object assigned here is serializable too.
             */
            private List<String> Urls;

            public final String getAccessId() {
                return AccessId;
            }

            public final void setAccessId(String AccessId) {
                this.AccessId = AccessId;
            }

            public final String getAccessName() {
                return AccessName;
            }

            public final void setAccessName(String AccessName) {
                this.AccessName = AccessName;
            }

            public final List<String> getUrls() {
                return Urls;
            }

            public final void setUrls(List<String> Urls) {
                this.Urls = Urls;
            }
        }
    }
}
