/*
 * Describes a list payload of records with refund fields. Each DataBean holds ids for a school,
 * user, account and three teacher roles, a refund amount and remark, a numeric status, two Long
 * time values, two teacher names and a nested UserBean. Boxed numbers start at zero, strings start
 * as "", and User starts null until set. The classes only store and return values, with no
 * validation or required call order.
 */
package com.melnodex.model_teach.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike a wildcard list, this payload is List<DataBean>, so a list held as that type accepts
 * added DataBean elements.
 */
public final class ApplyForReturnModel extends BaseNetModel<List<ApplyForReturnModel.DataBean>> implements Serializable {
    public final static class DataBean implements Serializable {

        private String Id = "";
        private String SchoolId = "";
        private String UserId = "";
        private String AccountId = "";
        /**
         * RefundMoney, Status, CreateAt and UpdateAt are boxed and start at 0.0, 0, 0L and 0L. The
         * setters accept null, and unboxing a null throws NullPointerException: for example, long
         * t = getCreateAt() after setCreateAt(null). RefundMoney is a binary Double, so amounts
         * such as 0.1 are held approximately, and rounding is left to whoever formats or sums
         * them.
         */
        private Double RefundMoney = 0.0;
        private String RefundRemark = "";
        private String ApplyTeacherId = "";
        private String OKTeacherId = "";
        private String CancelTeacherId = "";
        /**
         * Status is an Integer. Comparing two of them with == matches only by way of the Integer
         * cache for -128..127, so use equals or intValue().
         */
        private Integer Status = 0;
        /**
         * CreateAt and UpdateAt are Long values, not strings, so code that handles string time
         * fields from other models cannot read these without conversion.
         */
        private Long CreateAt = 0L;
        private Long UpdateAt = 0L;
        private String ApplyTeacherName = "";
        private String TeacherName = "";
        /**
         * User has no initializer, so getUser() returns null until it is set or filled. Callers
         * must check it before reading its fields.
         */
        private UserBean User;

        public final String getAccountId() {
            return AccountId;
        }

        public final String getApplyTeacherId() {
            return ApplyTeacherId;
        }

        public final String getApplyTeacherName() {
            return ApplyTeacherName;
        }

        public final String getCancelTeacherId() {
            return CancelTeacherId;
        }

        public final Long getCreateAt() {
            return CreateAt;
        }

        public final String getId() {
            return Id;
        }

        public final String getOKTeacherId() {
            return OKTeacherId;
        }

        public final Double getRefundMoney() {
            return RefundMoney;
        }

        public final String getRefundRemark() {
            return RefundRemark;
        }

        public final String getSchoolId() {
            return SchoolId;
        }

        public final Integer getStatus() {
            return Status;
        }

        public final String getTeacherName() {
            return TeacherName;
        }

        public final Long getUpdateAt() {
            return UpdateAt;
        }

        public final UserBean getUser() {
            return User;
        }

        public final String getUserId() {
            return UserId;
        }

        public final void setAccountId(String accountId) {
            AccountId = accountId;
        }

        public final void setApplyTeacherId(String applyTeacherId) {
            ApplyTeacherId = applyTeacherId;
        }

        public final void setApplyTeacherName(String applyTeacherName) {
            ApplyTeacherName = applyTeacherName;
        }

        public final void setCancelTeacherId(String cancelTeacherId) {
            CancelTeacherId = cancelTeacherId;
        }

        public final void setCreateAt(Long createAt) {
            CreateAt = createAt;
        }

        public final void setId(String id) {
            Id = id;
        }

        public final void setOKTeacherId(String okTeacherId) {
            OKTeacherId = okTeacherId;
        }

        public final void setRefundMoney(Double refundMoney) {
            RefundMoney = refundMoney;
        }

        public final void setRefundRemark(String refundRemark) {
            RefundRemark = refundRemark;
        }

        public final void setSchoolId(String schoolId) {
            SchoolId = schoolId;
        }

        public final void setStatus(Integer status) {
            Status = status;
        }

        public final void setTeacherName(String teacherName) {
            TeacherName = teacherName;
        }

        public final void setUpdateAt(Long updateAt) {
            UpdateAt = updateAt;
        }

        public final void setUser(UserBean user) {
            User = user;
        }

        public final void setUserId(String userId) {
            UserId = userId;
        }

        /**
         * UserBean is static, so it exists without an enclosing DataBean. It is Serializable
         * because DataBean holds it in User, and serializing a DataBean whose User could not be
         * serialized would throw NotSerializableException. Its strings start as "" like the outer
         * ones.
         */
        public static final class UserBean implements Serializable {

            private String Id = "";
            private String Name = "";
            private String Phone = "";
            private String Sex = "";
            private String HeaderImage = "";
            private String SchoolId = "";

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

            public final String getSchoolId() {
                return SchoolId;
            }

            public final String getSex() {
                return Sex;
            }

            public final void setHeaderImage(String headerImage) {
                HeaderImage = headerImage;
            }

            public final void setId(String id) {
                Id = id;
            }

            public final void setName(String name) {
                Name = name;
            }

            public final void setPhone(String phone) {
                Phone = phone;
            }

            public final void setSchoolId(String schoolId) {
                SchoolId = schoolId;
            }

            public final void setSex(String sex) {
                Sex = sex;
            }
        }
    }
}
