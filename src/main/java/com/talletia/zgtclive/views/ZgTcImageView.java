/*
 * Shows one bitmap that the user can drag with one finger and pinch-zoom with two, and sends the
 * part left visible in the view to LiveManager2 as the push image. setImageBitmap and onLayout fit
 * the bitmap inside the view and center it. Touch events then post translations and scales onto
 * drawMatrix, which onDraw draws through directly. Touch handling calls applyDrawMatrix after
 * changing the matrix, which refreshes bounds and the corner arrays that pushCroppedBitmap reads,
 * so the crop must come after the matrix is applied. When fingers lift, the image may be snapped
 * back into the view and its zoom clamped before the crop is sent.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.log.LogUtils2;
import com.valtarex.R;
import com.talletia.zgtclive.manager.LiveManager2;

public class ZgTcImageView extends AppCompatImageView {

    private boolean dragging=false;//单指拖动开关
    private boolean scaling=false;//双指缩放开关
    /**
     * When true, ACTION_UP and ACTION_CANCEL run translateBackIntoBounds before the final crop.
     */
    private boolean backTranslateEnabled=true;//回弹开关
    /**
     * When true, lifting a finger during a multi-touch gesture runs clampScale.
     */
    private boolean scaleLimitEnabled=true;//限制缩放比例开关
    /**
     * Limits on the user's zoom, measured as totalScale/initialScale, so 1.0 is the fitted size
     * and 3.0 is three times it.
     */
    private float maxScaleFactor =3.0f;//最大缩放因子
    private float minScaleFactor =1.0f;//最小缩放因子
    /**
     * Maps bitmap pixels to view coordinates; onDraw draws through it and applyDrawMatrix also
     * hands it to setImageMatrix.
     */
    private Matrix drawMatrix = new Matrix();//缩放和移动的变换矩阵
    private PointF lastTouch = new PointF();//单指最后触摸事件点位置
    private PointF lastMidPoint = new PointF();//多指中点最后触摸事件点位置
    private float lastSpacing;//最后多指间隔
    private PointF pointerDelta = new PointF();//多指间xy位移
    /**
     * Screen rect of the drawn bitmap; zoom pivots on its center, and dragBy and
     * translateBackIntoBounds test its edges.
     */
    private RectF bounds = new RectF();//图片矩形边界
    /**
     * Scale that fits the whole bitmap in the view; totalScale includes it, so
     * totalScale/initialScale is the user's own zoom.
     */
    private float initialScale = 1f;//初始缩放(适应承载容器)比例
    private float totalScale = 1f;//当前缩放比例综合
    private Bitmap bitmap;//当前显示的图片
    private Bitmap pushBitmap;//裁剪停止上传的图片
    private int bmpWidth;//图片宽
    private int bmpHeight;//图片高
    private int brote;
    private String curBitmapUrl;//当前图片的url
    private int viewWidth = 0;//view宽
    private int viewHeight = 0;//view高
    /**
     * Corner order in both arrays: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, in view
     * coordinates, as filled by mapBoundCorners.
     */
    private float[] xPoints = new float[4];//缩放后图片矩形x坐标数组
    private float[] yPoints = new float[4];//缩放后图片矩形y坐标数组
    /**
     * While true, onDraw leaves drawing to ImageView, so the resource set by showPlaceholder
     * appears instead of the bitmap.
     */
    private boolean showingPlaceholder = false;//当前是否显示占位图


    public ZgTcImageView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * 更新缩放后图片矩形
     */
    private void updateBounds() {
        mapBoundCorners(xPoints, yPoints);
        LogUtils2.info("image","checkPicPoint x 0:"+xPoints[0]+"  1:"+xPoints[1]+"  2:"+xPoints[2]+"  3:"+xPoints[3]);
        LogUtils2.info("image","checkPicPoint y 0:"+yPoints[0]+"  1:"+yPoints[1]+"  2:"+yPoints[2]+"  3:"+yPoints[3]);
        // With only scale and translation in drawMatrix the corners form an axis-aligned rect, so
        // left and top come from corner 0, right from corner 1 and bottom from corner 2.
        bounds.set(xPoints[0],yPoints[0],xPoints[1],yPoints[2]);
    }

    /**
     * 获取多指交互时的之间距离
     */
    private float pointerSpacing(MotionEvent event) {
        // Reads pointer indexes 0 and 1, so the event must carry at least two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    /**
     * 获取图片矩阵左上、右上、左下、右下的坐标
     */
    private void mapBoundCorners(float[] destPoints0,float[] destPoints1) {

        // Applies the affine part of drawMatrix (x' = scaleX*x + skewX*y + transX, y' = skewY*x +
        // scaleY*y + transY) to the corners (0,0), (w,0), (0,h) and (w,h). For example, scale 0.5
        // and transX 10 put the right edge of a 2000-wide bitmap at 1010. Needs a non-null bitmap.
        float[] value = new float[9];
        drawMatrix.getValues(value);

        float bitMapNewX = value[Matrix.MSCALE_X]*0 + value[Matrix.MSKEW_X]*0 + value[Matrix.MTRANS_X];
        float bitMapNewY = value[Matrix.MSKEW_Y]*0 + value[Matrix.MSCALE_Y]*0 + value[Matrix.MTRANS_Y];
        destPoints0[0]= bitMapNewX;
        destPoints1[0] = bitMapNewY;

        float bitMapNewRightX = value[Matrix.MSCALE_X]*bitmap.getWidth() + value[Matrix.MSKEW_X]*0 + value[Matrix.MTRANS_X];
        float bitMapNewRightY = value[Matrix.MSKEW_Y]*bitmap.getWidth() + value[Matrix.MSCALE_Y]*0 + value[Matrix.MTRANS_Y];
        destPoints0[1]= bitMapNewRightX;
        destPoints1[1] = bitMapNewRightY;

        float bitMapNewBottomX = value[Matrix.MSCALE_X]*0 + value[Matrix.MSKEW_X]*bitmap.getHeight() + value[Matrix.MTRANS_X];
        float bitMapNewBottomY = value[Matrix.MSKEW_Y]*0 + value[Matrix.MSCALE_Y]*bitmap.getHeight() + value[Matrix.MTRANS_Y];
        destPoints0[2]= bitMapNewBottomX;
        destPoints1[2] = bitMapNewBottomY;

        float bitMapNewBottomRightX = value[Matrix.MSCALE_X]*bitmap.getWidth() + value[Matrix.MSKEW_X]*bitmap.getHeight() + value[Matrix.MTRANS_X];
        float bitMapNewBottomRightY = value[Matrix.MSKEW_Y]*bitmap.getWidth() + value[Matrix.MSCALE_Y]*bitmap.getHeight() + value[Matrix.MTRANS_Y];
        destPoints0[3]= bitMapNewBottomRightX;
        destPoints1[3] = bitMapNewBottomRightY;
    }

    /**
     * 初始化图片位置、尺寸
     */
    private void initPositionAndSize() {
        // Returns before touching sizes, since mapBoundCorners reads the bitmap.
        if(bitmap==null){
            return;
        }
        initialScale = 1f;//初始缩放
        totalScale = 1f;//缩放总和
        viewWidth = getWidth();//view宽度
        viewHeight = getHeight();//view高度
        bmpWidth = bitmap.getWidth();//图片宽度
        bmpHeight = bitmap.getHeight();//图片高度
        // Resetting first makes bounds the raw bitmap rect at (0,0), whose center is the pivot for
        // the fit scale below.
        drawMatrix.reset();//缩放变换矩阵，恢复1
        updateBounds();//初始化x,y坐标，
        LogUtils2.debug("image", "initImagePositionAndSize  width:"+viewWidth+"  height:"+viewHeight+"  bmpW:"+bmpWidth+"  bmpH:"+bmpHeight);

        float scaleX = ((float)viewWidth) / ((float)bmpWidth);
        float scaleY = ((float)viewHeight) / ((float)bmpHeight);
        // The smaller ratio makes the whole bitmap fit: a 2160x1440 bitmap in a 1080x1920 view
        // gives 0.5 and 1.33, so 0.5, drawn 1080x720.
        initialScale = (scaleX<scaleY)?scaleX:scaleY;
        totalScale*=initialScale;
        drawMatrix.postScale(initialScale, initialScale, bounds.centerX(), bounds.centerY());//使图片在view中居中
        // Scaling about the bitmap center leaves that center fixed, so this shift moves it onto
        // the view pivot, the view center by default. In the example above, this leaves 600-pixel
        // bands above and below.
        drawMatrix.postTranslate(getPivotX()-bounds.centerX(),getPivotY()-bounds.centerY());
        applyDrawMatrix();
        LogUtils2.debug("image", "initImagePositionAndSize  mInitialScaleFactor:"+initialScale+"  mTotalScaleFactor:"+totalScale+"  getPivotX():"+getPivotX()+"  getPivotY():"+getPivotY()
        +"  centerX:"+bounds.centerX()+"  centerY:"+bounds.centerY());
    }

    /**
     * 获取多指中心点坐标
     */
    private PointF getMidPoint(MotionEvent event) {
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        return new PointF(x,y);
    }

    /**
     * Finds which part of the drawn bitmap lies inside the view, converts it from view pixels to
     * bitmap pixels using the drawn width and height, and sends that crop to LiveManager2.
     */
    private void pushCroppedBitmap(){
        int cropWidth;
        int cropHeight;
        int cropX;
        int cropY;
        int bitmapW = bitmap.getWidth();
        int bitmapH = bitmap.getHeight();
        LogUtils2.info("stopPush", "pushBitmap bitmapW:"+bitmapW+"  bitmapH:"+bitmapH+"  viewWidth:"+viewWidth+"  viewHeight:"+viewHeight);
        LogUtils2.info("stopPush", "pushBitmap x 0:"+xPoints[0]+"  1:"+xPoints[1]+"  2:"+xPoints[2]+"  3:"+xPoints[3]);
        LogUtils2.info("stopPush", "pushBitmap y 0:"+yPoints[0]+"  1:"+yPoints[1]+"  2:"+yPoints[2]+"  3:"+yPoints[3]);
        // A negative left edge means the image runs off the left side; the hidden width becomes
        // the crop offset, and the visible width ends at the view's right edge or the image's
        // right edge, whichever comes first.
        if(xPoints[0]<0){
            cropX = (int) Math.abs(xPoints[0]);
            if(xPoints[1]>viewWidth){
                cropWidth = viewWidth;
            }else{
                cropWidth = (int) Math.floor(Math.abs(xPoints[1]));
            }
        }else{
            cropX = 0;
            if(xPoints[1]>viewWidth){
                cropWidth = (int) Math.floor(Math.abs(viewWidth-xPoints[0]));
            }else{
                cropWidth = (int) Math.floor(Math.abs(xPoints[1]-xPoints[0]));
            }
        }
        // Same choice vertically, with corner 2 giving the bottom edge.
        if(yPoints[0]<0){
            cropY = (int) Math.abs(yPoints[0]);
            if(yPoints[2]>viewHeight){
                cropHeight = viewHeight;
            }else{
                cropHeight = (int) Math.floor(Math.abs(yPoints[2]));
            }
        }else{
            cropY = 0;
            if(yPoints[2]>viewHeight){
                cropHeight = (int) Math.floor(Math.abs(viewHeight-yPoints[0]));
            }else{
                cropHeight = (int) Math.floor(Math.abs(yPoints[2]-yPoints[0]));
            }
        }
        LogUtils2.info("stopPush", "pushBitmap x:"+cropX+"  y:"+cropY+"  width:"+cropWidth+"  height:"+cropHeight);
        // Drawn size in view pixels; crop values divided by it become fractions of the bitmap.
        // Example: drawn from -100 to 900 in an 800-wide view over a 2000-pixel bitmap gives cropX
        // 100 and cropWidth 800, so the bitmap crop starts at 2000*100/1000 = 200 and is 1600
        // wide.
        float distanceWidth = xPoints[1]-xPoints[0];
        float distanceHeight = yPoints[2]-yPoints[0];
        if(cropX>0){
            cropX = (int) (bitmapW*(cropX/distanceWidth));
        }
        int useWidth = (int) (bitmapW*(cropWidth/distanceWidth));
        if(cropY>0){
            cropY = (int) (bitmapH*(cropY/distanceHeight));
        }
        int useHeight = (int) (bitmapH*(cropHeight/distanceHeight));
        LogUtils2.info("stopPush", "pushBitmap useX:"+cropX+"  useY:"+cropY+"  useWidth:"+useWidth+"  useHeight:"+useHeight);
        // pushBitmap keeps this crop for getPushBitmap and releaseBitmap.
        pushBitmap = Bitmap.createBitmap(bitmap, cropX, cropY, useWidth, useHeight);
        LiveManager2.getInstance().setPushImage(pushBitmap);
    }

    /**
     * 限制图片缩放，不允许超过最大和最小限制
     */
    protected void clampScale() {
        // factor rescales totalScale to exactly the limit it crossed. Example: initialScale 0.5
        // and totalScale 2.0 give a user zoom of 4, above the max of 3, so factor = (0.5/2.0)*3 =
        // 0.75 and totalScale becomes 1.5. Inside the limits factor is 1 and the image does not
        // change.
        float factor;//缩放因子
        if(totalScale/initialScale<minScaleFactor) {//缩放比例达到最小限制
            factor = (initialScale/totalScale)*minScaleFactor;
            totalScale = minScaleFactor*initialScale;
        }else if(totalScale/initialScale>maxScaleFactor) {//缩放比例达到最大限制
            factor = (initialScale/totalScale)*maxScaleFactor;//缩放因子
            totalScale = maxScaleFactor*initialScale;//当前缩放总量
        }else{
            factor = 1f;
        }
        // Pivots on the current bounds center; callers apply the matrix afterwards to refresh
        // bounds.
        drawMatrix.postScale(factor, factor, bounds.centerX(), bounds.centerY());
    }

    /**
     * 限制图片的位置不超出view范围
     */
    protected void translateBackIntoBounds() {
        // Computes one shift per axis from the current bounds. When the image is at least as wide
        // as the view, a gap at one edge is closed by moving that image edge to the view edge;
        // when it is narrower, the image is centered on the pivot.
        float factorX,factorY;

        float boundW = bounds.width();
        float boundL = bounds.left;
        float boundR = bounds.right;
        int slideL = getLeft();
        int slideR = getRight();
        LogUtils2.info("backTranslation", "boundW:"+boundW+"  boundL:"+boundL+"  boundR:"+boundR+"  slideL:"+slideL+"  slideR:"+slideR);
        float boundCenterX = bounds.centerX();
        float pivX = getPivotX();
        LogUtils2.info("backTranslation", "pivX:"+pivX+"  boundCenterX:"+boundCenterX);
        // bounds and the pivot are in the view's own coordinates while getLeft and getRight are in
        // the parent's, so a positive left offset is added to compare them in one frame.
        if(slideL>0){
            boundL+=slideL;
            boundR+=slideL;
            pivX+=slideL;
            boundCenterX+=slideL;
        }
        if(boundW>=viewWidth){
            // A left edge inside the view, or past its right side, is moved back to the view's
            // left edge.
            if(boundL>slideL&&boundL<=slideR){
                factorX = slideL-boundL;
            }else if(boundL>slideR){
                factorX = slideL-boundL;
            }else if((boundR>=slideL&&boundR<slideR)|| boundR<slideL){
                factorX = slideR-boundR;
            }else {
                factorX = 0;
            }
        }else{
            // Example: a 600-wide image centered at 250 with pivot 400 moves right by 150.
            factorX = pivX-boundCenterX;
        }

        float boundH = bounds.height();
        float boundT = bounds.top;
        float boundB = bounds.bottom;
        int slideT = getTop();
        int slideB = getBottom();
        LogUtils2.debug("backTranslation", "boundH:"+boundH+"  boundT:"+boundT+"  boundB:"+boundB+"  slideT:"+slideT+"  slideB:"+slideB);
        float boundCenterY = bounds.centerY();
        float pivY = getPivotY();
        LogUtils2.debug("backTranslation", "pivY:"+pivY+"  boundCenterY:"+boundCenterY);
        if(slideT>0){
            boundT+=slideT;
            boundB+=slideT;
            pivY+=slideT;
            boundCenterY+=slideT;
        }
        // Same rules vertically, using top, bottom and the pivot Y.
        if(boundH>=viewHeight){
            if(boundT>slideT&&boundT<=slideB){
                factorY = slideT-boundT;
            }else if(boundT>slideB){
                factorY = slideT-boundT;
            }else if((boundB<slideB&&boundB>=slideT)||boundB<slideT){
                factorY = slideB-boundB;
            }else {
                factorY = 0;
            }
        }else{
            factorY = pivY-boundCenterY;
        }

        // Posted after the current scale, so the shift is in view pixels.
        drawMatrix.postTranslate(factorX, factorY);
    }

    public void showPlaceholder(){
        // Only sets the flag and drawable; bitmap is unchanged, and the next non-null
        // setImageBitmap clears the flag.
        showingPlaceholder = true;
        setImageResource(R.drawable.zhanwei_fang);
    }

    /**
     * 图片旋转
     */
    public void rotateImage(float angle){
        // Builds a filtered, rotated copy of the current bitmap; setImageBitmap then refits and
        // recenters it, so any drag or zoom is dropped. Needs a bitmap.
        Matrix m = new Matrix();
        m.setRotate(angle);
        bmpWidth = bitmap.getWidth();
        bmpHeight = bitmap.getHeight();
        Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, m, true);
        setImageBitmap(newBmp);
    }

    public Bitmap getBitmap(){
        return bitmap;
    }

    public int getBrote() {
        return brote;
    }

    public Bitmap getPushBitmap() {
        return pushBitmap;
    }

    /**
     * 释放图片资源
     */
    public void releaseBitmap(){
        // Prefers the cropped image and falls back to the full one; neither bitmap is recycled
        // here.
        if(pushBitmap!=null){
            LiveManager2.getInstance().setPushImage(pushBitmap);
        }else if(bitmap!=null){
            LiveManager2.getInstance().setPushImage(bitmap);
        }
    }

    /**
     * 根据缩放因子缩放图片
     */
    protected void zoomBy(float factor) {
        // Keeps totalScale in step with the matrix so clampScale can measure the user zoom; the
        // pivot is the image center as last applied.
        totalScale*=factor;
        drawMatrix.postScale(factor, factor, bounds.centerX(), bounds.centerY());
    }

    /**
     * 根据url设置图片，url与当前url不一致时不设置
     */
    public void setBitmapForUrl(Bitmap bitmap,String url){
        // Drops a bitmap whose url differs from the one last given to setCurBitmapUrl, so a load
        // for an older url does not replace the newer image.
        if(ClickUtils.textEquals(url,curBitmapUrl)){
            setImageBitmap(bitmap);
        }else{
            LogUtils2.warn("地址已改变"+url+"应该是"+curBitmapUrl);
        }
    }

    protected void applyDrawMatrix() {
        // Refreshing bounds right after the matrix keeps the next zoom pivot, drag test and crop
        // on the current position.
        setImageMatrix(drawMatrix);
        updateBounds();
    }


    /**
     * 移动图片
     */
    protected void dragBy(float shiftX, float shiftY) {
        // Rejects the whole move, both axes, if it would leave less than 20 pixels of image inside
        // the view on any side. Example: in a 1080-wide view, a left edge at 1050 moved by +20
        // would sit at 1070, past 1060, so nothing moves.
        if(bounds.left+shiftX>getWidth()-20||bounds.right+shiftX<20||bounds.top+shiftY>getHeight()-20||bounds.bottom+shiftY<20){//保证图片至少有20像素留在view内
        }else{
            drawMatrix.postTranslate(shiftX, shiftY);
        }
    }



    @Override
    protected void onDraw(Canvas canvas) {
        // Draws the bitmap itself through drawMatrix. super.onDraw is called only for the
        // placeholder, so otherwise the ImageView drawable is not drawn here; View draws the
        // background before onDraw.
        if(showingPlaceholder) {
            super.onDraw(canvas);
        } else if(bitmap!=null) {
            canvas.save();
            canvas.drawBitmap(bitmap, drawMatrix, null);
            canvas.restore();
        }
    }



    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LogUtils2.debug("image", "onLayout  changed:"+changed+"  left:"+left+"  top:"+top+"  right:"+right+"  bottom:"+bottom);
        // Refits on a size or position change, because the fit needs the view size, which is zero
        // before the first layout.
        if(changed){
            initPositionAndSize();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LogUtils2.debug("image", "onMeasure  ");
        // Only logs the parent size; measuring is left to ImageView.
        ViewGroup parent = (ViewGroup) getParent();
        if(parent!=null){
            LogUtils2.debug("image", "onMeasure  parentWidth:"+parent.getWidth()+"  parentHeight:"+parent.getHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true still consumes the gesture, so touches on an empty view go no further.
        if(bitmap==null){//没有图片时无法计算边界
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN://单指按下
                dragging = true;
                scaling = false;
                lastTouch.set(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_MOVE://触摸事件点移动
                if(dragging){//单指点移动
                    // Each move shifts by the distance since the previous event and then stores
                    // the new point, so the shifts add up to the finger's full path.
                    float shiftX = ev.getX() - lastTouch.x;
                    float shiftY = ev.getY() - lastTouch.y;
                    dragBy(shiftX, shiftY);
                    lastTouch.set(ev.getX(),ev.getY());
                }
                if(scaling){//多指触摸点移动
                    // Ratio to the previous spacing: fingers going from 200 to 220 pixels apart
                    // give 1.1, and successive ratios multiply into totalScale.
                    float factor = pointerSpacing(ev)/lastSpacing;//多指间距离变化后，和前一个间距的比例就是缩放因子
                    zoomBy(factor);
                    lastSpacing = pointerSpacing(ev);
                }
                applyDrawMatrix();
                break;
            case MotionEvent.ACTION_UP://单指手指离开
            case MotionEvent.ACTION_CANCEL:
                if(backTranslateEnabled) {//手指离开，图片超过view边界则弹回边界内
                    translateBackIntoBounds();
                    applyDrawMatrix();
                }
                lastTouch.set(0,0);
                dragging = false;
                scaling = false;
                // Sends the crop of whatever is visible after any snap-back.
                pushCroppedBitmap();
                break;
            case MotionEvent.ACTION_POINTER_DOWN://多指事件
                // Any extra finger ends dragging; zoom starts only when exactly two pointers are
                // down, and their spacing becomes the base for ACTION_MOVE.
                dragging = false;
                if(ev.getPointerCount()==2) {
                    scaling = true;
                    PointF mid = getMidPoint(ev);
                    lastMidPoint.set(mid.x, mid.y);
                    lastSpacing = pointerSpacing(ev);
                    pointerDelta.set(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1));
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The count still includes the finger being lifted, so 2 means one finger remains;
                // that finger does not resume dragging.
                if(ev.getPointerCount()==2){
                    scaling=false;
                    dragging=false;
                    lastMidPoint.set(0,0);
                    lastSpacing =0;
                    pointerDelta.set(0,0);
                }
                // Clamping and cropping run on every lift of an extra finger, not only when going
                // from two fingers to one.
                if(scaleLimitEnabled) {
                    clampScale();
                    applyDrawMatrix();
                }
                pushCroppedBitmap();
                break;
        }
        return true;
    }

    public void setCurBitmapUrl(String curUrl){
        this.curBitmapUrl = curUrl;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A non-null bitmap resets the crop to the whole image, sends it to LiveManager2 and
        // refits; null is only logged.
        if(bm!=null){
            showingPlaceholder = false;
            bitmap = bm;
            pushBitmap = bitmap;
            LiveManager2.getInstance().setPushImage(bitmap);
            LogUtils2.error("image", "bitmap width:"+bm.getWidth()+"Height:"+bm.getHeight());
            LogUtils2.error("image", "bitmap width0:"+getWidth()+"Height0:"+getHeight());
            initPositionAndSize();
        }else{
            LogUtils2.error("image", "bitmap is null");
        }
        // ImageView also receives the bitmap, but onDraw draws through ImageView only while the
        // placeholder flag is set.
        super.setImageBitmap(bm);
    }
}
