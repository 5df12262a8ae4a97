/*
 * Plain data holder for a province's name and its cities. With CityModel and DistrictModel it
 * forms a province, city and district tree.
 */
package com.dorlelor.utils.util_address;

import java.util.List;

/**
 * 省份：名称及其下的城市
 */
public class ProvinceModel {
    private String name;
    private List<CityModel> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }
}
