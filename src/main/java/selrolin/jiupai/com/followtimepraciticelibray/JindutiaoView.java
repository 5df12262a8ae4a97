/*
 * Draws a flat two-colour bar: a light track filling the full view height and, on top of it, a
 * darker band covering the top, middle or bottom third, chosen by pType. Both rectangles share one
 * horizontal inset derived from contentWidth. setCW and setPType store their value and call
 * invalidate, so the next onDraw uses it.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class JindutiaoView extends View {
    /**
     * Reused by every onDraw so that drawing allocates no rectangles; when pType matches none of
     * the three type constants, the switch leaves it as last set, which is empty on the first
     * draw.
     */
    private RectF progressRect = new RectF();
    private int progressColor = 0xFF999999;
    private int trackColor = 0xFFD2D2D2;
    private Paint progressPaint, trackPaint;
    private float contentWidth;
    private RectF trackRect = new RectF();
    /**
     * Values accepted by setPType; the default pType of 0 selects the top third.
     */
    public final int typeTop=0;
    public final int typeCenter=1;
    public final int typeBottom=2;

    private int pType;

    public int getPType() {
        return pType;
    }

    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(trackColor);
    }

    public JindutiaoView(Context context) {
        super(context);
        initPaints();
    }

    public JindutiaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Computed before the size check; a height of 90 gives 30, so the centre band spans 30 to
        // 60.
        float third=height/3f;

        if (width <= 0 || height <= 0) return;

        // contentWidth > 0 时，左右两侧各留出 (width - contentWidth) / 2 的边距；
        // 否则为 0，绘制区域与 View 等宽。
        float eachSideMargin = 0f;
        // For example, width 300 and contentWidth 200 give a 50-pixel margin, so both rectangles
        // run from 50 to 250.
        if (contentWidth > 0) {
            eachSideMargin=(width-contentWidth)/2f;
        }

        // 按类型在上、中、下三分之一处绘制进度区域
        switch (pType){
            case typeTop:
                progressRect.set(eachSideMargin, 0, width - eachSideMargin, third);
                break ;
            case typeCenter:
                progressRect.set(eachSideMargin, third,  width - eachSideMargin, third+third);
                break;
            case typeBottom:
                progressRect.set(eachSideMargin, height-third,  width - eachSideMargin, height);
                break ;
        }
        // 底部轨道填满整个（受缩进影响）
        trackRect.set(eachSideMargin, 0, width - eachSideMargin, height);

        // The track is drawn first so the band paints over it.
        canvas.drawRect(trackRect, trackPaint);
        canvas.drawRect(progressRect, progressPaint);
    }

    public void setCW(float width){
        this.contentWidth=width;
        invalidate();
    }
    public void setPType(int type){
        this.pType=type;
        invalidate();
    }
}
