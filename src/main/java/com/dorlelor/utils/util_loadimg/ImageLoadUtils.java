/*
 * Static helpers that load images into ImageViews with Glide. Remote paths first pass through
 * buildImageUrl, which prepends the configured base URL to relative paths and appends a size
 * parameter built from the configured prefix and suffix. For that reason, setConfig should run
 * before any remote load. Each loader returns early when the Context is a destroyed Activity.
 * Otherwise it applies disk caching of the transformed resource, an error drawable, no animation
 * and usually a transformation. The two "fitted" loaders use their own target, which resizes the
 * ImageView's layout params to a box of at most 160dp before setting the bitmap.
 */
package com.dorlelor.utils.util_loadimg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlelor.R;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoadUtils {
    /**
     * These stay null until setConfig is called. While null, relative paths are not prefixed and
     * no size parameter is appended.
     */
    private static String imageBaseUrl;
    private static String imageParamPrefix;
    private static String imageParamSuffix;

    /**
     * Any argument may be empty. An empty baseUrl disables prefixing, and an empty prefix disables
     * the size parameter.
     */
    public static void setConfig(String baseUrl, String prefix, String suffix) {
        imageBaseUrl = baseUrl;
        imageParamPrefix = prefix;
        imageParamSuffix = suffix;
    }

    public static void loadLocalFile(Context context, ImageView imageView, File file, int errorResId) {
        // Glide.with throws for a destroyed Activity, so each loader checks this first and
        // silently does nothing in that case.
        if (isActivityDestroyed(context)) {
            return;
        }
        // The File is loaded directly without URL building. skipMemoryCache bypasses the memory
        // cache, and the RESOURCE strategy stores the decoded, transformed result on disk.
        Glide.with(context).load(file).apply(new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(errorResId)
                .dontAnimate())
                .into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String imageUrl, int picSize, int errorResId) {
        if (isActivityDestroyed(context)) {
            return;
        }
        // A picSize of zero or less lets buildImageUrl choose half the screen width.
        imageUrl = buildImageUrl(context, imageUrl, picSize);
        Glide.with(context).load(imageUrl).apply(new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(errorResId)
                .dontAnimate())
                .into(imageView);
    }


    /**
     * 加载视频图片
     *
     * @param controlTime 视频截图的时间点
     */
    public static void loadVideoSnapshot(Context context, ImageView imageView, String url, int controlTime, int errorResId) {
        LogUtil.d("tag","视频图片加载1："+url);

        if (isActivityDestroyed(context)) {
            return;
        }

        // url must not be null, because startsWith is called on it. Relative paths get the base
        // URL as in buildImageUrl, but no size parameter is added here.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (!TextUtils.isEmpty(imageBaseUrl)) {
                url = imageBaseUrl + url;
            }
        }
        url = url + "?x-oss-process=video/snapshot,t_" + controlTime + ",f_jpg";
        LogUtil.d("tag","视频图片加载2："+url);
        Glide.with(context).load(url).apply(new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(errorResId)
                .dontAnimate())
                .into(imageView);
    }


    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(Context context, ImageView imageView, String imageUrl, int picSize, int errorResId) {
        if (isActivityDestroyed(context)) {
            return;
        }
        imageUrl = buildImageUrl(context, imageUrl, picSize);
        Glide.with(context).load(imageUrl).apply(new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(errorResId)
                .dontAnimate()
                .transform(new CircleCrop()))
                .into(imageView);
    }

    /**
     * 加载本地图片圆角图片
     */
    public static void loadResourceRounded(Context context, ImageView imageView, int drawableId, int radius, RoundedCornersTransformation.CornerType type,
                                           int errorResId) {
        if (isActivityDestroyed(context)) {
            return;
        }
        // Loads a drawable resource id, so no URL building applies. The second
        // RoundedCornersTransformation argument is a margin of 0.
        Glide.with(context).load(drawableId).apply(new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(errorResId)
                .dontAnimate()
                .transform(new RoundedCornersTransformation(radius, 0, type)))
                .into(imageView);
    }

    /**
     * 加载圆角图片
     *
     * @param radius    圆角弧度
     * @param type      哪个角生效
     */
    public static void loadRoundedImage(Context context, ImageView imageView, String imageUrl, int radius, RoundedCornersTransformation.CornerType type,
                                        int picSize, int errorResId) {
        if (isActivityDestroyed(context)) {
            return;
        }
        imageUrl = buildImageUrl(context, imageUrl, picSize);
        Glide.with(context).load(imageUrl).apply(new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(errorResId)
                .dontAnimate()
                .transform(new RoundedCornersTransformation(radius, 0, type)))
                .into(imageView);
    }

    /**
     * 加载合适大小的聊天图片
     */
    public static void loadBitmapFitted(Context context, ImageView imageView, File file, int radius) {
        if (isActivityDestroyed(context)) {
            return;
        }
        // SIZE_ORIGINAL decodes at full size, so the downscaling is done only by
        // ChatPicTransformation, with a fixed error drawable.
        Glide.with(context).asBitmap().load(file).apply(new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.zhanwei_fang)
                .dontAnimate()
                .override(Target.SIZE_ORIGINAL)
                .transform(new ChatPicTransformation(context, radius)))
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Replaces the default handling so the view's layout size is set before
                        // the bitmap is shown.
                        setSizedBitmap(resource, transition);
                    }

                    // The box math matches ChatPicTransformation. Example: on a screen where 160dp
                    // is 480px, a 1000x500 bitmap gives ratio 0.5 and a 480x240 view. A bitmap
                    // under 480 on both sides keeps its own size.
                    public void setSizedBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int resourceWidth = resource.getWidth();
                        int resourceHeight = resource.getHeight();
                        int mPicSize = DensityUtils.dip2px(context, 160.0F);
                        int picWidth = resourceWidth;
                        int picHeight = resourceHeight;
                        if (!(resourceWidth == 0 || resourceHeight == 0) && (resourceWidth >= mPicSize || resourceHeight >= mPicSize)) {
                            if (resourceWidth > resourceHeight) {
                                float ratio = (float) resourceHeight / (float) resourceWidth;
                                picWidth = mPicSize;
                                picHeight = (int) (ratio * mPicSize);
                            } else {
                                float ratio = (float) resourceWidth / (float) resourceHeight;
                                picHeight = mPicSize;
                                picWidth = (int) (ratio * mPicSize);
                            }
                        }
                        // getLayoutParams returns null for a view with no params, which would
                        // throw here. The view must already have layout params.
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = picWidth;
                        layoutParams.height = picHeight;

                        LogUtil.i("testChatPic", "resourceWidth:" + resourceWidth + "  resourceHeight:"
                                + resourceHeight + "  picWidth:" + picWidth + "  picHeight:" + picHeight + "  mPicSize:" + mPicSize);
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * 合适大小的圆角图片
     */
    public static void loadRoundedBitmapFitted(Context context, ImageView imageView, String imageUrl, int radius, int picSize) {
        if (isActivityDestroyed(context)) {
            return;
        }
        // Unlike loadBitmapFitted, the image is fetched by URL with a size parameter, and all four
        // corners are rounded by RoundedCornersTransformation rather than ChatPicTransformation.
        imageUrl = buildImageUrl(context, imageUrl, picSize);
        Glide.with(context).asBitmap().load(imageUrl).apply(new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.zhanwei_fang)
                .dontAnimate()
                .override(Target.SIZE_ORIGINAL)
                .transform(new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL)))
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        setSizedBitmap(resource, transition);
                    }

                    public void setSizedBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int resourceWidth = resource.getWidth();
                        int resourceHeight = resource.getHeight();
                        int mPicSize = DensityUtils.dip2px(context, 160.0F);
                        int picWidth = resourceWidth;
                        int picHeight = resourceHeight;
                        if (!(resourceWidth == 0 || resourceHeight == 0) && (resourceWidth >= mPicSize || resourceHeight >= mPicSize)) {
                            if (resourceWidth > resourceHeight) {
                                float ratio = (float) resourceHeight / (float) resourceWidth;
                                picWidth = mPicSize;
                                picHeight = (int) (ratio * mPicSize);
                            } else {
                                float ratio = (float) resourceWidth / (float) resourceHeight;
                                picHeight = mPicSize;
                                picWidth = (int) (ratio * mPicSize);
                            }
                        }
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = picWidth;
                        layoutParams.height = picHeight;

                        LogUtil.i("testChatPic", "resourceWidth:" + resourceWidth + "  resourceHeight:"
                                + resourceHeight + "  picWidth:" + picWidth + "  picHeight:" + picHeight + "  mPicSize:" + mPicSize);
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * 加载圆角图片
     */
    public static void loadResourceCroppedRounded(Context context, ImageView imageView, int drawableId,
                                          int radius, RoundedCornersTransformation.CornerType type, int errorResId) {
        if (isActivityDestroyed(context)) {
            return;
        }
        // The memory cache is not skipped here. The transforms run in order, so corners are
        // rounded on the already center-cropped bounds.
        Glide.with(context).load(drawableId).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(errorResId)
                .dontAnimate()
                .transforms(new CenterCrop(), new RoundedCornersTransformation(radius, 0, type)))
                .into(imageView);
    }


    /**
     * 加载圆角且居中裁剪模式图片
     */
    public static void loadCroppedRounded(Context context, ImageView imageView, String imageUrl, int radius, RoundedCornersTransformation.CornerType type, int picSize, int errorResId) {
        if (isActivityDestroyed(context)) {
            return;
        }
        imageUrl = buildImageUrl(context, imageUrl, picSize);
        Glide.with(context).load(imageUrl).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(errorResId)
                .dontAnimate()
                .transforms(new CenterCrop(), new RoundedCornersTransformation(radius, 0, type)))
                .into(imageView);
    }

    /**
     * 加载固定大小裁剪后的圆角图片
     */
    public static void loadCropped(Context context, ImageView imageView, int width,
                                   int height, CropTransformation.CropType cropType, String imageUrl, int radius, RoundedCornersTransformation.CornerType type, int picSize, int errorResId) {
        if (isActivityDestroyed(context)) {
            return;
        }
        imageUrl = buildImageUrl(context, imageUrl, picSize);
        // The image is first cropped to exactly width x height using cropType, then its corners
        // are rounded.
        Glide.with(context).load(imageUrl).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(errorResId)
                .dontAnimate()
                .transforms(new CropTransformation(width, height, cropType), new RoundedCornersTransformation(radius, 0, type)))
                .into(imageView);
    }


    /**
     * 加载居中裁剪并经额外变换的圆角图片
     */
    public static void loadCenterCropBlurRounded(Context context, ImageView imageView, String imageUrl, int radius, RoundedCornersTransformation.CornerType type, int picSize, int errorResId) {
        if (isActivityDestroyed(context)) {
            return;
        }
        imageUrl = buildImageUrl(context, imageUrl, picSize);
        Glide.with(context).load(imageUrl).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(errorResId)
                .dontAnimate()
                .transforms(new CenterCrop(), new BlurTransformation(), new RoundedCornersTransformation(radius, 0, type)))
                .into(imageView);
    }

    /**
     * 加载模糊处理的本地图片
     */
    public static void loadBlurredResource(Context context, ImageView imageView, int resourceId, int errorResId, int radius) {
        if (isActivityDestroyed(context)) {
            return;
        }
        // The radius is capped at 25 on API 18 and above. For example, 40 becomes 25 there, while
        // older versions keep 40.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && radius > 25) {
            radius = 25;
        }
        Glide.with(context).load(resourceId).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(errorResId)
                .dontAnimate()
                .transforms(new CenterCrop(), new BlurTransformation(radius)))
                .into(imageView);
    }

    /**
     * 加载模糊处理的图片
     */

    public static void loadBlurredImage(Context context, ImageView imageView, String imageUrl, int picSize, int errorResId,
                                        int radius) {
        if (isActivityDestroyed(context)) {
            return;
        }
        imageUrl = buildImageUrl(context, imageUrl, picSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && radius > 25) {
            radius = 25;
        }
        // The second BlurTransformation argument, 9, is fixed. A cross-fade transition is
        // requested here in addition to the options.
        Glide.with(context).load(imageUrl).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(errorResId)
                .dontAnimate()
                .transforms(new CenterCrop(), new BlurTransformation(radius, 9)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * 本地加载Gif
     */
    public static void loadGifLocal(Context context, String imageUrl, final ImageView imageView) {
        LogUtil.d("SplashAcitivity","loadGlideGifLocal imageUrl:" + imageUrl);
        if (isActivityDestroyed(context)) {
            return;
        }
        // The string is given to Glide unchanged, without buildImageUrl, and is decoded as a GIF
        // and center-cropped.
        Glide.with(context).asGif()
                .load(imageUrl).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .centerCrop())
                .into(imageView);
    }

    /**
     * 构建url，支持oss
     *
     * @param picSize  >0则直接读取该值为缩略图尺寸;<=0则取屏幕宽的一半像素大小为缩略图尺寸
     */
    public static String buildImageUrl(Context context, String imageUrl, int picSize) {
        // Null or empty input is returned as is. URLs matching either of the two host checks below
        // are also returned unchanged, so they get no base URL and no size parameter.
        if (!TextUtils.isEmpty(imageUrl)) {
            if (imageUrl.startsWith("http://wx.qlogo.cn")
                    || imageUrl.contains("sinaimg")) {
            } else {
                if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
                    if (!TextUtils.isEmpty(imageBaseUrl)) {
                        imageUrl = imageBaseUrl + imageUrl;
                    }
                }
                // Example: on a 1080px-wide screen, picSize becomes 540. If the reported width
                // gives zero or less, 200 is used.
                if (picSize <= 0) {
                    picSize = ScreenUtils.getScreenWidth(context) / 2;
                    if (picSize <= 0) {
                        picSize = 200;
                    }
                }
                String picSizeStr = "";
                // With only a prefix, the prefix is appended without any size. With both, the size
                // sits between them. Example: prefix "?s=", suffix "px" and picSize 540 append
                // "?s=540px".
                if (!TextUtils.isEmpty(imageParamPrefix)) {
                    if (TextUtils.isEmpty(imageParamSuffix)) {
                        picSizeStr = imageParamPrefix;
                    } else {
                        picSizeStr = imageParamPrefix + picSize + imageParamSuffix;
                    }
                }
                imageUrl += picSizeStr;
            }
        }
        return imageUrl;
    }

    /**
     * This returns true only for an Activity that reports being destroyed. Below API 17, where
     * isDestroyed is unavailable, and for any non-Activity Context, it returns false.
     */
    private static boolean isActivityDestroyed(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return true;
            }
        } else {
            return false;
        }
        return false;
    }
}
