/*
 * Wraps one record as the payload of a BaseNetModel: a student name and a course name, three
 * amounts, a creation text, an expiry number, a count, an order number and two QR code strings.
 * Every field is given a non-null starting value, either an empty string or a boxed zero, but the
 * setters store whatever they receive, null included. The accessors only pass references in and
 * out, with no checks.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class JianGuanBean extends BaseNetModel<JianGuanBean.DataBean> implements Serializable {


    public static final class DataBean implements Serializable{

        private String StudentName = "";
        private String CourseName = "";
        /**
         * The amounts are boxed Double values that start at 0.0, but after a setter stores null,
         * unboxing the getter's result into a double throws NullPointerException. Being binary
         * floating point, a sum such as 0.1 + 0.2 gives 0.30000000000000004 rather than 0.3.
         */
        private Double ActualMoney = 0.0;
        private Double RealPayPrice = 0.0;
        private Double SPayPrice = 0.0;
        private String CreateAt = "";
        /**
         * A Long with no unit stated here; the value is kept exactly as set and is never compared
         * against the current time in this class.
         */
        private Long ExpireTime = 0L;
        private Integer Number = 0;
        private String OrderNo = "";
        private String QrCodeUrl = "";
        private String SchoolConfigQrCode = "";

        public final Double getActualMoney() {
            return ActualMoney;
        }

        public final String getCourseName() {
            return CourseName;
        }

        public final String getCreateAt() {
            return CreateAt;
        }

        public final Long getExpireTime() {
            return ExpireTime;
        }

        public final Integer getNumber() {
            return Number;
        }

        public final String getOrderNo() {
            return OrderNo;
        }

        public final String getQrCodeUrl() {
            return QrCodeUrl;
        }

        public final Double getRealPayPrice() {
            return RealPayPrice;
        }

        public final Double getSPayPrice() {
            return SPayPrice;
        }

        public final String getSchoolConfigQrCode() {
            return SchoolConfigQrCode;
        }

        public final String getStudentName() {
            return StudentName;
        }

        public final void setActualMoney(Double actualMoney) {
            ActualMoney = actualMoney;
        }

        public final void setCourseName(String courseName) {
            CourseName = courseName;
        }

        public final void setCreateAt(String createAt) {
            CreateAt = createAt;
        }

        public final void setExpireTime(Long expireTime) {
            ExpireTime = expireTime;
        }

        public final void setNumber(Integer number) {
            Number = number;
        }

        public final void setOrderNo(String orderNo) {
            OrderNo = orderNo;
        }

        public final void setQrCodeUrl(String qrCodeUrl) {
            QrCodeUrl = qrCodeUrl;
        }

        public final void setRealPayPrice(Double realPayPrice) {
            RealPayPrice = realPayPrice;
        }

        /**
         * The parameter is spelled sPayPrice for the field SPayPrice; the assignment needs no this
         * prefix because the two names differ in case.
         */
        public final void setSPayPrice(Double sPayPrice) {
            SPayPrice = sPayPrice;
        }

        public final void setSchoolConfigQrCode(String schoolConfigQrCode) {
            SchoolConfigQrCode = schoolConfigQrCode;
        }

        public final void setStudentName(String studentName) {
            StudentName = studentName;
        }
    }
}
