package com.zalrabex.duoteach.host;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Host part: android.graphics.pdf.PdfRenderer is a native renderer that a JVM does not have, and
 * Robolectric has no shadow of it. This one opens the file it is given with itextpdf and reports its
 * pages and their sizes (in points, as Android does); it draws nothing.
 * Tests that open a PDF screen enable it with @Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class}).
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    private ParcelFileDescriptor input;
    private PdfReader reader;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        this.input = input;
        reader = new PdfReader(new FileInputStream(input.getFileDescriptor()));
    }

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input, android.graphics.pdf.LoadParams params) throws IOException {
        __constructor__(input);
    }

    @Implementation
    protected int getPageCount() {
        return reader.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ReflectionHelpers.ClassParameter.from(PdfRenderer.class, null),
                ReflectionHelpers.ClassParameter.from(int.class, index));
        ShadowPage shadow = Shadow.extract(page);
        shadow.size = reader.getPageSize(index + 1);
        return page;
    }

    @Implementation
    protected void close() {
        reader.close();
        try {
            input.close();
        } catch (IOException ignored) {
        }
    }

    @Implementation
    protected void finalize() {
    }

    /** A page: its size; rendering leaves the bitmap as it is. */
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private Rectangle size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return (int) size.getWidth();
        }

        @Implementation
        protected int getHeight() {
            return (int) size.getHeight();
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }

        @Implementation
        protected void finalize() {
        }
    }
}
