/*
 * A single shared cache of three chat-bubble NinePatchDrawables. They are built once, when the
 * instance is created, from raw resources read through the application context in BaseConfig. The
 * getters never return the cached drawables themselves. Each call hands out a new copy made from
 * the cached drawable's constant state.
 */
package com.valtarex.views.ninepatch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

import com.valtarex.R;
import com.zalrabex.bl.base.BaseConfig;

public class NinePatchCache {

    /**
     * Created by the first getInstance call, and later calls return that same object.
     */
    private static NinePatchCache instance;

    private NinePatchCache() {
        loadDrawables();
    }

    public static NinePatchCache getInstance() {
        if (instance == null) {
            instance = new NinePatchCache();
        }
        return instance;
    }

    /**
     * The stream is closed in finally whether or not decoding succeeds. A failing close is only
     * printed, so the decoded bitmap is still returned.
     */
    private static Bitmap decodeRaw(int resId) {
        InputStream in = BaseConfig.getAppContext().getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each field is filled only while it is null, and only if the decoded bitmap carries a
     * nine-patch chunk; otherwise the field stays null. If decoding yields null, the chunk call
     * throws, the catch prints the exception and the field also stays null.
     */
    private void loadDrawables() {

        if (leftBubble == null) {
            Bitmap bitmap = decodeRaw(R.raw.dd_mc_l_bai);
            try {
                if (NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())) {
                    // The empty Rect gives zero padding, and null is passed as the source name.
                    leftBubble = new NinePatchDrawable(BaseConfig.getAppContext().getResources(), bitmap, bitmap.getNinePatchChunk(), new Rect(), null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (rightBubble == null) {
            Bitmap bitmap = decodeRaw(R.raw.dd_mc_r_bai);
            try {
                if (NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())) {
                    rightBubble = new NinePatchDrawable(BaseConfig.getAppContext().getResources(), bitmap, bitmap.getNinePatchChunk(), new Rect(), null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (rightBlueBubble == null) {
            Bitmap bitmap = decodeRaw(R.raw.dd_mc_r_lan);
            try {
                if (NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())) {
                    rightBlueBubble = new NinePatchDrawable(BaseConfig.getAppContext().getResources(), bitmap, bitmap.getNinePatchChunk(), new Rect(), null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These fields are assigned only in loadDrawables and serve as templates.
     */
    NinePatchDrawable leftBubble;
    NinePatchDrawable rightBubble;
    NinePatchDrawable rightBlueBubble;

    /**
     * Each call builds a new drawable from the template's constant state. Callers can change
     * bounds or alpha on their copy without affecting the others.
     */
    public NinePatchDrawable getLeftBubble() {
        Drawable.ConstantState constantState = leftBubble.getConstantState();
        return (NinePatchDrawable) constantState.newDrawable();
    }

    public NinePatchDrawable getRightBubble() {
        Drawable.ConstantState constantState = rightBubble.getConstantState();
        return (NinePatchDrawable) constantState.newDrawable();
    }

    public NinePatchDrawable getRightBlueBubble() {
        Drawable.ConstantState constantState = rightBlueBubble.getConstantState();
        return (NinePatchDrawable) constantState.newDrawable();
    }
}
