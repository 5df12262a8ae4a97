package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.TextView;

/**
 * Text in a speech bubble: a rounded box with a small arrow under its middle, drawn behind the
 * text. Used for hints over the bottom bar's buttons.
 */
public class BubbleTextView extends TextView {
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final Path arrow = new Path();
    private final float arrowSize;

    public BubbleTextView(Context context) {
        super(context);
        bubblePaint.setColor(0xCC000000);
        arrowSize = 6 * context.getResources().getDisplayMetrics().density;
        int padding = (int) (arrowSize * 1.5f);
        setPadding(padding, padding / 2, padding, (int) (padding / 2 + arrowSize));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight() - arrowSize;
        float radius = Math.min(h / 2, arrowSize * 2);
        box.set(0, 0, w, h);
        canvas.drawRoundRect(box, radius, radius, bubblePaint);
        arrow.reset();
        arrow.moveTo(w / 2 - arrowSize, h);
        arrow.lineTo(w / 2, h + arrowSize);
        arrow.lineTo(w / 2 + arrowSize, h);
        arrow.close();
        canvas.drawPath(arrow, bubblePaint);
        super.onDraw(canvas);
    }
}
