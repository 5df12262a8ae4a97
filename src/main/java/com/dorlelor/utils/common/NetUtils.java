package com.dorlelor.utils.common;

import android.content.Context;

import com.dorlelor.utils.tools.NetworkUtils;

/**
 * 网络状态: NetworkUtils under the names the players use.
 */
public class NetUtils extends NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }
}
