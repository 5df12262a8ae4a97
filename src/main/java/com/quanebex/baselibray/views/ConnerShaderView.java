/*
 * Draws a soft shadow around a rounded rectangle and then fills that rectangle with maskColor.
 * Each constructor sets defaults, then applies code or XML values, then derives the gradient stops
 * from radius and shaderWidth, and only then creates the paints and paths. On every draw, onDraw
 * rebuilds the rounded-rectangle path, clips to the area outside it, and paints four radial corner
 * wedges and four linear edge strips. These corners and strips share one three-stop color table.
 * After the clip is removed, it fills the rectangle itself.
 */
package com.quanebex.baselibray.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.zalrabex.bl.log.Logger;

import selrolin.jiupai.com.followtimepraciticelibray.R;

/**
 * 四角渐变背景
 */
public class ConnerShaderView extends View {
    private Context context;
    private final boolean unused = false;
    private float radius;
    private float shaderWidth;
    private float gradientSize;
    private float yShaderOffset;
    private float xShaderOffset;
    private int startColor;
    private int endColor;
    private int maskColor;
    /**
     * Colors and stops shared by every corner and edge gradient; both arrays are filled by
     * updateGradientStops before any drawing.
     */
    int[] gradientColors = new int[3];
    float[] gradientPositions = new float[3];
    /**
     * Both gradient fields are replaced by a new shader on each corner or edge draw.
     */
    LinearGradient linearGradient;

    /**
     * Paints and Shaders。
     */
    Paint fillPaint, maskPaint;
    RadialGradient radialGradient;
    RectF cornerBounds;
    RectF edgeBounds;
    RectF clipBounds;
    private Path clipPath; // 圆角矩形路径
    private Path maskPath;
    public ConnerShaderView(Context context) {
        // With null attributes, readAttributes returns at once, so this view keeps the
        // initDefaults values.
        this(context, null);
    }

    /**
     * Creates shadow with the specified attributes.
     * 代码赋值传参
     * @param context  Context to inflate resources from.
     * @param rediusV  Radius of the four rounded corners of the rounded component, in pixels.
     * @param shaderW  Maximum width of the shadow extending past the component, in pixels.
     * @param startColor Beginning color of the shadow gradient.
     * @param endColor   Ending color of the shadow gradient.
     * @param solidColor Color filled on top of the rounded component.
     * @param dy    Vertical offset of the shadow with respect to the component.
     * @param dx       Horizontal offset of the shadow with respect to the component.
     */
    public ConnerShaderView(Context context, float rediusV, float shaderW, int startColor, int endColor,
                            int solidColor, float dy, float dx) {
        super(context);
        initDefaults(context);
        // Stops must be derived after the final radius and shaderWidth are set, since they depend
        // on both.
        setParams(rediusV, shaderW, startColor, endColor, solidColor, dy, dx);
        updateGradientStops();
        initPaints(context);
    }

    public ConnerShaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults(context);
        readAttributes(context, attrs);
        updateGradientStops();
        initPaints(context);
    }

    /**
     * Initializes default sizes, colors and offsets.
     */
    private void initDefaults(Context context) {
        Resources resources = context.getResources();
        radius = resources.getDimensionPixelSize(R.dimen.dimen_6dp);
        shaderWidth = context.getResources().getDimensionPixelSize(R.dimen.dimen_6dp);
        startColor = 0x19000000; // 10% black
        endColor = 0x00000000; // 0% black
        maskColor = 0x80000044; // 50% dark blue, mask layer color
        xShaderOffset = 0f;
        yShaderOffset = 0f;

    }

    /**
     * 创建Paint、Rect和Path。
     */
    private void initPaints(Context context) {
        this.context = context;
        setLayerType(LAYER_TYPE_SOFTWARE, null); // 禁用硬件渲染
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(startColor);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(maskColor);
        cornerBounds = new RectF();
        edgeBounds = new RectF();
        clipBounds = new RectF();
        clipPath = new Path();
        maskPath = new Path();
    }

    /**
     * 根据属性特征值生成ints和floats对象，即Gradient's colors and stops。
     * 颜色渐变，3段
     */
    private void updateGradientStops() {
        // The start color is held from stop 0 to the radius stop and then fades to endColor at the
        // outer edge.
        gradientColors[0] = gradientColors[1] = startColor;
        gradientColors[2] = endColor;

        // Worked example: radius 6 and shaderWidth 6 give gradientSize 12 and stops 0, 0.5, 1, so
        // the solid part covers the radius and the fade covers the shadow width.
        gradientSize = shaderWidth + radius;

        // When radius and width are both 0, gradientSize becomes 1 so the division below stays
        // finite; the stops are then 0, 0, 1.
        if (gradientSize <= 0) {
            gradientSize = 1f;
        }
        gradientPositions[0] = 0f;
        gradientPositions[1] = radius / gradientSize;
        gradientPositions[2] = 1f;
    }

    /**
     * 遍历四角，绘制圆角背景和渐变阴影。
     * 先绘制四角渐变，然后绘制四边渐变
     */
    private void drawCorners(Canvas canvas, int w, int h) {
        // Each corner square is 2 × gradientSize on a side, and its radial gradient has radius
        // gradientSize, the same length the edge gradients fade over, so corners and edges blend.
        float offset = gradientSize * 2;
        // Draw top left corner.
        drawCornerArc(canvas, 0f, 0f, offset, 180, 90);
        // Draw top right corner.
        drawCornerArc(canvas, w - offset, 0f, offset, 270, 90);
        // Draw bottom right corner.
        drawCornerArc(canvas, w - offset, h - offset, offset, 0, 90);
        // Draw bottom left corner.
        drawCornerArc(canvas, 0f, h - offset, offset, 90, 90);
        // Draw top edge.
        float halfOffset = offset / 2;
        // Start coordinate of the top and left edge gradients, equal to halfOffset.
        float offset_2=halfOffset+0;
        // Top strip: from x = halfOffset, width w − offset, height halfOffset, with the gradient
        // running from y = halfOffset up to y = 0 so it fades toward the view's top edge.
        drawEdgeGradient(canvas, halfOffset, 0f, w - offset, halfOffset, halfOffset, offset_2, halfOffset, 0f);
        // Draw right edge.
        drawEdgeGradient(canvas, w - halfOffset, halfOffset, halfOffset, h - offset, w - halfOffset, halfOffset, w
                - halfOffset + halfOffset, halfOffset);
        // Draw bottom edge.
        Logger.debug("初始化内部矩形路径 底部边线高left="+halfOffset +"top="+(h - halfOffset)+"bgw="+(w - offset)+"bgh="+halfOffset);
        // Bottom strip: the gradient runs from y = h − halfOffset down to y = h, mirroring the top
        // strip.
        drawEdgeGradient(canvas, halfOffset, h - halfOffset, w - offset, halfOffset, halfOffset, h - halfOffset, halfOffset,
                h - halfOffset + halfOffset);
        // Draw left edge.
        drawEdgeGradient(canvas, 0f, halfOffset, halfOffset, h - offset, offset_2, halfOffset, 0f, halfOffset);
    }

    /**
     * 代码传入参数赋值，负的半径和阴影宽度按0处理。
     */
    private void setParams(float rediusV, float shaderW, int startColor, int endColor, int solidColor, float dy, float dx) {
        // solidColor is stored as maskColor, the fill drawn over the rounded rectangle in onDraw.
        radius = rediusV < 0 ? 0 : rediusV;
        shaderWidth = shaderW < 0 ? 0 : shaderW;
        this.startColor = startColor;
        this.endColor = endColor;
        maskColor = solidColor;
        yShaderOffset = dy;
        xShaderOffset = dx;
    }

    /**
     * 在布局XML时从View自定义属性中提取值。
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // 自定义属性值可用后recycle() TypedArray
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConnerShaderView);
        // 使用TypedArray:将dimension in default units转换成pixels
        radius = typedArray.getDimension(R.styleable.ConnerShaderView_rediusV, (int) radius);
        if (radius < 0) {
            radius = 0;
        }
        shaderWidth = typedArray.getDimensionPixelSize(R.styleable.ConnerShaderView_shaderW, (int) shaderWidth);
        if (shaderWidth < 0) {
            shaderWidth = 0;
        }
        startColor = typedArray.getColor(R.styleable.ConnerShaderView_startColor, startColor);
        endColor = typedArray.getColor(R.styleable.ConnerShaderView_endColor, endColor);
        xShaderOffset = typedArray.getDimensionPixelSize(R.styleable.ConnerShaderView_xShaderOffset, (int) xShaderOffset);
        yShaderOffset = typedArray.getDimensionPixelSize(R.styleable.ConnerShaderView_yShaderOffset, (int) yShaderOffset);
        typedArray.recycle();
    }


    /**
     * 绘制背景前获取矩形路径,绘制背景。
     */
    private void buildClipPath(int viewWidth, int viewHeight) {
        if (clipBounds != null) {
            // The rectangle is inset by shaderWidth on each side and shifted by minus the offsets.
            // Example: a 100 × 50 view with width 6 and offsets 0 gives (6, 6, 94, 44); an x
            // offset of 2 moves it to (4, 6, 92, 44).
            clipBounds.set(shaderWidth - xShaderOffset, shaderWidth - yShaderOffset,
                    viewWidth - shaderWidth - xShaderOffset, viewHeight - shaderWidth - yShaderOffset);
            Logger.debug("初始化内部矩形路径" + clipBounds.toString()+"w="+viewWidth+"h="+viewHeight);
            // 使用一个圆角矩形路径绘制mPath,需要一个rx方向的半径和一个ry的半径
            clipPath.reset();
            clipPath.addRoundRect(clipBounds, radius, radius, Path.Direction.CW);
        }
    }

    /**
     * 绘制一条渐变边。
     */
    private void drawEdgeGradient(Canvas canvas, float l, float t, float lgw, float lgh, float gx0, float gy0, float gx1, float gy1) {
        // Edge rect from left and top plus the given width and height; the gradient's two points
        // are given separately and set the direction of the fade.
        edgeBounds.set(l, t, l + lgw, t + lgh);
        // Each strip is drawn in its own fully opaque layer limited to its rect, and restore()
        // below composites it back.
        canvas.saveLayerAlpha(edgeBounds, 255, Canvas.ALL_SAVE_FLAG);
        linearGradient = new LinearGradient(gx0, gy0, gx1, gy1, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
        fillPaint.setShader(linearGradient);
        canvas.drawRect(edgeBounds, fillPaint);
        canvas.restore();
    }

    /**
     * 绘制一个圆角渐变。
     */
    private void drawCornerArc(Canvas canvas, float l, float t, float rgw, float sa, float ss) {
        // Square corner box whose gradient is centered in the box, so a 90-degree pie wedge from
        // it covers one quarter of the radial fade.
        cornerBounds.set(l, t, l + rgw, t + rgw);
        canvas.saveLayerAlpha(cornerBounds, 255, Canvas.ALL_SAVE_FLAG);
        radialGradient = new RadialGradient(l + (rgw / 2), t + (rgw / 2), (rgw / 2), gradientColors, gradientPositions, Shader.TileMode.CLAMP);
        fillPaint.setShader(radialGradient);

        // useCenter true draws a filled wedge; the start angles passed by drawCorners (180, 270,
        // 0, 90) point each wedge at its own corner.
        canvas.drawArc(cornerBounds, sa, ss, true, fillPaint);
        canvas.restore();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        Logger.debug("当前绘制阴影背景"+viewWidth+"高"+viewHeight);

        // 创建路径轮廓,使用视图大小来确定mPath是圆角的。
        buildClipPath(viewWidth, viewHeight);
        // The save here is undone by the restore after drawCorners, so the outside-only clip does
        // not apply to the final fill.
        canvas.save();
        // 只在圆角矩形以外的区域绘制阴影
        try {
            // From API 28 on, Canvas.clipPath accepts only INTERSECT and DIFFERENCE region ops. So
            // this branch builds the outside area as a path, the full view XOR the rounded
            // rectangle, and clips to it with the default op.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                maskPath.reset();
                maskPath.moveTo(0, 0);
                maskPath.lineTo(viewWidth,0);
                maskPath.lineTo(viewWidth,viewHeight);
                maskPath.lineTo(0,viewHeight);
                maskPath.close();
                maskPath.op(clipPath,Path.Op.XOR);
                canvas.clipPath(maskPath);
            }else {
                canvas.clipPath(clipPath, Region.Op.XOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Draw corner radial gradients.
        // 绘制圆角和四边阴影
        drawCorners(canvas, viewWidth, viewHeight);

        canvas.restore();

        // 绘制圆角矩形填充色
        canvas.drawPath(clipPath, maskPaint);
    }

    private int getTestColor() {
        return 0;
    }
}
