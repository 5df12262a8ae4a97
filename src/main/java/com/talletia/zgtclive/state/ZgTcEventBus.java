package com.talletia.zgtclive.state;

/**
 * Static state shared by the live room manager and its panels: which overlay is showing, and
 * whether the stream and the end page are ready. The back key closes the shown overlay first.
 */
public class ZgTcEventBus {
    public static boolean endPageEnabled = false;
    public static boolean streamReady = false;
    public static boolean panelShown = false;
    public static boolean menuShown = false;
    public static boolean dialogShown = false;
    public static boolean popupShown = false;
}
