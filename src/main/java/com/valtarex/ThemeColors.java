package com.valtarex;

import androidx.annotation.ColorInt;

/**
 * Shared ARGB colors, each packed into one int as 0xAARRGGBB and read through the getters on
 * INSTANCE.
 */
public final class ThemeColors {

    /**
     * The constructor is private, so this is the only instance, and the instance getters are
     * reached through it.
     */
    public static final ThemeColors INSTANCE = new ThemeColors();

    @ColorInt private static final int colorBgLight = 0xfff8f8f8;
    @ColorInt private static final int colorCardWhite = 0xfffcfcfc;
    /**
     * Negative literals are the same ARGB ints written in signed form, because an alpha byte of
     * 0x80 or more sets the sign bit. For example, 0xFF333333 reads as -13421773.
     */
    @ColorInt private static final int colorDivider = -197380;
    @ColorInt private static final int colorTextGray = 0xff9b9ba5;

    @ColorInt private static final int colorLine = 0xffE4E4E4;
    /**
     * Alpha 0x16 is 22 of 255, about 9% opacity, over the same RGB as colorTextGray.
     */
    @ColorInt private static final int colorShadow = 0x169b9ba5;

    @ColorInt private static final int colorNavy = -10592674; // #5E5E5E

    @ColorInt private static final int colorDark = -13421773; // #333333

    @ColorInt private static final int colorTextDark = -10066330; // #666666

    @ColorInt private static final int colorBlue = -11513776; // #505050

    @ColorInt private static final int colorSlate = 0xff868faa;

    @ColorInt private static final int colorSlateLight = -7958593;

    @ColorInt private static final int colorTabGray = 0xffa07373;

    @ColorInt private static final int colorHint = -8155974;

    /**
     * This works out to 0x99FFFFFF, which is white at alpha 153 of 255 and therefore not opaque.
     */
    @ColorInt private static final int colorMask = -1711276033;

    @ColorInt private static final int colorCream = -921103;

    @ColorInt private static final int colorRed = -5263441;

    @ColorInt private static final int colorOrange = -943802;

    @ColorInt private static final int colorRedDeep = -856581818;

    @ColorInt private static final int colorGreenDeep = -13107200;

    @ColorInt private static final int colorPink = 0xffd8d8d8;

    @ColorInt private static final int colorPinkLight = 0xffdfdfdf;

    @ColorInt private static final int colorGrayLight = 0xffeeeeee;

    @ColorInt private static final int colorSilver = 0xffed3735;

    @ColorInt private static final int colorGrayMid = 0xffcccccc;

    /**
     * These are not final, but they are private and nothing in this class reassigns them, so every
     * getter returns the value set here.
     */
    @ColorInt private static int colorIvory = 0xffbc8a99;
    @ColorInt private static int colorSteel = 0xffb6bcd9;
    @ColorInt private static int colorWhite = 0xffffffff;
    @ColorInt private static int colorSurface = 0xffF6F6F6;
    /**
     * Alpha 0x60 is 96 of 255, about 38%. colorTransparent uses 0x80, about 50%.
     */
    @ColorInt private static int colorCyan = 0x60ffffff;
    @ColorInt private static int colorTranslucent = 0x60000000;
    @ColorInt private static int colorTransparent = 0x80000000;
    // never assigned, so it stays 0
    @ColorInt private static int colorUnset;

    private ThemeColors() {
    }

    public final int getColorSurface() {
        return colorSurface;
    }

    public final int getColorDivider() {
        return colorDivider;
    }

    /**
     * As ARGB, 0 is fully transparent black.
     */
    public final int getColorUnset() {
        return colorUnset;
    }

    public final int getColorWhite() {
        return colorWhite;
    }

    public final int getColorCyan() {
        return colorCyan;
    }

    public final int getColorMask() {
        return colorMask;
    }

    public final int getColorBgLight() {
        return colorBgLight;
    }

    public final int getColorCardWhite() {
        return colorCardWhite;
    }

    public final int getColorDark() {
        return colorDark;
    }

    public final int getColorBlue() {
        return colorBlue;
    }

    public final int getColorNavy() {
        return colorNavy;
    }

    public final int getColorTextDark() {
        return colorTextDark;
    }

    public final int getColorHint() {
        return colorHint;
    }

    public final int getColorSlate() {
        return colorSlate;
    }

    public final int getColorSlateLight() {
        return colorSlateLight;
    }

    public final int getColorGrayDark() {
        return colorGrayDark;
    }

    public final int getColorTextGray() {
        return colorTextGray;
    }

    public final int getColorSteelGray() {
        return colorSteelGray;
    }

    public final int getColorSilver() {
        return colorSilver;
    }

    public final int getColorSand() {
        return colorSand;
    }

    public final int getColorYellowPale() {
        return colorYellowPale;
    }

    public final int getColorYellow() {
        return colorYellow;
    }

    public final int getColorRed() {
        return colorRed;
    }

    public final int getColorTranslucent() {
        return colorTranslucent;
    }

    public final int getColorTransparent() {
        return colorTransparent;
    }

    public final int getColorGrayMid() {
        return colorGrayMid;
    }

    public final int getColorPink() {
        return colorPink;
    }

    public final int getColorPinkLight() {
        return colorPinkLight;
    }

    public final int getColorGrayLight() {
        return colorGrayLight;
    }

    public final int getColorLine() {
        return colorLine;
    }

    /**
     * These are declared after the getters that read them. That order is harmless, since static
     * initializers finish before any getter can run on INSTANCE.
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

    public final int getColorCream() {
        return colorCream;
    }

    public final int getColorOrange() {
        return colorOrange;
    }
}
