package com.zalrabex.model_smallclass.bean;

import com.talletia.zgtclive.models.FileNetZoneModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One person of a small class's room: the teacher on the main screen or a student in the list.
 * identityStatus is the class area's (1 staff, 2 student); onLine is whether the person is in the
 * room now; retList holds the pictures the main screen shows while isImage is set.
 */
public class ClassPerson implements Serializable {
    private String id = "";
    private String name = "";
    private Integer identityStatus = 0;
    private boolean onLine;
    private boolean self;
    private boolean mainAnchor;
    private boolean mute;
    private boolean big;
    private boolean image;
    private List<FileNetZoneModel> retList = new ArrayList<>();

    public ClassPerson() {
    }

    public ClassPerson(String id, String name, Integer identityStatus) {
        this.id = id;
        this.name = name;
        this.identityStatus = identityStatus;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getIdentityStatus() {
        return identityStatus;
    }

    public boolean getOnLine() {
        return onLine;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isMainAnchor() {
        return mainAnchor;
    }

    public void setMainAnchor(boolean mainAnchor) {
        this.mainAnchor = mainAnchor;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean getMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isBig() {
        return big;
    }

    public void setBig(boolean big) {
        this.big = big;
    }

    public boolean isImage() {
        return image;
    }

    public void setImage(boolean image) {
        this.image = image;
    }

    public List<FileNetZoneModel> getRetList() {
        return retList;
    }

    public void setRetList(List<FileNetZoneModel> retList) {
        this.retList = retList;
    }
}
