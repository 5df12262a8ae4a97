/*
 * Serializable holder for a locally stored courseware JSON entry: name, data, id, version, user
 * and load status, all kept as strings with plain getters and setters.
 */
package com.quanebex.baselibray.models;

import java.io.Serializable;

public class CourseWareLocalModel implements Serializable {
   /**
    * Fields have package access, so classes in this package can read or write them directly
    * without the accessors.
    */
   String json_name;
    String json_data;
    String json_id;
    /**
     * The version is a String, so any ordering by comparison is textual, e.g. "10" sorts before
     * "9".
     */
    String json_vesion;
    String json_user;
    String json_load_status;

    public String getJson_data() {
        return json_data;
    }

    public String getJson_id() {
        return json_id;
    }

    public String getJson_load_status() {
        return json_load_status;
    }

    public String getJson_name() {
        return json_name;
    }

    public String getJson_user() {
        return json_user;
    }

    public String getJson_vesion() {
        return json_vesion;
    }

    public void setJson_data(String json_data) {
        this.json_data = json_data;
    }

    public void setJson_id(String json_id) {
        this.json_id = json_id;
    }

    public void setJson_load_status(String json_load_status) {
        this.json_load_status = json_load_status;
    }

    public void setJson_name(String json_name) {
        this.json_name = json_name;
    }

    public void setJson_user(String json_user) {
        this.json_user = json_user;
    }

    public void setJson_vesion(String json_vesion) {
        this.json_vesion = json_vesion;
    }

    @Override
    public String toString() {
        // Includes the full json_data text, so the output grows with the stored JSON.
        return "CourseWareLocalModel{" +
                "json_name='" + json_name + '\'' +
                ", json_data='" + json_data + '\'' +
                ", json_id='" + json_id + '\'' +
                ", json_vesion='" + json_vesion + '\'' +
                ", json_user='" + json_user + '\'' +
                ", json_load_status='" + json_load_status + '\'' +
                '}';
    }
}
