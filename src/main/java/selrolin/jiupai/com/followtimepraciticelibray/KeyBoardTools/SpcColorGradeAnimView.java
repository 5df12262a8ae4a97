/*
 * Plays a two-stage overlay once shown: a purple-tinted gradient band grows from the left, a logo
 * bitmap rides its leading edge, and two caption lines are revealed character by character. After
 * a pause, the band slides on while the gradient and text fade out and the view hides itself. Both
 * animators write into shared fields (rects, gradient arrays, visible character counts, paint
 * alphas), and onDraw only reads them. The order is fixed: show starts the sweep, the sweep's end
 * or cancel starts a countdown, the countdown's finish starts the fade, and the fade's end or
 * cancel hides the view.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import app.display.CountdownTimerHelper;
import app.display.FileUtil;
import selrolin.jiupai.com.followtimepraciticelibray.R;

public class SpcColorGradeAnimView extends View
{

    private AnimCallback listener;
    private Bitmap bitmap;

    private KeyBoardLayoutConfig params;
    RectF gradientRect; // 彩色矩形
    Paint gradientPaint;
    private Paint leftPaint, rightPaint;
    private RectF bitmapRect;
    private float leftX=0,leftTextWidth=0,rightX=0,rightTextWidth=0;
    /**
     * Character counts of the title and subtitle strings, used to cap the revealed counts.
     */
    private int leftLength,rightLength;
    /**
     * Average width per character (measured width divided by character count), which turns a sweep
     * x into a number of revealed characters.
     */
    private float leftCharWidth, rightCharWidth;
    /**
     * Leading characters drawTexts renders; the sweep grows them, resetGradient sets them to full
     * length and clearGradient sets them to zero.
     */
    private int leftVisibleCount, rightVisibleCount;
    // 渐变色
    private int[] gradientColors =new int[] {0x00915AED,0x93A36CF0,0xC65AA4ED,0xFF3789E8};
    /**
     * The animators rewrite entries 1 and 2 of this array and of gradientColors, and drawGradient
     * builds a new shader from them on each draw.
     */
    private float[] gradientPositions = new float[] { 0f, 0.3f, 0.6f, 1f };
    CountdownTimerHelper tickTimer;
    private PaintFlagsDrawFilter drawFilter;

    /**
     * Runs after the sweep ends or is cancelled, building a fresh CountdownTimerHelper(3000, 1000)
     * whose onFinish starts the fade, so the finished sweep stays on screen in between.
     */
    private void startCountDown() {
        tickTimer=new CountdownTimerHelper(3000,1000);
        tickTimer.setListener(new CountdownTimerHelper.CountdownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                startFadeOutAnimation();
            }

            @Override
            public void onTick2(long millisUntilFinished) {

            }
        });
        tickTimer.start();

    }

    public SpcColorGradeAnimView(Context context, KeyBoardLayoutConfig params)
    {
        super(context);
        this.params=params;
        initPaints();
    }



    /**
     * 第一阶段：遮罩横向展开（从左到右）
     */
    private void startSweepAnimation()
    {
        // Restores text opacity, because a previous fade leaves both text paints at alpha 0.
        setTxtAlpha(255);
        ValueAnimator sweep = ValueAnimator.ofFloat(params.thanksStartX, params.thanksEndX);
        sweep.setDuration(800);
        sweep.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float w = (float) animation.getAnimatedValue();
                gradientRect.set(0, params.thanksBoxY, w, params.thanksBoxY+params.thanksBoxSize);
                float halfLogoWidth = params.thanksLogoWidth / 2;
                float logoHeight = params.thanksLogoHeight;
                bitmapRect.set(w - halfLogoWidth,params.thanksLogoY,  w + halfLogoWidth,params.thanksLogoY + logoHeight);
                // 计算透明度比例
               float f= (w - params.thanksStartX) / (params.thanksEndX - params.thanksStartX) ;
                                // f is sweep progress; e.g. start 0, end 1000, w 500 gives f 0.5,
                                // alphas (int)(0.5*0.58*255)=73 and 99, and stops 0.15 and 0.2. A
                                // negative f is clamped to 0.
                                if (f < 0)
                {
                    f = 0;
                }
                int alpha = (int) (f * 0.58f * 255);  // 第一色块透明度
                int alpha2 = (int) (f * 0.78f * 255); // 第二色块透明度

                // 动态修改渐变颜色（保留 RGB，修改 Alpha）
                gradientColors[1] = Color.argb(alpha, 145, 90, 237);
                gradientColors[2] = Color.argb(alpha2, 145, 90, 237);
                gradientPositions[1] = 0.3f * f;
                gradientPositions[2] = 0.4f * f;

                // Each caption starts revealing some average character widths past its left edge
                // (3 for the title, 7 for the subtitle); e.g. leftX 100 and width 20 give 160, so
                // w 230 reveals (230-160)/20 = 3 characters, capped at the full length.
                float leftStartX = leftX + leftCharWidth * 3f;
                float rightStartX = rightX + rightCharWidth * 7f;

                if (w > leftStartX)
                {
                    leftVisibleCount = (int) ((w - leftStartX) / leftCharWidth);
                    if (leftVisibleCount > leftLength)  leftVisibleCount = leftLength;
                }
                if (w > rightStartX)
                {
                    rightVisibleCount = (int) ((w - rightStartX) / rightCharWidth);
                    if (rightVisibleCount > rightLength)  rightVisibleCount = rightLength;
                }
                if (listener != null)
                {
                    listener.onSweepProgress(w);
                }
                postInvalidate();
            }
        });
        sweep.setInterpolator(new AccelerateInterpolator());
        sweep.addListener(new Animator.AnimatorListener()
        {
            @Override public void onAnimationStart(Animator animation)
            {
            }
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Snaps colors, stops and character counts to their f = 1 values (147 = 0.58*255,
                // 198 = 0.78*255, stops 0.3 and 0.4, full lengths), so the resting frame is
                // complete.
                resetGradient();
                // A normal end reports params.touchX rather than the sweep end x; a cancel skips
                // this report but still starts the countdown.
                if (listener != null) listener.onSweepProgress(params.touchX);
                startCountDown();
            }
            @Override public void onAnimationCancel(Animator animation){
                resetGradient();
                startCountDown();
            }

            @Override public void onAnimationRepeat(Animator animation)
            {
            }
        });
        sweep.start();
    }

    private void setTxtAlpha(int i)
    {
        // Values outside 0–255 leave the previous alpha in place.
        if (i >= 0 && i <= 255)
        {
            leftPaint.setAlpha(i);
            rightPaint.setAlpha(i);
        }

    }

    /**
     * 绘制渐变层
     *
     * @param canvas 画布
     */
    private void drawGradient(Canvas canvas)
    {
        // The animators always set the rect's left to 0, so its width equals its right edge and
        // the gradient spans the whole band.
        LinearGradient gradient = new LinearGradient(gradientRect.left, gradientRect.centerY(), gradientRect.width(), gradientRect.centerY(), gradientColors, gradientPositions, Shader.TileMode.CLAMP);
        gradientPaint.setShader(gradient);
        canvas.drawRect(gradientRect, gradientPaint);

    }

    private void drawTexts(Canvas canvas)
    {
        // Draws the first N characters of each string at the x positions precomputed in
        // initPaints, and only once N is at least 1.
        if (leftVisibleCount > 0 && leftVisibleCount <= leftLength)
        {
            canvas.drawText(params.specialThanksCn, 0, leftVisibleCount, leftX, params.thanksTitleY, leftPaint);
        }
        if (rightVisibleCount > 0 && rightVisibleCount <= rightLength)
        {
            canvas.drawText(params.specialThanksEn, 0, rightVisibleCount, rightX, params.thanksSubtitleY, rightPaint);

        }

    }

    private void drawBitmap(Canvas canvas)
    {
        // The filter adds bitmap filtering and anti-aliasing for the scaled logo.
        canvas.setDrawFilter(drawFilter);
        // The bitmap is stretched into bitmapRect, which the animators keep centered on the band's
        // moving right edge.
        canvas.drawBitmap(bitmap, null, bitmapRect, gradientPaint);
    }

    /**
     * 第二阶段：渐隐动画
     */
    private void startFadeOutAnimation()
    {
        if(listener!=null){listener.onFadeStart();}
        // Runs from thanksCurrentX to thanksOutX over 1000 ms; the stops keep the values
        // resetGradient set.
        ValueAnimator fade = ValueAnimator.ofFloat(params.thanksCurrentX, params.thanksOutX);

        fade.setDuration(1000);
        fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float h = (float) animation.getAnimatedValue();
                gradientRect.set(0, params.thanksBoxY, h, params.thanksBoxY +params.thanksBoxSize);
                float halfLogoWidth = params.thanksLogoWidth / 2;
                float logoHeight = params.thanksLogoHeight;
                bitmapRect.set(h - halfLogoWidth,params.thanksLogoY,  h + halfLogoWidth,params.thanksLogoY + logoHeight);

                // 计算透明度比例
                float f= (h - params.thanksCurrentX) / (params.thanksOutX - params.thanksCurrentX) ;
                // Alphas scale with 1 - f; e.g. f 0.25 gives gradient alphas 110 and 149 and text
                // alpha 191.
                if (f < 0)
                {
                    f = 0;
                }

                int alpha = (int) ((1-f) * 0.58f * 255);  // 第一色块透明度
                int alpha2 = (int) ((1-f) * 0.78f * 255); // 第二色块透明度
                int alphaLeftOut= (int) ((1-f) * 255);   // 文本透明度

                // 动态修改渐变颜色（保留 RGB，修改 Alpha）
                gradientColors[1] = Color.argb(alpha, 145, 90, 237);
                gradientColors[2] = Color.argb(alpha2, 145, 90, 237);
                setTxtAlpha(alphaLeftOut);
                if (listener != null)
                {
                    listener.onFadeProgress(h);
                }

                postInvalidate();
            }
        });
        fade.setInterpolator(new AccelerateDecelerateInterpolator());
        fade.addListener(new Animator.AnimatorListener()
        {
            @Override public void onAnimationStart(Animator animation)
            {
            }
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // The cancel path repeats these steps, so a cancelled fade still ends hidden and
                // notified.
                clearGradient();
                hide();
                if (listener != null) listener.onFadeEnd();
            }
            @Override public void onAnimationCancel(Animator animation){clearGradient();
                hide();
                if (listener != null) listener.onFadeEnd();}
            @Override public void onAnimationRepeat(Animator animation){}
        });
        fade.start();
    }

    /**
     * 初始化所有Paint对象
     */
    private void initPaints()
    {
        drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

        // 渐变画笔
        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setColor(Color.RED); // 起始色
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientRect = new RectF(); // 蒙版初始区域（无宽度）

        leftPaint = new Paint();
        leftPaint.setAntiAlias(true); // Paint.ANTI_ALIAS_FLAG  抗锯齿
        leftPaint.setColor(params.thanksTitleColor);
        leftPaint.setTextSize(params.thanksTitleSize);

        rightPaint = new Paint();
        rightPaint.setAntiAlias(true);
        rightPaint.setColor(params.thanksSubtitleColor);
        rightPaint.setTextSize(params.thanksSubtitleSize);
        if (params != null)
        {
            leftLength = params.specialThanksCn.length();
            leftTextWidth = leftPaint.measureText(params.specialThanksCn);
            // Right-aligns the title so that it ends thanksTextX before thanksLogoX.
            leftX = params.thanksLogoX - params.thanksTextX - leftTextWidth;
            leftCharWidth = leftTextWidth / leftLength;

            rightLength = params.specialThanksEn.length();
            rightTextWidth = rightPaint.measureText(params.specialThanksEn);
            // Centers the subtitle under the title by half the width difference, truncated to int
            // before halving; e.g. widths 200 and 150 give an offset of 25.
            rightX = leftX + (((int) (leftTextWidth - rightTextWidth)) / 2);
            rightCharWidth = rightTextWidth / rightLength;

        }

        // Decoded through FileUtil with the logo's width and height as sizes.
        bitmap = FileUtil.decodeResourceSampled(getResources(), R.drawable.dotv_touxiangzhang, params.thanksLogoWidth, params.thanksLogoHeight);
        bitmapRect = new RectF();
        // Parks the logo just left of x 0 until the first sweep update.
        bitmapRect.set(-params.thanksLogoWidth, params.thanksLogoY, 0, params.thanksLogoY + params.thanksLogoHeight);
    }

    /**
     * 重置蒙版和透明度（下次动画前初始化）
     */
    private void resetGradient()
    {
        gradientColors[1] = Color.argb(147, 145, 90, 237);
        gradientColors[2] = Color.argb(198, 145, 90, 237);
        gradientPositions[1] = 0.3f;
        gradientPositions[2] = 0.4f;
        leftVisibleCount = leftLength;
        rightVisibleCount = rightLength;
        postInvalidate();
    }

    private void clearGradient(){
        // Clears only the middle stops, the text alpha and the counts; entries 0 and 3 of
        // gradientColors keep their values.
        gradientColors[1] = Color.argb(0, 145, 90, 237);
        gradientColors[2] = Color.argb(0, 145, 90, 237);
        setTxtAlpha(0);
        leftVisibleCount=0;
        rightVisibleCount=0;
        postInvalidate();
    }

    public void show()
    {
        // Only a change to VISIBLE starts the sweep, and a new View is already VISIBLE, so the
        // sweep runs only after hide or another visibility change.
        if (getVisibility() != VISIBLE)
        {
            setVisibility(VISIBLE);
            startSweepAnimation();
        }
    }

    public void hide()
    {
        // Setting GONE lets the next show call start a new sweep.
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        float width = canvas.getWidth();
        float height = canvas.getHeight();
        // Draws back to front: the band, then the logo, then the captions.
        drawGradient(canvas);
        drawBitmap(canvas);
        drawTexts(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setListener(AnimCallback listener)
    {
        this.listener = listener;
    }

    /**
     * onSweepProgress gets the band's x on each sweep frame and touchX at the end; onFadeProgress
     * gets the fade x; onFadeStart fires before the fade and onFadeEnd after hiding.
     */
    public interface AnimCallback
    {
        void onSweepProgress(float w);
        void onFadeProgress(float h);
        void onFadeEnd();
        void onFadeStart();
    }
}
