/*
 * Describes a network response whose payload is a list of refund records, each a DataBean holding
 * the refunded user, the course, a remark, a time and a whole-number amount. The outer class only
 * fixes the payload type for BaseNetModel, and DataBean is a plain holder read and written through
 * its getters and setters.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Because DataBean is final, the wildcard list can hold only DataBean objects, and callers cannot
 * add typed elements to it through this type.
 */
public final class RefundRecordModel extends BaseNetModel<List<? extends RefundRecordModel.DataBean>> implements Serializable {
    public static final class DataBean implements Serializable {
        /**
         * String fields start as empty strings, so getters return "" until a setter runs, but the
         * setters store null unchecked.
         */
        private String Id = "";
        private String UserId = "";
        private String UserName = "";
        private String RefundRemark = "";
        private int RefundMoney; // 退款金额

        /**
         * The time is stored as an unparsed string and no format is checked here.
         */
        private String RefundTime = "";
        private String CourseId = "";
        private String CourseName = "";

        public final String getId() {
            return Id;
        }

        public final void setId(String id) {
            Id = id;
        }

        public final String getUserId() {
            return UserId;
        }

        public final void setUserId(String userId) {
            UserId = userId;
        }

        public final String getUserName() {
            return UserName;
        }

        public final void setUserName(String userName) {
            UserName = userName;
        }

        public final String getRefundRemark() {
            return RefundRemark;
        }

        public final void setRefundRemark(String refundRemark) {
            RefundRemark = refundRemark;
        }

        public final int getRefundMoney() {
            return RefundMoney;
        }

        public final void setRefundMoney(int refundMoney) {
            RefundMoney = refundMoney;
        }

        public final String getRefundTime() {
            return RefundTime;
        }

        public final void setRefundTime(String refundTime) {
            RefundTime = refundTime;
        }

        public final String getCourseId() {
            return CourseId;
        }

        public final void setCourseId(String courseId) {
            CourseId = courseId;
        }

        public final String getCourseName() {
            return CourseName;
        }

        public final void setCourseName(String courseName) {
            CourseName = courseName;
        }
    }
}
