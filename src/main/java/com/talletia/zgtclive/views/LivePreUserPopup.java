/*
 * Shows a member-detail card for one live-room user as an in-window overlay rather than a dialog.
 * initViews builds the whole view tree once, show() attaches it to the activity's decor view, and
 * loadUserInfo fetches the user's details, which onUserLoaded and bindUser turn into text and
 * visibility decisions. While the overlay is up, this object replaces the activity's
 * Window.Callback, so key, touch and accessibility events pass through it first; back or escape
 * presses and unconsumed touches close it. dismiss() restores the saved callback at once, but the
 * overlay itself is removed later. The action buttons report the chosen action as an IM message,
 * and the reward button opens StarRewardPopup.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.valtarex.loading.LoadingLayout;
import com.valtarex.utils.ParamsUtil;
import com.zalrabex.billing.utils.ToastUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.room.LiveDataManager;
import com.talletia.zgtclive.manager.ImSender;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.api.LiveRoomApi;
import com.talletia.zgtclive.api.LiveLocalStore;
import com.talletia.zgtclive.models.JPLivePreUserModel;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 直播间成员信息弹窗
 */

public class LivePreUserPopup implements KeyEvent.Callback, Window.Callback {
    /**
     * Window callback that was installed before show() replaced it; dismiss() reinstates it,
     * falling back to the activity itself when it is null.
     */
    private Window.Callback originalCallback;

    /**
     * Every size and placement below goes through this helper; its getWidthPx/getHeightPx results
     * are applied as pixel sizes.
     */
    private ParamsUtil layoutHelper = ParamsUtil.Companion.getLazyInstance(); //布局大小设置
    private Activity activity;
    /**
     * True from show() until removeOverlay() runs; isShowing() combines it with the overlay's
     * attachment.
     */
    private Boolean showing;
    /**
     * Set by dismiss() and cleared by removeOverlay(), so repeated dismiss calls while a removal
     * is still pending do nothing.
     */
    private Boolean dismissing;
    private ViewGroup decorView;
    /**
     * overlay is the full-window layer added to the decor view; panel is the centered card inside
     * it, and the show and hide animations scale the panel.
     */
    private RelativeLayout overlay, panel;

    private LinearLayout rewardButton, actionsLayout;
    private AppCompatImageView genderIcon, avatar;
    private AppCompatTextView nameText, idText, schoolText, assistButton, blackButton, kickButton;
    private View divider;
    private LoadingLayout loadingLayout;
    /**
     * Set in bindUser from the school id comparison; it gates both the reward button's visibility
     * and the reward click itself.
     */
    private boolean isSchoolMember;

    /**
     * Pixel size of the avatar view, also passed to the image loader as the target size.
     */
    private int avatarSize = 0;

    /**
     * Start as the values given to loadUserInfo and are overwritten by the server record in
     * bindUser; both are sent with every reportAction.
     */
    private String userId = "", ddUserId = "";
    private String nickName = "";
    /**
     * The room's school id captured in bindUser and later handed to StarRewardPopup.
     */
    private String schoolId = "";

    /**
     * The activity window whose callback show() swaps and dismiss() restores.
     */
    private Window window;

    /**
     * cancelable lets an overlay tap or the back key close the popup; dismissible gates back
     * handling as a whole, and with dismissible on but cancelable off, back is forwarded to the
     * activity.
     */
    private boolean cancelable = true;
    private boolean dismissible = true;
    private OnShowListener showListener = null;
    private OnCloseListener closeListener = null;
    private boolean animated = false;

    /**
     * Builds the complete view tree up front; nothing is attached until show() is called.
     */
    public LivePreUserPopup(Activity activity) {
        this.showing = this.dismissing = false;
        this.activity = activity;
        initViews();
    }

    /**
     * The previous callback is saved before it is replaced, so dismiss() can restore it. The
     * method returns early while the popup is attached or still flagged as showing, which also
     * covers a removal that has been posted but has not yet run.
     */
    public void show() {
        if (isShowing()) return;

        showing = true;
        decorView.addView(overlay);
        if (animated) playShowAnimation();
        // Moves focus onto the focusable overlay so key events reach it rather than a view
        // underneath.
        overlay.requestFocus();
        originalCallback = window.getCallback();
        window.setCallback(this);
    }

    /**
     * Null or empty ids become "". Only ddUserId is sent, under the key UserId. Success goes to
     * onUserLoaded and a Volley error to showError, and both of those stop the loading animation
     * started here.
     */
    public void loadUserInfo(String userId, String ddUserId) {
        this.userId = TextUtils.isEmpty(userId) ? "" : userId;
        this.ddUserId = TextUtils.isEmpty(ddUserId) ? "" : ddUserId;

        loadingLayout.startAnim();

        Map paramsMap = new HashMap();
        paramsMap.put("token", LiveLocalStore.getToken());
        // The live id is appended to "" to turn it into a string parameter.
        paramsMap.put("live_id", LiveDataManager.getInstance().getLiveId() + "");
        paramsMap.put("UserId", this.ddUserId);
        LiveRoomApi.getStudentDetail(paramsMap, (user) -> {
            //拿到用户基本信息的回调,执行数据绑定
            onUserLoaded(user);
        }, (err) -> {
            showError(err);
        });
    }

    /**
     * The window callback is restored immediately, even though the overlay leaves the decor view
     * later: either on a posted pass, or after the hide animation ends. dismiss() never notifies
     * closeListener; the overlay-tap and back paths do that themselves.
     */
    public void dismiss() {
        if (dismissing) return;

        if (animated) {
            playHideAnimation();
        } else {
            // Posting defers the removal until after the current event dispatch has finished,
            // instead of detaching the view in the middle of it.
            decorView.post(this::removeOverlay);
        }

        dismissing = true;
        window.setCallback(originalCallback != null ? originalCallback : activity);
    }

    /**
     * Reached only when the window's views did not consume the touch; such a touch closes the
     * popup and is reported as handled.
     */
    private boolean handleTouch() {
        dismiss();
        return true;
    }

    private boolean consumeTrackball() {
        return false;
    }

    private boolean consumeShortcut() {

        return false;
    }

    private boolean consumeGenericMotion() {
        return false;
    }

    /**
     * Runs after a tracked back or escape key-up. With dismissible off, nothing happens. With
     * cancelable off, the press goes to activity.onBackPressed(). Otherwise the popup closes and
     * closeListener is notified after dismiss().
     */
    private void handleBack() {
        if (dismissible) {
            if (cancelable) {
                dismiss();
                if (closeListener != null) {
                    closeListener.onClose();
                }
            } else {
                activity.onBackPressed();
            }
        }
    }

    /**
     * NoConnectionError selects the network message; any other Volley error shows the generic data
     * error message.
     */
    private void showError(VolleyError error) {
        loadingLayout.stopAnim();
        String msg = AppConfig.dataErrorMessage;
        msg = ((error instanceof NoConnectionError) ?
                AppConfig.networkErrorMessage : msg);
        ToastUtils.show(msg);
    }

    /**
     * All views are created in code. The reward button, divider and actions row start hidden, and
     * bindUser decides their visibility once data arrives.
     */
    private void initViews() {
        //布局规则
        HashMap<Integer, Integer> paramsMap = new HashMap();
        this.window = this.activity.getWindow();
        this.decorView = (ViewGroup) this.activity.getWindow().getDecorView();
        //全屏灰色透明背景
        this.overlay = new RelativeLayout(this.activity);
        ViewGroup.LayoutParams paramsWrapper = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.overlay.setLayoutParams(paramsWrapper);
        this.overlay.setBackgroundColor(855638016);
        this.overlay.setClickable(true);
        this.overlay.setFocusable(true);
        //中间控件容器
        this.panel = new RelativeLayout(this.activity);
        // Because the panel is clickable, taps on the card are consumed by it and never reach the
        // overlay's click listener, which would close the popup.
        this.panel.setFocusable(true);
        this.panel.setClickable(true);
        paramsMap.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutHelper.setRelativeRulesOnly(this.panel, layoutHelper.getWidthPx(600), layoutHelper.getWrapContent(), paramsMap);
        this.overlay.addView(this.panel);
        //中间控件白色圆角背景
        RelativeLayout borderLayout = new RelativeLayout(activity);
        layoutHelper.applyDefaultLayoutParams(layoutHelper.getTypeRelative(), borderLayout, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(), layoutHelper.getUndefinedValue(), layoutHelper.getHeightPx(40));
        // White rounded card that holds the name, id, school and action rows; the avatar sits in
        // the panel beside it, not inside it.
        GradientDrawable bd = new GradientDrawable();
        bd.setColor(0xffffffff);
        bd.setCornerRadius(layoutHelper.scaleHeight(16));
        borderLayout.setBackground(bd);
        panel.addView(borderLayout);
        //奖励星星按钮
        this.rewardButton = new LinearLayout(this.activity);
        this.rewardButton.setOrientation(LinearLayout.HORIZONTAL);
        this.rewardButton.setGravity(Gravity.CENTER);
        paramsMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // ALIGN_PARENT_END exists only from API 17, so it is added conditionally alongside
        // ALIGN_PARENT_RIGHT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            paramsMap.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        }
        layoutHelper.setRelativeRules(this.rewardButton, layoutHelper.getWidthPx(146), layoutHelper.getHeightPx(40), layoutHelper.getUndefinedValue(), layoutHelper.getHeightPx(16), layoutHelper.getWidthPx(16), layoutHelper.getUndefinedValue(), paramsMap);
        GradientDrawable bd1 = new GradientDrawable();
        bd1.setColor(0xFFFBEEE0);
        bd1.setCornerRadius(layoutHelper.scaleHeight(20));
        bd1.setStroke(layoutHelper.getHeightPx(2), 0xFFF19946);
        this.rewardButton.setBackground(bd1);
        borderLayout.addView(this.rewardButton);
        //星星的小图片
        AppCompatImageView starImageView = new AppCompatImageView(activity);
        // The second setImageResource call below replaces this image, so the star shows
        // live_award_star1.
        starImageView.setImageResource(R.drawable.start_live_pengyouquan_select);
        layoutHelper.applyDefaultLayoutParams(layoutHelper.getTypeLinear(), starImageView, layoutHelper.getHeightPx(26), layoutHelper.getHeightPx(25), layoutHelper.getUndefinedValue(), layoutHelper.getUndefinedValue());
        starImageView.setImageResource(R.drawable.live_award_star1);//在直播间奖励星星
        this.rewardButton.addView(starImageView);
        //星星的文字显示
        AppCompatTextView rewardText = createTextView(0xFFF19946, layoutHelper.scaleHeight(22), null);
        layoutHelper.applyDefaultLayoutParams(layoutHelper.getTypeLinear(), rewardText, layoutHelper.getWrapContent(), layoutHelper.getMatchParent(), layoutHelper.getWidthPx(5), layoutHelper.getUndefinedValue());
        rewardText.setGravity(Gravity.CENTER_VERTICAL);
        rewardText.setText("奖励星星");
        this.rewardButton.addView(rewardText);
        //名字,性别显示
        LinearLayout horizLayout = new LinearLayout(this.activity);
        horizLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizLayout.setGravity(Gravity.CENTER);
        layoutHelper.applyDefaultLayoutParams(layoutHelper.getTypeRelative(), horizLayout, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(), layoutHelper.getUndefinedValue(), layoutHelper.getHeightPx(100));
        borderLayout.addView(horizLayout);

        // Name and gender icon sit side by side in one centered horizontal row.
        this.nameText = createTextView(0xff353340, layoutHelper.scaleHeight(32), null);
        layoutHelper.applyDefaultLayoutParams(layoutHelper.getTypeLinear(), nameText, layoutHelper.getWrapContent(), layoutHelper.getWrapContent(), layoutHelper.getUndefinedValue(), layoutHelper.getUndefinedValue());
        horizLayout.addView(nameText);

        genderIcon = new AppCompatImageView(activity);
        layoutHelper.applyDefaultLayoutParams(layoutHelper.getTypeLinear(), genderIcon, layoutHelper.getHeightPx(32), layoutHelper.getHeightPx(32), layoutHelper.getWidthPx(5), layoutHelper.getUndefinedValue());
        genderIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        horizLayout.addView(genderIcon);

        //ID和学校
        idText = createTextView(0xff8C8A99, layoutHelper.scaleHeight(24), TextUtils.TruncateAt.END);
        layoutHelper.applyDefaultLayoutParams(layoutHelper.getTypeRelative(), idText, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(), layoutHelper.getUndefinedValue(), layoutHelper.getHeightPx(143));
        idText.setGravity(Gravity.CENTER);
        borderLayout.addView(idText);
        schoolText = createTextView(0xff5D5C66, layoutHelper.scaleHeight(24), TextUtils.TruncateAt.END);
        schoolText.setGravity(Gravity.CENTER);
        layoutHelper.applyLayoutParamsWithMargins(layoutHelper.getTypeRelative(), schoolText, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(), layoutHelper.getUndefinedValue(), layoutHelper.getHeightPx(200), layoutHelper.getUndefinedValue(), layoutHelper.getHeightPx(60));
        schoolText.setGravity(Gravity.CENTER);
        borderLayout.addView(schoolText);
        //分割线
        divider = new View(this.activity);
        divider.setBackgroundColor(0xfff3f6f9);
        layoutHelper.applyLayoutParamsWithMargins(layoutHelper.getTypeRelative(), divider, layoutHelper.getMatchParent(), layoutHelper.getHeightPx(2), layoutHelper.getUndefinedValue(), layoutHelper.getHeightPx(283), layoutHelper.getUndefinedValue(), layoutHelper.getUndefinedValue());
        borderLayout.addView(divider);
        // This drawable is not a view: its size gives the vertical separators that actionsLayout
        // draws between its buttons.
        int dividerHeight = layoutHelper.getHeightPx(96);
        GradientDrawable dividerDrawable = new GradientDrawable();
        dividerDrawable.setSize(layoutHelper.getWidthPx(2), dividerHeight);
        dividerDrawable.setColor(0xfff3f6f9);
        //底部操作布局
        actionsLayout = new LinearLayout(activity);
        actionsLayout.setOrientation(LinearLayout.HORIZONTAL);
        layoutHelper.applyLayoutParamsWithMargins(layoutHelper.getTypeRelative(), actionsLayout, layoutHelper.getMatchParent(), layoutHelper.getHeightPx(96), layoutHelper.getUndefinedValue(), layoutHelper.getHeightPx(285), layoutHelper.getUndefinedValue(), layoutHelper.getUndefinedValue());
        // SHOW_DIVIDER_MIDDLE draws the drawable only between children, so the three buttons get
        // two separators.
        actionsLayout.setDividerDrawable(dividerDrawable);
        actionsLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        borderLayout.addView(actionsLayout);
        //助教按钮
        assistButton = createActionTextView();
        actionsLayout.addView(assistButton);
        //黑名单按钮
        blackButton = createActionTextView();
        actionsLayout.addView(blackButton);
        //踢出按钮
        kickButton = createActionTextView();
        // The kick label is fixed here; the assist and blacklist labels are set per user in
        // bindUser.
        kickButton.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_kick_name));
        actionsLayout.addView(kickButton);
        //头像
        this.avatarSize = layoutHelper.getHeightPx(120);
        this.avatar = new AppCompatImageView(this.activity);
        paramsMap.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutHelper.setRelativeRulesOnly(this.avatar, this.avatarSize, this.avatarSize, paramsMap);
        int ap = layoutHelper.getHeightPx(5);
        this.avatar.setPadding(ap, ap, ap, ap);
        // setPaddingRelative is only available from API 17, so it is guarded; the plain padding
        // above covers older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.avatar.setPaddingRelative(ap, ap, ap, ap);
        }
        this.avatar.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GradientDrawable bavatar = new GradientDrawable();
        bavatar.setColor(0xffffffff);
        bavatar.setCornerRadius(layoutHelper.scaleHeight(60));
        this.avatar.setBackground(bavatar);
        this.panel.addView(this.avatar);

        // This tag image is also the placeholder passed to ImageLoader2 in bindUser, so it shows
        // until the real avatar loads.
        this.avatar.setImageResource(com.talletia.zgtclive.R.drawable.dialog_add_tutor_tag);
        //加载中
        loadingLayout = new LoadingLayout(this.activity);
        paramsMap.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutHelper.setRelativeRulesOnly(loadingLayout, layoutHelper.getWidthPx(600), layoutHelper.getHeightPx(300), paramsMap);
        panel.addView(loadingLayout);
        loadingLayout.setVisibility(View.GONE);

        divider.setVisibility(View.GONE);
        actionsLayout.setVisibility(View.GONE);
        rewardButton.setVisibility(View.GONE);

        bindListeners();
    }

    /**
     * Builds a single-line, unpadded text view. COMPLEX_UNIT_PX makes the given size act as raw
     * pixels with no extra density scaling. Ellipsizing is applied only when truncateAt is
     * non-null, and font padding is turned off so no extra space appears above and below the
     * glyphs.
     */
    private AppCompatTextView createTextView(int color, float textSize, TextUtils.TruncateAt truncateAt) {
        AppCompatTextView textView = new AppCompatTextView(activity);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setMaxLines(1);
        textView.setSingleLine();
        if (truncateAt != null) {
            textView.setEllipsize(truncateAt);
        }
        textView.setPadding(0, 0, 0, 0);
        textView.setPaddingRelative(0, 0, 0, 0);
        textView.setIncludeFontPadding(false);
        return textView;
    }

    /**
     * Zero width with weight 1 makes the three buttons share actionsLayout's width equally; each
     * is as tall as the row.
     */
    private AppCompatTextView createActionTextView() {
        AppCompatTextView text = new AppCompatTextView(activity);
        text.setTextColor(0xff868FBF);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(28));
        text.setMaxLines(1);
        text.setSingleLine();
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setPadding(0, 0, 0, 0);
        text.setPaddingRelative(0, 0, 0, 0);
        text.setIncludeFontPadding(false);
        text.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, layoutHelper.getHeightPx(96));
        params.weight = 1.0f;
        text.setLayoutParams(params);
        return text;
    }

    /**
     * Last step of a dismissal. It detaches the overlay and clears both flags, so show() can run
     * again.
     */
    private void removeOverlay() {
        this.decorView.removeView(this.overlay);
        this.showing = this.dismissing = false;
    }

    /**
     * Shrinks the panel to scale 0 on both axes in 230 ms, then posts removeOverlay. The panel
     * stays at scale 0 until playShowAnimation scales it up again.
     */
    private void playHideAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animY = ObjectAnimator.ofFloat(panel, "scaleY", 1, 0);
        ObjectAnimator animX = ObjectAnimator.ofFloat(panel, "scaleX", 1, 0);
        animatorSet.setDuration(230);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(animX).with(animY);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                decorView.post(() -> removeOverlay());
            }
        });
        animatorSet.start();
    }

    /**
     * Scales the panel 0 → 1.2 → 1 on both axes in 230 ms; the middle keyframe gives a brief
     * overshoot before it settles.
     */
    private void playShowAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animY = ObjectAnimator.ofFloat(panel, "scaleY", 0, 1.2f, 1);
        ObjectAnimator animX = ObjectAnimator.ofFloat(panel, "scaleX", 0, 1.2f, 1);
        animatorSet.setDuration(230);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(animX).with(animY);
        animatorSet.start();
    }

    private void bindListeners() {
        overlay.setOnClickListener(this::onOverlayClick);
        rewardButton.setOnClickListener(this::onRewardClick);
        assistButton.setOnClickListener(this::onAssistClick);
        blackButton.setOnClickListener(this::onBlackClick);
        kickButton.setOnClickListener(this::onKickClick);
    }

    /**
     * Taps reach here only outside the panel. With cancelable off they are ignored; otherwise the
     * popup closes and closeListener is notified.
     */
    private void onOverlayClick(View v) {
        if (cancelable) {
            dismiss();
            if (closeListener != null) closeListener.onClose();
        }
    }

    /**
     * Taps within 500 ms of a previous one are dropped. A non-school member gets an icon toast and
     * the popup stays open. Otherwise StarRewardPopup opens with the bound ddUserId, nickName and
     * schoolId, and this popup closes.
     */
    private void onRewardClick(View v) {
        if (ClickUtils.isFastClick(500)) {
            return;
        }
        if (isSchoolMember == false) {
            DensityUtils.dip2px(this.activity, 15);
            DensityUtils.dip2px(this.activity, 10);
            ToastUtils.showWithIcon("不能对非本校学员评分", R.drawable.dd_live_tixing);
            return;
        }

        StarRewardPopup starRewardPopup = new StarRewardPopup(activity);
        starRewardPopup.setUserInfo(ddUserId, nickName, schoolId).show();
        dismiss();
    }

    /**
     * The button's current label becomes the action name. bindUser set it to the set-assistant,
     * remove-assistant or check-list text, so the receiver tells these actions apart by label.
     */
    private void onAssistClick(View v) {
        if (ClickUtils.isFastClick(500)) {
            return;
        }

        String text = assistButton.getText().toString();
        text = TextUtils.isEmpty(text) ? "" : text;
        reportAction(text);
    }

    /**
     * The label is the remove-from-list or move-to-list text chosen in bindUser from is_black.
     */
    private void onBlackClick(View v) {
        if (ClickUtils.isFastClick(500)) {
            return;
        }

        String text = blackButton.getText().toString();
        text = TextUtils.isEmpty(text) ? "" : text;
        reportAction(text);
    }

    /**
     * The label comes from the kick string resource set in initViews.
     */
    private void onKickClick(View v) {
        if (ClickUtils.isFastClick(500)) {
            return;
        }

        String text = kickButton.getText().toString();
        text = TextUtils.isEmpty(text) ? "" : text;
        reportAction(text);
    }

    /**
     * Sends IM message type 4109 with the action name plus both user ids, then closes the popup.
     * Because the action name is the visible label, changing those string resources changes the
     * content of the message.
     */
    private void reportAction(String actionName) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("ddUserId", ddUserId);
        ImSender.getInstance().send(4109, actionName, bundle);

        dismiss();
    }

    /**
     * 拿到用户基本信息后的回调,执行数据绑定
     */
    private void onUserLoaded(JPLivePreUserModel user) {
        // An empty msg means success; any non-empty value is shown as a toast after the branches.
        String msg = "";

        loadingLayout.stopAnim();

        if (user != null) {
            if (user.getCode() == 0) {
                JPLivePreUserModel.DataBean userData = user.getData();
                if (userData != null) {
                    bindUser(userData);//数据绑定
                } else {
                    msg = AppConfig.dataEmptyMessage;
                }
            } else {
                // A non-zero code shows the server's own message, and an empty message from the
                // server produces no toast.
                msg = user.getMessage();
            }
        } else {
            msg = AppConfig.dataFailMessage;
        }

        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    /*
     * 数据绑定
     * @param data
     * */
    private void bindUser(JPLivePreUserModel.DataBean data) {
        // Copies the server record into the views and chooses which controls show. It uses the
        // target's data together with the viewer's LiveManager2 identity and the room's school id.
        String name, imgUrl, uuid, schoolName;
        int gander, isAssist, assistSum, isOperate, registeredType;

        String afterAID;

        // The server ids replace those passed to loadUserInfo, so later reward and report calls
        // use these.
        this.userId = data.getUser_id();
        this.ddUserId = data.getDd_user_id();

        name = data.getNick_name();
        name = (TextUtils.isEmpty(name) ? "" : name);
        this.nameText.setText(name);
        this.nickName = name;

        imgUrl = data.getHead_image();
        ImageLoader2.loadImage(this.activity, this.avatar, imgUrl, this.avatarSize,
                com.talletia.zgtclive.R.drawable.dialog_add_tutor_tag);

        gander = data.getGender();
        // Gender 0 selects jplive_pra_nan; any other value selects jplive_pra_nv.
        if (gander == 0) {
            this.genderIcon.setImageResource(R.drawable.jplive_pra_nan);
        } else {
            this.genderIcon.setImageResource(R.drawable.jplive_pra_nv);
        }

        uuid = data.getUser_account();
        uuid = (TextUtils.isEmpty(uuid) ? "" : uuid);
        // For example, account "1024" gives "ID：1024", and a missing account gives "ID：" alone.
        String idString = "ID：" + uuid;
        this.idText.setText(idString);

        schoolName = "";
        // When no room data exists, schoolId becomes "". Membership then holds only if the user's
        // list contains an empty string.
        WDMLiveRoomInfoModel.DataBean live = LiveManager2.getInstance().getRoomData();
        if (live != null) {
            schoolId = live.getSchoolId();
        } else {
            schoolId = "";
        }
        schoolId = (TextUtils.isEmpty(schoolId) ? "" : schoolId);

        ArrayList<String> schoolIds = data.getSchool_ids();
        // Membership means the room's school id appears in the user's school_ids. For example,
        // room "12" with list ["7","12"] is a member; ["7"], an empty list or null is not.
        if (schoolIds != null && !schoolIds.isEmpty()) {
            if (schoolIds.contains(schoolId)) {
                isSchoolMember = true;
                schoolName = "本校区学员";
            } else {
                isSchoolMember = false;
                schoolName = "非本校区学员";
            }
        } else {
            isSchoolMember = false;
            schoolName = "非本校区学员";
        }
        String schoolNameString = "校区：" + schoolName;
        this.schoolText.setText(schoolNameString);

        isAssist = data.getIs_assist();
        assistSum = data.getAssistSum();
        // The blacklist state comes from is_black; the value 1 selects the remove-from-list label.
        isOperate = data.getIs_black();
        afterAID = data.getLive_user_id();

        String appt = data.getAppt();

        // The reward button shows only when appt is non-empty, is not "teacher", and the user is a
        // school member.
        if (TextUtils.isEmpty(appt) || ClickUtils.isEqual(appt, "teacher") || isSchoolMember == false) {
            this.rewardButton.setVisibility(View.GONE);
        } else {
            this.rewardButton.setVisibility(View.VISIBLE);
        }

        if (isOperate == 1) {
            this.blackButton.setText(activity.getString(com.talletia.zgtclive.R.string.basetxt_remove_acklist1615));
        } else {
            this.blackButton.setText(activity.getString(com.talletia.zgtclive.R.string.basetxt_move_toacklist1715));
        }

        // Identity 1 gets the full actions row, identity 2 gets blacklist and kick only, and any
        // other value gets no actions row.
        registeredType = LiveManager2.getInstance().identity;
        if (registeredType == 1) {
            this.divider.setVisibility(View.VISIBLE);
            this.actionsLayout.setVisibility(View.VISIBLE);

            // This branch changes only the assist label, so assistButton keeps whatever visibility
            // it had before.
            if (assistSum == 3) {//助教数量为3时显示助教列表
                this.assistButton.setText(activity.getString(com.talletia.zgtclive.R.string.basetxt_check_tta_list1718));
            } else {
                String tAId = LiveManager2.getInstance().getAssistantId();
                // In multi-assistant mode, the assist button is hidden when the target is already
                // an assistant or appt is "box". In single mode, it is hidden when the target
                // equals the current assistant id.
                if (LiveManager2.getInstance().isMultiAssistant()) {
                    if (LiveManager2.getInstance().isAssistant(ddUserId)) {
                        this.assistButton.setVisibility(View.GONE);
                    } else {
                        if (ClickUtils.isEqual(appt, "box")) {//课包不可设置为助教
                            this.assistButton.setVisibility(View.GONE);
                        } else {
                            this.assistButton.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (ClickUtils.isEqual(tAId, ddUserId)) {
                        this.assistButton.setVisibility(View.GONE);
                    } else {
                        this.assistButton.setVisibility(View.VISIBLE);
                    }
                }
                // is_assist 1 gives the remove-assistant label; anything else gives the
                // set-assistant label.
                if (isAssist == 1) {
                    this.assistButton.setText(activity.getString(com.talletia.zgtclive.R.string.basetxt_remove_antship3312));
                } else {
                    this.assistButton.setText(activity.getString(com.talletia.zgtclive.R.string.basetxt_set_up_sistant3012));
                }
            }
        } else if (registeredType == 2) {
            // Identity 2 shows no actions row for an assistant, or when userId equals
            // live_user_id; otherwise it shows the blacklist and kick buttons with assist hidden.
            if (isAssist == 1 || ClickUtils.isEqual(userId, afterAID)) {
                this.divider.setVisibility(View.GONE);
                this.actionsLayout.setVisibility(View.GONE);
            } else {
                this.divider.setVisibility(View.VISIBLE);
                this.actionsLayout.setVisibility(View.VISIBLE);
                this.assistButton.setVisibility(View.GONE);
            }
        } else {
            this.divider.setVisibility(View.GONE);
            this.actionsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True while the overlay is attached, or between show() and removeOverlay(), so a pending
     * posted removal still counts as showing.
     */
    public Boolean isShowing() {
        return this.overlay.getParent() != null || showing;
    }

    /**
     * Reached through event.dispatch in dispatchKeyEvent. Back and escape start tracking and are
     * consumed, so onKeyUp can tell that a complete press happened.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE: {
                event.startTracking();
                return true;
            }
        }
        return false;
    }

    /**
     * Acts only on a key-up whose down was tracked and which was not canceled; other keys, and
     * untracked ups, return false.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE: {
                if (event.isTracking() && !event.isCanceled()) {
                    handleBack();
                    return true;
                }
            }
        }
        return false;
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
     * Views get the key first. If none consumes it, KeyEvent.dispatch routes it to
     * onKeyDown/onKeyUp here, using the decor view's dispatcher state, which keeps tracking
     * between down and up.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return (this.window.superDispatchKeyEvent(event) || event.dispatch(this, decorView.getKeyDispatcherState(), this));
    }

    /**
     * Shortcuts go to the views only; if they decline, the event is unhandled.
     */
    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return (this.window.superDispatchKeyShortcutEvent(event) || consumeShortcut());
    }

    /**
     * A touch that no view consumes falls through to handleTouch, which closes the popup.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return (this.window.superDispatchTouchEvent(event) || handleTouch());
    }

    /**
     * Trackball and generic motion events below go to the views only and are otherwise left
     * unhandled.
     */
    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return (this.window.superDispatchTrackballEvent(event) || consumeTrackball());
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return (this.window.superDispatchGenericMotionEvent(event) || consumeGenericMotion());
    }

    /**
     * Reports the popup's class name and the activity's package. The event is flagged full screen
     * when the window is MATCH_PARENT in both dimensions, and false is returned so no text is
     * added.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        event.setClassName(LivePreUserPopup.class.getName());
        event.setPackageName(activity.getPackageName());
        WindowManager.LayoutParams params = this.window.getAttributes();
        // The event counts as full screen only when both window dimensions match the parent.
        event.setFullScreen(params.width == WindowManager.LayoutParams.MATCH_PARENT && params.height == WindowManager.LayoutParams.MATCH_PARENT);
        return false;
    }

    /**
     * While show() has replaced the activity's callback, panel and menu requests end here and are
     * declined.
     */
    @Override
    @Nullable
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

    /**
     * These window notifications go nowhere while the popup holds the callback; the activity
     * receives them again only after dismiss() restores it.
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

    @Override
    public void onPanelClosed(int featureId, Menu menu) {

    }

    /**
     * Search requests are declined while the popup is up.
     */
    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return false;
    }

    /**
     * Returns null without supplying an action mode; the started and finished notifications below
     * are ignored.
     */
    @Override
    @Nullable
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return null;
    }

    @Override
    @Nullable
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
     * Notified after the popup closes from an overlay tap or the back key; plain dismiss() calls
     * do not trigger it.
     */
    interface OnCloseListener {
        void onClose();
    }

    interface OnShowListener {

    }
}
