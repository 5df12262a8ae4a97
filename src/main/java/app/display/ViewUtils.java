/*
 * Adjusts the size, margins and padding of views that already sit in a LinearLayout,
 * RelativeLayout or FrameLayout by editing their existing LayoutParams. Small helpers add
 * double-click suppression, case-insensitive search, a GC request and proportional scaling against
 * a 1280 by 720 reference. The margin setters treat 10000 as "leave this margin unchanged". The
 * click guard keeps one static timestamp shared by every caller.
 */
package app.display;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrabex.billing.utils.CommonUtils;

/**
 * 系统方法管理工具类
 */
public class ViewUtils extends CommonUtils {

    /**
     * 设置linear布局尺寸
     */
    public static void setLinearSize(View view, int w, int h) {
        // The view must already have LinearLayout params: a view in another parent type throws
        // ClassCastException, and one with no params throws NullPointerException. Negative sizes
        // are skipped, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) cannot be set here, while 0 is
        // applied.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

        if (w >= 0) {
            layoutParams.width = w;
        }

        if (h >= 0) {
            layoutParams.height = h;
        }

        view.setLayoutParams(layoutParams);
    }


    /**
     * 设置relative布局尺寸
     */
    public static void setRelativeSize(View view, int w, int h) {
        // Same casting and size rules as setLinearSize, for RelativeLayout params; the params
        // object is edited in place, so existing rules are kept.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

        if (w >= 0) {
            layoutParams.width = w;
        }

        if (h >= 0) {
            layoutParams.height = h;
        }

        view.setLayoutParams(layoutParams);
    }

    /**
     * 强制回收内存
     */
    public static void forceGc() {
        try {
            // Runtime.gc only requests a collection; the VM may ignore it.
            Runtime.getRuntime().gc();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Time of the last accepted click, shared by every caller of isRapidRepeat in the process.
     */
    private static long lastClickTime;

    /**
     * 特定范围内的重复点击
     */
    public static boolean isRapidRepeat(int MIN_CLICK_DELAY_TIME) {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if (MIN_CLICK_DELAY_TIME <= 0) {
            MIN_CLICK_DELAY_TIME = 1000;
        }
        // Example with the default 1000 ms: the first call sees a large gap, stores the time and
        // returns false. A call 300 ms later returns true without moving the timestamp, so the
        // window counts from the last accepted click. A gap of 0 or less is not treated as rapid
        // and resets the timestamp.
        long delaTime = curClickTime - lastClickTime;
        if (0 < delaTime && delaTime < MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            lastClickTime = curClickTime;
        }
        return flag;
    }


    /**
     * 判断pivotStr中是否包含rawStr（忽略大小写）
     */
    public static boolean containsIgnoreCase(String rawStr, String pivotStr) {
        boolean containFlag = false;
        // An empty or null string on either side gives false, even though an empty rawStr would
        // otherwise match anything.
        if (TextUtils.isEmpty(rawStr) ||
                TextUtils.isEmpty(pivotStr)) {
            return containFlag;
        }

        try {
            // toLowerCase uses the default locale, so results can differ for letters with
            // locale-specific case rules.
            String rawStrLcase = rawStr.toLowerCase();
            String pivotStrLcase = pivotStr.toLowerCase();
            containFlag = pivotStrLcase.contains(rawStrLcase);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return containFlag;
    }

    /**
     * 设置按比例缩放后的padding
     */
    public static void setScaledPadding(View view, int padLeft, int padTop,
                                        int padRight, int padBottom, int pivotWidth, int pivotHeight) {
        // Horizontal padding is scaled from a 1280 reference onto pivotWidth and vertical padding
        // from 720 onto pivotHeight; for example, 64 onto 1920 gives 96 and 36 onto 1080 gives 54.
        // The int casts truncate fractions.
        float scaleLeft = scaleHeight1280(padLeft, pivotWidth);
        float scaleTop = scaleWidth720(padTop, pivotHeight);
        float scaleRight = scaleHeight1280(padRight, pivotWidth);
        float scaleBottom = scaleWidth720(padBottom, pivotHeight);

        view.setPadding((int) scaleLeft, (int) scaleTop, (int) scaleRight, (int) scaleBottom);
    }


    /**
     * 设置FrameLayout内嵌入物的尺寸
     */
    public static void setFrameLayoutMargins(View targetView, int viewWidth, int viewHeight, int leftMargin, int topMargin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) targetView.getLayoutParams();

        // Unlike the LinearLayout and RelativeLayout margin setters below, a size of 0 is applied
        // here; only negative sizes are skipped.
        if (viewWidth >= 0) {
            layoutParams.width = viewWidth;
        }

        if (viewHeight >= 0) {
            layoutParams.height = viewHeight;
        }

        // 10000 marks a margin to leave as it is, so that exact value cannot be set.
        if (leftMargin != 10000) {
            layoutParams.leftMargin = leftMargin;
        }

        if (topMargin != 10000) {
            layoutParams.topMargin = topMargin;
        }

        targetView.setLayoutParams(layoutParams);

    }


    /**
     * 设置LinearLayout内嵌入物的尺寸
     */
    public static void setLinearLayoutMargins(View targetView, int viewWidth, int viewHeight, int leftMargin, int topMargin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) targetView.getLayoutParams();

        // Sizes must be positive to be applied, so 0 and the negative platform constants are
        // skipped.
        if (viewWidth > 0) {
            layoutParams.width = viewWidth;
        }

        if (viewHeight > 0) {
            layoutParams.height = viewHeight;
        }

        if (topMargin != 10000) {
            layoutParams.topMargin = topMargin;
        }

        if (leftMargin != 10000) {
            layoutParams.leftMargin = leftMargin;
        }

        targetView.setLayoutParams(layoutParams);
    }


    /**
     * 设置RelativeLayout内嵌入物的尺寸
     */
    public static void setRelativeBottomLeftMargins(View targetView, int viewWidth, int viewHeight, int bottomMargin, int leftMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();

        if (viewWidth > 0) {
            layoutParams.width = viewWidth;
        }

        if (viewHeight > 0) {
            layoutParams.height = viewHeight;
        }

        if (bottomMargin != 10000) {
            layoutParams.bottomMargin = bottomMargin;
        }

        if (leftMargin != 10000) {
            layoutParams.leftMargin = leftMargin;
        }

        targetView.setLayoutParams(layoutParams);
    }

    /**
     * 设置RelativeLayout内嵌入物的尺寸
     */
    public static void setRelativeBottomRightMargins(View targetView, int viewWidth, int viewHeight, int bottomMargin, int rightMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();

        if (viewWidth > 0) {
            layoutParams.width = viewWidth;
        }

        if (viewHeight > 0) {
            layoutParams.height = viewHeight;
        }

        if (bottomMargin != 10000) {
            layoutParams.bottomMargin = bottomMargin;
        }

        if (rightMargin != 10000) {
            layoutParams.rightMargin = rightMargin;
        }

        targetView.setLayoutParams(layoutParams);
    }

    /**
     * 设置RelativeLayout内嵌入物的尺寸
     */
    public static void setRelativeTopRightMargins(View targetView, int viewWidth, int viewHeight, int topMargin, int rightMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();

        if (viewWidth > 0) {
            layoutParams.width = viewWidth;
        }

        if (viewHeight > 0) {
            layoutParams.height = viewHeight;
        }

        if (topMargin != 10000) {
            layoutParams.topMargin = topMargin;
        }

        if (rightMargin != 10000) {
            layoutParams.rightMargin = rightMargin;
        }

        targetView.setLayoutParams(layoutParams);
    }

    /**
     * 设置RelativeLayout内嵌入物的尺寸
     */
    public static void setRelativeTopLeftMargins(View targetView, int viewWidth, int viewHeight, int leftMargin, int topMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();

        if (viewWidth > 0) {
            layoutParams.width = viewWidth;
        }

        if (viewHeight > 0) {
            layoutParams.height = viewHeight;
        }

        if (topMargin != 10000) {
            layoutParams.topMargin = topMargin;
        }

        if (leftMargin != 10000) {
            layoutParams.leftMargin = leftMargin;
        }

        targetView.setLayoutParams(layoutParams);
    }

    /**
     * 按照1280*720的方式统一缩放
     */
    public static float scaleWidth720(float dpi720, float targetWidth) {
        // Example: 360 on a 720 reference, scaled to 1080, gives 540.
        return dpi720 / 720f * targetWidth;
    }

    /**
     * 按照1280*720的方式统一缩放
     */
    public static float scaleHeight1280(float dpi1280, float targetHeight) {
        return dpi1280 / 1280f * targetHeight;
    }
}
