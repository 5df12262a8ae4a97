/*
 * Holds a single object with a timestamp, a time string, three Integer counts and two Double
 * amounts as the BaseNetModel payload, each behind a plain getter and setter.
 */
package mcom.jduo.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class MineTVRenewBean extends BaseNetModel<MineTVRenewBean.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {

        /**
         * SysTimeNow and PastTime are kept in different types, a Long and a String, and this class
         * never compares or converts between them.
         */
        private Long SysTimeNow = 0L;

        private String PastTime = "";

        private Integer Nums = 0;
        /**
         * Days is not checked against MaxDays; any value, including one above MaxDays, is stored.
         */
        private Integer Days = 0;
        private Integer MaxDays = 0;

        /**
         * TotalAmount is stored, not computed from ServicePrice, Nums or Days, so it only matches
         * them if the setter is given a matching value.
         */
        private Double ServicePrice = 0.0;
        private Double TotalAmount = 0.0;

        public final Integer getDays() {
            return Days;
        }

        public final Integer getMaxDays() {
            return MaxDays;
        }

        public final Integer getNums() {
            return Nums;
        }

        public final String getPastTime() {
            return PastTime;
        }

        public final Double getServicePrice() {
            return ServicePrice;
        }

        public final Long getSysTimeNow() {
            return SysTimeNow;
        }

        public final Double getTotalAmount() {
            return TotalAmount;
        }

        public final void setDays(Integer days) {
            Days = days;
        }

        public final void setMaxDays(Integer maxDays) {
            MaxDays = maxDays;
        }

        public final void setNums(Integer nums) {
            Nums = nums;
        }

        public final void setPastTime(String pastTime) {
            PastTime = pastTime;
        }

        public final void setServicePrice(Double servicePrice) {
            ServicePrice = servicePrice;
        }

        public final void setSysTimeNow(Long sysTimeNow) {
            SysTimeNow = sysTimeNow;
        }

        public final void setTotalAmount(Double totalAmount) {
            TotalAmount = totalAmount;
        }
    }
}
