/*
 * Draws the playback progress of one beat slot on a canvas. A white bar grows with progress, an
 * overlay image is revealed under it by clipping, and a dot bitmap sits at the bar's leading edge.
 * The constructor fixes the geometry. loadImage decodes the overlay on a background thread into a
 * shared field, and draw reads that field each frame and skips the image until it is ready.
 * Progress only grows between calls to resetProgress.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;

import app.display.FileUtil;

import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;

public class ScrollOverlayDrawer {

    private Paint bgPaint;
    private Paint imagePaint;
    private PaintFlagsDrawFilter drawFilter;
    private Rect bgRect;
    private RectF imageRect;
    private Rect clipRect;
    private Matrix matrix;

    /**
     * Width of one beat slot; order times this gives the slot's x offset.
     */
    private int beatWidth;
    private int height;
    private int offsetX;
    private int offsetY;
    /**
     * Left inset of the overlay inside the bar, also taken off the revealed width.
     */
    private int inset;
    /**
     * Vertical offset of the overlay from offsetY.
     */
    private int rowOffset;
    private int overlayWidth;
    private int overlayHeight;
    private Context context;

    private Paint dotPaint;
    private Bitmap dotBitmap;
    private RectF dotRect;

    /**
     * Highest progress seen since the last resetProgress, as a fraction of beatWidth.
     */
    private float progress;
    /**
     * Written by the loader thread and read by draw; null until a decode succeeds.
     */
    private Bitmap overlayBitmap;
    /**
     * Blocks a second load while one runs; a request made in the meantime is dropped, not queued.
     */
    private boolean loading;
    private String imagePath;

    public ScrollOverlayDrawer(Context context, int beatWidth, int height,
                               int offsetX, int offsetY, int inset,
                               int rowOffset, int overlayWidth, int overlayHeight) {
        this.context=context;
        // Decoded once here; draw skips the dot if this is null.
        dotBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dd_dotv_zhou);
        setLayout(beatWidth, height, offsetX, offsetY, inset,
                rowOffset, overlayWidth, overlayHeight);
    }

    private void setLayout(int beatWidth, int height, int offsetX, int offsetY, int inset,
                           int rowOffset, int overlayWidth, int overlayHeight) {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.WHITE);
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        imagePaint.setColor(Color.WHITE);
        dotPaint=new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(Color.WHITE);

        drawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        bgRect = new Rect();
        imageRect = new RectF();
        clipRect = new Rect();
        matrix = new Matrix();

        this.beatWidth = beatWidth;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.inset = inset;
        this.rowOffset = rowOffset;
        this.overlayWidth = overlayWidth;
        this.overlayHeight = overlayHeight;
        dotRect=new RectF();

    }


    public void loadImage(String path) {
        // A new path is stored only when no load is running, so a dropped request can be repeated
        // with the same path later. A path matching the stored one is ignored.
        if (!CommonUtils.isEqualOrBothEmpty(path, imagePath)) {

            if(!loading) {
                loading = true;
                imagePath = path;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Decodes with 1920 by 1080 as the bounds. A null result replaces any
                            // earlier bitmap with null, and draw then skips the image.
                            overlayBitmap = FileUtil.decodeSampledBitmap(imagePath, 1920, 1080);
                            if(overlayBitmap != null){
                                Logger.log("overBp bitmap 加载成功" + overlayBitmap.getWidth()+","+overlayBitmap.getHeight());
                            }else {
                                Logger.log("overBp bitmap 无法加载成功" + imagePath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Cleared in finally, so a failed decode still lets the next request
                            // load.
                            loading = false;
                        }
                    }
                }).start();
            }else{
                Logger.d("loadImgForLocal is inloading path"+imagePath);
            }

        }else
            Logger.d("loadImgForLocal is loading path"+imagePath);
    }

    public void draw(Canvas canvas, float p, int order, boolean visible) {
        // Progress never drops within a pass, so a late or repeated smaller value does not move
        // the bar back.
        if (p > progress) progress = p;
        int minWidth = (int) (beatWidth * progress);
        int barStartX = offsetX + order * beatWidth;
        // Example: beatWidth 200, progress 0.5, height 108, offsetX 0, order 2 give minWidth 100
        // and barStartX 400. The dot is about 10 px wide, from x 490 to 500, so its right edge
        // marks the progress point.
        float dotRectWidth=(height*0.09259259F);
        float dotXStart=minWidth-dotRectWidth; //dot的x值
        dotRect.set(barStartX+dotXStart, offsetY, +dotXStart+barStartX+dotRectWidth, offsetY + height);
        // The bar stops where the dot begins; in the example minWidth becomes 90 and the bar spans
        // x 400 to 490.
        minWidth= (int) (minWidth-dotRectWidth);

        // draw background
        bgRect.set(barStartX, offsetY, barStartX + minWidth, offsetY + height);
        // draw scroll overlay
        int clipWidth = minWidth - inset;
        // The image keeps its full overlayWidth in imageRect and the clip reveals only clipWidth
        // of it; with inset 5 in the example the clip spans x 405 to 490.
        clipRect.set(barStartX + inset, offsetY + rowOffset, barStartX + inset + clipWidth, offsetY + rowOffset + overlayHeight);
        imageRect.set(
                barStartX + inset,
                offsetY + rowOffset,
                barStartX + inset + overlayWidth,
                offsetY + rowOffset + overlayHeight);


        // With visible false the geometry and progress still update, but nothing is drawn.
        if (visible) {
            canvas.drawRect(bgRect, bgPaint);
            if (!TextUtils.isEmpty(imagePath) && overlayBitmap != null) {
                try {
                    // The layer bounded by imageRect holds the clip, and restore removes it, so
                    // the clip does not cut off later drawing such as the dot.
                    canvas.saveLayer(imageRect, null, Canvas.ALL_SAVE_FLAG);
                    canvas.clipRect(clipRect, Region.Op.INTERSECT);
                    // Early in the beat the revealed width is zero or negative, and the image is
                    // skipped.
                    if(clipWidth>0)
                    canvas.drawBitmap(overlayBitmap, null, imageRect, imagePaint);
                    canvas.restore();

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


            if(dotBitmap!=null)
            canvas.drawBitmap(dotBitmap,null,dotRect,dotPaint);
        }
    }

    public void resetProgress() {
        // Needed before a slot is drawn from the start again, since draw keeps the highest
        // progress.
        progress = 0;
    }
}
