/*
 * Reports whether any attached USB device exposes an audio-class interface with subclass 2. It
 * lists the devices known to the system UsbManager and checks each device's interfaces.
 * hasUsbMicrophone stops at the first match, and all three functions hold no state, so
 * listUsbDevices and isAudioDevice can also be called on their own.
 */
package com.lormerex.soundexam.manage

import android.content.Context
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.lormerex.soundexam.util.Logger

object UsbMicDetector {
    fun hasUsbMicrophone(mContext: Context): Boolean {
        val devices: List<UsbDevice> = listUsbDevices(mContext)
        for (device in devices) {
            if (isAudioDevice(device)) {
                Logger.error("USB麦克风-发现音频设备bbb：$device")
                return true
            }
        }
        return false
    }

    /**
     * Returns an empty list when the manager reports no devices. Null entries in the map are
     * skipped, and the map keys are ignored.
     */
    fun listUsbDevices(mContext: Context): List<UsbDevice> {
        val result: MutableList<UsbDevice> = ArrayList()
        val usbManager = mContext.getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceList = usbManager.deviceList
        if (deviceList == null || deviceList.isEmpty()) {
            return result
        }
        for ((_, device) in deviceList) {
            if (device != null) {
                result.add(device)
            }
        }
        return result
    }

    /**
     * Null devices and one specific product id are rejected before the interface scan. An
     * audio-class interface with another subclass does not count, and scanning moves on to later
     * interfaces; for example, a device with interfaces of subclass 1 and then 2 matches on the
     * second.
     */
    fun isAudioDevice(device: UsbDevice?): Boolean {
        if (device == null) {
            return false
        }
        val count = device.interfaceCount
        if (device.productId == 0x1234) {
            return false
        }
        Logger.error("interfaceCount:$count")
        for (i in 0 until count) {
            val usbInterface = device.getInterface(i)
            if (usbInterface.interfaceClass == UsbConstants.USB_CLASS_AUDIO) {
                Logger.error("USB麦克风-检测到了音频接口")
                if (usbInterface.interfaceSubclass == 2) {
                    Logger.error("USB麦克风-检测到了麦克风")
                    return true
                }
            }
        }
        return false
    }
}
