/*
 * Serializable record for one picture produced from an FTP conversion: a name, an index, a local
 * file path and a flag for whether a background is needed, each exposed by a getter and setter.
 */
package com.quanebex.baselibray.models;

import java.io.Serializable;

/**
 * FTP转换出来的图片
 */
public class FTPMorePicLocalModel implements Serializable {
    /**
     * Fields have package access and no initial values, so the strings start null, mIndex at 0 and
     * isNeedBg false.
     */
    String mName;
    int mIndex;
    String mLoacalPath;
    boolean isNeedBg;

    public FTPMorePicLocalModel(){
    }

    public int getmIndex() {
        return mIndex;
    }

    public String getmLoacalPath() {
        return mLoacalPath;
    }

    public String getmName() {
        return mName;
    }

    public boolean isNeedBg() {
        return isNeedBg;
    }

    public void setNeedBg(boolean needBg) {
        isNeedBg = needBg;
    }

    public void setmIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public void setmLoacalPath(String mLoacalPath) {
        this.mLoacalPath = mLoacalPath;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    @Override
    public String toString() {
        return "FTPMorePicLocalModel{" +
                "mName='" + mName + '\'' +
                ", mIndex=" + mIndex +
                ", mLoacalPath='" + mLoacalPath + '\'' +
                ", isNeedBg=" + isNeedBg +
                '}';
    }
}
