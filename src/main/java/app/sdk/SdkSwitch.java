/*
 * Holds one process-wide static flag that stays false until setEnabled changes it.
 */
package app.sdk;

/**
 * 第三方 SDK 总开关：用户同意隐私协议后打开
 */
public class SdkSwitch {
    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        SdkSwitch.enabled = enabled;
    }
}
