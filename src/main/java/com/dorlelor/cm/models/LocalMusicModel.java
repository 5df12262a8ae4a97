/*
 * Carries one cached row of textbook audio between the local table and its callers. Every field
 * has a setter, but only json_load_status, json_data and audio_path have getters. The other six
 * fields can only be written through this class.
 */
package com.dorlelor.cm.models;

import java.io.Serializable;

/**
 * One row of the local textbook audio cache. json_data holds the audio detail reply as JSON and
 * audio_path the downloaded file; json_load_status "1" means the download finished.
 */
public class LocalMusicModel implements Serializable {

    private String json_booId;
    private String json_name;
    private String json_mid;
    private String json_user;
    /**
     * Every field is a String, the load and update statuses included, so the finished value "1"
     * must be compared as text, not as a number.
     */
    private String json_load_status;
    private String json_data;
    private String audio_path;
    private String json_update_status;
    private String json_tag;

    public String getJson_load_status() {
        return json_load_status;
    }

    public String getJson_data() {
        return json_data;
    }

    public String getAudio_path() {
        return audio_path;
    }

    public void setJson_booId(String json_booId) {
        this.json_booId = json_booId;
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

    public void setAudio_path(String audio_path) {
        this.audio_path = audio_path;
    }

    public void setJson_update_status(String json_update_status) {
        this.json_update_status = json_update_status;
    }

    public void setJson_tag(String json_tag) {
        this.json_tag = json_tag;
    }
}
