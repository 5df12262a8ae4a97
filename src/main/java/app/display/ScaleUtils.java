/*
 * Holds screen metrics for the whole process as public static fields and converts sizes from a
 * 1080 by 1920 reference layout to the real screen. ScreenInitializer.init fills the bar heights,
 * density, long and short side and dimenRatio. ensureScreenSize separately caches the screen sides
 * that the scale methods use. encodeByMode has nothing to do with scaling: it passes a string to
 * EncodeUtil depending on a type code.
 */
package app.display;

import com.quanebex.baselibray.baseui.AppConfig;
import com.dorlelor.utils.common.EncodeUtil;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.ScreenUtils;

/**
 * 用来将1080*1920尺寸转化为适应全尺寸的dimens适配工具
 */

public class ScaleUtils {
    /**
     * Written by ScreenInitializer; statusBarHeight and statusBarOffset stay at 0 when no positive
     * bar height was found.
     */
    public static int statusBarHeight;
    public static int navigationBarHeight;
    public static int statusBarOffset;
    public static int dimenRatio;

    public static int longSidePx;
    public static int shortSidePx;
    public static float density;

    public static boolean inited;
    public static volatile boolean enabled = true;
    public static volatile boolean busy;
    /**
     * These are kept apart from LayoutUtils' fields of the same names, so refreshing one set does
     * not update the other.
     */
    public static int screenLongSide;
    public static int screenShortSide;

    /**
     * The larger of width and height goes to screenLongSide and the smaller to screenShortSide.
     * Values are read once and kept while both are positive.
     */
    public static void ensureScreenSize() {
        if (screenLongSide <= 0
                || screenShortSide <= 0) {
            int screenWidth = ScreenUtils.getScreenWidth(AppConfig.appContext);
            int screenHeight = ScreenUtils.getScreenHeight(AppConfig.appContext);
            screenLongSide = Math.max(screenWidth, screenHeight);
            screenShortSide = Math.min(screenWidth, screenHeight);
        }
    }


    /**
     * 按类型码对字符串进行编码，未知类型码原样返回
     */
    public static String encodeByMode(String base64Code, String typeCode) {
        // Every listed type code takes the same path: the string's bytes in the platform default
        // charset go to EncodeUtil.encode. Any other code returns the input unchanged.
        if (CommonUtils.isEqualOrBothEmpty(typeCode, "1")) {
            byte[] encryptResult = base64Code.getBytes();
            return EncodeUtil.encode(encryptResult);

        } else if (CommonUtils.isEqualOrBothEmpty(typeCode, "2")) {
            byte[] encryptResult = base64Code.getBytes();
            return EncodeUtil.encode(encryptResult);

        } else if (CommonUtils.isEqualOrBothEmpty(typeCode, "3")) {
            byte[] encryptResult = base64Code.getBytes();
            return EncodeUtil.encode(encryptResult);

        } else if (CommonUtils.isEqualOrBothEmpty(typeCode, "31")) {
            byte[] encryptResult = base64Code.getBytes();
            return EncodeUtil.encode(encryptResult);

        } else if (CommonUtils.isEqualOrBothEmpty(typeCode, "4")) {
            byte[] encryptResult = base64Code.getBytes();
            return EncodeUtil.encode(encryptResult);

        } else if (CommonUtils.isEqualOrBothEmpty(typeCode, "32")) {
            byte[] encryptResult = base64Code.getBytes();
            return EncodeUtil.encode(encryptResult);

        } else if (CommonUtils.isEqualOrBothEmpty(typeCode, "51")) {
            byte[] encryptResult = base64Code.getBytes();
            return EncodeUtil.encode(encryptResult);

        } else if (CommonUtils.isEqualOrBothEmpty(typeCode, "52")) {
            byte[] encryptResult = base64Code.getBytes();
            return EncodeUtil.encode(encryptResult);

        }

        return base64Code;
    }


    /**
     * 按1080尺寸缩放
     */
    public static float scaleWidthValue(float dpiRef) {
        // Example: on a 720-pixel short side, 540 becomes 540 / 1080 * 720 = 360.
        ensureScreenSize();
        return scaleValue(dpiRef, 1080f, screenShortSide);
    }

    public static float scaleHeightValue(float dpiRef) {
        ensureScreenSize();
        return scaleValue(dpiRef, 1920f, screenLongSide);
    }

    /**
     * Divides before multiplying, in float, so the result is the value's share of the reference
     * size times the target size; for example, 100 against 1080 on 720 gives 66.67. A zero
     * reference gives infinity or NaN rather than an exception.
     */
    public static float scaleValue(float value, float width, float height) {
        return value / width * height;
    }
}
