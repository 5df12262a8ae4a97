package com.dorlelor.utils.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * 屏幕尺寸: sizes in pixels of the screen, the app window and the status and navigation bars.
 */
public class ScreenUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    private static int dimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenWidthPx(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeightPx(Context context) {
        return getScreenHeight(context);
    }

    public static int getScreenWidthDp(Context context) {
        return (int) (getScreenWidth(context) / metrics(context).density);
    }

    public static int getMetricValue(Context context) {
        return metrics(context).densityDpi;
    }

    /**
     * The whole display, system bars included.
     */
    private static Point realSize(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealSize(size);
        return size;
    }

    public static int getRealScreenWidth(Context context) {
        return realSize(context).x;
    }

    public static int getRealScreenHeight(Context context) {
        return realSize(context).y;
    }

    /**
     * The area the app's windows get, system bars left out.
     */
    private static Point windowSize(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(size);
        return size;
    }

    public static int getWindowWidth(Context context) {
        return windowSize(context).x;
    }

    public static int getWindowHeight(Context context) {
        return windowSize(context).y;
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    /**
     * What the real display has beyond the app window, e.g. a navigation bar.
     */
    public static int getExtraInset(Context context) {
        return Math.max(0, getRealScreenHeight(context) - getWindowHeight(context));
    }

    /**
     * The screen below the status bar.
     */
    public static int getContentWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getContentHeight(Context context) {
        return getScreenHeight(context) - getStatusBarHeight(context);
    }

    public static int getLayoutWidth(Context context) {
        return getContentWidth(context);
    }

    public static int getLayoutHeight(Context context) {
        return getContentHeight(context);
    }

    /**
     * Draws the activity's window into a bitmap and returns the given rectangle of it.
     */
    public static Bitmap captureRegion(Activity activity, int x, int y, int width, int height) {
        View decor = activity.getWindow().getDecorView();
        Bitmap full = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(full));
        Bitmap region = Bitmap.createBitmap(full, x, y, width, height);
        if (region != full) {
            full.recycle();
        }
        return region;
    }
}
