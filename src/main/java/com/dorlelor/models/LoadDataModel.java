package com.dorlelor.models;

import java.io.Serializable;

/**
 * A download job handed to a download service as an Intent extra: type names the kind of
 * content ("localmusic", "nbmusic", "json") and data holds its reply as JSON.
 */
public class LoadDataModel implements Serializable {
    private String type;
    private String data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
