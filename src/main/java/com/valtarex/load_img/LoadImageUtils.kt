/*
 * Turns image references into request URLs and hands them to GlideUtils, which loads them into an
 * ImageView with a chosen shape or crop. Most loaders first pass the reference through
 * buildImageUrl. That method prefixes relative paths with baseUrl and appends a resize-and-format
 * query built from a width. loadRoundedImage is the one loader that passes its URL on untouched.
 * The loaders taking a nullable string show the fallback drawable themselves on null or empty
 * input and skip the load call.
 */
package com.valtarex.load_img

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import com.valtarex.R
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.glide.GlideUtils
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class LoadImageUtils {

    /**
     * Joined in front of any reference lacking an http or https scheme; buildImageUrl skips the
     * join when this is empty.
     */
    private var baseUrl: String? = "http://cdn.media.example/"
    private var formatSuffix: String? = "/format,png"
    /**
     * The target width is appended right after this text, followed by formatSuffix.
     */
    private var resizeSuffix: String? = "?x-oss-process=image/resize,w_"

    /**
     * 真实图片
     */
    fun loadImage(context: Context, imageView: ImageView, s: String?, size: Int, defaultImageRes: Int) {
        if (s.isNullOrEmpty()) {
            imageView.setImageResource(defaultImageRes)
        } else {
            // s is known non-empty in this branch, so the !! cannot throw.
            var loadUrl: String = buildImageUrl(s!!, size)
            GlideUtils.load2(context, imageView, loadUrl, defaultImageRes)
        }
    }

    /**
     * 加载图片居中裁切
     */
    fun loadImageCrop(context: Context, imageView: ImageView, s: String?, size: Int, defaultImageRes: Int) {
        if (s.isNullOrEmpty()) {
            imageView.setImageResource(defaultImageRes)
        } else {
            var loadUrl: String = buildImageUrl(s!!, size)
            GlideUtils.loadCenterCrop(context, imageView, loadUrl, defaultImageRes)
        }
    }

    /**
     * 在线缩略图
     */
    fun loadThumbnail(context: Context, imageView: ImageView, resUrl: String, defaultImageRes: Int) {
        // The width comes from ParamsUtil scaling 200, not from the caller.
        var loadUrl: String = buildImageUrl(resUrl, ParamsUtil.instance.scaleWidthInt(200f))
        GlideUtils.loadCircle(context, imageView, loadUrl, defaultImageRes)
    }

    fun loadImageWithDrawable(
        context: Context, imageView: ImageView, resUrl: String, defaultImageRes: Int,
        defaultBitmap: Drawable
    ) {
        var loadUrl: String = buildImageUrl(resUrl, ParamsUtil.instance.scaleWidthInt(200f))
        GlideUtils.loadWithPlaceholder(context, imageView, loadUrl, defaultImageRes, defaultBitmap)
    }

    fun loadPlaceholderImage(context: Context, imageView: ImageView, imageUrl: String?) {
        if (imageUrl.isNullOrEmpty()) {
            imageView.setImageResource(R.drawable.zhanwei_yuan_duo)
        } else {
            var loadUrl: String = buildImageUrl(imageUrl!!, ParamsUtil.instance.scaleWidthInt(200f))
            // The view's current drawable goes in as the placeholder argument, alongside the fixed
            // fallback resource.
            GlideUtils.loadWithPlaceholder(context, imageView, loadUrl, R.drawable.zhanwei_yuan_duo, imageView.drawable)
        }
    }

    fun loadImageSized(context: Context, imageView: ImageView, resUrl: String, size: Int, defaultImageRes: Int) {
        var loadUrl: String = buildImageUrl(resUrl, size)
        GlideUtils.loadCircle(context, imageView, loadUrl, defaultImageRes)
    }

    fun loadRoundedImage(
        context: Context,
        imageView: ImageView,
        resUrl: String,
        defaultImageRes: Int,
        mType: RoundedCornersTransformation.CornerType,
        radius: Int = 0
    ) {
        // Unlike the other loaders, resUrl is passed as given, with no base URL or resize suffix
        // added.
        GlideUtils.loadRounded(context, imageView, resUrl, radius, mType, defaultImageRes)
    }

    fun loadCroppedImage(
        context: Context,
        imageView: ImageView,
        maskWidth: Int,
        maskHeight: Int,
        cropType: CropTransformation.CropType,
        resUrl: String,
        defaultImageRes: Int,
        mType: RoundedCornersTransformation.CornerType,
        radius: Int
    ) {
        // The mask width doubles as the requested image width in the URL.
        var loadUrl: String = buildImageUrl(resUrl, maskWidth)
        GlideUtils.loadCropRounded(
            context,
            imageView,
            maskWidth,
            maskHeight,
            cropType,
            loadUrl,
            defaultImageRes,
            mType,
            radius
        )
    }


    /**
     * Empty input is returned as is. For "a/b.jpg" with width 0 and gCurShortSide() returning
     * 1080, the width becomes 360, and the result is baseUrl + "a/b.jpg" + resizeSuffix + "360" +
     * formatSuffix.
     */
    fun buildImageUrl(url: String, width: Int): String {
        var resultUrl = url
        var imageUrl = resultUrl
        if (!TextUtils.isEmpty(imageUrl)) {
            if (imageUrl.startsWith("/")) {
                // References starting with a slash skip both the prefix and the suffix; avatar
                // addresses matched by the next check are also returned unchanged.
                return imageUrl
            }

            //微信和新浪的头像地址不做处理
            if (imageUrl.startsWith("http://wx.qlogo.cn") || imageUrl.contains("sinaimg")) {

            } else {
                //添加基本路径
                if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://") && !TextUtils.isEmpty(baseUrl)) {
                    imageUrl = baseUrl + imageUrl
                }

                //添加后缀
                var optimizedSuffix = ""
                var targetWidth = width
                if (targetWidth <= 0) {
                    // Integer division means a short side below 3 gives 0, so the fixed 200 is
                    // used instead.
                    var sc: Int = ParamsUtil.instance.gCurShortSide() / 3
                    if (sc > 0) {
                        targetWidth = sc
                    } else {
                        targetWidth = 200
                    }
                }
                if (!TextUtils.isEmpty(resizeSuffix)) {
                    if (TextUtils.isEmpty(formatSuffix)) {
                        optimizedSuffix = resizeSuffix!!
                    } else {
                        optimizedSuffix = resizeSuffix + targetWidth + formatSuffix
                    }
                }

                imageUrl += optimizedSuffix
            }
            resultUrl = imageUrl
        }
        return resultUrl
    }

    companion object {//单例
        /**
         * Created on first access under a lock, so concurrent first calls still share one
         * instance.
         */
        val instance: LoadImageUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LoadImageUtils() }
        /**
         * JvmName gives this function a distinct JVM name, since the instance property's Java
         * getter is already named getInstance.
         */
        @JvmName("getInstanceAlias") fun getInstance(): LoadImageUtils = instance
    }
}
