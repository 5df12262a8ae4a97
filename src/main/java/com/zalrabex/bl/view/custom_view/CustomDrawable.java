/*
 * Extends GradientDrawable with setters for the fill, per-corner radii and a stroke. The three
 * stroke fields are stored, and each stroke setter reapplies all of them together, so they can be
 * set in any order.
 */
package com.zalrabex.bl.view.custom_view;

import android.graphics.drawable.GradientDrawable;

/**
 * 纯色填充、四角可分别设置圆角、可选实线或虚线描边的背景。
 */
public class CustomDrawable extends GradientDrawable {

    private int strokeColor;
    private float strokeWidth;
    private boolean dashed;

    public void setSolidColor(int color) {
        setColor(color);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        applyStroke();
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        applyStroke();
    }

    public void setDashed(boolean dashed) {
        this.dashed = dashed;
        applyStroke();
    }

    public void setRadii(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        // GradientDrawable takes an x and a y radius for each corner, in the order top-left,
        // top-right, bottom-right, bottom-left, so each value is written twice to give round
        // corners.
        setCornerRadii(new float[]{leftTop, leftTop, rightTop, rightTop,
                rightBottom, rightBottom, leftBottom, leftBottom});
    }

    private void applyStroke() {
        // Rounds the width up for setStroke: a strokeWidth of 1.5 gives a 2 px line with 4.5 px
        // dashes and 3 px gaps. Until setStrokeWidth is called, the width is 0.
        int width = (int) Math.ceil(strokeWidth);
        if (dashed) {
            // 虚线段长为线宽的 3 倍，间隔为 2 倍
            setStroke(width, strokeColor, strokeWidth * 3, strokeWidth * 2);
        } else {
            setStroke(width, strokeColor);
        }
    }
}
