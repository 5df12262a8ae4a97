/*
 * Builds resized image URLs and forwards image loads to GlideUtils. sizedUrl and thumbnailUrl
 * rewrite a remote URL by dropping its query and appending a thumbnail query. Most load methods
 * pass their URL through sizedUrl first, and set a fallback resource directly when the URL is null
 * or empty. One shared instance is reached through a synchronized lazy property and two aliases.
 */
package com.valtarex.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.valtarex.R
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.base.AppContext
import com.zalrabex.bl.glide.GlideUtils
import com.zalrabex.billing.utils.ScreenUtils
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlin.LazyThreadSafetyMode

class ImageLoader2 {
    companion object {
        /**
         * The SYNCHRONIZED lazy builds a single instance even when first reached from several
         * threads at once.
         */
        val instance: ImageLoader2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ImageLoader2() }

        // The name most callers use for instance
        @JvmStatic fun getInstanceLazy(): ImageLoader2 = instance
        /**
         * A Kotlin property exposed under this JVM getter name, returning the same instance as
         * getInstanceLazy.
         */
        @get:JvmName("instanceLazyAlias") val instanceLazy: ImageLoader2 get() = instance
    }

    /**
     * Starts empty; sizedUrl only prefixes relative URLs with it while it holds text.
     */
    private var baseUrl: String = ""

    /**
     * Empty input comes back unchanged, and paths starting with "/" are returned as they are.
     * Otherwise any query is cut at the first "?" and the 30p thumbnail query is appended. With
     * baseUrl empty, "img/a.jpg?v=2" becomes "img/a.jpg?imageMogr2/thumbnail/!30p".
     */
    fun thumbnailUrl(url: String): String {
        var u = url
        if (!TextUtils.isEmpty(u)) {
            if (u.startsWith("/")) return u
            if (!u.startsWith("http://") && !u.startsWith("https://")) {
                if (!TextUtils.isEmpty(baseUrl)) u = "" + u
            }
            if (u.contains("?")) {
                val index = u.indexOf("?")
                u = u.substring(0, index)
            }
            u += "?imageMogr2/thumbnail/!30p"
        }
        return u
    }

    fun sizedUrl(url: String, size: Int): String {
        var u = url
        if (!TextUtils.isEmpty(u)) {
            if (u.startsWith("/")) return u
            // URLs on the two listed hosts are returned untouched, with no query change.
            if (u.startsWith("http://wx.qlogo.cn") || u.contains("sinaimg")) return u
            if (!u.startsWith("http://") && !u.startsWith("https://") && !TextUtils.isEmpty(baseUrl)) {
                u = baseUrl + u
            }
            // Width starts at a third of the screen width. With a positive size, width is kept
            // only when it is at least 1 and below size; otherwise size is used. With no size, it
            // falls back to 200 only when it is not positive. On a 1080 px screen, size 80 gives
            // width 80 and size 0 gives 360.
            var width = ScreenUtils.getScreenWidth(AppContext.getContext()) / 3
            if (size > 0) {
                if (1 <= width && width < size) {
                    // keep width
                } else {
                    width = size
                }
            } else {
                if (width <= 0) width = 200
            }
            if (u.contains("?")) {
                val index = u.indexOf("?")
                u = u.substring(0, index)
            }
            // Any size above 100 uses the 50p query and ignores width, so width only reaches the
            // URL for sizes up to 100; size 80 yields thumbnail/80.
            u += if (size > 100) "?imageMogr2/thumbnail/!50p" else "?imageMogr2/thumbnail/$width"
        }
        return u
    }

    fun loadImage(
        ctx: Context,
        view: ImageView,
        resUrl: String,
        @DrawableRes err: Int,
        @DrawableRes ph: Int,
        w: Int,
        h: Int
    ) {
        GlideUtils.loadSized(ctx, view, resUrl, err, ph, w, h)
    }

    /** 头像：地址为空时显示默认头像 */
    fun loadImage(ctx: Context, view: ImageView, url: String?) = loadOrPlaceholder(ctx, view, url)

    fun loadPhoto(ctx: Context, view: ImageView, resUrl: String, lastModify: Int) {
        // The size passed to sizedUrl is whatever ParamsUtil returns for 200f; lastModify goes to
        // GlideUtils.load2 as its last argument.
        GlideUtils.load2(ctx, view, sizedUrl(resUrl, ParamsUtil.getLazyInstance().getWidthPx(200f)), lastModify)
    }

    fun loadWithSize(ctx: Context, view: ImageView, resUrl: String, size: Int, placeholder: Int) {
        GlideUtils.load2(ctx, view, sizedUrl(resUrl, size), placeholder)
    }

    fun loadWithDrawablePlaceholder(
        ctx: Context,
        view: ImageView,
        resUrl: String,
        size: Int,
        ph: Drawable
    ) {
        GlideUtils.loadWithPlaceholder(ctx, view, sizedUrl(resUrl, ParamsUtil.getLazyInstance().getWidthPx(200f)), size, ph)
    }

    /**
     * A null or empty URL sets the zhanwei_yuan_duo resource directly without calling Glide.
     * Otherwise the view's current drawable is passed along with that resource.
     */
    fun loadOrPlaceholder(ctx: Context, view: ImageView, url: String?) {
        if (url.isNullOrEmpty()) {
            view.setImageResource(R.drawable.zhanwei_yuan_duo)
        } else {
            GlideUtils.loadWithPlaceholder(
                ctx,
                view,
                sizedUrl(url, ParamsUtil.getLazyInstance().getWidthPx(200f)),
                R.drawable.zhanwei_yuan_duo,
                view.drawable
            )
        }
    }

    fun loadRounded(
        ctx: Context,
        view: ImageView,
        resUrl: String,
        radiusPx: Int,
        corner: RoundedCornersTransformation.CornerType,
        lastModify: Int = 0
    ) {
        GlideUtils.loadRounded(ctx, view, resUrl, radiusPx, corner, lastModify)
    }

    fun loadCenterCropRounded(
        ctx: Context,
        view: ImageView,
        resUrl: String,
        radiusPx: Int,
        corner: RoundedCornersTransformation.CornerType,
        @DrawableRes errResId: Int
    ) {
        GlideUtils.loadRounded(ctx, view, resUrl, radiusPx, corner, errResId)
    }

    fun loadCropped(
        ctx: Context,
        view: ImageView,
        wPx: Int,
        hPx: Int,
        cropType: CropTransformation.CropType,
        resUrl: String,
        radiusPx: Int,
        corner: RoundedCornersTransformation.CornerType,
        @DrawableRes errResId: Int
    ) {
        // The URL is sized to the crop width before the crop and rounding are requested.
        GlideUtils.loadCropRounded(ctx, view, wPx, hPx, cropType, sizedUrl(resUrl, wPx), radiusPx, corner, errResId)
    }

    fun loadRoundedPlaceholder(
        ctx: Context,
        view: ImageView,
        resUrl: String,
        radiusPx: Int,
        corner: RoundedCornersTransformation.CornerType,
        @DrawableRes errResId: Int
    ) {
        GlideUtils.loadRounded(ctx, view, resUrl, radiusPx, corner, errResId)
    }

    fun loadWithResPlaceholder(
        ctx: Context,
        view: ImageView,
        url: String?,
        size: Int,
        @DrawableRes errResId: Int
    ) {
        // A null or empty URL shows errResId at once and never reaches Glide; loadMaybeResized and
        // loadWithPlaceholder follow the same rule.
        if (url.isNullOrEmpty()) {
            view.setImageResource(errResId)
        } else {
            GlideUtils.load2(ctx, view, sizedUrl(url, size), errResId)
        }
    }

    fun loadMaybeResized(
        ctx: Context,
        view: ImageView,
        url: String?,
        size: Int,
        @DrawableRes errResId: Int,
        resize: Boolean
    ) {
        if (url.isNullOrEmpty()) {
            view.setImageResource(errResId)
        } else {
            // With resize false the URL is passed as given, which keeps its query and skips the
            // baseUrl prefixing.
            val final = if (resize) sizedUrl(url, size) else url
            GlideUtils.load2(ctx, view, final, errResId)
        }
    }

    fun loadWithPlaceholder(
        ctx: Context,
        view: ImageView,
        url: String?,
        size: Int,
        @DrawableRes ph: Int
    ) {
        if (url.isNullOrEmpty()) {
            view.setImageResource(ph)
        } else {
            GlideUtils.load2(ctx, view, sizedUrl(url, size), ph)
        }
    }
}
