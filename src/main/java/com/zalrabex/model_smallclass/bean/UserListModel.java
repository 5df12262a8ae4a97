/*
 * Response model for a user list: the data payload holds a list of user ids and a list of User
 * records. Each User exposes profile fields and two mutable flags. Most User fields are final and
 * are set to "" or 0 by the no-argument constructor. Only the class-director flag and the
 * selection state have setters.
 */
package com.zalrabex.model_smallclass.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class UserListModel extends BaseNetModel<UserListModel.DataBean> implements java.io.Serializable {

    public static final class DataBean implements java.io.Serializable {
        /**
         * Neither list has an initializer, so both stay null unless they are populated, and
         * callers must null-check them before iterating.
         */
        private List<String> userIds;
        private List<User> userList;

        public final List<String> getUserIds() {
            return userIds;
        }

        public final List<User> getUserList() {
            return userList;
        }

    }




    public static final class User implements java.io.Serializable {
        /**
         * 头像
         */
        private final String HeaderImage;
        /**
         * id
         */
        private final String Id;
        /**
         * 身份 1老师 2学生 3老师和学生
         */
        private final Integer IdentityStatus;
        /**
         * 是否是班主任 0非班主任 1班主任
         */
        private Integer IsClassDirector;
        /**
         * 姓名
         */
        private final String Name;
        /**
         * 电话
         */
        private final String Phone;
        /**
         * 学校 id
         */
        private final String SchoolId;
        /**
         * 性别
         */
        private final String Sex;
        /**
         * 选中状态
         */
        private Integer selectedState;

        /**
         * IdentityStatus is set to 0 first and then copied into IsClassDirector and selectedState,
         * so all three Integer fields start at 0. A new user therefore reads as not a class
         * director, going by the field's own note.
         */
        public User() {
            this.HeaderImage = "";
            this.Id = "";
            this.IdentityStatus = 0;
            this.IsClassDirector = this.IdentityStatus;
            this.Name = "";
            this.Phone = "";
            this.SchoolId = "";
            this.Sex = "";
            this.selectedState = this.IdentityStatus;
        }

        public final String getHeaderImage() {
            return this.HeaderImage;
        }

        public final String getId() {
            return this.Id;
        }

        public final Integer getIdentityStatus() {
            return this.IdentityStatus;
        }

        public final Integer getIsClassDirector() {
            return this.IsClassDirector;
        }

        public final String getName() {
            return this.Name;
        }

        public final String getPhone() {
            return this.Phone;
        }

        public final String getSchoolId() {
            return this.SchoolId;
        }

        public final Integer getSelectedState() {
            return this.selectedState;
        }

        public final String getSex() {
            return this.Sex;
        }


        /**
         * IsClassDirector and selectedState are the only non-final fields, so these two setters
         * are the only way the class lets a User change after construction.
         */
        public final void setIsClassDirector(Integer isClassDirector) {
            this.IsClassDirector = isClassDirector;
        }

        /**
         * No range is checked, so any Integer, including null, is stored as given.
         */
        public final void setSelectedState(Integer selectedState) {
            this.selectedState = selectedState;
        }
    }
}
