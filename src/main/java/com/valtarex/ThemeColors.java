/*
 * Holds the app's palette as static ARGB colour ints marked @ColorInt, shared through static
 * fields and methods rather than instance state. Colours come in three kinds: public final
 * constants, public non-final fields, and private non-final fields reachable only through getters.
 * The getters and the page-named methods near the end read these fields when called, so a
 * reassigned non-final field shows through every method that reads it. No call order is needed,
 * because static initialisation finishes before any outside call runs.
 */
package com.valtarex;

import androidx.annotation.ColorInt;

public final class ThemeColors {

    /**
     * Every member is static and the constructor is private, so this single instance carries no
     * state of its own, and calls through it reach the same values as calls on the class.
     */
    public static final ThemeColors INSTANCE = new ThemeColors();

    @ColorInt public static final int colorBgLight = 0xfff8f8f8;
    @ColorInt public static final int colorCardWhite = 0xfffcfcfc;
    /**
     * Decimal literals like this one are ordinary ARGB ints: when the alpha byte's top bit is set,
     * a Java int is negative, so the negative values here are the same kind of colour int as the
     * hex ones.
     */
    @ColorInt public static final int colorDivider = -197380;
    @ColorInt public static final int colorTextGray = 0xff9b9ba5;
    /** 次要说明文字（时间段等）用的浅灰，比 colorTextGray 浅 */
    @ColorInt public static final int colorTextLight = 0xffb4b4bc;


    @ColorInt public static final int colorLine = 0xffE4E4E4;
    @ColorInt public static final int colorShadow = 0x169b9ba5;

    @ColorInt public static final int colorNavy = -10592674; // #5E5E5E

    @ColorInt public static final int colorDark = -13421773; // #333333

    @ColorInt public static final int colorTextDark = -10066330; // #666666

    @ColorInt public static final int colorBlue = -11513776; // #505050

    @ColorInt public static final int colorSlate = 0xff868faa;

    @ColorInt public static final int colorSlateLight = -7958593;

    @ColorInt public static final int colorTabGray = 0xffa07373;

    @ColorInt public static final int colorHint = -8155974;

    @ColorInt public static final int colorMask = -1711276033;

    @ColorInt public static final int colorCream = -921103;

    @ColorInt public static final int colorRed = -5263441;

    @ColorInt public static final int colorOrange = -943802;

    @ColorInt public static final int colorRedDeep = -856581818;

    @ColorInt public static final int colorGreenDeep = -13107200;

    @ColorInt public static final int colorPink = 0xffd8d8d8;

    @ColorInt public static final int colorPinkLight = 0xffdfdfdf;

    @ColorInt public static final int colorGrayLight = 0xffeeeeee;

    @ColorInt public static final int colorSilver = 0xffed3735;

    @ColorInt public static final int colorGrayMid = 0xffcccccc;
    /** 加粗说明文字（时间、状态）用的深色，同 colorDark */
    @ColorInt public static final int colorBold = colorDark;
    /** 页头（标题区）底色：白 */
    @ColorInt public static final int colorHeaderBg = 0xffffffff;

    /**
     * These are not final, but nothing in this class reassigns them, so every
     * getter returns the value set here.
     */
    @ColorInt public static int colorIvory = 0xffbc8a99;
    /**
     * Like colorIvory above, these fields are public and not final, so any code can assign them at
     * run time and the getters return whatever is current. The final fields are compile-time
     * constants and are copied into calling classes when those classes compile.
     */
    @ColorInt public static int colorSteel = 0xffb6bcd9;
    @ColorInt public static int colorWhite = 0xffffffff;
    @ColorInt public static int colorSurface = 0xffF6F6F6;
    @ColorInt public static int colorCyan = 0x60ffffff;
    @ColorInt public static int colorTranslucent = 0x60000000;
    @ColorInt public static int colorTransparent = 0x80000000;
    // never assigned, so it stays 0
    @ColorInt public static int colorUnset;

    /**
     * Private, so no instance besides INSTANCE can be made.
     */
    private ThemeColors() {
    }

    public static int getColorSurface() {
        return colorSurface;
    }

    public static int getColorDivider() {
        return colorDivider;
    }

    public static int getColorUnset() {
        return colorUnset;
    }

    public static int getColorWhite() {
        return colorWhite;
    }

    public static int getColorCyan() {
        return colorCyan;
    }

    /** Text on a filled button while it is pressed: the white text, dimmed. */
    public static int colorPressedText() {
        // Reads colorCyan, the same field getColorCyan returns, so reassigning colorCyan changes
        // this result, getColorCyan's result and getPressedTextColor's result together.
        return colorCyan;
    }

    public static int getColorMask() {
        return colorMask;
    }

    public static int getColorBgLight() {
        return colorBgLight;
    }

    public static int getColorCardWhite() {
        return colorCardWhite;
    }

    public static int getColorDark() {
        return colorDark;
    }

    public static int getColorBlue() {
        return colorBlue;
    }

    public static int getColorNavy() {
        return colorNavy;
    }

    public static int getColorTextDark() {
        return colorTextDark;
    }

    public static int getColorHint() {
        return colorHint;
    }

    public static int getColorSlate() {
        return colorSlate;
    }

    public static int getColorSlateLight() {
        return colorSlateLight;
    }

    /**
     * colorGrayDark and the other private fields are declared further down. Static fields get
     * their values during class initialisation, which completes before any outside call, so this
     * getter never sees them unset.
     */
    public static int getColorGrayDark() {
        return colorGrayDark;
    }

    public static int getColorTextGray() {
        return colorTextGray;
    }

    public static int getColorSteelGray() {
        return colorSteelGray;
    }

    public static int getColorSilver() {
        return colorSilver;
    }

    public static int getColorSand() {
        return colorSand;
    }

    public static int getColorYellowPale() {
        return colorYellowPale;
    }

    public static int getColorYellow() {
        return colorYellow;
    }

    public static int getColorRed() {
        return colorRed;
    }

    public static int getColorTranslucent() {
        return colorTranslucent;
    }

    public static int getColorTransparent() {
        return colorTransparent;
    }

    public static int getColorGrayMid() {
        return colorGrayMid;
    }

    public static int getColorPink() {
        return colorPink;
    }

    public static int getColorPinkLight() {
        return colorPinkLight;
    }

    public static int getColorGrayLight() {
        return colorGrayLight;
    }

    public static int getColorLine() {
        return colorLine;
    }

    /**
     * Only this class can assign these private fields, so their values stay as written unless code
     * in this class changes them.
     */
    @ColorInt
    private static int colorOverlay = 0x4d000000;

    @ColorInt
    private static int colorScrim = 0x33000000;

    @ColorInt
    private static int colorGrayDark = 0xff8c8a99;

    @ColorInt
    private static int colorGrayWarm = 0xfff0f5fa;

    @ColorInt
    private static int colorYellowPale = 0xfffbeee0;

    @ColorInt
    private static int colorSteelGray = -6252941; // #A09673

    @ColorInt
    private static int colorSand = -331563;

    @ColorInt
    private static int colorYellow = -1306;

    public static int getColorCream() {
        return colorCream;
    }

    public static int getColorOrange() {
        return colorOrange;
    }

    /** The pressed shade of colorSlateLight that today's course page's buttons (SClassDetailFromTodayCourseActivity) name: the darker slate */
    @ColorInt public static final int colorSlatePressed = colorSlate;

    // The names the student's homework page (HomeworkLookDetailsAct) gives the same colours
    public static int textPrimary() { return colorBlue; }
    /**
     * Each page-named method returns an existing field rather than its own value, so changing a
     * field such as colorTextGray also changes the matching page colour.
     */
    public static int textSecondary() { return colorTextGray; }
    public static int textHint() { return colorTextLight; }
    /**
     * textPressed reads colorMask, while colorPressedText and getPressedTextColor read colorCyan,
     * so the homework page and the coupon form get different pressed text colours.
     */
    public static int textPressed() { return colorMask; }
    public static int textAccent() { return colorOrange; }
    public static int textInactive() { return colorGrayMid; }
    public static int pageBackground() { return colorBgLight; }
    public static int barBackground() { return colorCardWhite; }
    /**
     * lineColor reads colorCream, not colorLine, so changing colorLine leaves this result
     * unchanged.
     */
    public static int lineColor() { return colorCream; }
    public static int buttonNormal() { return colorSlateLight; }
    /**
     * buttonPressed reads colorSlate, the field the constant colorSlatePressed was copied from, so
     * both give the same value.
     */
    public static int buttonPressed() { return colorSlate; }
    public static int buttonDisabled() { return colorGrayLight; }
    /** The name the open lesson's coupon form (CouponDialog) gives colorPressedText. */
    public static int getPressedTextColor() { return colorPressedText(); }
}
