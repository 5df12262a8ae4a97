package com.valtarex.managers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.AudioRecordingConfiguration
import android.os.Build
import android.os.Handler
import androidx.annotation.RequiresApi
import com.valtarex.UserSession
import com.valtarex.baseview.BaseApplication
import com.valtarex.net.ApiClient
import com.valtarex.net.CloudUrlBuilder
import com.zalrabex.bl.device.DeviceInfo
import kotlin.LazyThreadSafetyMode

class AudioRecordManager private constructor() {
    private var audioManager: AudioManager? = null
    private var recordingCallback: RecordingCallback? = null

    @SuppressLint("NewApi")
    @RequiresApi(Build.VERSION_CODES.N)
    inner class RecordingCallback : AudioManager.AudioRecordingCallback() {
        //在开启关闭录音时调取此方法
        override fun onRecordingConfigChanged(configs: MutableList<AudioRecordingConfiguration>?) {
            super.onRecordingConfigChanged(configs)

            if (configs != null) {
                val configSize = configs.size
                if (configSize > 0) {
                    // An empty list means every recording stopped, and that change is not
                    // reported.
                    reportRecordingInfo(configSize)
                }
            }
        }
    }

    private fun reportRecordingInfo(configSize: Int) {
        val session = UserSession.instance
        val sdkVersion = Build.VERSION.SDK_INT;
        var deviceName = ""
        if (sdkVersion >= Build.VERSION_CODES.N) {
            val audioManager = audioManager
            val recordingConfigurations = audioManager?.activeRecordingConfigurations
            if (recordingConfigurations?.isNotEmpty() == true) {
                // Names are joined in config order, e.g. devices A and B give "A/B". A config with
                // no audio device adds an empty segment, e.g. "A/".
                val productNames = recordingConfigurations.joinToString(separator = "/") { configuration ->
                    configuration?.audioDevice?.let { it.productName.toString() } ?: ""
                }
                deviceName = productNames
            }
        }
        val params = hashMapOf<String, Any>()
        params["ConfigSize"] = configSize
        params["AudioDeviceProductName"] = deviceName


        params["UserName"] = session.userName
        params["UserId"] = session.userId
        params["UserPhone"] = session.userPhone
        params["AppName"] = "示例应用"
        params["AppVersion"] = CloudUrlBuilder.getInstance().getAppVersionName(BaseApplication.appContext)
        params["MobileSystem"] = "android"
        val deviceDefaultLanguage = DeviceInfo.getDeviceDefaultLanguage()
        params["MobileLanguage"] = deviceDefaultLanguage
        params["MobileType"] = Build.MODEL
        params["MobileSysVersion"] = Build.VERSION.RELEASE

        params["IsRoot"] = DeviceInfo.isRoot().toString()
        params["MobileBrand"] = Build.PRODUCT
        params["AndroidSdkVersion"] = sdkVersion.toString()
        params["MobileShowId"] = Build.DISPLAY

        ApiClient.reportPortError(0, "AudioRecording", params)
    }

    fun startMonitoring(act: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            audioManager = act.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            recordingCallback = RecordingCallback()
            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one. Each call registers a new callback and replaces the stored one, and
            // stopMonitoring unregisters only the stored one.
            audioManager?.registerAudioRecordingCallback(
                recordingCallback as RecordingCallback,
                Handler()
            )

            //可以通过该方法检查录音配置更改事件之前是否已经有活动的录音配置
            val size = audioManager?.activeRecordingConfigurations?.size
            if (size != null && size > 0) {
                reportRecordingInfo(size)
            }
        }
    }

    fun stopMonitoring() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Does nothing before startMonitoring. The fields are never cleared, so a later call
            // unregisters the same callback again.
            if (recordingCallback != null) {
                audioManager?.unregisterAudioRecordingCallback(
                    recordingCallback as RecordingCallback
                )
            }
        }

    }

    companion object {
        /**
         * SYNCHRONIZED makes concurrent first calls share one instance.
         */
        private val instanceHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AudioRecordManager()
        }
        /**
         * 单实例
         */
        val instance: AudioRecordManager
            get() = instanceHolder
    }


}
