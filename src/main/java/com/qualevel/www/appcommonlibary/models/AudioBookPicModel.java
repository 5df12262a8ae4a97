package com.qualevel.www.appcommonlibary.models;

/**
 * One page picture of an audio book, as a courseware's img_url_json lists them.
 */
public class AudioBookPicModel {
    private String url;

    public String getUrl() {
        return url;
    }
}
