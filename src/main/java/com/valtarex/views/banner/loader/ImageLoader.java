/*
 * Base image loader that supplies a plain ImageView to draw into and leaves displayImage to
 * subclasses.
 */
package com.valtarex.views.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
