/*
 * A Glide transformation for chat pictures. It scales the source down so its longer side equals
 * targetSize, but only when either side reaches targetSize. It then paints the result with rounded
 * corners into an ARGB_8888 bitmap taken from Glide's pool. equals, hashCode and
 * updateDiskCacheKey all use radius and targetSize, so Glide keeps a separate cached result for
 * each combination. The Context constructor sets targetSize to 160dp converted to pixels.
 */
package com.dorlelor.utils.util_loadimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import androidx.annotation.NonNull;

import com.dorlelor.utils.common.DensityUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class ChatPicTransformation extends BitmapTransformation {
    /**
     * ID is part of both the hash and the disk cache key, so changing it makes earlier disk-cached
     * results unreachable.
     */
    private static final String ID = "com.dorlelor.utils.util_loadimg.ChatPicTransformation.2";

    private int radius;
    private int targetSize;

    public ChatPicTransformation(Context context, int radius) {
        this(radius, DensityUtils.dip2px(context, 160.0F));
    }

    public ChatPicTransformation(int radius, int targetSize) {
        this.radius = radius;
        this.targetSize = targetSize;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int resourceWidth = toTransform.getWidth();
        int resourceHeight = toTransform.getHeight();
        int picWidth = resourceWidth;
        int picHeight = resourceHeight;
        // The output size depends only on the source size and targetSize. Example: an 800x400
        // source with targetSize 480 gives ratio 0.6 and an output of 480x240. A 300x200 source
        // keeps its size, and a zero-sized source also skips scaling.
        if (!(resourceWidth == 0 || resourceHeight == 0) && (resourceWidth >= targetSize || resourceHeight >= targetSize)) {
            if (resourceWidth > resourceHeight) {
                float ratio = (float) targetSize / (float) resourceWidth;
                picWidth = targetSize;
                picHeight = (int) (ratio * resourceHeight);
            } else {
                float ratio = (float) targetSize / (float) resourceHeight;
                picHeight = targetSize;
                picWidth = (int) (ratio * resourceWidth);
            }
        }

        Bitmap result = pool.get(picWidth, picHeight, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The shader draws the source at its own pixel size. When the output is smaller, this
        // matrix shrinks the source to fill the output instead of clamping a cropped corner of it.
        if (picWidth != resourceWidth || picHeight != resourceHeight) {
            Matrix matrix = new Matrix();
            matrix.setScale((float) picWidth / (float) resourceWidth, (float) picHeight / (float) resourceHeight);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        // The same radius is used on both axes, and all four corners are rounded. The pooled
        // bitmap is cleared to transparent first by setHasAlpha and anti-aliasing, so the area
        // outside the rounded rectangle stays transparent.
        canvas.drawRoundRect(new RectF(0, 0, picWidth, picHeight), radius,
                radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ChatPicTransformation) {
            ChatPicTransformation other = (ChatPicTransformation) o;
            return other.radius == radius && other.targetSize == targetSize;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + targetSize * 100;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key combines ID, radius and targetSize, matching the fields that equals compares.
        messageDigest.update((ID + radius + targetSize).getBytes(CHARSET));
    }
}
