/*
 * Chooses the microphone the app records from and follows USB audio devices. findAndOpenMic first
 * checks isBuiltInMicAvailable; when that passes it reports onMicReady at once. Otherwise it
 * remembers the first USB audio device found by UsbMicDetector in currentDevice and calls
 * checkPermissionAndOpen. That method opens the device directly, or asks UsbManager for permission
 * and finishes later in usbReceiver. Attach, detach and permission broadcasts are handled only
 * between registerReceiver and unregisterReceiver.
 */
package com.lormerex.soundexam.manage

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.os.Build
import android.util.Log
import com.lormerex.soundexam.util.DeviceInfo
import com.lormerex.soundexam.util.Logger

class UsbMicManager(private val context: Context) {
    private val TAG = "UsbMicManager"

    /**
     * Callbacks for the device lifecycle: found, permission denied, ready, open failed, detached
     * and recording stopped.
     */
    interface UsbMicListener {
        fun onMicFound(device: UsbDevice)
        fun onPermissionDenied()
        fun onMicReady()
        fun onOpenFailed()
        fun onMicDetached()  // 设备断开回调
        fun onRecordingStopped()  // 录音停止回调
    }
    var listener: UsbMicListener? = null

    /**
     * The permission PendingIntent and the receiver filter both use this action, so they must stay
     * equal for the permission result to be handled.
     */
    private val usbPermissionAction = "com.example.usbpermission"
    private val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager

    private var audioRecord: AudioRecord? = null
    private var isRecording = false  // 录音状态标志
    private var sampleRate = 16000
    /**
     * Computed once at construction for 16000 Hz mono 16-bit PCM; assigning sampleRate later does
     * not change it.
     */
    private var bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
    /**
     * The device that detach events are compared against; both attach handling and findAndOpenMic
     * overwrite it.
     */
    private var currentDevice: UsbDevice? = null

    private var appContext: Context = context

    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
            Logger.error("USB麦克风-广播："+action+"device:"+device?.productId+"currentDevice:"+currentDevice?.productId)
            when (action) {
                // Only devices that UsbMicDetector accepts as audio replace currentDevice, and
                // then they follow the same permission-and-open path as findAndOpenMic.
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                    device?.let {
                        if (UsbMicDetector.isAudioDevice(device)) {
                            currentDevice = device
                            listener?.onMicFound(device)
                            checkPermissionAndOpen(device)
                        }
                    }
                }
                UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                    // 判断设备是否为当前正在使用的麦克风
                    if (device == currentDevice) {
                        Logger.error("USB麦克风-拔出了")
                        listener?.onMicDetached()
                        stopRecording()  // 麦克风拔出时停止录音
                    } else {
                        Logger.error("USB麦克风-拔出："+device)
                        Logger.error("USB麦克风-当前："+currentDevice)
                    }
                }
                usbPermissionAction -> {
                    // The device is read again from the intent. A granted result opens it, a
                    // refusal calls onPermissionDenied, and an intent with no device is ignored.
                    synchronized(this) {
                        val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                        device?.let {
                            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                                Logger.error("USB麦克风-权限通过")
                                openMicrophone(it)
                            } else {
                                Logger.error("USB麦克风-权限拒绝")
                                listener?.onPermissionDenied()
                            }
                        }
                    }
                }
            }
        }
    }

    fun registerReceiver() {
        val filter = IntentFilter().apply {
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            addAction(usbPermissionAction)
        }
        context.registerReceiver(usbReceiver, filter)
    }

    fun unregisterReceiver() {
        context.unregisterReceiver(usbReceiver)
    }

    fun findAndOpenMic() {
        // The built-in check wins, so on a passing device USB microphones are never searched or
        // opened.
        if(isBuiltInMicAvailable(appContext)){
            //优先使用内置麦克风
            Logger.error("USB麦克风- 优先使用内置麦克风")
            listener?.onMicReady()
        }else{
            //外部麦克风
            val devices = UsbMicDetector.listUsbDevices(appContext)!!
            for (d in devices) {
                if (UsbMicDetector.isAudioDevice(d)) {
                    Logger.error("USB麦克风-发现音频设备bbb："+d)
                    currentDevice = d
                    listener?.onMicFound(d)
                    checkPermissionAndOpen(d)
                    break
                }
            }
        }
    }

    /**
     * 检测是否有内置麦克风，且当前设备在内置麦克风列表中。
     */
    fun isBuiltInMicAvailable(context: Context):Boolean{
        //使用内置麦克风的设备ID列表。
        val list = arrayOf("7e8082473480e920")
        // The method returns false when the microphone feature is missing, when the SDK is below
        // M, or when no input has type TYPE_BUILTIN_MIC. It returns from the first built-in input
        // it finds: true only when DeviceInfo.AndroidId is in the list above, and false otherwise.
        return if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)) {
            Logger.error("USB麦克风-设备不支持麦克风")
            false
        } else {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val inputs = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)
                for (input in inputs) {
                    if (input.type == AudioDeviceInfo.TYPE_BUILTIN_MIC) {
                        val androidId = DeviceInfo.AndroidId
                        Logger.error("USB麦克风-发现了内置" + input.productName + "" + "deviceID："+androidId)
                        if(androidId in list){
                            return true
                        }else{
                            return false
                        }
                    }
                }
            }
            Logger.error("USB麦克风-设备没找到麦克风")
            false
        }
    }

    /**
     * Returns true on M and above if any input is a wired headset, a Bluetooth A2DP device or a
     * USB device. On older versions it delegates to UsbMicDetector.hasUsbMicrophone.
     */
    fun hasExternalMic(): Boolean {
        var externalMic = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val devices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)
            for (device in devices) {
                if (device.type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || device.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                    || device.type == AudioDeviceInfo.TYPE_USB_DEVICE
                ) {
                    // The loop does not stop at the first match, so each matching input is logged.
                    externalMic = true
                    Logger.error("检查到了外部麦克风：" + device.type)
                }
            }
        } else {
            Logger.error("版本太低的话默认返回true 做下一步检测")
            externalMic = UsbMicDetector.hasUsbMicrophone(appContext)
        }
        Logger.error("USB麦克风-外部麦克风：" + externalMic)
        return externalMic
    }

    private fun checkPermissionAndOpen(device: UsbDevice) {
        if (usbManager.hasPermission(device)) {
            Logger.error("USB麦克风-打开麦克风")
            openMicrophone(device)
        } else {
            Logger.error("USB麦克风-请求权限")
            // Request code 0 and flags 0. The outcome arrives as the custom action in usbReceiver,
            // which then calls openMicrophone or onPermissionDenied.
            val permissionIntent = PendingIntent.getBroadcast(context, 0, Intent(usbPermissionAction), 0)
            usbManager.requestPermission(device, permissionIntent)
        }
    }

    private fun openMicrophone(device: UsbDevice) {
        // A null connection means the device could not be opened, and the listener gets
        // onOpenFailed.
        val connection = usbManager.openDevice(device)
        if (connection == null) {
            Log.e(TAG, "USB麦克风-无法打开")
            listener?.onOpenFailed()
            return
        }
        // 连接成功
        connection.close()
        Logger.error("USB麦克风-准备打开麦克风："+device)
        listener?.onMicReady()
    }

    // 停止录音的方法
    fun stopRecording() {
        // When the built-in check passes, nothing is stopped and onRecordingStopped is not called.
        // Otherwise the recorder, if there is one, is stopped, the flag is cleared and the
        // listener is told. USB detach also calls this path.
        if(isBuiltInMicAvailable(appContext)){
            Logger.error("USB麦克风- 有内置摄像头不用关：")
        }else{
            audioRecord?.stop()
            isRecording = false
            listener?.onRecordingStopped()
        }
    }
}
