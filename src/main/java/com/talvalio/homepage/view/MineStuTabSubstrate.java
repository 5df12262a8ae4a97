/*
 * Draws a white backdrop behind a row of three tabs. The width is split into three equal pieces.
 * The filled shape reaches the top edge over the piece given by tabPosition and starts lower over
 * the other two pieces, with rounded corners where the outline turns. setTabPosition stores the
 * index and requests a redraw. onDraw rebuilds the shared Path from the current size on every
 * draw, so it follows size changes. Position 1 and position 2 have their own outlines, and any
 * other value uses the outline for position 0.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dorlelor.utils.common.DensityUtils;

public class MineStuTabSubstrate extends View {
    private Paint paint;
    private Path path;
    private RectF rect;

    /**
     * Starts at 0, so the left piece reaches the top until another position is set.
     */
    private int tabPosition = 0;
    private int topOffset;
    private float cornerRadius;
    private int spacing;

    public MineStuTabSubstrate(Context context) {
        this(context, null);
    }

    public MineStuTabSubstrate(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineStuTabSubstrate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        topOffset = DensityUtils.dp2px(context, 1);
        spacing = DensityUtils.dp2px(context, 2);
        int strokeWidth = DensityUtils.dp2px(context, 4);
        cornerRadius = DensityUtils.dp2pxFloat(context, 4);
        paint = new Paint();
        paint.setAntiAlias(true);//设置了这个会让图形边缘更平滑
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
        rect = new RectF();
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setStrokeWidth(strokeWidth);
        paint2.setColor(Color.WHITE);
        paint2.setStyle(Paint.Style.FILL);
    }

    public void setTabPosition(int position) {
        // This redraws only when the index actually changes. While the stored value is -1, the
        // guard refuses every later change.
        if (tabPosition != position && tabPosition != -1) {
            this.tabPosition = position;
            invalidate();
        }
    }


    // Fills the area around the selected tab (one of three equal pieces) with rounded corners
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // The pieces share the width minus the spacing. For example, 300 px wide with 6 px spacing
        // gives 98 px pieces.
        float pieceWidth = (width - spacing) / 3f;
        // The Path object is reused across draws. Without reset, each new outline would be added
        // to the old ones.
        path.reset();
        // Middle piece: the outline climbs the left edge, rounds into the lower top edge at
        // topOffset + cornerRadius, rises to y = 0 across the middle piece, then drops back down
        // and rounds the top-right corner.
        if (tabPosition == 1) {
            path.moveTo(0, height);
            path.lineTo(0, topOffset + 2 * cornerRadius);
            rect.set(0, topOffset + cornerRadius, 2 * cornerRadius, topOffset + 3 * cornerRadius);
            // This draws a quarter circle from the left of the rect to its top. The rect spans 2 ×
            // cornerRadius starting at topOffset + cornerRadius, so the arc ends exactly on the
            // lower top edge.
            path.arcTo(rect, 180f, 90f);
            path.lineTo(topOffset + pieceWidth - cornerRadius, topOffset + cornerRadius);
            rect.set(topOffset + pieceWidth - 2 * cornerRadius, 0 - 3 * topOffset, topOffset + pieceWidth, topOffset + cornerRadius);
            // The negative sweep runs counter-clockwise, giving a concave curve from the lower
            // edge up into the side of the raised piece.
            path.arcTo(rect, 90f, -90f);
            path.lineTo(topOffset + pieceWidth, topOffset);
            path.lineTo(topOffset + pieceWidth, 0);
            path.lineTo(topOffset + 2 * pieceWidth, 0);
            rect.set(topOffset + 2 * pieceWidth, 0 - 3 * topOffset, 2 * pieceWidth + topOffset + 2 * cornerRadius, topOffset + cornerRadius);
            path.arcTo(rect, 180f, -90f);
            path.lineTo(width - cornerRadius, topOffset + cornerRadius);
            rect.set(width - 2 * cornerRadius, topOffset + cornerRadius, width, topOffset + 3 * cornerRadius);
            path.arcTo(rect, 270f, 90f);
            path.lineTo(width, height);
            path.close();
        } else if (tabPosition == 2) {
            // Right piece: the outline runs left across the top of the right piece, drops to
            // topOffset, curves out to the lower edge and rounds the top-left corner.
            path.moveTo(width, 0);
            path.lineTo(width - pieceWidth, 0);
            path.lineTo(width - pieceWidth, 0 + topOffset);
            rect.set(width - pieceWidth - 2 * cornerRadius, 0 + topOffset - cornerRadius, width - pieceWidth, 0 + topOffset + cornerRadius);
            path.arcTo(rect, 0f, 90f);
            path.lineTo(cornerRadius, 0 + topOffset + cornerRadius);
            rect.set(0, 0 + topOffset + cornerRadius, 2 * cornerRadius, 0 + topOffset + 3 * cornerRadius);
            path.arcTo(rect, 270f, -90f);
            path.lineTo(0, height);
            path.lineTo(width, height);
            path.close();
        } else {
            // Any other value, including the default 0: the left piece reaches the top, and the
            // lower edge runs to a rounded top-right corner.
            path.moveTo(0, 0);
            path.lineTo(0 + pieceWidth, 0);
            path.lineTo(0 + pieceWidth, 0 + topOffset);
            rect.set(0 + pieceWidth, 0 + topOffset - cornerRadius, 0 + pieceWidth + 2 * cornerRadius, 0 + topOffset + cornerRadius);
            path.arcTo(rect, 180f, -90f);
            path.lineTo(width - cornerRadius, 0 + topOffset + cornerRadius);
            rect.set(width - 2 * cornerRadius, 0 + topOffset + cornerRadius, width, 0 + topOffset + 3 * cornerRadius);
            path.arcTo(rect, 270f, 90f);
            path.lineTo(width, height);
            path.lineTo(0, height);
            path.close();
        }
        // The paint uses FILL style, so its stroke width has no effect on this shape.
        canvas.drawPath(path, paint);
    }
}
