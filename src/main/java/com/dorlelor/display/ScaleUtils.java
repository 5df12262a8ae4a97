package com.dorlelor.display;

import android.content.Context;

import com.dorlelor.utils.UiUtils;

/**
 * Design sizes (750 x 1334) scaled to this screen, as UiUtils does.
 */
public class ScaleUtils {

    public static float scaleWidth(Context context, float dimen) {
        return UiUtils.scaleWidth(context, dimen);
    }

    public static float scaleHeight(Context context, float dimen) {
        return UiUtils.scaleHeight(context, dimen);
    }
}
