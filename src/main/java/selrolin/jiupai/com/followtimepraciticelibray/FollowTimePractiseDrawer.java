/*
 * Draws one sheet-music page onto a caller's canvas. It fills the view area white, stretches the
 * page bitmap into an offset image rectangle, then lays a translucent highlight over a clip
 * rectangle the caller supplies. Page images load on a background thread, either from app assets
 * or decoded from a file path. The cleared flag, checked under the instance lock, keeps a load
 * that finishes late from putting back bitmaps that clearMemory dropped. setModel turns the row,
 * bar and sign data for this drawer's page into parallel lists of randomly coloured rectangles,
 * and no highlight is drawn until a model has been set. Call order is construct, loadImage, then
 * draw or drawWithClip.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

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

import app.display.FileUtil;
import app.display.ViewUtils;
import com.zalrabex.bl.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FollowTimePractiseDrawer {
    private final String TAG = "FollowTimePractiseOnDraw";
    private Matrix matrix;
    private Matrix secondMatrix;
    /**
     * Written by the loader thread and read by draw, which copies it into a local first so the
     * null check and drawBitmap use the same reference.
     */
    private volatile Bitmap bitmap;
    private volatile Bitmap secondBitmap;
    private Path path;

    private Paint bitmapPaint;

    /**
     * Stays null until setModel finishes; drawClipBackground draws nothing while it is null.
     */
    private FollowTimePractiseXModel model;
    private Random random;
    private Paint fillPaint;
    private Paint strokePaint;
    private Paint whitePaint;
    private int offsetX;
    private int viewWidth;
    private int offsetY;
    private Rect drawViewRect;
    private int viewHeight;
    private int imageWidth;
    private int imageHeight;
    private int left;
    private PaintFlagsDrawFilter drawFilter;
    private int top;
    private Rect tempRect;
    private RectF bitmapRect;
    private Rect bitmapSrcRect;
    /**
     * Each paint list runs in parallel with the rect list after it, so paint i colours rect i.
     * setModel fills them and reset empties them.
     */
    private List<Paint> barPaints = new ArrayList<>();
    private List<RectF> barRects = new ArrayList<>();
    private List<Paint> signPaints = new ArrayList<>();
    private List<RectF> signRects = new ArrayList<>();
    private List<Paint> rowPaints = new ArrayList<>();
    private List<RectF> rowRects = new ArrayList<>();
    /**
     * Selects which page entry of the model this drawer shows; it is fixed at construction.
     */
    private int pageIndex;
    /**
     * Replaced on every drawWithClip call; a plain draw keeps whatever rect was set last.
     */
    RectF clipRect;
    private Paint shadowPaint;
    private Rect clipViewRect;
    /**
     * Keeps a second loader thread from starting while one runs. It is reset in a finally block,
     * so a failed load can be retried.
     */
    private volatile boolean loading;
    /**
     * Set by clearMemory and cleared by loadImage. The loader checks it under the same lock before
     * assigning a bitmap.
     */
    private volatile boolean cleared;
    private String imagePath;
    private String secondImagePath;
    private Context context;

    /**
     * w and h give the view size and l and t its origin on the canvas; ox and oy offset the image
     * inside the view and iw and ih give the drawn image size. Nothing loads until loadImage is
     * called.
     */
    public FollowTimePractiseDrawer(Context mcontext, int reUsedPosition, String mimagePath, String msecondImagePath,int w, int h, int l, int t, int ox, int oy, int iw, int ih) {
        context=mcontext;
        pageIndex = reUsedPosition;
        random = new Random();
        imagePath = mimagePath;
        secondImagePath = msecondImagePath;
        init(w, h, l, t, ox, oy, iw, ih);
    }

    /**
     * Draws only when the canvas and model are set and drawWithClip has supplied a rect. The plain
     * rect and the rounded rect cover the same area with a translucent paint, so their alphas add
     * up. A 40 px tall rect gets corner radius 20.
     */
    private void drawClipBackground(Canvas canvas) {
        if (canvas == null)return;
        if (model == null || barPaints == null || barRects == null || rowRects == null)
            return;
        if (clipRect != null && shadowPaint != null) {
            canvas.drawRect(clipRect, shadowPaint);
            float radius = clipRect.height() / 2;
            if(radius>0)
                canvas.drawRoundRect(clipRect, radius, radius, shadowPaint);
        }
    }

    private void init(int w, int h, int l, int t, int ox, int oy, int iw, int ih) {
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setColor(Color.WHITE);

        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.WHITE);

        // Clears no flags and turns on anti-aliasing and bitmap filtering for every draw on a
        // canvas that uses this filter.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.WHITE);

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        // ARGB with alpha 0x40, about 25% opaque, so the page under the highlight stays visible.
        shadowPaint.setColor(0x40F19946);


        clipViewRect = new Rect();
        drawViewRect = new Rect();
        tempRect = new Rect();
        bitmapRect = new RectF();
        bitmapSrcRect = new Rect();

        path = new Path();
        matrix = new Matrix();
        secondMatrix = new Matrix();

        viewWidth = w;
        viewHeight = h;
        left = l;
        top = t;
        offsetX = ox;
        offsetY = oy;
        imageWidth = iw;
        imageHeight = ih;
    }

    // Scales the bitmap to the view width and centers it inside the view
    private Matrix computeMatrix(Bitmap mbitmap) {
        Matrix newMatrix = new Matrix();
        if (mbitmap != null) {
            int width = mbitmap.getWidth();
            int height = mbitmap.getHeight();
            // Also records the source bounds in the shared bitmapSrcRect as a side effect.
            bitmapSrcRect.set(0, 0, width, height);
            float scaleX = (float) (viewWidth) / width;
            newMatrix.setScale(scaleX, scaleX);
            float dx = (viewWidth - width * scaleX) / 2;
            // Height uses the width scale too. For a 1000x500 bitmap in a 500x400 view, the scale
            // is 0.5, dx is 0 and dy is (400-250)/2 = 75; a bitmap taller than the view gets a
            // negative dy.
            float dy = (viewHeight - height * scaleX) / 2;
            newMatrix.postTranslate(dx, dy);
        }
        return newMatrix;
    }

    /**
     * An empty or null path means no image was asked for, so nothing needs loading.
     */
    private boolean needsLoad(Bitmap bm, String path) {
        return !TextUtils.isEmpty(path) && bm == null;
    }

    private void loadImageAsync() {
        // Both bitmaps are present or not requested, so the call only logs.
        if (!needsLoad(bitmap, imagePath) && !needsLoad(secondBitmap, secondImagePath)) {
            Logger.error(TAG, "loadImgForLocal is loading " + pageIndex+"path"+imagePath);
            return;
        }
        // A call made while a load runs only logs; the running thread's result serves it.
        if (!loading) {
            loading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (needsLoad(bitmap, imagePath)) {
                           Bitmap loaded;
                           // Asset paths load by file name alone, everything after the last slash,
                           // so "x/assets/a/b.png" loads "b.png". Other paths are decoded sampled
                           // against 1920x1080 bounds.
                           if(imagePath.contains("assets/")){
                               String substring = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());
                               Logger.error("test1",substring);
                               loaded = FileUtil.loadAssetBitmap(substring, context);
                           }else{
                               loaded = FileUtil.decodeSampledBitmap(imagePath, 1920, 1080);
                           }
                           // Takes the lock that clearMemory holds, so a clear that finished
                           // during decoding wins and the result is dropped.
                           synchronized (FollowTimePractiseDrawer.this) {
                               if (!cleared) bitmap = loaded;
                           }

                        }
                        // The second image loads only from assets; any other second path leaves
                        // secondBitmap null.
                        if (needsLoad(secondBitmap, secondImagePath)) {
                            if(secondImagePath.contains("assets/")){
                                String substring = secondImagePath.substring(secondImagePath.lastIndexOf("/") + 1, secondImagePath.length());
                                Logger.error("test2",substring);
                                Bitmap loadedSecond = FileUtil.loadAssetBitmap(substring,context);
                                synchronized (FollowTimePractiseDrawer.this) {
                                    if (!cleared) secondBitmap = loadedSecond;
                                }
                            }
                        }
                        // The field is read once, so a clearMemory between the check and the use
                        // cannot pass null to computeMatrix.
                        Bitmap first = bitmap;
                        if (first != null) {
                            Logger.info("fstBp bitmap 加载成功" + first.getWidth() + "," + first.getHeight());
                            matrix = computeMatrix(first);
                        } else {
                            Logger.info("fstBp bitmap 无法加载成功"+imagePath);
                        }
                        if (secondBitmap != null) {
                            secondMatrix = computeMatrix(secondBitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even when decoding throws, so a later loadImage can retry.
                        loading = false;
                    }
                }
            }).start();
        } else {
            Logger.error(TAG, "loadImgForLocal is inloading " + pageIndex+"path"+imagePath);
        }
    }

    /**
     * cleared is set inside the lock before the references drop, so a loader still running cannot
     * assign a bitmap afterwards.
     */
    public void clearMemory() {
        fillPaint.setColor(Color.WHITE);
        Logger.error(TAG, "clearMemoryFromView" + pageIndex);
        synchronized (this) {
            cleared = true;
            if (bitmap != null) {
                bitmap = null;
            }
            if (secondBitmap != null) {
                secondBitmap = null;
            }
        }
        ViewUtils.forceGc();
    }

    /**
     * The flag is cleared first so the next loader keeps its result; call this after clearMemory
     * to bring the images back.
     */
    public void loadImage() {
        fillPaint.setColor(Color.WHITE);
        Logger.error(TAG, "loadImgToView" + pageIndex+"path"+imagePath);
        cleared = false;
        loadImageAsync();
    }

    /**
     * The rect stays stored, so later plain draw calls reuse it.
     */
    public void drawWithClip(Canvas canvas, RectF clipRectExt) {
        clipRect = clipRectExt;
        draw(canvas, "");
    }

    /**
     * Order matters: white view background, then the page bitmap, then the highlight on top.
     * Without a loaded bitmap only the white area and highlight appear.
     */
    public void draw( Canvas canvas, String cd){
        clipViewRect.set(left,top,viewWidth + left, viewHeight + top);
        // The image rect is iw by ih at the view origin plus the offset. For l=0, t=100, ox=10,
        // oy=20, iw=300, ih=200 it is (10,120,310,320).
        bitmapRect.set(left+ offsetX, top+offsetY, imageWidth + left+ offsetX, imageHeight + top+offsetY);
        drawViewRect.set(left, top, viewWidth + left, viewHeight + top);
        canvas.setDrawFilter(drawFilter);
        canvas.drawRect(drawViewRect, bitmapPaint);
        //绘制图片
        Bitmap bm = bitmap;
        if (bm != null) {
            tempRect.set(0, 0, bm.getWidth(), bm.getHeight());
            // The whole bitmap is stretched into bitmapRect, so its aspect ratio follows iw and ih
            // and not the bitmap.
            canvas.drawBitmap(bm, tempRect, bitmapRect, bitmapPaint);
        }
        drawClipBackground(canvas);
    }


    /**
     * Empties all six lists and releases the bitmaps; the model reference is kept.
     */
    public void reset() {
        barPaints.clear();
        barRects.clear();
        signPaints.clear();
        signRects.clear();
        rowPaints.clear();
        rowRects.clear();
        clearMemory();
    }

    /**
     * A null argument is ignored and the previous model stays. If the page index is out of range,
     * the lists are left as they were, but the new model is still stored.
     */
    public void setModel(FollowTimePractiseXModel followTimePractiseXModel) {
        if (followTimePractiseXModel != null){
            // The model stays null while the lists are rebuilt, so the highlight does not draw
            // from the old model during the rebuild.
            this.model = null;
            List<MusicSignImagePageModel> musicSignImagePageModels = followTimePractiseXModel.getMusicSignImagePageModels();
            List<MusicSignIPBarModel> musicSignIPBarModelList = followTimePractiseXModel.getMusicSignIPBarModelList();
            if (musicSignImagePageModels != null && pageIndex >= 0 && musicSignImagePageModels.size() > pageIndex) {
                MusicSignImagePageModel musicSignImagePageModel = musicSignImagePageModels.get(pageIndex);
                Logger.debug(TAG, "测试页面数据" + musicSignImagePageModel.toString());
                List<Integer> musicSignIPBarPostionList = musicSignImagePageModel.getMusicSignIPBarPostionList();
                List<MusicSignIPRowModel> musicSignIPRowModelList = musicSignImagePageModel.getMusicSignIPRowModelList();
                // Row lists are rebuilt only when the page has rows; otherwise the previous rows
                // remain.
                if(musicSignIPRowModelList!=null&&musicSignIPRowModelList.size()>0){
                    rowPaints.clear();
                    rowRects.clear();
                    for(int i=0;i<musicSignIPRowModelList.size();i++){
                        MusicSignIPRowModel musicSignIPRowModel=musicSignIPRowModelList.get(i);
                        if(musicSignIPRowModel!=null){
                            float startRowX = musicSignIPRowModel.getStartRowX();
                            float startRowY = musicSignIPRowModel.getStartRowY();
                            float endRowX = musicSignIPRowModel.getEndRowX();
                            float endRowY = musicSignIPRowModel.getEndRowY();
                            Paint rowPaint = new Paint();
                            rowPaint.setStyle(Paint.Style.FILL);
                            // nextInt(255) yields 0 to 254 per channel; alpha 30 keeps rows faint,
                            // below bars at 60 and signs at 200.
                            rowPaint.setColor(Color.argb(30, random.nextInt(255), random.nextInt(255), random.nextInt(255)));
                            rowPaints.add(rowPaint);
                            RectF rect = new RectF();
                            rect.set(startRowX, startRowY, endRowX, endRowY);
                            rowRects.add(rect);
                        }
                    }
                }

                if (musicSignIPBarPostionList != null && musicSignIPBarPostionList.size() > 0) {
                    barPaints.clear();
                    barRects.clear();
                    signPaints.clear();
                    signRects.clear();
                    for (int i = 0; i < musicSignIPBarPostionList.size(); i++) {
                        int barIndex = musicSignIPBarPostionList.get(i);
                        // Page bar positions index into the model-wide bar list; an index at or
                        // past its size is skipped.
                        if (barIndex < musicSignIPBarModelList.size()) {
                            MusicSignIPBarModel musicSignIPBarModel = musicSignIPBarModelList.get(barIndex);
                            if (musicSignIPBarModel != null) {
                                Paint barPaint = new Paint();
                                barPaint.setStyle(Paint.Style.FILL);
                                barPaint.setColor(Color.argb(60, random.nextInt(255), random.nextInt(255), random.nextInt(255)));
                                barPaints.add(barPaint);
                                RectF barRect=new RectF();
                                barRect.set(musicSignIPBarModel.getStartX(),musicSignIPBarModel.getStartY(),musicSignIPBarModel.getEndX(),musicSignIPBarModel.getEndY());
                                barRects.add(barRect);
                                List<MusicSignIPBSignModel> musicSignIPBSignModelList = musicSignIPBarModel.getMusicSignIPBSignModelList();
                                if (musicSignIPBSignModelList != null && musicSignIPBSignModelList.size() > 0) {
                                    for (int j = 0; j < musicSignIPBSignModelList.size(); j++) {
                                        MusicSignIPBSignModel musicSignIPBSignModel = musicSignIPBSignModelList.get(j);
                                        if (musicSignIPBSignModel != null) {
                                            float startCanvasX = musicSignIPBSignModel.getStartCanvasX();
                                            float barY = musicSignIPBSignModel.getBarY();
                                            float doubleSignDistance = musicSignIPBSignModel.getDoubleSignDistance();
                                            Paint signPaint=new Paint();
                                            signPaint.setStyle(Paint.Style.FILL);
                                            signPaint.setColor(Color.argb(200, random.nextInt(255), random.nextInt(255), random.nextInt(255)));
                                            signPaints.add(signPaint);
                                            RectF signRect =new RectF();
                                            // Each sign rect is doubleSignDistance wide and a
                                            // fixed 20 tall from barY. For startCanvasX 100, barY
                                            // 50 and distance 30 it is (100,50,130,70).
                                            signRect.set(startCanvasX,barY,startCanvasX+doubleSignDistance,barY+20);
                                            signRects.add(signRect);

                                        }
                                    }
                                }

                            }
                        }

                    }

                }
            }
            // Assigned only after every list is built, which enables the highlight.
            this.model = followTimePractiseXModel;
        }
    }





}
