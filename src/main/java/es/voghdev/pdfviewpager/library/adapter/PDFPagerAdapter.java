/*
 * Opens a PDF once, sizes one bitmap pool from its first page, then renders each page into a
 * pooled bitmap when the pager asks for it and hands the view a copy. getCount reports zero
 * whenever the renderer is missing, so a file that fails to open gives an empty pager. close
 * releases both the pool and the renderer.
 */
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;

/**
 * Shows each page of a PDF as an image. A bare file name is looked up in the cache folder, where
 * RemotePDFViewPager stores the downloaded file.
 */
public class PDFPagerAdapter extends PagerAdapter {
    private final Context context;
    private PdfRenderer renderer;
    private BitmapContainer bitmaps;

    public PDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        File file = new File(pdfPath);
        // A relative path such as "doc.pdf" resolves to the cache folder's doc.pdf, where the
        // downloader writes its file.
        if (!file.isAbsolute()) {
            file = new File(context.getCacheDir(), pdfPath);
        }
        ParcelFileDescriptor fd = null;
        try {
            fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
            if (renderer.getPageCount() > 0) {
                PdfRenderer.Page page = renderer.openPage(0);
                PdfRendererParams params = new PdfRendererParams();
                params.setRenderQuality(2f);
                params.setOffScreenSize(1);
                // Every pooled bitmap takes the first page's size times the quality: a 612 by 792
                // point page becomes 1224 by 1584 pixels.
                params.setWidth((int) (page.getWidth() * params.getRenderQuality()));
                params.setHeight((int) (page.getHeight() * params.getRenderQuality()));
                page.close();
                bitmaps = new SimpleBitmapPool(params);
            }
        } catch (IOException | SecurityException e) {
            // The descriptor is closed here only when no renderer took it. Setting renderer to
            // null then makes getCount return 0.
            if (renderer == null && fd != null) {
                try {
                    fd.close();
                } catch (IOException ignored) {
                }
            }
            renderer = null;
        }
    }

    @Override
    public int getCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (renderer != null && bitmaps != null) {
            Bitmap source = bitmaps.get(position);
            // The pool hands back a transparent bitmap, so white is painted first as the page
            // background.
            source.eraseColor(Color.WHITE);
            PdfRenderer.Page page = renderer.openPage(position);
            page.render(source, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            // The page must be closed before the next openPage call, because the renderer allows
            // only one open page at a time.
            page.close();
            // 池里的位图会被后面的页复用，显示用一份拷贝
            image.setImageBitmap(source.copy(Bitmap.Config.ARGB_8888, false));
        }
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Recycles the pooled bitmaps, while views keep their own copies. After this, getCount returns
     * 0.
     */
    public void close() {
        if (bitmaps != null) {
            bitmaps.clear();
        }
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
    }
}
