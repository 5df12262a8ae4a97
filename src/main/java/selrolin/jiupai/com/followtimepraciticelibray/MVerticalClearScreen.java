/*
 * A vertical drag control. A finger on the centre image moves it down by raising its top margin,
 * and three stacked frames shrink by the same amount: they are at full height when the image sits
 * at the 1dp margin and at the handle height at the lowest margin. Touch events pass the pixel
 * change since the previous event to applyDrag, which writes layout params directly. On release
 * the control hides the extra overlay frame and calls animateBack. animateBack tells the listener
 * the screen was cleared when the image was let go near the bottom, then animates back to the top.
 * The last touch Y and the running animator are shared between these steps.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.DensityUtils;

/**
 * Des:相应手指纵向拖拽的自定义控件
 */
public class MVerticalClearScreen extends RelativeLayout {

    private FrameLayout bgLayout;
    private FrameLayout overLayout;
    private FrameLayout bgOverLayout;
    private ImageView centerImage;
    private View moveView;
    /**
     * Holds the last return animation so that a new ACTION_DOWN can cancel it. The layout then
     * stays where the last frame put it, and the new drag continues from there.
     */
    private ObjectAnimator backAnimator;
    /**
     * Raw screen Y of the previous touch event, or TVCS (-1000) while no gesture is active. It is
     * reset on up or cancel so that the next gesture never measures from a stale point.
     */
    private float lastTouchY = TVCS;

    //控件的最大高度
    private int fullHeight;
    //控件头部最小高度，也是紧缩下的控件高度
    private int handleHeight;
    // 控件中部按钮的最小上边距，保留1dp的阴影高度
    private int minTopMargin;
    // 控件中部按钮的最大上边距
    private int maxTopMargin;
    private static final int TVCS = -1000;
    private Context context;


    public MVerticalClearScreen(Context context) {
        super(context);
        init(context);
    }

    public MVerticalClearScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Returns true for every event, so the image keeps getting the move and up events of a gesture
     * it started. getAction() is compared without masking, so secondary-pointer actions match no
     * case and are ignored.
     */
    private void initTouchListener() {
        centerImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (backAnimator != null) {
                            backAnimator.cancel();
                        }
                        // Raw coordinates are used because the image itself moves while it is
                        // dragged, so view-local Y would shift under the finger.
                        lastTouchY = event.getRawY();
                        Logger.info("纵向位移" + lastTouchY);
                        // The extra overlay frame is visible only while a finger is down.
                        bgOverLayout.setVisibility(VISIBLE);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float rawY = event.getRawY();
                        // A move with no recorded start takes the current Y as its start, so its
                        // first delta is 0.
                        if (lastTouchY == -1000) {
                            lastTouchY = rawY;
                        }
                        // A positive delta means the finger moved down. For example, a last Y of
                        // 400 and a new Y of 430 give 30 pixels.
                        float dsy = rawY - lastTouchY;
                        Logger.info("纵向位移" + rawY + "距离" + dsy);
                        applyDrag(dsy);
                        lastTouchY = rawY;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        lastTouchY = -1000;
                        bgOverLayout.setVisibility(GONE);
                        // The return animation starts on every release, whatever the position.
                        animateBack();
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
        // Moves the image by dsy pixels and sets all three frames to fullHeight - topMargin +
        // minTopMargin, so they are fullHeight when the image sits at minTopMargin. Example at 1px
        // per dp: fullHeight 170, minTopMargin 1, maxTopMargin 122; a top of 1 and a dsy of 30
        // give a top of 31 and a height of 140. A zero delta changes nothing, and the fractional
        // part of top + dsy is truncated.
        RelativeLayout.LayoutParams centerParams = (RelativeLayout.LayoutParams) centerImage.getLayoutParams();
        RelativeLayout.LayoutParams overParams = (RelativeLayout.LayoutParams) overLayout.getLayoutParams();
        RelativeLayout.LayoutParams bgOverParams = (RelativeLayout.LayoutParams) bgOverLayout.getLayoutParams();
        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) bgLayout.getLayoutParams();
        // Used only for logging; heights are recomputed from the new margin, not from this value.
        int lh = overParams.height;
        int top = centerParams.topMargin;
        Logger.info("当前控件高度" + fullHeight + "mh" + handleHeight + "mph" + maxTopMargin + "minTop" + minTopMargin + "height" + lh + "top" + top
                + "dsy" + dsy);
        if (dsy > 0) {//顺滑打开动画
            int newTop = (int) (top + dsy);
            if (newTop < maxTopMargin) {
                int currenth = fullHeight - newTop + minTopMargin;
                Logger.info("纵向位移下拉" + newTop);
                centerParams.topMargin = newTop;
                centerImage.setLayoutParams(centerParams);
                overParams.height = currenth;
                overLayout.setLayoutParams(overParams);
                bgParams.height = currenth;
                bgLayout.setLayoutParams(bgParams);
                bgOverParams.height = currenth;
                bgOverLayout.setLayoutParams(bgOverParams);
            } else {
                // Reaching maxTopMargin pins the image there and sets every frame to handleHeight.
                centerParams.topMargin = maxTopMargin;
                centerImage.setLayoutParams(centerParams);
                overParams.height = handleHeight;
                overLayout.setLayoutParams(overParams);
                bgParams.height = handleHeight;
                bgLayout.setLayoutParams(bgParams);
                bgOverParams.height = handleHeight;
                bgOverLayout.setLayoutParams(bgOverParams);
            }
        } else if (dsy < 0) {//关闭的动画
            int newTop = (int) (top + dsy);
            if (newTop > minTopMargin) {
                int ch = fullHeight - newTop + minTopMargin;
                Logger.info("纵向位移上推" + newTop);
                centerParams.topMargin = newTop;
                centerImage.setLayoutParams(centerParams);
                overParams.height = ch;
                overLayout.setLayoutParams(overParams);
                bgParams.height = ch;
                bgLayout.setLayoutParams(bgParams);
                bgOverParams.height = ch;
                bgOverLayout.setLayoutParams(bgOverParams);
            } else {
                // A step to minTopMargin, or above it, pins the image at that margin and restores
                // every frame to fullHeight.
                centerParams.topMargin = minTopMargin;
                centerImage.setLayoutParams(centerParams);
                overParams.height = fullHeight;
                overLayout.setLayoutParams(overParams);
                bgParams.height = fullHeight;
                bgLayout.setLayoutParams(bgParams);
                bgOverParams.height = fullHeight;
                bgOverLayout.setLayoutParams(bgOverParams);
            }
        }
    }

    /**
     * Sizes are read from dimension resources before inflation. The views are looked up before the
     * touch listener is attached because the listener uses them.
     */
    private void init(Context context) {
        this.context = context;
        float mHandleHeight = getResources().getDimension(R.dimen.dimen_48dp);
        handleHeight = (int) mHandleHeight;
        minTopMargin = DensityUtils.toPx(context, 1.0F);
        fullHeight = (int) getResources().getDimension(R.dimen.dimen_170dp);
        int centerLayoutHeight = (int) getResources().getDimension(R.dimen.dimen_48dp);
        // With the shown dimensions this is 170dp - 48dp = 122dp, the largest top margin a drag
        // can set.
        maxTopMargin = fullHeight - centerLayoutHeight;
        // Inflated with this control as root and attached, so the returned view is this control
        // and the lookups search its children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.tvlayout_m_vcs, this, true);
        bgLayout = inflate.findViewById(R.id.fl_bg);
        overLayout = inflate.findViewById(R.id.fl_over);
        bgOverLayout = inflate.findViewById(R.id.fl_bg_over);
        bgOverLayout.setVisibility(GONE);
        centerImage = inflate.findViewById(R.id.iv_center);
        moveView = inflate.findViewById(R.id.v_move);
        initTouchListener();
    }

    /**
     * 回弹效果
     */
    private void animateBack() {
        // Runs on every release. currentDis is how far the image sits below its highest margin. If
        // that is within 20 pixels of maxTopMargin, the listener is told before the animation
        // starts. Example at 1px per dp: a top of 122 gives 121, which is at least 102, so it
        // fires.
        RelativeLayout.LayoutParams centerParams = (RelativeLayout.LayoutParams) centerImage.getLayoutParams();
        RelativeLayout.LayoutParams overParams = (RelativeLayout.LayoutParams) overLayout.getLayoutParams();
        RelativeLayout.LayoutParams bgOverParams = (RelativeLayout.LayoutParams) bgOverLayout.getLayoutParams();
        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) bgLayout.getLayoutParams();
        int currentDis = centerParams.topMargin - minTopMargin;
        Logger.info("测试距离"+currentDis);
        if (currentDis >= maxTopMargin - 20) {
            if (listener != null) {
                listener.onScreenCleared();
            }
        }
        // Animates moveView's translationY from currentDis to 0 over 1000 ms. Each frame's value
        // is also written as the image's top margin, so the image rises and the frames grow back
        // to fullHeight.
        ObjectAnimator animator = ObjectAnimator.ofFloat(moveView, "translationY", currentDis, 0f);
        backAnimator = animator;
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // ofFloat yields Float values
                int animatedValue = ((Float) valueAnimator.getAnimatedValue()).intValue();
                // Frame values above minTopMargin use the same height formula as applyDrag; the
                // last frames clamp to minTopMargin and fullHeight.
                if (animatedValue > minTopMargin) {
                    int ch = fullHeight - animatedValue + minTopMargin;
                    Logger.info("纵向位移上推" + animatedValue);
                    centerParams.topMargin = animatedValue;
                    centerImage.setLayoutParams(centerParams);
                    overParams.height = ch;
                    overLayout.setLayoutParams(overParams);
                    bgParams.height = ch;
                    bgLayout.setLayoutParams(bgParams);
                    bgOverParams.height = ch;
                    bgOverLayout.setLayoutParams(bgOverParams);
                } else {
                    centerParams.topMargin = minTopMargin;
                    centerImage.setLayoutParams(centerParams);
                    overParams.height = fullHeight;
                    overLayout.setLayoutParams(overParams);
                    bgParams.height = fullHeight;
                    bgLayout.setLayoutParams(bgParams);
                    bgOverParams.height = fullHeight;
                    bgOverLayout.setLayoutParams(bgOverParams);
                }
            }
        });
        animator.start();
    }

    /**
     * Receives onScreenCleared. While it is null, releases only animate.
     */
    private ClearScreenListener listener;

    public interface ClearScreenListener {
        void onScreenCleared();
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setMVerticalClearScreenListener(ClearScreenListener listener) {
        this.listener = listener;
    }
}
