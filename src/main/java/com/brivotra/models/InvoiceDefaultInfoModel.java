/*
 * Holds a default invoice profile as a serializable data object. InvoiceDefaultInfoModel extends
 * BaseNetModel typed with DataBean, which keeps two int type selectors and eight String fields for
 * the title, tax number, address parts and contact. Accessors read and write the fields directly
 * and validate nothing, so an empty string can mean either never set or deliberately set empty.
 */
package com.brivotra.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class InvoiceDefaultInfoModel extends BaseNetModel<InvoiceDefaultInfoModel.DataBean> implements Serializable {
    /**
     * InvoiceType : 发票类型
     * LookUpType : 抬头类型
     * LookUpTitle : 抬头
     * EinNum : 纳税人识别号
     * Province : 省份
     * City : 城市
     * Area : 地区
     * Address : 具体地址
     * UserName : 联系人
     * UserPhone : 联系方式
     */
    public static final class DataBean implements Serializable {
        /**
         * InvoiceType and LookUpType start at 1 rather than Java's default of 0, so a DataBean
         * created without data already reports 1 for both. The class lists no other permitted
         * values.
         */
        private int InvoiceType = 1;
        private int LookUpType = 1;
        /**
         * The String fields start as empty strings, so getters return non-null unless a setter
         * stored null. The address is split into Province, City, Area and Address and is never
         * joined or checked here.
         */
        private String LookUpTitle = "";
        private String EinNum = "";
        private String Province = "";
        private String City = "";
        private String Area = "";
        private String Address = "";
        private String UserPhone = "";
        private String UserName = "";

        public final String getAddress() {
            return Address;
        }

        public final String getArea() {
            return Area;
        }

        public final String getCity() {
            return City;
        }

        public final String getEinNum() {
            return EinNum;
        }

        public final int getInvoiceType() {
            return InvoiceType;
        }

        public final String getLookUpTitle() {
            return LookUpTitle;
        }

        public final int getLookUpType() {
            return LookUpType;
        }

        public final String getProvince() {
            return Province;
        }

        public final String getUserName() {
            return UserName;
        }

        public final String getUserPhone() {
            return UserPhone;
        }

        public final void setAddress(final String str) {
            Address = str;
        }

        public final void setArea(final String str) {
            Area = str;
        }

        public final void setCity(final String str) {
            City = str;
        }

        public final void setEinNum(final String str) {
            EinNum = str;
        }

        /**
         * Any int is accepted for InvoiceType and LookUpType; no range is enforced.
         */
        public final void setInvoiceType(final int i) {
            InvoiceType = i;
        }

        public final void setLookUpTitle(final String str) {
            LookUpTitle = str;
        }

        public final void setLookUpType(final int i) {
            LookUpType = i;
        }

        public final void setProvince(final String str) {
            Province = str;
        }

        public final void setUserName(final String str) {
            UserName = str;
        }

        public final void setUserPhone(final String str) {
            UserPhone = str;
        }
    }
}
