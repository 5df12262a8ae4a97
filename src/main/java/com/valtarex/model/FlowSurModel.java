/*
 * Wraps a DataBean in BaseNetModel holding balance figures, alert settings and fee flags.
 * Accessors store and return each value unchanged and perform no arithmetic; nothing in this class
 * computes a fee or balance from the other fields.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class FlowSurModel extends BaseNetModel<FlowSurModel.DataBean> implements Serializable {
    public static final class DataBean implements Serializable {
        /**
         * Per the field comments, amounts are whole numbers of fen, so a Surplus of 2550 is 25.50
         * after dividing by 100. Holding them as Long keeps them exact, with no fractional
         * rounding.
         */
        private Long Surplus = 0L;//用户总余额（分）
        private Integer IsPass = 0;//是否策略审核通
        private Integer IsSurplusPrompt = 0;//是否触发余额告警
        private Long SurplusPromptNum = 0L;//余额告警金额（分）
        private Long CardSurplusNum = 0L;//卡余额（分）
        private Long RealSurplusNum = 0L;//用户总余额（分）
        /**
         * Defaults to 90 and is stored as a whole-number percentage; this class does not apply it
         * to any amount.
         */
        private Integer ServiceCharge = 90;//流量计费公式算务费（%）

        public final Long getCardSurplusNum() {
            return CardSurplusNum;
        }

        public final void setCardSurplusNum(Long cardSurplusNum) {
            CardSurplusNum = cardSurplusNum;
        }

        public final Integer getIsPass() {
            return IsPass;
        }

        public final void setIsPass(Integer isPass) {
            IsPass = isPass;
        }

        public final Integer getIsRtcClass() {
            return IsRtcClass;
        }

        public final void setIsRtcClass(Integer isRtcClass) {
            IsRtcClass = isRtcClass;
        }

        public final Integer getIsSurplusPrompt() {
            return IsSurplusPrompt;
        }

        public final void setIsSurplusPrompt(Integer isSurplusPrompt) {
            IsSurplusPrompt = isSurplusPrompt;
        }

        public final Long getRealSurplusNum() {
            return RealSurplusNum;
        }

        public final void setRealSurplusNum(Long realSurplusNum) {
            RealSurplusNum = realSurplusNum;
        }

        public final Integer getServiceCharge() {
            return ServiceCharge;
        }

        public final void setServiceCharge(Integer serviceCharge) {
            ServiceCharge = serviceCharge;
        }

        /**
         * This field is declared after the accessors that use it, but its position does not
         * matter: all field initializers run during construction, so it still defaults to 0.
         */
        private Integer IsRtcClass = 0;//是否为rtc假课程 1为假是，0为真实课程 加10%的服务费

        public final Long getSurplusPromptNum() {
            return SurplusPromptNum;
        }

        public final void setSurplusPromptNum(Long surplusPromptNum) {
            SurplusPromptNum = surplusPromptNum;
        }

        public final Long getSurplus() {
            return Surplus;
        }

        public final void setSurplus(Long surplus) {
            Surplus = surplus;
        }

    }
}
