package com.wqn.musicnotelibrary;

import android.hardware.usb.UsbDevice;

/** A USB device that the drum link lists ({@link PlaybackManager#getDeviceList}). */
public class UsbInfoModel {
    public final UsbDevice dev;

    public UsbInfoModel(UsbDevice dev) {
        this.dev = dev;
    }
}
