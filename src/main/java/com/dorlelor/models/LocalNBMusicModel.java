/*
 * Holds one cached song as plain String fields that are filled through the setters and read back
 * through the getters. Every field has a setter, but only load status, data, the two file paths,
 * category and author have getters. Because the class is Serializable, the whole row can travel in
 * an Intent or Bundle as one object.
 */
package com.dorlelor.models;

import java.io.Serializable;

/**
 * One row of the local music cache: the song reply as JSON, its original and accompaniment files,
 * and json_load_status "1" once both are downloaded.
 */
public class LocalNBMusicModel implements Serializable {

    private String json_albumId;
    private String json_name;
    private String json_mid;
    private String json_user;
    /**
     * Kept as a String, so checks compare text such as "1" rather than numbers, and the field is
     * null until it is set.
     */
    private String json_load_status;
    private String json_data;
    /**
     * Local file paths of the two audio versions; each stays null until its setter runs.
     */
    private String origin_path;
    private String ap_path;
    private String json_category;
    private String json_author;
    private String json_update_status;
    private String json_tag;

    public String getJson_load_status() {
        return json_load_status;
    }

    public String getJson_data() {
        return json_data;
    }

    public String getOrigin_path() {
        return origin_path;
    }

    public String getAp_path() {
        return ap_path;
    }

    public String getJson_category() {
        return json_category;
    }

    public String getJson_author() {
        return json_author;
    }

    public void setJson_albumId(String json_albumId) {
        this.json_albumId = json_albumId;
    }

    public void setJson_name(String json_name) {
        this.json_name = json_name;
    }

    public void setJson_mid(String json_mid) {
        this.json_mid = json_mid;
    }

    public void setJson_user(String json_user) {
        this.json_user = json_user;
    }

    public void setJson_load_status(String json_load_status) {
        this.json_load_status = json_load_status;
    }

    public void setJson_data(String json_data) {
        this.json_data = json_data;
    }

    public void setOrigin_path(String origin_path) {
        this.origin_path = origin_path;
    }

    public void setAp_path(String ap_path) {
        this.ap_path = ap_path;
    }

    public void setJson_category(String json_category) {
        this.json_category = json_category;
    }

    public void setJson_author(String json_author) {
        this.json_author = json_author;
    }

    public void setJson_update_status(String json_update_status) {
        this.json_update_status = json_update_status;
    }

    public void setJson_tag(String json_tag) {
        this.json_tag = json_tag;
    }
}
