/*
 * Collects finger strokes as vector paths and redraws all of them on every frame. A touch-down
 * starts a new Path: in stroke mode it goes to the front of the list, otherwise it becomes a
 * separate current path. Single-pointer moves then extend that path with quadratic segments.
 * onDraw paints every stored path with the pen paint and, outside stroke mode, the current path
 * with the eraser paint. Touch coordinates are multiplied by scale before they reach any path, and
 * onLayout rebuilds the drawing resources once a positive width is known or changes.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;

import com.zalrabex.bl.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class FollowTimePractiseDrawPicViewO extends View {
    /**
     * Only MODE_STROKE keeps strokes in paths; any other value sends input to currentPath, which
     * is drawn with eraserPaint.
     */
    private final int MODE_STROKE = 1, MODE_CANVAS = 2;
    private Bitmap bitmap;
    private Canvas canvas;
    private Path drawPath;
    private Paint penPaint, eraserPaint;
    private RectF bounds;
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private int mode = MODE_STROKE;
    private int penColor;
    int viewWidth;
    int viewHeight;
    private float lastX;
    private float lastY;
    /**
     * The newest stroke sits at index 0 because touchDown inserts at the front and touchMove
     * extends index 0.
     */
    private List<Path> paths = new ArrayList<>();
    Path currentPath;
    private boolean drawing;
    private int firstPointerId = -1;
    /**
     * Set from pointer index 0 on ACTION_DOWN; a move is applied only when the single remaining
     * pointer still has this ID.
     */
    private int activePointerId = 0;

    private float penSize = 1;

    /**
     * Values below 1 are clamped, so 0.5 becomes 1. Because strokes are stored as geometry and
     * redrawn through penPaint, the new width also changes every stroke already drawn.
     */
    public void setPenSize(float penSize) {
        if(penSize < 1){
            this.penSize = 1;
        } else {
            this.penSize = penSize;
        }

        penPaint.setStrokeWidth(this.penSize);
        eraserPaint.setStrokeWidth(this.penSize);
        invalidate();
    }
    //设置点过缩放比例
    private float scale = 1;

    public FollowTimePractiseDrawPicViewO(Context context) {
        super(context);
        setFocusable(true);
        init();
    }

    /**
     * Each paint is created only when null, so later calls from onLayout keep the colour and width
     * already set and rebuild only the bitmap, canvas and bounds. penColor starts at 0, which is
     * fully transparent, until setPenColor is called.
     */
    public void init(){
        if (penPaint == null) {
            penPaint = new Paint();
            penPaint.setAntiAlias(true);
            penPaint.setStyle(Paint.Style.STROKE);
            penPaint.setStrokeCap(Paint.Cap.ROUND);
            penPaint.setStrokeJoin(Paint.Join.ROUND);
            penPaint.setColor(penColor);
            penPaint.setStrokeWidth(penSize);
        }
        if (eraserPaint == null){
            eraserPaint = new Paint();
            eraserPaint.setAlpha(0);
            // DST_IN multiplies destination pixels by the source alpha, so pixels under a
            // zero-alpha stroke are cleared.
            eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            eraserPaint.setAntiAlias(true);
            eraserPaint.setStyle(Paint.Style.STROKE);
            eraserPaint.setStrokeJoin(Paint.Join.ROUND);
            eraserPaint.setColor(Color.RED);
            // setColor replaces the alpha with the colour's own, which is opaque for red, so alpha
            // must be zeroed again afterwards.
            eraserPaint.setAlpha(0);
            eraserPaint.setStrokeWidth(penSize);
        }
        if (drawPath == null){
            drawPath = new Path();
        }
        // createBitmap rejects zero sizes. A 1080x1920 view at scale 1 gives a 1080x1920 bitmap.
        if (viewWidth > 0 && viewHeight > 0){
            bitmap = Bitmap.createBitmap((int)(viewWidth * scale), (int)(viewHeight * scale),
                    Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
        bounds = new RectF(0, 0, viewWidth, viewHeight);

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long st = System.currentTimeMillis();
        canvas.save();
        if(paths != null && paths.size() > 0) {
            // Iteration runs from newest to oldest, so older strokes are painted over newer ones.
            for (Path path : paths) {
                canvas.drawPath(path, penPaint);
            }
        }
        // The eraser path is drawn straight onto the view's canvas after all strokes.
        if (mode != MODE_STROKE && currentPath != null) {
            canvas.drawPath(currentPath, eraserPaint);
        }
        canvas.restore();
        Logger.verbose("打印时间" + (System.currentTimeMillis() - st));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int vw = getMeasuredWidth();
        int vh = getMeasuredHeight();
        // Only a change in width triggers a rebuild; a change in height alone keeps the old sizes.
        if (viewWidth != vw && vw > 0){
            viewWidth = vw;
            viewHeight = vh;
            init();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionMasked = MotionEventCompat.getActionMasked(event);
        Logger.verbose("测试画笔落点" + " 类型" + event.getAction()+ "新类型" + actionMasked);
        float x;
        float y;
        int pointerId , actionIndex;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                actionIndex = MotionEventCompat.getActionIndex(event);
                firstPointerId = MotionEventCompat.getPointerId(event, 0);
                activePointerId = event.getPointerId(0);
                x = event.getX();
                y = event.getY();
                Logger.verbose("测试画笔落点" + " ACTION_DOWN" + "(" + x + "," + y + ")" + " 触摸点序列 " + actionIndex + "第一个触摸点的ID " + firstPointerId);
                touchDown(x * scale, y * scale);
                drawing = true;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // While two or more fingers are down, moves are ignored and the stroke pauses.
                if (event.getPointerCount() ==1) {
                    pointerId = event.getPointerId(0);
                    x = event.getX();
                    y = event.getY();
                    Logger.verbose("测试画笔落点" + " ACTION_MOVE " + "(" + x + "," + y + ")" + " 手指数量" + event.getPointerCount() + "当前ID" + pointerId + "起点" + lastX+ "起点" + lastY + "本地ID" + activePointerId);
                    if (pointerId == activePointerId) {
                        touchMove(x * scale, y * scale);
                    }
                    drawing = true;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger leaves the stroke in paths; only the drawing flag is cleared.
                finishStroke();
                invalidate();
                drawing = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                Logger.debug("测试画笔落点第二个触点按下"  + MotionEventCompat.getActionIndex(event));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                Logger.debug("测试画笔落点第二个触点抬起");
                break;
            default:
        }
        // Consuming every event, including the DOWN, keeps MOVE and UP events coming to this view.
        return true;
    }
    private void finishStroke() {
    }


    private void touchDown(float x, float y) {
        lastX = x;
        lastY = y;
        if (mode == MODE_STROKE){
            Path p = new Path();
            p.moveTo(x, y);
            paths.add(0, p);
        } else {
            currentPath = new Path();
            currentPath.moveTo(x, y);
        }
    }

    private void touchMove(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        // Logs only when both axes moved more than 10 units since the last point.
        if (dx > 10 && dy > 10) {
            Logger.debug("测试画笔落点" + " touch_move(" + dx + "," + dy + ")");
        }
        // In stroke mode the list holds the current stroke at index 0; the eraser path may be
        // extended while the list is still empty.
        Path path = paths.isEmpty() ? currentPath : paths.get(0);
        if (mode != MODE_STROKE) {
            path = currentPath;
        }
        if (dx == 0 && dy == 0){
            // 没有移动时补一小段线, 使落点可见
            path.lineTo(x + 1, y + 1);
        } else {
            // The previous point is the control and the midpoint is the end. From (0,0) to
            // (20,10), the control is (0,0) and the end is (10,5), which smooths the corners
            // between samples.
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        }
        lastX = x;
        lastY = y;
    }

    public int getmMode() {
        return mode;
    }

    /**
     * setmMode and setMode both only assign; the change applies from the next touchDown and
     * redraw.
     */
    public void setmMode(int mode) {
        this.mode = mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * All strokes share penPaint, so every stored stroke is recoloured, not only future ones.
     */
    public void setPenColor(int penColor) {
        this.penColor = penColor;
        penPaint.setColor(penColor);
        invalidate();
    }
}
