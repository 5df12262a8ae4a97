package com.dorlelor.utils.common;

import com.dorlelor.utils.tools.NetworkUtils;

/**
 * 设备信息: the device id from NetworkUtils.
 */
public class DeviceUtil {

    public static String getDeviceId() {
        return NetworkUtils.getDeviceId();
    }
}
