/*
 * Types a network response whose payload is one record of eleven text fields. The record is read
 * and written through plain get/set pairs that neither parse nor validate anything.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class LicenseOCRBean extends BaseNetModel<LicenseOCRBean.DataBean> implements Serializable {



    /**
     * Static nested and Serializable on its own, so the record can be created, passed around or
     * serialized apart from the enclosing response.
     */
    public static final class DataBean implements Serializable {

        /**
         * Every field, including Capital, Period and SetDate, is a String starting at "". Amounts
         * and dates therefore arrive as text, and the caller must parse them before any comparison
         * or arithmetic.
         */
        private String RegNum = "";
        private String Name = "";
        private String Capital = "";
        private String Person = "";
        private String Address = "";
        private String Business = "";
        private String Type = "";
        private String Period = "";
        private String ComposingForm = "";
        private String SetDate = "";
        /**
         * RequestId is stored like the other fields, and no method here reads or generates it.
         */
        private String RequestId = "";

        public final String getAddress() {
            return this.Address;
        }

        public final void setAddress(String address) {
            this.Address = address;
        }

        public final String getBusiness() {
            return this.Business;
        }

        public final void setBusiness(String business) {
            this.Business = business;
        }

        public final String getCapital() {
            return this.Capital;
        }

        public final void setCapital(String capital) {
            this.Capital = capital;
        }

        public final String getComposingForm() {
            return this.ComposingForm;
        }

        public final void setComposingForm(String composingForm) {
            this.ComposingForm = composingForm;
        }

        public final String getName() {
            return this.Name;
        }

        /**
         * Accepts null, which replaces the empty default, so getName can then return null.
         */
        public final void setName(String name) {
            this.Name = name;
        }

        public final String getPeriod() {
            return this.Period;
        }

        public final void setPeriod(String period) {
            this.Period = period;
        }

        public final String getPerson() {
            return this.Person;
        }

        public final void setPerson(String person) {
            this.Person = person;
        }

        public final String getRegNum() {
            return this.RegNum;
        }

        public final void setRegNum(String regNum) {
            this.RegNum = regNum;
        }

        public final String getRequestId() {
            return this.RequestId;
        }

        public final void setRequestId(String requestId) {
            this.RequestId = requestId;
        }

        public final String getSetDate() {
            return this.SetDate;
        }

        public final void setSetDate(String setDate) {
            this.SetDate = setDate;
        }

        public final String getType() {
            return this.Type;
        }

        /**
         * Type is free-form text here, and no set of allowed values is enforced.
         */
        public final void setType(String type) {
            this.Type = type;
        }
    }
}
