/*
 * Touch-driven drawing surface built from two full-size children: a DoodleCecheView holding
 * committed strokes and a DoodleView on top showing the live preview. Down starts a Path, move
 * extends it when the finger has moved far enough, and each event refreshes the preview. Up
 * commits the path to the cache queue with the pen or eraser brush. In eraser mode the path is
 * also queued while dragging, and a circle marks the eraser under the finger. An optional
 * EventHandler is told about previews and finished strokes.
 */
package com.quanebex.baselibray.views.doodleviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.player.callback.EventHandler;
import com.quanebex.baselibray.models.PathModel;

import java.util.List;

public class DoodleLayout extends RelativeLayout {
    private final int modePen = 1;
    private final int modeEraser = 2;
    private DoodleBrush dotBrush;
    private DoodleBrush eraserBrush;
    private float halfStroke;
    private List<PathModel> savePaths;
    private PointF point;
    private Context context;
    private Path path;
    private float startX;
    private float startY;
    private float lastX;
    private float lastY;
    /**
     * Minimum movement in pixels on either axis before a move event adds a point.
     */
    private float tolerance = 4;
    private boolean moved;
    private int modeBeforeErase;
    private boolean eraseMode;
    private DoodleBrush penBrush;
    private int mode = modePen;
    private EventHandler drawListener;
    private boolean beeLine;
    private boolean changed;
    private DoodleCecheView cacheView;
    private DoodleView doodleView;
    private boolean needUpdate;

    private void init(Context context) {
        this.context = context;

        // The cache view is added first, so the preview view added next is drawn above the
        // committed strokes.
        cacheView = new DoodleCecheView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        cacheView.setLayoutParams(params);
        this.addView(cacheView);
        doodleView = new DoodleView(context);
        RelativeLayout.LayoutParams paramsDoodle = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        doodleView.setLayoutParams(paramsDoodle);
        this.addView(doodleView);
        path = new Path();
        eraserBrush = new DoodleEraser();
        // Default pen: blue, 20 px wide; setPenSize and setPenColor change it later.
        penBrush = new DoodleStrokeBrush(Color.BLUE, 20);
        dotBrush = new DoodleDotBrush();
        point = new PointF();

    }

    public DoodleLayout(Context context) {
        super(context);
        init(context);

    }

    public DoodleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Reset on every event; only a completed up event leaves it true.
        moved = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(x, y);
                drawPreview(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                moveStroke(x, y);
                drawPreview(x, y);
                break;
            case MotionEvent.ACTION_UP:
                finishStroke(x, y);
                // When eraseMode is set, the up event restores the pen mode, gives the eraser the
                // pen's width again and clears the preview.
                if (eraseMode) {

                    if (modeBeforeErase == modePen) {
                        setMode(modePen);
                        setEraserSize(penBrush.getStrokeWidth());
                    } else {
                        setEraserSize(penBrush.getStrokeWidth());
                    }
                    eraseMode = false;
                    doodleView.setPreview(null, null, null, null);

                } else {

                    // A pen stroke reaches the bitmap only here, on release; until then it exists
                    // only in the preview.
                    if (mode == modePen) {
                        cacheView.addPath(path, penBrush, false);
                    } else {
                        cacheView.addPath(path, eraserBrush, true);
                        doodleView.setPreview(null, null, null, null);
                    }
                }
                moved = true;
                changed = true;
                // Asks for a collection after each stroke; the cache view throttles and skips it
                // while strokes are pending.
                cacheView.cleanMemory();
                if (drawListener != null) {
                    // Code 11 follows each finished stroke, while drawPreview sends code 0 on
                    // every down and move.
                    drawListener.onEvent("DoodleLayout", 11, null);
                }
                break;
            default:
                break;
        }

        // Returning true for the down event keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }
    public void showImage(String pathImage) {
        // The cache is recycled first because drawPathImage only builds a bitmap when no canvas
        // exists.
        clearDoodle();
        if (cacheView != null) {
            cacheView.drawPathImage(pathImage);
        }
    }

    private void clearDoodle() {
        if (cacheView != null) {
            cacheView.recycle();
        }
        if (doodleView != null) {
            doodleView.clear();
        }
    }
    private void extendPath(float x, float y) {
        // Straight-line mode rebuilds the path as one segment from the start: with start (0,0) and
        // moves to (5,5) then (10,0), the path ends as the line (0,0)–(10,0).
        if (beeLine) {
            path.reset();
            path.moveTo(startX, startY);
            path.lineTo(x, y);
        } else {
            path.lineTo(x, y);

        }

    }
    /**
     * In eraser mode the same path object is queued on every call, so the cache is erased
     * progressively while dragging. The circle's radius is half the eraser width.
     */
    private void drawPreview(float x, float y) {

        if (eraseMode) {
            cacheView.addPath(path, eraserBrush, true);
            point.set(x, y);

            ((DoodleDotBrush) dotBrush)
                    .setRadius(0);
            doodleView.setPreview(null, null, dotBrush, point);
        } else {
            if (mode == modePen) {
                doodleView.setPreview(path, penBrush, null, null);
            } else {
                cacheView.addPath(path, eraserBrush, true);
                point.set(x, y);

                ((DoodleDotBrush) dotBrush)
                        .setRadius(eraserBrush.getStrokeWidth() / 2);
                doodleView.setPreview(null, null, dotBrush, point);
            }

        }

        if (drawListener != null) {
            drawListener.onEvent("DoodleLayout", 0,null);
        }
    }
    /**
     * With last point (10,10) and tolerance 4, a move to (12,13) is ignored (dx 2, dy 3), while
     * (14,10) is accepted (dx 4).
     */
    private boolean isBeyondTolerance(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        return dx >= tolerance || dy >= tolerance;
    }
    private void setEraserSize(float size) {
        eraserBrush.setStrokeWidth(size);
    }
    /**
     * Besides clearing both views, this stops the cache worker thread and drops the path and
     * listener.
     */
    public void reset() {
        clearDoodle();
        if (cacheView != null) {
            cacheView.stopThread();
        }
        this.path = null;
        this.savePaths = null;
        setDrawListener(null);

    }
    /**
     * Recycling first makes createCache build a new blank bitmap; refreshCache below only creates
     * one if none exists.
     */
    public void resetCache() {

        clearDoodle();
        if (cacheView != null) {
            cacheView.createCache();
        }
    }

    public void refreshCache() {

        if (cacheView != null) {
            cacheView.createCache();
        }
    }

    public Bitmap getCecheBitmap() {
        if (cacheView != null) {
            return cacheView.getmBitmap();
        }
        return null;
    }
    public void startStroke(float x, float y) {
        path.reset();
        path.moveTo(x, y);
        lastX = x;
        // The start point serves straight-line mode and the last point the tolerance check.
        startX = x;
        lastY = y;
        startY = y;
        if (savePaths != null) {
            if (penBrush != null) {
                getmMode();
            }
        }

    }
    public void moveStroke(float x, float y) {
        if (isBeyondTolerance(x, y)) {
            extendPath(x, y);
            lastX = x;
            lastY = y;
            recordPoint(x, y);
        }
    }
    public void finishStroke(float x, float y) {
        // The release point is always appended, even when it is within tolerance of the last
        // point.
        path.lineTo(x, y);
        recordPoint(x, y);
    }
    // Hook for recording stroke points; currently does nothing.
    private void recordPoint(float x, float y) {
    }
    public void setPenSize(float size) {
        // Sizes below 1 are raised to 1, e.g. 0.5 becomes 1; pen and eraser always share the new
        // width.
        if (size < 1) {
            size = 1;
        }
        halfStroke = size / 2;
        penBrush.setStrokeWidth(size);
        eraserBrush.setStrokeWidth(size);
    }
    public void setMode(int mode) {
        this.mode = mode;
    }
    public int getmMode() {
        return mode;
    }
    public float getPSize() {
        return penBrush.getStrokeWidth();
    }
    public void setPenColor(int color) {

        penBrush.setColor(color);
    }
    public void setNeedUpdate(boolean need) {
        needUpdate = need;
        invalidate();

    }
    public void setDrawListener(EventHandler l) {
        drawListener = l;
    }
    public void setBeeLine(boolean beeLine) {
        this.beeLine = beeLine;
    }
    public void setSavePath(List<PathModel> paths) {

        savePaths = paths;
    }
    public boolean getChange() {
        return changed;
    }

}
