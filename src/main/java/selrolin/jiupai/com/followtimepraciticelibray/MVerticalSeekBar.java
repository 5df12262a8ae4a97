/*
 * A vertical slider. Dragging the centre image moves its top margin between 0 and trackLength, and
 * an overlay frame's height changes by the same number of pixels. On release the margin becomes a
 * size from 1 to maxSize and goes to the listener. setCurrentSize works the other way: it places
 * the image and overlay for a given size without notifying. Touch handling keeps the last Y with
 * the same -1000 sentinel as the clear-screen control.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrabex.bl.log.Logger;

/**
 * Des:相应手指纵向拖拽的自定义控件
 */
public class MVerticalSeekBar extends RelativeLayout {

    private FrameLayout bgLayout;
    private FrameLayout overLayout;
    private ImageView centerImage;
    /**
     * Raw Y of the previous event, or TVCS (-1000) between gestures.
     */
    private float lastTouchY = TVCS;

    //滑块最大偏移量
    private int trackLength;
    //控件的最大高度
    private int fullHeight;
    //覆盖层的最大高度
    private int barHeight;
    private int thumbPaddingSmall;
    private int thumbPadding;
    private static final int TVCS = -1000;

    //页面的的最大值
    private int maxSize = 20;
    //当前页面值
    private int currentSize;

    public MVerticalSeekBar(Context context) {
        super(context);
        init(context);
    }

    public MVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Consumes every event so the image keeps getting the whole gesture. There is no animation,
     * and progress is reported only on up or cancel, not while moving.
     */
    private void initTouchListener() {
        centerImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchY = event.getRawY();
                        Logger.info("纵向位移" + lastTouchY);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float rawY = event.getRawY();
                        // A move with no recorded down starts from the current Y, so its delta is
                        // 0.
                        if (lastTouchY == -1000) {
                            lastTouchY = rawY;
                        }
                        float dsy = rawY - lastTouchY;
                        Logger.info("纵向位移" + rawY + "距离" + dsy);
                        applyDrag(dsy);
                        lastTouchY = rawY;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        lastTouchY = -1000;
                        notifyProgress();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 下拉上推渐变效果
     */
    private void applyDrag(float dsy) {
        // Thumb and overlay move by the same pixel delta. A step that would take topMargin beyond
        // trackLength or below 0 is clamped to that end, so the thumb reaches either end.
        RelativeLayout.LayoutParams centerParams = (RelativeLayout.LayoutParams) centerImage.getLayoutParams();
        // Example: with trackLength 151, a top of 140 and a dsy of 20 give newTop 151, so the
        // overlay grows by 11, not 20. The cast truncates toward zero, so a downward step under
        // one pixel moves nothing, yet lastTouchY still advances past it.
        RelativeLayout.LayoutParams overParams = (RelativeLayout.LayoutParams) overLayout.getLayoutParams();
        int lh = overParams.height;
        int top = centerParams.topMargin;
        if (dsy > 0) {
            int newTop = Math.min((int) (top + dsy), trackLength);
            int newH = lh + newTop - top;
            // When the image is already at the end, newTop equals top and nothing is rewritten.
            if (newTop > top) {
                Logger.info("纵向位移下拉" + newTop);
                centerParams.topMargin = newTop;
                centerImage.setLayoutParams(centerParams);
                overParams.height = newH;
                overLayout.setLayoutParams(overParams);
            }
        } else if (dsy < 0) {
            int newTop = Math.max((int) (top + dsy), 0);
            int newH = lh + newTop - top;
            if (newTop < top) {
                Logger.info("纵向位移上推" + newTop);
                centerParams.topMargin = newTop;
                centerImage.setLayoutParams(centerParams);
                overParams.height = newH;
                overLayout.setLayoutParams(overParams);
            }
        }
    }

    private void init(Context context) {
        thumbPadding = (int) getResources().getDimension(R.dimen.dimen_26dp);
        thumbPaddingSmall = (int) getResources().getDimension(R.dimen.dimen_27dp);
        barHeight = (int) getResources().getDimension(R.dimen.dimen_164dp);
        fullHeight = (int) getResources().getDimension(R.dimen.dimen_177dp);
        // With the shown dimensions this is 177dp - 26dp = 151dp, the largest top margin the image
        // can take.
        trackLength = fullHeight - thumbPadding;
        // Attached to this control, so the lookups search its children. The views are found before
        // the listener is attached because it uses them.
        View inflate = LayoutInflater.from(context).inflate(R.layout.tvlayout_m_vsb, this, true);
        bgLayout = inflate.findViewById(R.id.fl_bg);
        overLayout = inflate.findViewById(R.id.fl_over);
        centerImage = inflate.findViewById(R.id.iv_center);
        initTouchListener();
    }

    /**
     * Maps the margin linearly onto 0..maxSize, truncating the result, then raises 0 to 1, so
     * reported sizes run from 1 to 20. Example at trackLength 151: a margin of 75 gives 0.497 * 20
     * = 9.93, reported as 9, and a margin of 151 gives 20. It reports even when the size has not
     * changed.
     */
    public void notifyProgress() {
        if (trackLength > 0) {
            RelativeLayout.LayoutParams centerParams = (RelativeLayout.LayoutParams) centerImage.getLayoutParams();
            int currentDis = centerParams.topMargin;
            float scpr = currentDis / (float) trackLength;
            int cs = (int) (scpr * maxSize);
            if (cs < 1) {
                currentSize = 1;
            } else {
                currentSize = cs;
            }
            if (listener != null) {
                listener.onProgressChanged(currentSize);
            }
        }
    }

    /**
     * Gets the size after each release; may be null.
     */
    private ProgressListener listener;

    public interface ProgressListener {
        void onProgressChanged(int size);
    }

    public void setMVerticalSeekBarListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Accepts only 1 to maxSize - 1, so 20 and out-of-range values are ignored. The margin scales
     * with trackLength, the overlay height scales with barHeight, and the listener is not called.
     * Example: a size of 10 gives a margin of 75 and an overlay of 82, and a later notifyProgress
     * from that margin reports 9 because of truncation.
     */
    public void setCurrentSize(int size) {
        if (size < maxSize && size > 0) {
            float pres = size / (float) maxSize;
            int currentTop = (int) (pres * trackLength);
            int currentOverH = (int) (pres * barHeight);
            RelativeLayout.LayoutParams centerParams = (RelativeLayout.LayoutParams) centerImage.getLayoutParams();
            RelativeLayout.LayoutParams overParams = (RelativeLayout.LayoutParams) overLayout.getLayoutParams();
            overParams.height = currentOverH;
            centerParams.topMargin = currentTop;
            overLayout.setLayoutParams(overParams);
            centerImage.setLayoutParams(centerParams);
        }
    }
}
