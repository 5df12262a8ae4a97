/*
 * Draws a practice page image into a view-sized area of a canvas. loadToView starts a background
 * thread that loads up to two bitmaps, from bundled assets or from file paths, and computes
 * width-fitting matrices for them. drawImage fills the area with the background paint and then
 * draws the primary bitmap, scaled into an offset rectangle. clearMemory drops the bitmap
 * references, so the next loadToView loads them again. The loadingImage flag prevents a second
 * loader thread from starting while one is running.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import app.display.FileUtil;
import com.zalrabex.bl.log.Logger;

/**
 * 跟写图片加载绘制
 */
public class PractiseImageDrawer {
    private Context context;
    private int viewWidth;
    private int viewHeight;
    private int offsetX, offsetY;
    private String path, path2;
    private int pageIndex;
    private int drawWidth;
    private int drawHeight;

    private Rect destRect = new Rect();
    private RectF bitmapRectF = new RectF();
    private Rect srcRect = new Rect();
    private int left, top;
    private Rect backgroundRect = new Rect();
    private Paint backgroundPaint = new Paint();
    private Bitmap bitmap, bitmap2;
    private Paint bitmapPaint = new Paint();
    private Matrix matrix, matrix2;
    private Paint clearPaint = new Paint();
    private boolean loadingImage;


    /**
     * Scales uniformly so the bitmap width matches the view width, then centres it in both
     * directions. For example, a 300x300 bitmap in a 600x800 view gives scale 2, dx 0 and dy
     * (800-600)/2 = 100. It also sets srcRect to the full bitmap bounds, which drawImage uses as
     * the source area.
     */
    private Matrix computeMatrix(Bitmap bp) {
        Matrix mx = new Matrix();
        if (bp != null) {
            int bpWidth = bp.getWidth();
            int bpHeight = bp.getHeight();

            srcRect.set(0, 0, bpWidth, bpHeight);

            float scaleX = viewWidth * 1f / bpWidth;

            mx.setScale(scaleX, scaleX);

            float dx = (viewWidth - bpWidth * scaleX) / 2;
            float dy = (viewHeight - bpHeight * scaleX) / 2;
            mx.postTranslate(dx, dy);
        }
        return mx;
    }

    /**
     * 判断是否需要加载图片--如果path不为空而对应的图片未加载，就需要加载
     */
    private boolean needsLoad(Bitmap bitmap, String path) {
        // True only when a path is set but nothing has been loaded for it, so a null or empty path
        // never triggers loading.
        return (!TextUtils.isEmpty(path) && bitmap == null);
    }

    private void loadImageAsync() {
        // A load starts only when at least one of the two images is still missing, and only when
        // no loader thread is already running.
        if (needsLoad(bitmap, path) || needsLoad(bitmap2, path2)) {
            if (!loadingImage) {
                loadingImage = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (needsLoad(bitmap, path)) {
                                // For asset paths, only the part after the last slash is kept. For
                                // example, "x/assets/a.png" is loaded as the asset "a.png".
                                if (path.contains("assets/")) {
                                    String pathAsset = path.substring(path.lastIndexOf("/") + 1);
                                    Logger.print("test1", pathAsset);
                                    bitmap = FileUtil.loadAssetBitmap(pathAsset, context);
                                } else {
                                    bitmap = FileUtil.readBitmap(path);
                                }
                            }

                            if (needsLoad(bitmap2, path2)) {
                                // The second image is loaded here only when its path contains
                                // "assets/"; there is no file-path branch for it.
                                if (path2.contains("assets/")) {
                                    String pathAsset = path2.substring(path2.lastIndexOf("/") + 1);
                                    Logger.print("test2", pathAsset);
                                    bitmap2 = FileUtil.loadAssetBitmap(pathAsset, context);
                                }
                            }

                            if (bitmap != null) {
                                matrix = computeMatrix(bitmap);
                            }

                            if (bitmap2 != null) {
                                matrix2 = computeMatrix(bitmap2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Reset even after a failure, so a later loadToView can try again.
                            loadingImage = false;
                        }
                    }
                }).start();
            } else {
                Logger.print("FollowTimePractiseOnDraw", "loadImgForLocal is inloading " + pageIndex + "path" + path);
            }
        } else {
            Logger.print("FollowTimePractiseOnDraw", "loadImgForLocal is loading " + pageIndex + "path" + path);
        }
    }

    public void clearMemory() {
        clearPaint.setColor(Color.WHITE);
        Logger.print("FollowTimePractiseOnDraw", "clearMemoryFromView" + pageIndex);
        // Only the references are dropped; needsLoad then reports the images as missing, so the
        // next loadToView reloads them.
        if (bitmap != null) {
            bitmap = null;
        }

        if (bitmap2 != null) {
            bitmap2 = null;
        }
    }

    public void loadToView() {
        clearPaint.setColor(Color.RED);
        Logger.print("FollowTimePractiseOnDraw", "loadImgToView" + pageIndex + "path" + path);
        loadImageAsync();
    }

    /**
     * Fills the whole view-sized area with the background paint first, so the area is covered even
     * before the bitmap has loaded.
     */
    public void drawImage(Canvas canvas, String tagFrom) {
        destRect.set(left, top, left + viewWidth, top + viewHeight);
        // The bitmap goes into a drawWidth x drawHeight box shifted by offsetX and offsetY from
        // the view's top-left corner. The region given by srcRect is stretched to fill that box.
        bitmapRectF.set(left + offsetX,
                top + offsetY,
                left + drawWidth + offsetX,
                top + drawHeight + offsetY);

        backgroundRect.set(left, top, left + viewWidth, top + viewHeight);
        canvas.drawRect(backgroundRect, backgroundPaint);

        if (bitmap != null) {
            Logger.trace("FollowTimePractiseOnDraw", "fstBp ondrow " + pageIndex);
            canvas.drawBitmap(bitmap, srcRect, bitmapRectF, bitmapPaint);
        } else {
            Logger.trace("FollowTimePractiseOnDraw", "fstBp is null " + pageIndex);
        }
    }
}
