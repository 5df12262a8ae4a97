/*
 * Mutable, serializable record of one file load: its source URL, local path, status code, start
 * time, and total and current sizes. Its toString lists every field.
 */
package com.zalrabex.bl.models;

import java.io.Serializable;

public class CommonFileLoadModel implements Serializable {
	private String loadUrl;
	private String loadLocalPath;
	private int status;
	private long loadStartTime;
	private long totalSize;
	private long curSize;

	public String getLoadUrl() {
		return loadUrl;
	}

	public void setLoadUrl(String loadUrl) {
		this.loadUrl = loadUrl;
	}

	public String getLoadLocalPath() {
		return loadLocalPath;
	}

	public void setLoadLocalPath(String loadLocalPath) {
		this.loadLocalPath = loadLocalPath;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getLoadStartTime() {
		return loadStartTime;
	}

	public void setLoadStartTime(long loadStartTime) {
		this.loadStartTime = loadStartTime;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public long getCurSize() {
		return curSize;
	}

	public void setCurSize(long curSize) {
		this.curSize = curSize;
	}

	/**
	 * The two strings are wrapped in single quotes, so a null URL prints as loadUrl='null' while
	 * the numbers print bare, e.g. totalSize=0 for an unset size.
	 */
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
