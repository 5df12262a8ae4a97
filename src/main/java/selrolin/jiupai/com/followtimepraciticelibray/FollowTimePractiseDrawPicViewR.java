/*
 * Draws one stroke at a time, driven by outside calls rather than touch handling, in the order
 * startStroke, continueStroke, endStroke. In stroke mode onDraw shows the live path, and endStroke
 * commits it into an offscreen ARGB_4444 bitmap that onDraw composites on every frame. In canvas
 * mode each step paints the accumulated path onto that bitmap with the DST_IN eraser paint.
 * Outside stroke mode, an error flag draws a circle cursor at the last point. needUpdate makes
 * onDraw request a redraw each frame.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import com.zalrabex.bl.log.Logger;

public class FollowTimePractiseDrawPicViewR extends View {
    private final int MODE_STROKE = 1, MODE_CANVAS = 2;
    private Bitmap bitmap;
    private Canvas canvas;
    private Path path;
    private Paint penPaint, eraserPaint,cursorPaint;
    private RectF bounds;
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private int mode = MODE_STROKE;
    private int penColor;
    int viewWidth;
    int viewHeight;
    /**
     * While true, each onDraw calls invalidate, so frames redraw continuously.
     */
    private boolean needUpdate;
    private boolean curErr;

    //绘制出现错误时光标颜色
    private int cursorColor = 0xFF333333;
    //绘制出现错误时光标半径
    private float cursorRadius = 60F;


    /**
     * (0,0) stands for no previous point: endStroke resets to it, and continueStroke then seeds
     * from the next sample.
     */
    private float lastX;
    private float lastY;

    private float penSize = 1;

    /**
     * Sets both paints, but a later setEraserSize overrides the eraser width alone.
     */
    public void setPenSize(float penSize) {
        if (penSize < 1) {
            this.penSize = 1;
        } else {
            this.penSize = penSize;
        }
        penPaint.setStrokeWidth(this.penSize);
        eraserPaint.setStrokeWidth(this.penSize);
        invalidate();
    }


    private Context context;

    public FollowTimePractiseDrawPicViewR(Context context) {
        super(context);
        this.context = context;
        setFocusable(true);
        initPaints();
    }

    public void recycleBitmap() {
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
    }

    /**
     * initPaints recreates the path and, once the size is known, a fresh blank bitmap and canvas,
     * while keeping the existing paints.
     */
    public void reset2() {
        recycleBitmap();
        path = null;
        initPaints();
    }

    public void initPaints() {
        if (penPaint == null) {
            penPaint = new Paint();
            penPaint.setAntiAlias(true);
            penPaint.setStyle(Paint.Style.STROKE);
            penPaint.setStrokeJoin(Paint.Join.ROUND);
            penPaint.setStrokeMiter(1);     //空心笔画角度
            penPaint.setColor(penColor);
            penPaint.setStrokeWidth(penSize);
            penPaint.setDither(true);
        }
        if (eraserPaint == null) {
            eraserPaint = new Paint();
            eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            eraserPaint.setAntiAlias(true);
            // Alpha 1 of 255 under DST_IN scales the destination alpha to about 1/255, so the
            // bitmap pixels under the stroke are almost cleared.
            eraserPaint.setColor(0x01FFFFFF);
            eraserPaint.setStyle(Paint.Style.STROKE);
            eraserPaint.setStrokeWidth(penSize);
        }
        if (cursorPaint == null) {
            cursorPaint = new Paint();
            cursorPaint.setAntiAlias(true);
            cursorPaint.setStyle(Paint.Style.STROKE);
            cursorPaint.setStrokeMiter(1);
            cursorPaint.setColor(cursorColor);
            cursorPaint.setStrokeWidth(1);
            cursorPaint.setDither(true);
        }
        if (path == null) {
            path = new Path();
        }
        if (viewWidth > 0 && viewHeight > 0) {
            // ARGB_4444 uses 2 bytes per pixel, so 1080x1920 needs 4,147,200 bytes, half of what
            // ARGB_8888 takes.
            bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);

            canvas = new Canvas(bitmap);
        }
        bounds = new RectF(0, 0, viewWidth, viewHeight);

        invalidate();
    }

    /**
     * Sets the control point for the next quadTo and the position of the error cursor.
     */
    public void setLastPoint(float lastX, float lastY) {
        this.lastX = lastX;
        this.lastY = lastY;
    }

    public void continueStroke(float x, float y) {
        // Without this seed the first segment would curve from the origin; with it, the first step
        // has zero length.
        if (lastX == 0 && lastY == 0) {
            lastX = x;
            lastY = y;
        }
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);

        // Canvas mode joins samples with straight lines; otherwise each sample ends at the
        // midpoint. From (10,10) to (30,20), the control is (10,10) and the end is (20,15).
        if (mode == MODE_CANVAS) {
            path.lineTo(x, y);
        } else {
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        }

        lastX = x;
        lastY = y;
        if (mode == MODE_CANVAS && canvas != null) {
            // The whole accumulated path is drawn again onto the bitmap on each call, not just the
            // newest segment.
            canvas.drawPath(path, eraserPaint);
        }
    }

    //开始画线
    public void startStroke(float x, float y) {
        // Replacing the path means onDraw shows only the current stroke live; earlier strokes
        // remain only as pixels in the bitmap.
        path = new Path();
        path.reset();
        path.moveTo(x, y);

        lastX = x;
        lastY = y;

        if (mode == MODE_CANVAS && canvas != null) {
            canvas.drawPath(path, eraserPaint);
        }
    }

    //结束当前笔画
    public void endStroke() {
        // The stroke is committed to the bitmap before the reset, because after path.reset()
        // onDraw has nothing live to draw.
        if (mode == MODE_STROKE && canvas != null) {
            canvas.drawPath(path, penPaint);
        }
        if (mode == MODE_CANVAS && canvas != null) {
            canvas.drawPath(path, eraserPaint);
        }
        path.reset();
        lastX = 0;
        lastY = 0;
    }

    public float getPSize() {
        return penSize;
    }

    public int getmMode() {
        return mode;
    }

    public float getmX() {
        return lastX;
    }

    public float getmY() {
        return lastY;
    }

    public void refresh(){
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long start = System.nanoTime();
        //笔画模式绘制当前路径, 否则出错时绘制光标
        if(mode == MODE_STROKE) {
            if (path != null && penPaint != null) {
                canvas.drawPath(path, penPaint);
            }
        } else if(curErr){
            canvas.drawCircle(lastX, lastY , cursorRadius ,cursorPaint);
        }
        // Drawn unscaled at the origin and after the live path, so committed pixels cover the live
        // stroke.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0f, 0f, penPaint);
        }
        if (needUpdate) {
            invalidate();
        }
        long time = System.nanoTime() - start;
        Logger.verbose("测试数据: " + time + "时间=" + time / 1000000);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int vw = getMeasuredWidth();
        int vh = getMeasuredHeight();
        // Only a change in width creates a new bitmap; a change in height alone keeps the old one.
        if (viewWidth != vw && vw > 0) {
            viewWidth = vw;
            viewHeight = vh;
            initPaints();
        }
    }

    public void setCurErr(boolean curErr) {
        this.curErr = curErr;
    }

    /**
     * Only the eraser width changes; setPenSize later sets it back to the pen width.
     */
    public void setEraserSize(float size) {
        eraserPaint.setStrokeWidth(size);
        invalidate();
    }

    /**
     * Like setmMode, this only assigns and does not redraw.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setNeedUpdate(boolean b) {
        needUpdate = b;
        invalidate();
    }

    /**
     * Affects the live path and future commits; pixels already in the bitmap keep their colour,
     * though the bitmap is drawn through penPaint.
     */
    public void setPenColor(int penColor) {
        this.penColor = penColor;
        penPaint.setColor(penColor);
        invalidate();
    }

    public void setmMode(int mode) {
        this.mode = mode;
    }

    /** Wipes every stroke drawn so far. */
    public void clearDrawing() {
        // CLEAR makes every bitmap pixel transparent, and the live path is emptied; lastX and
        // lastY are left unchanged.
        if (canvas != null) canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        if (path != null) path.reset();
        invalidate();
    }
}
