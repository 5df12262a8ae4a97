/*
 * Response model whose payload holds a list of UserInfoBean users and a separate list of user id
 * strings. The two lists are independent fields, and nothing here keeps userIds in step with the
 * ids in userList. Each UserInfoBean carries a selectStatus flag beside its user fields.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class ClassUserListBean extends BaseNetModel<ClassUserListBean.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {
        /**
         * Both lists start null and stay null until their setters are called, so check them before
         * iterating.
         */
        private List<UserInfoBean> userList;
        private List<String> userIds;

        public final List<UserInfoBean> getUserList() {
            return this.userList;
        }

        public final void setUserList(List<UserInfoBean> setList) {
            this.userList = setList;
        }

        public final List<String> getUserIds() {
            return this.userIds;
        }

        public final void setUserIds(List<String> setList) {
            this.userIds = setList;
        }

        public static final class UserInfoBean implements Serializable {
            /**
             * Primitive boolean, false on a new instance; its getter is named getSelectStatus
             * rather than isSelectStatus.
             */
            private boolean selectStatus;
            /**
             * String fields default to empty strings, so getters return "" rather than null unless
             * null is set.
             */
            private String Id="";
            private String Name="";
            private String Phone="";
            private String Sex="";
            private String HeaderImage="";
            /**
             * Defaults on a new user: IdentityStatus 2 and IsClassDirector 0.
             */
            private Integer IdentityStatus=2;
            private Integer IsClassDirector=0;
            private String SchoolId="";

            public final boolean getSelectStatus() {
                return this.selectStatus;
            }

            public final void setSelectStatus(boolean setBoolean) {
                this.selectStatus = setBoolean;
            }

            public final String getId() {
                return this.Id;
            }

            public final void setId(String setString) {
                this.Id = setString;
            }

            public final String getName() {
                return this.Name;
            }

            public final void setName(String setString) {
                this.Name = setString;
            }

            public final String getPhone() {
                return this.Phone;
            }

            public final void setPhone(String setString) {
                this.Phone = setString;
            }

            public final String getSex() {
                return this.Sex;
            }

            public final void setSex(String setString) {
                this.Sex = setString;
            }

            public final String getHeaderImage() {
                return this.HeaderImage;
            }

            public final void setHeaderImage(String setString) {
                this.HeaderImage = setString;
            }

            /**
             * Unboxing throws NullPointerException if null was stored through setIdentityStatus.
             */
            public final Integer getIdentityStatus() {
                return this.IdentityStatus;
            }

            public final void setIdentityStatus(Integer setInteger) {
                this.IdentityStatus = setInteger;
            }

            public final Integer getIsClassDirector() {
                return this.IsClassDirector;
            }

            public final void setIsClassDirector(Integer setInteger) {
                this.IsClassDirector = setInteger;
            }

            public final String getSchoolId() {
                return this.SchoolId;
            }

            public final void setSchoolId(String setString) {
                this.SchoolId = setString;
            }


        }
    }
}
