package com.talletia.zgtclive.state;

import android.graphics.Color;

import com.talletia.zgtclive.R;

/**
 * Process-wide flags of the live room pages. They are plain static fields, so a value set by one
 * page stays until some code sets it again.
 */
public class AppFlags {

    /** The room is shown full screen (landscape). */
    public static boolean isFullScreen = false;
    /** The room is shown as a small floating window. */
    public static boolean isSmallWindow = false;
    /** The room plays a recording instead of a live stream. */
    public static boolean isReplay = false;
    /** Special display mode of the user info dialog. */
    public static boolean specialMode = false;
    /** Background layout may follow its measured size. */
    public static boolean enabled = false;
    /** A rhythm course page of the live room is open. */
    public static boolean courseTitle = false;
    /** The director panel is open and may request stream data. */
    public static boolean requesting = false;

    public static boolean giftListInited = false;
    public static boolean expressionListInited = false;
    public static boolean floatCueShowing = false;

    public static boolean isExpressionListShowing = false;
    public static boolean isChatShowing = false;
    public static boolean isMenuShowing = false;
    public static boolean isRewardShowing = false;
    public static boolean isCouponShowing = false;
    public static boolean isPayShowing = false;
    public static boolean isGiftShowing = false;

    /**
     * Name colour of a user level: levels up to 10, up to 20 and above 20 each have their own
     * colour, matching the three level backgrounds.
     */
    public static int getGradeColor(int grade) {
        if (grade <= 10) {
            return Color.parseColor("#4A90E2");
        } else if (grade <= 20) {
            return Color.parseColor("#F5A623");
        }
        return Color.parseColor("#D0021B");
    }

    /**
     * Level background drawable, in the same three steps as getGradeColor.
     */
    public static int getGradeBackground(int grade) {
        if (grade <= 10) {
            return R.drawable.rank_grade1;
        } else if (grade <= 20) {
            return R.drawable.rank_grade2;
        }
        return R.drawable.rank_grade3;
    }
}
