/*
 * Plain data holder for a city's name and its list of districts. It is filled through setters and
 * read through getters, with no copying or null checks.
 */
package com.dorlelor.utils.util_address;

import java.util.List;

/**
 * 城市：名称及其下的区县
 */
public class CityModel {
    private String name;
    private List<DistrictModel> districtList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }
}
