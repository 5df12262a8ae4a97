/*
 * Carries the page bitmap size, the render quality multiplier and the number of off-screen pages
 * per side to SimpleBitmapPool. Every field starts at zero until PDFPagerAdapter sets it. Quality
 * is set first because width and height are derived from it.
 */
package es.voghdev.pdfviewpager.library.adapter;

/**
 * Size and quality of the page bitmaps.
 */
public class PdfRendererParams {
    private int width;
    private int height;
    private float renderQuality;
    private int offScreenSize;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getRenderQuality() {
        return renderQuality;
    }

    public void setRenderQuality(float renderQuality) {
        this.renderQuality = renderQuality;
    }

    public int getOffScreenSize() {
        return offScreenSize;
    }

    public void setOffScreenSize(int offScreenSize) {
        this.offScreenSize = offScreenSize;
    }
}
