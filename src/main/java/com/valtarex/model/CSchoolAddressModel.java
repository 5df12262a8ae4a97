/*
 * Serializable record pairing a sending school with the school it belongs to, plus province,
 * location and distance. String fields default to empty strings and Distance to 0.0, while
 * Location starts null.
 */
package com.valtarex.model;

import java.io.Serializable;

public final class CSchoolAddressModel implements Serializable {
    private String SendSchoolId=""; //寄件方学校ID
    private String SendName=""; //寄件方名称
    private String GenusSchoolId=""; //所属学校ID
    private String GenusName=""; //所属学校名称
    private String Province=""; //省份
    /**
     * Null until setLocation is called, unlike the other fields.
     */
    private LocationBean Location;
    /**
     * Boxed Double: a setter can store null, and unboxing it then throws NullPointerException.
     */
    private Double Distance=0.0;

    public final String getSendSchoolId() {
        return this.SendSchoolId;
    }

    public final void setSendSchoolId(String setString) {
        this.SendSchoolId = setString;
    }

    public final String getSendName() {
        return this.SendName;
    }

    public final void setSendName(String setString) {
        this.SendName = setString;
    }

    public final String getGenusSchoolId() {
        return this.GenusSchoolId;
    }

    public final void setGenusSchoolId(String setString) {
        this.GenusSchoolId = setString;
    }

    public final String getGenusName() {
        return this.GenusName;
    }

    public final void setGenusName(String setString) {
        this.GenusName = setString;
    }

    public final String getProvince() {
        return this.Province;
    }

    public final void setProvince(String setString) {
        this.Province = setString;
    }

    public final LocationBean getLocation() {
        return this.Location;
    }

    public final void setLocation(LocationBean setLocationBean) {
        this.Location = setLocationBean;
    }

    /**
     * Returns 0.0 on a new instance.
     */
    public final Double getDistance() {
        return this.Distance;
    }

    public final void setDistance(Double setDouble) {
        this.Distance = setDouble;
    }


}
