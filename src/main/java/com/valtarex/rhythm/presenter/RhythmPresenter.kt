/*
 * Wraps one PlaybackManager whose MsgCallback, set in init, drives the state. onLink follows the
 * link's messages, connectEnabled gates every open of a device, and pageActive gates forwarding of
 * data. onConnected reaches only a listener set beforehand, and release should come last, since it
 * frees link.
 */
package com.valtarex.rhythm.presenter

import android.app.Activity
import android.hardware.usb.UsbDevice
import com.wqn.musicnotelibrary.MsgCallback
import com.wqn.musicnotelibrary.PlaybackManager

/**
 * 智能哑鼓垫（USB）的连接：列出插在手机上的设备，连接选中的一个，把连接、断开和每次敲击
 * 转给 MidiListener。页面不在前台时敲击不转发。
 */
class RhythmPresenter(activity: Activity) {

    private val link = PlaybackManager(activity)
    private var listener: MidiListener? = null
    private var device: UsbDevice? = null
    private var connectEnabled = false
    private var pageActive = false
    /**
     * Changed only by the callbacks, so stopConnect leaves it true until a -102 message arrives.
     */
    private var onLink = false

    init {
        link.initialize()
        link.setMsgCallback(object : MsgCallback {
            override fun dealMsg(type: Int, extra: String, bundle: Any?): Boolean {
                when (type) {
                    200 -> {
                        onLink = true
                        // Type 200 marks the link up and calls link.start() before the listener
                        // hears onConnected.
                        link.start()
                        listener?.onConnected()
                    }
                    -102 -> {
                        onLink = false
                        listener?.onDisconnected()
                    }
                }
                return false
            }

            override fun dealMoreMsg(type: Int, extra: String, extra2: String, bundle: Any?): Boolean {
                // Only type 203 with a String bundle is forwarded; the bundle becomes hexNum and
                // extra goes as the second argument.
                if (type == 203 && pageActive && bundle is String) {
                    listener?.onMidiData(bundle, extra)
                }
                return false
            }
        })
    }

    fun setMidiListener(listener: MidiListener?) {
        this.listener = listener
    }

    /** 关闭后 startConnect、linkDevice 都不再连接 */
    fun setConnectEnabled(enabled: Boolean) {
        connectEnabled = enabled
    }

    fun setPageActive(active: Boolean) {
        pageActive = active
    }

    fun getDeviceOnLink(): Boolean = onLink

    fun hasUsbDevice(): Boolean = link.getDeviceList().isNotEmpty()

    /** 选中的设备，未选时为插着的第一个 */
    fun getUsbDevice(): UsbDevice? = device ?: link.getDeviceList().firstOrNull()?.dev

    fun setDevice(device: UsbDevice?) {
        this.device = device
    }

    /** 已选的设备掉线后重新连接 */
    fun linkDevice() {
        val dev = device
        // Example: a chosen pad is unplugged and plugged back in; with connecting enabled, no live
        // link and its name listed again, openDevice runs. Any failed condition does nothing.
        if (connectEnabled && dev != null && !onLink && isAttached(dev)) {
            link.openDevice(dev)
        }
    }

    /** 连着的设备已拔出时断开 */
    fun checkDevice() {
        val dev = device
        if (onLink && dev != null && !isAttached(dev)) {
            stopConnect()
        }
    }

    fun startConnect() {
        val dev = getUsbDevice() ?: return
        if (connectEnabled && !onLink) {
            // Stores the device it opens, so linkDevice and checkDevice act on it later.
            device = dev
            link.openDevice(dev)
        }
    }

    fun stopConnect() {
        if (onLink) {
            link.disconnect()
        }
    }

    fun closeDevice() {
        stopConnect()
        // Clearing device makes getUsbDevice fall back to the first listed device.
        device = null
    }

    fun release() {
        link.release()
        listener = null
    }

    /**
     * Matches by deviceName, so a new UsbDevice object for the same device still counts.
     */
    private fun isAttached(dev: UsbDevice): Boolean =
        link.getDeviceList().any { it.dev.deviceName == dev.deviceName }
}
