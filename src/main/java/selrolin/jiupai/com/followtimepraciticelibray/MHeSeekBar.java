/*
 * Implements a horizontal size slider. Dragging a thumb image moves its left margin between 0 and
 * maxLeft while an overlay layer's width follows it, and on release the margin is converted to an
 * integer from 1 to maxSize for the listener. setCurrentSize does the reverse, placing the thumb
 * and overlay for a given value without notifying the listener. Dimensions are derived at
 * construction from the screen width through ViewUtils, so the context passed in must be an
 * Activity.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.display.ScreenUtils;
import app.display.ViewUtils;
import com.zalrabex.bl.log.Logger;

public class MHeSeekBar extends RelativeLayout {
    private FrameLayout bgLayout, overLayout;
    private ImageView bgImage, overImage, centerImage;
    /**
     * maxLeft is the thumb's rightmost left margin; maxMargin, one thumb width less, is the margin
     * treated as full scale when converting to and from a size.
     */
    private int screenWidth, screenHeight, barWidth, thumbSize, padding, maxLeft, maxMargin;
    /**
     * -1000 means no gesture is in progress; during a drag it holds the raw X of the previous
     * event.
     */
    private float downX = -1000;
    private OnProgressListener listener;
    private int currentSize,maxSize=20;

    public MHeSeekBar(Context context) {
        super(context);
        init(context);
    }

    public MHeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The cast throws ClassCastException if the view is built with a context that is not an
        // Activity.
        Activity activity = (Activity) context;
        screenWidth = ScreenUtils.getScreenWidth(activity);
        screenHeight = ScreenUtils.getScreenHeight(activity);
        barWidth = (int) ViewUtils.scaleWidth720(120.53f, screenWidth);
        thumbSize = (int) ViewUtils.scaleWidth720(25.33f, screenWidth);
        padding = (int) ViewUtils.scaleWidth720(5f, screenWidth);
        // For example, barWidth 120, padding 5 and thumbSize 25 give maxLeft 85 and maxMargin 60.
        maxLeft = barWidth + padding + padding - thumbSize;
        maxMargin = barWidth + padding + padding - thumbSize - thumbSize;
        View root = LayoutInflater.from(context).inflate(R.layout.tvlayout_m_hsb, this, true);
        bgLayout = root.findViewById(R.id.fl_bg);
        bgImage = root.findViewById(R.id.iv_bg);
        overLayout = root.findViewById(R.id.fl_over);
        overImage = root.findViewById(R.id.iv_over);
        centerImage = root.findViewById(R.id.iv_center);

        ViewUtils.setLinearLayoutMargins(bgLayout, barWidth, (int) ViewUtils.scaleWidth720(10.33f, screenWidth), padding, 10000);
        ViewUtils.setFrameLayoutMargins(bgImage, barWidth, (int) ViewUtils.scaleWidth720(10.33f, screenWidth), 10000, 10000);
        ViewUtils.setLinearLayoutMargins(overLayout, barWidth, (int) ViewUtils.scaleWidth720(10.33f, screenWidth), padding, 10000);
        ViewUtils.setFrameLayoutMargins(overImage, thumbSize, (int) ViewUtils.scaleWidth720(10.33f, screenWidth), 10000, 10000);
        ViewUtils.setRelativeSize(centerImage, thumbSize, thumbSize);
        initTouchListener();
    }

    private void initTouchListener() {
        centerImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        Logger.log("纵向位移" + downX);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float rawX = event.getRawX();
                        // A move without a preceding down uses its own position as the baseline,
                        // so its delta is zero.
                        if (downX == -1000) {
                            downX = rawX;
                        }
                        float dsy = rawX - downX;
                        Logger.log("纵向位移" + rawX + "距离" + dsy);
                        onDragHorizontal(dsy);
                        downX = rawX;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        downX = -1000;
                        // Progress is reported only on release, not on each move.
                        notifyProgress();
                        break;
                }
                return true;
            }
        });
    }

    private void onDragHorizontal(float dsy) {
        // Fired on every move event, not only once per gesture.
        if (listener != null) {
            listener.onDragStart();
        }
        RelativeLayout.LayoutParams cp = (RelativeLayout.LayoutParams) centerImage.getLayoutParams();
        RelativeLayout.LayoutParams op = (RelativeLayout.LayoutParams) overLayout.getLayoutParams();
        int overWidth = op.width;
        int left = cp.leftMargin;
        if (dsy > 0) {
            left = (int) (left + dsy);
            // Outside the clamps, the overlay width changes by the same delta as the thumb margin.
            int ow = (int) (overWidth + dsy);
            if (left < maxLeft) {
                Logger.log("横向位移右拉" + left + "hs" + ow);
                cp.leftMargin = left;
                centerImage.setLayoutParams(cp);
                op.width = ow;
                overLayout.setLayoutParams(op);
            } else {
                cp.leftMargin = maxLeft;
                centerImage.setLayoutParams(cp);
                op.width = barWidth;
                overLayout.setLayoutParams(op);
            }

        } else if (dsy < 0) {
            left = (int) (left + dsy);
            int ow = (int) (overWidth + dsy);
            if (left > 0) {
                Logger.log("横向位移左拉" + left + "hs" + ow);
                cp.leftMargin = left;
                centerImage.setLayoutParams(cp);
                op.width = ow;
                overLayout.setLayoutParams(op);
            } else {
                cp.leftMargin = 0;
                centerImage.setLayoutParams(cp);
                op.width = 0;
                overLayout.setLayoutParams(op);
            }
        }
    }

    public void notifyProgress() {
        // Nothing is reported while maxLeft is not positive.
        if (maxLeft > 0) {
            RelativeLayout.LayoutParams cp = (RelativeLayout.LayoutParams) centerImage.getLayoutParams();
            // Example: margin 40 with maxMargin 80 gives 0.5 × 20 = 10. The result is floored at 1
            // and capped at maxSize, because the margin can reach maxLeft.
            float hs = ((float) cp.leftMargin) / maxMargin;
            int hs_progess = (int) (hs * maxSize);
            if (hs_progess < 1) {
                currentSize = 1;
            } else if (hs_progess > maxSize) {
                currentSize = maxSize;
            } else {
                currentSize = hs_progess;
            }
            if (listener != null) {
                listener.onProgress(currentSize);
            }
        }
    }

    public void setCurrentSize(int size) {
        // Only sizes from 1 to maxSize - 1 are applied; 0, negatives and maxSize itself leave the
        // layout unchanged. With maxMargin 60 and barWidth 120, a size of 10 gives a margin of 30
        // and an overlay width of 60, and notifyProgress would turn that margin back into 10. The
        // listener is not called here.
        if (size < maxSize && size > 0) {
            float hs = ((float) size) / maxSize;
            int m_left = (int) (maxMargin * hs);
            int bar_size = (int) (hs * barWidth);
            RelativeLayout.LayoutParams cp = (RelativeLayout.LayoutParams) centerImage.getLayoutParams();
            RelativeLayout.LayoutParams op = (RelativeLayout.LayoutParams) overLayout.getLayoutParams();
            op.width = bar_size;
            cp.leftMargin = m_left;
            overLayout.setLayoutParams(op);
            centerImage.setLayoutParams(cp);
        }
    }

    public interface OnProgressListener {
        void onDragStart();

        void onProgress(int progress);
    }

    public void setMVerticalSeekBarListener(OnProgressListener l) {
        this.listener = l;
    }
}
