/*
 * Image view that plays a GIF from a file path through Glide. Glide loads the file asynchronously,
 * so right after setGifImage the view may still show its previous drawable. stop works only on the
 * drawable currently set.
 */
package com.quanebex.baselibray.gifviews;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows a GIF file (the cover screen's ad), played by Glide.
 */
public class GifView extends AppCompatImageView {

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImage(String path) {
        Glide.with(getContext()).asGif().load(new File(path)).into(this);
    }

    public void stop() {
        Drawable drawable = getDrawable();
        // The check skips views that hold no drawable or a non-animated one, so calling stop
        // before a load finishes does nothing.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }
}
