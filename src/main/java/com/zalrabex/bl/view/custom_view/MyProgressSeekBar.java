/*
 * A horizontal seek bar built on a FrameLayout that paints a rounded track and its filled part
 * beneath its children, and holds one ImageView thumb the user drags. The thumb's leftMargin is
 * progress/maxProgress times the track length. A drag moves the thumb with translationX and folds
 * that into the margin when the finger lifts. Size changes, setCurProgress and setMaxProgress go
 * through updateThumbLayout, which defers the LayoutParams change to a posted Runnable. A
 * ProgressListener receives start, move and end callbacks with the integer progress and its ratio.
 */
package com.zalrabex.bl.view.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**自定义可拖动进度条*/
public class MyProgressSeekBar extends FrameLayout {
    private Context context;
    private final String TAG = "MyProgressSeekBar";
    // 总进度
    private int maxProgress = 100;
    /**
     * Screen x of the last handled touch; each move measures its delta from here and then updates
     * it.
     */
    private float lastRawX;
    // 当前进度
    private int progress;
    /**
     * Covered fraction of the track, from 0 to 1; drawTrack and the listener both read it.
     */
    private float progressRatio;
    /**
     * Thumb leftMargin when the drag began; during a drag, the thumb's offset is this plus
     * translationX.
     */
    private int startMargin;
    // 缩略图
    private ImageView thumb;
    private int thumbWidth;
    private int thumbHeight;
    // 设置背景
    private Paint bgPaint;
    private Paint secondPaint;
    private Paint overPaint;
    private int bgColor = 0xffd0e4fa;
    private int secondColor = 0xffd0e4fa;
    private int overColor = 0xff4a90e2;
    // 背景-画布
    private RectF bgRect;
    private RectF secondRect;
    private RectF overRect;
    //设置渲染框
    private int viewWidth;
    private int viewHeight;
    private int trackHeight;
    private float cornerRadius;
    // 进度条的长度
    private int trackLength;
    private ViewParent parentView;
    private int touchSlop;
    private boolean dragging;
    // 标识是否在上一个动作触发的post
    private boolean postPending;
    // 最近一次请求的缩略图尺寸和位置, 由post执行时读取
    private int pendingThumbWidth;
    private int pendingThumbHeight;
    private float pendingMargin;
    private ProgressListener listener;

    public MyProgressSeekBar(Context context) {
        super(context);
        initView(context);
    }
    public MyProgressSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化数据
     * @param context 上下文
     */
    public void initView(Context context) {
        this.context = context;
        // 初始化画笔
        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);
        // 初始化画笔
        secondPaint = new Paint();
        secondPaint.setColor(secondColor);
        secondPaint.setAntiAlias(true);
        // 初始化画笔
        overPaint = new Paint();
        overPaint.setColor(overColor);
        overPaint.setAntiAlias(true);

        // 初始化背景-画布
        bgRect = new RectF();
        secondRect = new RectF();
        overRect = new RectF();

        // The thumb starts with 0x0 params, so it has no size until updateThumbLayout's posted
        // update runs.
        thumb = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(0, 0);
        thumb.setLayoutParams(layoutParams);
        thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumb);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setupTouchListener();
    }

    /**
     * 设置背景进度条颜色
     * @param resId 颜色
     */
    public void setbgPaintColor(int resId) {
        this.bgColor = resId;
        bgPaint.setColor(resId);
        requestLayout();
        invalidate();
    }

    /**
     * 设置第二进度条颜色
     * @param resId 颜色
     */
    public void setsecondPaintColor(int resId) {
        this.secondColor = resId;
        secondPaint.setColor(resId);
        requestLayout();
        invalidate();
    }
    /**
     * 设置实际进度颜色
     * @param resId 颜色
     */
    public void setoverPaintColor(int resId) {
        this.overColor = resId;
        overPaint.setColor(resId);
        requestLayout();
        invalidate();
    }
    /**
     * 设置缩略图
     *
     * @param img_id
     * @param imgWidth
     * @param imgHeight
     */
    public void setThumbImage(int img_id, int imgWidth, int imgHeight) {
        // Only records the size; the thumb's params and trackLength pick it up the next time
        // updateThumbLayout runs, which happens on a size change or a progress or maximum change.
        thumb.setImageResource(img_id);
        thumbWidth = imgWidth;
        thumbHeight = imgHeight;
        requestLayout();
        invalidate();
    }
    void startDragging() {
        dragging = true;
    }
    void stopDragging() {
        dragging = false;
    }

    /**
     * The parent is looked up once and cached; asking it not to intercept keeps a scrolling
     * container from taking over the gesture during a drag.
     */
    private void disallowParentIntercept() {
        if (parentView == null) {
            parentView = (ViewParent) getParent();
        }
        if (parentView != null) {
            parentView.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * 设置触摸监听事件
     */
    private void setupTouchListener() {
        // Every event returns true, so the thumb receives the whole gesture; any exception is
        // printed and the event is still consumed.
        thumb.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    switch (event.getAction()) {
                        // Records the finger x, reports onDragStart with the values from before
                        // this drag, and keeps the current margin as the drag's baseline.
                        case MotionEvent.ACTION_DOWN: { //触摸到控件
                            lastRawX = event.getRawX();
                            if (listener != null) {
                                listener.onDragStart(progress, progressRatio);
                            }
                            //开始拖动
                            startDragging();
                            disallowParentIntercept();
                            LayoutParams lp = (LayoutParams) thumb.getLayoutParams();
                            startMargin = lp.leftMargin;
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            if (dragging) {
                                moveThumb(event);
                            } else {
                                // A move with no drag in progress starts one exactly as
                                // ACTION_DOWN does, so that move only sets the baseline and does
                                // not shift the thumb.
                                lastRawX = event.getRawX();
                                if (listener != null) {
                                    listener.onDragStart(progress, progressRatio);
                                }
                                //开始拖动
                                startDragging();
                                disallowParentIntercept();
                                LayoutParams lp = (LayoutParams) thumb.getLayoutParams();
                                startMargin = lp.leftMargin;
                            }
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            // The translation is folded into leftMargin and reset, so the thumb
                            // stays where it was dropped and the next drag starts from translation
                            // 0; margin 130 plus translation 50 becomes margin 180.
                            float tranX = thumb.getTranslationX();
                            thumb.setTranslationX(0);
                            LayoutParams lp = (LayoutParams) thumb.getLayoutParams();
                            lp.leftMargin = (int) (startMargin + tranX);
                            thumb.setLayoutParams(lp);
                            if (listener != null) {
                                listener.onDragEnd(progress, progressRatio);
                            }
                            stopDragging();
                            lastRawX = 0;
                            requestLayout();
                            invalidate();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

    }

    /**
     * 移动滑块
     * @param event 触摸事件
     */
    private void moveThumb(MotionEvent event) {
        // newX is the thumb's new left offset: start margin plus translation so far plus this
        // event's delta. With trackLength 260, margin 130 and a move of +50, newX is 180, the
        // ratio about 0.69, progress 69 and translationX 50. Only the limit in the direction of
        // travel is checked: trackLength when moving right, 0 when moving left.
        float rawX = event.getRawX();
        float deltaX = rawX - lastRawX;
        float tran_x = thumb.getTranslationX();
        float newX = startMargin + tran_x + deltaX;
        if (deltaX > 0) {
            //右滑..
            if (newX > trackLength) {
                //达到最大值,置成最大值
                newX = trackLength;
            }
        } else if (deltaX < 0) {
            //左滑..
            if (newX < 0) {
                //置成最小值
                newX = 0;
            }
        }
        // 计算进度比例
        progressRatio = newX / trackLength;
        invalidate();
        // The cast truncates, so progress reaches maxProgress only when newX reaches trackLength.
        progress = (int) (progressRatio * maxProgress);
        //根据相对位置更新平移
        float tran_xx = newX - startMargin;
        thumb.setTranslationX(tran_xx);
        //回调进度更新
        if (listener != null) {
            listener.onDragMove(progress, progressRatio);
        }
        lastRawX = rawX;
    }

    /**
     * 获取实际进度
     * @return 实际进度值
     */
    public int getCurProgress() {
        return progress;
    }

    /**
     * 设置当前进度
     * @param progress 进度
     */
    public void setCurProgress(int progress) {
        // Out-of-range values are ignored rather than clamped, and the thumb is repositioned only
        // when the value changes.
        if (progress < 0 || progress > maxProgress) {
            return;
        }
        boolean shouldUpdate = this.progress != progress;
        this.progress = progress;
        if (shouldUpdate) {
            updateThumbLayout();
        }
    }
    /**
     * 获取最大进度
     * @return 最大进度值
     */
    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * 设置最大进度
     * @param maxProgress
     */
    public void setMaxProgress(int maxProgress) {
        // Non-positive values are ignored. The current progress is kept as is, so its ratio and
        // the thumb position change with the new maximum.
        if (maxProgress <= 0) {
            return;
        }
        this.maxProgress = maxProgress;
        updateThumbLayout();
    }

    /**
     * 设置进度条高度和圆角
     * @param trackHeight
     * @param cornnerRadius
     */
    public void setTrackStyle(int trackHeight, float cornnerRadius) {
        this.cornerRadius = cornnerRadius;
        this.trackHeight = trackHeight;
        requestLayout();
        invalidate();
    }

    /**
     * 更新预览图的位置
     */
    private void updateThumbLayout() {
        try {
            progressRatio = (float) progress / maxProgress;
            // Without a set thumb size, the thumb becomes a square as tall as the view.
            int thumbLeft = thumbWidth > 0 ? thumbWidth : viewHeight;
            int thumbTop = thumbHeight > 0 ? thumbHeight : viewHeight;
            // The thumb's left edge ranges from 0 to trackLength; a 300-wide view with a 40-wide
            // thumb gives 260, and progress 50 of 100 then gives margin 130.
            trackLength = viewWidth - thumbLeft;
            float margin = trackLength * progressRatio;
            applyThumbLayout(thumbLeft, thumbTop, margin);
            postInvalidate();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void applyThumbLayout(final int tLeft, final int tTop, final float margin) {
        pendingThumbWidth = tLeft;
        pendingThumbHeight = tTop;
        pendingMargin = margin;
        // The values are stored on every call but only one Runnable is posted at a time, so calls
        // made before it runs apply just the last values.
        if (!postPending) {
            postPending = true;
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LayoutParams layoutParams = (LayoutParams) thumb.getLayoutParams();
                        layoutParams.width = pendingThumbWidth;
                        layoutParams.height = pendingThumbHeight;
                        layoutParams.leftMargin = (int) pendingMargin;
                        // Centres the thumb vertically; a view height of 60 and a thumb height of
                        // 40 give topMargin 10.
                        layoutParams.topMargin = (viewHeight - pendingThumbHeight) / 2;
                        thumb.setLayoutParams(layoutParams);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Cleared even after a failed update, so the next call can post again.
                    postPending = false;
                }
            });
        }
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        // Only a change to a positive size recomputes the thumb, so repeated layouts at one size
        // do not move it.
        if (viewWidth > 0 && viewHeight > 0 && (this.viewWidth != viewWidth || this.viewHeight != viewHeight)) {
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
            updateThumbLayout();
        }
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Painting the track before the children puts the thumb image on top of it.
        drawTrack(canvas);
        super.dispatchDraw(canvas);

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTrack(canvas);
    }

    /**
     * 画布渲染进度条
     * @param canvas
     */
    private void drawTrack(Canvas canvas) {
        // Nothing is drawn until updateThumbLayout has set a positive trackLength.
        if (trackLength > 0) {
            // The track starts at half the thumb width, or half the view height without one, and
            // is trackLength long, so the thumb's centre sits on its ends at 0 and at maxProgress.
            // With a 40 px thumb and trackLength 260, it runs from 20 to 280, and at ratio 0.5 the
            // filled part runs from 20 to 150.
            float left = (thumbWidth <= 0 ? viewHeight / 2.0f : thumbWidth / 2);
            float top = (viewHeight - trackHeight) / 2.0f;
            bgRect.set(left, top, left+trackLength, top+trackHeight);

            secondRect.set(left, top, left+trackLength, top+trackHeight);
            float overLength = trackLength*progressRatio;
            left = (thumbWidth <= 0 ? viewHeight / 2.0f : thumbWidth / 2);
            top = (viewHeight - trackHeight) / 2.0f;
            overRect.set(left, top, left+overLength, top+trackHeight);

            // The background, second and filled parts are painted in that order, so the filled
            // part ends on top; the first two share the full-length rect.
            canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint);

            canvas.drawRoundRect(secondRect, cornerRadius, cornerRadius, secondPaint);

            canvas.drawRoundRect(overRect, cornerRadius, cornerRadius, overPaint);
        }
    }
    /**
     * Holds a single listener; a later call, including the OnSeekBarChangeListener overload,
     * replaces it.
     */
    public void setMyProgressSeekBarListener(ProgressListener listener){
        this.listener=listener;
    }
    /**
     * Each callback carries the progress and ratio current at that moment; start comes on touch
     * down, move on each drag step, and end on release or cancel.
     */
    public interface ProgressListener{
        void onDragStart(int progress,float progressRatio);
        void onDragMove(int progress,float progressRatio);
        void onDragEnd(int progress,float progressRatio);
    }

    /** The thumb image and size, as another version's callers name setThumbImage. */
    public void setThumbResource(int imgId, int imgWidth, int imgHeight) {
        setThumbImage(imgId, imgWidth, imgHeight);
    }

    /** The track's height and corner radius, as another version's callers name setTrackStyle. */
    public void setBarSize(int trackHeight, int cornerRadius) {
        setTrackStyle(trackHeight, cornerRadius);
    }

    /** A drag's start, moves and end, in another version's names; handed on as a ProgressListener. */
    public interface OnSeekBarChangeListener {
        void onProgressStart(int progress, float progressRatio);

        void onProgressChanged(int progress, float progressRatio);

        void onProgressStop(int progress, float progressRatio);
    }

    /**
     * Wraps the listener so start, move and end reach onProgressStart, onProgressChanged and
     * onProgressStop with the same values.
     */
    public void setMyProgressSeekBarListener(final OnSeekBarChangeListener changeListener) {
        setMyProgressSeekBarListener(new ProgressListener() {
            @Override
            public void onDragStart(int progress, float progressRatio) {
                changeListener.onProgressStart(progress, progressRatio);
            }

            @Override
            public void onDragMove(int progress, float progressRatio) {
                changeListener.onProgressChanged(progress, progressRatio);
            }

            @Override
            public void onDragEnd(int progress, float progressRatio) {
                changeListener.onProgressStop(progress, progressRatio);
            }
        });
    }
}
