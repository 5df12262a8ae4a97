/*
 * Holds one approval record as a flat data object: identifiers, contact and address text, payment
 * type and status, whole-number amounts, counts, remarks and two timestamps. Each getter returns
 * its field and each setter overwrites it, with no validation or link between fields.
 */
package com.valtarex.model;

import java.io.Serializable;

public final class JmApprovalBean implements Serializable {
        /**
         * Every String field starts as an empty string, so a fresh instance reads back "" rather
         * than null; a setter given null stores null.
         */
        private String Id = "";
        private String OrderNumber = "";
        private String UserName = "";
        private String Phone = "";
        private String PayType = "";
        /**
         * Status here is a String, so checks against it use equals; nothing restricts which
         * strings it may hold.
         */
        private String Status = "";
        /**
         * TotalAmount and NowTvSoftPrice are Longs starting at 0L, so they hold whole numbers
         * only, and nothing relates TotalAmount to Nums times NowTvSoftPrice; for example, Nums 2
         * and NowTvSoftPrice 300 still leave TotalAmount at 0 until setTotalAmount is called.
         */
        private Long TotalAmount = 0L;
        private String Province = "";
        private String City = "";
        private String Area = "";
        private String Address = "";
        private String PlaceOrder = "";
        /**
         * IsBuyTv and Nums are Integers starting at 0 and accept any value, including null, which
         * throws NullPointerException if a caller unboxes it.
         */
        private Integer IsBuyTv = 0;
        private Long NowTvSoftPrice = 0L;
        private Integer Nums = 0;
        private String Description = "";
        private String Remark = "";
        private String UnPassRemark = "";
        /**
         * CreateAt and UpdateAt start at 0L and change only through their setters; setUpdateAt
         * does not run when other fields change, so it holds whatever the caller last stored.
         */
        private Long CreateAt = 0L;
        private Long UpdateAt = 0L;

        public final String getId() {
            return Id;
        }

        public final void setId(String id) {
            Id = id;
        }

        public final String getOrderNumber() {
            return OrderNumber;
        }

        public final void setOrderNumber(String orderNumber) {
            OrderNumber = orderNumber;
        }

        public final String getUserName() {
            return UserName;
        }

        public final void setUserName(String userName) {
            UserName = userName;
        }

        public final String getPhone() {
            return Phone;
        }

        public final void setPhone(String phone) {
            Phone = phone;
        }

        public final String getPayType() {
            return PayType;
        }

        public final void setPayType(String payType) {
            PayType = payType;
        }

        public final String getStatus() {
            return Status;
        }

        public final void setStatus(String status) {
            Status = status;
        }

        public final Long getTotalAmount() {
            return TotalAmount;
        }

        /**
         * Stores the value as given; a null here makes getTotalAmount return null.
         */
        public final void setTotalAmount(Long totalAmount) {
            TotalAmount = totalAmount;
        }

        public final String getProvince() {
            return Province;
        }

        public final void setProvince(String province) {
            Province = province;
        }

        public final String getCity() {
            return City;
        }

        public final void setCity(String city) {
            City = city;
        }

        public final String getArea() {
            return Area;
        }

        public final void setArea(String area) {
            Area = area;
        }

        public final String getAddress() {
            return Address;
        }

        public final void setAddress(String address) {
            Address = address;
        }

        public final String getPlaceOrder() {
            return PlaceOrder;
        }

        public final void setPlaceOrder(String placeOrder) {
            PlaceOrder = placeOrder;
        }

        public final Integer getIsBuyTv() {
            return IsBuyTv;
        }

        public final void setIsBuyTv(Integer isBuyTv) {
            IsBuyTv = isBuyTv;
        }

        public final Long getNowTvSoftPrice() {
            return NowTvSoftPrice;
        }

        public final void setNowTvSoftPrice(Long nowTvSoftPrice) {
            NowTvSoftPrice = nowTvSoftPrice;
        }

        public final Integer getNums() {
            return Nums;
        }

        public final void setNums(Integer nums) {
            Nums = nums;
        }

        public final String getDescription() {
            return Description;
        }

        public final void setDescription(String description) {
            Description = description;
        }

        public final String getRemark() {
            return Remark;
        }

        public final void setRemark(String remark) {
            Remark = remark;
        }

        public final String getUnPassRemark() {
            return UnPassRemark;
        }

        public final void setUnPassRemark(String unPassRemark) {
            UnPassRemark = unPassRemark;
        }

        public final Long getCreateAt() {
            return CreateAt;
        }

        public final void setCreateAt(Long createAt) {
            CreateAt = createAt;
        }

        public final Long getUpdateAt() {
            return UpdateAt;
        }

        public final void setUpdateAt(Long updateAt) {
            UpdateAt = updateAt;
        }
}
