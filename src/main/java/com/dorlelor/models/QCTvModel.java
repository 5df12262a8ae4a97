/*
 * Holds six string fields with plain getters and setters, and implements Serializable so it can go
 * through Java serialization. Nothing here parses or checks values: time and the version codes
 * stay strings, and any field may be null.
 */
package com.dorlelor.models;

import java.io.Serializable;

public class QCTvModel implements Serializable {
    private String type;
    private String tv_id;
    private String time;
    private String app_version_code;
    private String app_channel_code;
    private String tv_info;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTv_id() {
        return tv_id;
    }

    public void setTv_id(String tv_id) {
        this.tv_id = tv_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getApp_version_code() {
        return app_version_code;
    }

    public void setApp_version_code(String app_version_code) {
        this.app_version_code = app_version_code;
    }

    public String getApp_channel_code() {
        return app_channel_code;
    }

    public void setApp_channel_code(String app_channel_code) {
        this.app_channel_code = app_channel_code;
    }

    public String getTv_info() {
        return tv_info;
    }

    public void setTv_info(String tv_info) {
        this.tv_info = tv_info;
    }

    /**
     * Builds a debugging string with each value in single quotes. A null field prints as the word
     * null, for example type='null', so an unset value cannot be told apart from the literal text
     * null.
     */
    @Override
    public String toString() {
        return "QCTvModel{" +
                "type='" + type + '\'' +
                ", tv_id='" + tv_id + '\'' +
                ", time='" + time + '\'' +
                ", app_version_code='" + app_version_code + '\'' +
                ", app_channel_code='" + app_channel_code + '\'' +
                ", tv_info='" + tv_info + '\'' +
                '}';
    }
}
