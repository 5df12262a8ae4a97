/*
 * Carries a list of flow records together with summary counters. FlowRecordListModel extends
 * BaseNetModel typed with DataBean, whose long totals sit beside a list of ListBean rows. ListBean
 * is nested inside DataBean rather than beside it, so its full name is
 * FlowRecordListModel.DataBean.ListBean. Each row shares the amounts, type codes, item name, user
 * name, order number and creation time with FlowRecordInfoModel.DataBean, but it has no
 * sub-records and adds a UserId. All accessors store and return values directly.
 */
package com.brivotra.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class FlowRecordListModel extends BaseNetModel<FlowRecordListModel.DataBean> implements Serializable {

public static final class DataBean implements Serializable {
    /**
     * The five counters are primitive longs starting at 0, and none is computed from the others or
     * from list. For example, SurplusNum is not derived as TotalCardNum minus CardConsumeNum, so
     * whatever values were set are reported as they are.
     */
    private long TotalNum;
    private long RealConsumeNum;
    private long TotalCardNum;
    private long CardConsumeNum;
    private long SurplusNum;
    /**
     * The field list has no initializer, so getList returns null, not an empty list, until setList
     * is called; check for null before iterating. The setter keeps the caller's List reference
     * rather than a copy, so later changes to that list show through getList.
     */
    private List<ListBean> list;

    public final long getCardConsumeNum() {
        return CardConsumeNum;
    }

    public final List<ListBean> getList() {
        return list;
    }

    public final long getRealConsumeNum() {
        return RealConsumeNum;
    }

    public final long getSurplusNum() {
        return SurplusNum;
    }

    public final long getTotalCardNum() {
        return TotalCardNum;
    }

    public final long getTotalNum() {
        return TotalNum;
    }

    public final void setCardConsumeNum(final long cardConsumeNum) {
        CardConsumeNum = cardConsumeNum;
    }

    public final void setList(final List<ListBean> list) {
        this.list = list;
    }

    public final void setRealConsumeNum(final long realConsumeNum) {
        RealConsumeNum = realConsumeNum;
    }

    public final void setSurplusNum(final long surplusNum) {
        SurplusNum = surplusNum;
    }

    public final void setTotalCardNum(final long totalCardNum) {
        TotalCardNum = totalCardNum;
    }

    public final void setTotalNum(final long totalNum) {
        TotalNum = totalNum;
    }

    /**
     * As in the detail bean, Discount is the only numeric field left null by default, while the
     * other boxed numbers start at 0 or 0L, so unboxing getDiscount needs a null check first.
     */
    public static final class ListBean implements Serializable {
        private String Id = "";
        private String SchoolId = "";
        private Long MoneyNum = 0L;
        private Integer Discount;
        private Long RealMoneyNum = 0L;
        private Integer MoneyType = 0;
        private Integer ItemType = 0;
        private Integer PayType = 0;
        private String ItemName = "";
        private String UserId = "";
        private String UserName = "";
        private String OrderNumber = "";
        /**
         * CreateAt is a boxed Long defaulting to 0L, so a row whose time was never set reads as 0
         * rather than null.
         */
        private Long CreateAt = 0L;

        public final Long getCreateAt() {
            return CreateAt;
        }

        public final Integer getDiscount() {
            return Discount;
        }

        public final String getId() {
            return Id;
        }

        public final String getItemName() {
            return ItemName;
        }

        public final Integer getItemType() {
            return ItemType;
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

        public final Integer getPayType() {
            return PayType;
        }

        public final Long getRealMoneyNum() {
            return RealMoneyNum;
        }

        public final String getSchoolId() {
            return SchoolId;
        }

        public final String getUserId() {
            return UserId;
        }

        public final String getUserName() {
            return UserName;
        }

        public final void setCreateAt(final Long l) {
            CreateAt = l;
        }

        public final void setDiscount(final Integer num) {
            Discount = num;
        }

        public final void setId(final String str) {
            Id = str;
        }

        public final void setItemName(final String str) {
            ItemName = str;
        }

        public final void setItemType(final Integer num) {
            ItemType = num;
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

        public final void setPayType(final Integer num) {
            PayType = num;
        }

        public final void setRealMoneyNum(final Long l) {
            RealMoneyNum = l;
        }

        public final void setSchoolId(final String str) {
            SchoolId = str;
        }

        public final void setUserId(final String str) {
            UserId = str;
        }

        public final void setUserName(final String str) {
            UserName = str;
        }
    }
}
}
