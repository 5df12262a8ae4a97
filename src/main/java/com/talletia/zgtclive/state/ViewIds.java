package com.talletia.zgtclive.state;

/**
 * Ids of the views the live room builds in code and looks up again.
 */
public class ViewIds {
    public static final int VIDEO_VIEW = 0x7f0f0001;
    public static final int LOADING_LAYOUT = 0x7f0f0002;
}
