package app.display;

import com.quanebex.baselibray.views.ZgTcZoomImageView;

/**
 * Frees the bitmap that a page's zoomable picture holds, once the page is gone.
 */
public class BitmapRecycler {

    public static void recycle(ZgTcZoomImageView view) {
        if (view != null) view.recycle();
    }
}
