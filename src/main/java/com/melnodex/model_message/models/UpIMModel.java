/*
 * Serializable record of one chat upload. It holds the target group id and type, the chat item,
 * the local upload path, media width and height, a cover, a duration and an offline flag, plus a
 * separate progress value. Both constructors exist: the no-arg one leaves every field at its
 * default, and the full one assigns each field through its setter.
 */
package com.melnodex.model_message.models;

import com.telrano.module_im.models.MsgChatItemModel;

import java.io.Serializable;

public class UpIMModel implements Serializable {
    String groupId;
    int groupType;
    /**
     * Java serialization of this object also writes this chat item, so it must be serializable or
     * null when the record is serialized.
     */
    MsgChatItemModel mcim;
    String upLoadPath;
    double width;
    double height;
    String cover;
    /**
     * The duration is a boxed Long, unlike the primitive width and height, so it can be null.
     * Callers that unbox it need to check for that first.
     */
    Long durtion;
    boolean isOfflin;

    public UpIMModel() {
        super();
    }

    /**
     * The constructor assigns each argument through its setter, so any logic later added to a
     * setter also runs at construction.
     */
    public UpIMModel(String groupId, int groupType, MsgChatItemModel mcim, String upLoadPath, double width, double height, String cover, Long durtion, boolean isOfflin) {
        setGroupId(groupId);
        setGroupType(groupType);
        setMcim(mcim);
        setUpLoadPath(upLoadPath);
        setWidth(width);
        setHeight(height);
        setCover(cover);
        setDurtion(durtion);
        setOfflin(isOfflin);
    }
    /**
     * Progress is not set by either constructor and starts at 0. It is also left out of toString,
     * so it never shows in logged output.
     */
    int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isOfflin() {
        return isOfflin;
    }

    public void setOfflin(boolean offlin) {
        isOfflin = offlin;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Long getDurtion() {
        return durtion;
    }

    public void setDurtion(Long durtion) {
        this.durtion = durtion;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public MsgChatItemModel getMcim() {
        return mcim;
    }

    public void setMcim(MsgChatItemModel mcim) {
        this.mcim = mcim;
    }

    public String getUpLoadPath() {
        return upLoadPath;
    }

    public void setUpLoadPath(String upLoadPath) {
        this.upLoadPath = upLoadPath;
    }

    @Override
    public String toString() {
        return "UpIMModel{" +
                "groupId='" + groupId + '\'' +
                ", groupType=" + groupType +
                ", mcim=" + mcim +
                ", upLoadPath='" + upLoadPath + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", cover='" + cover + '\'' +
                ", durtion=" + durtion +
                ", isOfflin=" + isOfflin +
                '}';
    }
}
