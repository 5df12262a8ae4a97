/*
 * Passes each transformPage call on to onTransform unchanged, so a subclass writes only the effect
 * for one page at one position.
 */
package com.dorlelor.views.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 描述：轮播切换效果的基类，子类只需实现onTransform
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

    /**
     * @param position 页面相对当前页的位置，-1到1之间为可见范围
     */
    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View page, float position) {
        onTransform(page, position);
    }
}
