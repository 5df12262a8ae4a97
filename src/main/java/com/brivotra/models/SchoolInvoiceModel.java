/*
 * Holds one network response whose payload is a list of invoice records, each a mutable DataBean
 * with plain get/set pairs and no logic. Callers read the list through BaseNetModel and can set
 * each record's selection flag from list UI code. The outer model and DataBean are both
 * Serializable, and neither declares a serialVersionUID, so Java computes one from the class
 * structure. Adding, removing or renaming a field changes that value, and instances serialized
 * before the change then fail to deserialize.
 */
package com.brivotra.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The type argument binds BaseNetModel's type parameter to a list of DataBean records.
 */
final public class SchoolInvoiceModel extends BaseNetModel<List<SchoolInvoiceModel.DataBean>> implements Serializable{

    /**
     * Field names keep their capitalized spelling as they stand, and any reflective mapping or
     * Java serialization keyed on field names depends on that exact spelling, so renaming a field
     * has effects beyond this class.
     */
    public final static class DataBean implements Serializable{

        /**
         * String fields start as an empty string, so a new bean returns non-null text, but the
         * setters store whatever they receive, including null.
         */
        private String Id="";
        private int ServiceType;
        private String ServiceTitle="";
        private int LookUpType;
        private String LookUpTitle="";

        public final String getEinNum() {
            return EinNum;
        }

        public final void setEinNum(String einNum) {
            EinNum = einNum;
        }

        /**
         * This field is declared after its accessors, and field order in the source has no effect
         * on behaviour.
         */
        private  String EinNum="";
        /**
         * CreateTime and CreateAt are separate fields, a long and a String, and no setter keeps
         * them in step.
         */
        private long CreateTime;
        private String InvoiceContent="";
        private long InvoiceMoney;
        private int InvoiceType;
        private String Province="";
        private String City="";
        private String Area="";
        private String Address="";
        private String UserPhone="";
        private String UserName="";
        private String SchoolId="";

        /**
         * Returns the boxed value, so after setStatus(null) it returns null, and unboxing that
         * into an int without a check throws NullPointerException.
         */
        public final Integer getStatus() {
            return Status;
        }

        public final void setStatus(Integer status) {
            Status = status;
        }

        /**
         * This is a boxed Integer rather than an int, and it defaults to 0 instead of null.
         */
        private Integer Status = 0;
        private String CourierCompany="";
        private String CourierNumber="";
        private String CreateAt="";
        private String UpdateAt="";
        /**
         * The selection flag defaults to false, and because its accessors are isSelect and
         * setSelect, JavaBeans naming reads it as a property called select, not isSelect.
         */
        private boolean isSelect;

        public final boolean isSelect() {
            return isSelect;
        }

        public final void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public final String getId() {
            return Id;
        }

        public final void setId(String str) {
            Id = str;
        }

        public final int getServiceType() {
            return ServiceType;
        }

        public final void setServiceType(int i) {
            ServiceType = i;
        }

        public final String getServiceTitle() {
            return ServiceTitle;
        }

        public final void setServiceTitle(String str) {
            ServiceTitle = str;
        }

        public final int getLookUpType() {
            return LookUpType;
        }

        public final void setLookUpType(int i) {
            LookUpType = i;
        }

        public final String getLookUpTitle() {
            return LookUpTitle;
        }

        public final void setLookUpTitle(String str) {
            LookUpTitle = str;
        }

        public final long getCreateTime() {
            return CreateTime;
        }

        public final void setCreateTime(long createTime) {
            CreateTime = createTime;
        }

        public final String getInvoiceContent() {
            return InvoiceContent;
        }

        public final void setInvoiceContent(String str) {
            InvoiceContent = str;
        }

        public final long getInvoiceMoney() {
            return InvoiceMoney;
        }

        public final void setInvoiceMoney(long invoiceMoney) {
            InvoiceMoney = invoiceMoney;
        }

        public final int getInvoiceType() {
            return InvoiceType;
        }

        public final void setInvoiceType(int i) {
            InvoiceType = i;
        }

        public final String getProvince() {
            return Province;
        }

        public final void setProvince(String str) {
            Province = str;
        }

        public final String getCity() {
            return City;
        }

        public final void setCity(String str) {
            City = str;
        }

        public final String getArea() {
            return Area;
        }

        public final void setArea(String str) {
            Area = str;
        }

        public final String getAddress() {
            return Address;
        }

        public final void setAddress(String str) {
            Address = str;
        }

        public final String getUserPhone() {
            return UserPhone;
        }

        public final void setUserPhone(String str) {
            UserPhone = str;
        }

        public final String getUserName() {
            return UserName;
        }

        public final void setUserName(String str) {
            UserName = str;
        }

        public final String getSchoolId() {
            return SchoolId;
        }

        public final void setSchoolId(String str) {
            SchoolId = str;
        }

        public final String getCourierCompany() {
            return CourierCompany;
        }

        public final void setCourierCompany(String str) {
            CourierCompany = str;
        }

        public final String getCourierNumber() {
            return CourierNumber;
        }

        public final void setCourierNumber(String str) {
            CourierNumber = str;
        }

        public final String getCreateAt() {
            return CreateAt;
        }

        public final void setCreateAt(String str) {
            CreateAt = str;
        }

        public final String getUpdateAt() {
            return UpdateAt;
        }

        public final void setUpdateAt(String str) {
            UpdateAt = str;
        }
    }
}
