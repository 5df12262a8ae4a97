/*
 * Reads the screen size, density, status bar height and navigation bar height from an Activity and
 * stores them in ScaleUtils' static fields, then derives dimenRatio from the long side.
 */
package app.display;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.os.Build;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.zalrabex.bl.log.Logger;

public class ScreenInitializer {
    public static void init(Activity act) {
        // Order matters: computeDimenRatio reads longSidePx, so storeScreenSize must run first.
        // Any exception ends init quietly and leaves the later fields as they were.
        try {
            storeScreenSize(act);
            storeStatusBarHeight(act);

            computeDimenRatio();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void computeDimenRatio() {
        // Integer arithmetic truncates: a 1920-pixel long side gives 1920 * 132 / 2208 = 114.
        ScaleUtils.dimenRatio = ScaleUtils.longSidePx * 132 / 2208;
    }

    /**
     * 存储屏幕尺寸
     */
    private static void storeScreenSize(Activity act) {
        int w = ScreenUtils.getScreenWidth(act);
        int h = ScreenUtils.getScreenHeight(act);
        if (w > h) {
            ScaleUtils.shortSidePx = h;
            ScaleUtils.longSidePx = w;
        } else {
            ScaleUtils.shortSidePx = w;
            ScaleUtils.longSidePx = h;
        }
        ScaleUtils.density = ScreenUtils.getDensity(act);
        Logger.info("msgmsg", "w=" + w + "h=" + h + "d" + ScaleUtils.density
                + "fd" + ScreenUtils.getFontDensity(act));
    }


    /**
     * 获取状态栏高度
     */
    private static void storeStatusBarHeight(Activity act) {
        int barH = 0;
        // 先获取状态栏高度
        try {
            int resId = act.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                barH = act.getResources().getDimensionPixelSize(resId);
            }
            int ver = Build.VERSION.SDK_INT;
            // From API 30 on, the top inset covering both the status bar and the display cutout
            // replaces the resource value.
            if (ver >= 30) {
                WindowInsets windowInsets = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getCurrentWindowMetrics().getWindowInsets();
                Insets insetsIgnoringVisibility = windowInsets.getInsetsIgnoringVisibility(
                        WindowInsets.Type.statusBars() | WindowInsets.Type.displayCutout());
                barH = insetsIgnoringVisibility.top;
            }
        } catch (Exception e) {
            barH = 0;
            Logger.error("msgmsg", "状态栏获取高度错误");
        }

        // A zero or failed read leaves statusBarHeight and statusBarOffset unchanged.
        if (barH > 0) {
            // 记录状态栏高度
            ScaleUtils.statusBarHeight = barH;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                ScaleUtils.statusBarOffset = 0;
            } else {
                ScaleUtils.statusBarOffset = barH;
            }
        }

        // 获取导航栏高度
        int navResId = act.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // navResId is read outside the try, so a failure in that lookup reaches init's catch.
        if (navResId > 0) {
            ScaleUtils.navigationBarHeight = act.getResources().getDimensionPixelSize(navResId);
        }
    }

}
