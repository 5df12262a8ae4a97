package com.valtarex.managers;

/**
 * 直播间里的扫码器，由 LiveManager2.setQrHandler 交入，退出扫码时调用 stop。
 */
public interface QrScanManager {
    void stop();
}
