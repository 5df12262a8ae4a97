/*
 * Static capability checks for the build channel: only the vivo push check reads configuration,
 * and the other checks return fixed values.
 */
package com.valtarex.channel;

import com.dorlelor.config.ProjectConfig;

/**
 * 渠道能力：由 ProjectConfig 的渠道名决定。vivo 渠道开启 vivo 推送；推送、直播与 IM 服务各渠道都有；
 * 退出时不强制结束进程。
 */
public class AppChannel {

    public static boolean isVivoPushEnabled() {
        // Putting the literal first means a null channel name yields false instead of throwing.
        return "vivo".equalsIgnoreCase(ProjectConfig.getInstance().getSettings().getChannel());
    }

    public static boolean needExit() {
        return false;
    }

    public static boolean hasPushService() {
        return true;
    }

    public static boolean hasLiveService() {
        return true;
    }

    public static boolean hasImService() {
        return true;
    }
}
