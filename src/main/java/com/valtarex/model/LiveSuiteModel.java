/*
 * Types a network response whose payload is a list of DataBean records. Each record holds contact
 * and location strings, several identifiers, a status code, a list of photo strings and two Long
 * timestamps. Access is plain get/set with no validation or derived values.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class LiveSuiteModel extends BaseNetModel<List<LiveSuiteModel.DataBean>> implements Serializable {



    /**
     * Static nested and Serializable, so each record can be built and serialized without an outer
     * response.
     */
    public static final class DataBean implements Serializable {

        private String Id = "";
        private String ApplyUserId = "";
        private String UserName = "";
        private String Phone = "";
        private String Province = "";
        private String City = "";
        private String Area = "";
        private String Address = "";
        private String SchoolId = "";
        /**
         * MacId is held as text with no format check.
         */
        private String MacId = "";
        /**
         * AuthCode is stored as plain text and returned exactly as stored.
         */
        private String AuthCode = "";
        /**
         * Status is a boxed Integer starting at 0. It can be set to null, and unboxing it then
         * throws NullPointerException.
         */
        private Integer Status = 0;
        private String MechanismId = "";
        /**
         * The only field without a default, so getTvPhoto returns null until setTvPhoto is called.
         */
        private List<String> TvPhoto;
        /**
         * CreateAt and UpdateAt are Longs here, unlike the String timestamps in the other beans of
         * this package, so code expecting those strings needs a conversion.
         */
        private Long CreateAt = 0L;
        private Long UpdateAt = 0L;

        public final String getAddress() {
            return this.Address;
        }

        public final void setAddress(String address) {
            this.Address = address;
        }

        public final String getApplyUserId() {
            return this.ApplyUserId;
        }

        public final void setApplyUserId(String applyUserId) {
            this.ApplyUserId = applyUserId;
        }

        public final String getArea() {
            return this.Area;
        }

        public final void setArea(String area) {
            this.Area = area;
        }

        public final String getAuthCode() {
            return this.AuthCode;
        }

        public final void setAuthCode(String authCode) {
            this.AuthCode = authCode;
        }

        public final String getCity() {
            return this.City;
        }

        public final void setCity(String city) {
            this.City = city;
        }

        public final Long getCreateAt() {
            return this.CreateAt;
        }

        public final void setCreateAt(Long createAt) {
            this.CreateAt = createAt;
        }

        public final String getId() {
            return this.Id;
        }

        public final void setId(String id) {
            this.Id = id;
        }

        public final String getMacId() {
            return this.MacId;
        }

        public final void setMacId(String macId) {
            this.MacId = macId;
        }

        public final String getMechanismId() {
            return this.MechanismId;
        }

        public final void setMechanismId(String mechanismId) {
            this.MechanismId = mechanismId;
        }

        public final String getPhone() {
            return this.Phone;
        }

        public final void setPhone(String phone) {
            this.Phone = phone;
        }

        public final String getProvince() {
            return this.Province;
        }

        public final void setProvince(String province) {
            this.Province = province;
        }

        public final String getSchoolId() {
            return this.SchoolId;
        }

        public final void setSchoolId(String schoolId) {
            this.SchoolId = schoolId;
        }

        public final Integer getStatus() {
            return this.Status;
        }

        public final void setStatus(Integer status) {
            this.Status = status;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller's edits change this record.
         */
        public final List<String> getTvPhoto() {
            return this.TvPhoto;
        }

        /**
         * Keeps the given list by reference, so later changes the caller makes to it show up here.
         */
        public final void setTvPhoto(List<String> tvPhoto) {
            this.TvPhoto = tvPhoto;
        }

        public final Long getUpdateAt() {
            return this.UpdateAt;
        }

        public final void setUpdateAt(Long updateAt) {
            this.UpdateAt = updateAt;
        }

        public final String getUserName() {
            return this.UserName;
        }

        public final void setUserName(String userName) {
            this.UserName = userName;
        }
    }
}
