/*
 * Holds the fields of one projection message: file type, name, URL, video id, JSON URL, playback
 * position, college, play type, music type and the album and textbook resource ids, each behind a
 * plain getter and setter. Unlike MsgHWListModel, MsgShopOrderBean and MsgSlcNoticeItemModel, the
 * class is not final and its String fields have no initializer.
 */
package com.melnodex.model_message.models;

import java.io.Serializable;

/**
 * 教材投影消息
 */
public class ProjectionMsgTxtMessage  implements Serializable {

    /**
     * 文件类型
     */
    private int fileType;

    /**
     * Starts null, as do url, videoId, jsonUrl, musicAlbumResId and textBookResId, so callers must
     * not assume the empty-string defaults the neighbouring models use.
     */
    private String name;
    /**
     * 文件URL
     */
    private String url;
    /**
     * 文件fileId
     */
    private String videoId;
    /**
     * 教材投影json
     */
    private String jsonUrl;

    /**
     * 当前播放位置
     */
    private Long position;

    /**
     *所属学院
     */
    private int businessCollege = 0;

    /**
     * 投影文件类型
     */
    private int playType;

    /**
     * 音频类型
     */
    private int musicType;

    /**
     * 专辑id
     */
    private String musicAlbumResId;

    /**
     * 教材id
     */
    private String textBookResId;

    /**
     * businessCollege is set to 0 explicitly, the same value an int field gets by default, which
     * is also what fileType, playType and musicType start with.
     */
    public int getBusinessCollege() {
        return businessCollege;
    }

    public void setBusinessCollege(int businessCollege) {
        this.businessCollege = businessCollege;
    }

    public String getMusicAlbumResId() {
        return musicAlbumResId;
    }

    public void setMusicAlbumResId(String musicAlbumResId) {
        this.musicAlbumResId = musicAlbumResId;
    }

    public String getTextBookResId() {
        return textBookResId;
    }

    public void setTextBookResId(String textBookResId) {
        this.textBookResId = textBookResId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getMusicType() {
        return musicType;
    }
    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }
    public int getPlayType() {
        return playType;
    }
    public void setPlayType(int playType) {
        this.playType = playType;
    }
    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    /**
     * Returns a Long that is null until setPosition is called, so long p = getPosition() on a
     * fresh message throws NullPointerException.
     */
    public Long getPosition() {
        return position;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
