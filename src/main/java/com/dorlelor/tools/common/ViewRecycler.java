package com.dorlelor.tools.common;

import android.widget.ImageView;

import com.dorlelor.utils.tools.ImageUtil;

/**
 * Frees a page's large image when the page goes away.
 */
public class ViewRecycler {

    public static void recycle(ImageView imageView) {
        ImageUtil.releaseImage(imageView);
    }
}
