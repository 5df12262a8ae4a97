/*
 * Has one abstract method, so it can be implemented with a lambda; NetDirLayout calls onAction for
 * list events it does not handle itself and onResult for its save button.
 */
package com.valtarex.views.net_dir;

/**
 * 云盘目录与下载的通用回调：type 表示事件，msg 为路径、id 或文字，data 为附带的对象（如进度或条目）。
 * 实现方只需实现 onResult；其余方法是同一个回调在各处的叫法，都转给 onResult。
 */
public interface NetDirCallback {

    void onResult(int type, String msg, Object data);

    default void onAction(int type, String msg, Object data) {
        onResult(type, msg, data);
    }

    default void onCallback(int type, String msg, Object data) {
        onResult(type, msg, data);
    }

    default void onNavigate(int type, String msg, Object data) {
        onResult(type, msg, data);
    }

    default void onItemSelected(int type, String msg, Object data) {
        onResult(type, msg, data);
    }

    /** 下载状态，data 为进度 */
    default void onDownloadState(int state, String msg, int progress) {
        // The int progress is boxed to an Integer and passed as the data argument.
        onResult(state, msg, progress);
    }
}
