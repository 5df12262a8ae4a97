package com.wqn.musicnotelibrary;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the notation module's link to the USB drum pad. The drum is a device and is not
 * rebuilt: this lists the USB devices the system reports (UsbManager), opens one by reporting it
 * open (type 200; 201 when the list is ready, -102 when the link stops), and hands each open,
 * started link the hits that the drum would send: {@link #knock} (type 203, the pad and the level
 * as hex text).
 */
public class PlaybackManager {

    private static final List<PlaybackManager> OPEN = new ArrayList<>();

    private final Context context;
    private MsgCallback callback;
    private UsbDevice device;
    private boolean started;

    public PlaybackManager(Context context) {
        this.context = context;
    }

    public void initialize() {
    }

    public void setMsgCallback(MsgCallback callback) {
        this.callback = callback;
    }

    public List<UsbInfoModel> getDeviceList() {
        List<UsbInfoModel> list = new ArrayList<>();
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (manager != null) {
            for (UsbDevice dev : manager.getDeviceList().values()) list.add(new UsbInfoModel(dev));
        }
        return list;
    }

    /** Asks for the device list: the callback hears 201 and then opens a device. */
    public void connect() {
        if (callback != null) callback.dealMsg(201, "", null);
    }

    public void openDevice(UsbDevice dev) {
        device = dev;
        synchronized (OPEN) {
            if (!OPEN.contains(this)) OPEN.add(this);
        }
        if (callback != null) callback.dealMsg(200, dev.getDeviceName(), dev);
    }

    public UsbDevice getDevice() {
        return device;
    }

    public void start() {
        started = true;
    }

    public void disconnect() {
        close();
        if (callback != null) callback.dealMsg(-102, "", null);
    }

    public void release() {
        close();
        callback = null;
    }

    private void close() {
        synchronized (OPEN) {
            OPEN.remove(this);
        }
        started = false;
        device = null;
    }

    /** A hit on the drum's pad (the code it sends for it) at this level (hex text, e.g. "7F"). */
    public static void knock(String pad, String level) {
        List<PlaybackManager> links;
        synchronized (OPEN) {
            links = new ArrayList<>(OPEN);
        }
        for (PlaybackManager link : links) {
            if (link.started && link.callback != null) link.callback.dealMoreMsg(203, pad, "", level);
        }
    }
}
