package com.qualevel.www.appcommonlibary.models;

/**
 * Where a package is downloaded from, and the SHA-1 code its file must have.
 */
public class CommonLoadModel {
    private String url;
    private String code;

    public String getUrl() {
        return url;
    }

    public String getCode() {
        return code;
    }
}
