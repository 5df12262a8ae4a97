/*
 * Draws a touch effect of two concentric stroked rings that change size over nine frames and fade
 * near the end. onLayout fills per-frame width and radius arrays from the view height whenever the
 * measured size changes. onDraw steps through the frames on a 50 ms clock, invalidating itself
 * until the last frame, and then draws nothing. startAnimation resets the frame index and the
 * clock.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class TouchAnimView extends View {
    private int ringColor = 0xF0FFFFFF; // 内外圈同色
    private Paint outerPaint, innerPaint;
    /**
     * Filled by computeRadii and indexed by frameIndex; they stay null until a layout with a
     * nonzero size.
     */
    private float[]  outerStrokeWidths= null,outerRadii=null,innerStrokeWidths = null,innerRadii=null;
    private float viewWidth;
    private float viewHeight;
    int frameCount = 9;               // 动画帧数
    private float spacing, step = 0;

    /**
     * When true, the current frame is redrawn without advancing; startAnimation clears it.
     */
    boolean showingStatic;
    private boolean animating;
    int frameIndex = 0;
    private long startTime;
    private long frameInterval = 50;  // 每帧50ms

    public TouchAnimView(Context context) {
        super(context);
        initPaints();
    }

    public TouchAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void drawFrame(Canvas canvas) {
        try {
            outerPaint.setStrokeWidth(outerStrokeWidths[frameIndex]);
            innerPaint.setStrokeWidth(innerStrokeWidths[frameIndex]);
            // 透明度渐变
            if(frameIndex>=7){
                outerPaint .setAlpha( 0);
                innerPaint.setAlpha(0);
            }
            // Frames 6–8 fade, with the outer ring losing 60 alpha and the inner ring 40 per
            // frame; e.g. frame 8 gives 75 and 135.
            if (frameIndex > 5) {
                outerPaint .setAlpha( 255 - (frameIndex-5) * 60);
                innerPaint.setAlpha(255 - (frameIndex-5) * 40);
            } else {
                outerPaint .setAlpha( 255);
                innerPaint.setAlpha(255);

            }
            // 绘制外圈
            canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, outerRadii[frameIndex], outerPaint);
            // 绘制内圈
            canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, innerRadii[frameIndex], innerPaint);
        } catch (Exception e) {
            // Drawing before the arrays exist throws here, so it logs the exception and draws
            // nothing.
            e.printStackTrace();
        }
    }

    // 按视图高度预先计算每帧的画笔粗细和半径
    private void computeRadii(){
        outerStrokeWidths= new float[frameCount];     // 画笔粗细
        outerRadii = new float[frameCount]; // 半径
        innerStrokeWidths= new float[frameCount];     // 画笔粗细
        innerRadii = new float[frameCount]; // 半径
        // At height 200, spacing is 3, and frame 0 gets outer width 25, outer radius 47 and
        // baseWidth 47 - 12.5 - 3 = 31.5.
        spacing=viewHeight*0.015f;
        step =spacing;
        for (int i = 0; i < frameCount; i++) {
            outerStrokeWidths[i] = viewHeight /8f - spacing * i;
            outerRadii[i] = viewHeight /4f-spacing + spacing * i;
            float baseWidth =
                    outerRadii[i] - outerStrokeWidths[i]/2 - (step + step * i / 3);
            // Frames 0–2 use baseWidth as the inner stroke and half of it as the radius; later
            // frames thin by 3*step per frame, e.g. frame 3 at height 200 gives baseWidth 42,
            // width 33 and radius 25.5.
            if (i < 3) {
                innerStrokeWidths[i] = baseWidth;
                innerRadii[i] = baseWidth / 2;
            } else {
                innerStrokeWidths[i] =
                        baseWidth - step * (i - 2) * 3;
                innerRadii[i] =
                        baseWidth - innerStrokeWidths[i] / 2;
            }
            Log.i("tAG",""+baseWidth);
        }
    }

    // 初始化画笔
    private void initPaints() {
        // 外圈画笔
        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setColor(ringColor);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setStrokeWidth(1f);

        // 内圈画笔
        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setColor(ringColor);  // 内圈颜色
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeWidth(1f);
    }

    public void startAnimation() {
        showingStatic = false;
        frameIndex = 0;
        startTime = System.currentTimeMillis();
        animating = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制当前帧
        if (showingStatic)
        {
            drawFrame(canvas);
        } else if (animating) {
            long now = System.currentTimeMillis();
            // Advances only after more than 50 ms; otherwise redraws the same frame and requests
            // another pass.
            if (now - startTime > frameInterval) {
                startTime = now;
                drawFrame(canvas);
                frameIndex++;
                // After the ninth frame, one more invalidate clears the rings, because the next
                // draw matches neither branch.
                if (frameIndex >= frameCount) {
                    animating = false;
                    frameIndex = 0;
                    invalidate();
                }
                else {
                    invalidate();  // 触发下一帧
                }
            } else {
                drawFrame(canvas);
                invalidate();
            }
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // 初始化尺寸
        int newWidth = getMeasuredWidth();
        int newHeight = getMeasuredHeight();

        // A zero dimension or an unchanged size keeps the previous arrays.
        if ((newWidth != 0 && newWidth != viewWidth) ||
                (newHeight != 0 && newHeight != viewHeight)) {
            viewWidth = newWidth;
            viewHeight = newHeight;
            computeRadii();  // 仅在尺寸变化时计算
        }
    }
}
