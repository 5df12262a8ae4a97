/*
 * Reply whose data holds three int amounts. Being ints, they hold no fractional part. The class
 * does no comparison or subtraction between cash, poundage and the minimum.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * 可提现金额、手续费与最低提现金额。
 */
public class UserCanWithdrawalsModel extends BaseNetModel<UserCanWithdrawalsModel.DataBean> {

    public static class DataBean implements Serializable {
        private int cash;
        private int poundage;
        private int min_withdrawals_money;

        public int getCash() {
            return cash;
        }

        public int getPoundage() {
            return poundage;
        }

        public int getMin_withdrawals_money() {
            return min_withdrawals_money;
        }
    }
}
