package com.valtarex.views.net_dir;

/**
 * 云盘文件下载状态回调：state 为下载状态，msg 为本地路径或文件 id，data 为对应的条目。
 */
public interface DownloadListener {
    void onDownload(int state, String msg, Object data);
}
