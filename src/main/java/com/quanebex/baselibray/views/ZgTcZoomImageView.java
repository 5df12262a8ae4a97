/*
 * Custom View that shows one bitmap through a shared Matrix: one finger drags it, two fingers
 * pinch-zoom it, and a double tap fits it to the view again. onTouchEvent only updates mode,
 * scale, scaleRate, the pinch midpoint and pending move deltas, then invalidates. onDraw picks
 * drawFitted, drawDragged or drawZoomed by mode, and each rebuilds the matrix and stores the
 * image's top-left corner and shown size for the next step. viewWidth and viewHeight are set in
 * onLayout, so fitting and cropping rely on a layout pass. cropRect inverts the last matrix to cut
 * the centred window out of the bitmap into a JPEG file.
 */
package com.quanebex.baselibray.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalrabex.bl.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缩放显示控件
 */
public class ZgTcZoomImageView extends View {
    /**
     * Kept for getCacheDir in cropRect.
     */
    private Context context ;
    //图片资源
    private Bitmap bitmap;
    //View的宽度
    private int viewWidth;
    //View的高度
    private int viewHeight;

    // 两指的中间点坐标
    private float midX;
    /**
     * Updated on every two-finger move and read by drawZoomed as the point that stays fixed while
     * zooming.
     */
    private float midY;
    /** 用于对图片进行移动和缩放变换的矩阵 */
    private Matrix matrix = new Matrix();
    // 放大
    private static final int ZOOM_IN = 2;
    // 缩小
    private static final int ZOOM_OUT = 3;
    // 拖动
    private static final int DRAG = 4;
    /**
     * 前一个触屏事件指针的X轴坐标
     */
    private float lastX = -1;
    /**
     * 前一个触屏事件指针的Y轴坐标
     */
    private float lastY = -1;
    // 上次两指间的距离
    private double lastFigerDistance;
    // 当前绘制模式，1 为适应屏幕
    private int mode;
    /** 图片当前的缩放比例 */
    private float scale;
    /** 本次捏放的缩放比例 */
    private float scaleRate = 1;
    /** 移动距离 */
    private float moveDistanceX;
    /** 移动距离 */
    private float moveDistanceY;
    // 记录图片绘制的左上角坐标值
    private float currentXLengh;
    /**
     * Written by every draw mode; a drag adds the move deltas to it and a zoom scales it about the
     * finger midpoint.
     */
    private float currentYLengh;

    // 为 true 时不处理触摸事件
    private boolean touchLocked;

    /** 图片当前显示的宽 */
    private float imageWidth;
    /** 图片当前显示的高 */
    private float imageHeight;
    /** 图片初始化的比例 */
    private float initScale;

    /** 按下的时间 */
    private long downTime;
    /** 抬起的时间 */
    private long upTime;
    /** 第一次点击时间 */
    private long firstTapTime ;

    /**
     * Mode 1 makes the first draws fit the picture to the view.
     */
    public ZgTcZoomImageView(Context context) {
        super(context);
        this.context = context;
        mode = 1;
    }

    /**
     * 计算两指间的中点坐标
     * @param event
     */
    private void calcMidPoint(MotionEvent event) {
        // Reads pointers 0 and 1 only; it is called only while exactly two pointers are down.
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        midX = (x0 + x1) / 2;
        midY = (y0 + y1) / 2;
    }

    /**
     * 4.绘制适应屏幕的图片防止第一次加载图片不匹配
     * @param canvas
     */
    private void drawFitted (Canvas canvas) {
        if (bitmap != null) {
            Logger.logWithTag("msg", "initBitmap" + currentYLengh);
            // 先设置为单位矩阵
            matrix.reset();
            // 获取图片的宽高以及图片的宽高比
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            Logger.logWithTag("msg", "initBitmapw" + imageWidth + "h" + imageHeight);

            // Guards the division that computes the aspect ratio.
            if (imageHeight <= 0) {
                return;
            }
            float aspect = imageWidth / (float) imageHeight;
            // 先按宽度铺满屏幕
            float screenWidthAndHeight = viewWidth;
            float scaledHeight = screenWidthAndHeight / aspect;
            // 按比例铺满屏幕后的高度大于屏幕的高度时，改为按高度铺满
            if (scaledHeight > viewHeight) {
                scaledHeight = viewHeight;
                screenWidthAndHeight = scaledHeight * aspect;
            }
            float ratio = screenWidthAndHeight / imageWidth;
            float dx = (viewWidth - screenWidthAndHeight) / 2;
            float dy = (viewHeight - scaledHeight) / 2;
            matrix.postScale(ratio, ratio);
            matrix.postTranslate(dx, dy);
            // 记录绘制左上角坐标
            currentXLengh = dx;
            currentYLengh = dy;
            // 记录初次绘制时的比例值
            scale = initScale = ratio;
            // 记录图片宽高
            this.imageWidth = imageWidth * ratio;
            this.imageHeight = imageHeight * ratio;
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    /**
     * 5.绘制拖动图片
     * @param canvas
     */
    private void drawDragged(Canvas canvas) {
        // moveDistanceX/Y hold the deltas gathered since the previous drag draw, and are cleared
        // once applied.
        matrix.reset();
        // 对左上角坐标进行修改
        float currentX = currentXLengh + moveDistanceX;
        float currentY = currentYLengh + moveDistanceY;
        // 设置位移
        matrix.postScale(scale, scale);
        matrix.postTranslate(currentX, currentY);
        // 记录左上角坐标
        currentXLengh = currentX;
        currentYLengh = currentY;
        // Cleared so that a redraw with no new moves does not shift the picture again.
        moveDistanceX = 0;
        moveDistanceY = 0;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    /**
     * 计算两指之间的距离
     * @param event
     */
    private double calcFingerDisatance(MotionEvent event) {
        // Euclidean distance: fingers at (100, 100) and (400, 500) give 500.
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }

    /**
     * 6.绘制缩放图片
     * 图片缩放比率：scale为当前缩放比率；scaleRate为本次缩放比率；
     * 图片小于View时居中，否则以两指中点为中心缩放并限制在View内
     * 左上角X=原来的左上角X*scaleRate+中心点X*(1-ScaleRate)
     * 左上角Y=原来的左上角Y*scaleRate+中心点Y*(1-ScaleRate)
     * @param canvas
     */
    private void drawZoomed(Canvas canvas) {
        // scale already includes every pinch step so far, while scaleRate is only the factor since
        // the last zoom draw and is used to move the corner.
        matrix.reset();
        // 设置图片缩放比率
        matrix.postScale(scale, scale);
        // X轴坐标处理
        float scaledWidth = bitmap.getWidth() * scale;
        float scaledHeight = bitmap.getHeight() * scale;
        // 记录图片距离左边的像素长度
        float screenLeftToImageLeft = 0;
        // 当缩放后图片宽度小于控制View的宽度时 => 图片绘制的起始X坐标为按比例缩放宽度差的一半
        if (imageWidth < viewWidth) {
            // 此处相等于左上角X=（屏幕宽度-缩放后图片宽度）/2
            screenLeftToImageLeft = (viewWidth -scaledWidth) / 2;
        } else {
            // Keeps the point under the finger midpoint fixed: corner -100, midpoint 500 and
            // scaleRate 1.2 give -120 - 100 = -220, and the image point that was 600 px right of
            // the corner, now 720 px, still sits at 500. The width test above uses imageWidth from
            // the previous draw.
            screenLeftToImageLeft = (float) (currentXLengh * scaleRate + midX * (1 - scaleRate));
            // 图片左边框在屏幕左边框右侧时置为0，保证图片左边框与屏幕左边框重合
            if (screenLeftToImageLeft > 0) {
                // With view width 1080 and scaled width 1500, a corner of 50 becomes 0 and a
                // corner of -500 becomes -420, so no gap shows at either edge.
                screenLeftToImageLeft = 0;
            } else if (viewWidth - screenLeftToImageLeft > scaledWidth) {
                // 图片右边框在屏幕右边框左侧时，使图片右边框与屏幕右边框重合
                screenLeftToImageLeft = viewWidth - scaledWidth;
            }
        }
        // Y轴坐标处理
        // 记录图片距离上边的像素长度
        float screenTopToImageTop;
        // Same handling as the X axis, using midY and viewHeight.
        if (imageHeight < viewHeight) {
            // 此处相等于左上角Y=（屏幕高度-缩放后图片高度）/2
            screenTopToImageTop = (viewHeight -scaledHeight) / 2;
        } else {
            // 算出目前屏幕上边框离图片上边框的距离
            screenTopToImageTop = (float) (currentYLengh * scaleRate + midY * (1 - scaleRate));
            // 图片上边框在屏幕上边框下方时置为0，保证图片上边框与屏幕上边框重合
            if (screenTopToImageTop > 0) {
                screenTopToImageTop = 0;
            } else if (viewHeight - screenTopToImageTop > scaledHeight) {
                // 图片下边框在屏幕下边框上方时，使图片下边框与屏幕下边框重合
                screenTopToImageTop = viewHeight - scaledHeight;
            }
        }
        matrix.postTranslate(screenLeftToImageLeft, screenTopToImageTop);
        currentXLengh = screenLeftToImageLeft;
        currentYLengh = screenTopToImageTop;
        // Reset so the next zoom draw moves the corner only by the steps taken after this one.
        scaleRate = 1;
        // 更新图片宽、高变化
        imageWidth = scaledWidth;
        imageHeight = scaledHeight;
        canvas.drawBitmap(bitmap, matrix, null);
    }

    /**
     * 回收内存
     */
    public void recycle() {
        // Only drops this view's reference and asks for a collection; Bitmap.recycle is not
        // called, so another holder of the same bitmap can still use it.
        if (bitmap != null) {
            bitmap = null;
            System.gc();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Exceptions from any draw path are printed and swallowed, so a failing frame leaves the
        // canvas as drawn up to that point.
        try {
            switch (mode) {
                case ZOOM_IN:
                case ZOOM_OUT:
                    drawZoomed(canvas);
                    break ;
                case DRAG:
                    drawDragged(canvas);
                    break ;
                // Mode stays 1 until a touch changes it, so every redraw in this mode recomputes
                // the fit from the current view size.
                case 1:
                    drawFitted(canvas);
                    // 继续按当前矩阵绘制
                default:
                    if (bitmap != null) {
                        canvas.drawBitmap(bitmap, matrix, null);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size is refreshed only when the layout changed; drawFitted, drawZoomed and cropRect
        // read these cached values.
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchLocked) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (event.getPointerCount() == 1) {
                        downTime = System.currentTimeMillis();
                    }
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    // 计算两指之间的距离
                    if (event.getPointerCount() == 2) {
                        // Starts the pinch: later moves compare against this distance, and
                        // scaleRate restarts at 1.
                        lastFigerDistance = calcFingerDisatance(event);
                        scaleRate = 1;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 1) {
                        float x = event.getX();
                        float y = event.getY();
                        // The first move after a reset uses its own position as the previous one,
                        // giving a zero delta instead of a jump from -1.
                        if (lastX == -1 && lastY == -1) {
                            lastX = x;
                            lastY= y;
                        }
                        // 设置拖动模式
                        mode = DRAG;
                        // Deltas add up until drawDragged uses them, so several moves between two
                        // frames all count.
                        moveDistanceX += x - lastX;
                        moveDistanceY += y - lastY;
                        invalidate();
                        lastX = x;
                        lastY = y;
                    } else if (event.getPointerCount() == 2) {
                        // 缩放图片：当手指慢慢分开时是放大，手指慢慢聚拢是缩小
                        // 获取两指之间的中点坐标
                        calcMidPoint(event);
                        double fingerDistance = calcFingerDisatance(event);
                        // Equal distances count as zooming out.
                        if (fingerDistance > lastFigerDistance) {
                            mode = ZOOM_IN;
                        } else {
                            mode = ZOOM_OUT;
                        }
                        // 限制捏放的比例，最大放大比例为初始化的20倍、最小缩小比例为初始化的1/2
                        if ((mode == ZOOM_IN && scale < initScale * 20) || (mode == ZOOM_OUT && scale > initScale / 2)) {
                            // 记录捏放的比例
                            float stepRate = (float) (fingerDistance / lastFigerDistance);
                            scaleRate *= stepRate;
                            scale *= stepRate;
                            invalidate();
                            lastFigerDistance = fingerDistance;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // downTime stays 0 until the first single-finger press.
                    if (downTime > 0) {
                        upTime = System.currentTimeMillis();
                        long sTime = upTime - downTime;
                        long firstSTime = upTime - firstTapTime;
                        Logger.log("测试"+sTime+"sTime"+downTime+"eTime"+upTime+"firstTime"+firstTapTime+" E="+firstSTime);
                        // 双击时恢复为适应屏幕
                        if (sTime < 500) {
                            // A press shorter than 500 ms counts as a tap; the first tap stores
                            // its release time, and a second tap released within 800 ms of it
                            // refits, e.g. releases at 1000 and 1600 ms differ by 600. After any
                            // second tap firstTapTime goes back to 0, so a third tap starts a new
                            // pair.
                            if (firstTapTime > 0) {
                                if (firstSTime < 800) {
                                    mode = 1;
                                    invalidate();
                                }

                                firstTapTime = 0;
                            } else {
                                firstTapTime = upTime;
                            }
                        }
                    }
                    // Clearing the last point makes the next drag start without a jump.
                    lastX = -1;
                    lastY = -1;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The count still includes the finger that is leaving, so 2 means one finger
                    // remains; clearing the last point stops that finger's next move from jumping
                    // by the gap between the two fingers.
                    if (event.getPointerCount() == 2) {
                        lastX = -1;
                        lastY = -1;
                    }
                    break;
                default:
                    break;
            }
        }
        // Returns true in every case, including while touchLocked, so the view keeps receiving the
        // rest of each gesture.
        return true;
    }

    /**
     * 设置bitMap图片
     * @param bitmap
     */
    public void setImageBitmap(Bitmap bitmap) {
        // The mode is left unchanged, so a new bitmap is drawn with the current matrix unless the
        // view is still in fit mode.
        this.bitmap = bitmap;
        invalidate();
    }
    /**
     * 设置Drawable图片
     * @param drawable
     */
    public void setImageDrawable(Drawable drawable) {
        // Drawables of any other type are ignored.
        if (drawable instanceof BitmapDrawable) {
            setImageBitmap(((BitmapDrawable)drawable).getBitmap());
        }
    }
    /**
     * 设置图片资源方法
     * @param resId
     */
    public void setImageResource(int resId) {
        Drawable drawable = getContext().getResources().getDrawable(resId);
        setImageDrawable(drawable);;
    }


    public ZgTcZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mode = 1;
    }

    /** 释放图片: the crop screen's name for recycle. */
    public void release() {
        recycle();
    }

    /** 截取正方形 */
    public String cropSquare(boolean recycleAfter) throws IOException {
        // Scale 1 makes the window a square whose side is the smaller of the view's width and
        // height.
        return cropRect(recycleAfter, 1f);
    }

    /**
     * 截取矩形: the window of width / height = scale that ZgTcPicCoverView leaves clear (as wide as
     * the view, centred; as high as the view at most), mapped back onto the picture through the
     * matrix it was last drawn with, saved as a JPEG in the cache folder. Returns the file's path,
     * or "" when no picture lies under the window. recycleAfter drops the picture afterwards.
     */
    public String cropRect(boolean recycleAfter, float scale) throws IOException {
        if (bitmap == null || viewWidth <= 0 || viewHeight <= 0) {
            return "";
        }
        float w = viewWidth;
        // Here scale is the width/height parameter, which hides the zoom field of the same name.
        float h = w / scale;
        if (h > viewHeight) {
            h = viewHeight;
            w = h * scale;
        }
        RectF window = new RectF((viewWidth - w) / 2, (viewHeight - h) / 2, (viewWidth + w) / 2, (viewHeight + h) / 2);
        Matrix inverse = new Matrix();
        // Maps the window from view to bitmap coordinates: after fitting a 400x200 bitmap with
        // ratio 2.7 and offset (0, 690), the square window (0, 420, 1080, 1500) maps to (0, -100,
        // 400, 300), and the intersection below trims it to (0, 0, 400, 200).
        matrix.invert(inverse);
        inverse.mapRect(window);
        // The int casts truncate, so a window thinner than one pixel counts as empty.
        if (!window.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || (int) window.width() <= 0 || (int) window.height() <= 0) {
            return "";
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (int) window.left, (int) window.top, (int) window.width(), (int) window.height());
        File file = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        // The stream is closed even when compression throws; an IOException from opening or
        // closing it goes to the caller.
        FileOutputStream out = new FileOutputStream(file);
        try {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        if (recycleAfter) {
            recycle();
        }
        return file.getAbsolutePath();
    }
}
