package app.display;

import android.app.Activity;

/**
 * Static methods here hide the parent's and forward to them unchanged.
 */
public class ScreenUtils extends com.zalrabex.billing.utils.ScreenUtils {


    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight(Activity act) {
        return com.zalrabex.billing.utils.ScreenUtils.getScreenHeight(act);
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Activity act) {
        return com.zalrabex.billing.utils.ScreenUtils.getScreenWidth(act);
    }


}
