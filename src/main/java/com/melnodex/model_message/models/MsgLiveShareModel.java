/*
 * Carries a shared live card's fields. Every string field starts as an empty string, so its getter
 * returns "" rather than null until it is set. The setters store whatever they are given, null
 * included. type starts at 0.
 */
package com.melnodex.model_message.models;

import java.io.Serializable;

/**
 * 聊天中分享的直播卡片（消息类型 1007），以 JSON 放在消息内容里。
 * type：1 直播中，2 回放/预告，0 其它
 */
public class MsgLiveShareModel implements Serializable {
    private String liveId = "";
    private String cpId = "";
    private String title = "";
    private String desc = "";
    /**
     * An unset type stays 0, which the class comment counts as other.
     */
    private int type;
    private String icon = "";
    private String liveCover = "";

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }
}
