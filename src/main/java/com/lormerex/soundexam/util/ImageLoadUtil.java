/*
 * Turns an image address into a thumbnail URL by appending a resize query sized to the target
 * width, then loads that URL into an ImageView with Glide. Addresses from two sources get no
 * suffix. Addresses that are not http(s) are first prefixed with a fixed CDN base. A static flag
 * chooses which of two query formats is appended.
 */
package com.lormerex.soundexam.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoadUtil {

    /**
     * True, the default, selects the imageMogr2 thumbnail suffix; false selects the x-oss-process
     * resize suffix.
     */
    static boolean useMogrThumbnail = true;

    public static String buildThumbnailUrl(String tempUrl, int size) {
        // Null or empty input is returned unchanged, so callers can get null back.
        if (TextUtils.isEmpty(tempUrl)) {
            return tempUrl;
        }
        String imageMogrStr;
        // These sources are returned exactly as given, with no resize suffix.
        if (tempUrl.startsWith("http://wx.qlogo.cn")
                || tempUrl.contains("sinaimg")) {
            imageMogrStr = "";
        } else if (tempUrl.startsWith("http://") || tempUrl.startsWith("https://")) {
            if (!useMogrThumbnail) {
                // 阿里云
                if (size > 0 && size <= 1500) {
                    imageMogrStr = "?x-oss-process=image/resize,w_" + size + "/format,png";
                } else if (size > 0) {
                    imageMogrStr = "?x-oss-process=image/resize,w_" + size + "/format,png";
                } else {
                    imageMogrStr = "?x-oss-process=image/resize,w_200/format,png";
                }
            } else {
                // A size of zero or less falls back to a 200-pixel width. For example, size 150
                // gives "?imageMogr2/thumbnail/150x" and size 0 gives
                // "?imageMogr2/thumbnail/200x".
                if (size > 0 && size <= 1500) {
                    imageMogrStr = "?imageMogr2/thumbnail/" + size + "x";
                } else if (size > 0) {
                    imageMogrStr = "?imageMogr2/thumbnail/" + size + "x";
                } else {
                    imageMogrStr = "?imageMogr2/thumbnail/200x";
                }
            }

        } else{
            Logger.error("有异常地址的图片"+size+"地址"+tempUrl);
            tempUrl = "http://cdn.example/" + tempUrl;
            if (!useMogrThumbnail) {
                // 阿里云
                if (size > 0 && size <= 1500) {
                    imageMogrStr = "?x-oss-process=image/resize,w_" + size + "/format,png";
                } else if (size > 0) {
                    imageMogrStr = "?x-oss-process=image/resize,w_" + size + "/format,png";
                } else {
                    imageMogrStr = "?x-oss-process=image/resize,w_200/format,png";
                }
            } else {
                if (size > 0 && size <= 1500) {
                    imageMogrStr = "?imageMogr2/thumbnail/" + size + "x";
                } else if (size > 0) {
                    imageMogrStr = "?imageMogr2/thumbnail/" + size + "x";
                } else {
                    imageMogrStr = "?imageMogr2/thumbnail/200x";
                }
            }
        }
        return tempUrl + imageMogrStr;
    }

    /**
     * @param url 原始的图片地址
     * @param sizePx 这是一个预估的，比如现在是150,表示要生成距离为150px的缩略图
     */
    public static void loadSquareImage(Context ctx, ImageView iv, String url, int sizePx) {
        String imgUrl = ImageLoadUtil.buildThumbnailUrl(url, sizePx);
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        // Both an empty result and a non-http(s) result stop here, so Glide only ever receives
        // network URLs.
        if (!imgUrl.startsWith("http://")&&!imgUrl.startsWith("https://")) {
            return;
        }
        Logger.error("url", "loadSquareImg最终的图片地址" + imgUrl);
        // Caches the transformed resource on disk instead of the source, scales the image to fit
        // inside the view, and turns off the transition animation.
        Glide.with(ctx).load(imgUrl).fitCenter().diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().into(iv);
    }


}
