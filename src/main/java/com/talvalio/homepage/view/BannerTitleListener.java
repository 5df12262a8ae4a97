/*
 * Single-method callback; implementers get the new title as a plain string.
 */
package com.talvalio.homepage.view;

/**
 * 首页轮播：当前页的标题变化时回调
 */
public interface BannerTitleListener {
    void onTitleChanged(String title);
}
