/*
 * Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry serves, written from the
 * app's calls. Its version says that no LiteAV SDK is here.
 */
package com.tencent.rtmp;

public class TXLiveBase {

    private TXLiveBase() {
    }

    public static String getSDKVersionStr() {
        return "none (LiteAV stand-in)";
    }
}
