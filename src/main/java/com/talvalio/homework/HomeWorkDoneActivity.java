/*
 * Shows the detail page of a completed homework: the student, a video in HWPlayer, a description,
 * the teacher's remark, a like count and a comment list. initParams reads the "homeid" extra and
 * computes sizes. initView binds the views and builds the presenter, the comment adapter and the
 * player. initData2 registers the presenter callbacks and click handlers, and initListener starts
 * the detail load behind a progress dialog. The detail load is delivered through the callback set
 * in initData2, so that callback must be registered before the result arrives. Comments reload in
 * every onStart, and likes are tracked locally in supportNumber rather than refetched.
 */
package com.talvalio.homework;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.mvideos.HWPlayer;
import com.talvalio.R;
import com.talvalio.PageNavigator;
import com.talvalio.homework.adapter.HomeworkCommentAdapter;
import com.talvalio.homework.presenter.CompleteHWPresenter;
import com.melvolor.models.LibCompleteHWDetail;
import com.melvolor.models.LibHWCommentPraiseOrNo;
import com.melvolor.models.LibHWPraiseOrNo;
import com.melvolor.models.LibHomeWorkComment;

import java.util.List;

/**
 * Description：作业完成详情
 */

public class HomeWorkDoneActivity extends BaseNActivity implements View.OnClickListener {
    private Context context;
    private CompleteHWPresenter presenter;
    private String homeId;
    private String title;
    private int screenWidth;
    private int titleBarHeight;
    private int playerHeight;
    /**
     * Holds the like count seeded by bindDetail; each successful praise result then shifts it by
     * one.
     */
    private int supportNumber;
    /**
     * Gets a value only in bindDetail, which also calls player.setUp again with the loaded URL.
     */
    private String videoUrl;
    private HomeworkCommentAdapter commentAdapter;

    private LinearLayout titleRoot;
    private View statusBar;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;

    private ScrollView rootScroll;
    private RelativeLayout studentInfo;
    private ImageView userIcon;
    private TextView userName;
    private TextView time;
    private HWPlayer player;
    private ImageView zanIcon;
    private TextView zanNum;
    private ImageView shareIcon;
    private ImageView commentIcon;
    private ImageView collectionIcon;
    private TextView finishText;
    private TextView descText;
    private TextView teacherCmtText;
    private LinearLayout teacherCmtLayout;
    private ImageView teacherIcon;
    private TextView teacherName;
    private TextView teacherCmtTime;
    private TextView teacherCmtZanNum;
    private TextView teacherCmtContent;
    private TextView userCmtText;
    private RecyclerView commentList;

    @Override
    public void initParams() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            // If the intent or the extra is missing, homeId stays null and is still passed to
            // every presenter call.
            homeId = intent.getStringExtra("homeid");
        }
        screenWidth = ScreenUtils.getScreenWidth(context);
        titleBarHeight = DensityUtils.dp2px(context, 54);
        // Keeps the player at a 375:216 aspect ratio using integer math. For example, a screen
        // 1080 px wide gives 1080 * 216 / 375 = 622 px, with the fraction dropped.
        playerHeight = screenWidth * 216 / 375;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_work_done;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        presenter = new CompleteHWPresenter();
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        rootScroll = (ScrollView) findViewById(R.id.sv_root);
        studentInfo = (RelativeLayout) findViewById(R.id.rl_stu_info);
        userIcon = (ImageView) findViewById(R.id.iv_user_icon);
        userName = (TextView) findViewById(R.id.tv_user_name);
        time = (TextView) findViewById(R.id.tv_time);
        player = (HWPlayer) findViewById(R.id.mp_play);
        zanIcon = (ImageView) findViewById(R.id.iv_zan);
        zanNum = (TextView) findViewById(R.id.tv_zan_num);
        shareIcon = (ImageView) findViewById(R.id.iv_share);
        commentIcon = (ImageView) findViewById(R.id.iv_comment);
        collectionIcon = (ImageView) findViewById(R.id.iv_collection);
        finishText = (TextView) findViewById(R.id.tv_finish_hw);
        descText = (TextView) findViewById(R.id.tv_desc);
        teacherCmtText = (TextView) findViewById(R.id.tv_teach_cmt);
        teacherCmtLayout = (LinearLayout) findViewById(R.id.ll_teacher_cmt_data);
        teacherIcon = (ImageView) findViewById(R.id.iv_teacher_icon);
        teacherName = (TextView) findViewById(R.id.tv_teach_name);
        teacherCmtTime = (TextView) findViewById(R.id.tv_t_cmt_time);
        teacherCmtZanNum = (TextView) findViewById(R.id.tv_t_cmt_zan_num);
        teacherCmtContent = (TextView) findViewById(R.id.tv_t_cmt_c);
        userCmtText = (TextView) findViewById(R.id.tv_user_cmt);
        commentList = (RecyclerView) findViewById(R.id.rv_cmt_data);
        //标题栏
        title = getString(R.string.basetxt_operatetails1712);
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, title, rightText, null, rightIcon, 0, statusBar, AppState.globalIntD);
        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleBar.setBackgroundColor(UiUtils.defaultColor);

        // Vertical scrolling is turned off for the comment list, so it does not scroll on its own
        // inside the page.
        commentList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        commentAdapter = new HomeworkCommentAdapter(context);
        commentList.setAdapter(commentAdapter);

        setImmersiveStatusBar();

    }

    /**
     * 设置播放器沉浸式
     */
    private void setImmersiveStatusBar() {
        player.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping);
        //设置播放器高度
        player.setMoveY(playerHeight);
        player.setAutoPlayStatus(false);
        ClickUtil.setViewSize(player, ViewGroup.LayoutParams.MATCH_PARENT, playerHeight);
        player.setIsNeedBatteryListen(false);
        player.setIsNeedNetChangeListen(false);
        // At this point no detail has loaded yet, so videoUrl has not been filled in. The real
        // source is set later by bindDetail.
        player.setUp(videoUrl, title);
        player.setOnPlayerCreatedListener(new HWPlayer.OnPlayerCreatedListener() {
            @Override
            public void onFullScreenChange(boolean isFullScreen) {
                // Resets the page scroll before hiding or restoring the title bar and the student
                // row, so the player is at the top when the layout changes.
                rootScroll.scrollTo(0,0);
                if (isFullScreen) {
                    titleRoot.setVisibility(View.GONE);
                    studentInfo.setVisibility(View.GONE);
                    player.setFullscreenBtnIcon(R.drawable.mn_player_ic_fullscreen_exit);
                } else {
                    titleRoot.setVisibility(View.VISIBLE);
                    studentInfo.setVisibility(View.VISIBLE);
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
        leftIcon.setOnClickListener(this);
        zanIcon.setOnClickListener(this);
        //详情
        presenter.setDetailCallback(new CompleteHWPresenter.DetailCallback() {
            @Override
            public void onSuccess(LibCompleteHWDetail.DataBean data) {
                // Both detail outcomes hide the progress dialog that initListener showed before
                // calling loadDetail.
                hideProgress();
                bindDetail(data);
            }

            @Override
            public void onFail(String errMsg) {
                hideProgress();
                String defMsg = getString(R.string.basetxt_failedetails3124);
                // A non-empty server message is appended on a new line after the default text. For
                // example, "timeout" gives the default message, a newline, then "timeout"; an
                // empty message shows the default text alone.
                ToastUtils.show(!TextUtils.isEmpty(errMsg) ? defMsg + "\n" + errMsg : defMsg);
            }
        });

        //评论
        presenter.setCommentsCallback(new CompleteHWPresenter.CommentsCallback() {
            @Override
            public void onSuccess(List<LibHomeWorkComment.DataBean> data) {
                // The whole list is handed to the adapter on each load. Because onStart reloads
                // the comments, the list refreshes after returning from the comments page.
                commentAdapter.setComments(data);
            }

            @Override
            public void onFail(String errMsg) {
                String defMsg = getString(R.string.basetxt_failedeviews2524);
                ToastUtils.show(!TextUtils.isEmpty(errMsg) ? defMsg + "\n" + errMsg : defMsg);
            }
        });
        //评论列表点击事件
        commentAdapter.setListener(new HomeworkCommentAdapter.OnCommentActionListener() {
            @Override
            public void onViewMoreClick() {

                // Taps for which ClickUtil.isFastClick(500) returns true are ignored. The same
                // guard protects every click handler here.
                if (!ClickUtil.isFastClick(500)) {
                    PageNavigator.startShowCmt(context, "HWDone", 0, homeId, 0);
                }
            }

            @Override
            public void onPraiseClick(LibHomeWorkComment.DataBean bean) {
                if (!ClickUtil.isFastClick(500)) {
                    // Sends the comment's id and its current support flag. The adapter changes
                    // only when the comment praise callback reports success.
                    int type = bean.getIs_support();
                    int cId = bean.getId();
                    presenter.praiseComment(String.valueOf(cId), type);
                }
            }
        });
        //评论点赞
        presenter.setCommentPraiseCallback(new CompleteHWPresenter.CommentPraiseCallback() {
            @Override
            public void onSuccess(LibHWCommentPraiseOrNo.DataBean data) {
                commentAdapter.updateSupport(data);
            }

            @Override
            public void onFail(String errMsg) {
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.show(errMsg);
                }
            }
        });
        //作业点赞
        presenter.setHomeWorkPraiseCallback(new CompleteHWPresenter.HomeWorkPraiseCallback() {
            @Override
            public void onSuccess(LibHWPraiseOrNo.DataBean data) {
                // A result of "add" increments the count and selects the icon, and "del"
                // decrements it and clears the icon. Any other type leaves both unchanged. For
                // example, a count of 5 with "add" shows 6.
                String type = data.getType();
                if (ClickUtil.isEqual("add", type)) {
                    supportNumber = supportNumber + 1;
                    zanIcon.setSelected(true);
                    zanNum.setText(String.valueOf(supportNumber));
                } else if (ClickUtil.isEqual("del", type)) {
                    supportNumber = supportNumber - 1;
                    zanIcon.setSelected(false);
                    zanNum.setText(String.valueOf(supportNumber));
                }
            }

            @Override
            public void onFail(String errMsg) {
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.show(errMsg);
                }
            }
        });

        commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick(500)) {
                    PageNavigator.startShowCmt(context, "HWDone", 0, homeId, 0);
                }
            }
        });

    }

    private void bindDetail(LibCompleteHWDetail.DataBean data) {
        if (data != null) {
            //头像
            String userIconPath = data.getHead_image();
            // The target width is read from the view at bind time, so it is whatever size the view
            // has been laid out to when the result arrives.
            ImageLoadUtils.loadCircleImage(context, userIcon, userIconPath, userIcon.getWidth(), R.drawable.zhanwei_yuan);
            //姓名
            String nickName = data.getNick_name();
            nickName = TextUtils.isEmpty(nickName) ? "" : nickName;
            userName.setText(nickName);
            //时间
            String uTime = data.getU_time();
            uTime = TextUtils.isEmpty(uTime) ? "" : uTime;
            time.setText(uTime);
            //视频
            String video = data.getVideo_url();
            String videoCover = data.getCover();
            videoUrl = video;
            player.setCoverVideo(videoCover);
            player.setUp(video, title);
            //作业描述
            String describe = data.getU_content();
            describe = TextUtils.isEmpty(describe) ? "" : describe;
            descText.setText(describe);
            //完成作业
            String category = data.getCategory();
            String semesterNum = data.getSemester_number();
            String lessonNum = data.getLesson_number();
            // Joins the non-empty parts in order: category, semester, lesson. For example, "A",
            // "2" and "3" give "A23" behind the completed-homework prefix string. If all three are
            // empty, the other string is shown instead.
            String compText = "";
            if (!TextUtils.isEmpty(category)) {
                compText += category;
            }
            if (!TextUtils.isEmpty(semesterNum)) {
                compText += semesterNum;
            }
            if (!TextUtils.isEmpty(lessonNum)) {
                compText += lessonNum;
            }
            compText = !TextUtils.isEmpty(compText) ? getString(R.string.basetxt_homewopleted1815) + compText : getString(R.string.basetxt_compleration1915);
            finishText.setText(compText);
            //老师评语
            String tName = data.getTeacher_name();
            tName = TextUtils.isEmpty(tName) ? "" : tName;
            teacherName.setText(tName);
            //老师头像
            String teachHead = data.getTeacher_headimg();
            ImageLoadUtils.loadCircleImage(context, teacherIcon, teachHead, teacherIcon.getWidth(), R.drawable.zhanwei_yuan);
            //时间
            String tTime = data.getT_time();
            tTime = TextUtils.isEmpty(tTime) ? "" : tTime;
            teacherCmtTime.setText(tTime);
            //老师点评
            String tContent = data.getT_content();
            tContent = TextUtils.isEmpty(tContent) ? "" : tContent;
            teacherCmtContent.setText(tContent);
            //配音评分
            data.getScore();
            //点赞数和点赞状态
            supportNumber = data.getSupport_number();
            zanNum.setText(String.valueOf(supportNumber));
            int isSupport = data.getIs_support();
            zanIcon.setSelected(isSupport == 1);
        }
    }

    @Override
    public void initListener() {
        if (presenter != null) {
            // The dialog is shown only when a presenter exists, and both detail callbacks hide it.
            showProgress(getString(R.string.basetxt_floading_tag1));
            presenter.loadDetail(homeId);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including when the user returns from the comments page opened
        // through PageNavigator.startShowCmt.
        loadCommentList();
    }

    private void loadCommentList() {
        if (presenter != null) {
            presenter.loadComments(homeId);
        }
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtil.isFastClick(500)) {
            if (v == leftIcon) {
                goBack();
            } else if (v == zanIcon) {
                // Passes the icon's current selection as the existing like state. The icon and
                // count change only when the homework praise callback succeeds.
                presenter.praiseHomeWork(homeId, zanIcon.isSelected());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Pauses playback whenever the activity leaves the foreground.
            player.pausePlay();
        }
    }

    /**
     * 返回
     */
    private void goBack() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, Back first leaves full screen and consumes the key. With no player, the
        // key falls through to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            //如果是横屏状态,先切回竖屏
            int currentOrientation = context.getResources().getConfiguration().orientation;
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (player != null) {
                    player.exitFullScreen();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Releases the player as soon as finishing starts. onDestroy also releases it, which
        // covers destruction that does not go through finish.
        if (player != null) {
            player.releasePlayer();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.releasePlayer();
        }
        super.onDestroy();
    }
}
