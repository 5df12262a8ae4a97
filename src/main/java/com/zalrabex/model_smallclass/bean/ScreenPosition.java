package com.zalrabex.model_smallclass.bean;

/** A view's place in its window, in pixels. */
public class ScreenPosition {
    public final int x;
    public final int y;

    public ScreenPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
