/*
 * Holds three strings describing one error entry: a URL, a map JSON string and an error JSON
 * string. They are filled through setters or the two-argument constructor and printed together by
 * toString.
 */
package com.qualevel.www.appcommonlibary.models;

import java.io.Serializable;

public class ErrorLogModel implements Serializable {

    /**
     * These fields are package-private, so classes in the same package can read or write them
     * without the accessors.
     */
    String url;
    String mapJson;
    String erroJson;

    public ErrorLogModel() {
    }

    public String getErroJson() {
        return erroJson;
    }

    public String getMapJson() {
        return mapJson;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Sets url and mapJson in one call and leaves erroJson unchanged.
     */
    public void setData(String url, String mapJson) {
        this.url = url;
        this.mapJson = mapJson;
    }

    public void setErroJson(String erroJson) {
        this.erroJson = erroJson;
    }

    public void setMapJson(String mapJson) {
        this.mapJson = mapJson;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ErrorLogModel{" +
                "url='" + url + '\'' +
                ", mapJson='" + mapJson + '\'' +
                ", erroJson='" + erroJson + '\'' +
                '}';
    }

    /**
     * Same effect as calling setData on a new instance; erroJson stays null until setErroJson is
     * called.
     */
    public ErrorLogModel(String url, String mapJson) {
        this.url = url;
        this.mapJson = mapJson;
    }
}
