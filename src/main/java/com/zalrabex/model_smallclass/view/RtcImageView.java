/*
 * An Android image view that keeps the last non-null bitmap it was given and copies it to an
 * optional secondary SelfImageView. It hands each new frame to the RTCPlayManage singleton,
 * through pushImage or onImageNotPushed depending on the autoSave flag. Both rotation methods
 * build a rotated copy with a Matrix and send it back through setImageBitmap, so rotated frames
 * are pushed too. setBitmapForUrl drops bitmaps whose URL no longer matches the one registered
 * with setCurBitmapUrl. Show and hide calls are applied to the secondary view as well.
 */
package com.zalrabex.model_smallclass.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.log.LogUtils2;
import com.valtarex.R;
import com.zalrabex.model_smallclass.manage.RTCPlayManage;

public class RtcImageView extends AppCompatImageView {

    /**
     * Last non-null frame; a null bitmap leaves it unchanged, so rotations and saveCurrentBitmap
     * keep working on the previous frame.
     */
    private Bitmap bitmap;
    /**
     * Angle of the most recent rotateBitmap call, read through getBrote; setImageViewRotation does
     * not change it.
     */
    private int brote;
    private String curBitmapUrl;
    /**
     * Stays as last set, so setBitmap(x, false) also stops pushing on later plain setImageBitmap
     * calls until a rotation or matching URL sets it back to true.
     */
    private boolean autoSave = true;
    private int imageWidth;//当前图片宽
    private int imageHeight;//当前图片高
    /**
     * Angle already applied to bitmap by setImageViewRotation; the next target is rotated relative
     * to it.
     */
    private int imageRotation = 0;
    private SelfImageView outImageView;

    private boolean sideways = false;

    public RtcImageView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        setBackgroundColor(Color.BLACK);
    }

    public void showPlaceholder() {
        setImageResource(R.drawable.zhanwei_fang);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm != null) {
            bitmap = bm;
            if (outImageView != null) {
                outImageView.setImageBitmap(bm);
            }
            if (autoSave) {
                RTCPlayManage.getInstance().pushImage(bitmap);
            } else {
                RTCPlayManage.getInstance().onImageNotPushed();
            }
            LogUtils2.d("bitmap width:" + bm.getWidth() + "Height:" + bm.getHeight());
        } else {
            LogUtils2.d("bitmap is null");
        }
        // Runs even for null, which clears the displayed image while the bitmap field still holds
        // the old frame.
        super.setImageBitmap(bm);

    }

    public void saveCurrentBitmap() {
        if (bitmap != null) {
            RTCPlayManage.getInstance().pushImage(bitmap);
        }
    }

    /**
     * Rotates the current, possibly already rotated, frame, so repeated calls add up: two calls
     * with 90 give a 180-degree turn. Returns false when no frame is held.
     */
    public boolean rotateBitmap(int angle) {
        if (bitmap != null) {
            if (outImageView != null) {
                outImageView.setVisibility(GONE);
            }
            brote = angle;
            LogUtils2.log("\u5f53\u524d\u89d2\u5ea6\u662f" + imageRotation + "\u51c6\u5907\u7ffb\u8f6c\u89d2\u5ea6\u662f" + angle + "\u6700\u540e\u4fdd\u5b58\u89d2\u5ea6:" + (imageRotation + angle));
            Matrix matrix = new Matrix();
            matrix.setRotate(angle);
            imageWidth = bitmap.getWidth();//获取资源位图宽度
            imageHeight = bitmap.getHeight();//获取资源位图高度
            Bitmap bitmapOrg = Bitmap.createBitmap(bitmap, 0, 0, imageWidth, imageHeight, matrix, true);
            // Forced to true so the rotated frame is always pushed.
            autoSave = true;
            setImageBitmap(bitmapOrg);
            return true;
        }
        return false;
    }

    public void hide() {
        setVisibility(GONE);
        if (outImageView != null) {
            outImageView.setVisibility(GONE);
        }
    }
    public void setBitmap(Bitmap bitmap,boolean autoSave){
        this.autoSave =autoSave;
        setImageBitmap(bitmap);
    }
    /**传入返回url，与当前url一致时才设置图片*/
    public void setBitmapForUrl(Bitmap bitmap, String backUrl) {
        if (ClickUtils.stringEquals(backUrl,curBitmapUrl)){
            autoSave = true;
            setImageBitmap(bitmap);
        }else {
            LogUtils2.log("\u5730\u5740\u5df2\u6539\u53d8"+backUrl+"\u5e94\u8be5\u662f"+curBitmapUrl);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
        if (outImageView != null) {
            outImageView.setVisibility(VISIBLE);
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getBrote() {
        return brote;
    }

    public void setCurBitmapUrl(String curBitmapUrl) {
        this.curBitmapUrl = curBitmapUrl;
    }

    public void setImageViewRotation(int rotation) {

        if (rotation == -90 || rotation == -270) {
            sideways = true;
        } else {
            sideways = false;
        }
        LogUtils2.d("setImageViewRotation\u5f53\u524d\u89d2\u5ea6\uff1a" + imageRotation + "\u76ee\u6807\u89d2\u5ea6\uff1a" + rotation);
        Matrix matrix = new Matrix();
        // Only the difference is applied: from 0 to -90 rotates by -90, then from -90 to -270
        // rotates by -180.
        matrix.setRotate(rotation - imageRotation);
        if (bitmap != null) {
            imageWidth = bitmap.getWidth();//获取资源位图宽度
            imageHeight = bitmap.getHeight();//获取资源位图高度
            Bitmap bitmapOrg = Bitmap.createBitmap(bitmap, 0, 0, imageWidth, imageHeight, matrix, true);
            autoSave = true;
            setImageBitmap(bitmapOrg);
            // Updated only when a frame exists; without one, the next call still measures from the
            // old angle, while outImageView is rotated anyway.
            imageRotation = rotation;
        }

        if (outImageView != null) {
            outImageView.setImageRotation(rotation);
        }
    }

    public void setOutImageView(SelfImageView outImageView) {
        this.outImageView = outImageView;
    }
}
