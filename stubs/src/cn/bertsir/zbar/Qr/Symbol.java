/*
 * Stand-in for the zbar scanner library (cn.bertsir.zbar), which no registry serves, written from
 * the app's calls. The scanner's shared settings, set by the scan screens before they start.
 */
package cn.bertsir.zbar.Qr;

public final class Symbol {

    public static int scanType;
    public static int scanFormat;
    public static boolean doubleEngine;
    public static int screenWidth;
    public static int screenHeight;

    private Symbol() {
    }
}
