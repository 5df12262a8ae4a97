/*
 * Builds Glide RequestOptions for cropped, rounded and blurred images on one shared base. Every
 * builder starts from placeholderOptions, which itself starts from baseOptions. All results
 * therefore skip the memory cache, use no disk cache and do not animate.
 */
package com.valtarex.image

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * placeholderOptions ignores the values returned by error and placeholder and relies on those
 * calls changing the same options object, which is why this lint check is suppressed.
 */
@SuppressLint("CheckResult")
object GlideOptions {

    fun circleCrop(@DrawableRes fallbackResId: Int): RequestOptions {
        return placeholderOptions(fallbackResId).transform(CircleCrop())
    }

    fun roundedCorners(
        radiusPx: Int,
        cornerType: RoundedCornersTransformation.CornerType,
        @DrawableRes fallbackResId: Int
    ): RequestOptions {
        return placeholderOptions(fallbackResId).transform(RoundedCornersTransformation(radiusPx, 0, cornerType))
    }

    fun centerCropRoundedCorners(
        radiusPx: Int,
        cornerType: RoundedCornersTransformation.CornerType,
        @DrawableRes fallbackResId: Int
    ): RequestOptions {
        // transforms applies center crop first, then rounds the corners of the cropped result.
        return placeholderOptions(fallbackResId).transforms(
            CenterCrop(),
            RoundedCornersTransformation(radiusPx, 0, cornerType)
        )
    }

    fun blurredCenterCrop(radius: Int, sampling: Int, @DrawableRes fallbackResId: Int): RequestOptions {
        // Blur radius is capped at 25
        val safeRadius = if (radius > 25) 25 else radius
        return placeholderOptions(fallbackResId).transforms(CenterCrop(), BlurTransformation(safeRadius, sampling))
    }

    fun placeholderOptions(@DrawableRes fallbackResId: Int): RequestOptions {
        return baseOptions().apply {
            // A resource id of 0 leaves both the error and placeholder images unset.
            if (fallbackResId != 0) {
                error(fallbackResId)
                placeholder(fallbackResId)
            }
        }
    }

    fun baseOptions(): RequestOptions {
        return RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate()
    }
}
