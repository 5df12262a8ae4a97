/*
 * Response model whose data is the student list of a class. Each row carries the enrollment ids,
 * school and mechanism names, remark, sign and status flags, a next-class value of unchecked type,
 * and two nested beans: the account's class data and the user's profile. All types are plain
 * holders whose getters return fields and whose setters replace them, with no validation.
 */
package com.melnodex.model_message.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：获取班级学生数据
 */
public final class MsgClassStuListModel extends BaseNetModel<List<? extends MsgClassStuListModel.DataBean>> implements Serializable {

    public static final class DataBean implements Serializable {
        private String Appt = "";
        private String Id = "";
        private String MechanismId = "";
        private String MechanismName = "";
        private String MechanismNickName = "";
        private String Remark = "";
        private String SchoolId = "";
        private String SchoolName = "";
        private String UserId = "";
        /**
         * Account and User start null and must be checked before their fields are read.
         */
        private AccountBean Account;
        /**
         * Declared as Object, so any value can be stored; readers must test its runtime type
         * before casting, or a wrong guess throws ClassCastException.
         */
        private Object NextClassTime;
        private int NewFiveStar;
        /**
         * Starts at 1, not 0 like Status and NewFiveStar, so a freshly made row already reports a
         * sign status of 1.
         */
        private int SignStatus = 1;
        private int Status;
        private UserBean User;

        public final AccountBean getAccount() {
            return Account;
        }

        public final String getAppt() {
            return Appt;
        }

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

        public final int getNewFiveStar() {
            return NewFiveStar;
        }

        /**
         * Returns whatever object was stored, with no conversion; null when nothing was set.
         */
        public final Object getNextClassTime() {
            return NextClassTime;
        }

        public final String getRemark() {
            return Remark;
        }

        public final String getSchoolId() {
            return SchoolId;
        }

        public final String getSchoolName() {
            return SchoolName;
        }

        /**
         * Returns 1 until a setter changes it.
         */
        public final int getSignStatus() {
            return SignStatus;
        }

        public final int getStatus() {
            return Status;
        }

        public final UserBean getUser() {
            return User;
        }

        public final String getUserId() {
            return UserId;
        }

        public final void setAccount(AccountBean accountBean) {
            Account = accountBean;
        }

        public final void setAppt(String str) {
            Appt = str;
        }

        public final void setId(String str) {
            Id = str;
        }

        public final void setMechanismId(String str) {
            MechanismId = str;
        }

        public final void setMechanismName(String str) {
            MechanismName = str;
        }

        public final void setMechanismNickName(String str) {
            MechanismNickName = str;
        }

        public final void setNewFiveStar(int i) {
            NewFiveStar = i;
        }

        /**
         * Accepts any object, including null, and stores it unchanged.
         */
        public final void setNextClassTime(Object obj) {
            NextClassTime = obj;
        }

        public final void setRemark(String str) {
            Remark = str;
        }

        public final void setSchoolId(String str) {
            SchoolId = str;
        }

        public final void setSchoolName(String str) {
            SchoolName = str;
        }

        /**
         * Overwrites the default of 1 with any int; no range check is made.
         */
        public final void setSignStatus(int i) {
            SignStatus = i;
        }

        public final void setStatus(int i) {
            Status = i;
        }

        /**
         * Stores the given reference; null makes getUser return null again.
         */
        public final void setUser(UserBean userBean) {
            User = userBean;
        }

        public final void setUserId(String str) {
            UserId = str;
        }

        /**
         * Class data for the student's account; all four fields are strings starting empty.
         */
        public static final class AccountBean implements Serializable {
            private String Category = "";
            private String ClassId = "";
            private String ClassName = "";
            private String CourseType = "";

            public final String getCategory() {
                return Category;
            }

            public final String getClassId() {
                return ClassId;
            }

            public final String getClassName() {
                return ClassName;
            }

            public final String getCourseType() {
                return CourseType;
            }

            public final void setCategory(String str) {
                Category = str;
            }

            public final void setClassId(String str) {
                ClassId = str;
            }

            public final void setClassName(String str) {
                ClassName = str;
            }

            public final void setCourseType(String str) {
                CourseType = str;
            }
        }

        /**
         * Student profile; Sex is a primitive int here, defaulting to 0, while Status is a boxed
         * Integer starting at -1.
         */
        public static final class UserBean implements Serializable {
            private String HeaderImage = "";
            private String Id = "";
            private String Name = "";
            private String Phone = "";
            private int Sex;
            /**
             * Default -1 distinguishes an unset status from 0; after setStatus(null), getStatus
             * returns null, and unboxing that throws NullPointerException.
             */
            private Integer Status = -1;

            public final String getHeaderImage() {
                return HeaderImage;
            }

            public final String getId() {
                return Id;
            }

            public final String getName() {
                return Name;
            }

            public final String getPhone() {
                return Phone;
            }

            /**
             * Returns the raw int; no mapping to a label is done here.
             */
            public final int getSex() {
                return Sex;
            }

            public final Integer getStatus() {
                return Status;
            }

            public final void setHeaderImage(String str) {
                HeaderImage = str;
            }

            public final void setId(String str) {
                Id = str;
            }

            public final void setName(String str) {
                Name = str;
            }

            public final void setPhone(String str) {
                Phone = str;
            }

            public final void setSex(int i) {
                Sex = i;
            }

            public final void setStatus(Integer num) {
                Status = num;
            }
        }
    }
}
