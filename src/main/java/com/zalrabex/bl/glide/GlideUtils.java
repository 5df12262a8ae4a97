/*
 * Helpers that load an image URL into an ImageView with Glide. Each first returns without work
 * when the context is an Activity that is destroyed, or finishing on older platforms. Each builds
 * a fresh RequestOptions with the resource disk cache, an error drawable and no animation, then
 * adds its own transformation, placeholder or size before calling into(). All but loadSized also
 * skip the memory cache.
 */
package com.zalrabex.bl.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zalrabex.bl.utils.CommonUtils;

import java.io.File;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtils {
	public static void load2(Context context, ImageView iv, String url, int defId) {
		// Glide refuses to start a load for a destroyed Activity, so the check has to come before
		// Glide.with.
		if (isContextDestroyed(context)) return;
		// With the memory cache skipped, each display decodes again from the disk cache. That
		// cache holds the transformed result rather than the source bytes.
		RequestOptions requestOptions = new RequestOptions()
				.skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
				.error(defId)
				.dontAnimate();
		Glide.with(context)
				.load(url)
				.apply(requestOptions)
				.into(iv);
	}

	/**
	 * Shows placeholderId while loading and errorId on failure; the image is decoded at width x
	 * height pixels.
	 */
	public static void loadSized(Context context, ImageView iv, String url, int errorId, int placeholderId, int width, int height) {
		// Unlike the other helpers this one keeps the memory cache, so a repeated load of the same
		// url and size can be served from memory.
		if (isContextDestroyed(context)) return;
		RequestOptions requestOptions = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
				.placeholder(placeholderId)
				.error(errorId)
				.override(width, height)
				.dontAnimate();
		Glide.with(context)
				.load(url)
				.apply(requestOptions)
				.into(iv);
	}

	public static void loadCenterCrop(Context context, ImageView iv, String url, int defId) {
		if (isContextDestroyed(context)) return;
		RequestOptions requestOptions = new RequestOptions()
				.skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
				.error(defId)
				.dontAnimate()
				.transform(new CenterCrop());
		Glide.with(context)
				.load(url)
				.apply(requestOptions)
				.into(iv);

	}

	public static void loadCircle(Context context, ImageView iv, String url, int defId) {
		if (isContextDestroyed(context)) return;
		RequestOptions requestOptions = new RequestOptions()
				.skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
				.error(defId)
				.dontAnimate()
				.transform(new CircleCrop());
		Glide.with(context)
				.load(url)
				.apply(requestOptions)
				.into(iv);
	}

	/**
	 * Besides showing the placeholder Drawable, the result is circle-cropped, the same as in
	 * loadCircle.
	 */
	public static void loadWithPlaceholder(Context context, ImageView iv, String url, int defId, Drawable placeholder) {
		if (isContextDestroyed(context)) return;
		RequestOptions requestOptions = new RequestOptions()
				.skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
				.placeholder(placeholder)
				.error(defId)
				.dontAnimate()
				.transform(new CircleCrop());
		Glide.with(context)
				.load(url)
				.apply(requestOptions)
				.into(iv);
	}

	/**
	 * corner is the radius in pixels and the margin is fixed at 0; cornerType picks which corners
	 * are rounded.
	 */
	public static void loadRounded(Context context, ImageView iv, String url, int corner, RoundedCornersTransformation.CornerType cornerType, int defId) {
		if (isContextDestroyed(context)) return;
		RequestOptions requestOptions = new RequestOptions()
				.skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
				.error(defId)
				.dontAnimate()
				.transform(new RoundedCornersTransformation(corner, 0, cornerType));
		Glide.with(context)
				.load(url)
				.apply(requestOptions)
				.into(iv);
	}

	// Paths starting with "/" are loaded as local files, anything else as a URL.
	public static void loadCropRounded(Context context, ImageView iv, int cWidth, int cHeight, CropTransformation.CropType cType, String url, int corner, RoundedCornersTransformation.CornerType cornerType, int defId) {
		if (isContextDestroyed(context)) return;
		RequestManager requestManager = Glide.with(context);
		RequestBuilder<Drawable> requestBuilder;
		if (CommonUtils.isPrefixMatch("/", url)) {
			requestBuilder = requestManager.load(new File(url));
		} else {
			requestBuilder = requestManager.load(url);
		}
		// transforms runs in the order given, so the corners are rounded on the already cropped
		// cWidth x cHeight image.
		RequestOptions requestOptions = new RequestOptions()
				.skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
				.error(defId)
				.dontAnimate()
				.transforms(new CropTransformation(cWidth, cHeight, cType), new RoundedCornersTransformation(corner, 0, cornerType));
		requestBuilder.apply(requestOptions).into(iv);
	}

	/**
	 * Any non-Activity context, such as the application context, counts as alive. isDestroyed
	 * exists only from API 17, so older platforms fall back to isFinishing.
	 */
	private static boolean isContextDestroyed(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			//4.2
			if (context instanceof Activity) {
				return ((Activity) context).isDestroyed();
			}
		} else {
			if (context instanceof Activity) {
				return ((Activity) context).isFinishing();
			}
		}
		return false;
	}
}
