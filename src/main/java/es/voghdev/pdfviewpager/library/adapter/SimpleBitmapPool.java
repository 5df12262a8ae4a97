/*
 * Hands out one bitmap per page position from a fixed ring of slots. A slot's bitmap is created,
 * or created again, only when the slot is empty or its bitmap was recycled.
 */
package es.voghdev.pdfviewpager.library.adapter;

import android.graphics.Bitmap;

/**
 * Reuses a few bitmaps of the configured size: the page on screen and offScreenSize pages on each
 * side share 2 * offScreenSize + 1 slots.
 */
public class SimpleBitmapPool implements BitmapContainer {
    private final Bitmap[] bitmaps;
    private final int width;
    private final int height;

    public SimpleBitmapPool(PdfRendererParams params) {
        bitmaps = new Bitmap[params.getOffScreenSize() * 2 + 1];
        width = params.getWidth();
        height = params.getHeight();
    }

    @Override
    public Bitmap get(int position) {
        // With offScreenSize 1 there are 3 slots, so positions 0, 3 and 6 all reuse slot 0.
        int slot = position % bitmaps.length;
        Bitmap bitmap = bitmaps[slot];
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmaps[slot] = bitmap;
        }
        bitmap.eraseColor(0);
        return bitmap;
    }

    @Override
    public void clear() {
        // Leaves every slot empty, so a later get creates fresh bitmaps.
        for (int i = 0; i < bitmaps.length; i++) {
            if (bitmaps[i] != null) {
                bitmaps[i].recycle();
                bitmaps[i] = null;
            }
        }
    }
}
