package com.lormerex.soundexam.util

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils

import com.lormerex.soundexam.AppContextHolder
import com.lormerex.soundexam.WebSocketManager

import java.net.NetworkInterface
import java.util.Collections

object DeviceInfo {

    /**
     * Maps the model string to a type code by substring match, checked in order; any other model
     * yields 0.
     */
    val deviceType:Int
        get(){
            val deviceModel = Model

            if (CommonUtils.containsText(deviceModel, "rk3288-ninePai")) {
                return 1//九派
            }
            if (CommonUtils.containsText(deviceModel, "CN8386_AH_EDU_JPE")){
                return 5
            }
            return 0
        }

    val BRAND: String
        get() = Build.BRAND
    val AndroidId :String
        get(){
            val context = AppContextHolder.appContext
            return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }

    val Model: String get() = Build.MODEL

    fun getWebSocketUrl(mContext: Context): String {
        var ip = DeviceInfo.getWifiIpAddress(mContext)
        if (CommonUtils.equalsNullable("0.0.0.0", ip) || TextUtils.isEmpty(ip)) {
            ip = DeviceInfo.getLocalIpAddress()
        }
        Logger.info("ip=${ip}")
        // On failure a toast is shown and an empty string is returned, which callers must check
        // before connecting.
        if (TextUtils.isEmpty(ip)) {
            ToastUtil.showFailTip("获取IP失败")
            return ""
        }
        return "ws://${ip}:${WebSocketManager.port}"
    }

    fun getWifiIpAddress(mContext: Context): String {
        val wifiManager = mContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        val ipAddress = wifiInfo.ipAddress
        // The int holds the first octet in its lowest byte, so 0x0101A8C0 formats as 192.168.1.1.
        val ip = String.format(
            "%d.%d.%d.%d",
            ipAddress and 0xff,
            ipAddress shr 8 and 0xff,
            ipAddress shr 16 and 0xff,
            ipAddress shr 24 and 0xff
        )
        Logger.debug("无线网的IP:$ip")
        return ip
    }

    // 获取当前状态的IP地址  兼容部分设备
    fun getLocalIpAddress(): String {
        try {
            val interfaceList =
                Collections.list(NetworkInterface.getNetworkInterfaces())
            for (interFace in interfaceList) {
                val adds = Collections.list(interFace.inetAddresses)
                for (address in adds) {
                    if (!address.isLoopbackAddress) {
                        val ip = address.hostAddress
                        // A colon marks an IPv6 literal, so the first non-loopback IPv4 address in
                        // enumeration order wins.
                        val isIPv4 = ip.indexOf(':') < 0
                        Logger.debug("遍历IP：$ip")
                        if (isIPv4) {
                            return ip
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            // Any enumeration failure falls through to the empty-string return below.
            e.printStackTrace()
        }
        return ""
    }

    fun getDeviceName(): String {
        return BRAND+" "+Model
    }

}
