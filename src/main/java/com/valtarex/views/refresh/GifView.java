/*
 * Plays a frame animation from numbered images in the app assets on a background thread and draws
 * the latest frame scaled into the view. startAnim launches a thread running runAnimation, which
 * loads framePrefix + index + frameSuffix for each index, swaps the result into currentBitmap,
 * posts an invalidate and sleeps delay milliseconds; onDraw draws that bitmap under bitmapLock.
 * The running and started flags and the animThread identity check decide which thread keeps
 * looping and let reset or a detach end it; a detach while started makes the next attach start
 * again. onSizeChanged fits the draw bounds to the whScale ratio unless fill is set.
 */
package com.valtarex.views.refresh;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.DensityUtils;

public class GifView extends View {
    private Paint paint;
    /**
     * Frames are opened as prefix + index + frameSuffix, e.g. loading/loading0.png for index 0.
     */
    private String framePrefix = "loading/loading";
    /**
     * Highest frame index played: indices 0 through frameCount are loaded, so 10 gives 11 frames
     * per round.
     */
    private int frameCount = 10;

    private String frameSuffix=".png";
    private RectF bounds;
    /**
     * currentBitmap is the frame onDraw shows; the worker recycles it under bitmapLock before
     * loading the next one.
     */
    private Bitmap currentBitmap, previousBitmap;
    /**
     * Sleep in milliseconds between loop passes; the loop raises 0 or less to 1.
     */
    private long delay = 50;

    private Context context;
    private PaintFlagsDrawFilter drawFilter;

    private AssetManager assets;
    /**
     * running keeps the frame loop going; started blocks a second startAnim until the thread ends
     * or reset clears it.
     */
    private boolean running;

    private boolean started;
    private boolean paused;
    /**
     * The thread allowed to loop; a loop whose thread no longer matches stops at its next check,
     * which is how reset ends it.
     */
    private volatile Thread animThread;
    /**
     * Guards currentBitmap between the recycle step in runAnimation and drawing in onDraw.
     */
    private final Object bitmapLock = new Object();
    /**
     * Set on detach when an animation had been started, so the next attach starts it again.
     */
    private boolean restartOnAttach;

    /**
     * 默认宽高，要求等宽
     */
    private int defaultSize;
    // View的宽高
    private int viewWidth, viewHeight;
    /**
     * 填充模式
     */
    private boolean fill;
    /**
     * 宽高比
     */
    private float whScale = 1;
    /**
     * 源矩形
     */
    private Rect srcRect;
    /**
     * 不为0时只播放一轮
     */
    private int loopLimit;
    private boolean dragEnabled = false;

    private void startAnim() {
        if (!started) {
            started = true;
            // Missing frame settings undo the started flag so a later call can try again.
            if(frameCount <=0 || TextUtils.isEmpty(framePrefix))
            {
                running =started =false;
                Logger.e("msgmsg","start anim loss params");
                return;
            }
            running = true;
            Logger.info("msgmsg","start anim");
            // Each successful start spawns one frame thread. The started flag keeps a second one
            // from starting while the first is current.
            animThread = new Thread(()->runAnimation());
            animThread.start();
        }else
        {
            Logger.e("msgmsg","anim is running");
        }
    }

    /**
     * Ends the loop by clearing animThread and both flags; bitmaps are dropped by reference, not
     * recycled.
     */
    public void reset() {
        running = false;
        started = false;
        animThread = null;
        currentBitmap = previousBitmap = null;
    }

    private void init() {
        defaultSize = DensityUtils.dp2px(context, 60);
        assets = context.getAssets();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFF000000);
        bounds = new RectF();
        running = true;
        // The draw filter turns on antialiasing and bitmap filtering for the scaled frames.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }


    // 动画线程
    private void runAnimation() {
        try {
            int frame = 0;
            try {
                while (running && animThread == Thread.currentThread()) {
                    synchronized (bitmapLock) {
                    // Each pass first recycles the frame drawn on the previous pass, under the
                    // lock so onDraw is not using it at that moment.
                    if (currentBitmap != null) {
                        if (previousBitmap != null) {
                            previousBitmap = null;
                        }
                        previousBitmap = currentBitmap;
                        if (!currentBitmap.isRecycled()) {
                            currentBitmap.recycle();
                        }

                        currentBitmap = null;
                    }
                    }
                    // While paused no frame is loaded or invalidated and the index stays put; the
                    // loop keeps sleeping until resume.
                    if (paused) {
                        if (currentBitmap != null && !currentBitmap.isRecycled()) {
                            currentBitmap.recycle();
                            currentBitmap = null;
                        }
                    }else {


                        String frameFormat = framePrefix + frame +frameSuffix;

                        if (assets != null) {
                            Bitmap bitmap;
                            // The stream is closed by try-with-resources; a missing asset throws
                            // IOException, which ends the loop in the catch below.
                            try (InputStream in = assets.open(frameFormat)) {
                                bitmap = BitmapFactory.decodeStream(in);
                            }
                            if (bitmap != null) {
                                currentBitmap = bitmap;
                            } else {
                                Logger.e("msgmsg", "bitmap get fail" + frameFormat);
                            }

                        } else {
                            Logger.e("msgmsg", "assetManager is null");
                        }
                        // postInvalidate can be called from this worker thread; onDraw then runs
                        // on the UI thread.
                        postInvalidate();
                        // The index wraps only after frameCount itself was shown: with 10 the
                        // sequence is 0 to 10, then 0 again.
                        if (frame < frameCount) {
                            frame++;
                        } else {
                            // A nonzero loopLimit ends the loop after the first full round.
                            if (loopLimit != 0 && animThread == Thread.currentThread()) {
                                running = false;
                                Logger.e("msgmsg", "eee" + running);
                            }
                            frame = 0;
                        }
                    }
                    //处理动画速率，休息
                     if (delay <= 0) {
                         delay = 1;
                     }
                    Thread.sleep(delay);

                    // Only an Activity context is checked for finishing.
                    if (context instanceof Activity && ((Activity) context).isFinishing()) {
                        Logger.e("msgmsg", "activity is finished");
                        reset();
                        break;
                    }
                }
            } catch (Exception ex) {
                // Any exception, including an interrupt during sleep, ends the loop; the finally
                // below then clears the flags.
                ex.printStackTrace();
                Logger.e("msgmsg", "gif anim error");
            }
        } finally {
            // Both flags are cleared on exit of the current thread so that startAnim can start a new thread.
            if (animThread == Thread.currentThread()) {
                running = false;
                started = false;
            }
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Zero count, empty prefix and zero scale fail the check in startWithParams, so this starts
     * with the frame settings already set.
     */
    public void start2() {
        startWithParams(0, "", 0);
    }

    public void startWithParams(int count, String prefix,float scale) {
        // Every start clears fill, so a setFill(true) made before starting is lost.
        fill = false;
        // count, prefix and scale are applied only when all three pass, and both branches start
        // the animation.
        if(count > 0 && !TextUtils.isEmpty(prefix) && scale >0)
        {
            this.frameCount = count;
            this.framePrefix = prefix;
            // whScale is stored without a layout request; bounds pick it up at the next
            // onSizeChanged.
            this.whScale = scale;
            paused = false;
            startAnim();
        }else
        {
            paused = false;
            startAnim();
        }

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // Fallback while onSizeChanged has not set bounds: the full measured size is used.
            if (bounds.right == 0f || bounds.bottom == 0f) {
                viewWidth = getMeasuredWidth();
                viewHeight = getMeasuredHeight();
                bounds.set(0f, 0f, viewWidth, viewHeight);
            }
            synchronized (bitmapLock) {
            if (currentBitmap != null && !currentBitmap.isRecycled()) {
                // A paused view recycles the current frame instead of drawing it, so no frame is
                // drawn until loading resumes.
                if (paused) {
                    currentBitmap.recycle();
                } else {
                    if (drawFilter != null) {
                        canvas.setDrawFilter(drawFilter);
                    }
                    // A null srcRect draws the whole bitmap scaled into bounds.
                    canvas.drawBitmap(currentBitmap, srcRect, bounds, paint);
                }
            } else{
                Logger.e("msgmsgonDraw", "bitmap is null");
            }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float x = 0f, y = 0f;
        float x2 = w, y2 = h;
        try {
            // Unless fill is set, bounds keep the whScale width-to-height ratio, centered: w 200,
            // h 100, scale 1 give _w 100, so bounds span 50 to 150 across at full height; w 100, h
            // 200 give _w 200 > 100, so full width and 50 to 150 down.
            if (!fill) {
                float _w = h * whScale, _h = w / whScale;
                if (_w > w) {
                    y = (h - _h) / 2;
                    y2 = y + _h;
                } else {
                    x = (w - _w) / 2;
                    x2 = x + _w;
                }
            }
            if (bounds != null) {
                bounds.set(x, y, x2, y2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (restartOnAttach) {
            restartOnAttach = false;
            startAnim();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Records whether an animation was started before reset clears the flag, for
        // onAttachedToWindow to act on.
        restartOnAttach = started;
        reset();
        super.onDetachedFromWindow();
    }

    public void setDelay(long delay)
    {
        this.delay = delay;
    }

    /**
     * 填充View大小，会变形
     *
     * @param fill
     */
    public void setFill(boolean fill) {
        // Read only in onSizeChanged, and cleared again by startWithParams.
        this.fill = fill;
    }

    /**
     * 长宽比，为0时不起作用
     *
     * @param whScale
     */
    public void setWhScale(float whScale) {
        // Ratios of 0 or less are ignored.
        if (whScale > 0) {
            this.whScale = whScale;
            requestLayout();
        }
    }

    public void setDrag(boolean dragEnabled) {
    }

    public GifView(Context context) {
        super(context);
        // The context is kept for assets, density and the Activity finishing check in the frame
        // loop.
        this.context = context;
        init();
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
}
