/*
 * Shows one completed homework, chosen by the "hwId" intent extra: its video, a line of course
 * info, the student's submission, the teacher's star rating and comments, and a list of other
 * comments. initParams reads the id and sizes the player, initView binds views and adapters,
 * initData2 wires click listeners and the presenter callback, and initListener asks the presenter
 * to load data. The callback passes the result to showData, which fills the views. The player
 * field is shared by the fullscreen, voice-comment, pause, back-key and release paths. The
 * rawX/rawY fields are written by dispatchTouchEvent and read by the long-press menu.
 */
package com.talvalio.homework.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.MediaPlayerUtils;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.mvideos.HWPlayer;
import com.dorlelor.views.view_common.LongClickPopupMenu;
import com.dorlelor.views.view_common.RatingBarView;
import com.dorlelor.views.view_common.SpaceItemDecoration;
import com.dorlelor.views.view_dialog.ActionSheetDialog;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.homework.adapter.CompleteHwCommentAdapter;
import com.talvalio.homework.adapter.VoiceCommentAdapter;
import com.talvalio.homework.controller.CommentInputController;
import com.talvalio.homework.presenter.CompleteHWPresenter;
import com.melvolor.models.CompleteHWModel;

import java.util.List;

/**
 * Implementing View.OnClickListener lets one onClick handle the back, reply, see-more and like
 * taps by comparing the clicked view against the fields below.
 */
public class CompletedHomeWorkActivity extends BaseNActivity implements View.OnClickListener {
    private Context context;
    private CompleteHWPresenter presenter;
    private LinearLayout rootLayout, titleRoot;
    private LinearLayout likeLayout;
    private ScrollView scrollRoot;
    private ImageView ivLeft, ivRight, ivTitle, ivLike;
    private TextView tvLeft, tvRight, tvTitle, tvLikeNum, tvHwInfo;
    private View statusBar;
    private String hwId, videoUrl, title;
    /**
     * playerHeight keeps the player at a 375:216 width-to-height ratio. likeCount is the base like
     * count shown when not liked. rawX/rawY hold the screen position of the most recent touch
     * event.
     */
    private int screenWidth, playerHeight, likeCount = 0, rawX, rawY;
    /**
     * Y position of the last ACTION_DOWN, compared against later moves to decide whether the
     * long-press popup should close.
     */
    private float downY;
    private HWPlayer player;
    private RelativeLayout titleRelative;
    //习题解析
    private ImageView stuIcon, teacherIcon, replyIcon;
    private TextView submitTime, stuName, submitDesc, teacherName, teacherCommentTime;
    private View stuDescSplit, teachCommentSplit, hwCommentSplit, commentMoreSplit;
    private RelativeLayout teachCommentModule;
    private LinearLayout teachNoComment, teachComment, hwCommentModule, hwNoComment, lookMoreComment;
    private RatingBarView starRating;
    private TextView starText, replyText;
    private RecyclerView teacherCommentList, hwCommentList;
    private VoiceCommentAdapter teacherCommentAdapter;
    private CompleteHwCommentAdapter hwCommentAdapter;
    private CommentInputController commentController;
    private View bottomPlaceholder;

    @Override
    public void initParams() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, hwId stays null and is still passed to loadData as it is.
            hwId = intent.getStringExtra("hwId");
        }
        screenWidth = ScreenUtils.getScreenWidth(context);
        // Integer math with the 375:216 ratio; for example, a 1080-pixel-wide screen gives 1080 *
        // 216 / 375 = 622 (622.08 truncated).
        playerHeight = screenWidth * 216 / 375;

    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_completed_home_work;
    }

    @Override
    public void initView() {
        // The screen stays on while this window is visible, so a playing video is not interrupted
        // by the display timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The presenter is created here; initListener only loads data when this field is non-null.
        presenter = new CompleteHWPresenter();
        //title部分
        rootLayout = (LinearLayout) findViewById(R.id.ll_act_root);
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleRelative = (RelativeLayout) findViewById(R.id.rl_title_root);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivTitle = (ImageView) findViewById(R.id.iv_title);
        scrollRoot = (ScrollView) findViewById(R.id.sv_root);
        //视频部分
        player = (HWPlayer) findViewById(R.id.hw_play);
        likeLayout = (LinearLayout) findViewById(R.id.ll_hw_zan);
        ivLike = (ImageView) findViewById(R.id.iv_hw_zan);
        tvLikeNum = (TextView) findViewById(R.id.tv_zan_num);
        tvHwInfo = (TextView) findViewById(R.id.tv_hw_info);
        // The like row starts out hidden.
        likeLayout.setVisibility(View.GONE);
        //习题解析
        stuDescSplit = findViewById(R.id.v_split_stu_desc);
        stuIcon = (ImageView) findViewById(R.id.iv_stu_icon);
        submitTime = (TextView) findViewById(R.id.tv_submit_time);
        stuName = (TextView) findViewById(R.id.tv_stu_name);
        submitDesc = (TextView) findViewById(R.id.tv_submit_hw_desc);
        teachCommentSplit = findViewById(R.id.v_split_teach_comment);
        teachCommentModule = (RelativeLayout) findViewById(R.id.rl_teach_comment_module);
        teachNoComment = (LinearLayout) findViewById(R.id.ll_teach_no_comment);
        teachComment = (LinearLayout) findViewById(R.id.ll_teach_comment);
        starRating = (RatingBarView) findViewById(R.id.rbv_star_comment);
        starText = (TextView) findViewById(R.id.tv_star_comment);
        teacherIcon = (ImageView) findViewById(R.id.iv_teach_icon);
        teacherName = (TextView) findViewById(R.id.tv_teach_name);
        teacherCommentTime = (TextView) findViewById(R.id.tv_comment_time);
        teacherCommentList = (RecyclerView) findViewById(R.id.rv_teach_comment);
        hwCommentSplit = findViewById(R.id.v_split_hw_comment);
        hwCommentModule = (LinearLayout) findViewById(R.id.ll_hw_comment_module);
        replyIcon = (ImageView) findViewById(R.id.iv_to_comment);
        hwNoComment = (LinearLayout) findViewById(R.id.ll_hw_no_comment);
        replyText = (TextView) findViewById(R.id.tv_to_comment);
        hwCommentList = (RecyclerView) findViewById(R.id.rv_hw_comment);
        commentMoreSplit = findViewById(R.id.v_split_comment_more);
        lookMoreComment = (LinearLayout) findViewById(R.id.ll_look_more_comment);
        bottomPlaceholder = findViewById(R.id.v_bottom_placeholder);
        // The rating bar only shows the teacher's score, so touch input is turned off.
        starRating.setClickable(false);
        starRating.setEnabled(false);
        // Defaults before any data arrives: the "no teacher comment" placeholder shows and the
        // comment module is hidden.
        teachNoComment.setVisibility(View.VISIBLE);
        teachComment.setVisibility(View.GONE);
        hwCommentModule.setVisibility(View.GONE);
        title = getString(R.string.basetxt_operatetails1712);
        // The same title string is later passed to the player in setUp.
        UiUtils.bindUserItemViews(tvLeft, null, ivLeft, R.drawable.iv_back_n, tvTitle, title, tvRight, null, ivRight, 0, statusBar, AppState.globalIntD);
        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleRelative.setBackgroundColor(UiUtils.defaultColor);
        //评价框
        commentController = new CommentInputController(context, rootLayout);
        //老师评论列表
        teacherCommentList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        teacherCommentAdapter = new VoiceCommentAdapter(context);
        teacherCommentList.setAdapter(teacherCommentAdapter);
        teacherCommentList.addItemDecoration(new SpaceItemDecoration(context, 10, Color.TRANSPARENT));
        //学生评论列表
        hwCommentList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        hwCommentAdapter = new CompleteHwCommentAdapter(context);
        hwCommentList.setAdapter(hwCommentAdapter);
        // Student comments are separated by thin grey dividers, while teacher comments use
        // transparent spacing.
        hwCommentList.addItemDecoration(new SpaceItemDecoration(context, 0.5f, 0xffd8d8d8));

        setImmersiveStatusBar();
    }

    /**
     * 播放器设置
     */
    private void setImmersiveStatusBar() {
        player.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping);
        // The move distance equals the player's height computed in initParams.
        player.setMoveY(playerHeight);//移动该距离
        player.setAutoPlayStatus(false);
        // Only the player's height is fixed; its width matches the parent.
        ClickUtil.setViewSize(player, ViewGroup.LayoutParams.MATCH_PARENT, playerHeight);
        player.setIsNeedBatteryListen(false);
        player.setIsNeedNetChangeListen(false);
        // videoUrl is still null here because only showData assigns it; showData calls setUp again
        // with the loaded URL.
        player.setUp(videoUrl, title);
        player.setOnPlayerCreatedListener(new HWPlayer.OnPlayerCreatedListener() {
            @Override
            public void onFullscreenChanged(boolean isFullScreen) {
                // Every fullscreen switch resets the page scroll to the top before the title row
                // is toggled.
                scrollRoot.scrollTo(0, 0);
                if (isFullScreen) {
                    // In fullscreen the title row is hidden and the button shows the exit icon;
                    // leaving fullscreen restores both.
                    titleRoot.setVisibility(View.GONE);
                    player.setFullscreenBtnIcon(R.drawable.mn_player_ic_fullscreen_exit);
                } else {
                    titleRoot.setVisibility(View.VISIBLE);
                    player.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping);
                }
            }

            @Override
            public void onPlayerCreated() {

            }
        });
    }

    @Override
    public void initData2() {
        ivLeft.setOnClickListener(this);
        ivLike.setOnClickListener(this);
        replyIcon.setOnClickListener(this);
        replyText.setOnClickListener(this);
        lookMoreComment.setOnClickListener(this);
        // The callback is registered here so that it is already in place when initListener calls
        // loadData. Success goes to showData and failure shows the message as an error toast.
        presenter.setCallback(new CompleteHWPresenter.Callback() {
            @Override
            public void onSuccess(CompleteHWModel.DataBean model) {
                showData(model);
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showError(message);
            }
        });
        commentController.setListener(new CommentInputController.Listener() {
            @Override
            public void onCommentSubmitted(String content) {
                // A submitted comment is only echoed back as a toast.
                ToastUtils.showToast(content);
            }
        });
        // When a teacher voice comment starts playing, the video is paused if it is running, so
        // the two do not play over each other.
        teacherCommentAdapter.setPlayListener(new VoiceCommentAdapter.OnVoicePlayStartListener() {
            @Override
            public void onPlayStarted() {
                if (player != null && !player.isPaused()) {
                    player.pause();
                }
            }
        });
        // A long press on a student comment opens the copy/report popup anchored to that item.
        hwCommentAdapter.setLongClickListener(new CompleteHwCommentAdapter.OnCommentLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                showCommentMenu(view, position);
            }
        });
    }

    //展示数据
    private void showData(CompleteHWModel.DataBean model) {
        // A null model leaves every view in its default state from initView.
        if (model != null) {
            //视频以及标题
            String imgUrl = model.getCover();
            player.setCoverVideo(imgUrl);
            videoUrl = model.getVideo_url();
            // The player is set up again now that the real video URL is known.
            player.setUp(videoUrl, title);
            String category = model.getCategory();
            // Each info part gets a trailing space when present and becomes empty when absent. For
            // example, category "A", an empty class name, semester "B" and lesson "C" give "A B C
            // ".
            if (TextUtils.isEmpty(category)) {
                category = "";
            } else {
                category = category + " ";
            }
            String academic_gradeName = model.getClass_name();//哪一届
            if (TextUtils.isEmpty(academic_gradeName)) {
                academic_gradeName = "";
            } else {
                academic_gradeName = academic_gradeName + " ";
            }
            String textbook_name = model.getSemester_number();//哪一册
            if (TextUtils.isEmpty(textbook_name)) {
                textbook_name = "";
            } else {
                textbook_name = textbook_name + " ";
            }
            String lesson_name = model.getLesson_number();//课数
            if (TextUtils.isEmpty(lesson_name)) {
                lesson_name = "";
            } else {
                lesson_name = lesson_name + " ";
            }
            String hwInfo = category + academic_gradeName + textbook_name + lesson_name;
            tvHwInfo.setText(hwInfo);
            //学生作业回复部分
            String headUrl = model.getHead_image();
            // The view's current width is passed as the image size, and a round placeholder is
            // used until the image loads.
            ImageLoadUtils.loadCircleImage(context, stuIcon, headUrl, stuIcon.getWidth(), R.drawable.zhanwei_yuan);
            String name = model.getNick_name();
            stuName.setText(name);
            String uTime = model.getU_time();
            submitTime.setText(uTime);
            String hwDesc = model.getU_content();
            // An empty or null description hides its text view, so no blank line is left.
            if (TextUtils.isEmpty(hwDesc)) {
                submitDesc.setVisibility(View.GONE);
            } else {
                submitDesc.setVisibility(View.VISIBLE);
                submitDesc.setText(hwDesc);
            }
            //老师作业回复部分
            int score = model.getScore();
            String starDesc = "";
            // Only scores 3, 4 and 5 have a text label. For example, a score of 2 leaves the label
            // empty but still draws 2 stars on the rating bar.
            switch (score) {
                case 3:
                    starDesc = getString(R.string.hw_comment_start3);
                    break;
                case 4:
                    starDesc = getString(R.string.hw_comment_start4);
                    break;
                case 5:
                    starDesc = getString(R.string.hw_comment_start5);
                    break;
            }
            starText.setText(starDesc);
            starRating.setStar(score, false);
            List<CompleteHWModel.DataBean.TContentBean> tContent = model.getT_content();
            // The teacher block appears only when there is at least one teacher comment; a null or
            // empty list keeps the placeholder.
            if (tContent != null && tContent.size() > 0) {
                teachNoComment.setVisibility(View.GONE);
                teachComment.setVisibility(View.VISIBLE);
                String teacherIconUrl = model.getTeacher_headimg();
                ImageLoadUtils.loadCircleImage(context, teacherIcon, teacherIconUrl, teacherIcon.getWidth(), R.drawable.zhanwei_yuan);
                String teacher_name = model.getTeacher_name();
                // A null teacher name or time becomes "" before it is set on the view.
                teacher_name = TextUtils.isEmpty(teacher_name) ? "" : teacher_name;
                teacherName.setText(teacher_name);
                String tTime = model.getT_time();
                tTime = TextUtils.isEmpty(tTime) ? "" : tTime;
                teacherCommentTime.setText(tTime);
                teacherCommentAdapter.setComments(tContent);
            } else {
                teachNoComment.setVisibility(View.VISIBLE);
                teachComment.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The raw screen coordinates of every event are stored before dispatch, so showCommentMenu
        // can place its popup at the finger.
        rawX = (int) ev.getRawX();
        rawY = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A vertical drag of more than 10 pixels closes any open popup. For example, a
                // press at y=100 that moves to y=112 differs by 12 and closes it.
                if (Math.abs(ev.getY() - downY) > 10) {
                    LongClickPopupMenu.Builder builder = LongClickPopupMenu.getInstance(context).getCurrentBuilder();
                    if (builder != null && builder.isShowing()) {
                        LongClickPopupMenu.getInstance(context).dismiss(builder.getPopup());
                    }
                }
                break;
        }
        // The event is always passed on; this override only observes it.
        return super.dispatchTouchEvent(ev);
    }

    private void showCommentMenu(View anchor, int position) {
        // The popup items are matched later by their text, so these two strings must match the
        // ones compared in onItemClick.
        String[] items = {getString(R.string.basetxt_copy46), getString(R.string.basetxt_report66)};
        // Both the anchor view and the last touch coordinates from dispatchTouchEvent are used to
        // place the menu.
        LongClickPopupMenu.getInstance(context).builder.setItems(items).setAnchor(anchor, position)
                .setTouchPosition(rawX, rawY).setDividerColor(0xffd8d8d8)
                .setCornerRadius(DensityUtils.dp2px(context, 5f))
                .setBackgroundColor(0x7F000000).setPressedColor(0x9F000000).setDividerHeight(1)
                .setOnItemClickListener(new LongClickPopupMenu.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, int dataPosition, String text) {
                        // The clicked text is compared against the same string resources used to
                        // build the menu; the copy item shows its text in a toast.
                        if (ClickUtil.isSameText(text, getString(R.string.basetxt_copy46))) {
                            ToastUtils.showToast(text);
                        } else if (ClickUtil.isSameText(text, getString(R.string.basetxt_report66))) {
                            showReportDialog();
                        }
                    }
                })
                .show();
    }

    private void showReportDialog() {
        // Five report reasons plus a single cancel action; choosing a reason shows its text in a
        // toast.
        String[] reportItems = new String[]{
                getString(R.string.basetxt_garbagmation1912),
                getString(R.string.basetxt_unfrieontent1815),
                getString(R.string.basetxt_advertssment2212),
                getString(R.string.basetxt_false_deception1512),
                getString(R.string.basetxt_other56)
        };
        String[] actions = new String[]{getString(R.string.basetxt_cancelreport1712)};
        ActionSheetDialog child = new ActionSheetDialog(context, null, reportItems, actions);
        child.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(String value) {
                ToastUtils.showToast(value);
            }
        });
        child.show();
    }

    @Override
    public void initListener() {
        // Loading only starts if initView has already created the presenter.
        if (presenter != null) {
            presenter.loadData(hwId);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored whenever ClickUtil.isFastClick(500) reports true, which limits repeated
        // taps.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (v == ivLeft) {
            finish();
        } else if (v == replyIcon || v == replyText) {//回复作业
            if (commentController != null) {
                commentController.show();
            }
        } else if (v == lookMoreComment) {//跳转评论列表
            PageNavigator.startShowCmt(context, "CompleteHW", 0, "3", 0);
        } else if (v == ivLike) {
            // The like icon's selected state acts as the toggle. For example, with likeCount 0,
            // the first tap animates and ends by showing "1", and the next tap deselects it and
            // shows "0".
            if (ivLike.isSelected()) {
                ivLike.setSelected(false);
                tvLikeNum.setText(String.valueOf(likeCount));
            } else {
                playLikeAnimation();
            }
        }
    }

    /**
     * The icon shrinks from twice its size back to normal on both axes together, over 500 ms.
     */
    private void playLikeAnimation() {
        AnimatorSet likeAnimatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(ivLike, "scaleX", 2f, 1f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(ivLike, "scaleY", 2f, 1f);
        likeAnimatorSet.setDuration(500L);
        likeAnimatorSet.play(scaleXAnim).with(scaleYAnim);
        likeAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The icon is marked selected as soon as the animation starts, so a later tap
                // takes the unlike branch.
                ivLike.setSelected(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The increased count appears only when the animation finishes.
                tvLikeNum.setText(String.valueOf(likeCount + 1));
            }
        });
        likeAnimatorSet.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Video stops whenever the activity leaves the foreground.
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            //判断是否是全屏
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (player != null) {
                    player.exitFullscreen();
                    // Returning true consumes the back key, so it exits fullscreen instead of
                    // closing the screen.
                    return true; //拦截,防止关闭Activity
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        if (player != null) {
            // The player is released before the activity finishes; onDestroy releases it again.
            player.release();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        // commentController is set in initView, and this call relies on that; the field is then
        // cleared.
        commentController.destroy();
        commentController = null;
        // The shared MediaPlayerUtils instance is released as well.
        MediaPlayerUtils.getInstance().release();
    }
}
