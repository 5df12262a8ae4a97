/*
 * Plain data holder for one district's name and zipcode, both strings set and returned exactly as
 * given.
 */
package com.dorlelor.utils.util_address;

/**
 * 区县：名称及邮编
 */
public class DistrictModel {
    private String name;
    private String zipcode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
