/*
 * Drives a video-course playback screen: it takes a course id and optional video index from the
 * launching intent, requests that course's resource list and then its course detail, and plays one
 * video at a time in a TCPlayer. Playback moves through the videos of a resource, then on to the
 * next course, which is re-requested by id; the tag strip, horizontal video list and slide-up
 * course list all lead back to selectCourse or playCurrent. The fields currentCourseIndex,
 * currentVideoIndex, videoUrl, videoName and subtitleUrl are shared state that every path updates
 * before calling playCurrent. A one-second main-looper timer counts watched seconds, which
 * reportWatchRecord turns into a watch rate and uploads, while logPlayTime logs the seek-bar rate
 * as an analytics event.
 */
package com.talvalio.videocourse;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.melvolor.models.LibVideoCourseDetail;
import com.melvolor.models.LibVideoCourseResource;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.EventLogger;
import com.dorlelor.utils.TitleBarUtils;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.log.LogUtils2;
import com.dorlelor.utils.common.NetUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.views.view_common.TCPlayer;
import com.dorlelor.views.view_dialog.ConfirmDialog;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.adapter.CourseDetailAdapter;
import com.talvalio.adapter.CoursePlayTagAdapter;
import com.talvalio.videocourse.adapter.VideoDetailAdapter;
import com.talvalio.videocourse.api.VideoCourseApi;
import com.valtarex.UserSession;
import com.valtarex.baseview.BaseNetModel;
import com.valtarex.net.ApiClient;
import com.valtarex.net.NetManager2;
import com.valtarex.record.CommonRecordBean;
import app.display.PrefsHelper;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.telrano.module_im.chat.IMManager;
import com.melnodex.model_message.group_event.TvCastManager;
import com.melnodex.model_message.models.ProjectionMsgTxtMessage;
import com.google.gson.Gson;
import com.tencent.rtmp.TXVodPlayer;
import com.zalrabex.billing.utils.Dimens;
import com.zalrabex.billing.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Screen that plays a course's videos, handles clicks on its own title and list views, and reports
 * watch progress whenever the video changes or the screen finishes.
 */
public class VideoCoursePlayActivity extends BaseNActivity implements View.OnClickListener {
    /**
     * Full-screen overlay for the course list; its visibility is what onKeyDown, onDestroy and
     * selectCourse check to decide whether to slide the list away.
     */
    private RelativeLayout courseListLayer;
    private LinearLayout courseListPanel;
    private RecyclerView courseListRecycler;
    /**
     * Position of the playing course within courseItems; findCourseIndex sets it after details
     * load, and selectCourse or playNext change it.
     */
    private int currentCourseIndex;
    /**
     * Position of the playing video within resUrlList; comes from the "videoIndex" extra at first
     * and is set back to 0 on each course change.
     */
    private int currentVideoIndex;
    private TextView descText;
    private View descSplit;
    private ImageView descSwitchIcon;
    private LinearLayout descSwitch;
    /**
     * Set again in initView and cleared by markFirstPlayDone after the first real play call.
     */
    private boolean firstPlay = true;
    private Activity ac;
    private RelativeLayout zanLayout;
    private TextView zanNumText;
    private ImageView zanIcon;
    private TextView playNumText;
    private String itemId;
    private String videoIndexExtra;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private ImageView toTvIcon;
    private LinearLayout videoListWindow;
    private TextView videoNumText;
    private RecyclerView videoListRecycler;
    private View statusBarView;
    private RelativeLayout titleRootRelative;
    private LinearLayout titleRootLayout;
    private TextView rightTitle;
    private TextView titleText;
    private RecyclerView tagRecycler;
    private ScrollView rootScroll;
    private LinearLayout rootContainer;
    private CoursePlayTagAdapter tagAdapter;
    private TCPlayer player;
    /**
     * Course id used for resource requests, list selection and analytics; starts as the parsed
     * "itemId" extra and is replaced by changeCourse.
     */
    private int selectedCourseId;
    private VideoDetailAdapter videoListAdapter;
    private CourseDetailAdapter courseDetailAdapter;
    private VideoCourseApi presenter;
    /**
     * Videos of the current course resource; reset on every bindResource and read by index
     * wherever a video is switched.
     */
    private List<LibVideoCourseResource.DataBean.ResUrlBean> resUrlList;
    /**
     * Courses in the series; null until bindCourseDetail runs and set back to null when the detail
     * request fails.
     */
    private List<LibVideoCourseDetail.DataBean.ItemsBean> courseItems;
    /**
     * Course id as text, taken from the resource response and used only for the detail request.
     */
    private String courseIdStr;
    private String courseTitle = "";
    private String coverUrl;
    /**
     * URL of the video now selected; the tag click handler compares against it to decide whether a
     * real switch happened.
     */
    private String videoUrl = "";
    /**
     * When non-empty, playCurrent plays this first, and the completion listener clears it and
     * calls playCurrent again for the real video.
     */
    private String adUrl = "";
    /**
     * Resource id sent both in watch records and in the TV-cast message.
     */
    private int videoResId = 0;
    private String videoName = "";
    private String subtitleUrl = "";//字幕连接
    private boolean allowMobilePlay = false; //是否继续播放

    /**
     * Screen size in pixels, read in initParams; half of screenHeight is both the course list
     * height and its slide distance.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Player height from width, in integer math: a 1080 px wide screen gives 1080 * 211 / 375 =
     * 607.
     */
    private int playerHeight;


    //打点上传
    private int videoDuration = 0;//视频总时长
    private int watchSeconds = 0;//当前观看时间
    /**
     * True between the player's start or resume callbacks and a pause, stop or report.
     */
    private boolean isPlaying;
    /**
     * Whether timerRunnable is actually posted; updateTimer keeps it in step with isPlaying and
     * Dimens.lockFlag.
     */
    private boolean timerRunning;
    /**
     * Created lazily on the main looper by startTimer, so it stays null until playback first
     * starts.
     */
    private Handler handler;


    //分享变量
    private String sharedUrl;
    private String sharedTitle;
    private String sharedNotice;

    @Override
    public int getLayoutId() {
        // Layout holding every view that initView looks up by id.
        return R.layout.activity_master_video_play;
    }

    @Override
    public void initParams() {
        // FLAG_SECURE makes the window content show as secure, so the system blocks screenshots
        // and display on non-secure screens.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        this.ac = this;

        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this.ac);
        // initView uses screenHeight and playerHeight, so these must be computed here before the
        // views are set up.
        playerHeight = (screenWidth * 211) / 375;


        //获取传入参数
        Intent intent = getIntent();
        if (intent != null) {
            this.itemId = intent.getStringExtra("itemId");
            this.videoIndexExtra = intent.getStringExtra("videoIndex");
        }

        // Extras that are missing or empty leave selectedCourseId and currentVideoIndex at 0, so
        // the request goes out with id 0.
        if (!TextUtils.isEmpty(this.itemId)) {
            this.selectedCourseId = ClickUtils.parseId(this.itemId);
        }
        // An index beyond the loaded list is clamped back to 0 later in bindResource.
        if (!TextUtils.isEmpty(this.videoIndexExtra)) {
            this.currentVideoIndex = ClickUtils.parseId(this.videoIndexExtra);
        }
    }

    @Override
    public void initData2() {
        // Only the resource list is requested here; the course detail request follows from
        // bindResource once a course id is known.
        loadCourseResource();
    }

    @Override
    public void initListener() {
        //页面点击事件
        this.leftIcon.setOnClickListener(this);
        // All these views route to onClick, which compares the clicked view by identity.
        this.rightIcon.setOnClickListener(this);
        this.toTvIcon.setOnClickListener(this);
        this.descSwitch.setOnClickListener(this);
        this.courseListLayer.setOnClickListener(this);
        this.videoListWindow.setOnClickListener(this);

        //tag点击
        this.tagAdapter.setOnPlayTagClickListener(new CoursePlayTagAdapter.OnPlayTagClickListener() {
            // Needs tagAdapter, courseDetailAdapter, videoListAdapter and presenter, all created
            // in initView.
            @Override
            public void onPlayTagClick(int pos, String videoUrl) {
                if (!ClickUtils.isFastClick(500)) {
                    // The old video is reported and logged only when the clicked tag points at a
                    // different URL; re-clicking the playing tag changes nothing but the index.
                    if (!ClickUtils.isSameUrl(VideoCoursePlayActivity.this.videoUrl, videoUrl)) {
                        reportWatchRecord();
                        logPlayTime();
                    }

                    // The index is updated even for the same URL, so it always matches the tag the
                    // user last picked.
                    currentVideoIndex = pos;
                    if (!ClickUtils.isSameUrl(VideoCoursePlayActivity.this.videoUrl, videoUrl)) {
                        VideoCoursePlayActivity.this.videoUrl = videoUrl;
                        videoDuration = 0;
                        // Name and subtitle are read at the new index; the URL itself comes from
                        // the adapter callback.
                        videoName = VideoCoursePlayActivity.this.resUrlList.get(currentVideoIndex).getName();
                        subtitleUrl = VideoCoursePlayActivity.this.resUrlList.get(currentVideoIndex).getSubtitle_url();
                        playCurrent();
                    }
                }
            }
        });

        //课程列表点击
        this.courseDetailAdapter.setOnItemClickListener(new CourseDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int courseIndex, int videoCourseId) {
                // Course and video list clicks share one path: report the old video, log it, then
                // switch course.
                if (!ClickUtils.isFastClick(500)) {
                    reportWatchRecord();
                    logPlayTime();
                    selectCourse(courseIndex, videoCourseId);
                }
            }
        });

        //视频列表点击
        this.videoListAdapter.setOnItemClickListener(new VideoDetailAdapter.OnVideoDetailClickListener() {
            @Override
            public void onItemClick(int courseIndex, int videoCourseId) {
                if (!ClickUtils.isFastClick(500)) {
                    reportWatchRecord();
                    logPlayTime();
                    selectCourse(courseIndex, videoCourseId);
                }
            }
        });

        //课程资源回调
        this.presenter.setResourceListener(new VideoCourseApi.VideoCourseResourceListener() {
            @Override
            public void onError(String message) {
                // A failed request passes null to bindResource, so the user sees the presenter's
                // message and bindResource's own failure toast, and playback is left as it was.
                hideProgress();
                bindResource(null);

                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(LibVideoCourseResource.DataBean result) {
                hideProgress();
                bindResource(result);
            }
        });

        //课程列表回调
        this.presenter.setCourseDetailListener(new VideoCourseApi.VideoCourseDetailListener() {
            @Override
            public void onError(String message) {
                // Clearing the list makes the next successful bindResource request the course
                // detail again.
                courseItems = null;

                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(LibVideoCourseDetail.DataBean result) {
                bindCourseDetail(result);
            }
        });
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        // Keeps the screen on for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //初始化请求类
        presenter = new VideoCourseApi();

        this.titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        this.statusBarView = (View) findViewById(R.id.v_statusbar);
        this.titleRootRelative = (RelativeLayout) findViewById(R.id.rl_title_root);
        this.leftIcon = (ImageView) findViewById(R.id.iv_left);
        this.leftText = (TextView) findViewById(R.id.tv_left);
        this.rightIcon = (ImageView) findViewById(R.id.iv_right);
        this.toTvIcon = (ImageView) findViewById(R.id.iv_totv);
        this.rightTitle = (TextView) findViewById(R.id.tv_right);
        this.titleText = (TextView) findViewById(R.id.tv_title);
        this.rootScroll = (ScrollView) findViewById(R.id.sv_root);
        this.rootContainer = (LinearLayout) findViewById(R.id.ll_sv_root);
        this.player = (TCPlayer) findViewById(R.id.nbvplayer_videocourse);
        this.tagRecycler = (RecyclerView) findViewById(R.id.rv_play_item);
        this.zanLayout = (RelativeLayout) findViewById(R.id.rl_play_zan_num);
        this.zanNumText = (TextView) findViewById(R.id.tv_zan_num);
        this.zanIcon = (ImageView) findViewById(R.id.iv_dianzan);
        this.playNumText = (TextView) findViewById(R.id.tv_play_num);
        this.descSwitch = (LinearLayout) findViewById(R.id.ll_desc_switch);
        this.descSwitchIcon = (ImageView) findViewById(R.id.iv_desc_switch);
        this.descText = (TextView) findViewById(R.id.tv_desc_c);
        this.descSplit = (View) findViewById(R.id.v_desc_split);
        this.videoListWindow = (LinearLayout) findViewById(R.id.ll_videolist_window);
        this.videoNumText = (TextView) findViewById(R.id.tv_video_num);
        this.videoListRecycler = (RecyclerView) findViewById(R.id.rv_video_list);
        this.courseListLayer = (RelativeLayout) findViewById(R.id.rl_videocourse_list);
        this.courseListPanel = (LinearLayout) findViewById(R.id.ll_videocourse_list);
        this.courseListRecycler = (RecyclerView) findViewById(R.id.rv_videocourse_list);


        //课程列表自适应
        ClickUtils.setViewSize(courseListPanel, ViewGroup.LayoutParams.MATCH_PARENT, screenHeight/2);

        //播放器大小设置
        this.player.setMoveY(playerHeight);


        //播放器使用的组件
        initPlayer();


        // Sets back arrow and share icon on the title bar; courseTitle is still empty here and is
        // filled in by bindCourseDetail.
        TitleBarUtils.setupTitleBar(leftText, null, leftIcon, R.drawable.fanhuijiantou,
                titleText, courseTitle, rightTitle, null, rightIcon, R.drawable.jpfenxiang, statusBarView, Dimens.titleTextColor);
        toTvIcon.setImageResource(R.drawable.ic_toupin_hui);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleRootRelative.setBackgroundColor(UiUtils.defaultColor);


        //标签Recycler
        tagRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Adapters are built here before initListener registers click callbacks on them.
        tagAdapter = new CoursePlayTagAdapter(this);
        tagRecycler.setAdapter(tagAdapter);

        //描述
        setDescExpanded(false);

        //视频Recycler
        videoListRecycler.setLayoutManager(new LinearLayoutManager(this.ac, LinearLayoutManager.HORIZONTAL, false));
        videoListAdapter = new VideoDetailAdapter(this.ac);
        videoListRecycler.setAdapter(videoListAdapter);

        //课程列表Recycler
        courseListRecycler.setLayoutManager(new LinearLayoutManager(this.ac));
        courseDetailAdapter = new CourseDetailAdapter(this);
        courseListRecycler.setAdapter(courseDetailAdapter);

        // Playback does not start here; it waits for bindResource after the resource request
        // returns.
        this.firstPlay = true;
    }

    @Override
    public void finish() {
        // The watch record is sent after super.finish(), so pressing back, the left icon and
        // cancelling the mobile-data dialog all report the current video.
        super.finish();
        LogUtils2.info("record", "finish()");
        reportWatchRecord();//上传打点信息
    }

    /**
     * The switch icon's selected state doubles as the expanded flag, which onClick reads to
     * toggle.
     */
    private void setDescExpanded(boolean expanded) {
        if (expanded) {
            descText.setVisibility(View.VISIBLE);
        } else {
            descText.setVisibility(View.GONE);
        }

        // Without this the next tap on the switch would not flip the state.
        descSwitchIcon.setSelected(expanded);
    }

    @Override
    public void onClick(View v) {
        // One 500 ms fast-click guard covers every view handled here.
        if (!ClickUtils.isFastClick(500)) {
            if (v == leftIcon) {
                //返回
                finish();
            } else if (v == rightIcon) {
                //分享视频
                shareVideo();
            } else if (v == toTvIcon) {
                //投屏
                if (TextUtils.isEmpty(videoUrl)) {
                    // Casting needs a video URL; without one only a toast is shown.
                    ToastUtils.show(this.ac.getString(R.string.basetxt_playba_exist3122));
                    return;
                }
                // Builds the cast message from the current URL, name, resource id and play
                // position, serializes it with the IM manager's Gson, and hands it to
                // TvCastManager, which then checks the TV state from this activity.
                ProjectionMsgTxtMessage projectionText = new ProjectionMsgTxtMessage();
                String mVideoPlayUrl = videoUrl;
                projectionText.setUrl(mVideoPlayUrl);
                String titleName = videoName;
                projectionText.setName(titleName);
                String videoId = String.valueOf(videoResId);
                projectionText.setVideoId(videoId);
                // File type and play type are both sent as 2.
                projectionText.setFileType(2);
                projectionText.setPlayType(2);
                //视频当前播放的位置
                int currentPosition = player.getVideoCurrentPosition();
                LogUtils2.debug("当前视频播放进度:" + currentPosition);
                projectionText.setPosition((long) currentPosition);

                // The JSON text is stored through setTvAccount before checkTvState runs, so it
                // must be set first.
                String text = IMManager.getInstance().getGson().toJson(projectionText);
                TvCastManager tvCastManager = TvCastManager.getInstance();
                tvCastManager.setTvAccount(text);
                tvCastManager.checkTvState(this); //跳转到选项


            } else if (v == descSwitch) {
                //描述
                setDescExpanded(!descSwitchIcon.isSelected());
            } else if (v == videoListWindow) {
                //显示列表
                showCourseList();
            } else if (v == courseListLayer) {
                //隐藏列表
                toggleCourseList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Presenter refresh calls run before the player is released and the activity is torn down.
        if (this.presenter != null) {
            this.presenter.refreshCourseDetail();
            this.presenter.refreshCourseResourceList();
        }

        if (this.player != null) {
            this.player.release();
        }

        //隐藏列表
        if (this.courseListLayer != null && this.courseListLayer.isShown()) {
            // Starts the slide-out animation if the list is still open while the activity is being
            // destroyed.
            toggleCourseList();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every other key goes to the default handling.
        if (KeyEvent.KEYCODE_BACK != keyCode) {
            return super.onKeyDown(keyCode, event);
        }
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE: in landscape, back leaves
        // fullscreen and is consumed rather than closing the screen.
        if (this.ac.getResources().getConfiguration().orientation == 2) {
            TCPlayer tCPlayer = this.player;
            if (tCPlayer != null) {
                tCPlayer.exitFullscreen();
                return true;
            }
        }
        // In portrait, back first closes an open course list; with the list hidden it falls
        // through to the default back, which finishes the activity.
        if (this.courseListLayer == null || !this.courseListLayer.isShown()) {
            return super.onKeyDown(keyCode, event);
        }
        toggleCourseList();
        return true;
    }

    @Override
    protected void onPause() {
        // Leaving the screen logs the play rate and pauses the player; no watch record is sent
        // here.
        super.onPause();

        logPlayTime();

        if (player != null) player.pause();

    }

    //目录切换一个
    private void selectCourse(int dataIndex, int dataId) {
        // Switching course always restarts at its first video.
        this.currentCourseIndex = dataIndex;
        this.currentVideoIndex = 0;
        // Both lists are scrolled to the course position, with the item picked by id, so the
        // horizontal strip and the pop-up list stay in step.
        videoListAdapter.setSelectedId(dataId);
        videoListRecycler.scrollToPosition(currentCourseIndex);

        courseDetailAdapter.selectItem(dataId);
        courseListRecycler.scrollToPosition(currentCourseIndex);

        //隐藏列表
        if (this.courseListLayer.isShown()) {
            toggleCourseList();
        }

        // Playback of the new course starts only once its resource response reaches bindResource.
        changeCourse(dataId);
    }

    //拼接课程名与视频名作为标题
    public String getVideoTitle() {

        //获取课程名称
        String courseTitle = "";
        // Builds the player title from the course name and video name, skipping a part whose list
        // is missing or whose index is out of range; course "Intro" with video "Part 1" gives
        // "Intro | Part 1".
        if (courseItems != null && courseItems.size() > 0 && currentCourseIndex < courseItems.size()) {
            courseTitle = courseItems.get(currentCourseIndex).getName();
        }

        //获取录屏名称
        if (resUrlList != null && resUrlList.size() > 0 && currentVideoIndex < resUrlList.size()) {
            // The local courseTitle hides the field of the same name; the field is used only
            // below, as a fallback.
            if (!TextUtils.isEmpty(courseTitle)) {
                courseTitle += " | " + resUrlList.get(currentVideoIndex).getName();
            } else {
                courseTitle = resUrlList.get(currentVideoIndex).getName();
            }
        }

        // When both parts are empty the title bar falls back to the series title but the method
        // still returns an empty string.
        if (TextUtils.isEmpty(courseTitle)) {
            titleText.setText(this.courseTitle);
        } else {
            titleText.setText(courseTitle);
        }

        return courseTitle;
    }

    //播放下一个
    private void playNext() {
        // The index is advanced before the range check, so going past the last video moves on to
        // the next course.
        currentVideoIndex++;
        // resUrlList must be non-null here; playNext is reached only from player buttons after a
        // resource has loaded.
        if (currentVideoIndex >= 0 && currentVideoIndex < resUrlList.size()) {
            //下一个录屏
            this.videoUrl = resUrlList.get(currentVideoIndex).getVideo_url();
            this.videoDuration = 0;
            this.videoName = resUrlList.get(currentVideoIndex).getName();
            this.subtitleUrl = resUrlList.get(currentVideoIndex).getSubtitle_url();
            LogUtils2.error("tag", "dealLoopPlay():" + currentVideoIndex + " " + videoUrl);
            tagAdapter.selectPosition(currentVideoIndex);

            //播放
            playCurrent();
        } else {
            //下一个课程
            currentCourseIndex++;
            // On the last course no branch matches and nothing more is started.
            if (courseItems != null && currentCourseIndex >= 0 && currentCourseIndex < courseItems.size()) {
                // The id of the next course replaces selectedCourseId before selectCourse requests
                // its resources.
                selectedCourseId = courseItems.get(currentCourseIndex).getId();
                selectCourse(currentCourseIndex, selectedCourseId);
            }
        }
    }

    //播放当前课程
    private void playCurrent() {
        // Any exception from the player is caught and printed, so a failed start leaves the screen
        // open.
        try {
            // An ad URL takes precedence; playing it with true marks it as an ad, so the
            // completion listener plays the real video afterwards.
            if (!TextUtils.isEmpty(adUrl)) {
                player.play(adUrl, getString(R.string.basetxt_advertisement136), true);
            } else if (!TextUtils.isEmpty(videoUrl)) {
                // On mobile data, before the user has agreed, the source and subtitles are only
                // loaded and the dialog decides whether playback starts.
                if (NetUtils.isMobileNetwork(ac) && !allowMobilePlay) {
                    player.setVideoSource(videoUrl, getVideoTitle());
                    player.setZiMuInfo(subtitleUrl);
                    showResumeDialog();
                } else {
                    player.play(videoUrl, getVideoTitle(), false);
                    player.setZiMuInfo(subtitleUrl);
                    markFirstPlayDone();
                }

                //设置播放器下一个按钮的显示状态
                if (isLastVideo()) {
                    // Only the disable case is set here; showing the button again is left to
                    // onScreenModeChanged.
                    player.setNextBtn2Status(false);
                }
            } else {
                LogUtils2.error("tag", "视频地址为空");
                ToastUtils.show(getString(R.string.basetxt_the_vids_empty2621));
                player.showEmptyError();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //目录动画
    private void toggleCourseList() {
        // Slides the panel from its rest position down by half the screen height, which equals the
        // panel height set in initView, and hides the overlay when the animation ends or is
        // cancelled; for a 1920 px screen it moves 0 to 960 px over 250 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(courseListPanel, "translationY", 0, screenHeight / 2);
        animator.setDuration(250);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding the overlay only after the animation lets the slide stay visible while it
                // runs.
                courseListLayer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                courseListLayer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();
    }

    private boolean isLastVideo() {
        // With three courses and four videos, true only when currentCourseIndex is 2 and
        // currentVideoIndex is 3.
        if (courseItems != null && resUrlList != null && courseItems.size() > 0 && resUrlList.size() > 0) {
            return currentCourseIndex == (courseItems.size() - 1) && currentVideoIndex == (resUrlList.size() - 1);
        }

        // A missing or empty list counts as the last video, so the next buttons stay off until
        // both lists are loaded.
        return true;
    }


    private int findCourseIndex() {
        // Linear search of courseItems for selectedCourseId by id.
        if (courseItems != null && courseItems.size() > 0) {
            for (int i = 0; i < courseItems.size(); i++) {
                LibVideoCourseDetail.DataBean.ItemsBean dataBean = courseItems.get(i);

                if (dataBean.getId() == selectedCourseId) {
                    return i;
                }
            }
        }
        // An id that is not in the list, or an empty list, gives position 0.
        return 0;
    }

    private void initPlayer() {
        // Battery and network-change listening are switched off before the listeners below are
        // set.
        player.setIsNeedBatteryListen(false);
        player.setIsNeedNetChangeListen(false);
        // Placeholder source before any URL is known; playCurrent or bindResource supplies the
        // real one.
        player.setVideoSource(videoUrl, "标题2");
        player.setZiMuInfo(subtitleUrl);
        // Start and seek callbacks drive startTimer, pause drives stopTimer, so watchSeconds
        // counts only time spent playing.
        player.setOnRecordListener(new TCPlayer.OnRecordListener() {
            @Override
            public void onStart() {
                startTimer();//视频起播触发
            }

            @Override
            public void onCompleted(boolean isPlay) {
                // Only when isPlay is true is a record sent here.
                if (isPlay) {//拖动视频进度结束,默认为开始播放
                    reportWatchRecord();//上传打点信息
                }
            }
        });
        // Pause and resume from the player's own controls stop and restart the watch timer.
        player.setOnRPListener(new TCPlayer.OnRPListener() {
            @Override
            public void onPause() {
                stopTimer();//视频暂停时触发,暂停计时
            }

            @Override
            public void onResume() {
                startTimer();//视频恢复播放时触发,继续计时
            }

            @Override
            public void onProgress(int pos, int progress) {
            }
        });
        // Seek completion is the only source of videoDuration.
        player.setSeekBackListener(new TCPlayer.SeekBackListener() {
            @Override
            public void onSeeking(int currentPosition, int allDuration) {
            }

            @Override
            public void onSeekComplete(int duration) {
                // videoDuration is taken from the player only here, and is cleared when the video
                // changes. Until a seek completes it stays 0, and
                // reportWatchRecord then sends a watch rate of 0.
                videoDuration = duration;
                startTimer();//视频拖动播放进度触发
            }
        });
        // Ad completion skips the watch record and goes straight on to the real video; a real
        // video's completion reports and logs it first.
        player.setOnCompletionListener(new TCPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(TXVodPlayer player2, boolean isAD) {
                LogUtils2.info("msgmsg", "播放完成----");
                // Clearing adUrl before calling playCurrent again keeps the ad from playing twice.
                if (isAD) {
                    adUrl = "";
                    playCurrent();
                    return;
                }
                // The play mode flag read here decides whether the completion view is shown.
                boolean playMode = player.getPlayMode();
                LogUtils2.error("tag", "播放完成 :" + playMode + "  IsLastVideo:" + isLastVideo());
                reportWatchRecord();//上传打点信息

                logPlayTime();

                // The completion view is shown only when play mode is false, with isLastVideo
                // deciding whether a next choice is offered.
                if (!playMode) {
                    player.showCompleteView(true, isLastVideo());
                }
            }
        });
        this.player.setOnViewClickListener(new TCPlayer.OnViewClickListener() {
            @Override
            public void onTopBarClick() {
                // The click guard is called and its result discarded.
                ClickUtils.isFastClick(500);
            }

            @Override
            public void onAutoNextClick() {
                // With no next video the completion view is told it is the last one and playNext
                // is skipped.
                if (isLastVideo()) {
                    //最后一个，没有下次跳转
                    player.showCompleteView(false, true);
                } else {
                    player.showCompleteView(false, false);
                    playNext();
                }
            }

            @Override
            public void onPlayModeChange(boolean hot) {
                // Mode changes within 300 ms of the last click are dropped.
                if (ClickUtils.isFastClick(300)) {
                    return;
                }

                //修改当次播放模式
                player.setPlayMode(!hot);
            }

            @Override
            public void onReplayClick() {
                if (!TextUtils.isEmpty(videoUrl)) {
                    playCurrent();
                }
            }

            @Override
            public void onNextClick() {
                // The inline and fullscreen next buttons share the same path: report, log, then
                // advance.
                if (ClickUtils.isFastClick(500)) {
                    return;
                }

                reportWatchRecord();//上传打点信息
                logPlayTime();
                playNext();
            }

            @Override
            public void onFullscreenNextClick() {
                if (ClickUtils.isFastClick(500)) {
                    return;
                }

                reportWatchRecord();//上传打点信息
                logPlayTime();
                playNext();
            }

        });
        player.setOnNetChangeListener(new TCPlayer.OnNetChangeListener() {
            @Override
            public void onMobileConnected(TXVodPlayer player2) {
                // Shows a tip when the network switches to mobile data or drops.
                ToastUtils.show(getString(R.string.net_tip1));
            }

            @Override
            public void onDisconnected(TXVodPlayer player2) {
                ToastUtils.show(getString(R.string.net_tip2));
            }

            @Override
            public void onWifiConnected(TXVodPlayer player2) {
            }
        });
        //全屏按钮显示标识，进入播放器时赋值一次
        Dimens.resetFlag = false;
        // On fullscreen entry the title bar hides and the next button appears unless this is the
        // last video; on exit the next button is always hidden.
        player.setOnPlayerCreatedListener(new TCPlayer.OnPlayerCreatedListener() {
            @Override
            public void onScreenModeChanged(boolean isPlayVideo) {
                // Scrolling to the top first keeps the player in view when the layout changes.
                rootScroll.scrollTo(0, 0);
                if (isPlayVideo) {
                    //全屏
                    titleRootLayout.setVisibility(View.GONE);
                    player.setFullscreenBtnStatus(false);
                    if (isLastVideo()) {
                        player.setNextBtn2Status(false);
                    } else {
                        player.setNextBtn2Status(true);
                    }
                } else {
                    //非全屏
                    titleRootLayout.setVisibility(View.VISIBLE);
                    player.setFullscreenBtnStatus(true);
                    player.setNextBtn2Status(false);
                }
            }

            @Override
            public void onCreated() {
                ClickUtils.isFastClick(500);
            }

            @Override
            public void onReleased() {
                ClickUtils.isFastClick(500);
            }
        });
    }

    private void bindResource(LibVideoCourseResource.DataBean result) {
        // Error path from the presenter: toast, then leave all state as it was.
        if (result == null) {
            ToastUtils.show(getString(R.string.basetxt_video_d_failed2927));
            return;
        }

        //视频课程id
        courseIdStr = String.valueOf(result.getVideo_course_id());
        // Duration is cleared because a new resource has arrived; it is filled again on the next
        // seek.
        videoDuration = 0;
        // The course detail is requested only while courseItems is empty, so switching course does
        // not reload the course list.
        if (this.courseItems == null || this.courseItems.size() <= 0) {
            loadCourseDetail(); //请求课程详情
        }

        // The share icon is shown only when the response has a share URL, since shareVideo builds
        // on it.
        this.sharedUrl = result.getShared_url();
        if (!TextUtils.isEmpty(sharedUrl)) {
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            rightIcon.setVisibility(View.INVISIBLE);
        }
        this.sharedTitle = result.getShared_title();
        this.sharedNotice = result.getShared_notice();
        this.videoResId = result.getId();//接收视频资源id


        //列表数据
        this.resUrlList = result.getRes_url();
        // A non-empty list selects the requested index, or index 0 when that is out of range; an
        // empty or null list clears the URL, name and subtitle and hides the tag strip.
        if (resUrlList != null && resUrlList.size() > 0) {
            tagRecycler.setVisibility(View.VISIBLE);

            //播放列表设置
            tagAdapter.setResources(resUrlList);

            // A "videoIndex" extra of 5 for a course with three videos fails this check and falls
            // to the else branch, which starts at video 0.
            if (currentVideoIndex >= 0 && currentVideoIndex < this.resUrlList.size()) {
                //设置选中
                tagAdapter.selectPosition(currentVideoIndex);

                LibVideoCourseResource.DataBean.ResUrlBean dataBean = this.resUrlList.get(currentVideoIndex);
                if (dataBean != null) {
                    this.videoUrl = dataBean.getVideo_url();
                    this.videoName = dataBean.getName();
                    this.subtitleUrl = dataBean.getSubtitle_url();
                }
            } else {
                // The index is reset along with the selection so reports and titles point at the
                // first video.
                tagAdapter.selectPosition(0);
                currentVideoIndex = 0;

                LibVideoCourseResource.DataBean.ResUrlBean dataBean = this.resUrlList.get(0);
                if (dataBean != null) {
                    this.videoUrl = dataBean.getVideo_url();
                    this.videoName = dataBean.getName();
                    this.subtitleUrl = dataBean.getSubtitle_url();
                }
            }
        } else {
            // The empty URL here makes the code below show the empty-video error instead of
            // playing.
            this.videoUrl = "";
            this.videoName = "";
            this.subtitleUrl = "";
            tagAdapter.setResources(null);
            tagRecycler.setVisibility(View.GONE);
        }



        //描述
        String videoDesc = result.getDescription();
        // An empty description hides the toggle, the text and the divider; a non-empty one shows
        // the text already expanded.
        if (TextUtils.isEmpty(videoDesc)) {
            descSwitch.setVisibility(View.GONE);
            descText.setVisibility(View.GONE);
            descSplit.setVisibility(View.INVISIBLE);
        } else {
            descSwitch.setVisibility(View.VISIBLE);
            descText.setVisibility(View.VISIBLE);
            descSplit.setVisibility(View.VISIBLE);
            descText.setText(videoDesc);
        }


        // The first time a URL is present, the guide is shown and the flag is stored instead of
        // playing; from then on a loaded resource starts playback straight away.
        if (!TextUtils.isEmpty(videoUrl)) {
            //进入播放器时只显示一次
            if (PrefsHelper.getInstance(ac).getBoolean("is_videooperatingguide_sp", false)) {
                playCurrent();
            } else {
                // Saving the flag before showing the guide means the guide appears on only one
                // load.
                PrefsHelper.getInstance(ac).putValue("is_videooperatingguide_sp", Boolean.TRUE);
                player.setGuideViewStatus(true);
            }
        } else {
            // No playable URL: the title and subtitle are still set so the error view shows the
            // right title.
            LogUtils2.error("tag", "视频地址为空");
            ToastUtils.show(getString(R.string.basetxt_the_vids_empty2621));
            player.setVideoSource(videoUrl, getVideoTitle());
            player.setZiMuInfo(subtitleUrl);
            player.showEmptyError();
        }

    }

    //课程详情
    private void bindCourseDetail(LibVideoCourseDetail.DataBean result) {
        // A null result leaves the course lists as they were.
        if (result == null) {
            return;
        }

        // Both adapters get the same list and are selected by id, so the strip and the pop-up list
        // highlight the same course.
        courseItems = result.getItems();
        videoListAdapter.setData(courseItems);
        videoListAdapter.setSelectedId(selectedCourseId);
        // findCourseIndex runs three times over the same list and id, so all three calls give the
        // same position.
        videoListRecycler.scrollToPosition(findCourseIndex());

        courseDetailAdapter.setItems(courseItems);
        courseDetailAdapter.selectItem(selectedCourseId);
        courseListRecycler.scrollToPosition(findCourseIndex());

        currentCourseIndex = findCourseIndex();

        //更换界面文字
        courseTitle = result.getName();
        // Cover and series title are kept for sharing and for getVideoTitle's fallback.
        coverUrl = result.getCover_url();
        titleText.setText(courseTitle);

        //播放器标题
        if (player != null) {
            // The player title is rebuilt now that course names are known, and the next button is
            // turned off if this is the last video.
            player.setVideoTitle(this.getVideoTitle());
            if (isLastVideo()) {
                player.setNextBtn2Status(false);
            }
        }

        // Count text is the two resource strings around the number of courses, with "0" when the
        // list is empty or null.
        String videosNum = "";
        if (courseItems != null && courseItems.size() > 0) {
            videosNum = getString(R.string.video_course_gong) + courseItems.size() + getString(R.string.video_course_ke);
        } else {
            videosNum = getString(R.string.video_course_gong) + "0" + getString(R.string.video_course_ke);
        }
        videoNumText.setText(videosNum);
    }

    //显示列表
    private void showCourseList() {
        //列表可用
        courseListLayer.setVisibility(View.VISIBLE);

        //目录动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(courseListPanel, "translationY", screenHeight/2, 0);
        // Reverse of toggleCourseList: the overlay is made visible first, then the panel slides up
        // from half the screen height to 0 in 250 ms.
        animator.setDuration(250);

        animator.start();
    }

    private void showResumeDialog() {
        // The dialog is built on the UI thread even when playCurrent runs from a player callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ConfirmDialog dialog = new ConfirmDialog(VideoCoursePlayActivity.this.ac);
                dialog.setTitle(getString(R.string.basetxt_dtitle_tag1));
                dialog.setMessage(getString(R.string.basetxt_please_playing8462));
                dialog.setCancelText(getString(R.string.basetxt_cancel_play1112));
                dialog.setConfirmText(getString(R.string.basetxt_continuto_play1612));
                dialog.setListener(new ConfirmDialog.Listener() {
                    @Override
                    public void onCancel() {
                        //不继续播放
                        allowMobilePlay = false;
                        // Refusing mobile playback closes the screen, and finish() also reports
                        // the watch record.
                        finish();
                    }

                    @Override
                    public void onConfirm() {
                        //继续播放
                        allowMobilePlay = true;
                        // allowMobilePlay is already true before the fast-click check, so later
                        // playCurrent calls skip the dialog even when this click is dropped.
                        if (ClickUtils.isFastClick(500)) return;

                        // Starts the source that playCurrent has already loaded, with the same
                        // title and subtitle.
                        player.play(videoUrl, getVideoTitle(), false);
                        player.setZiMuInfo(subtitleUrl);
                        markFirstPlayDone();
                    }
                });

                dialog.show();
            }
        });
    }

    private void shareVideo() {

        ShareDialog shareDialog = new ShareDialog(ac);
        shareDialog.setCallback(new ShareDialog.Callback() {
            @Override
            public void onShare(String resource) {
                // The share link is the server URL with the current video index appended, so
                // opening it points at the same video; index 2 appends "&index=2".
                if (ClickUtils.isFastClick(500))
                    return;

                // The app type passed to the share page is always 0 here.
                int shareAppType = 0;

                String shareUrl = sharedUrl + ("&index=" + currentVideoIndex);

                PageNavigator.startToShare(ac, resource, shareUrl, sharedTitle, sharedNotice, coverUrl, shareAppType);
            }
        });
        shareDialog.show();
    }

    //定时器相关
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Ticks once a second while timerRunning is true; once it is cleared the runnable
            // stops posting itself.
            if (timerRunning) {
                watchSeconds++;
                handler.postDelayed(timerRunnable, 1000);
            }
        }
    };

    //视频起播触发
    private void startTimer() {
        // The handler is created only here, so any timer start goes through startTimer first.
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        isPlaying = true;
        updateTimer();
    }

    //视频暂停时触发
    private void stopTimer() {
        // Stopping when the timer was never started leaves shouldRun equal to timerRunning, so no
        // handler call happens and this works before startTimer has created the handler.
        isPlaying = false;
        updateTimer();
    }

    private void updateTimer() {
        // The timer runs only while playing and while Dimens.lockFlag is false; a change in either
        // is picked up on the next start or stop.
        boolean shouldRun = isPlaying && !Dimens.lockFlag;
        // Acting only on a change keeps repeated start calls from posting the runnable twice.
        if (shouldRun != timerRunning) {
            if (shouldRun) {
                // A second is counted at once on start: playing from 0 s and pausing at 2.5 s
                // gives 3 (start, then ticks at 1 s and 2 s).
                watchSeconds++;
                handler.postDelayed(timerRunnable, 1000);
            } else {
                // Removing pending callbacks stops the count immediately, without waiting for the
                // runnable to see timerRunning as false.
                handler.removeCallbacks(timerRunnable);
            }
            // The flag is updated after the handler call, so the runnable sees the new state on
            // its next tick.
            timerRunning = shouldRun;
        }
    }

    private void reportWatchRecord() {

        // Stopping first freezes watchSeconds, so seconds cannot be added after they are read; the
        // caller's next start begins a fresh count.
        stopTimer();//统计前需暂停，避免多次记录

        LogUtils2.info("record", "resVideoDuration:" + videoDuration + "  mLookSeconds:" + watchSeconds);

        int watchRate = 0;
        // Watched seconds over duration as a whole percent: 90 s of a 300 s video gives 30; a zero
        // duration gives 0.
        if (videoDuration > 0) {
            watchRate = (int) ((watchSeconds / (float) videoDuration) * 100);
        }

        // The counter is cleared even if the upload later fails, so each stretch of seconds is
        // sent at most once.
        watchSeconds = 0;//上传后清零

        UserSession us = UserSession.Companion.getInstance();
        CommonRecordBean bean = new CommonRecordBean();
        bean.setUserId(us.getUserId());
        bean.setVideoResId(videoResId);
        bean.setVideoResUrlName(videoName);
        bean.setWatchRate(watchRate);
        // The record is tagged with app type "teacher", alongside user id, resource id and video
        // name.
        bean.setAppt("teacher");
        // The record is sent as JSON text under "data" with the topic "video".
        Map<String, Object> params = new HashMap<>();//网络请求参数集合
        params.put("topic", "video");
        params.put("data", new Gson().toJson(bean));

        // Both a non-zero result code and a network error are only logged; nothing is retried.
        ApiClient.INSTANCE.addRecord(params,
                new NetManager2.SuccessListener<BaseNetModel<?>>() {
                    @Override
                    public void onSuccess(BaseNetModel<?> model) {
                        if (model.getCode() != 0) {
                            LogUtils2.error("record", "failCode:" + model.getCode() + "  " + "failMsg:" + model.getMessage());
                        }
                    }
                },
                new NetManager2.ErrorListener() {
                    @Override
                    public void onError(int code, String s) {
                        LogUtils2.error("record",  "failCode:" + code + "  " + "failMsg:" + s);
                    }
                });
    }

    //视频切换进入第一个回调
    private void markFirstPlayDone() {
        // Only clears the flag; once cleared, later calls leave it false.
        if (firstPlay) {
            firstPlay = false;
        }
    }

    private void logPlayTime() {
        // Without a player the logged rate is 0.00%.
        float playRate = 0.0F;
        if (player != null) {
            // The rate is the player's seek-bar fraction, independent of the timer used for watch
            // records.
            playRate = player.getSeekBarRate();
        }

        String videoIndex = "";
        // The video is labelled by name when the index is in range, otherwise by its number, e.g.
        // "3".
        if (this.resUrlList != null && this.resUrlList.size() > 0) {
            if (currentVideoIndex < resUrlList.size()) {
                videoIndex = resUrlList.get(currentVideoIndex).getName();
            } else {
                videoIndex = String.valueOf(currentVideoIndex);
            }
        } else {
            videoIndex = String.valueOf(currentVideoIndex);
        }

        // Fixed locale keeps the decimal point stable: a rate of 0.4567 becomes "45.67%".
        String formatRate = String.format(Locale.CHINA, "%.2f%%", playRate * 100);
        // The event carries the course id, the video label and the formatted rate.
        String logInfo = "videoId：" + selectedCourseId + "；videoIndex：" + videoIndex + "；videoRate：" + formatRate;
        EventLogger.logEvent(this, "course_video_playtime", logInfo);
    }

    private void loadCourseDetail() {
        // No request is made until bindResource has stored a course id.
        if (presenter == null || TextUtils.isEmpty(courseIdStr)) {
            return;
        }
        //请求详情
        presenter.requestCourseDetail(String.valueOf(courseIdStr));
    }

    private void loadCourseResource() {
        // Each call shows the loading view, which the resource listener hides on success or error.
        if (presenter == null) {
            return;
        }
        //显示加载动画
        showProgressCancelable(getString(R.string.basetxt_floading_tag1), false);

        //请求视频资源列表
        presenter.requestCourseResource(String.valueOf(selectedCourseId));
    }

    /**
     * Stores the new id first so the request and later reports use the switched course.
     */
    private void changeCourse(int dataId) {
        //更换课程ID
        selectedCourseId = dataId;

        //显示加载动画并请求
        loadCourseResource();
    }
}
