package es.voghdev.pdfviewpager.library.adapter;

import android.graphics.Bitmap;

/**
 * Bitmaps to render PDF pages into, one per page position.
 */
public interface BitmapContainer {
    Bitmap get(int position);

    void clear();
}
