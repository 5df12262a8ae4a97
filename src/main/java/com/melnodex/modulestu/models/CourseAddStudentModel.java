/*
 * Holds a single flat DataBean payload of strings and ints with no nested objects. Every String
 * starts as "" so an absent key reads as empty text, while every int reads as 0 when its key is
 * absent, which looks the same as an explicit 0. Field names bind to JSON keys by exact spelling,
 * so mixed forms such as SchoolStudentsID against StudentsId are distinct keys and must keep their
 * exact case.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class CourseAddStudentModel extends BaseNetModel<CourseAddStudentModel.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {
        
        private String Id = "";
        
        /**
         * SchoolStudentsID ends in upper-case ID while StudentsId and ClassId do not; the binding
         * is case-sensitive, so normalizing the spelling would stop this field from being filled.
         */
        private String SchoolStudentsID = "";
        
        private String CourseId = "";
        
        private String CourseName = "";
        /**
         * Price, OriginalPrice and RefundMoney are whole ints; a fractional JSON value such as
         * 19.9 makes Gson's int parsing throw, so when parsed through GsonParser the whole result
         * comes back null.
         */
        private int Price;
        /**
         * Max and Current are independent ints; no code here relates one to the other, so a reader
         * must not assume Current is at most Max.
         */
        private int Max;
        private int Current;
        private int OriginalPrice;
        
        private String ClassName = "";
        
        private String ClassId = "";
        /**
         * Status and PayType are raw ints, with no constants or enum defined here.
         */
        private int Status;
        
        private String CreateAt = "";
        
        private String StudentsId = "";
        
        private String StudentsName = "";
        
        private String StudentsPhone = "";
        /**
         * LeaveNum and CoinNumber, like the other ints, keep 0 when the key is missing or null,
         * since Gson skips JSON null for primitive fields.
         */
        private int LeaveNum;
        private int CoinNumber;
        
        private String BuyRemark = "";
        private int PayType;
        private int RefundMoney;
        
        private String RefundRemark = "";
        
        /**
         * RefundTime and CreateAt are kept as raw strings; no date parsing or time zone handling
         * happens here.
         */
        private String RefundTime = "";

        /**
         * Accessors are final plain reads and writes; setters store null as given, replacing the
         * "" default.
         */
        public final String getId() {
            return this.Id;
        }

        public final void setId( String Id) {
            this.Id = Id;
        }

        public final String getSchoolStudentsID() {
            return this.SchoolStudentsID;
        }

        public final void setSchoolStudentsID( String SchoolStudentsID) {
            this.SchoolStudentsID = SchoolStudentsID;
        }

        public final String getCourseId() {
            return this.CourseId;
        }

        public final void setCourseId( String CourseId) {
            this.CourseId = CourseId;
        }

        public final String getCourseName() {
            return this.CourseName;
        }

        public final void setCourseName( String CourseName) {
            this.CourseName = CourseName;
        }

        public final int getPrice() {
            return this.Price;
        }

        public final void setPrice(int Price) {
            this.Price = Price;
        }

        public final int getMax() {
            return this.Max;
        }

        public final void setMax(int Max) {
            this.Max = Max;
        }

        public final int getCurrent() {
            return this.Current;
        }

        public final void setCurrent(int Current) {
            this.Current = Current;
        }

        public final int getOriginalPrice() {
            return this.OriginalPrice;
        }

        public final void setOriginalPrice(int OriginalPrice) {
            this.OriginalPrice = OriginalPrice;
        }

        public final String getClassName() {
            return this.ClassName;
        }

        public final void setClassName( String ClassName) {
            this.ClassName = ClassName;
        }

        public final String getClassId() {
            return this.ClassId;
        }

        public final void setClassId( String ClassId) {
            this.ClassId = ClassId;
        }

        public final int getStatus() {
            return this.Status;
        }

        public final void setStatus(int Status) {
            this.Status = Status;
        }

        public final String getCreateAt() {
            return this.CreateAt;
        }

        public final void setCreateAt( String CreateAt) {
            this.CreateAt = CreateAt;
        }

        public final String getStudentsId() {
            return this.StudentsId;
        }

        public final void setStudentsId( String StudentsId) {
            this.StudentsId = StudentsId;
        }

        public final String getStudentsName() {
            return this.StudentsName;
        }

        public final void setStudentsName( String StudentsName) {
            this.StudentsName = StudentsName;
        }

        public final String getStudentsPhone() {
            return this.StudentsPhone;
        }

        public final void setStudentsPhone( String StudentsPhone) {
            this.StudentsPhone = StudentsPhone;
        }

        public final int getLeaveNum() {
            return this.LeaveNum;
        }

        public final void setLeaveNum(int LeaveNum) {
            this.LeaveNum = LeaveNum;
        }

        public final int getCoinNumber() {
            return this.CoinNumber;
        }

        public final void setCoinNumber(int CoinNumber) {
            this.CoinNumber = CoinNumber;
        }

        public final String getBuyRemark() {
            return this.BuyRemark;
        }

        public final void setBuyRemark( String BuyRemark) {
            this.BuyRemark = BuyRemark;
        }

        public final int getPayType() {
            return this.PayType;
        }

        public final void setPayType(int PayType) {
            this.PayType = PayType;
        }

        /**
         * The refund accessors are ordered RefundRemark, RefundMoney, RefundTime, unlike the
         * fields; method order has no effect on JSON binding, which works on fields.
         */
        public final String getRefundRemark() {
            return this.RefundRemark;
        }

        public final void setRefundRemark( String RefundRemark) {
            this.RefundRemark = RefundRemark;
        }

        public final int getRefundMoney() {
            return this.RefundMoney;
        }

        public final void setRefundMoney(int RefundMoney) {
            this.RefundMoney = RefundMoney;
        }

        public final String getRefundTime() {
            return this.RefundTime;
        }

        public final void setRefundTime( String RefundTime) {
            this.RefundTime = RefundTime;
        }
    }
}
