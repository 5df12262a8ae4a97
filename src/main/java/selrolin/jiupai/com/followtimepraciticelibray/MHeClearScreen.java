/*
 * Implements a horizontal slide control. The user drags a thumb image, and three stacked layers
 * narrow as it moves right; outside the clamps their width is bgWidth minus the thumb's left
 * margin plus minLeft. Touch events feed per-event deltas into onDragMove, which keeps the thumb
 * between minLeft and slideRange. On release, settleToEdge tells the listener whether the thumb
 * travelled close enough to the right end to count as a clear, then animates it back left, with
 * each animation frame passing through applyAnimationFrame. A new touch cancels that animation
 * before dragging resumes.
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

public class MHeClearScreen extends RelativeLayout {
    private FrameLayout bgLayout, overLayout, bgOverLayout;
    private ImageView centerImage;
    /**
     * Pixel geometry fixed in init: slideRange is the largest left margin the thumb can take, and
     * minLeft is its smallest.
     */
    private int bgWidth, thumbWidth, slideRange, minLeft;
    /**
     * -1000 marks that no gesture is in progress; otherwise it holds the raw X of the last handled
     * event, so each move yields only the change since the previous event.
     */
    private float downX = -1000;
    private OnClearScreenListener listener;
    private Context context;
    private View moveView;
    /**
     * Kept so that a new touch can cancel a return animation that is still running; otherwise its
     * frame callbacks would overwrite the margins the drag is setting.
     */
    private ObjectAnimator settleAnimator;

    public MHeClearScreen(Context context) {
        super(context);
        init(context);
    }

    public MHeClearScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void initTouchListener() {
        centerImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        // Cancel before the drag starts changing layout params, since the running
                        // animator writes to the same params objects.
                        if (settleAnimator != null) {
                            settleAnimator.cancel();
                        }
                        Logger.log("纵向位移" + downX);
                        // The extra background layer is shown only while a finger is down and is
                        // hidden again on up or cancel.
                        bgOverLayout.setVisibility(VISIBLE);
                        if (listener != null) {
                            listener.onDragStart();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float rawX = event.getRawX();
                        // A move that arrives without a preceding down takes its own position as
                        // the baseline, giving a zero first delta.
                        if (downX == -1000) {
                            downX = rawX;
                        }
                        float dsy = rawX - downX;
                        Logger.log("纵向位移" + rawX + "距离" + dsy);
                        onDragMove(dsy);
                        // The baseline moves to this event, so the next delta is incremental
                        // rather than measured from the original press.
                        downX = rawX;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        downX = -1000;
                        bgOverLayout.setVisibility(GONE);
                        settleToEdge();
                        break;
                }
                // Consuming every event keeps the following move and up events coming to this
                // listener.
                return true;
            }
        });
    }

    private void init(Context context) {
        this.context = context;
        float start_offset = getResources().getDimension(R.dimen.jptv_hcs_thum_w);
        thumbWidth = (int) getResources().getDimension(R.dimen.jptv_hcs_thum_w);
        minLeft = DensityUtils.dpToPx(context, 1);

        bgWidth = (int) getResources().getDimension(R.dimen.jptv_hcs_bgw);
        // For example, bgWidth 200 and thumbWidth 40 give 160.
        slideRange = bgWidth - thumbWidth; // 滑块可移动的最大左边距

        // Inflating with attachToRoot true adds the layout to this view, so the lookups below
        // search its children.
        View root = LayoutInflater.from(context).inflate(R.layout.tvlayout_m_hcs, this, true);
        bgLayout = root.findViewById(R.id.fl_bg);
        overLayout = root.findViewById(R.id.fl_over);
        bgOverLayout = root.findViewById(R.id.fl_bg_over);
        bgOverLayout.setVisibility(GONE);
        centerImage = root.findViewById(R.id.iv_center);
        moveView = root.findViewById(R.id.v_move);

        initTouchListener();
    }

    /**
     * 回弹动画的每一帧回调，根据动画当前值更新滑块的左边距和各层的宽度。
     *
     * @param cp     中间滑块的布局参数
     * @param op     遮罩层的布局参数
     * @param bgParams    背景层的布局参数
     * @param bgOverParams    背景遮罩层的布局参数
     * @param anim   当前的动画对象，通过 getAnimatedValue() 获取新的左边距
     */
    private void applyAnimationFrame(RelativeLayout.LayoutParams cp, RelativeLayout.LayoutParams op,
                                     RelativeLayout.LayoutParams bgParams, RelativeLayout.LayoutParams bgOverParams,
                                     ValueAnimator anim) {
        int top = (int) anim.getAnimatedValue();
        // Values at or below minLeft snap to the rest state, with the thumb at minLeft and all
        // layers back at full bgWidth; the animation ends at 0, which takes this branch.
        if (top > minLeft) {
            // Worked example with bgWidth 200 and minLeft 3: a value of 60 gives a layer width of
            // 143.
            int rh = bgWidth - top + minLeft;
            Logger.log("纵向位移上推" + top);
            cp.leftMargin = top;
            centerImage.setLayoutParams(cp);
            op.width = rh;
            overLayout.setLayoutParams(op);
            bgParams.width = rh;
            bgLayout.setLayoutParams(bgParams);
            bgOverParams.width = rh;
            bgOverLayout.setLayoutParams(bgOverParams);
        } else {
            cp.leftMargin = minLeft;
            centerImage.setLayoutParams(cp);
            op.width = bgWidth;
            overLayout.setLayoutParams(op);
            bgParams.width = bgWidth;
            bgLayout.setLayoutParams(bgParams);
            bgOverParams.width = bgWidth;
            bgOverLayout.setLayoutParams(bgOverParams);
        }
    }

    /**
     * 根据手指水平拖动的距离，更新滑块的左边距以及遮罩层、背景层、背景遮罩层的宽度。
     *
     * @param dsy 与上一次触摸事件相比的水平位移，正值向右，负值向左
     */
    private void onDragMove(float dsy) {
        RelativeLayout.LayoutParams cp = (RelativeLayout.LayoutParams) centerImage.getLayoutParams();
        RelativeLayout.LayoutParams op = (RelativeLayout.LayoutParams) overLayout.getLayoutParams();
        RelativeLayout.LayoutParams bgOverParams = (RelativeLayout.LayoutParams) bgOverLayout.getLayoutParams();
        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) bgLayout.getLayoutParams();
        // Read only for the log line below.
        int overHeight = op.width;
        int top = cp.leftMargin;
        Logger.log("当前控件高度" + bgWidth + "mh" + thumbWidth + "mph" + slideRange + "minTop" + minLeft + "height" + overHeight + "top" + top + "dsy" + dsy);
        // A zero delta changes nothing. The int cast truncates, so a rightward move of under one
        // pixel per event does not advance the thumb.
        if (dsy > 0) {
            top = (int) (top + dsy);
            if (top < slideRange) {
                int rh = bgWidth - top + minLeft;
                Logger.log("纵向位移下拉" + top);
                cp.leftMargin = top;
                centerImage.setLayoutParams(cp);
                op.width = rh;
                overLayout.setLayoutParams(op);
                bgParams.width = rh;
                bgLayout.setLayoutParams(bgParams);
                bgOverParams.width = rh;
                bgOverLayout.setLayoutParams(bgOverParams);
            } else {
                cp.leftMargin = slideRange;
                centerImage.setLayoutParams(cp);
                op.width = thumbWidth;
                overLayout.setLayoutParams(op);
                bgParams.width = thumbWidth;
                bgLayout.setLayoutParams(bgParams);
                bgOverParams.width = thumbWidth;
                bgOverLayout.setLayoutParams(bgOverParams);
            }

        } else if (dsy < 0) {
            top = (int) (top + dsy);
            if (top > minLeft) {
                int rh = bgWidth - top + minLeft;
                Logger.log("纵向位移上推" + top);
                cp.leftMargin = top;
                centerImage.setLayoutParams(cp);
                op.width = rh;
                overLayout.setLayoutParams(op);
                bgParams.width = rh;
                bgLayout.setLayoutParams(bgParams);
                bgOverParams.width = rh;
                bgOverLayout.setLayoutParams(bgOverParams);
            } else {
                cp.leftMargin = minLeft;
                centerImage.setLayoutParams(cp);
                op.width = bgWidth;
                overLayout.setLayoutParams(op);
                bgParams.width = bgWidth;
                bgLayout.setLayoutParams(bgParams);
                bgOverParams.width = bgWidth;
                bgOverLayout.setLayoutParams(bgOverParams);
            }
        }
    }

    /**
     * 松手后根据滑块位置通知监听器，并用动画把滑块和各层宽度恢复到初始位置。
     * 滑块移动距离不小于 slideRange - 20 时视为清屏。
     */
    private void settleToEdge() {
        RelativeLayout.LayoutParams cp = (RelativeLayout.LayoutParams) centerImage.getLayoutParams();
        RelativeLayout.LayoutParams op = (RelativeLayout.LayoutParams) overLayout.getLayoutParams();
        RelativeLayout.LayoutParams bgOverParams = (RelativeLayout.LayoutParams) bgOverLayout.getLayoutParams();
        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) bgLayout.getLayoutParams();
        // Travel is measured from the rest position minLeft, not from where this drag began.
        int currentTop = cp.leftMargin;
        int toMove = currentTop - minLeft;
        Logger.log("测试距离" + toMove);
        // With slideRange 160 the threshold is 140: a thumb at margin 150 with minLeft 3 has
        // travelled 147 and clears, while one at 60 has travelled 57 and reports a plain drag
        // start instead.
        if (toMove >= (slideRange - 20)) {
            if (listener != null) {
                listener.onScreenCleared();
            }
        } else {
            if (listener != null) {
                listener.onDragStart();
            }
        }

        // Animates from the travelled distance back to 0 over one second; besides translating
        // moveView, each value is reused as the thumb's left margin, so the thumb and layers glide
        // back to the rest state.
        ObjectAnimator animator = ObjectAnimator.ofInt(moveView, "translationX", toMove, 0);
        animator.setDuration(1000); // 动画时长
        // The same params objects captured above are mutated on every frame.
        animator.addUpdateListener(anim -> {
            applyAnimationFrame(cp, op, bgParams, bgOverParams, anim);
        });
        settleAnimator = animator;
        animator.start();
    }


    public interface OnClearScreenListener { void onDragStart();  void onScreenCleared(); }

    public void setMHeClearScreenListener(OnClearScreenListener l) { this.listener = l; }
}
