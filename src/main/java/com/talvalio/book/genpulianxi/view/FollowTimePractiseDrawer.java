/*
 * Draws one page of a practice score onto a canvas it is given: a white view rectangle, then the
 * page image stretched into a content rectangle placed by offsets inside it. The constructor
 * stores the geometry and two image paths. startLoading decodes both images on a background thread
 * into volatile fields, and recycle drops them again. setModel picks the page at index from the
 * model and builds parallel lists of translucent, randomly colored paints and rectangles for that
 * page's rows, bars and signs. draw may run while loading is in progress, so it reads the bitmap
 * field once into a local before using it.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.dorlelor.utils.common.FileUtils;
import com.dorlelor.utils.common.LogUtil;
import selrolin.jiupai.com.followtimepraciticelibray.FollowTimePractiseXModel;
import selrolin.jiupai.com.followtimepraciticelibray.MusicSignIPBSignModel;
import selrolin.jiupai.com.followtimepraciticelibray.MusicSignIPBarModel;
import selrolin.jiupai.com.followtimepraciticelibray.MusicSignIPRowModel;
import selrolin.jiupai.com.followtimepraciticelibray.MusicSignImagePageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 功能： 跟乐曲练习
 */

public class FollowTimePractiseDrawer {
    private final String tag = "FollowTimePractiseOnDraw";
    private Context context;
    /**
     * Position of this drawer's page in the model's page list; setModel parses page data only when
     * it falls inside that list.
     */
    private int index;
    private String imagePath;
    private String imagePath2;
    private FollowTimePractiseXModel model;
    private int viewWidth, viewHeight, viewX, viewY;
    private int offsetX, offsetY, contentWidth, contentHeight;
    private Paint backgroundPaint, framePaint, colorPaint, bluePaint;
    private PaintFlagsDrawFilter drawFilter;
    private Rect viewRect;
    private RectF bitmapDstRect;
    private Rect bitmapSrcRect;
    private Path path;
    /**
     * Written by the loader thread and read by draw on the drawing thread, hence volatile; null
     * means not yet decoded or already recycled.
     */
    private volatile Bitmap bitmap = null;
    private volatile Bitmap bitmap2 = null;
    private Rect dstRect;
    /**
     * Replaced by the loader thread with the result of createMatrix once the matching bitmap has
     * decoded.
     */
    volatile Matrix bitmapMatrix;
    volatile Matrix bitmap2Matrix;
    /**
     * Set while a loader thread is running so that repeated startLoading calls do not start a
     * second decoder; cleared in the thread's finally block.
     */
    private volatile boolean loading;
    Rect boundsRect;
    /**
     * barPaints.get(i) colors barRects.get(i), and the sign and row lists pair the same way; each
     * paint and its rectangle are added in the same branch, so paired sizes stay equal.
     */
    private List<Paint> barPaints = new ArrayList<>();
    private List<RectF> barRects = new ArrayList<>();
    private List<Paint> signPaints = new ArrayList<>();
    private List<RectF> signRects = new ArrayList<>();
    private List<Paint> rowPaints = new ArrayList<>();
    private List<RectF> rowRects = new ArrayList<>();
    private Random random;

    /**
     * beforeDrawPageWidth and beforeDrawPageHeight become contentWidth and contentHeight, the size
     * that draw stretches the page image to.
     */
    public FollowTimePractiseDrawer(Context context, int index, String imagePathBefore, String imagePathAfter, int viewWidth, int viewHeight, int viewX, int viewY, int offsetX, int offsetY, int beforeDrawPageWidth, int beforeDrawPageHeight) {
        this.context = context;
        this.index = index;
        this.random = new Random();
        this.imagePath = imagePathBefore;
        this.imagePath2 = imagePathAfter;
        init(viewWidth, viewHeight, viewX, viewY, offsetX, offsetY, beforeDrawPageWidth, beforeDrawPageHeight);
    }

    //不一定有数据传入
    public void setModel(FollowTimePractiseXModel model) {
        // A null model is ignored, so the previous model and all rectangle lists stay as they
        // were.
        if (model != null) {
            // The field stays null while the lists are rebuilt, so a draw running meanwhile skips
            // drawContent's model-dependent work; it is set again at the end.
            this.model = null;//重置可能数据
            List<MusicSignImagePageModel> musicSignImagePageModels = model.getMusicSignImagePageModels();
            List<MusicSignIPBarModel> ipBarModels = model.getMusicSignIPBarModelList();
            // If index is outside the page list, no list is cleared or rebuilt, but the new model
            // is still stored below.
            if (musicSignImagePageModels != null && index >= 0 && musicSignImagePageModels.size() > index) {
                MusicSignImagePageModel imagePageModel = musicSignImagePageModels.get(index);
                LogUtil.info(tag, "测试页面数据" + imagePageModel);
                if (imagePageModel != null) {
                    List<Integer> ipBarPostionList = imagePageModel.getMusicSignIPBarPostionList();
                    //行数据解析
                    List<MusicSignIPRowModel> ipRowModels = imagePageModel.getMusicSignIPRowModelList();
                    // Row lists are cleared only when the new page has at least one row, so a null
                    // or empty row list keeps the previous page's rows.
                    if (ipRowModels != null && ipRowModels.size() > 0) {
                        //清空所有数据
                        rowPaints.clear();
                        rowRects.clear();
                        for (int i = 0; i < ipRowModels.size(); i++) {
                            MusicSignIPRowModel rowModel = ipRowModels.get(i);
                            if (rowModel != null) {
                                float startRowX = rowModel.getStartRowX();
                                float startRowY = rowModel.getStartRowY();
                                float endRowX = rowModel.getEndRowX();
                                float endRowY = rowModel.getEndRowY();
                                Paint paint = new Paint();
                                paint.setStyle(Paint.Style.FILL);
                                // Alpha 30 keeps row fills faint; nextInt(255) gives channel
                                // values 0 to 254.
                                paint.setColor(Color.argb(30, random.nextInt(255), random.nextInt(255), random.nextInt(255)));
                                rowPaints.add(paint);
                                RectF rowRect = new RectF();
                                // The corners are used as given and are not sorted, so an end
                                // value below its start value yields an inverted RectF.
                                rowRect.set(startRowX, startRowY, endRowX, endRowY);
                                rowRects.add(rowRect);
                            }
                        }
                    }

                    //小节数据解析
                    //清空所有数据
                    if (ipBarPostionList != null && ipBarPostionList.size() > 0) {
                        // Bar and sign lists are cleared together, and only when the page lists at
                        // least one bar position.
                        barPaints.clear();
                        barRects.clear();
                        signPaints.clear();
                        signRects.clear();
                        for (int i = 0; i < ipBarPostionList.size(); i++) {
                            // Each entry indexes the model-wide bar list rather than a per-page
                            // list; for example, positions [3, 4] make this page show bars 3 and 4
                            // of ipBarModels.
                            int position = ipBarPostionList.get(i);
                            // Positions at or past the end of the bar list are skipped;
                            // ipBarModels has to be non-null whenever this page lists positions.
                            if (position < ipBarModels.size()) {
                                MusicSignIPBarModel barModel = ipBarModels.get(position);
                                if (barModel != null) {
                                    //提取小节坐标数据
                                    Paint paint = new Paint();
                                    paint.setStyle(Paint.Style.FILL);
                                    // Alpha 60 draws bars darker than rows, so a bar stays visible
                                    // on top of its row.
                                    paint.setColor(Color.argb(60, random.nextInt(255), random.nextInt(255), random.nextInt(255)));
                                    barPaints.add(paint);
                                    RectF rect = new RectF();
                                    rect.set(barModel.getStartX(), barModel.getStartY(), barModel.getEndX(), barModel.getEndY());
                                    barRects.add(rect);
                                    //提取摁格数据
                                    List<MusicSignIPBSignModel> signModels = barModel.getMusicSignIPBSignModelList();

                                    // Signs from every bar on the page go into one shared list, in
                                    // bar order and then sign order.
                                    if (signModels != null && signModels.size() > 0) {
                                        for (int j = 0; j < signModels.size(); j++) {
                                            MusicSignIPBSignModel signModel = signModels.get(j);
                                            if (signModel != null) {
                                                float startCanvasX = signModel.getStartCanvasX();
                                                float barY = signModel.getBarY();
                                                float doubleSignDistance = signModel.getDoubleSignDistance();

                                                Paint signPaint = new Paint();
                                                signPaint.setStyle(Paint.Style.FILL);
                                                // Alpha 200 makes signs nearly opaque so they stand
                                                // out over bars and rows.
                                                signPaint.setColor(Color.argb(200, random.nextInt(255), random.nextInt(255), random.nextInt(255)));
                                                signPaints.add(signPaint);
                                                RectF signRect = new RectF();
                                                // Width comes from doubleSignDistance and height is
                                                // a fixed 20; for example, startCanvasX 100, barY 50
                                                // and distance 30 give (100, 50, 130, 70).
                                                signRect.set(startCanvasX, barY, startCanvasX + doubleSignDistance, barY + 20);
                                                signRects.add(signRect);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The model is stored only after every list has been rebuilt.
            this.model = model;
        }
    }


    private void init(int viewWidth, int viewHeight, int viewX, int viewY, int offsetX, int offsetY, int contentWidth, int contentHeight) {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.WHITE);

        framePaint = new Paint();
        framePaint.setAntiAlias(true);
        framePaint.setColor(Color.WHITE);

        // Clears no flags (first argument 0) and sets anti-aliasing and bitmap filtering for
        // everything drawn while the filter stays on the canvas.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        colorPaint = new Paint();
        colorPaint.setAntiAlias(true);
        colorPaint.setColor(Color.WHITE);

        bluePaint = new Paint();
        bluePaint.setAntiAlias(true);
        bluePaint.setColor(Color.BLUE);

        // These objects are allocated once here and reset in place on each draw rather than
        // recreated.
        viewRect = new Rect();
        dstRect = new Rect();
        boundsRect = new Rect();
        bitmapDstRect = new RectF();
        bitmapSrcRect = new Rect();
        path = new Path();
        bitmapMatrix = new Matrix();
        bitmap2Matrix = new Matrix();

        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.viewX = viewX;
        this.viewY = viewY;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
    }


    private void loadImages() {
        // A load is needed when either path is non-empty and its bitmap is null; if neither needs
        // one, this only logs.
        if (!needsLoad(bitmap, imagePath) && !needsLoad(bitmap2, imagePath2)) {
            LogUtil.debug(tag, "loadImgForLocal is loading " + index + "path" + imagePath);
        } else if (!loading) {
            // Set on the calling thread before the worker starts, so a second call made right
            // after this sees the flag and takes the logging branch.
            loading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The check is repeated inside the worker, so a bitmap that is already
                        // decoded is not decoded again.
                        if (needsLoad(bitmap, imagePath)) {
                            //判断path是否是assets的路径
                            if (imagePath.contains("assets/")) {
                                String substring = imagePath.substring(imagePath.lastIndexOf("/") + 1);
                                LogUtil.debug("test1", substring);
                                bitmap = FileUtils.decodeAssetBitmap(substring, context);
                            } else {//加载本地图片
                                bitmap = FileUtils.decodeFileBitmap(imagePath);
                            }
                        }
                        if (needsLoad(bitmap2, imagePath2)) {
                            //判断path是否是assets的路径
                            if (imagePath2.contains("assets/")) {
                                String substring = imagePath2.substring(imagePath2.lastIndexOf("/") + 1);
                                LogUtil.debug("test2", substring);
                                bitmap2 = FileUtils.decodeAssetBitmap(substring, context);
                            } else {//加载本地图片
                                bitmap2 = FileUtils.decodeFileBitmap(imagePath2);
                            }
                        }
                        //创建矩阵,并调整图片大小
                        if (bitmap != null) {
                            bitmapMatrix = createMatrix(bitmap);
                        }
                        if (bitmap2 != null) {
                            bitmap2Matrix = createMatrix(bitmap2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs whether decoding succeeds or throws, so a later startLoading can
                        // try again after a failure.
                        loading = false;
                    }
                }
            }).start();
        } else {
            LogUtil.debug(tag, "loadImgForLocal is inloading " + index + "path" + imagePath);
        }
    }

    /**
     * 是否需要加载图片
     */
    private boolean needsLoad(Bitmap bitmap, String path) {
        // A null or empty path never triggers a load, whatever the bitmap state.
        return !TextUtils.isEmpty(path) && bitmap == null;
    }

    /**
     * 开始加载
     */
    public void startLoading() {
        // colorPaint turns red while the drawer is active and back to white in recycle.
        colorPaint.setColor(Color.RED);
        LogUtil.debug(tag, "loadImgToView" + index + "path" + imagePath);
        loadImages();
    }

    /**
     * 停止加载,并清空内存
     */
    public void recycle() {
        // Dropping the references lets the pixels be garbage-collected; the next startLoading
        // decodes again because needsLoad then sees null.
        colorPaint.setColor(Color.WHITE);
        LogUtil.debug(tag, "clearMemoryFromView" + index);
        if (bitmap != null) {
            bitmap = null;
        }
        if (bitmap2 != null) {
            bitmap2 = null;
        }
    }

    /**
     * Scales the bitmap to the view width and centers it; for example, view 1080x1920 with bitmap
     * 540x800 gives scale 2, a scaled size of 1080x1600 and a translation of (0, 160).
     */
    private Matrix createMatrix(Bitmap bitMap) {
        Matrix matrix = new Matrix();
        if (bitMap != null) {
            int bitmapWidth = bitMap.getWidth();
            int bitmapHeight = bitMap.getHeight();

            // This is a side effect: bitmapSrcRect becomes the full bitmap bounds. When both
            // bitmaps exist, the bitmap2 call runs last and
            // its size wins.
            bitmapSrcRect.set(0, 0, bitmapWidth, bitmapHeight);

            //不管原图大不大,都等比例缩放
            float scaleWidth = viewWidth / (float) bitmapWidth;
            // The same factor is applied to both axes, so a tall image can end up taller than the
            // view, which makes the vertical translation negative.
            matrix.setScale(scaleWidth, scaleWidth);


            //平移调整使得图片居中

            matrix.postTranslate((viewWidth - bitmapWidth * scaleWidth) / 2f, (viewHeight - scaleWidth * bitmapHeight) / 2f);
        }
        return matrix;
    }

    /**
     * 实际绘制方法
     *
     * @param canvas
     */
    public void draw(Canvas canvas, String tag) {
        // viewRect and dstRect receive the same bounds; dstRect is the one filled white below.
        viewRect.set(viewX, viewY, viewX + viewWidth, viewY + viewHeight);

        // The image is placed at the view origin plus the offset, at contentWidth x contentHeight
        // regardless of its aspect ratio; for example, viewX 0, offsetX 20 and contentWidth 1000
        // give left 20 and right 1020.
        bitmapDstRect.set(viewX + offsetX, viewY + offsetY, viewX + offsetX + contentWidth, viewY + offsetY + contentHeight);
        dstRect.set(viewX, viewY, viewX + viewWidth, viewY + viewHeight);

        // The filter stays on the canvas after this method returns, so it also applies to whatever
        // the caller draws next.
        canvas.setDrawFilter(drawFilter);
        canvas.drawRect(dstRect, backgroundPaint);
        // A local copy keeps the same bitmap for the null check and the draw, even if recycle
        // nulls the field between them.
        Bitmap current = bitmap;
        if (current != null) {
            // A null source rectangle draws the whole bitmap into bitmapDstRect; neither matrix is
            // used here.
            canvas.drawBitmap(current, null, bitmapDstRect, backgroundPaint);
        }
        drawContent(canvas);
    }

    private void drawContent(Canvas canvas) {
        //判断数据是否为空
        if (canvas != null && model != null && barPaints != null && barRects != null) {
            List<RectF> rects = rowRects;
        }
    }

}
