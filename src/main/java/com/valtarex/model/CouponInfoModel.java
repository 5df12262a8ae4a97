/*
 * Binds BaseNetModel to a nested DataBean describing one coupon record. The record holds
 * identifiers for school, mechanism, source, user and seller, two money amounts, pay and use
 * status codes, and pay and use times. Every field is private with a one-line getter and setter.
 * No method computes, converts or validates, so any relation between fields is kept by callers.
 * Strings start empty and numbers start at zero, so a DataBean built with new returns no null
 * until a setter stores one.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class CouponInfoModel extends BaseNetModel<CouponInfoModel.DataBean> implements Serializable {

    /**
     * Static nested, so it serializes without an enclosing CouponInfoModel. With no
     * serialVersionUID, adding or renaming a field makes older serialized copies unreadable.
     */
    public static final class DataBean implements Serializable {
        private String Id = "";
        private String SchoolId = "";
        private String SchoolName = "";
        private String SchoolPhone = "";
        private String MechanismId = "";
        /**
         * RealMoney and CouponsMoney are separate Long values; the bean never derives one from the
         * other or checks that either is non-negative.
         */
        private Long RealMoney = 0L;
        private Long CouponsMoney = 0L;
        private String SourceType = "";
        private String SourceId = "";
        private String SourceName = "";
        private String UserId = "";
        private String Os = "";
        private String Phone = "";
        private String AppId = "";
        /**
         * PayType, PayStatus and UseStatus are Integer codes starting at 0. No method interprets
         * them, and a null stored through a setter throws NullPointerException when unboxed.
         */
        private Integer PayType = 0;
        private Integer PayStatus = 0;
        private Integer UseStatus = 0;
        private String SellerId = "";
        private String TradeNo = "";
        /**
         * PayTime and UseTime are Long, while PayDate is a String. setPayTime does not update
         * PayDate, so the two can disagree.
         */
        private Long PayTime = 0L;
        private Long UseTime = 0L;
        private String PayDate = "";

        public final String getAppId() {
            return this.AppId;
        }

        public final Long getCouponsMoney() {
            return this.CouponsMoney;
        }

        public final String getId() {
            return this.Id;
        }

        public final String getMechanismId() {
            return this.MechanismId;
        }

        public final String getOs() {
            return this.Os;
        }

        public final String getPayDate() {
            return this.PayDate;
        }

        /**
         * Returns a boxed Integer, so compare with equals or unbox after a null check. Integer
         * caching covers only -128 to 127, so two separately boxed 200 values are not == each
         * other.
         */
        public final Integer getPayStatus() {
            return this.PayStatus;
        }

        public final Long getPayTime() {
            return this.PayTime;
        }

        public final Integer getPayType() {
            return this.PayType;
        }

        public final String getPhone() {
            return this.Phone;
        }

        /**
         * Same identity rule as the Integer getters: two separately boxed Long values of 1000
         * compare false with ==, so compare them with equals or as long.
         */
        public final Long getRealMoney() {
            return this.RealMoney;
        }

        public final String getSchoolId() {
            return this.SchoolId;
        }

        public final String getSchoolName() {
            return this.SchoolName;
        }

        public final String getSchoolPhone() {
            return this.SchoolPhone;
        }

        public final String getSellerId() {
            return this.SellerId;
        }

        public final String getSourceId() {
            return this.SourceId;
        }

        public final String getSourceName() {
            return this.SourceName;
        }

        public final String getSourceType() {
            return this.SourceType;
        }

        public final String getTradeNo() {
            return this.TradeNo;
        }

        public final Integer getUseStatus() {
            return this.UseStatus;
        }

        public final Long getUseTime() {
            return this.UseTime;
        }

        public final String getUserId() {
            return this.UserId;
        }

        public final void setAppId(String appId) {
            this.AppId = appId;
        }

        public final void setCouponsMoney(Long couponsMoney) {
            this.CouponsMoney = couponsMoney;
        }

        public final void setId(String id) {
            this.Id = id;
        }

        public final void setMechanismId(String mechanismId) {
            this.MechanismId = mechanismId;
        }

        public final void setOs(String os) {
            this.Os = os;
        }

        public final void setPayDate(String payDate) {
            this.PayDate = payDate;
        }

        public final void setPayStatus(Integer payStatus) {
            this.PayStatus = payStatus;
        }

        /**
         * Stores only the numeric time; PayDate keeps whatever string was set before.
         */
        public final void setPayTime(Long payTime) {
            this.PayTime = payTime;
        }

        public final void setPayType(Integer payType) {
            this.PayType = payType;
        }

        public final void setPhone(String phone) {
            this.Phone = phone;
        }

        public final void setRealMoney(Long realMoney) {
            this.RealMoney = realMoney;
        }

        public final void setSchoolId(String schoolId) {
            this.SchoolId = schoolId;
        }

        public final void setSchoolName(String schoolName) {
            this.SchoolName = schoolName;
        }

        public final void setSchoolPhone(String schoolPhone) {
            this.SchoolPhone = schoolPhone;
        }

        public final void setSellerId(String sellerId) {
            this.SellerId = sellerId;
        }

        public final void setSourceId(String sourceId) {
            this.SourceId = sourceId;
        }

        public final void setSourceName(String sourceName) {
            this.SourceName = sourceName;
        }

        public final void setSourceType(String sourceType) {
            this.SourceType = sourceType;
        }

        public final void setTradeNo(String tradeNo) {
            this.TradeNo = tradeNo;
        }

        /**
         * Accepts any Integer, including null or codes the rest of the program may not expect;
         * nothing is range-checked.
         */
        public final void setUseStatus(Integer useStatus) {
            this.UseStatus = useStatus;
        }

        public final void setUseTime(Long useTime) {
            this.UseTime = useTime;
        }

        public final void setUserId(String userId) {
            this.UserId = userId;
        }
    }
}
