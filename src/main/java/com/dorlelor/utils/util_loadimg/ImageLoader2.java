/*
 * Offers overloads and aliases under the names the pages call. Most of them hand their arguments
 * straight to an ImageLoadUtils loader: plain, circle, local file, local GIF, blurred URL or
 * resource, rounded corners, or crop with rounding. Only the centerCrop overload builds its own
 * Glide request, taking the URL from ImageLoadUtils.buildImageUrl. Aliases that share a target
 * behave identically, so a change in ImageLoadUtils reaches all of them.
 */
package com.dorlelor.utils.util_loadimg;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片加载: the call forms the pages use, each handed to the matching ImageLoadUtils loader.
 * picSize is the thumbnail size asked of the image server (<= 0: half the screen width).
 */
public class ImageLoader2 {

    /**
     * Same as loadImage and loadScaledImage: all three call ImageLoadUtils.loadImage with the same
     * arguments.
     */
    public static void load(Context context, ImageView imageView, String url, int picSize, int errorResId) {
        ImageLoadUtils.loadImage(context, imageView, url, picSize, errorResId);
    }

    public static void loadImage(Context context, ImageView imageView, String url, int picSize, int errorResId) {
        ImageLoadUtils.loadImage(context, imageView, url, picSize, errorResId);
    }

    /**
     * centerCrop true fills the view, cropping the image's overflow.
     */
    public static void loadImage(Context context, ImageView imageView, String url, int picSize, int errorResId, boolean centerCrop) {
        // With centerCrop false, this call does exactly what the five-argument loadImage does.
        if (!centerCrop) {
            ImageLoadUtils.loadImage(context, imageView, url, picSize, errorResId);
            return;
        }
        // The URL still goes through buildImageUrl with picSize, so the server thumbnail size
        // applies here too. Only the error drawable and centerCrop are set, with no placeholder or
        // other transformation.
        Glide.with(context).load(ImageLoadUtils.buildImageUrl(context, url, picSize))
                .apply(new RequestOptions().error(errorResId).centerCrop())
                .into(imageView);
    }

    public static void loadScaledImage(Context context, ImageView imageView, String url, int picSize, int errorResId) {
        ImageLoadUtils.loadImage(context, imageView, url, picSize, errorResId);
    }

    public static void loadCircleImage(Context context, ImageView imageView, String url, int picSize, int errorResId) {
        ImageLoadUtils.loadCircleImage(context, imageView, url, picSize, errorResId);
    }

    /**
     * loadFile and loadImageFile make the same call and hand the file on as given.
     */
    public static void loadFile(Context context, ImageView imageView, File file, int errorResId) {
        ImageLoadUtils.loadLocalFile(context, imageView, file, errorResId);
    }

    public static void loadImageFile(Context context, ImageView imageView, File file, int errorResId) {
        ImageLoadUtils.loadLocalFile(context, imageView, file, errorResId);
    }

    /**
     * Here the path comes before the view, unlike the URL loaders.
     */
    public static void loadGif(Context context, String path, ImageView imageView) {
        ImageLoadUtils.loadGifLocal(context, path, imageView);
    }

    /**
     * radius is passed on as the blur radius, and loadUrl makes the same call.
     */
    public static void loadBlurImage(Context context, ImageView imageView, String url, int picSize, int errorResId, int radius) {
        ImageLoadUtils.loadBlurredImage(context, imageView, url, picSize, errorResId, radius);
    }

    /**
     * Blurred, as a background.
     */
    public static void loadUrl(Context context, ImageView imageView, String url, int picSize, int errorResId, int radius) {
        ImageLoadUtils.loadBlurredImage(context, imageView, url, picSize, errorResId, radius);
    }

    /**
     * A drawable, blurred, as a background.
     */
    public static void loadResource(Context context, ImageView imageView, int picSize, int resId, int radius) {
        // A fixed 0 is sent in the slot after resId, whatever picSize the caller gives.
        ImageLoadUtils.loadBlurredResource(context, imageView, resId, 0, radius);
    }

    public static void loadRoundedImage(Context context, ImageView imageView, String url, int radius,
                                        RoundedCornersTransformation.CornerType type, int picSize, int errorResId) {
        // loadRoundedImage, loadRoundImage and loadRounded make the same call, and type chooses
        // which corners get the radius.
        ImageLoadUtils.loadRoundedImage(context, imageView, url, radius, type, picSize, errorResId);
    }

    public static void loadRoundImage(Context context, ImageView imageView, String url, int radius,
                                      RoundedCornersTransformation.CornerType type, int picSize, int errorResId) {
        ImageLoadUtils.loadRoundedImage(context, imageView, url, radius, type, picSize, errorResId);
    }

    public static void loadRounded(Context context, ImageView imageView, String url, int radius,
                                   RoundedCornersTransformation.CornerType type, int picSize, int errorResId) {
        ImageLoadUtils.loadRoundedImage(context, imageView, url, radius, type, picSize, errorResId);
    }

    /**
     * width and height give the crop box and cropType where it sits in the image, and radius with
     * type rounds its corners. loadCropRoundImage and loadRoundCropImage make the same call.
     */
    public static void load(Context context, ImageView imageView, int width, int height, CropTransformation.CropType cropType,
                            String url, int radius, RoundedCornersTransformation.CornerType type, int picSize, int errorResId) {
        ImageLoadUtils.loadCropped(context, imageView, width, height, cropType, url, radius, type, picSize, errorResId);
    }

    public static void loadCropRoundImage(Context context, ImageView imageView, int width, int height, CropTransformation.CropType cropType,
                                          String url, int radius, RoundedCornersTransformation.CornerType type, int picSize, int errorResId) {
        ImageLoadUtils.loadCropped(context, imageView, width, height, cropType, url, radius, type, picSize, errorResId);
    }

    public static void loadRoundCropImage(Context context, ImageView imageView, int width, int height, CropTransformation.CropType cropType,
                                          String url, int radius, RoundedCornersTransformation.CornerType type, int picSize, int errorResId) {
        ImageLoadUtils.loadCropped(context, imageView, width, height, cropType, url, radius, type, picSize, errorResId);
    }

    /**
     * Cropped to width x height, square corners.
     */
    public static void loadCropImage(Context context, int width, int height, CropTransformation.CropType cropType,
                                     ImageView imageView, String url, int picSize, int errorResId) {
        // Radius 0 with CornerType.ALL is what gives the square corners. Here the ImageView is the
        // fifth argument, after the crop settings.
        ImageLoadUtils.loadCropped(context, imageView, width, height, cropType, url, 0,
                RoundedCornersTransformation.CornerType.ALL, picSize, errorResId);
    }
}
