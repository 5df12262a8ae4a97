/*
 * Adds Activity-based screen size and density getters on top of the library ScreenUtils it
 * extends.
 */
package app.display;

import android.app.Activity;

public class ScreenUtils extends com.zalrabex.billing.utils.ScreenUtils {


    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight(Activity act) {
        // Calls the parent by its full name; an unqualified call with an Activity would resolve to
        // this method and recurse.
        return com.zalrabex.billing.utils.ScreenUtils.getScreenHeight(act);
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Activity act) {
        return com.zalrabex.billing.utils.ScreenUtils.getScreenWidth(act);
    }

    /**
     * 屏幕密度（dp 到 px 的倍数）
     */
    public static float getDensity(Activity act) {
        return act.getResources().getDisplayMetrics().density;
    }

    /**
     * 字体缩放密度（sp 到 px 的倍数）
     */
    public static float getFontDensity(Activity act) {
        return act.getResources().getDisplayMetrics().scaledDensity;
    }


}
