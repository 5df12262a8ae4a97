/*
 * Scales design sizes from a 1080 by 1920 reference to the real screen, builds fresh LayoutParams
 * of the right parent type for views, and sets rounded-rectangle backgrounds and text styles. The
 * scale methods lazily cache the screen's long and short side in static fields through
 * ensureScreenSize. Width values scale against the short side and height values against the long
 * side. Sizes use this class's own MATCH_PARENT and WRAP_CONTENT sentinels, which the scale
 * methods pass through untouched and the LayoutParams builders turn into the platform constants.
 */
package app.display;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanebex.baselibray.baseui.AppConfig;
import com.quanebex.baselibray.views.RoundRectBorderDrawable;
import com.zalrabex.billing.utils.DensityUtils;
import com.zalrabex.bl.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class LayoutUtils {

    /**
     * Selects which LayoutParams subclass applyLayoutParams builds; any other value makes it do
     * nothing.
     */
    public static int TYPE_GROUP = 0;
    public static int TYPE_FRAME = 1;
    public static int TYPE_LINEAR = 2;
    public static int TYPE_RELATIVE = 3;


    /**
     * These are sentinels rather than the platform's -1 and -2, so they survive scaling; a real
     * size equal to one of them cannot be expressed.
     */
    public static int MATCH_PARENT = 10000;
    public static int WRAP_CONTENT = 10001;
    /**
     * Each builder starts from new params, so a margin passed as NO_MARGIN ends up 0, not the
     * view's previous margin.
     */
    public static int NO_MARGIN = -10000;

    /**
     * Reference sizes of the design: widths are expressed against the short side, heights against
     * the long side.
     */
    public static float designLongSide = 1920f;
    public static float designShortSide = 1080f;

    /**
     * These stay 0 until ensureScreenSize or updateScreenSize runs, and any code can overwrite
     * them.
     */
    public static int screenLongSide;
    public static int screenShortSide;

    /**
     * Reads the screen only while either side is 0 or less; once both are positive they are kept
     * even if the screen changes, until updateScreenSize is called.
     */
    public static void ensureScreenSize() {
        if (screenLongSide <= 0
                || screenShortSide <= 0) {
            int w = ScreenUtils.getScreenWidth(AppConfig.appContext);
            int h = ScreenUtils.getScreenHeight(AppConfig.appContext);
            // Sorting by size makes the result independent of orientation: 1080 x 1920 and 1920 x
            // 1080 both give long 1920 and short 1080.
            if (w < h) {
                screenLongSide = h;
                screenShortSide = w;
            } else {
                screenLongSide = w;
                screenShortSide = h;
            }
            Logger.debug("sw" + screenLongSide + "sh" + screenShortSide);
        }
    }

    /**
     * Same as ensureScreenSize, but it always re-reads and replaces the cached values.
     */
    public static void updateScreenSize() {
        int w = ScreenUtils.getScreenWidth(AppConfig.appContext);
        int h = ScreenUtils.getScreenHeight(AppConfig.appContext);
        if (w < h) {
            screenLongSide = h;
            screenShortSide = w;
        } else {
            screenLongSide = w;
            screenShortSide = h;
        }
        Logger.debug("sw" + screenLongSide + "sh" + screenShortSide);
    }

    public static int scaleWidthPx(float dp) {
        // The sentinels come back unscaled so the LayoutParams builders can still recognise them.
        if (dp == MATCH_PARENT) {
            return (int) dp;
        }

        if (dp == WRAP_CONTENT) {
            return (int) dp;
        }

        ensureScreenSize();

        // Example: 540 on a screen with a 720-pixel short side gives 540 / 1080 * 720 = 360; the
        // int cast truncates any fraction toward zero.
        float px = ScaleUtils.scaleValue(dp, designShortSide, screenShortSide);
        return (int) px;
    }

    public static int scaleHeightPx(float dp) {
        if (dp == MATCH_PARENT) {
            return (int) dp;
        }

        if (dp == WRAP_CONTENT) {
            return (int) dp;
        }

        ensureScreenSize();

        // Example: 960 on a 1280-pixel long side gives 960 / 1920 * 1280 = 640.
        float px = ScaleUtils.scaleValue(dp, designLongSide, screenLongSide);
        return (int) px;
    }

    /**
     * Float version of scaleWidthPx, so fractions survive; setTextStyleScaled uses it for text
     * sizes.
     */
    public static float scaleWidthFloat(float dp) {
        if (dp == MATCH_PARENT) {
            return dp;
        }

        if (dp == WRAP_CONTENT) {
            return dp;
        }

        ensureScreenSize();

        return ScaleUtils.scaleValue(dp, designShortSide, screenShortSide);
    }

    /**
     * Float version of scaleHeightPx; the sentinels come back as floats.
     */
    public static float scaleHeightFloat(float dp) {
        if (dp == MATCH_PARENT) {
            return dp;
        }

        if (dp == WRAP_CONTENT) {
            return dp;
        }

        ensureScreenSize();

        return ScaleUtils.scaleValue(dp, designLongSide, screenLongSide);
    }

    /**
     * Both getters trigger the lazy read first, so they return 0 only if the screen query itself
     * gives 0.
     */
    public static int getScreenShortSide() {
        ensureScreenSize();
        return screenShortSide;
    }

    public static int getScreenLongSide() {
        ensureScreenSize();
        return screenLongSide;
    }

    public static int toPixelSize(float dpi72) {
        if (dpi72 == MATCH_PARENT) {
            return (int) dpi72;
        }

        if (dpi72 == WRAP_CONTENT) {
            return (int) dpi72;
        }

        // The value is halved before DensityUtils.dpToPx treats it as dp, so 48 becomes 24 dp and
        // then pixels at the device density.
        int px = DensityUtils.dpToPx(AppConfig.appContext, dpi72 / 2);

        return px;
    }

    public static void setShapeBackground(View target, int solidColor, int strokeColor,
                                          float topLeft, float topRight, float bottomRight, float bottomLeft, float strokeWidth, boolean isPill) {
        // Each call creates a new drawable and replaces the view's background.
        RoundRectBorderDrawable mBackground = new RoundRectBorderDrawable();
        mBackground.setFillColor(solidColor);
        mBackground.setStrokeColor(strokeColor);
        // Radii go clockwise from top-left: topLeft, topRight, bottomRight, bottomLeft.
        mBackground.setCornerRadii(topLeft, topRight, bottomRight, bottomLeft);
        mBackground.setStrokeWidth(strokeWidth);
        mBackground.setPill(isPill);
        target.setBackground(mBackground);
    }

    public static void setSolidBackground(View target, int solidColor,
                                          float cornerRadius, boolean isPill) {
        // A stroke of color 0 and width 0 leaves only the fill.
        setBackgroundWithStroke(target, solidColor, 0, cornerRadius, 0, isPill);
    }

    public static void setBackgroundWithStroke(View target, int solidColor, int strokeColor, float cornerRadius, float strokeWidth, boolean isPill) {
        setShapeBackground(target, solidColor, strokeColor, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, strokeWidth, isPill);
    }


    public static void setViewLayoutParams(View view, int width, int height, int leftMargin, int topMargin) {
        // Plain ViewGroup.LayoutParams hold no margins, so only width and height are applied; the
        // new object replaces whatever params the view had.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, 0);
        if (width == MATCH_PARENT) {
            layoutParams.width = (ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (width == WRAP_CONTENT) {
            layoutParams.width = (ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = width;
        }
        if (height == MATCH_PARENT) {
            layoutParams.height = (ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (height == WRAP_CONTENT) {
            layoutParams.height = (ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }

    public static void setFrameLayoutParams(View view, int width, int height, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // Starting from new params drops anything set earlier, such as gravity.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        if (width == MATCH_PARENT) {
            layoutParams.width = (FrameLayout.LayoutParams.MATCH_PARENT);
        } else if (width == WRAP_CONTENT) {
            layoutParams.width = (FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = width;
        }
        if (height == MATCH_PARENT) {
            layoutParams.height = (FrameLayout.LayoutParams.MATCH_PARENT);
        } else if (height == WRAP_CONTENT) {
            layoutParams.height = (FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.height = height;
        }
        if (leftMargin != NO_MARGIN) {
            layoutParams.leftMargin = leftMargin;
        }
        if (topMargin != NO_MARGIN) {
            layoutParams.topMargin = topMargin;
        }
        if (rightMargin != NO_MARGIN) {
            layoutParams.rightMargin = rightMargin;
        }
        if (bottomMargin != NO_MARGIN) {
            layoutParams.bottomMargin = bottomMargin;
        }
        view.setLayoutParams(layoutParams);
    }

    public static void setLinearLayoutSize(View view, int width, int height) {
        // All four margins are passed as NO_MARGIN, so they stay 0.
        setLinearLayoutParams(view, width, height, NO_MARGIN, NO_MARGIN, NO_MARGIN, NO_MARGIN);
    }

    public static void setLinearLayoutParams(View view, int width, int height, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // New params mean any earlier weight or gravity on the view is lost.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
        if (width == MATCH_PARENT) {
            layoutParams.width = (LinearLayout.LayoutParams.MATCH_PARENT);
        } else if (width == WRAP_CONTENT) {
            layoutParams.width = (LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = width;
        }
        if (height == MATCH_PARENT) {
            layoutParams.height = (LinearLayout.LayoutParams.MATCH_PARENT);
        } else if (height == WRAP_CONTENT) {
            layoutParams.height = (LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.height = height;
        }
        if (leftMargin != NO_MARGIN) {
            layoutParams.leftMargin = leftMargin;
        }
        if (topMargin != NO_MARGIN) {
            layoutParams.topMargin = topMargin;
        }
        if (rightMargin != NO_MARGIN) {
            layoutParams.rightMargin = rightMargin;
        }
        if (bottomMargin != NO_MARGIN) {
            layoutParams.bottomMargin = bottomMargin;
        }
        view.setLayoutParams(layoutParams);
    }

    public static void setLinearLayoutParamsGravity(View view, int width, int height, int leftMargin, int topMargin, int rightMargin, int bottomMargin, int gravity) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
        if (width == MATCH_PARENT) {
            layoutParams.width = (LinearLayout.LayoutParams.MATCH_PARENT);
        } else if (width == WRAP_CONTENT) {
            layoutParams.width = (LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = width;
        }
        if (height == MATCH_PARENT) {
            layoutParams.height = (LinearLayout.LayoutParams.MATCH_PARENT);
        } else if (height == WRAP_CONTENT) {
            layoutParams.height = (LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.height = height;
        }
        if (leftMargin != NO_MARGIN) {
            layoutParams.leftMargin = leftMargin;
        }
        if (topMargin != NO_MARGIN) {
            layoutParams.topMargin = topMargin;
        }
        if (rightMargin != NO_MARGIN) {
            layoutParams.rightMargin = rightMargin;
        }
        if (bottomMargin != NO_MARGIN) {
            layoutParams.bottomMargin = bottomMargin;
        }
        // NO_MARGIN doubles as the no-gravity marker, leaving the default gravity.
        if (gravity != NO_MARGIN) {
            layoutParams.gravity = gravity;
        }
        view.setLayoutParams(layoutParams);
    }

    public static void applyLayoutParams(int type, View view, int width, int height, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        if (type == TYPE_GROUP) {
            // TYPE_GROUP builds plain params, which carry no margins.
            setViewLayoutParams(view, width, height, leftMargin, topMargin);
        } else if (type == TYPE_FRAME) {
            setFrameLayoutParams(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin);
        } else if (type == TYPE_LINEAR) {
            setLinearLayoutParams(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin);
        } else if (type == TYPE_RELATIVE) {
            setRelativeLayoutParams(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin);
        }
    }

    public static void setRelativeLayoutParams(View view, int width, int height, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // Same size and margin handling as the other builders, with no placement rules, so any
        // rules the view had are dropped.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
        if (width == MATCH_PARENT) {
            layoutParams.width = (RelativeLayout.LayoutParams.MATCH_PARENT);
        } else if (width == WRAP_CONTENT) {
            layoutParams.width = (RelativeLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = width;
        }
        if (height == MATCH_PARENT) {
            layoutParams.height = (RelativeLayout.LayoutParams.MATCH_PARENT);
        } else if (height == WRAP_CONTENT) {
            layoutParams.height = (RelativeLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.height = height;
        }
        if (leftMargin != NO_MARGIN) {
            layoutParams.leftMargin = leftMargin;
        }
        if (topMargin != NO_MARGIN) {
            layoutParams.topMargin = topMargin;
        }
        if (rightMargin != NO_MARGIN) {
            layoutParams.rightMargin = rightMargin;
        }
        if (bottomMargin != NO_MARGIN) {
            layoutParams.bottomMargin = bottomMargin;
        }
        view.setLayoutParams(layoutParams);
    }

    public static void setRelativeLayoutRules(View view, int width, int height, int leftMargin, int topMargin, int rightMargin, int bottomMargin, HashMap<Integer, Integer> pairRules) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
        if (width == MATCH_PARENT) {
            layoutParams.width = (RelativeLayout.LayoutParams.MATCH_PARENT);
        } else if (width == WRAP_CONTENT) {
            layoutParams.width = (RelativeLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = width;
        }
        if (height == MATCH_PARENT) {
            layoutParams.height = (RelativeLayout.LayoutParams.MATCH_PARENT);
        } else if (height == WRAP_CONTENT) {
            layoutParams.height = (RelativeLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.height = height;
        }
        if (leftMargin != NO_MARGIN) {
            layoutParams.leftMargin = leftMargin;
        }
        if (topMargin != NO_MARGIN) {
            layoutParams.topMargin = topMargin;
        }
        if (rightMargin != NO_MARGIN) {
            layoutParams.rightMargin = rightMargin;
        }
        if (bottomMargin != NO_MARGIN) {
            layoutParams.bottomMargin = bottomMargin;
        }

        if (pairRules != null
                && pairRules.size() > 0) {
            // Each key is passed to addRule as the rule verb and its value as the subject, either
            // an anchor view id or RelativeLayout.TRUE.
            for (Map.Entry<Integer, Integer> entry : pairRules.entrySet()) {
                layoutParams.addRule(entry.getKey(), entry.getValue());
            }
        }

        if (pairRules != null) {
            // The caller's map is emptied after use, so it must be refilled before it is used for
            // another view.
            pairRules.clear();
        }

        view.setLayoutParams(layoutParams);
    }

    public static void setRelativeSizeAndRules(View view, int width, int height, HashMap<Integer, Integer> pairRules) {
        // Sets size and rules only; margins stay 0.
        setRelativeLayoutRules(view, width, height, NO_MARGIN, NO_MARGIN, NO_MARGIN, NO_MARGIN, pairRules);
    }


    public static void setTextStyle(TextView view, int color, float size) {
        view.setTextColor(color);
        // The size is taken as raw pixels, with no scaling.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public static void setTextStyleScaled(TextView view, int color, float size) {
        view.setTextColor(color);
        // Text size scales against the short side: 40 on a 720-pixel short side gives 26.67 px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidthFloat(size));
    }
}
