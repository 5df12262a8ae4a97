/*
 * Holds the app's shared ARGB color ints as static fields. Each field can be read directly or
 * through a static getter of the matching name. Most fields are mutable, so a getter returns
 * whatever value was last written to the field, not necessarily its initializer. colorDarkGray,
 * colorGreen and colorOrangeRed are final and have no getter. The static block runs after every
 * field initializer above it, so the values are settled in that order at class load.
 */
package com.valtarex;

import androidx.annotation.ColorInt;

public final class ColorPalette {
    /**
     * Created in the static block, and the private constructor allows no other instance; every
     * getter is static, so callers never need this object to read a color.
     */
    public static final ColorPalette INSTANCE;
    @ColorInt
    public static int colorLightGray = 0xFFF8F8F8;
    @ColorInt
    public static int colorCardBackground;
    @ColorInt
    public static int colorDividerLight = 0xFFFCFCFC;
    @ColorInt
    public static int colorTextGray = 0xFF9B9BA5;
    @ColorInt
    public static int colorAccentYellow = 0x169B9BA5;
    @ColorInt
    public static int colorIconGray = 0xFF5E5E5E;
    @ColorInt
    public static final int colorDarkGray = 0xFF333333;
    @ColorInt
    public static int colorBlueGray = 0xFF505050;
    @ColorInt
    public static int colorGrayBlue = 0xFF868FAA;
    @ColorInt
    public static int colorCyan = 0xFF868FBF;
    @ColorInt
    public static int colorSteelBlue = 0xFF838CBA;
    @ColorInt
    public static int colorAlphaBlack = 0x99FFFFFF;
    @ColorInt
    public static int colorPaleYellow = 0xFFF1F1F1;
    @ColorInt
    public static int colorSilverGray = 0xFFAFAFAF;
    @ColorInt
    public static int colorPaleRed = 0xFFF19946;
    @ColorInt
    public static int colorTranslucentRed = 0xCCF19946;
    @ColorInt
    public static final int colorGreen = 0xFF380000;
    @ColorInt
    public static int colorPink = 0xFFD8D8D8;
    @ColorInt
    public static int colorLightPurple = 0xFFDFDFDF;
    @ColorInt
    public static int colorLightCyanGray = 0xFFEEEEEE;
    @ColorInt
    public static final int colorOrangeRed = 0xFFED3735;
    @ColorInt
    public static int colorPale = 0xFFCCCCCC;
    @ColorInt
    public static int colorSoftBlue = 0xFFBC8A99;
    @ColorInt
    public static int colorSoftPurple = 0xFFB6BCD9;
    @ColorInt
    public static int colorWhite = 0xFFFFFFFF;
    @ColorInt
    public static int colorLightBlue = 0xFFF6F6F6;
    @ColorInt
    public static int colorTransparentDark = 0x60FFFFFF;
    @ColorInt
    public static int colorCoral = 0x60000000;
    /**
     * Black at alpha 0x80; colorShadow and colorOverlay below use the same black at lower alphas
     * (0x4D and 0x33).
     */
    @ColorInt
    public static int colorTransparentBlack = 0x80000000;
    @ColorInt
    public static int colorShadow = 0x4D000000;
    @ColorInt
    public static int colorOverlay = 0x33000000;
    @ColorInt
    public static int colorLightSilver = 0xFF8C8A99;
    @ColorInt
    public static int colorLightGreen = 0xFFF0F5FA;
    @ColorInt
    public static int colorPaleWhite = 0xFFFBEEE0;
    /**
     * Private and assigned nowhere in this class, so it keeps the int default 0, a fully
     * transparent color, and getDefaultColor returns that 0.
     */
    @ColorInt
    private static int defaultColor;

    static {
        // Copies the value colorDividerLight already holds, since its initializer runs earlier. A
        // later write to colorDividerLight does not change colorCardBackground.
        colorCardBackground = colorDividerLight;
        INSTANCE = new ColorPalette();
        // Writes colorWhite the same value its initializer already gave it.
        colorWhite = (0xFFFFFFFF);
    }

    private ColorPalette() {

    }

    /**
     * Each getter reads the live static field, so any value another class writes through the
     * public field is what callers get back.
     */
    public static int getColorLightGray() {
        return colorLightGray;
    }

    public static int getColorCardBackground() {
        return colorCardBackground;
    }

    public static int getColorDividerLight() {
        return colorDividerLight;
    }

    public static int getColorTextGray() {
        return colorTextGray;
    }

    public static int getColorAccentYellow() {
        return colorAccentYellow;
    }

    public static int getColorIconGray() {
        return colorIconGray;
    }

    public static int getColorBlueGray() {
        return colorBlueGray;
    }

    public static int getColorGrayBlue() {
        return colorGrayBlue;
    }

    public static int getColorCyan() {
        return colorCyan;
    }

    public static int getColorSteelBlue() {
        return colorSteelBlue;
    }

    public static int getColorAlphaBlack() {
        return colorAlphaBlack;
    }

    public static int getColorPaleYellow() {
        return colorPaleYellow;
    }

    public static int getColorSilverGray() {
        return colorSilverGray;
    }

    public static int getColorPaleRed() {
        return colorPaleRed;
    }

    public static int getColorTranslucentRed() {
        return colorTranslucentRed;
    }

    public static int getColorPink() {
        return colorPink;
    }

    public static int getColorLightPurple() {
        return colorLightPurple;
    }

    public static int getColorLightCyanGray() {
        return colorLightCyanGray;
    }

    public static int getColorPale() {
        return colorPale;
    }

    public static int getColorSoftBlue() {
        return colorSoftBlue;
    }

    public static int getColorSoftPurple() {
        return colorSoftPurple;
    }

    public static int getColorWhite() {
        return colorWhite;
    }

    public static int getColorLightBlue() {
        return colorLightBlue;
    }

    public static int getColorCoral() {
        return colorCoral;
    }

    public static int getColorTransparentBlack() {
        return colorTransparentBlack;
    }

    public static int getColorOverlay() {
        return colorOverlay;
    }

    public static int getColorLightSilver() {
        return colorLightSilver;
    }

    public static int getColorPaleWhite() {
        return colorPaleWhite;
    }

    public static int getDefaultColor() {
        return defaultColor;
    }
}
