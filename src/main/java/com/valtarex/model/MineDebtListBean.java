/*
 * Holds a response whose payload is a list of DataBean records, each a flat set of strings, boxed
 * integers and boxed longs with getters and setters and no other logic.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 我的-欠款记录
 */
public final class MineDebtListBean extends BaseNetModel<List<MineDebtListBean.DataBean>> implements Serializable {

    /**
     * It declares no serialVersionUID, so the serialization runtime computes one from the class
     * structure, and adding, removing or retyping any field makes earlier serialized instances
     * fail to deserialize with an InvalidClassException.
     */
    public static final class DataBean implements Serializable {
        /**
         * String fields start as empty strings, so a fresh record never returns null from its
         * getters, but the setters store whatever they receive, including null.
         */
        private String Id = "";
        private String OrderNumber = "";
        /**
         * Status and IsDelete are boxed Integer, so once null is set, unboxing the getter result
         * into an int throws NullPointerException, and comparing two Integer values with ==
         * compares references, not numbers, outside the small cached range.
         */
        private Integer Status = 0;
        private String FeeType = "";
        private String RepayMethods = "";
        private String PayImage = "";
        /**
         * The amount and the three time fields are boxed Long defaulting to 0L; the code attaches
         * no unit to them, and a stored 0 cannot be told apart from a value that was never set.
         */
        private Long RepayAmount = 0L;
        private Long RepayDate = 0L;
        private Long ActualRepayDate = 0L;
        private String OutTradeNo = "";
        private String Province = "";
        private String City = "";
        private String Area = "";
        private String CpMechanismId = "";
        private String JoinCode = "";
        private String UserName = "";
        private String UserId = "";
        private String Phone = "";
        private String RefuseReason = "";
        private String Remark = "";
        private Integer IsDelete = 0;
        private Long CreatAt = 0L;
        private Long UpdateAt = 0L;

        public final String getArea() {
            return this.Area;
        }

        public final String getCity() {
            return this.City;
        }

        public final String getCpMechanismId() {
            return this.CpMechanismId;
        }

        public final Long getCreatAt() {
            return this.CreatAt;
        }

        public final String getFeeType() {
            return this.FeeType;
        }

        public final String getId() {
            return this.Id;
        }

        public final Integer getIsDelete() {
            return this.IsDelete;
        }

        public final String getJoinCode() {
            return this.JoinCode;
        }

        public final String getOrderNumber() {
            return this.OrderNumber;
        }

        public final String getOutTradeNo() {
            return this.OutTradeNo;
        }

        public final String getPayImage() {
            return this.PayImage;
        }

        public final String getPhone() {
            return this.Phone;
        }

        public final String getProvince() {
            return this.Province;
        }

        public final String getRefuseReason() {
            return this.RefuseReason;
        }

        public final String getRemark() {
            return this.Remark;
        }

        public final Long getRepayAmount() {
            return this.RepayAmount;
        }

        public final Long getRepayDate() {
            return this.RepayDate;
        }

        public final String getRepayMethods() {
            return this.RepayMethods;
        }

        public final Integer getStatus() {
            return this.Status;
        }

        public final Long getUpdateAt() {
            return this.UpdateAt;
        }

        public final String getUserId() {
            return this.UserId;
        }

        public final String getUserName() {
            return this.UserName;
        }

        public final Long getActualRepayDate() {
            return ActualRepayDate;
        }

        /**
         * Every setter assigns its argument as is, with no null check, trimming or validation, so
         * callers must keep any rules about these values themselves.
         */
        public final void setActualRepayDate(Long actualRepayDate) {
            ActualRepayDate = actualRepayDate;
        }

        public final void setArea(String area) {
            Area = area;
        }

        public final void setCity(String city) {
            City = city;
        }

        public final void setCpMechanismId(String cpMechanismId) {
            CpMechanismId = cpMechanismId;
        }

        public final void setCreatAt(Long creatAt) {
            CreatAt = creatAt;
        }

        public final void setFeeType(String feeType) {
            FeeType = feeType;
        }

        public final void setId(String id) {
            Id = id;
        }

        public final void setIsDelete(Integer isDelete) {
            IsDelete = isDelete;
        }

        public final void setJoinCode(String joinCode) {
            JoinCode = joinCode;
        }

        public final void setOrderNumber(String orderNumber) {
            OrderNumber = orderNumber;
        }

        public final void setOutTradeNo(String outTradeNo) {
            OutTradeNo = outTradeNo;
        }

        public final void setPayImage(String payImage) {
            PayImage = payImage;
        }

        public final void setPhone(String phone) {
            Phone = phone;
        }

        public final void setProvince(String province) {
            Province = province;
        }

        public final void setRefuseReason(String refuseReason) {
            RefuseReason = refuseReason;
        }

        public final void setRemark(String remark) {
            Remark = remark;
        }

        /**
         * Passing null here replaces the 0L default, after which getRepayAmount() returns null and
         * arithmetic on it throws NullPointerException on unboxing.
         */
        public final void setRepayAmount(Long repayAmount) {
            RepayAmount = repayAmount;
        }

        public final void setRepayDate(Long repayDate) {
            RepayDate = repayDate;
        }

        public final void setRepayMethods(String repayMethods) {
            RepayMethods = repayMethods;
        }

        public final void setStatus(Integer status) {
            Status = status;
        }

        public final void setUpdateAt(Long updateAt) {
            UpdateAt = updateAt;
        }

        public final void setUserId(String userId) {
            UserId = userId;
        }

        /**
         * Setters are the only way to change a record, and there is no constructor taking values,
         * so a record built in code starts with every field at its default.
         */
        public final void setUserName(String userName) {
            UserName = userName;
        }
    }

}
