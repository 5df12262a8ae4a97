package com.dorlelor.views.banner.listener;

/**
 * 描述：图片轮播页面切换后回调
 */

public interface PageChangeListener {
    /**
     * 页面切换后的回调
     * @param currentPageIndex 当前页
     */
    void onPageChanged(int currentPageIndex);
}
