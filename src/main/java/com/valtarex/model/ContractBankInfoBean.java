/*
 * Response model whose payload holds a company name, bank name, bank account and tip text, all
 * strings defaulting to empty.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class ContractBankInfoBean extends BaseNetModel<ContractBankInfoBean.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {
        private String CompanyName="";
        private String BankName="";
        /**
         * Kept as a String, so leading zeros or separators are stored exactly as set.
         */
        private String BankAccount="";
        private String TipText="";

        public final String getCompanyName() {
            return this.CompanyName;
        }

        public final void setCompanyName(String setString) {
            this.CompanyName = setString;
        }

        public final String getBankName() {
            return this.BankName;
        }

        public final void setBankName(String setString) {
            this.BankName = setString;
        }

        public final String getBankAccount() {
            return this.BankAccount;
        }

        public final void setBankAccount(String setString) {
            this.BankAccount = setString;
        }

        /**
         * Returns "" rather than null on a new instance.
         */
        public final String getTipText() {
            return this.TipText;
        }

        public final void setTipText(String setString) {
            this.TipText = setString;
        }


    }
}
