/*
 * Serializable record for one piece of music kept on the device: upload URL, name, ids for the
 * track, its download and the current instance, a local file path and an int type, each with a
 * getter and setter.
 */
package com.quanebex.baselibray.models;

import java.io.Serializable;

/**
 * 音乐本地实体类
 */
public class MusicLocalModel implements Serializable {
    private String url;//音乐上传的URL
    private String name;//音乐名称
    /**
     * id, resource_id and audio_id are three separate string ids; setting one never changes the
     * others.
     */
    private String id;//音乐id
    private String resource_id;//音乐下载ID
    private String audio_id;//当前实例id
    private String localPath;//音乐本地路径
    /**
     * type has no comment or defined values here; it starts at 0 and takes any int.
     */
    private int type;

    public String getAudio_id() {
        return audio_id;
    }

    public String getId() {
        return id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getName() {
        return name;
    }

    public String getResource_id() {
        return resource_id;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Lists all seven fields, quoting the strings and leaving type bare.
        return "MusicLocalModel{" +
                "url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", resource_id='" + resource_id + '\'' +
                ", audio_id='" + audio_id + '\'' +
                ", localPath='" + localPath + '\'' +
                ", type=" + type +
                '}';
    }
}
