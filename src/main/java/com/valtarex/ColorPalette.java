package com.valtarex;

import androidx.annotation.ColorInt;

/**
 * Singleton over static ARGB colour ints. The getters read static fields, so every caller through
 * INSTANCE sees the same values.
 */
public final class ColorPalette {
    /**
     * Assigned in the static block below, after all field initializers have run.
     */
    public static final ColorPalette INSTANCE;
    @ColorInt
    private static int colorLightGray = 0xFFF8F8F8;
    @ColorInt
    private static int colorCardBackground;
    @ColorInt
    private static int colorDividerLight = 0xFFFCFCFC;
    @ColorInt
    private static int colorTextGray = 0xFF9B9BA5;
    @ColorInt
    private static int colorAccentYellow = 0x169B9BA5;
    @ColorInt
    private static int colorIconGray = 0xFF5E5E5E;
    @ColorInt
    private static final int colorDarkGray = 0xFF333333;
    @ColorInt
    private static int colorBlueGray = 0xFF505050;
    @ColorInt
    private static int colorGrayBlue = 0xFF868FAA;
    @ColorInt
    private static int colorCyan = 0xFF868FBF;
    @ColorInt
    private static int colorSteelBlue = 0xFF838CBA;
    /**
     * Alpha 0x99 = 153/255, about 60% opaque white.
     */
    @ColorInt
    private static int colorAlphaBlack = 0x99FFFFFF;
    @ColorInt
    private static int colorPaleYellow = 0xFFF1F1F1;
    @ColorInt
    private static int colorSilverGray = 0xFFAFAFAF;
    @ColorInt
    private static int colorPaleRed = 0xFFF19946;
    @ColorInt
    private static int colorTranslucentRed = 0xCCF19946;
    @ColorInt
    private static final int colorGreen = 0xFF380000;
    @ColorInt
    private static int colorPink = 0xFFD8D8D8;
    @ColorInt
    private static int colorLightPurple = 0xFFDFDFDF;
    @ColorInt
    private static int colorLightCyanGray = 0xFFEEEEEE;
    @ColorInt
    private static final int colorOrangeRed = 0xFFED3735;
    @ColorInt
    private static int colorPale = 0xFFCCCCCC;
    @ColorInt
    private static int colorSoftBlue = 0xFFBC8A99;
    @ColorInt
    private static int colorSoftPurple = 0xFFB6BCD9;
    @ColorInt
    private static int colorWhite = 0xFFFFFFFF;
    @ColorInt
    private static int colorLightBlue = 0xFFF6F6F6;
    /**
     * Alpha 0x60 = 96/255, about 38% opaque white.
     */
    @ColorInt
    private static int colorTransparentDark = 0x60FFFFFF;
    /**
     * Alpha 0x60 = 96/255, about 38% opaque black.
     */
    @ColorInt
    private static int colorCoral = 0x60000000;
    /**
     * Alpha 0x80 = 128/255, about 50% opaque black.
     */
    @ColorInt
    private static int colorTransparentBlack = 0x80000000;
    /**
     * Alpha 0x4D = 77/255, about 30% opaque black.
     */
    @ColorInt
    private static int colorShadow = 0x4D000000;
    /**
     * Alpha 0x33 = 51/255, 20% opaque black.
     */
    @ColorInt
    private static int colorOverlay = 0x33000000;
    @ColorInt
    private static int colorLightSilver = 0xFF8C8A99;
    @ColorInt
    private static int colorLightGreen = 0xFFF0F5FA;
    @ColorInt
    private static int colorPaleWhite = 0xFFFBEEE0;
    /**
     * Never assigned, so getDefaultColor returns 0, which is ARGB with alpha 0 (fully
     * transparent).
     */
    @ColorInt
    private static int defaultColor;

    static {
        // Static initializers run in textual order, so colorDividerLight already holds 0xFFFCFCFC
        // here and colorCardBackground gets that value.
        colorCardBackground = colorDividerLight;
        INSTANCE = new ColorPalette();
        // Writes the same value the field initializer already set, so getColorWhite stays
        // 0xFFFFFFFF.
        colorWhite = (0xFFFFFFFF);
    }

    private ColorPalette() {

    }

    public final int getColorLightGray() {
        return colorLightGray;
    }

    public final int getColorCardBackground() {
        return colorCardBackground;
    }

    public final int getColorDividerLight() {
        return colorDividerLight;
    }

    public final int getColorTextGray() {
        return colorTextGray;
    }

    public final int getColorAccentYellow() {
        return colorAccentYellow;
    }

    public final int getColorIconGray() {
        return colorIconGray;
    }

    public final int getColorBlueGray() {
        return colorBlueGray;
    }

    public final int getColorGrayBlue() {
        return colorGrayBlue;
    }

    public final int getColorCyan() {
        return colorCyan;
    }

    public final int getColorSteelBlue() {
        return colorSteelBlue;
    }

    public final int getColorAlphaBlack() {
        return colorAlphaBlack;
    }

    public final int getColorPaleYellow() {
        return colorPaleYellow;
    }

    public final int getColorSilverGray() {
        return colorSilverGray;
    }

    public final int getColorPaleRed() {
        return colorPaleRed;
    }

    public final int getColorTranslucentRed() {
        return colorTranslucentRed;
    }

    public final int getColorPink() {
        return colorPink;
    }

    public final int getColorLightPurple() {
        return colorLightPurple;
    }

    public final int getColorLightCyanGray() {
        return colorLightCyanGray;
    }

    public final int getColorPale() {
        return colorPale;
    }

    public final int getColorSoftBlue() {
        return colorSoftBlue;
    }

    public final int getColorSoftPurple() {
        return colorSoftPurple;
    }

    public final int getColorWhite() {
        return colorWhite;
    }

    public final int getColorLightBlue() {
        return colorLightBlue;
    }

    public final int getColorCoral() {
        return colorCoral;
    }

    public final int getColorTransparentBlack() {
        return colorTransparentBlack;
    }

    public final int getColorOverlay() {
        return colorOverlay;
    }

    public final int getColorLightSilver() {
        return colorLightSilver;
    }

    public final int getColorPaleWhite() {
        return colorPaleWhite;
    }

    public final int getDefaultColor() {
        return defaultColor;
    }
}
