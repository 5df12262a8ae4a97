/*
 * Holds an audio item's identifiers, a remote url, a display name and a local path, with plain
 * accessors and a toString. It has no logic, and its six String fields start null.
 */
package com.melnodex.modulestu.models;

import java.io.Serializable;

public class MusicLocalModel implements Serializable {

    private String url;
    private String name;
    private String id;
    private String localPath;

    public String getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    public String getResource_id() {
        return resource_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    /**
     * These fields are declared after their accessors, which makes no difference to how they
     * behave, but toString leaves them out.
     */
    private String resource_id;
    private String audio_id;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    @Override
    public String toString() {
        // Built by string concatenation, so an unset field prints as null.
        return "MusicLocalModel{" +
                "url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", localPath='" + localPath + '\'' +
                '}';
    }

}
