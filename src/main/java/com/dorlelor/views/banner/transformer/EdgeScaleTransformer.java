/*
 * Narrows a page toward its outer edge as it moves off-centre: position -0.5 gives half width
 * pinned at the left edge.
 */
package com.dorlelor.views.banner.transformer;

import android.view.View;

/**
 * 描述：图片轮播效果定义对象
 */

public class EdgeScaleTransformer extends BaseTransformer {
    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position < 0 ? 0 : view.getWidth());
        view.setScaleX(position < 0 ? position + 1f : 1f - position);
    }
}
