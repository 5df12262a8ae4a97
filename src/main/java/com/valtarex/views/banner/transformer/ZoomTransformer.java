/*
 * Squeezes pages horizontally as they move off center: a page at -0.25 is pinned at its left edge
 * and scaled to 0.75 of its width.
 */
package com.valtarex.views.banner.transformer;

import android.view.View;

import com.dorlelor.views.banner.transformer.BaseTransformer;

public class ZoomTransformer extends BaseTransformer {
    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position < 0 ? 0 : view.getWidth());
        float scale = position < 0 ? position + 1f : 1f - position;
        view.setScaleX(scale);
    }
}
