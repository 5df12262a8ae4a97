/*
 * Reads the system brightness setting through an Activity's content resolver, returning -1 when
 * the setting is absent.
 */
package app.display;

import android.app.Activity;
import android.provider.Settings;

public class ScreenBrightness {
    /**
     * 获取当前屏幕亮度
     */
    public static int getScreenBrightness(Activity act){
        return Settings.System.getInt(act.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }
}
