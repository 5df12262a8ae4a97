/*
 * Serializable value with content and time strings and an int type. Unlike the other models here
 * it doesn't extend BaseNetModel, and every field has a setter, so code can fill it directly.
 */
package com.melvolor.models;

import java.io.Serializable;

public class LocalSoundCmtModel implements Serializable {
    private String content;
    private String time;
    private int type;

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
