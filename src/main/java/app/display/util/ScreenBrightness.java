/*
 * Reads and writes screen brightness on a 0–255 scale. The setter updates both the system-wide
 * setting and the current window's brightness.
 */
package app.display.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 设置屏幕亮度().
 */
public class ScreenBrightness {
    /**
     * 获取亮度
     *
     * @param mContext
     * @return 0-255
     */
    public static int getBrightness(Activity mContext) {
        // Returns -1 when the system setting cannot be read.
        return Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    /**
     * 设置亮度.
     *
     * @param brightness 0~255
     */
    public static void setBrightness(Activity activity, int brightness) {
        // Any exception, such as a refused write of the system setting, silently skips all later
        // steps, so the window brightness is then left unchanged.
        try {
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            float value = brightness;
            // The system setting keeps the raw value, but the window value is clamped to at least
            // 1 so it stays above zero: 0 gives 1/255 ≈ 0.004, and 128 gives ≈ 0.502.
            if (brightness <= 0) value = 1;
            lp.screenBrightness = value / 255f;
            activity.getWindow().setAttributes(lp);
        } catch (Exception ignored) {
        }
    }

}
