/*
 * Serializable record of one file download: source URL, local path, a status number, start time,
 * and total and current byte counts, each read and written through its own getter and setter with
 * no checks.
 */
package com.quanebex.baselibray.models;

import java.io.Serializable;

/**
 * 下载文件信息Model
 */
public class CommonFileLoadModel implements Serializable {
    private String loadUrl;//下载的url
    private String loadLocalPath;//下载的本地路径
    /**
     * No status values are defined here; any int is stored as given.
     */
    private int status;//下载状态
    private long loadStartTime;//下载启动时间
    private long totalSize;//下载总大小
    /**
     * Set independently of totalSize; this class neither clamps it nor computes a ratio from the
     * two.
     */
    private long curSize;//当前下载大小

    /**
     * Leaves the strings null and every number 0 until the setters run.
     */
    public CommonFileLoadModel() {
    }

    public long getCurSize() {
        return curSize;
    }

    public String getLoadLocalPath() {
        return loadLocalPath;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public String getLoadUrl() {
        return loadUrl;
    }

    public int getStatus() {
        return status;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setCurSize(long curSize) {
        this.curSize = curSize;
    }

    public void setLoadLocalPath(String loadLocalPath) {
        this.loadLocalPath = loadLocalPath;
    }

    public void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public String toString() {
        return "CommonFileLoadModel{" +
                "loadUrl='" + loadUrl + '\'' +
                ", loadLocalPath='" + loadLocalPath + '\'' +
                ", status=" + status +
                ", loadStartTime=" + loadStartTime +
                ", totalSize=" + totalSize +
                ", curSize=" + curSize +
                '}';
    }
}
