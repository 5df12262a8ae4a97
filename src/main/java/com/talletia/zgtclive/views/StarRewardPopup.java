/*
 * Displays a star-award popup that lets the user pick a star count on a rating view and submit it
 * to the server for a given student. It does not open its own window. It builds its view tree in
 * code, adds a full-screen mask to the activity's decor view on show, and removes the mask on
 * dismiss. While shown, it replaces the activity window's callback with itself. Input is first
 * offered to the window's views, and anything left over is handled here: back or escape key-ups
 * run the back logic, and touches no view consumed close the popup. A confirmed tap sends the
 * award with room and session data; on success it records the award locally and closes.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.quanebex.baselibray.models.BaseNetModel;
import com.dorlelor.utils.ClickUtils;
import com.valtarex.UserSession;
import com.valtarex.net.ApiClient;
import com.valtarex.net.NetManager2;
import com.valtarex.utils.ParamsUtil;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.ToastUtils;
import com.zalrabex.bl.view.custom_view.RatingStarView;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 奖励星星弹窗
 */
public class StarRewardPopup implements KeyEvent.Callback, Window.Callback {
    /**
     * The window callback that was in place before show(). dismiss puts it back, or falls back to
     * the activity when none was saved.
     */
    private Window.Callback originalCallback;
    private Activity activity;
    private ParamsUtil layoutHelper;
    private RelativeLayout maskLayout;
    private LinearLayout panelLayout;
    private RatingStarView ratingView;
    private AppCompatTextView cancelView;
    private AppCompatTextView sureView;
    private Window window;
    private ViewGroup decorView;

    /**
     * Identify the rewarded student. They are sent as SchoolId and UserId and passed to the local
     * star record. They stay empty strings if setUserInfo is never called.
     */
    private String userId = "";
    private String userName = "";
    private String schoolId = "";

    /**
     * Set while a submit request is in flight. It blocks further submissions until the success or
     * error callback clears it.
     */
    private boolean requesting;

    /**
     * cancelable controls whether mask taps and back close the popup. backCancelable controls
     * whether back is acted on at all.
     */
    private boolean cancelable = true;
    private boolean backCancelable = true;

    private Tag tag = null;

    private CloseListener closeListener = null;

    /**
     * Builds the whole view tree right away, so every view field is non-null before show() or
     * dismiss() can be called.
     */
    public StarRewardPopup(Activity activity) {
        this.layoutHelper = ParamsUtil.Companion.getLazyInstance();
        this.activity = activity;
        buildLayout();
    }

    /**
     * Returns this so the call can be chained before show().
     */
    public StarRewardPopup setUserInfo(String userId, String userName, String schoolId) {
        this.userId = userId;
        this.userName = userName;
        this.schoolId = schoolId;
        return this;
    }

    /**
     * Chooses between the scale animations and immediate add or removal in show and dismiss.
     */
    private boolean animated = false;

    /**
     * shown marks the popup as displayed from the start of show(). dismissed stops a second
     * dismiss while a removal is still pending. Both are reset to false when the mask is finally
     * removed.
     */
    private Boolean shown = false;
    private Boolean dismissed = false;

    /**
     * Scales the panel on both axes from 0 to 1.2 and back to 1.0 over 230 ms, giving a short
     * overshoot.
     */
    private void playShowAnimation() {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(panelLayout, "scaleY", 0, 1.2f, 1.0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(panelLayout, "scaleX", 0, 1.2f, 1.0f);

        set.setDuration(230);
        set.setInterpolator(new LinearInterpolator());

        set.play(scaleX).with(scaleY);
        set.start();
    }

    /**
     * Shrinks the panel to zero over 230 ms. The mask is removed only after the animation ends,
     * and the removal is posted to the decor view's message queue.
     */
    private void playHideAnimation() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(panelLayout, "scaleY", 1f, 0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(panelLayout, "scaleX", 1f, 0f);
        set.setDuration(230);
        set.setInterpolator(new LinearInterpolator());
        set.play(scaleX).with(scaleY);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        removeMaskView();
                    }
                });
            }

            // Resetting both flags here lets show() and dismiss() work again on the same instance.
            private void removeMaskView() {
                decorView.removeView(maskLayout);
                shown = false;
                dismissed = false;
            }
        });
        set.start();
    }

    private void bindClicks() {
        maskLayout.setOnClickListener(this::onMaskClick);
        cancelView.setOnClickListener(this::onCancelClick);
        sureView.setOnClickListener(this::onSureClick);
    }

    /**
     * 提交星级评分
     */
    private void submitRating() {
        // Drops re-entrant calls while a request is pending.
        if (requesting) return;
        requesting = true;
        // The live-room title is sent as the comment. It stays an empty string when there is no
        // room info, no data, or an empty title.
        BaseNetModel model = LiveManager2.getInstance().getRoomInfo();
        String title = "";
        if (model != null) {
            WDMLiveRoomInfoModel.DataBean data = (WDMLiveRoomInfoModel.DataBean) model.getData();
            if (data != null && !TextUtils.isEmpty(data.getTitle())) {
                title = data.getTitle();
            }
        }
        UserSession instance = UserSession.Companion.getInstance();
        int selectedCount = ratingView.getSelectedCount();
        // Room info is read a second time for the id. The id stays 0 when there is no room model
        // or its data is null.
        BaseNetModel roomModel = LiveManager2.getInstance().getRoomInfo();
        int roomId = 0;
        if (roomModel != null && roomModel.getData() != null)
            roomId = ((WDMLiveRoomInfoModel.DataBean) roomModel.getData()).getId();
        // SchoolId and UserId identify the rewarded student. TUserId and TUserName come from the
        // current session. Number is the count selected on the rating view, and StarType is always
        // the literal "3".
        Map<String, Object> params = new HashMap<>();
        params.put("SchoolId", schoolId);
        params.put("UserId", userId);
        params.put("StarType", "3");
        params.put("Number", selectedCount);
        params.put("TUserId", instance.getUserId());
        params.put("TUserName", instance.getUserName());
        params.put("TComment", title);
        params.put("LiveId", roomId);

        ApiClient.INSTANCE.addStudentStar(params, new NetManager2.SuccessListener<com.valtarex.baseview.BaseNetModel<?>>() {
            @Override
            public void onSuccess(com.valtarex.baseview.BaseNetModel<?> response) {
                // Both callbacks clear the in-flight flag. Only response code 0 records the award
                // locally and closes the popup. Any other code shows the server's message and
                // leaves the popup open for another try.
                requesting = false;
                if (response.getCode() == 0) {
                    LiveManager2.getInstance().addStarRecord(userId, userName, selectedCount);
                    dismiss();
                } else {
                    ToastUtils.showToast(response.getMessage());
                }
            }
        }, new NetManager2.ErrorListener() {
            @Override
            public void onError(int code, String msg) {
                requesting = false;
                ToastUtils.showToast(msg);
            }
        });
    }

    private void buildLayout() {
        int w660 = layoutHelper.scaleWidthInt(660);
        int h = layoutHelper.wrapContent();
        int dp8 = layoutHelper.scaleHeightInt(8);
        int color_text_dark = 0xFF9B9BA5;
        HashMap<Integer, Integer> rulers = new HashMap<>();
        // The window and its decor view are captured once here. show, dismiss and all the dispatch
        // overrides use these references.
        window = activity.getWindow();
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        // mask
        maskLayout = new RelativeLayout(activity);
        FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        maskLayout.setLayoutParams(maskParams);
        maskLayout.setBackgroundColor(0x33000000);
        // Clickable and focusable so the mask receives taps outside the panel, routed to
        // onMaskClick, and can take focus in show().
        maskLayout.setClickable(true);
        maskLayout.setFocusable(true);
        // panel
        panelLayout = new LinearLayout(activity);
        panelLayout.setFocusable(true);
        // A clickable panel takes taps on its own area, so they do not reach the mask's listener
        // and dismiss the popup.
        panelLayout.setClickable(true);
        panelLayout.setOrientation(LinearLayout.VERTICAL);
        panelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Centers the panel inside the full-screen mask.
        rulers.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutHelper.applyRelativeSizeRules(panelLayout, w660, h, rulers);
        maskLayout.addView(panelLayout);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(layoutHelper.scaleSize(12));
        panelLayout.setBackground(bg);
        // 标题
        int iconSize = layoutHelper.scaleWidthInt(60);
        TextView title = createTextView(0xFF505050, layoutHelper.scaleSize(34));
        layoutHelper.applyLayoutParams(layoutHelper.linearType(), title,
                layoutHelper.matchParent(),
                h, iconSize, layoutHelper.scaleHeightInt(60), iconSize,
                layoutHelper.noMargin());

        title.setGravity(Gravity.CENTER);
        title.setText("奖励星星");
        panelLayout.addView(title);
        // 副标题
        TextView desc = createTextView(color_text_dark, layoutHelper.scaleSize(28));
        layoutHelper.applyLayoutParams(layoutHelper.linearType(), desc,
                layoutHelper.matchParent(),
                h, iconSize, layoutHelper.scaleHeightInt(40), iconSize,
                layoutHelper.noMargin());
        desc.setGravity(Gravity.START);
        desc.setText("对观看直播表现优秀的学员奖励星星，奖励的星星可通过【教学页-星星统计】中查看");
        panelLayout.addView(desc);
        // 星级评分
        ratingView = new RatingStarView(activity);
        layoutHelper.applyLayoutParams(layoutHelper.linearType(), ratingView,
                layoutHelper.scaleWidthInt(510),
                layoutHelper.scaleWidthInt(68),
                layoutHelper.noMargin(), layoutHelper.scaleHeightInt(40), layoutHelper.noMargin(), layoutHelper.noMargin());
        panelLayout.addView(ratingView);

        // Five stars with one selected at start and a minimum of one, drawn with two drawables
        // passed to setStarDrawables.
        ratingView.setStarSize(layoutHelper.scaleWidthInt(70), layoutHelper.scaleWidthInt(66))
                .setStarSpacing(layoutHelper.scaleWidthInt(40))
                .setStarCount(5)
                .setSelectedCount(1)
                .setMinCount(1)
                .setStarDrawables(
                        ContextCompat.getDrawable(activity, R.drawable.live_award_star3),
                        ContextCompat.getDrawable(activity, R.drawable.live_award_star4)
                )
                .build();

        int btnW = layoutHelper.scaleWidthInt(180);
        int btnH = layoutHelper.scaleHeightInt(68);
        LinearLayout btnLy = new LinearLayout(activity);
        btnLy.setOrientation(LinearLayout.HORIZONTAL);
        btnLy.setGravity(Gravity.CENTER);
        layoutHelper.applyLayoutParams(layoutHelper.linearType(), btnLy,
                layoutHelper.matchParent(),
                btnH,
                layoutHelper.noMargin(), layoutHelper.scaleHeightInt(60), layoutHelper.noMargin(), layoutHelper.scaleHeightInt(60));
        panelLayout.addView(btnLy);
        // 取消
        int strokeWith = layoutHelper.scaleHeightInt(2);
        cancelView = createTextView(0xFF868FBF, layoutHelper.scaleSize(34));
        cancelView.setGravity(Gravity.CENTER);
        layoutHelper.applyLayoutParams(layoutHelper.linearType(), cancelView,
                btnW,
                btnH,
                layoutHelper.noMargin(),
                layoutHelper.noMargin());
        // The cancel button gets a rounded background with a stroke, while the confirm button
        // below gets a filled pressed-state drawable of the same radius.
        cancelView.setBackground(CommonUtils.createPressedDrawableWithStroke(0xFFFFFFFF,
                0x00F1FFFF,
                dp8,
                strokeWith,
                0xFF868FBF,
                0xFF868FAA));
        cancelView.setText("取消");
        btnLy.addView(cancelView);
        // 确定
        sureView = createTextView(0xFFFFFFFF, layoutHelper.scaleSize(34));
        sureView.setGravity(Gravity.CENTER);
        layoutHelper.applyLayoutParams(layoutHelper.linearType(), sureView,
                btnW,
                btnH,
                layoutHelper.scaleWidthInt(40),
                layoutHelper.noMargin());
        sureView.setBackground(CommonUtils.createPressedDrawable(0xFF868FBF, 0xFF868FAA, dp8));
        sureView.setText("确定");
        btnLy.addView(sureView);
        // Runs last because the click targets must exist before listeners are bound.
        bindClicks();
    }

    /**
     * The immediate removal path used by dismiss when animated is false.
     */
    private void removeFromWindow() {
        decorView.removeView(maskLayout);
        dismissed = shown = false;
    }

    /**
     * Closes and then notifies closeListener, but only when cancelable.
     */
    private void onMaskClick(View view) {
        if (cancelable) {
            dismiss();
            if (closeListener != null) closeListener.onClose();
        }
    }

    /**
     * Taps that ClickUtils.isFastClick(500) reports as a fast repeat are ignored. Unlike the mask
     * and back paths, this does not notify closeListener.
     */
    private void onCancelClick(View view) {
        if (!ClickUtils.isFastClick(500)) dismiss();
    }

    private void onSureClick(View view) {
        if (!ClickUtils.isFastClick(500)) {
            // A count of zero or less only shows a toast. Anything higher starts the submit.
            if (ratingView.getSelectedCount() <= 0) {
                ToastUtils.showToastWithIcon("最低奖励1颗星", R.drawable.dd_live_tixing);
            } else {
                submitRating();
            }
        }
    }

    /**
     * When backCancelable is false, back does nothing. Otherwise, a cancelable popup closes and
     * notifies closeListener, and a non-cancelable one passes back to the activity.
     */
    private void handleBack() {
        if (backCancelable) {
            if (cancelable) {
                dismiss();
                if (closeListener != null) closeListener.onClose();
            } else {
                activity.onBackPressed();
            }
        }
    }

    /**
     * Text size is set in raw pixels, and both padding and font padding are removed. The scaled
     * sizes passed in therefore set the text metrics directly.
     */
    private AppCompatTextView createTextView(int color, float sizePx) {
        AppCompatTextView tv = new AppCompatTextView(activity);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        tv.setPadding(0, 0, 0, 0);
        tv.setPaddingRelative(0, 0, 0, 0);
        tv.setIncludeFontPadding(false);
        return tv;
    }


    // 触摸未被窗口消费时关闭弹窗
    private boolean consumeTouch() {
        // Reached only when no view in the window consumed the touch. The popup closes and the
        // event is reported as handled.
        dismiss();
        return true;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Generic motion goes to the window's views first. If none consume it, it is reported as
        // unhandled.
        if (window.superDispatchGenericMotionEvent(event)) return true;
        return consumeGenericMotion();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (window.superDispatchKeyEvent(event)) return true;
        // Key events the views do not consume are dispatched to this object's onKeyDown and
        // onKeyUp. Using the decor view's dispatcher state lets startTracking and isTracking work
        // across the key's down and up events.
        return event.dispatch(this, decorView.getKeyDispatcherState(), this);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        if (window.superDispatchKeyShortcutEvent(event)) return true;
        return consumeShortcut();
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // Labels accessibility events with this class and the activity's package. Returning false
        // means no text is added.
        event.setClassName(StarRewardPopup.class.getName());
        event.setPackageName(activity.getPackageName());
        WindowManager.LayoutParams params = window.getAttributes();
        // Reported as full screen only when both the window width and height are MATCH_PARENT.
        event.setFullScreen(params.width == WindowManager.LayoutParams.MATCH_PARENT
                && params.height == WindowManager.LayoutParams.MATCH_PARENT);
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (window.superDispatchTouchEvent(event)) return true;
        return consumeTouch();
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        if (window.superDispatchTrackballEvent(event)) return true;
        return consumeTrackball();
    }

    private boolean consumeGenericMotion() {
        return false;
    }

    private boolean consumeShortcut() {
        return false;
    }

    private boolean consumeTrackball() {
        return false;
    }

    public void dismiss() {
        // A second call while removal is pending returns at once, which also prevents double
        // animation.
        if (dismissed) return;
        if (animated) {
            playHideAnimation();
        } else {
            decorView.post(this::removeFromWindow);
        }
        dismissed = true;
        // The original callback is restored right away, even while the hide animation is still
        // running. Input therefore goes back to its previous handler immediately.
        window.setCallback(originalCallback != null ? originalCallback : activity);
    }

    public void show() {
        // A repeat show() while the mask is attached, or while shown is set, does nothing. This
        // avoids adding the mask to the decor view twice.
        if (isShowing()) return;
        shown = true;
        decorView.addView(maskLayout);
        if (animated) {
            playShowAnimation();
        }
        // Focus moves to the mask, so key events reach the view tree and then this callback.
        maskLayout.requestFocus();
        // 接管窗口回调以处理按键与触摸事件
        originalCallback = window.getCallback();
        window.setCallback(this);
    }

    public Boolean isShowing() {
        // True as soon as show() has set shown, or for as long as the mask is attached, including
        // during the hide animation.
        return maskLayout.getParent() != null || shown;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                // Tracking the down event for back or escape is required for the isTracking check
                // in onKeyUp.
                event.startTracking();
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                // Only a tracked, non-canceled release runs the back logic. An untracked or
                // canceled one falls through as unhandled.
                if (event.isTracking() && !event.isCanceled()) {
                    handleBack();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    /**
     * The remaining Window.Callback methods are no-ops. While this object is the window callback,
     * window-attribute, focus, menu, panel, search and action-mode requests are either ignored or
     * reported as unhandled.
     */
    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {

    }

    @Override
    public void onContentChanged() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onDetachedFromWindow() {

    }

    @Nullable
    @Override
    public View onCreatePanelView(int featureId) {
        return null;
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return false;
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return false;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return false;
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {

    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public boolean onSearchRequested(SearchEvent event) {
        return false;
    }

    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return null;
    }

    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return null;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {

    }

    @Override
    public void onActionModeFinished(ActionMode mode) {

    }

    /**
     * Called after a mask tap or a back press closes a cancelable popup.
     */
    interface CloseListener {
        void onClose();
    }

    interface Tag {

    }
}
