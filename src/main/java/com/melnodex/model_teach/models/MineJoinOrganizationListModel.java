/*
 * Describes a list payload where each DataBean is one mechanism entry with ids, names and a list
 * of SchoolsBean. Each school carries an id, a name, a role id and name, and an int IsHide.
 * Strings start as "", IsHide at 0 and Schools at null. The beans only hold values, with no
 * required call order.
 */
package com.melnodex.model_teach.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The wildcard list type lets callers read DataBean elements but add nothing except null through
 * it.
 */
public final class MineJoinOrganizationListModel extends BaseNetModel<List<? extends MineJoinOrganizationListModel.DataBean>> implements Serializable {

    public final static class DataBean implements Serializable {

        private String Id = "";
        private String MechanismId = "";
        private String MechanismName = "";
        private String MechanismNickName = "";
        private String MechanismUserId = "";
        /**
         * Schools has no initializer, so getSchools() returns null until it is set, and iterating
         * it without a check throws NullPointerException. The getter returns the stored list
         * itself and setSchools keeps the reference it is given, so changes made through either
         * reference show up in the bean.
         */
        private List<SchoolsBean> Schools;

        public final String getId() {
            return Id;
        }

        public final String getMechanismId() {
            return MechanismId;
        }

        public final String getMechanismName() {
            return MechanismName;
        }

        public final String getMechanismNickName() {
            return MechanismNickName;
        }

        public final String getMechanismUserId() {
            return MechanismUserId;
        }

        public final List<SchoolsBean> getSchools() {
            return Schools;
        }

        public final void setId(String id) {
            Id = id;
        }

        public final void setMechanismId(String mechanismId) {
            MechanismId = mechanismId;
        }

        public final void setMechanismName(String mechanismName) {
            MechanismName = mechanismName;
        }

        public final void setMechanismNickName(String mechanismNickName) {
            MechanismNickName = mechanismNickName;
        }

        public final void setMechanismUserId(String mechanismUserId) {
            MechanismUserId = mechanismUserId;
        }

        public final void setSchools(List<SchoolsBean> schools) {
            Schools = schools;
        }

        public final static class SchoolsBean implements Serializable {

            private String SchoolId = "";
            private String Name = "";
            private String RoleId = "";
            private String RoleName = "";
            /**
             * IsHide is a primitive int, so a school with no value reads 0, and filtering on it
             * treats unset and 0 alike.
             */
            private int IsHide;

            public final int getIsHide() {
                return IsHide;
            }

            public final String getName() {
                return Name;
            }

            public final String getRoleId() {
                return RoleId;
            }

            public final String getRoleName() {
                return RoleName;
            }

            public final String getSchoolId() {
                return SchoolId;
            }

            public final void setIsHide(int isHide) {
                IsHide = isHide;
            }

            public final void setName(String name) {
                Name = name;
            }

            public final void setRoleId(String roleId) {
                RoleId = roleId;
            }

            public final void setRoleName(String roleName) {
                RoleName = roleName;
            }

            public final void setSchoolId(String schoolId) {
                SchoolId = schoolId;
            }
        }
    }
}
