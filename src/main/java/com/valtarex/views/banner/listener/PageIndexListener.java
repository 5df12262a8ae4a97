package com.valtarex.views.banner.listener;

/**
 * 页面下标监听器
 */
public interface PageIndexListener {

    /**
     * 页面下标
     */
    void onIndexChanged(int position);
}
