package com.dalnorel;

/**
 * The capture screens' screen measures in pixels, filled by ScreenAdapter.init when the capture
 * flow opens (PicAndCameraTurnActivity).
 */
public class Constants {
    public static int shortSide;
    public static int longSide;
    public static float density;
    public static int statusBarHeight;
    public static int statusBarInset;
    public static int contentHeight;
    public static int titleBarHeight;
}
