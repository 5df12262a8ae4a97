/*
 * Transparent overlay that draws only the current preview: an optional path with its brush and
 * then an optional point with its brush. setPreview replaces all four values at once and redraws.
 * Passing null for a pair hides that part.
 */
package com.quanebex.baselibray.views.doodleviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class DoodleView extends View {
    private PointF point;
    private DoodleBrush pointBrush;
    private DoodleBrush pathBrush;
    private Context context;
    private Path path;

    public DoodleView(Context context) {
        super(context);
        setContext(context);

    }

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);

    }

    /**
     * Only the path is dropped, so a point preview set earlier is still drawn.
     */
    public void clear() {
        path = null;
        invalidate();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * brush1 draws path and brush2 draws point; the references are stored, so later changes to the
     * path or point show on the next redraw.
     */
    public void setPreview(Path path, DoodleBrush brush1, DoodleBrush brush2,
                           PointF point) {
        this.path = path;
        this.pathBrush = brush1;
        this.pointBrush = brush2;
        this.point = point;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (pathBrush != null && path != null) {
            pathBrush.drawPath(canvas, path);
        }
        if (pointBrush != null && point != null) {
            pointBrush.drawPoint(canvas, point);
        }
        canvas.restore();

    }

}
