/*
 * A sliding control overlay for timed practice: it inflates one layout, sizes its children from
 * the screen dimensions, wires every button, and moves a side menu and its bottom icons in and out
 * along the X axis. The visibility of moveView records the menu state (VISIBLE means collapsed,
 * GONE means expanded), and animateControlsIn, hideControlsAnimated, the reset methods and the
 * gesture callbacks all read or write it. controlMode selects which bottom icons appear: 1, 3 and
 * 4 have their own branches, and any other value uses the normal bottom control bar. User actions
 * go out through the FollowTimeCallback listener, which setFollowTimePractiseControlListener also
 * hands to three child panels. The open or closed menu state is saved in PracticeStateManager and
 * restored by initCourseToolState.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import lib.core.app.base.config.App;
import app.prefs.CallbackRegistry;
import app.player.callback.MessageCallback;
import app.display.CountdownTimerHelper;
import app.display.FileUtil;
import app.display.LayoutUtils;
import app.display.ScaleUtils;
import app.display.ScreenUtils;
import app.display.ViewUtils;

import com.qualevel.www.appcommonlibary.models.LessonsModel;
import com.quanebex.baselibray.models.MusicLocalModel;
import com.quanebex.baselibray.views.MProgressBar;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.DensityUtils;
import com.zalrabex.billing.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import com.talvalio.book.genpulianxi.view.FollowTimePractiseCourseList;
import selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools.KeyBoardRootLayout;

/**
 * Implements the gesture listener so that touches on moveLayout, passed into gestureDetector,
 * arrive as onFling and onSingleTapUp calls that expand or collapse the menu.
 */
public class FollowTimePractiseXControl extends RelativeLayout implements GestureDetector.OnGestureListener {
    //手势控制
    private GestureDetector gestureDetector;
    /**
     * Container from the inflated layout; addPointerIcon and addCursorStatusLayout add their views
     * to it, so it must be found before either runs.
     */
    private RelativeLayout controlRoot;

    //屏幕的宽度屏幕的高度
    private int screenWidth, screenHeight;

    //移动布局的宽度、收起时移动的距离、按钮的高度和宽度
    private int moveLayoutWidth, slideOffset, iconHeight, iconSize;
    public MProgressBar progressBar;

    //左侧的按钮
    public ImageView backIcon;
    private ImageView kbBackIcon;

    /**
     * 控制菜单底部移动的布局
     */
    public RelativeLayout moveLayout, bottomControlLayout, contentLayout;
    public ImageView epicIcon, newEpicIcon, menuIcon;
    //菜单收起和展开时变化的view
    private View moveView, backgroundView;
    public ImageView repeatIcon;

    //播放速度控制布局
    public FollowTimePractiseXSpeedControl speedControl;

    //音量控制的布局
    public FollowTimePractiseVolumeControl volumeControl;
    //节拍器控制布局
    public FollowTimePractiseJiePaiQiControl jiePaiQiControl;
    //画笔控制的布局
    public FollowTimePractiseDrawPicLayout drawPicLayout;

    //课程选择布局
    public FollowTimePractiseCourseList courseList;

    //音乐选择布局
    public FollowTimePractiseMusicLayout musicLayout;

    /**
     * Previous/next lesson arrows; setLessonList sets their visibility and click listener each
     * time a lesson list arrives.
     */
    public CourseNextAndPreLayout nextPreLayout;

    CourseToolControlLayout courseToolLayout;
    TeachingNoticeLayout teachingNoticeLayout;

    //播放进度管理类
    CountdownTimerHelper playerController;

    //控制事件的回调函数
    private FollowTimeCallback controlListener;

    public ImageView overCoursePreIcon;

    /**
     * Set in setLessonList to the current index minus one and plus one, so either can fall outside
     * the list; each click handler checks the range before using it.
     */
    public int prevIndex;
    public int nextIndex;

    private final long clickInterval = 500L;

    /**
     * Starts at 0 and is changed only by setControlMode and showCourseOverState (which sets 3);
     * branches test for 1, 3 and 4, and any other value takes the normal bottom-bar path.
     */
    private int controlMode;

    //是否安装了某个app且版本不低于2000
    public static boolean isPackageVersionOk(Context context, String packageName) {
        // Scans the whole installed list, and the first package whose name matches decides the
        // result: versionCode 1999 gives false and 2000 gives true. The result is false if no
        // package matches or the list is null.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                if (packageName.equals(pn)) {
                    int v = packageInfos.get(i).versionCode;
                    Logger.debug("v=" + v);
                    return v >= 2000;
                }
            }
        }
        return false;
    }

    //通过packageName打开app
    private void launchAppByPackage(String paramString) {
        // getPackageInfo throws NameNotFoundException when the package is absent; that is only
        // logged, and the null check below then returns without launching anything.
        PackageInfo localPackageInfo = null;
        try {
            localPackageInfo = context.getPackageManager().getPackageInfo(paramString, 0);
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            localNameNotFoundException.printStackTrace();
        }
        if (localPackageInfo == null) {
            return;
        }
        // Builds a MAIN/LAUNCHER query limited to that package, takes the first matching activity,
        // and then starts it with an explicit ComponentName.
        Intent localIntent1 = new Intent("android.intent.action.MAIN", null);
        localIntent1.addCategory("android.intent.category.LAUNCHER");
        localIntent1.setPackage(localPackageInfo.packageName);
        ResolveInfo localResolveInfo = context
                .getPackageManager().queryIntentActivities(localIntent1, 0)
                .iterator().next();
        if (localResolveInfo != null) {
            String packageName = localResolveInfo.activityInfo.packageName;
            String className = localResolveInfo.activityInfo.name;
            Intent localIntent2 = new Intent("android.intent.action.MAIN");
            localIntent2.addCategory("android.intent.category.LAUNCHER");
            ComponentName cn = new ComponentName(packageName, className);
            localIntent2.setComponent(cn);
            context.startActivity(localIntent2);
        }
    }

    /**
     * These constructors leave liveEnabled false, so initViews shows the qiandao icon with its
     * course-over image and keeps it hidden.
     */
    public FollowTimePractiseXControl(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * liveEnabled is assigned before initViews because initViews reads it to choose the qiandao
     * icon's image and visibility.
     */
    public FollowTimePractiseXControl(Context context, boolean liveEnabled) {
        super(context);
        this.liveEnabled = liveEnabled;
        initViews(context);
    }

    /**
     * Read in initViews and again when the qiandao icon is clicked; a click only opens or installs
     * the external app when this is true.
     */
    private boolean liveEnabled;

    public FollowTimePractiseXControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Assigned at the start of initViews. It must be an Activity, because initScreenMetrics casts
     * it to Activity.
     */
    private Context context;

    /**
     * Derives every size used later from design values passed through ViewUtils helpers.
     * Horizontal sizes use screenWidth and vertical sizes use screenHeight, so the results change
     * with the device.
     */
    private void initScreenMetrics() {
        screenWidth = ScreenUtils.getScreenWidth((Activity) context);
        screenHeight = ScreenUtils.getScreenHeight((Activity) context);
        Logger.debug("屏宽" + screenWidth + "屏高" + screenHeight);

        // slideOffset is the translationX that pushes the menu and bottom icons off to the right
        // when collapsed, and both animations divide by it to scale their durations.
        int widthScale720 = (int) ViewUtils.scaleHeight1280(182, screenWidth);
        slideOffset = widthScale720;

        int width710 = (int) ViewUtils.scaleHeight1280(200, screenWidth);
        moveLayoutWidth = width710;

        // iconHeight comes from screen height and iconSize from screen width, so icons sized with
        // both are not square on every screen.
        iconHeight = (int) ViewUtils.scaleWidth720(53, screenHeight);

        iconSize = (int) ViewUtils.scaleHeight1280(53, screenWidth);
    }

    /**
     * Puts the collapsed state in place at once, with no animation: moveView visible and opaque,
     * background transparent, and the four moving views shifted right by slideOffset.
     */
    private void resetToHiddenState() {
        moveView.setVisibility(VISIBLE);
        onPanelToggled(false);
        updateBackIcon(false);
        moveView.setAlpha(1f);
        backgroundView.setAlpha(0f);

        // All four views get the same offset that hideControlsAnimated animates toward, so a later
        // expand animates them from slideOffset back to 0.
        float displacement = slideOffset;
        moveLayout.setTranslationX(displacement);
        bottomControlLayout.setTranslationX(displacement);
        jiepaiqiBanshuIcon.setTranslationX(displacement);
        yueBanshuIcon.setTranslationX(displacement);
    }

    /**
     * The expanded counterpart: moveView is GONE, which animateControlsIn checks so it returns
     * early, and every moving view sits at translation 0.
     */
    private void resetToShownState() {
        moveView.setVisibility(GONE);
        moveView.setAlpha(0f);
        backgroundView.setAlpha(1f);
        onPanelToggled(true);
        updateBackIcon(false);
        moveLayout.setTranslationX(0f);
        bottomControlLayout.setTranslationX(0f);
        jiepaiqiBanshuIcon.setTranslationX(0f);
        yueBanshuIcon.setTranslationX(0f);
    }

    /**
     * Copies the named asset to the storage path from FileUtil, then sends a VIEW intent with the
     * package-archive MIME type for that file. If the copy fails it only shows a toast.
     */
    private void installApkFromAssets(String apkName) {
        String path = FileUtil.getStoragePath(apkName, "");
        //拷贝assets中测试工具
        if (copyAssetToFile(context, apkName,
                path)) {
            Intent localIntent = new Intent(
                    "android.intent.action.VIEW");
            localIntent.setDataAndType(Uri.fromFile(new File(path)),
                    "application/vnd.android.package-archive");
            localIntent
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(localIntent);
        } else {
            ToastUtils.show("安装测试工具失败");
        }
    }

    /**
     * Expands the menu. It returns at once if moveView is already GONE, so repeated calls do
     * nothing; otherwise it flips the state and saves 1 as the open state before animating.
     */
    private void animateControlsIn() {
        if (moveView.getVisibility() == GONE) return;

        moveView.setVisibility(GONE);
        moveView.setAlpha(0f);
        onPanelToggled(true);
        PracticeStateManager.getInstance().saveMenuOpenState(1);
        try {
            float moveLayoutTranslationX = moveLayout.getTranslationX();
            float bottomControlLayoutTranslationX = bottomControlLayout.getTranslationX();
            float ivJiePaiQiBanshuTranslationX = jiepaiqiBanshuIcon.getTranslationX();
            float ivYueBanshuTranslationX = yueBanshuIcon.getTranslationX();
            float fromAlpha = backgroundView.getAlpha();
            int offset = slideOffset;
            // Duration is in proportion to the distance left: with slideOffset 200 and moveLayout
            // at 100 it is 100/200*500 = 250 ms, and at translation 0 it is 0 ms. A zero offset
            // falls back to 500 ms so there is no division by zero.
            long duration = offset > 0 ? (long) (Math.abs(moveLayoutTranslationX) / offset * 500f) : 500l;

            final AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator moveAnim = ObjectAnimator.ofFloat(moveLayout, "translationX", moveLayoutTranslationX, 0);
            ObjectAnimator controlAnim = ObjectAnimator.ofFloat(bottomControlLayout, "translationX", bottomControlLayoutTranslationX, 0);
            ObjectAnimator jpqAnim = ObjectAnimator.ofFloat(jiepaiqiBanshuIcon, "translationX", ivJiePaiQiBanshuTranslationX, 0);
            ObjectAnimator yueAnim = ObjectAnimator.ofFloat(yueBanshuIcon, "translationX", ivYueBanshuTranslationX, 0);
            ObjectAnimator bgAlphaAnim = ObjectAnimator.ofFloat(backgroundView, "alpha", fromAlpha, 1f);

            // In modes 1, 3 and 4, or when the bottom bar is already at 0, the bottom bar is left
            // alone. Mode 1 adds the jiepaiqi icon and mode 4 adds both banshu icons, but only
            // while the jiepaiqi icon is still shifted. In any other case the bottom bar slides
            // back with the menu and the banshu icons keep their offset.
            if (controlMode == 1 || controlMode == 3 || controlMode == 4 || bottomControlLayoutTranslationX == 0) {
                if (controlMode == 1 && ivJiePaiQiBanshuTranslationX != 0) {
                    animatorSet.play(moveAnim).with(bgAlphaAnim).with(jpqAnim);
                } else if (controlMode == 4 && ivJiePaiQiBanshuTranslationX != 0) {
                    animatorSet.play(moveAnim).with(bgAlphaAnim).with(jpqAnim).with(yueAnim);
                } else {
                    animatorSet.play(moveAnim).with(bgAlphaAnim);
                }
            } else {
                animatorSet.play(moveAnim).with(bgAlphaAnim).with(controlAnim);
            }
            animatorSet.setDuration(duration);
            animatorSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //播放控制框右侧上方的音量旋钮
    public ImageView volumeIcon;

    public ImageView jpqToolIcon;
    public ImageView playIcon;
    public ImageView speedIcon;
    public ImageView overCourseIcon;
    public ImageView jiepaiqiBanshuIcon;

    /**
     * Builds the 35dp pointer icon next to the bottom bar, aligned to its bottom edge, using the
     * bar's id as the anchor, so it must run after bottomControlLayout is looked up. Left and
     * start margins are both set so the offset holds in either layout direction.
     */
    private void addPointerIcon() {
        int size = DensityUtils.dpToPx(context, 35);
        int marginLeft = DensityUtils.dpToPx(context, 50);
        int marginBottom = DensityUtils.dpToPx(context, 18);
        pointerIcon = new ImageView(context);
        LayoutParams pointerParams = new LayoutParams(size, size);
        pointerParams.addRule(ALIGN_BOTTOM, bottomControlLayout.getId());
        pointerParams.addRule(RIGHT_OF, bottomControlLayout.getId());
        pointerParams.addRule(END_OF, bottomControlLayout.getId());
        pointerParams.leftMargin = marginLeft;
        pointerParams.setMarginStart(marginLeft);
        pointerParams.bottomMargin = marginBottom;
        pointerIcon.setLayoutParams(pointerParams);
        pointerIcon.setImageResource(R.drawable.guangbiaohong_icon);

        controlRoot.addView(pointerIcon);
    }

    /**
     * Shown and hidden together with bottomControlLayout by showBottomControl, hideBottomControl
     * and setControlMode.
     */
    public ImageView pointerIcon;
    /**
     * Hidden at the end of initViews; dismissOtherPanels hides it again unless the clicked view is
     * pointerIcon.
     */
    private LinearLayout statusLayout;
    private AppCompatImageView cursorSwitch;

    //这里显示光标状态和对应的开关
    private void addCursorStatusLayout() {
        // Builds a 136x60dp grey box, 10dp from the right and 71dp from the bottom, holding a
        // label and an image switch side by side and centred.
        int width = DensityUtils.dpToPx(context, 136);
        int height = DensityUtils.dpToPx(context, 60);
        int marginRight = DensityUtils.dpToPx(context, 10);
        int marginBottom = DensityUtils.dpToPx(context, 71);
        statusLayout = new LinearLayout(context);
        LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(ALIGN_PARENT_END, RelativeLayout.TRUE);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.rightMargin = marginRight;
        layoutParams.setMarginEnd(marginRight);
        layoutParams.bottomMargin = marginBottom;
        statusLayout.setLayoutParams(layoutParams);

        statusLayout.setOrientation(LinearLayout.HORIZONTAL);
        statusLayout.setGravity(Gravity.CENTER);
        controlRoot.addView(statusLayout);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(0xff636363);
        statusLayout.setBackground(gradientDrawable);

        AppCompatTextView textView = new AppCompatTextView(context);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textParams);
        textView.setTextColor(Color.WHITE);
        // The size is converted from 11sp to pixels and passed with COMPLEX_UNIT_PX, so the view
        // uses that pixel value without scaling it again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(context, 11));
        textView.setText(context.getString(R.string.cursor_status));
        statusLayout.addView(textView);

        int switchWidthPx = DensityUtils.dpToPx(context, 44);
        int switchHeightPx = DensityUtils.dpToPx(context, 30);
        int switchMarginStartPx = DensityUtils.dpToPx(context, 10);

        cursorSwitch = new AppCompatImageView(context);
        LinearLayout.LayoutParams switchParams = new LinearLayout.LayoutParams(switchWidthPx, switchHeightPx);
        switchParams.leftMargin = switchMarginStartPx;
        switchParams.setMarginStart(switchMarginStartPx);
        cursorSwitch.setLayoutParams(switchParams);
        statusLayout.addView(cursorSwitch);

        // Selected shows the open image, and the empty state set matches every other state. The
        // empty set must be added last because a StateListDrawable uses the first state that
        // matches.
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable drawableOpen = ContextCompat.getDrawable(context, R.drawable.switch_kaiqi_red);
        Drawable drawableClose = ContextCompat.getDrawable(context, R.drawable.switch_guanbi2);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, drawableOpen);
        stateListDrawable.addState(new int[]{}, drawableClose);
        cursorSwitch.setImageDrawable(stateListDrawable);

        // Starts selected, so the switch first shows the open image.
        cursorSwitch.setSelected(true);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Logger.debug("onDown");
        return false;
    }

    /**
     * 当用户在屏幕上抛动并且一个ACTION_UP手势被触发时回调
     *
     * @param e1        The first down motion event that started the fling.
     * @param e2        The move motion event that triggered the current onFling.
     * @param velocityX The velocity of this fling measured in pixels per second
     *                  along the x axis.
     * @param velocityY The velocity of this fling measured in pixels per second
     *                  along the y axis.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Only horizontal speed matters. For example, -250 px/s (leftward) expands the menu, 250
        // collapses it, and 50 does nothing but is still consumed.
        Logger.debug("onFling" + velocityX);

        // Debounced through ViewUtils.isRapidRepeat(500), so a fling arriving right after another
        // menu action is swallowed without toggling.
        if (ViewUtils.isRapidRepeat(500)) return true;
        Logger.debug("菜单操作来自 onFling");
        if (velocityX < -100) {
            animateControlsIn();
        } else if (velocityX > 100) {
            // Before collapsing, the countdown helper is cancelled, and passing true saves the
            // closed state.
            notifyPlayerStart();
            hideControlsAnimated(true);
        }

        // 消费掉，不继续传播
        return true;
    }

    /**
     * 长按了一个手势时候回调
     */
    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * 滑动了一个手势时候回调
     *
     * @param e1        The first down motion event that started the scrolling.
     * @param e2        The move motion event that triggered the current onScroll.
     * @param distanceX The distance along the X axis that has been scrolled since the last call to onScroll.
     *                  This is NOT the distance between {@code e1} and {@code e2}.
     * @param distanceY The distance along the Y axis that has been scrolled since the last call to onScroll.
     *                  This is NOT the distance between {@code e1} and {@code e2}.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Scrolls are claimed with no action, so dragging never moves the menu; only flings and
        // taps toggle it.
        Logger.debug("onScroll");
        return true;
    }

    /**
     * 手或者指针按下状态时调用[短时间内离开屏幕的动作]
     */
    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * 当用户离开触摸屏一次（ACTION_UP）时回调
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap toggles the menu: a visible moveView (collapsed) expands, otherwise it collapses
        // with the closed state saved. The debounce uses the same 500 ms as onFling.
        Logger.debug("onSingleTapUp");
        if (ViewUtils.isRapidRepeat(500)) return false;
        Logger.debug("菜单操作来自 onSingleTapUp");
        if (moveView.getVisibility() == VISIBLE) {
            animateControlsIn();
        } else {
            notifyPlayerStart();
            hideControlsAnimated(true);
        }
        return false;
    }

    public ImageView yueBanshuIcon;

    /**
     * Full-size overlay added in initViews and driven by the result codes that drawPicLayout
     * reports.
     */
    private FTPQcShowLayout qcShowLayout;

    /**
     * Stops metronome and music activity and unregisters the "CourseToolConfig" handler that
     * initCourseToolState registers, so the two calls are meant to be paired.
     */
    public void pauseControl() {
        if (jiePaiQiControl != null) jiePaiQiControl.startPractice();
        if (musicLayout != null) musicLayout.pausePlayback();
        CallbackRegistry.unregisterCallback("CourseToolConfig");
    }

    /**
     * First applies the saved menu state with no animation (1 means shown, anything else hidden),
     * then registers a handler under the same key that pauseControl removes.
     */
    public void initCourseToolState() {
        if (PracticeStateManager.getInstance().getMenuOpenState() == 1) {
            resetToShownState();
        } else {
            resetToHiddenState();
        }
        CallbackRegistry.registerCallback("CourseToolConfig", new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    // For message codes 10000 and 100001, arg1 is the tool id passed to
                    // courseToolLayout.selectById along with the same code; arg2 only appears in
                    // the toast text.
                    if (msg.what == 10000) {
                        ToastUtils.show("名称是:" + ToolConfig.findToolName(msg.arg1) + "选择状态:" + msg.arg2);
                        if (null != courseToolLayout) {
                            courseToolLayout.selectById(10000, msg.arg1);
                        }
                    }
                    if (msg.what == 100001) {
                        ToastUtils.show("名称是:" + ToolConfig.findToolName(msg.arg1) + "选择状态:" + msg.arg2);
                        if (null != courseToolLayout) {
                            courseToolLayout.selectById(100001, msg.arg1);
                        }
                    }
                }
                // Returning false reports the message as not handled by this callback.
                return false;
            }
        });
    }


    public ImageView qiandaoIcon;

    //下课以后我能退出课程了
    private boolean isCourseOver;

    /**
     * 可以手势，也可以按键
     */
    public void setupClickListeners() {
        // Run last in initViews because every listener below uses view fields looked up there.
        overCourseIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Both back icons do the same thing and tell the listener to finish.
        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlListener != null) {
                    controlListener.onFinish();
                }
            }
        });
        kbBackIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlListener != null) {
                    controlListener.onFinish();
                }
            }
        });

        //重复图标点击
        repeatIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes every other panel and expands the menu. When nothing is playing, mode is
                // neither 1 nor 3, and the drawing layout is visible, it also closes that layout
                // and returns to the content view.
                dismissOtherPanels(repeatIcon);
                animateControlsIn();

                //如果当前显示的是画笔页面的话，就返回到课件展示页面
                if (controlListener != null)
                    if (!controlListener.isPlaying()) {
                        if (controlMode != 1 && controlMode != 3 && drawPicLayout.getVisibility() == VISIBLE) {
                            drawPicLayout.hide();

                            showContentMode();
                        }
                    }
            }
        });

        //节拍器图标点击，切换节拍器面板
        jpqToolIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissOtherPanels(jpqToolIcon);
                animateControlsIn();

                // isShown is true only while the panel and all its ancestors are visible. Opening
                // refreshes the metronome and hides the bottom bar; onStop is sent whether the
                // panel opened or closed.
                if (jiePaiQiControl.isShown()) {
                    jiePaiQiControl.setVisibility(GONE);
                } else {
                    //只显示这个页面
                    jiePaiQiControl.setVisibility(VISIBLE);
                    jiePaiQiControl.updateMetronome();
                    hideBottomControl();
                }
                if (null != controlListener) {
                    controlListener.onStop();
                }
            }
        });

        //板书模式下的节拍器图标
        jiepaiqiBanshuIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as jpqToolIcon, except that opening hides this banshu icon rather
                // than the bottom bar.
                dismissOtherPanels(jiepaiqiBanshuIcon);
                animateControlsIn();

                if (jiePaiQiControl.isShown()) {
                    jiePaiQiControl.setVisibility(GONE);
                } else {
                    //只显示这个页面
                    jiePaiQiControl.setVisibility(VISIBLE);
                    jiePaiQiControl.updateMetronome();
                    jiepaiqiBanshuIcon.setVisibility(GONE);
                }
                if (null != controlListener) {
                    controlListener.onStop();
                }
            }
        });

        // Resets metronome practice and keyboard beats and closes every panel before onStart, so
        // nothing else stays open during playback.
        playIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                //点击播放按钮之前将其余的所有页面都消失
                if (jiePaiQiControl != null) {
                    jiePaiQiControl.startPractice();
                }
                if (null != keyBoardLayout) {
                    keyBoardLayout.resetMoreBeats();
                }
                dismissOtherPanels(playIcon);
                animateControlsIn();

                if (controlListener != null) {
                    controlListener.onStart();//通知课程开始播放
                }
            }
        });

        //音量控制的图标点击以后切换音量控制框，展示时底部控制框消失
        volumeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the volume panel hides the bottom bar; closing it does not bring the bar
                // back here.
                dismissOtherPanels(volumeIcon);
                animateControlsIn();

                if (volumeControl.isShown()) {
                    volumeControl.setVisibility(GONE);
                } else {
                    //只显示这个页面
                    volumeControl.setVisibility(VISIBLE);
                    hideBottomControl();
                }
            }
        });

        //切换播放速度面板
        speedIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as volume: dismissOtherPanels skips speedControl because speedIcon
                // is the clicked view, so this toggle alone decides whether it opens.
                dismissOtherPanels(speedIcon);
                animateControlsIn();

                if (speedControl.isShown()) {
                    speedControl.setVisibility(GONE);
                } else {
                    //只显示这个页面
                    speedControl.setVisibility(VISIBLE);
                    hideBottomControl();
                }
            }
        });

        // Result codes: 30 shows loading and then generating, 32 shows generating, 61 builds a QR
        // code from info, and -31 or -61 shows info as text. Other codes are ignored, and
        // exceptions are only logged.
        drawPicLayout.setFollowTimePractiseDrawPicLayoutListener(new FollowTimePractiseDrawPicLayout.DrawPicListener() {
            @Override
            public void onClose() {
                //退出选择页面返回到课件内容页面
                showContentMode();
            }

            @Override
            public void onResult(int type, String info) {
                try {
                    //开启连接的时候要展示连接界面
                    if (type == 30) {
                        if (qcShowLayout != null) qcShowLayout.showLoading();
                        if (qcShowLayout != null) qcShowLayout.showGenerating();
                    } else if (type == -31) {
                        if (qcShowLayout != null) {
                            qcShowLayout.setInfo(info);
                        }
                    } else if (type == 32) {
                        if (qcShowLayout != null) qcShowLayout.showGenerating();
                    } else if (type == 61) {
                        if (qcShowLayout != null) {
                            qcShowLayout.generateQrCode(info);
                        }
                    } else if (type == -61) {
                        if (qcShowLayout != null) {
                            qcShowLayout.setInfo(info);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //课件列表条目选择的事件
        courseList.setFollowTimePractiseCourseListListener(new FollowTimePractiseCourseList.CourseListListener() {
            @Override
            public void onItemSelected(int index, List<LessonsModel.DataBean.ResourceBean> selectedItem) {
                if (controlListener != null) {
                    controlListener.setLessons(index, selectedItem);
                }
            }

            @Override
            public void onClose() {
                animateControlsIn();
            }
        });

        // Only message type 10001 is handled: it pauses music and resets keyboard beats, matching
        // what the play button does before starting.
        jiePaiQiControl.setCommonMotionListener(new MessageCallback() {
            @Override
            public void onMessage(int type, String info, Bundle bundle) {
                if (type == 10001) {
                    if (musicLayout != null) {
                        musicLayout.pausePlayback();
                    }
                    if (null != keyBoardLayout) {
                        keyBoardLayout.resetMoreBeats();
                    }
                }
            }
        });

        // Both icons switch to the drawing view; they differ in the flag passed to
        // drawPicLayout.setShown and in whether the bottom bar is hidden.
        epicIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideContentPanel();
            }
        });

        newEpicIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideContentKeepBottom();
            }
        });

        // menuIcon is passed so dismissOtherPanels does not hide the course list just before
        // show() opens it. This click does not expand the menu.
        menuIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissOtherPanels(menuIcon);
                courseList.show();
            }
        });

        //头部的大框的触摸
        moveLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);//将触摸事件交给手势处理；
                return true;
            }
        });

        qiandaoIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the course is over this only sends onPause. Otherwise it does something
                // only when liveEnabled: it launches the external app if its versionCode is 2000
                // or more, or else installs one bundled in assets.
                if (isCourseOver) {
                    if (controlListener != null) controlListener.onPause();
                } else {
                    //不是下课状态展示直播页面
                    if (liveEnabled) {
                        //如果安装了直播的app就打开直播
                        if (isPackageVersionOk(context, "com.tencent.liteav.demo")) {
                            //打开app
                            launchAppByPackage("com.tencent.liteav.demo");
                        } else {
                            //从assets安装测试工具
                            installApkFromAssets("testzhibo2000.apk");
                        }
                    }
                }
            }
        });

        yueBanshuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If a null or empty music list was ever given, this stops with a toast. Otherwise
                // it resets metronome and keyboard state, hides both banshu icons and opens the
                // music panel.
                if (noMusicConfigured) {
                    ToastUtils.show("课件未配置音频");
                    return;
                }
                //点击播放按钮之前将其余的所有页面都消失
                if (jiePaiQiControl != null) {
                    jiePaiQiControl.startPractice();
                }
                if (null != keyBoardLayout) {
                    keyBoardLayout.resetMoreBeats();
                }

                dismissOtherPanels(yueBanshuIcon);
                yueBanshuIcon.setVisibility(GONE);
                jiepaiqiBanshuIcon.setVisibility(GONE);
                musicLayout.show();
            }
        });

        // Index -1 from the music panel calls showBottomControl, which brings back the banshu
        // icons in modes 1 and 4 or the bottom bar in the normal modes.
        musicLayout.setFtpControlCallBack(new BundleCallback() {
            @Override
            public void onCallback(int index, String s, Bundle bundle) {
                if (index == -1) {
                    showBottomControl();
                }
            }
        });
    }

    //重置状态
    public void releaseControl() {
        // The listener is cleared first, which also clears it on the speed, volume and metronome
        // panels, so teardown cannot trigger callbacks. Each child is null-checked before release.
        setFollowTimePractiseControlListener(null);
        //防止泄露的
        if (drawPicLayout != null) drawPicLayout.release();
        if (courseList != null) courseList.release();
        if (jiePaiQiControl != null) {
            jiePaiQiControl.resetSound();
        }
        if (musicLayout != null) musicLayout.releasePlayer();
        if (nextPreLayout != null) {
            nextPreLayout.release();
        }
        if (keyBoardLayout != null) {
            keyBoardLayout.release();
        }
        notifyPlayerStop();
    }

    //设置课件列表和当前课件位置，并处理上一节和下一节的切换
    public void setLessonList(final List<LessonsModel.DataBean.ResourceBean> list, int curPracIndex, String courseId) {
        // A null list hides the menu and epic icons and the arrows. An empty list only hides the
        // arrows and leaves the menu icon visible.
        if (list != null) {
            menuIcon.setVisibility(VISIBLE);
            courseList.setData(list, curPracIndex);
        } else {
            menuIcon.setVisibility(GONE);
            epicIcon.setVisibility(GONE);
        }
        if (list != null) {
            // With more than one item, for example a size of 5 and current index 4, prevIndex is 3
            // and nextIndex is 5. Because 5 equals the size, the course-over state is shown along
            // with the back arrow icon.
            if (list.size() > 1) {
                prevIndex = curPracIndex - 1;
                nextIndex = curPracIndex + 1;

                boolean isBefView = prevIndex >= 0;
                boolean isNextView = nextIndex < list.size();

                // isBefView is false at index 0 (prevIndex -1), and isNextView is false at the
                // last index.
                nextPreLayout.logState(isBefView, isNextView);

                if (nextIndex == list.size()) {
                    showCourseOverState();
                    overCoursePreIcon.setVisibility(VISIBLE);
                }
                nextPreLayout.setAutoHide(true);

                // Guards the get call. Teaching notes and the upload session are set up only in
                // this branch with more than one item, not for a single lesson.
                if (curPracIndex < list.size()) {
                    LessonsModel.DataBean.ResourceBean resourceBean = list.get(curPracIndex);
                    if (null != resourceBean) {
                        teachingNoticeLayout.setString(resourceBean.getTeaching_instructions());
                        PracticeStateManager.getInstance().initUpload(courseId, resourceBean.getId());
                    }
                }
            } else if (list.size() == 1) {
                nextPreLayout.setVisibility(GONE);
                showCourseOverState();
            } else {
                nextPreLayout.setVisibility(GONE);
            }
        } else {
            nextPreLayout.setVisibility(GONE);
        }
        // The listener is attached only if the icon is visible at this point. It captures this
        // call's list and reads prevIndex at click time.
        if (overCoursePreIcon.getVisibility() == VISIBLE) {
            overCoursePreIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtils.isFastClickA(500)) return;
                    //倒三角，点击返回，等效于点击上一节课
                    if (list != null && prevIndex >= 0 && prevIndex < list.size()) {
                        if (controlListener != null) {
                            controlListener.setLessons(prevIndex, list);
                        }
                    }
                }
            });
        }

        //设置监听
        nextPreLayout.setCourseNextAndPreLayoutLinstener(new CourseNextAndPreLayout.NextPreListener() {
            @Override
            public void onNextClick() {
                if (CommonUtils.isFastClickA(500)) return;
                // Accepts nextIndex from 1 up to and including list.size(), then passes it to
                // setLessons.
                if (list != null && nextIndex > 0 && nextIndex <= list.size()) {
                    if (controlListener != null) {
                        controlListener.setLessons(nextIndex, list);
                    }
                }
            }

            @Override
            public void onPreviousClick() {
                if (CommonUtils.isFastClickA(500)) return;
                if (list != null && prevIndex >= 0 && prevIndex < list.size()) {
                    if (controlListener != null) {
                        controlListener.setLessons(prevIndex, list);
                    }
                } else if (list != null && prevIndex <= 0) {
                    ToastUtils.show("前边再没课件了");
                }
            }
        });
    }

    private void onPanelToggled(boolean expanded) {
    }

    /**
     * Argument order matches setVolumes: jiePaiQi, then yueBanZou, then yueQi.
     */
    public void updateVolumeLevel(float jiePaiQi, float yueBanZou, float yueQi) {
        volumeControl.setVolumes(jiePaiQi, yueBanZou, yueQi);
    }

    //显示对应的底部按钮
    public void showBottomControl() {
        Logger.debug("showBtmControl=" + controlMode);
        if (controlMode == 1) {
            jiepaiqiBanshuIcon.setVisibility(VISIBLE);
        } else if (controlMode == 3) {
            //下课状态不做处理
        } else if (controlMode == 4) {

            yueBanshuIcon.setVisibility(VISIBLE);
            jiepaiqiBanshuIcon.setVisibility(VISIBLE);
        } else if (drawPicLayout.getVisibility() == VISIBLE) { //正常课件模式
            if (drawPicLayout.isShowing()) {
                jiepaiqiBanshuIcon.setVisibility(VISIBLE);

            } else {
                jiepaiqiBanshuIcon.setVisibility(GONE);
                // The isShown check skips setting visibility again when the bar is already on
                // screen; the pointer icon always follows the bar.
                if (bottomControlLayout != null && !bottomControlLayout.isShown()) {
                    bottomControlLayout.setVisibility(VISIBLE);
                    pointerIcon.setVisibility(VISIBLE);
                }
            }
        } else {
            jiepaiqiBanshuIcon.setVisibility(GONE);

            if (bottomControlLayout != null && !bottomControlLayout.isShown()) {
                bottomControlLayout.setVisibility(VISIBLE);
                pointerIcon.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Package-private and never assigned in this class; every use checks it for null first.
     */
    KeyBoardRootLayout keyBoardLayout = null;

    //课件播放完成或者总课时数是1时的下课状态
    public void showCourseOverState() {
        // Sets mode 3, which makes showBottomControl leave everything as it is and keeps the
        // bottom bar out of both animations.
        controlMode = 3;
        overCourseIcon.setVisibility(GONE);
        jiepaiqiBanshuIcon.setVisibility(GONE);
        yueBanshuIcon.setVisibility(GONE);

        // INVISIBLE rather than GONE, so showContentMode, which only restores arrows that are
        // GONE, does not bring them back.
        nextPreLayout.setVisibility(INVISIBLE);
        isCourseOver = true;
        qiandaoIcon.setImageResource(R.drawable.dotv_xiake);
        // In either of the App live flags the qiandao button stays hidden even after the course
        // ends.
        if (App.isTvLive || App.isYunZhiBo) {
            qiandaoIcon.setVisibility(GONE);
        } else {
            qiandaoIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * Order matters: context comes first because initScreenMetrics casts it, the metrics come
     * before any sizing, the pointer and status views are added after their anchors are found, and
     * setupClickListeners runs last once every field is set.
     */
    public void initViews(Context context) {
        this.context = context;
        //获取屏幕宽高
        initScreenMetrics();
        gestureDetector = new GestureDetector(context, this); //为了实现手势，初始化Gesturedetector
        // Inflating with attachToRoot true makes the layout a child of this view, which is why
        // both view.findViewById and this.findViewById find the same children.
        View view = LayoutInflater.from(context).inflate(R.layout.tvlayout_ftp_x_control_tv, this, true);
        controlRoot = view.findViewById(R.id.control_root);

        progressBar = view.findViewById(R.id.mpb);
        moveLayout = findViewById(R.id.rl_move);
        moveView = findViewById(R.id.v_move);
        backgroundView = findViewById(R.id.v_bg);
        backIcon = view.findViewById(R.id.iv_back);
        kbBackIcon = view.findViewById(R.id.iv_kb_back);
        bottomControlLayout = view.findViewById(R.id.ll_btm_control);
        jpqToolIcon = view.findViewById(R.id.iv_jpq_tool);
        repeatIcon = view.findViewById(R.id.iv_repeat);
        playIcon = view.findViewById(R.id.iv_play);

        speedIcon = view.findViewById(R.id.iv_speed);
        volumeIcon = view.findViewById(R.id.iv_volume);
        // Called here because it anchors to bottomControlLayout, which was looked up just above.
        addPointerIcon();
        overCourseIcon = view.findViewById(R.id.tv_over_course);
        overCoursePreIcon = view.findViewById(R.id.tv_over_course_pre);
        contentLayout = findViewById(R.id.rl_content);
        menuIcon = findViewById(R.id.iv_menu);
        epicIcon = findViewById(R.id.iv_epic);
        newEpicIcon = findViewById(R.id.iv_new_epic);

        qiandaoIcon = findViewById(R.id.iv_qiandao);
        // In live mode the qiandao button starts visible with the live image; otherwise it starts
        // hidden with the course-over image that showCourseOverState also uses.
        if (liveEnabled) {
            qiandaoIcon.setVisibility(VISIBLE);
            qiandaoIcon.setImageResource(R.drawable.dontv_zhibo);
        } else {
            qiandaoIcon.setImageResource(R.drawable.dotv_xiake);
            qiandaoIcon.setVisibility(GONE);
        }
        jiepaiqiBanshuIcon = findViewById(R.id.iv_jiepaiqi_banshu);
        jiepaiqiBanshuIcon.setVisibility(GONE);
        yueBanshuIcon = findViewById(R.id.iv_yue_banshu);

        yueBanshuIcon.setVisibility(GONE);
        Logger.debug("初始化ivYueBanshu完毕");

        speedControl = view.findViewById(R.id.ftpsc);
        volumeControl = view.findViewById(R.id.ftpvc);
        jiePaiQiControl = view.findViewById(R.id.ftpjpqc);

        drawPicLayout = view.findViewById(R.id.ftpdpl);
        courseList = view.findViewById(R.id.ftpcl);
        musicLayout = view.findViewById(R.id.ftpml);
        addCursorStatusLayout();
        teachingNoticeLayout = view.findViewById(R.id.tnl);
        // The teaching notice stays visible only when App.isYunZhiBo is set.
        if (!App.isYunZhiBo) teachingNoticeLayout.hide();

        // An empty rules map, so the tool layout gets match-parent size and no positioning rules.
        HashMap<Integer, Integer> mapCourseTool = new HashMap<>();
        courseToolLayout = new CourseToolControlLayout(context);
        //dialog操作的宽高和边缩进
        int toolSize = LayoutUtils.MATCH_PARENT;
        LayoutUtils.setRelativeSizeAndRules(courseToolLayout, toolSize, toolSize,
                mapCourseTool);
        addView(courseToolLayout);
        courseToolLayout.setVisibility(GONE);

        // Added after the inflated children, so this overlay draws above them; it needs
        // drawPicLayout's config, so drawPicLayout must be looked up first.
        qcShowLayout = new FTPQcShowLayout(context, drawPicLayout.getConfig());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        qcShowLayout.setBackgroundColor(0xe6363f4c);
        qcShowLayout.setLayoutParams(layoutParams);
        addView(qcShowLayout);

        qcShowLayout.hide();

        nextPreLayout = view.findViewById(R.id.cnap);
        nextPreLayout.setAutoHide(true);
        nextPreLayout.showArrows();

        //接下来设置尺寸
        int LLLeftWidth = (int) ViewUtils.scaleHeight1280(100, screenWidth);
        ViewUtils.setRelativeSize(moveLayout, moveLayoutWidth, LayoutParams.MATCH_PARENT);
        Logger.debug("btnH" + iconHeight);
        ViewUtils.setRelativeTopRightMargins(backIcon, iconSize, iconHeight,
                (int) ViewUtils.scaleWidth720(26.67f, screenHeight),
                (int) ViewUtils.scaleHeight1280(26.67f, screenWidth));
        ViewUtils.setRelativeTopLeftMargins(kbBackIcon, iconSize, iconHeight,
                (int) ScaleUtils.scaleValue(30f, 1920f, screenWidth),
                (int) ViewUtils.scaleWidth720(26.67f, screenHeight));
        //设置宽度
        ViewUtils.setRelativeSize(contentLayout, LLLeftWidth, LayoutParams.MATCH_PARENT);
        ViewUtils.setRelativeTopRightMargins(menuIcon, iconSize, iconHeight,
                (int) ViewUtils.scaleWidth720(100f, screenHeight),
                (int) ViewUtils.scaleHeight1280(26.67f, screenWidth));
        ViewUtils.setRelativeTopRightMargins(epicIcon, iconSize, iconHeight,
                (int) ViewUtils.scaleWidth720(246.67f, screenHeight),
                (int) ViewUtils.scaleHeight1280(26.67f, screenWidth));

        ViewUtils.setRelativeTopRightMargins(newEpicIcon, iconSize, iconHeight,
                (int) ViewUtils.scaleWidth720(173.33f, screenHeight),
                (int) ViewUtils.scaleHeight1280(26.67f, screenWidth));
        //节拍器和音乐按钮的间距
        ViewUtils.setRelativeBottomRightMargins(jiepaiqiBanshuIcon, iconSize, iconHeight,
                (int) ViewUtils.scaleWidth720(206.67f, screenHeight),
                (int) ViewUtils.scaleHeight1280(26.67f, screenWidth));

        ViewUtils.setRelativeBottomRightMargins(yueBanshuIcon, iconSize, iconHeight,
                (int) ViewUtils.scaleWidth720(312.67f, screenHeight),
                (int) ViewUtils.scaleHeight1280(26.67f, screenWidth));

        //签到按钮在右下角的位置
        int qcWH = (int) ViewUtils.scaleWidth720(80, screenHeight);
        int qcWW = (int) ViewUtils.scaleHeight1280(80, screenWidth);
        int qcRR = (int) ViewUtils.scaleHeight1280(26.67f, screenWidth);
        int qcBB = (int) ViewUtils.scaleWidth720(240, screenHeight);

        ViewUtils.setRelativeBottomRightMargins(qiandaoIcon, qcWW, qcWH, qcBB, qcRR);

        ViewUtils.setRelativeBottomRightMargins(bottomControlLayout, (int) ViewUtils.scaleHeight1280(127, screenWidth),
                (int) ViewUtils.scaleWidth720(188f, screenHeight),
                (int) ViewUtils.scaleWidth720(195f, screenHeight),
                (int) ViewUtils.scaleHeight1280(26.67f, screenWidth));

        ViewUtils.setRelativeTopLeftMargins(jpqToolIcon, iconHeight, iconHeight,
                (int) ViewUtils.scaleHeight1280(48, screenWidth),
                10000);
        ViewUtils.setRelativeTopLeftMargins(repeatIcon, iconHeight, iconHeight,
                10000,
                (int) ViewUtils.scaleWidth720(99f, screenHeight)
        );
        ViewUtils.setRelativeTopLeftMargins(playIcon, iconHeight, iconHeight,
                10000, 10000);

        ViewUtils.setRelativeTopLeftMargins(speedIcon, iconHeight, iconHeight,
                10000, (int) ViewUtils.scaleWidth720(37f, screenHeight));
        ViewUtils.setRelativeTopLeftMargins(volumeIcon, iconHeight, iconHeight,
                (int) ViewUtils.scaleHeight1280(48, screenWidth),
                10000);
        ViewUtils.setRelativeBottomLeftMargins(overCourseIcon,
                (int) ViewUtils.scaleWidth720(240f, screenHeight),
                (int) ViewUtils.scaleWidth720(88f, screenHeight),
                (int) ViewUtils.scaleWidth720(20f, screenHeight),
                (int) ViewUtils.scaleWidth720(200f, screenHeight)
        );

        ViewUtils.setRelativeBottomRightMargins(overCoursePreIcon,
                iconHeight,
                iconHeight,
                (int) ViewUtils.scaleWidth720(26f, screenHeight),
                (int) ViewUtils.scaleHeight1280(46f, screenWidth));

        //速度和音量框下边距是46
        ViewUtils.setRelativeBottomRightMargins(speedControl, (int) ViewUtils.scaleHeight1280(197, screenWidth),
                (int) ViewUtils.scaleWidth720(120f, screenHeight),
                (int) ViewUtils.scaleWidth720(181f, screenHeight),
                (int) ViewUtils.scaleHeight1280(46f, screenWidth));
        ViewUtils.setRelativeBottomRightMargins(volumeControl, (int) ViewUtils.scaleHeight1280(404, screenWidth),
                (int) ViewUtils.scaleWidth720(258f, screenHeight),
                (int) ViewUtils.scaleWidth720(105f, screenHeight),
                (int) ViewUtils.scaleHeight1280(46f, screenWidth));

        ViewUtils.setRelativeBottomRightMargins(jiePaiQiControl, (int) ViewUtils.scaleHeight1280(279, screenWidth),
                (int) ViewUtils.scaleWidth720(190f, screenHeight),
                (int) ViewUtils.scaleWidth720(138.17f, screenHeight),
                (int) ViewUtils.scaleHeight1280(26.67f, screenWidth));

        // Every panel starts hidden, so the first click on an icon opens its panel.
        speedControl.setVisibility(GONE);
        volumeControl.setVisibility(GONE);
        jiePaiQiControl.setVisibility(GONE);
        drawPicLayout.setVisibility(GONE);
        courseList.hide();
        musicLayout.hide();
        statusLayout.setVisibility(GONE);
        setupClickListeners();
    }

    /**
     * True shows the normal repeat image and false shows the grey one.
     */
    public void setIvRepeatStatus(boolean isAuto) {
        if (isAuto) {
            repeatIcon.setImageResource(R.drawable.dotv_chongfu);
        } else {
            repeatIcon.setImageResource(R.drawable.dotv_chongfu_hui);
        }
    }

    /**
     * Passing null clears the listener here and on the speed, volume and metronome panels, which
     * is what releaseControl relies on.
     */
    public void setFollowTimePractiseControlListener(FollowTimeCallback CL) {
        this.controlListener = CL;
        if (speedControl != null) speedControl.setFollowTimePractiseControlListener(CL);
        if (volumeControl != null) volumeControl.setFollowTimePractiseControlListener(CL);
        if (jiePaiQiControl != null) jiePaiQiControl.setFollowTimePractiseControlListener(CL);
    }

    /**
     * Chooses the play icon image from the given flag; nothing else changes.
     */
    public void setPlayStatus(boolean isPlay) {
        if (isPlay) {
            playIcon.setImageResource(R.drawable.dotv_baofang);
        } else {
            playIcon.setImageResource(R.drawable.dotv_zanting_pl);
        }
    }

    //小圆点进度设置
    public void setMpbProgress(float progress) {
        // Null-checked because the field is public and can be replaced from outside.
        if (progressBar != null) {
            progressBar.setCurNum(progress);
        }
    }

    private boolean noMusicConfigured;

    /**
     * A null or empty list sets noMusicConfigured. No line in this class sets it back to false, so
     * a later non-empty list does not re-enable the yue button. A null musicLayout skips both
     * actions.
     */
    public void setMusicDatatoView(List<MusicLocalModel> datatoView) {
        if (musicLayout != null) {
            if (datatoView != null && datatoView.size() > 0) {
                musicLayout.setDatatoView(datatoView);
            } else {
                noMusicConfigured = true;
            }
        }
    }

    /**
     * INVISIBLE keeps the bar's space in the layout, and showBottomControl restores it together
     * with the pointer icon.
     */
    public void hideBottomControl() {
        if (null != bottomControlLayout) {
            bottomControlLayout.setVisibility(INVISIBLE);
            pointerIcon.setVisibility(INVISIBLE);
        }
    }

    //把assets中的文件拷贝到指定路径，成功返回true
    public boolean copyAssetToFile(Context context, String assetName, String targetPath) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        boolean copied = false;
        try {
            inputStream = context.getAssets().open(assetName);
            File file = new File(targetPath);
            if (file.exists()) {
                FileUtil.deleteRecursively(targetPath);
            } else {
                file.createNewFile();
            }
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at the end of the stream, which ends the loop; copying goes through
            // a 1 KB buffer.
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
            copied = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return copied;
    }

    //关闭除了点击的按钮之外的面板,有面板被关闭时返回true
    public boolean dismissOtherPanels(View v) {
        boolean isChange = false;
        if (speedControl.isShown() && v != speedIcon) {
            speedControl.dismiss();
            isChange = true;
        }
        if (volumeControl.isShown() && v != volumeIcon) {
            volumeControl.dismiss();
            isChange = true;
        }

        // The metronome panel is closed here unless one of its own icons was clicked; those toggle it.
        if (jiePaiQiControl.isShown() && (v != jpqToolIcon && v != jiepaiqiBanshuIcon)) {
            jiePaiQiControl.hideControl();
            isChange = true;
        }

        if (courseList.isShown() && v != menuIcon) {
            courseList.hide();
            isChange = true;
        }

        if (statusLayout.isShown() && v != pointerIcon) {
            statusLayout.setVisibility(GONE);
            isChange = true;

        }

        if (musicLayout.isShown() && v != yueBanshuIcon) {
            musicLayout.hide();
            isChange = true;
        }
        // Closing the keyboard also resets the back icon image.
        if (keyBoardLayout != null && keyBoardLayout.isShown() && v != keyBoardLayout) {
            updateBackIcon(false);
            keyBoardLayout.close();
            isChange = true;
        }
        return isChange;
    }

    /**
     * Sets the same image whatever canBack is.
     */
    public void updateBackIcon(boolean canBack) {
        backIcon.setImageResource(R.drawable.dotv_fanhui);
    }

    /**
     * Releases the countdown helper if one has been set; releaseControl calls this last.
     */
    public void notifyPlayerStop() {
        if (playerController != null) {
            playerController.release();
        }
    }

    /**
     * Cancels the countdown helper if set. It is called before every collapse from a gesture, a
     * tap or the drawing view.
     */
    public void notifyPlayerStart() {
        if (playerController != null) playerController.cancel();
    }

    /**
     * Returns at once if already collapsed. Passing true (gesture or tap) saves the closed state;
     * the drawing-view paths pass false and leave the saved state as it was.
     */
    private void hideControlsAnimated(boolean fromGestureOrPanel) {
        if (moveView.getVisibility() == VISIBLE) return;
        moveView.setVisibility(VISIBLE);
        if (fromGestureOrPanel) {
            PracticeStateManager.getInstance().saveMenuOpenState(0);
        }
        onPanelToggled(false);
        try {

            float moveLayoutTranslationX = moveLayout.getTranslationX();
            float bottomControlLayoutTranslationX = bottomControlLayout.getTranslationX();
            float ivJiePaiQiBanshuTranslationX = jiepaiqiBanshuIcon.getTranslationX();
            float ivYueBanshuTranslationX = yueBanshuIcon.getTranslationX();
            float fromAlpha = backgroundView.getAlpha();
            float toAlpha = moveView.getAlpha();

            // The distance left to the collapsed offset. With slideOffset 200 and moveLayout at
            // 50, dMove is 150, so the duration is 150/200*500 = 375 ms. At 200 dMove is 0 and
            // nothing animates, though moveView is already set back to VISIBLE.
            float dMove = slideOffset - moveLayoutTranslationX;
            float dMoveBtm = slideOffset - bottomControlLayoutTranslationX;
            float dMoveJiePai = slideOffset - ivJiePaiQiBanshuTranslationX;
            float dMoveYue = slideOffset - ivYueBanshuTranslationX;
            long duration = 500l;
            if (dMove > 0) {
                if (slideOffset > 0) {
                    duration = (long) (Math.abs(dMove) / slideOffset * 500f);
                }

                final AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator moveAnim = ObjectAnimator.ofFloat(moveLayout, "translationX", moveLayoutTranslationX, slideOffset);
                ObjectAnimator bgAlphaAnim = ObjectAnimator.ofFloat(backgroundView, "alpha", fromAlpha, 0f);
                ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(moveView, "alpha", toAlpha, 1);
                ObjectAnimator controlAnim = ObjectAnimator.ofFloat(bottomControlLayout, "translationX", bottomControlLayoutTranslationX, slideOffset);
                ObjectAnimator jpqAnim = ObjectAnimator.ofFloat(jiepaiqiBanshuIcon, "translationX", ivJiePaiQiBanshuTranslationX, slideOffset);
                ObjectAnimator yueAnim = ObjectAnimator.ofFloat(yueBanshuIcon, "translationX", ivYueBanshuTranslationX, slideOffset);
                // Normal modes slide the bottom bar out unless the drawing layout is visible but
                // not showing. Modes 1 and 4 slide their banshu icons only when the drawing layout
                // is hidden. Mode 3 and the rest move only the menu.
                if (controlMode != 1 && controlMode != 3 && controlMode != 4 && dMoveBtm > 0) {
                    //底部在移动
                    if (drawPicLayout.getVisibility() == VISIBLE) {
                        if (drawPicLayout.isShowing()) {
                            animatorSet.play(moveAnim).with(bgAlphaAnim).with(alphaAnim).with(controlAnim);
                        } else {
                            animatorSet.play(moveAnim).with(bgAlphaAnim).with(alphaAnim);
                        }
                    } else {
                        animatorSet.play(moveAnim).with(bgAlphaAnim).with(alphaAnim).with(controlAnim);
                    }
                } else if (controlMode == 1 && dMoveJiePai > 0) {
                    if (drawPicLayout.getVisibility() == VISIBLE) {
                        animatorSet.play(moveAnim).with(bgAlphaAnim).with(alphaAnim);
                    } else {
                        animatorSet.play(moveAnim).with(bgAlphaAnim).with(alphaAnim).with(jpqAnim);
                    }
                } else if (controlMode == 4 && dMoveJiePai > 0) {
                    if (drawPicLayout.getVisibility() == VISIBLE) {
                        animatorSet.play(moveAnim).with(bgAlphaAnim).with(alphaAnim);
                    } else {
                        animatorSet.play(moveAnim).with(bgAlphaAnim).with(alphaAnim).with(jpqAnim).with(yueAnim);
                    }
                } else {
                    animatorSet.play(moveAnim).with(bgAlphaAnim).with(alphaAnim);
                }
                animatorSet.setDuration(duration);
                animatorSet.start();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * Reverses the two hideContent methods: hides the drawing layout, closes every panel, restores
     * the bottom controls and back icon, expands the menu and then applies the icons for the
     * current mode.
     */
    private void showContentMode() {
        drawPicLayout.setVisibility(GONE);
        contentLayout.setVisibility(VISIBLE);

        //各个可以点击布局面板都消失
        dismissOtherPanels(null);
        showBottomControl();
        backIcon.setVisibility(VISIBLE);
        //之前被隐藏的上下课切换重新显示
        if (nextPreLayout.getVisibility() == GONE && courseNavHidden) {
            nextPreLayout.setVisibility(VISIBLE);
        }
        animateControlsIn();

        if (controlMode == 1) {
            jiepaiqiBanshuIcon.setVisibility(VISIBLE);
        } else if (controlMode == 3) {
            overCourseIcon.setVisibility(GONE);
            overCoursePreIcon.setVisibility(VISIBLE);
        } else if (controlMode == 4) {
            yueBanshuIcon.setVisibility(VISIBLE);
        }
    }

    //展示画笔页面，隐藏课件内容布局
    private boolean hideContentPanel() {
        drawPicLayout.setShown(false);
        contentLayout.setVisibility(View.GONE);
        dismissOtherPanels(null);

        if (nextPreLayout.getVisibility() == VISIBLE) {
            courseNavHidden = true;
            nextPreLayout.setVisibility(GONE);
        }
        animateControlsIn();
        backIcon.setVisibility(GONE);
        if (controlMode == 3) {
            overCourseIcon.setVisibility(GONE);
            overCoursePreIcon.setVisibility(GONE);
        }
        notifyPlayerStart();
        hideControlsAnimated(false);
        return true;
    }

    /**
     * Set to true only by the two hideContent methods; showContentMode reads it when it brings the
     * arrows back.
     */
    private boolean courseNavHidden;

    //展示画笔页面，隐藏课件内容布局和底部控制栏
    private boolean hideContentKeepBottom() {
        drawPicLayout.setShown(true);
        contentLayout.setVisibility(View.GONE);
        hideBottomControl();
        dismissOtherPanels(null);

        if (nextPreLayout.getVisibility() == VISIBLE) {
            courseNavHidden = true;
            nextPreLayout.setVisibility(GONE);
        }
        animateControlsIn();
        backIcon.setVisibility(GONE);
        if (controlMode == 1) {
            //节拍器模式不做处理
        } else if (controlMode == 3) {
            overCourseIcon.setVisibility(GONE);
            overCoursePreIcon.setVisibility(GONE);
        } else if (controlMode == 4) {
            yueBanshuIcon.setVisibility(GONE);
        } else {
            // In normal modes the jiepaiqi banshu icon follows drawPicLayout.isShowing(), as it
            // does in showBottomControl.
            if (drawPicLayout.isShowing()) {
                jiepaiqiBanshuIcon.setVisibility(VISIBLE);
            } else {
                jiepaiqiBanshuIcon.setVisibility(GONE);
            }
        }
        notifyPlayerStart();
        hideControlsAnimated(false);
        return true;
    }

    /**
     * Hides the bottom bar and pointer and shows the jiepaiqi banshu icon for every mode,
     * including 3. Only mode 4 also shows the yue icon, and this method never hides it.
     */
    public void setControlMode(int MODEL) {
        controlMode = MODEL;
        if (bottomControlLayout != null) {
            bottomControlLayout.setVisibility(INVISIBLE);
            pointerIcon.setVisibility(INVISIBLE);
        }
        jiepaiqiBanshuIcon.setVisibility(View.VISIBLE);
        if (MODEL == 4) {
            yueBanshuIcon.setVisibility(VISIBLE);
        }
        Logger.debug("板书应该展示的按钮dismissSpcalControl ivYueBanshu" + yueBanshuIcon.getVisibility());
    }
}
