/*
 * Holds the detail of one flow-record order as a serializable data object. FlowRecordInfoModel
 * extends BaseNetModel typed with its nested DataBean. DataBean carries the order's scalar fields
 * plus five sub-records: PayDataBean, RecruitsDataBean, LiveInfoDataBean, LivePlaybackDataBean and
 * LiveMixDataBean, each defined in its own file in this package. Every accessor reads or writes a
 * field directly, with no validation, copying or derived values, so callers see exactly what was
 * last stored. No serialVersionUID is declared, so Java serialization computes one from the class
 * structure. Adding, removing or retyping a field can change that value, and then instances
 * serialized before the change can no longer be read.
 */
package com.brivotra.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

/**
 * 流水订单详情
 */
public final class FlowRecordInfoModel extends BaseNetModel<FlowRecordInfoModel.DataBean> implements Serializable {

    /**
     * String fields start as empty strings and most boxed numbers start at 0 or 0L, so on a fresh
     * instance most getters return non-null values unless a setter has stored null.
     */
    public static final class DataBean implements Serializable {
        private String Id = "";
        private String SchoolId = "";
        private String MechanismId = "";
        private String HeadUserId = "";
        private Long MoneyNum = 0L;
        /**
         * Discount is the one numeric field with no initializer, so getDiscount returns null until
         * it is set; assigning that result straight to an int throws NullPointerException on
         * unboxing.
         */
        private Integer Discount;
        /**
         * RealMoneyNum is stored on its own: nothing in this class derives it from MoneyNum and
         * Discount, so the class does not keep the three values consistent.
         */
        private Long RealMoneyNum = 0L;
        /**
         * MoneyType, ItemType and PayType are plain Integer codes that start at 0; this class
         * defines no constants, ranges or checks for them.
         */
        private Integer MoneyType = 0;
        private Integer ItemType = 0;
        private String ItemId = "";
        private String ItemName = "";
        private Integer PayType = 0;
        private String UserName = "";
        private String UserPhone = "";
        private String DdUserId = "";
        private String OrderNumber = "";
        private String AccountName = "";
        /**
         * CreateAt is a Long defaulting to 0L, while PayDataBean keeps its PayTime as a String, so
         * time fields across these beans do not share one type.
         */
        private Long CreateAt = 0L;
        /**
         * The five sub-record fields have no initializer and stay null until set. Callers must
         * null-check getPayData, getRecruitsData, getLiveInfoData, getLivePlaybackData and
         * getLiveMixData before reading through them.
         */
        private PayDataBean PayData;
        private RecruitsDataBean RecruitsData;
        private LiveInfoDataBean LiveInfoData;
        private LivePlaybackDataBean LivePlaybackData;
        private LiveMixDataBean LiveMixData;

        public final String getAccountName() {
            return AccountName;
        }

        public final Long getCreateAt() {
            return CreateAt;
        }

        public final String getDdUserId() {
            return DdUserId;
        }

        public final Integer getDiscount() {
            return Discount;
        }

        public final String getHeadUserId() {
            return HeadUserId;
        }

        public final String getId() {
            return Id;
        }

        public final String getItemId() {
            return ItemId;
        }

        public final String getItemName() {
            return ItemName;
        }

        public final Integer getItemType() {
            return ItemType;
        }

        public final String getMechanismId() {
            return MechanismId;
        }

        public final Long getMoneyNum() {
            return MoneyNum;
        }

        public final Integer getMoneyType() {
            return MoneyType;
        }

        public final String getOrderNumber() {
            return OrderNumber;
        }

        public final PayDataBean getPayData() {
            return PayData;
        }

        public final Integer getPayType() {
            return PayType;
        }

        public final Long getRealMoneyNum() {
            return RealMoneyNum;
        }

        public final String getSchoolId() {
            return SchoolId;
        }

        public final String getUserName() {
            return UserName;
        }

        public final String getUserPhone() {
            return UserPhone;
        }

        public final void setAccountName(final String str) {
            AccountName = str;
        }

        public final void setCreateAt(final Long l) {
            CreateAt = l;
        }

        public final void setDdUserId(final String str) {
            DdUserId = str;
        }

        public final void setDiscount(final Integer num) {
            Discount = num;
        }

        public final void setHeadUserId(final String str) {
            HeadUserId = str;
        }

        public final void setId(final String str) {
            Id = str;
        }

        public final void setItemId(final String str) {
            ItemId = str;
        }

        public final void setItemName(final String str) {
            ItemName = str;
        }

        public final void setItemType(final Integer num) {
            ItemType = num;
        }

        public final void setMechanismId(final String str) {
            MechanismId = str;
        }

        public final void setMoneyNum(final Long l) {
            MoneyNum = l;
        }

        public final void setMoneyType(final Integer num) {
            MoneyType = num;
        }

        public final void setOrderNumber(final String str) {
            OrderNumber = str;
        }

        public final void setPayData(final PayDataBean payDataBean) {
            PayData = payDataBean;
        }

        public final void setPayType(final Integer num) {
            PayType = num;
        }

        public final void setRealMoneyNum(final Long l) {
            RealMoneyNum = l;
        }

        public final void setSchoolId(final String str) {
            SchoolId = str;
        }

        public final void setUserName(final String str) {
            UserName = str;
        }

        public final void setUserPhone(final String str) {
            UserPhone = str;
        }

        /**
         * The sub-record accessors hand back and keep the same reference rather than a copy. A
         * caller that changes a returned bean therefore changes what this DataBean holds.
         */
        public final RecruitsDataBean getRecruitsData() {
            return RecruitsData;
        }

        public final void setRecruitsData(final RecruitsDataBean recruitsDataBean) {
            RecruitsData = recruitsDataBean;
        }

        public final LiveInfoDataBean getLiveInfoData() {
            return LiveInfoData;
        }

        public final void setLiveInfoData(final LiveInfoDataBean liveInfoDataBean) {
            LiveInfoData = liveInfoDataBean;
        }

        public final LivePlaybackDataBean getLivePlaybackData() {
            return LivePlaybackData;
        }

        public final void setLivePlaybackData(final LivePlaybackDataBean livePlaybackDataBean) {
            LivePlaybackData = livePlaybackDataBean;
        }

        public final LiveMixDataBean getLiveMixData() {
            return LiveMixData;
        }

        public final void setLiveMixData(final LiveMixDataBean liveMixDataBean) {
            LiveMixData = liveMixDataBean;
        }
    }
}
