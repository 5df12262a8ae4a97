/*
 * Keeps finished strokes on an offscreen bitmap and draws that bitmap as the view's content.
 * Callers queue path/paint pairs with addPath, and a background thread takes them in order, draws
 * each onto cacheCanvas and then calls postInvalidate so onDraw copies the bitmap to the screen.
 * The worker skips the queue while the drawing flag is set. The bitmap can only exist once a width
 * is known from onLayout. recycle and createCache (or drawPathImage) must run in that order to
 * replace it.
 */
package com.quanebex.baselibray.views.doodleviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.display.FileUtil;
import app.display.ViewUtils;
import com.zalrabex.bl.log.Logger;

import java.util.Vector;

public class DoodleCecheView extends View {
    private Paint paint;
    private Context context;
    /**
     * Written by the UI thread (stopThread) and read by the worker loop, so it is volatile; the
     * loop ends at its next check once this is false.
     */
    private volatile boolean running;
    private long lastCleanTime;
    /**
     * True only while onDraw copies the cache bitmap; the worker polls it and leaves the queue
     * alone until the copy is done.
     */
    private volatile boolean drawing;
    int width, height;
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;

    /**
     * The guard means a second call while the loop is alive starts no extra thread.
     */
    private void startThread() {
        if (!running) {
            running = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (running) {
                            if (!drawing) {
                                // Models are handled first-in, first-out: index 0 is drawn and
                                // only then removed, so a model stays queued until its path is on
                                // the bitmap.
                                if (pathModels != null && pathModels.size() > 0) {
                                    DoodlePathModel pathModel = pathModels
                                            .get(0);
                                    drawModel(pathModel);
                                    pathModels.remove(pathModel);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // After a failure the flag is cleared so that startThread passes its guard
                        // and launches a new worker; a stop request made before the failure is
                        // respected.
                        if (running) {
                            running = false;
                            startThread();
                        }
                    }

                }

            }).start();
        }
    }

    public void stopThread() {
        running = false;
    }

    private void setup(Context context) {
        this.context = context;
        initPaint();
        createCache();
        startThread();
    }

    private void initPaint() {

        paint = new Paint(Paint.DITHER_FLAG);
    }

    /**
     * Synchronized with recycle, so the canvas cannot be cleared halfway through a draw; once
     * recycle has run, cacheCanvas is null and queued models are dropped without drawing.
     */
    private synchronized void drawModel(DoodlePathModel pathModel) {
        if (cacheCanvas == null) {
            return;
        }
        if (pathModel == null) {
            return;
        }


        cacheCanvas.save();
        cacheCanvas.drawPath(pathModel.getPath(), pathModel.getPaint());
        cacheCanvas.restore();


        // Runs on the worker thread, so it must use postInvalidate rather than invalidate.
        postInvalidate();//刷新界面
    }
    public void cleanMemory() {
        try {
            // Runs only when the queue holds at most one model, so pending strokes are not
            // competing with the collection.
            if (pathModels == null||pathModels.size() > 1) {
                return;
            }
            long current = System.currentTimeMillis();
            long dif = current - lastCleanTime;
            // At most once every 10 000 ms: if the last clean was at t, a call at t+9 s does
            // nothing and one at t+11 s collects.
            if (dif > 10 * 1000) {
                lastCleanTime = current;
                Logger.log("开始清理内存了");
                ViewUtils.forceGc();
                Logger.log("已清理完内存了");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private final float scale = 1.0F;
    private Vector<DoodlePathModel> pathModels = new Vector<DoodlePathModel>();
    private int cacheCount = 0;

    public void addPath(Path path, Paint paint, boolean clean) {
        if (pathModels == null) {
            return;
        }
        if (path == null || paint == null) {
            return;
        }
        int count = pathModels.size();
        // When more than 3 models are pending and the new path is an eraser, the backlog is
        // dropped first; e.g. 5 pending strokes plus an eraser leaves only the eraser queued.
        if (count > 3) {
            Logger.log("当前画笔预处理数量"+count+"是否是橡皮"+clean);
            if (clean) {
                pathModels.clear();
            }
        }
        DoodlePathModel pathModel = new DoodlePathModel();
        pathModel.setPaint(paint);
        pathModel.setPath(path);
        pathModels.add(pathModel);

    }

    public void drawPathImage(String pathImage) {
        Logger.log("即将绘制该路径图片啦"+pathImage);
        // Does nothing while a cache canvas exists or before layout has given a width, so callers
        // recycle first (as showImage does).
        if(width>0&&cacheCanvas==null) {
            RectF r = new RectF();
            r.set(0, 0, width * scale, height * scale);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            cacheBitmap = Bitmap.createBitmap((int) (width * scale)
                    , (int) (height * scale), Bitmap.Config.ARGB_8888);
            Bitmap bitmap = FileUtil.readBitmap(pathImage);
            cacheCanvas = new Canvas(cacheBitmap);
            if (bitmap != null) {
                Logger.log("图片加载完成" + bitmap.getWidth());
                // A null source rect with destination r stretches the whole image to fill the
                // view-sized bitmap.
                cacheCanvas.drawBitmap(
                        bitmap,
                        null, r, paint);
                try {
                    if (!bitmap.isRecycled()) {
                        bitmap.isRecycled();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            invalidate();
        }

    }
    /**
     * Synchronized with drawModel; also empties the queue so no stale model reaches the next
     * bitmap.
     */
    public synchronized void recycle() {
        if (cacheBitmap != null) {
            if (!cacheBitmap.isRecycled()) {
                cacheBitmap.recycle();
            }
            cacheBitmap = null;
        }
        pathModels.clear();

        cacheCanvas = null;
    }

    public Bitmap getmBitmap() {
        return cacheBitmap;
    }

    /**
     * Creates a bitmap only if none exists and the width is known; with scale 1.0 it matches the
     * view size, e.g. 720×1280.
     */
    public void createCache(){

        if(width>0&&cacheCanvas==null) {
            cacheBitmap = Bitmap.createBitmap((int) (width * scale)
                    , (int) (height * scale), Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
            invalidate();
        }
    }

    public DoodleCecheView(Context context) {
        super(context);
        // The width is still 0 here, so createCache does nothing and the first bitmap is made in
        // onLayout.
        setup(context);
    }

    public DoodleCecheView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips the frame if a draw is already marked in progress; the flag is cleared after the
        // copy, even if it throws.
        if (drawing) {
            return;
        }
        drawing = true;
        try {
            canvas.save();

            try {
                if (cacheBitmap != null) {
                    if (paint != null) {
                        canvas.drawBitmap(cacheBitmap, 0, 0,
                                paint);
                    } else {
                        Logger.log("绘制一个空对象");
                    }
                } else {
                    Logger.log("绘制一个空对象");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            canvas.restore();

        } catch (Exception e) {
            e.printStackTrace();
        }
        drawing = false;

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // A cache is requested only when the measured width is positive and new; since createCache
        // skips an existing canvas, a later width change keeps the old bitmap unless recycle ran
        // first.
        if (width > 0 && width != this.width) {
            this.width = width;
            this.height = height;
            createCache();

        }

    }
}
