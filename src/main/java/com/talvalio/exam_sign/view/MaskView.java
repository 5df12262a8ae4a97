/*
 * Draws a solid light-grey fill over the whole view except for a centred circle, leaving a round
 * hole that shows what lies behind. The radius comes from setRadius, which triggers a redraw. A
 * radius of 0, the default, falls back to half the width. One Path, set to fill inversely, is
 * rebuilt on every draw.
 */
package com.talvalio.exam_sign.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 人脸识别时的遮罩，填充中间圆形区域以外的部分
 */
public class MaskView extends View {
    private Paint paint;
    private Path path;
    private float radius;

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The background is kept transparent so only the painted area covers the content
        // underneath.
        setBackgroundColor(Color.TRANSPARENT);
        initPaint();
    }

    /**
     * 初始化画笔、路径等工具
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xffdee1e5);
        paint.setStyle(Paint.Style.FILL);
        //反向填充，只绘制路径以外的区域
        path = new Path();
        path.setFillType(Path.FillType.INVERSE_WINDING);
    }

    /**
     * 设置半径
     */
    public void setRadius(float radius) {
        // Setting this to 0 brings back the half-width default.
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //获取一下有效宽高
        int width = this.getWidth();
        int height = this.getHeight();
        //未设置半径时取width/2
        float r = radius;
        // For example, with width 600, height 800 and no radius set, the circle is centred at
        // (300,400) with radius 300, touching the left and right edges.
        if (r == 0) {
            r = width / 2f;
        }
        // The path is reused between frames; without a reset, circles from earlier draws would
        // pile up.
        path.reset();
        path.addCircle(width / 2f, height / 2f, r, Path.Direction.CW);
        //画这个path
        canvas.drawPath(path, paint);
    }
}
