package com.valtarex.views.net_dir;

/**
 * 云盘文件下载状态回调：state 为下载状态，msg 为本地路径或文件 id，data 为对应的条目。
 * 返回值：查询（state 1）时为下载状态，停止下载时为停止的结果，其余为 0。
 */
public interface DownloadListener {
    int onDownload(int state, String msg, Object data);
}
