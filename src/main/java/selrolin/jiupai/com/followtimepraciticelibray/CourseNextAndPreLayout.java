/*
 * An overlay that places previous and next arrows in left and right containers and forwards arrow
 * taps to a NextPreListener. It reads the screen size once at construction, through a context that
 * must be an Activity, and scales all margins from it. No click listeners exist until setAutoHide
 * is called. With autoHide false, tapping a container shows the arrows and starts a countdown
 * whose finish hides them again. With autoHide true, showArrows just shows them and no timer runs.
 * release cancels the timer and drops the listener.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.display.CountdownTimerHelper;
import app.display.ScreenUtils;
import app.display.ViewUtils;
import com.zalrabex.bl.log.Logger;

public class CourseNextAndPreLayout extends RelativeLayout {


    private RelativeLayout leftContainer, rightContainer;
    private ImageView leftArrow, rightArrow;
    private View rootView;
    private Context context;
    private int screenWidth, screenHeight;
    /**
     * Replaced on every startHideTimer and never set back to null, so cancelHideTimer and
     * pauseHideTimer act on the most recent timer.
     */
    CountdownTimerHelper hideTimer;
    private NextPreListener listener;
    /**
     * Defaults to false until setAutoHide is called.
     */
    private boolean autoHide;

    public CourseNextAndPreLayout(Context context) {
        super(context);
        initViews(context);
    }

    public CourseNextAndPreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 是否无论一直可以显示 或者 交互才出现
     */
    private void bindListeners() {
        // Only called from setAutoHide. The container taps that show the arrows are bound only
        // when autoHide is false at that moment.
        if (!autoHide) {
            leftContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showArrows();
                }
            });

            rightContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showArrows();
                }
            });

        }
        // The arrow listeners are set on every call, replacing the earlier ones, so calling
        // setAutoHide again does not stack handlers.
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPreviousClick();
                }
            }
        });
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNextClick();
                }
            }
        });
    }

    private void initViews(Context context) {
        this.context = context;
        // The cast means this view can only be created with an Activity context, for example when
        // inflated from an Activity layout. Any other context throws ClassCastException.
        screenWidth = ScreenUtils.getScreenWidth((Activity) context);
        screenHeight = ScreenUtils.getScreenHeight((Activity) context);
        rootView = LayoutInflater.from(context).inflate(R.layout.tvlayout_course_next_pre, this, true);
        leftContainer = (RelativeLayout) rootView.findViewById(R.id.rl_left);
        leftArrow = (ImageView) rootView.findViewById(R.id.tv_lefts);
        rightContainer = (RelativeLayout) rootView.findViewById(R.id.rl_right);
        rightArrow = (ImageView) rootView.findViewById(R.id.tv_rights);

        // The two containers get the same values from the same helpers except the last argument,
        // 14 for the right and 73 for the left.
        ViewUtils.setRelativeBottomRightMargins(rightContainer, (int) ViewUtils.scaleHeight1280(59, screenWidth), (int) ViewUtils.scaleWidth720(58, screenHeight), (int) ViewUtils.scaleWidth720(25, screenHeight), (int) ViewUtils.scaleHeight1280(14, screenWidth));
        ViewUtils.setRelativeBottomRightMargins(rightArrow, (int) ViewUtils.scaleHeight1280(59, screenWidth), (int) ViewUtils.scaleWidth720(58, screenHeight), 10000, 10000);

        ViewUtils.setRelativeBottomRightMargins(leftContainer, (int) ViewUtils.scaleHeight1280(59, screenWidth), (int) ViewUtils.scaleWidth720(58, screenHeight), (int) ViewUtils.scaleWidth720(25, screenHeight), (int) ViewUtils.scaleHeight1280(73, screenWidth));
        ViewUtils.setRelativeBottomRightMargins(leftArrow, (int) ViewUtils.scaleHeight1280(59, screenWidth), (int) ViewUtils.scaleWidth720(58, screenHeight), 10000, 10000);


    }

    /**
     * Only the arrows are hidden. The containers stay, so their taps can still call showArrows
     * when those listeners are bound.
     */
    public void hideArrows() {
        rightArrow.setVisibility(GONE);
        leftArrow.setVisibility(GONE);
    }


    /**
     * Only writes the two flags to the log; no view state changes.
     */
    public void logState(boolean isPlayInFullScreen, boolean isDetailShown) {
        Logger.log("nextP left" + isPlayInFullScreen + "right" + isDetailShown);
    }


    /**
     * 使用视频样式的翻页图标，并调整按钮的底部间距
     * */
    public void styleArrows() {
        leftArrow.setImageResource(R.drawable.dotv_shangfanye_shipin);
        rightArrow.setImageResource(R.drawable.dotv_xiafanye_shipin);
        // The bottom margin of both containers is replaced by the same scaled value.
        // setLayoutParams is called again so the changed margin takes effect in the next layout
        // pass.
        RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) leftContainer.getLayoutParams();
        leftLayoutParams.bottomMargin = (int) ViewUtils.scaleWidth720(92, screenHeight);
        leftContainer.setLayoutParams(leftLayoutParams);

        RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) rightContainer.getLayoutParams();
        rightLayoutParams.bottomMargin = (int) ViewUtils.scaleWidth720(92, screenHeight);
        rightContainer.setLayoutParams(rightLayoutParams);


    }

    /**
     * Any earlier timer is released first, so only the newest countdown can hide the arrows.
     * Repeated showArrows calls therefore keep restarting the delay.
     */
    private void startHideTimer() {
        pauseHideTimer();
        hideTimer = new CountdownTimerHelper(5000, 1000);
        hideTimer.setListener(new CountdownTimerHelper.CountdownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // When the countdown finishes, both arrows are hidden; onStart and onTick2 do
                // nothing.
                hideArrows();
            }

            @Override
            public void onTick2(long millisRemaining) {

            }
        });
        hideTimer.start();
    }


    /**
     * Safe to call before any timer exists. It leaves the hideTimer reference in place.
     */
    public void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }

    /**
     * Must be called at least once, because it is the only path that binds the click listeners.
     */
    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        bindListeners();
    }

    /**
     * Call when the host is done with this view. Arrow taps then reach no listener, and any
     * pending hide no longer fires.
     */
    public void release() {
        cancelHideTimer();
        listener = null;
    }


    public void setCourseNextAndPreLayoutLinstener(NextPreListener listener) {
        this.listener = listener;
    }

    /**
     * Calls release, not cancel, on the current timer, and does nothing when no timer has been
     * created yet.
     */
    public void pauseHideTimer() {
        if (hideTimer != null) {
            hideTimer.release();
        }
    }

    /**
     * Shows both arrows, and when autoHide is false also restarts the hide countdown.
     */
    public void showArrows() {
        leftArrow.setVisibility(VISIBLE);
        rightArrow.setVisibility(VISIBLE);
        if (!autoHide)
            startHideTimer();
    }

    /**
     * onPreviousClick comes from the left arrow and onNextClick from the right one.
     */
    public static interface NextPreListener {

        public void onNextClick();

        public void onPreviousClick();
    }


}
