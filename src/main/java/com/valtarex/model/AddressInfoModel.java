/*
 * Serializable address record with plain getters and setters. Every String field starts as an
 * empty string and each number field has a default, so those getters return a value on a new
 * instance; only Location starts null. Fields use boxed types, so a setter can still store null.
 */
package com.valtarex.model;

import java.io.Serializable;

public final class AddressInfoModel implements Serializable {
    /**
     * A new instance returns "" from getId, so a null check alone doesn't show whether an id was
     * ever set.
     */
    private String Id="";
    private String SchoolId="";
    private String UserId="";
    private String Name="";
    private String Phone="";
    private String Province="";
    private String City="";
    private String Area="";
    private String Address="";
    /**
     * The only field with no default: null until setLocation is called.
     */
    private LocationBean Location;
    /**
     * Defaults on a new instance: IsSchool 1, IsDefault 0 and Status 1.
     */
    private Integer IsSchool=1;
    private Integer IsDefault=0;
    private Integer Status=1;
    /**
     * Timestamps start at 0L rather than null.
     */
    private Long CreateAt=0L;
    private Long UpdateAt=0L;

    public final String getId() {
        return this.Id;
    }

    public final void setId(String setString) {
        this.Id = setString;
    }

    public final String getSchoolId() {
        return this.SchoolId;
    }

    public final void setSchoolId(String setString) {
        this.SchoolId = setString;
    }

    public final String getUserId() {
        return this.UserId;
    }

    public final void setUserId(String setString) {
        this.UserId = setString;
    }

    public final String getName() {
        return this.Name;
    }

    public final void setName(String setString) {
        this.Name = setString;
    }

    public final String getPhone() {
        return this.Phone;
    }

    public final void setPhone(String setString) {
        this.Phone = setString;
    }

    public final String getProvince() {
        return this.Province;
    }

    public final void setProvince(String setString) {
        this.Province = setString;
    }

    public final String getCity() {
        return this.City;
    }

    public final void setCity(String setString) {
        this.City = setString;
    }

    public final String getArea() {
        return this.Area;
    }

    public final void setArea(String setString) {
        this.Area = setString;
    }

    public final String getAddress() {
        return this.Address;
    }

    public final void setAddress(String setString) {
        this.Address = setString;
    }

    public final LocationBean getLocation() {
        return this.Location;
    }

    public final void setLocation(LocationBean setLocationBean) {
        this.Location = setLocationBean;
    }

    /**
     * Unboxing the result into an int throws NullPointerException if null was stored through
     * setIsSchool.
     */
    public final Integer getIsSchool() {
        return this.IsSchool;
    }

    public final void setIsSchool(Integer setInteger) {
        this.IsSchool = setInteger;
    }

    public final Integer getIsDefault() {
        return this.IsDefault;
    }

    public final void setIsDefault(Integer setInteger) {
        this.IsDefault = setInteger;
    }

    public final Integer getStatus() {
        return this.Status;
    }

    public final void setStatus(Integer setInteger) {
        this.Status = setInteger;
    }

    public final Long getCreateAt() {
        return this.CreateAt;
    }

    public final void setCreateAt(Long setLong) {
        this.CreateAt = setLong;
    }

    public final Long getUpdateAt() {
        return this.UpdateAt;
    }

    public final void setUpdateAt(Long setLong) {
        this.UpdateAt = setLong;
    }


}
