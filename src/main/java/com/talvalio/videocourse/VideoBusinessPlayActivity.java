/*
 * Plays one course video at a time from a lesson list, tracks how much of it is watched, and
 * reports that progress locally and to the server. Setup runs through initParams (intent item and
 * index), initView (views, adapters, presenter and player callbacks), initListener (which needs
 * the presenter and adapters that initView creates) and initData2, which starts the current item.
 * The first play also asks the presenter for the lesson list; when the list arrives it fills both
 * adapters and sets currentIndex. Player callbacks feed the shared playedSeconds set and the
 * one-second watch timer. Every switch, replay or exit goes through logPlayTime, which saves and
 * uploads the outgoing video's figures before the counters are cleared.
 */
package com.talvalio.videocourse;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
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
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.EventLogger;
import com.dorlelor.utils.TitleBarUtils;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.log.LogUtils2;
import com.dorlelor.utils.common.NetUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.views.view_common.TCPlayer;
import com.dorlelor.views.view_dialog.ConfirmDialog;
import com.talvalio.R;
import com.talvalio.adapter_common.NCourseDetailCAdapter;
import com.talvalio.model.BusinessListModel;
import com.talvalio.videocourse.adapter.NVideoListAdapter;
import com.talvalio.videocourse.api.BusinessListApi;
import com.valtarex.UserSession;
import com.valtarex.baseview.BaseNetModel;
import com.valtarex.dao.VideoPlayRecordDao;
import com.valtarex.net.ApiClient;
import com.valtarex.net.NetManager2;
import com.valtarex.record.VideoPlayBean;
import app.display.PrefsHelper;
import com.melnodex.model_message.models.ProjectionMsgTxtMessage;
import com.melnodex.model_message.group_event.TvCastManager;
import com.telrano.module_im.chat.IMManager;
import com.google.gson.Gson;
import com.tencent.rtmp.TXVodPlayer;
import com.zalrabex.billing.utils.Dimens;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.ToastUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONTokener;

public class VideoBusinessPlayActivity extends BaseNActivity implements View.OnClickListener {
    private Activity activity;
    private int screenWidth, screenHeight, videoHeight; // 视频的高
    /**
     * Starts from the intent's videoIndex and is only used for list scrolling and the logged
     * event; currentIndex is kept separately and drives isLastVideo and the title lookup.
     */
    private int videoPosition = 0;//当前视频选中位置
    private String parentId; //父类id

    private String videoTitle = "";
    //标题栏
    private LinearLayout ll_title_root; //标题栏全部
    private View v_statusbar;//状态栏
    private RelativeLayout rl_title_root; //标题栏
    private ImageView iv_left, iv_right, iv_to_tv; //左 右图标
    private TextView tv_left, tv_right; //左 右文字
    private TextView tv_title; //中间标题

    private BusinessListApi presenter;
    private ScrollView mStickyNestedScrollView;//滑动控件
    private LinearLayout ll_root;
    private TCPlayer videoPlayer;//自定义播放控件
    private RecyclerView playItemList;
    private RelativeLayout zanNumLayout;
    private TextView zanNumText;
    private ImageView zanIcon;
    private TextView playNumText;//播放次数
    private TextView descText;//简介
    private View descView;//简介
    private LinearLayout descSwitchLayout;//简介箭头布局
    private ImageView descSwitchIcon;//简介箭头图标

    private LinearLayout videoListWindow;//课节布局
    private TextView videoNumText;
    private RecyclerView videoListView;//课节中 大条目
    private RelativeLayout mVcSelectLayout;//列表选择条目 全屏布局
    private LinearLayout mVcSelectPanel;
    private RecyclerView mCourseListView;//列表选择条目
    private NVideoListAdapter videoListAdapter;//近期播放列表 适配器
    private NCourseDetailCAdapter mVcSelectAdapter;//列表适配器

    private String pageTitle;
    private String videoUrl = "";//当前视频路径
    private String videoName = ""; //当前视频名称
    private String courseVideoId; //当前课程Id
    private String videoItemId = "";//当前视频Id
    private List<BusinessListModel.DataList> dataList = null; //列表集合
    private String adUrl = ""; //广告视频路径
    private String videoIndexParam; //要播放的视频索引
    private BusinessListModel.DataList currentItem;

    /**
     * Holds each distinct progress value the player reports, so watching the same second twice
     * counts once; its size is the numerator of getWatchRate, and its toString form is what gets
     * stored locally.
     */
    private final HashSet<Integer> playedSeconds = new HashSet<>();//播放时间点（秒）
    /**
     * Raised once per second by watchTimer while timing is active and reset to 0 in
     * finishCurrentVideo, so it covers only the current video.
     */
    private int lookSeconds = 0; // 观看时间（秒） //累计计时
    private Handler timerHandler;//定时器
    /**
     * isTiming is true while a watchTimer callback is posted; isResumed is the requested state,
     * and updateTimerState reconciles the two.
     */
    private boolean isTiming; //计时器是否正在计时
    private boolean isResumed;

    /**
     * Set to true by the dialog's confirm button; after that, playMainVideo starts later videos
     * directly for the rest of this activity's life.
     */
    private boolean userContinuedPlay = false;//用户是否已确认继续播放，首次进入需要弹窗确认
    private boolean isFirstLoad = true;//首次加载页面
    /**
     * Stays false until the lesson list request succeeds, and savePlayTimeToLocal2 does nothing
     * while it is false.
     */
    private boolean hasBusinessData = false;
    /**
     * Set when the player reports a non-normal end, which has already called logPlayTime, so
     * finish skips a second log; play begin, seek back and progress 0 clear it.
     */
    private boolean isPlayFinished = false;

    //region 通用
    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_master_video_play;
    }

    @Override
    public void initParams() {
        activity = this;
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(activity);
        // Keeps a 375:211 aspect ratio with integer math; for a 1080 px wide screen, 1080 * 211 /
        // 375 = 607.
        videoHeight = screenWidth * 211 / 375;//视频布局高 375 视频宽 211 视频高
        Intent intent = getIntent();
        if (intent != null) {
            // The item id becomes courseVideoId, which later selects the matching row in both
            // adapters and is searched for by findCurrentIndex.
            currentItem = (BusinessListModel.DataList) intent.getSerializableExtra("itemData");
            videoIndexParam = intent.getStringExtra("videoIndex");
            pageTitle = intent.getStringExtra("title"); //标题
        }
        if (currentItem != null) {
            courseVideoId = currentItem.get_id();
        }
        if (!TextUtils.isEmpty(videoIndexParam)) {
            // Only the scroll position comes from this index; currentIndex is recomputed by id
            // once the list loads.
            videoPosition = ClickUtils.parseInt(videoIndexParam);
        }
    }

    @Override
    public void initData2() {
        //加载数据
        playCurrentItem();
    }

    @Override
    public void initListener() {
        //Button点击事件
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        iv_to_tv.setOnClickListener(this);
        descSwitchLayout.setOnClickListener(this);
        mVcSelectLayout.setOnClickListener(this);
        videoListWindow.setOnClickListener(this);

        //适配器点击事件
        // 课程选择
        mVcSelectAdapter.setOnItemClickListener(new NCourseDetailCAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String groupName) {
                // The 500 ms guard drops double taps. logPlayTime runs before the switch so the
                // outgoing video's record, upload and counters are handled while videoItemId still
                // names it.
                if (!ClickUtils.isFastClick(500)) {
                    logPlayTime();
                    // The second argument is the clicked item's id, which switchToVideo uses both
                    // for adapter selection and as the new courseVideoId.
                    switchToVideo(position, groupName);
                }
            }
        });
        // 近期播放列表
        videoListAdapter.setOnVideoClickListener(new NVideoListAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(int position, String videoId) {
                if (!ClickUtils.isFastClick(500)) {
                    logPlayTime();
                    switchToVideo(position, videoId);
                }
            }
        });
        //课节列表请求结果回调
        presenter.setListener(new BusinessListApi.BusinessListListener() {
            @Override
            public void onError(String msg) {
                // Clearing dataList makes isLastVideo report true and blocks local saving, and the
                // next playVideoItem call sends the list request again.
                hasBusinessData = false;
                dataList = null;
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(BusinessListModel.DataBean data) {
                // The flag is set before applyDataBean so any save made after this point can write
                // a record.
                hasBusinessData = true;
                applyDataBean(data);
            }
        });
    }

    @Override
    public void initView() {
        // Keeps the display awake for the whole activity, not only while a video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        presenter = new BusinessListApi(); //初始化

        //标题栏
        ll_title_root = findViewById(R.id.ll_title_root);//标题栏布局
        v_statusbar = findViewById(R.id.v_statusbar);//状态栏
        rl_title_root = findViewById(R.id.rl_title_root);//标题栏
        iv_left = findViewById(R.id.iv_left);//向左箭头
        tv_left = findViewById(R.id.tv_left);//返回文字
        iv_right = findViewById(R.id.iv_right);//右边图标1
        iv_to_tv = findViewById(R.id.iv_totv);//右边投屏按钮
        tv_right = findViewById(R.id.tv_right);//右边图标2
        tv_title = findViewById(R.id.tv_title);//标题

        mStickyNestedScrollView = findViewById(R.id.sv_root);//根布局
        ll_root = findViewById(R.id.ll_sv_root);//根布局
        videoPlayer = findViewById(R.id.nbvplayer_videocourse); //视频根据页面高度变化
        playItemList = findViewById(R.id.rv_play_item);
        playItemList.setVisibility(View.GONE); //隐藏
        zanNumLayout = findViewById(R.id.rl_play_zan_num);
        zanNumText = findViewById(R.id.tv_zan_num);
        zanIcon = findViewById(R.id.iv_dianzan);
        playNumText = findViewById(R.id.tv_play_num); //播放次数
        descSwitchLayout = findViewById(R.id.ll_desc_switch);//展开收起简介
        descSwitchIcon = findViewById(R.id.iv_desc_switch);
        descText = findViewById(R.id.tv_desc_c);
        descView = findViewById(R.id.v_desc_split);
        videoListWindow = findViewById(R.id.ll_videolist_window);//近期播放列表 大条目
        videoNumText = findViewById(R.id.tv_video_num);
        videoListView = findViewById(R.id.rv_video_list);
        mVcSelectLayout = findViewById(R.id.rl_videocourse_list);
        mVcSelectPanel = findViewById(R.id.ll_videocourse_list);
        mCourseListView = findViewById(R.id.rv_videocourse_list);

        // The panel is half the screen tall, which matches the half-screen translation used by
        // showCourseList and hideCourseList, so the slide fully hides it.
        ClickUtils.setViewSize(mVcSelectPanel, ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 2);//设置课节选择界面高度
        videoPlayer.setMoveY(videoHeight); //设置移动的高度 播放器根据布局变化高度
        initPlayerListeners(); //播放控件监听
        TitleBarUtils.setupTitleBar(tv_left, null, iv_left, R.drawable.fanhuijiantou,
                tv_title, videoTitle, tv_right, null, iv_right, R.drawable.jpfenxiang, v_statusbar, Dimens.TITLE_HEIGHT);
        tv_right.setVisibility(View.GONE);//右边文本隐藏
        iv_to_tv.setImageResource(R.drawable.ic_toupin_hui);//投屏
        v_statusbar.setBackgroundColor(UiUtils.defaultColor);//状态栏颜色
        rl_title_root.setBackgroundColor(UiUtils.defaultColor);//标题栏背景颜色
        iv_right.setVisibility(View.INVISIBLE);
        iv_to_tv.setVisibility(View.VISIBLE);//投屏按钮
        // The arrow icon's selected state is the only record of whether the description is
        // expanded; the click handler toggles from it.
        setDescExpanded(true);//简介展开

        //横向适配器
        videoListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));//设置布局
        videoListAdapter = new NVideoListAdapter(activity);//适配器
        videoListView.setAdapter(videoListAdapter);//设置适配器
        //课节选择列表纵向适配器
        mCourseListView.setLayoutManager(new LinearLayoutManager(activity));
        mVcSelectAdapter = new NCourseDetailCAdapter(this); //列表适配器实例化
        mCourseListView.setAdapter(mVcSelectAdapter);

        isFirstLoad = true;
    }

    @Override
    public void finish() {
        // The player is not released until onDestroy, so logPlayTime can still read position and
        // duration after super.finish.
        super.finish();
        if (!isPlayFinished) {
            logPlayTime();
        }
    }

    @Override
    public void onClick(View v) {
        // One 500 ms throttle covers every view this activity listens to.
        if (ClickUtils.isFastClick(500)) return;
        if (v == iv_left) {
            finish();
        } else if (v == iv_right) {
            //分享
        } else if (v == iv_to_tv) {//投屏点击
            // Casting needs a URL, so nothing is sent before an item with a video URL has been
            // loaded.
            if (TextUtils.isEmpty(videoUrl)) {
                ToastUtils.show(activity.getString(R.string.basetxt_playba_exist3122));
                return;
            }
            ProjectionMsgTxtMessage msgBean = new ProjectionMsgTxtMessage();//投屏视频
            msgBean.setBusinessCollege(1);
            msgBean.setVideoId(videoItemId);
            msgBean.setUrl(videoUrl);
            msgBean.setName(videoTitle);
            msgBean.setFileType(2);
            msgBean.setPlayType(1);
            // The current playback position goes into the cast message so the receiving device can
            // continue from the same point.
            int curPosition = videoPlayer.getVideoCurrentPosition();
            LogUtils2.info("当前视频播放进度:" + curPosition);
            msgBean.setPosition((long) curPosition); //当前视频的播放位置
            // The message is serialized with the IM module's Gson instance, then TvCastManager
            // stores the JSON and checks the cast connection state itself.
            String msgContent = IMManager.getInstance().getGson().toJson(msgBean);//转化成json 字符串
            TvCastManager tvCastManager = TvCastManager.getInstance();
            tvCastManager.setTvAccount(msgContent);//传入内容
            tvCastManager.checkTvState(VideoBusinessPlayActivity.this); //检查投屏状态
        } else if (v == descSwitchLayout) {
            // The new state is the inverse of the icon's selection, so each tap alternates between
            // expanded and collapsed.
            boolean expanded = !descSwitchIcon.isSelected(); //切换简介展开状态
            setDescExpanded(expanded);
        } else if (v == videoListWindow) {
            showCourseList();
        } else if (v == mVcSelectLayout) {
            hideCourseList();
        }
    }
    //endregion

    /**
     * 计算播放比例
     * 播放位置判断完成  累计比方法
     */
    private int getWatchRate() {
        // A local record already marked 100 wins. Otherwise the rate is distinct recorded progress
        // values over total duration: 45 values in a 180-long video give 45 / 180 * 100 = 25.
        VideoPlayRecordDao videoPlayRecord = VideoPlayRecordDao.Companion.getInstance();
        String accountId = UserSession.Companion.getInstance().getUserId();//用户id
        int watchRate;
        //有播放记录且已看完 直接返回 完成
        if (videoPlayRecord.hasRecord(videoItemId, accountId)) {
            VideoPlayBean bean = videoPlayRecord.getRecord(videoItemId, accountId);
            if (bean != null && bean.getPlayStatus() == 100) {
                return 100;
            }
        }

        // Float division avoids integer truncation. With duration 0, no recorded values give NaN,
        // which rounds to 0, and some recorded values give infinity, which rounds to
        // Integer.MAX_VALUE and is then capped to 100 below.
        watchRate = Math.round((float) playedSeconds.size() / videoPlayer.getVideoTotalDuration() * 100); //Math.round 四舍五入int类型输出
        // 最大为100
        return watchRate <= 100 ? watchRate : 100;
    }

    //region //视频播放相关

    /**
     * 设置播放控件的各个监听
     */
    private void initPlayerListeners() {
        videoPlayer.setIsNeedBatteryListen(false);//不监听 电池电量 了
        videoPlayer.setIsNeedNetChangeListen(false);//不监听 网络变化
        videoPlayer.setVideoSource(videoUrl, "标题2"); //传入视频地址和标题
        //播放视频 记录回调方法
        videoPlayer.setOnRecordListener(new TCPlayer.RecordListener() {
            @Override
            public void onRecordPlayBegin() {
                isPlayFinished = false;
                LogUtils2.info("vrecord", "onRecordPlayBegin()");//播放视频 更新数据
                startWatchTimer(); //开始计时
                uploadWatchRecord(false);//上传播放中记录
            }
            @Override
            public void onRecordPlayEnd(boolean isCompletePlay) {
                LogUtils2.debug("vrecord", "onRecordPlayEnd()");//停止播放视频上传记录
                uploadWatchRecord(true);//播放视频结束上传记录
                if (isCompletePlay) {
                    logPlayTime();
                }
            }
        });

        videoPlayer.setOnRPListener(new TCPlayer.RPListener() { //播放进度回调
            @Override
            public void onRPProgress(int progress, int playDuration) {
                // Progress 0 means playback restarted from the start, so the completion flag is
                // cleared before the new second is recorded.
                if (progress == 0) {
                    isPlayFinished = false;
                }
                playedSeconds.add(progress);//记录播放秒数
            }

            //手动暂停播放
            @Override
            public void onPause() {
                // Manual pause and resume from the player controls stop and restart the watch
                // timer without touching playedSeconds.
                stopWatchTimer();
            }

            //恢复播放
            @Override
            public void onResume() {
                startWatchTimer();
            }
        });

        //播放快退
        videoPlayer.setSeekBackListener(new TCPlayer.SeekBackListener() {
            @Override
            public void onSeekBack(int seekPosition) {
                // Restores history from the local record. Played seconds are merged only when the
                // stored rate is below 100, but the saved position is applied whatever the rate.
                isPlayFinished = false;
                startWatchTimer(); //开始计时
                int hisPlayTime;//历史播放时间
                String hisPlayedList;//已播放时间点
                VideoPlayRecordDao videoPlayRecord = VideoPlayRecordDao.Companion.getInstance();
                String accountId = UserSession.Companion.getInstance().getUserId();//用户id
                boolean haveHis = videoPlayRecord.hasRecord(videoItemId, accountId);
                LogUtils2.info("dao", "onPrepared  haveHis:" + haveHis);
                if (haveHis) {
                    VideoPlayBean bean = videoPlayRecord.getRecord(videoItemId, accountId);
                    if (bean != null) {
                        int rate = bean.getPlayStatus();
                        LogUtils2.info("dao", "onPrepared  rate:" + rate);
                        if (rate < 100) {
                            // The stored string comes from savePlayTimeToLocal2 as
                            // HashSet.toString, for example "[3, 4, 5]", which parses as a JSON
                            // array of integers.
                            hisPlayedList = bean.getPlayTimeArr();
                            if (!TextUtils.isEmpty(hisPlayedList)) {
                                HashSet<Integer> hisPlayedSet = new HashSet<>();
                                try {
                                    // The tokener checks the top-level type first, so an object or
                                    // plain value is skipped. Any exception, including a
                                    // non-integer element failing the cast, is swallowed, and
                                    // elements added before the failure are still merged.
                                    Object json = new JSONTokener(hisPlayedList).nextValue();
                                    if (json instanceof JSONArray) { //只解析数组格式
                                        JSONArray jsonArray = new JSONArray(hisPlayedList);
                                        for (int i = 0; i < jsonArray.length(); i++){
                                            hisPlayedSet.add((Integer) jsonArray.get(i));
                                        }
                                    }
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (!hisPlayedSet.isEmpty()) { //恢复已播放时间点
                                    playedSeconds.addAll(hisPlayedSet);
                                }
                            }
                        }
                        // A saved position of 0 is also written when the last save was within 3 of
                        // the end, so in that case no seek happens and playback continues from
                        // where it is.
                        hisPlayTime = ClickUtils.parseInt(bean.getLastPlayTime());
                        if (hisPlayTime > 0) { //有历史播放位置 从该位置继续
                            LogUtils2.info("dao", "onPrepared  hisPlayTime:" + hisPlayTime + "  totalTime:" + videoPlayer.getVideoTotalDuration());
                            videoPlayer.seekTo(hisPlayTime);
                            videoPlayer.resumePlay();
                        }
                    }
                }
            }

            @Override
            public void onSeekBackProgress(int progress, int playDuration) {
            }
        });

        //播放完成回调
        videoPlayer.setOnCompletionListener(new TCPlayer.CompletionListener() {
            @Override
            public void onCompletion(TXVodPlayer player, boolean isNormalEnd) {
                LogUtils2.info("msgmsg", "播放完成----");
                // A normal end is handled as the ad finishing. Clearing adUrl makes playMainVideo
                // fall through to the lesson video instead of replaying the ad.
                if (isNormalEnd) { //清空广告地址后播放主视频
                    adUrl = ""; //播放结束广告设空
                    playMainVideo();//播放视频主流程
                } else {
                    // Any other end is the lesson itself finishing. It is marked finished and
                    // logged here, so finish will not log it again.
                    boolean playMode = videoPlayer.getPlayMode(); //是否顺序播放
                    LogUtils2.error("tag", "播放完成 :" + playMode + "  IsLastVideo:" + isLastVideo());
                    isPlayFinished = true;
                    logPlayTime();

                    if (!playMode) { //不是自动播放下一个视频才可以显示播放结束页面
                        // The end panel only appears when the player's play mode flag is false;
                        // its second argument tells the panel whether a next lesson exists.
                        videoPlayer.showEndPanel(true, isLastVideo());
                    }
                }
            }
        });

        //视频播放界面按钮回调
        videoPlayer.setOnViewClickListener(new TCPlayer.ViewClickListener() {
            @Override
            public void onBackClick() {
                if (ClickUtils.isFastClick(500)) return; // 节流
            }

            @Override
            public void onNextClick() {
                // On the last lesson, or before the list is loaded, only the end panel is shown;
                // otherwise the panel is dismissed and the next lesson starts.
                if (isLastVideo()) {
                    videoPlayer.showEndPanel(false, true);
                } else {
                    videoPlayer.showEndPanel(false, false);
                    playNextVideo();
                }
            }

            @Override
            public void onPlayModeChange(boolean isSeqPlay) {
                if (ClickUtils.isFastClick(300)) return; // 节流
                //切换自动顺序播放
                videoPlayer.setPlayMode(!isSeqPlay);
            }

            @Override
            public void onTitleClick() { //点击视频播放页面
                // Re-runs the main flow, so a pending ad plays first, and the continue dialog
                // appears again if it was never confirmed.
                if (!TextUtils.isEmpty(videoUrl)) {
                    playMainVideo();//播放视频主流程
                }
            }

            @Override
            public void onFullscreenClick() {

            }

            @Override
            public void onReplayClick() {
                if (ClickUtils.isFastClick(500)) return; // 节流
                // Saving, uploading and clearing happen before playCurrentItem runs playVideoItem
                // again for the same item.
                logPlayTime();
                //重新播放当前视频
                playCurrentItem();
            }
        });

        //网络变化提示
        videoPlayer.setOnNetChangeListener(new TCPlayer.NetChangeListener() {

            @Override
            public void onNetUnavailable(TXVodPlayer player) {
                ToastUtils.show("当前网络不可用,检查网络设置");
            }

            @Override
            public void onNetRecovered(TXVodPlayer player) {

            }

            @Override
            public void onNetSwitchTo4G(TXVodPlayer player) {
                ToastUtils.show("请注意,当前网络状态切换为3G/4G网络");
            }
        });


        // Resets a static flag shared through Dimens before the player starts creating its views.
        Dimens.isPauseClicked = false; //重置暂停点击状态
        videoPlayer.setOnPlayerCreatedListener(new TCPlayer.PlayerCreatedListener() {
            @Override
            public void onPlayerCreated(boolean isFullScreen) {//是否处于全屏状态
                // Scrolls to the top before the layout changes. In fullscreen the title bar is
                // hidden and the next button shows only when another lesson follows; in portrait
                // the next button is always hidden.
                mStickyNestedScrollView.scrollTo(0, 0);
                if (isFullScreen) { //全屏
                    ll_title_root.setVisibility(View.GONE);
                    videoPlayer.setFullscreenBtnStatus(false);//false显示 缩小 全屏按钮
                    if (isLastVideo()) {
                        videoPlayer.setNextBtn2Status(false);//设置切换下一个视频按钮状态 隐藏
                    } else {
                        videoPlayer.setNextBtn2Status(true);//显示下一节按钮
                    }
                } else {
                    ll_title_root.setVisibility(View.VISIBLE);
                    videoPlayer.setFullscreenBtnStatus(true);//true显示 全屏按钮
                    videoPlayer.setNextBtn2Status(false); //非全屏隐藏下一节按钮
                }
            }

            //缓冲
            @Override
            public void onPlayerPreparing() {
                if (ClickUtils.isFastClick(500)) return; // 节流
            }

            //错误
            @Override
            public void onPlayerError() {
                if (ClickUtils.isFastClick(500)) return; // 节流
            }
        });
    }
    //endregion

    //region 保存播放进度
    /**
     * 保存播放位置、已播放时间点和观看百分比到本地
     */
    private void savePlayTimeToLocal2() {
        // Saves nothing until the lesson list has loaded. A position within 3 of the end is stored
        // as 0: with total 300, position 297 saves 0 and position 296 saves 296.
        if (!hasBusinessData) return;
        LogUtils2.debug("dao", " savePlayTimeToLocal()  mPlayedSeconds.size():" + playedSeconds.size());
        VideoPlayRecordDao videoPlayRecord = VideoPlayRecordDao.Companion.getInstance();
        String accountId = UserSession.Companion.getInstance().getUserId();//用户id
        int totalTime = videoPlayer.getVideoTotalDuration();//总时间
        int playPosition = videoPlayer.getVideoCurrentPosition(); // 当前播放位置 接近结尾时从头开始
        playPosition = (playPosition < (totalTime - 3)) ? playPosition : 0;
        int watchRate = getWatchRate();//累计时间
        if (videoPlayRecord.hasRecord(videoItemId, accountId)) {
            VideoPlayBean bean = videoPlayRecord.getRecord(videoItemId, accountId);
            // An existing record already at 100 keeps 100, so rewatching part of a finished video
            // never lowers its stored rate.
            int rate = (bean != null && bean.getPlayStatus() == 100) ? 100 : watchRate;
            videoPlayRecord.update(videoItemId, accountId, "商学院", videoName, playedSeconds.toString(), String.valueOf(playPosition), rate);//传入已播放时间点 修改数据
        } else {
            videoPlayRecord.insert(videoItemId, accountId, "商学院", videoName, playedSeconds.toString(), String.valueOf(playPosition), watchRate);//插入数据
        }
    }

    //endregion

    //解析数据类
    private void applyDataBean(BusinessListModel.DataBean dataBean) {
        if (dataBean != null) {
            // A null dataBean leaves every list and label unchanged.
            dataList = dataBean.getList();

            videoListAdapter.setData(dataList);//横向适配器
            videoListAdapter.selectById(courseVideoId);//设置当前播放视频的id
            videoListView.scrollToPosition(videoPosition);//横向列表滚动到指定位置
            mVcSelectAdapter.setItems(dataList);//列表适配器
            mVcSelectAdapter.updateSelection(courseVideoId);
            mCourseListView.scrollToPosition(videoPosition);

            // Finds the row whose id equals courseVideoId and falls back to 0 when there is no
            // match, so the title and next button then follow the first row.
            currentIndex = findCurrentIndex();
            // The page title comes from the intent title, not from the video name; the player
            // title is the current row's name.
            videoTitle = pageTitle;
            tv_title.setText(videoTitle);//标题

            if (videoPlayer != null) {
                videoPlayer.setVideoTitle(getCurrentVideoName());
                if (isLastVideo()) {//最后一个视频 不显示下一节
                    videoPlayer.setNextBtn2Status(false);
                }
            }

            String videoNumStr; //展示视频总数
            // A null or empty list shows 0 as the lesson count.
            if (dataList != null && dataList.size() > 0) {
                videoNumStr = getString(R.string.basetxt_common63) + dataList.size() + getString(R.string.basetxt_course63);
            } else {
                videoNumStr = getString(R.string.basetxt_common63) + "0" + getString(R.string.basetxt_course63);
            }
            videoNumText.setText(videoNumStr);
        }
    }

    //展开课节选择列表
    private void showCourseList() { //打开课节
        // The overlay becomes visible first, then the panel slides up from half a screen below
        // into place over 250 ms.
        mVcSelectLayout.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mVcSelectPanel, "translationY", new float[]{screenHeight / 2, 0.0F});
        animator.setDuration(250);
        animator.start();
    }

    //隐藏课节选择列表
    private void hideCourseList() {
        // The overlay is hidden only when the animation ends or is cancelled, so the panel stays
        // visible while it slides down.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mVcSelectPanel, "translationY", new float[]{0.0f, screenHeight / 2});
        animator.setDuration(250);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mVcSelectLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mVcSelectLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    //region 观看计时与统计

    private final Runnable watchTimer = new Runnable() {
        @Override
        public void run() {
            if (isTiming) {
                lookSeconds++;
                timerHandler.postDelayed(watchTimer, 1000);
            }
        }
    };

    /**
     * 开始观看计时
     */
    private void startWatchTimer() {
        // The handler is created lazily on the main looper, so every timer tick runs on the UI
        // thread alongside the player callbacks.
        if (timerHandler == null) {
            timerHandler = new Handler(Looper.getMainLooper());
        }
        isResumed = true;
        updateTimerState();
    }

    //停止观看计时
    private void stopWatchTimer() {
        isResumed = false;
        updateTimerState();
    }

    /**
     * 根据状态开始或停止计时
     */
    private void updateTimerState() {
        // Starting counts one second right away, then ticks follow each second: start, stop 2.5 s
        // later gives 1 + 2 = 3. Acting only on state changes keeps repeated starts from posting
        // duplicate runnables.
        boolean shouldTime = isResumed && !Dimens.isPaused;
        if (shouldTime != isTiming) {
            if (shouldTime) {
                lookSeconds++;
                timerHandler.postDelayed(watchTimer, 1000);
            } else {
                timerHandler.removeCallbacks(watchTimer);
            }
            isTiming = shouldTime;
        }
    }

    /**
     * 结束当前视频 并记录播放事件
     */
    private void logPlayTime() {
        // Saving and uploading happen first, while counters still describe the outgoing video. The
        // seek bar rate is formatted with a fixed locale, so 0.4567 becomes "45.67%".
        finishCurrentVideo();//切换视频 当前视频结束
        //记录视频id 播放索引 播放百分比
        float videoRate = 0.0f;
        if (videoPlayer != null) {
            videoRate = videoPlayer.getSeekBarRate();//播放进度0-1之间的float数
        }
        String videoIdPrams = courseVideoId; //当前课程
        String videoIndexPrams = String.valueOf(videoPosition); //当前位置
        String videoRatePrams = String.format(Locale.CHINA, "%.2f%%", videoRate * 100);
        String eventProperties = "videoId：" + videoIdPrams + "；videoIndex：" + videoIndexPrams + "；videoRate：" + videoRatePrams;
        EventLogger.logEvent(activity, "course_video_playtime", eventProperties); //事件统计
    }

    //请求课节列表
    private void loadBusinessList() {
        // parentId is only set in playVideoItem, so the request is skipped until an item with a
        // parent id has been played.
        if (presenter != null && !TextUtils.isEmpty(parentId)) {
            presenter.requestCourseChildren(String.valueOf(parentId));
        }
    }
    //endregion

    //region 拆分后的播放方法

    private void playCurrentItem() {
        playVideoItem(currentItem);
    }

    /**
     * @param item 要播放的条目
     */
    private void playVideoItem(BusinessListModel.DataList item) {
        // Loads an item's fields into the current-video state, updates the description block, then
        // either shows the empty state, shows the one-time guide, or starts the main flow.
        LogUtils2.info("curVideoPosition:" + videoPosition + "===mainVideoUrl:" + videoUrl);
        if (item != null) {//不能为空
            parentId = item.getPid(); //父类id
            // Requests the lesson list while none is loaded, so a failed request is retried the
            // next time an item plays.
            if (dataList == null || dataList.size() <= 0) { //没有课节数据
                loadBusinessList();
            }
            videoUrl = item.getVideoUrl();//当前播放Url
            videoItemId = item.get_id();//当前播放视频Id
            videoName = item.getName();//当前视频名称

            LogUtils2.info("curVideoPosition:" + videoPosition + "===mainVideoUrl:" + videoUrl);

            /// 如果没有简介，则不显示
            String desc = item.getRemark();//当前视频简介
            // With no description, both the toggle and the text are hidden, and the divider
            // becomes invisible so it still keeps its space.
            if (TextUtils.isEmpty(desc)) {
                descSwitchLayout.setVisibility(View.GONE);
                descText.setVisibility(View.GONE);
                descView.setVisibility(View.INVISIBLE);
            } else {
                descSwitchLayout.setVisibility(View.VISIBLE);
                descText.setVisibility(View.VISIBLE);
                descView.setVisibility(View.VISIBLE);
                descText.setText(desc);
            }

            // 播放主视频或广告
            if (TextUtils.isEmpty(videoUrl)) {
                LogUtils2.error("tag", "视频地址为空");
                ToastUtils.show(getString(R.string.basetxt_the_vids_empty2621));
                videoPlayer.setVideoSource(videoUrl, getCurrentVideoName());//当前视频地址为空
                videoPlayer.showEmptyState();//显示空态页面
            } else {
                // The stored flag is true once the guide has been shown. On the very first run the
                // guide is shown and playback does not start here; later runs go straight to
                // playMainVideo.
                boolean isFirstComing = PrefsHelper.getInstance(activity).getBoolean("is_videooperatingguide_sp", false);
                if (!isFirstComing) {
                    PrefsHelper.getInstance(activity).putValue("is_videooperatingguide_sp", true);
                    videoPlayer.setGuideViewStatus(true);
                } else {
                    playMainVideo();//播放视频主流程
                }
            }
        } else {
            ToastUtils.show(getString(R.string.basetxt_video_d_failed2927));
            LogUtils2.info("走到了这里ssss");
        }
    }

    /**
     * 播放视频选中项
     */
    private void selectVideo(String videoId, int position) {
        // dataList must be loaded and position in range; adapter clicks pass positions from the
        // loaded list, and playNextVideo checks the range before calling in.
        this.courseVideoId = videoId;
        currentItem = dataList.get(position); //当前条目
        playCurrentItem();
    }

    /**
     * 切换视频选中项
     * 索引更新 具体位置 视频选中项
     * 课节列表适配器更新
     * 关闭课节选项列表
     */
    private void switchToVideo(int position, String groupName) {
        // Updates both indices, both adapters and both scroll positions, and closes the bottom
        // panel if it is open, all before the new item starts playing.
        currentIndex = position;//当前点击的索引 并且改变页面位置
        // videoPosition follows the selected position on every switch. Both adapters select by the
        // id passed as groupName.
        videoPosition = position;//选择具体视频激活位置
        videoListAdapter.selectById(groupName);//横向课节条目
        videoListView.scrollToPosition(position);//横向课节位置
        mVcSelectAdapter.updateSelection(groupName);//课节列表适配器
        mCourseListView.scrollToPosition(position);//课节列表位置

        if (mVcSelectLayout.isShown()) { //关闭底部弹窗
            hideCourseList();
        }
        selectVideo(groupName, position);
    }

    //播放下一个视频
    private void playNextVideo() {
        // Both indices move forward, but the bounds check uses currentIndex only; with 5 lessons
        // and currentIndex 3, it becomes 4 and the fifth lesson starts.
        videoPosition++;
        currentIndex++;//当前点击的索引 并且改变页面位置 选中当前的条目
        if (currentIndex >= 0 && currentIndex < dataList.size()) {
            courseVideoId = dataList.get(currentIndex).get_id();
            switchToVideo(currentIndex, courseVideoId);
        }
    }

    /**
     * 播放主流程：有广告先播放广告，否则播放当前视频
     */
    private void playMainVideo() {
        // A set adUrl always plays first. While connected and not yet confirmed, the source is set
        // and the continue dialog is shown instead of playing; offline, or after confirmation,
        // playback starts at once. Any exception is printed and swallowed.
        try {
            // 播放广告
            if (!TextUtils.isEmpty(adUrl)) {
                videoPlayer.startPlay(adUrl, getString(R.string.basetxt_advertisement136), true);
            } else if (!TextUtils.isEmpty(videoUrl)) { //视频地址不为空
                if (NetUtils.isNetworkConnected(activity) && !userContinuedPlay) { //网络已连接且用户未确认继续
                    videoPlayer.setVideoSource(videoUrl, getCurrentVideoName()); //设置视频地址和名称
                    showContinuePlayDialog();//弹出确认继续播放的对话框
                } else {
                    videoPlayer.startPlay(videoUrl, getCurrentVideoName(), false); //开始播放视频
                    markFirstLoadDone();
                }
                // The next button is hidden again here because a new source can reset the player's
                // controls.
                if (isLastVideo()) {//没有下一个视频 切换按钮状态
                    videoPlayer.setNextBtn2Status(false);
                }
            } else { //地址为空
                LogUtils2.error("tag", "视频地址为空");
                ToastUtils.show(getString(R.string.basetxt_the_vids_empty2621));
                videoPlayer.showEmptyState(); //显示空状态
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 标记已经第一次加载完成
     */
    private void markFirstLoadDone() {
        // The flag only ever goes from true to false.
        if (isFirstLoad) {
            isFirstLoad = false;
        }
    }

    /**
     * 结束当前视频：保存本地记录 上传播放数据 停止计时 清空统计
     */
    private void finishCurrentVideo() {
        // Saving and uploading read playedSeconds, lookSeconds and the watch rate, so they must
        // run before the counters are reset below.
        LogUtils2.debug("dao", " dealChangeVideo");
        //保存播放记录和播放时间
        savePlayTimeToLocal2();
        //上传js视频播放数据
        uploadWatchRecordJs();
        stopWatchTimer();
        lookSeconds = 0;
        playedSeconds.clear();
    }

    /**
     * Index of the playing lesson in dataList; it drives isLastVideo, getCurrentVideoName and
     * playNextVideo.
     */
    private int currentIndex = 0;//当前播放条目索引

    //简介展开收起
    private void setDescExpanded(boolean expanded) {
        if (expanded) {
            descText.setVisibility(View.VISIBLE);
        } else {
            descText.setVisibility(View.GONE);
        }
        // The icon's selected state mirrors the expanded state and is read back by the click
        // handler.
        descSwitchIcon.setSelected(expanded);//箭头选中状态
    }

    //是否最后一个视频
    private boolean isLastVideo() {
        // An empty or unloaded list counts as the last lesson, which hides the next button and
        // turns a next tap into the end panel.
        if (dataList != null && dataList.size() > 0) {
            return currentIndex == (dataList.size() - 1);
        }
        return true;
    }

    //查找当前视频在列表中的索引
    private int findCurrentIndex() {
        // A linear search by id; duplicate ids resolve to the first match.
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (ClickUtils.isEqual(dataList.get(i).get_id(), courseVideoId)) {
                    return i;
                }
            }
        }
        return 0;
    }

    //获取当前视频名称
    public String getCurrentVideoName() {
        // Returns an empty name instead of throwing when the list is missing or currentIndex has
        // moved past its end.
        if (dataList != null && dataList.size() > 0 && currentIndex < dataList.size()) {
            return dataList.get(currentIndex).getName();
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        // Asks the presenter to refresh course detail and resource list, then releases the player;
        // finish has already logged the play by this point.
        if (presenter != null) {
            presenter.refreshCourseDetail(); //刷新课程详情
            presenter.refreshCourseResourceList(); //刷新课程列表
        }
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        if (mVcSelectLayout.isShown()) {
            hideCourseList();//隐藏课程列表
        }
        super.onDestroy();
    }

    //endregion

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back first leaves landscape fullscreen, then closes the bottom panel, and only after
            // that falls through to the default handling, which closes the page.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏返回竖屏显示
                if (videoPlayer != null) {
                    videoPlayer.exitFullScreen();
                    return true;
                }
            }
            if (mVcSelectLayout != null && mVcSelectLayout.isShown()) {//底部课程列表
                hideCourseList();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the page also stops the player and the timer, and saves progress only when at
        // least one second was recorded.
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        stopWatchTimer();
        if (!playedSeconds.isEmpty()) {//有播放时间点才保存
            savePlayTimeToLocal2();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer restarts with the page even before the player resumes, as long as the shared
        // pause flag allows it.
        startWatchTimer();
    }

    /**
     * 【不含存储记录】
     * 上传播放记录
     */
    private void uploadWatchRecordJs() {
        // Uploads a "js" record built from the same counters as uploadWatchRecord, without
        // touching the local store. Creation time is in seconds and the date is formatted as
        // yyyy-MM-dd.
        LogUtils2.info("Time", "addVideoPlayJS() mLookSeconds:" + lookSeconds);
        UserSession account = UserSession.Companion.getInstance();
        long curTime = System.currentTimeMillis();//当前时间
        int videoTime = videoPlayer.getVideoTotalDuration();
        int rate = getWatchRate();

        VideoPlayBean videoQBean = new VideoPlayBean();
        videoQBean.setUserId(account.getUserId());
        videoQBean.setUserName(account.getUserName());
        videoQBean.setVideoId(videoItemId);
        videoQBean.setVideoName(videoName);
        videoQBean.setCreateTime(curTime / 1000);
        videoQBean.setDate(CommonUtils.formatTimeLocale("yyyy-MM-dd", curTime));
        videoQBean.setVideoType("js");
        videoQBean.setUserPhone(account.getUserPhone());
        videoQBean.setUserType("app");
        videoQBean.setVideoTime(videoTime);
        videoQBean.setWatchTime(lookSeconds); //累计时间
        videoQBean.setWatchRate(rate); //播放比例
        Map<String, Object> map = new HashMap<>();
        map.put("topic", "business_school_video");
        map.put("data", new Gson().toJson(videoQBean));
        // A non-zero response code and a network error are both only logged; the record is not
        // retried.
        ApiClient.INSTANCE.addRecord(map, new NetManager2.SuccessListener<BaseNetModel<?>>() {
            @Override
            public void onSuccess(BaseNetModel<?> response) {
                if (response.getCode() != 0) {
                    LogUtils2.error("record", "failCode:" + response.getCode() + "  failMsg:" + response.getMessage());
                }
            }
        }, new NetManager2.ErrorListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils2.error("record", "failCode:" + code + "  failMsg:" + msg);
            }
        });
    }

    /**
     * 播放视频录制上传
     * bf：播放过程中
     * bw：播放完毕后
     */
    private void uploadWatchRecord(boolean isPlayComplete) {
        // Sends a "bw" record when isPlayComplete is true and a "bf" record otherwise. Watch time
        // and rate are read at call time, so the begin upload usually carries a small watch time.
        LogUtils2.debug("Time", "addVideoPlayRecord() mLookSeconds:" + lookSeconds + "  isPlayComplete:" + isPlayComplete);
        UserSession account = UserSession.Companion.getInstance();
        long curTime = System.currentTimeMillis();//当前时间
        int videoTime = videoPlayer.getVideoTotalDuration(); //总时长
        VideoPlayBean videoQBean = new VideoPlayBean();
        videoQBean.setUserId(account.getUserId());
        videoQBean.setUserName(account.getUserName());
        videoQBean.setVideoId(videoItemId);
        videoQBean.setVideoName(videoName);
        videoQBean.setCreateTime(curTime / 1000);
        videoQBean.setDate(CommonUtils.formatTimeLocale("yyyy-MM-dd", curTime));
        if (isPlayComplete) {
            videoQBean.setVideoType("bw");// 播放数据 完成  状态
        } else {
            videoQBean.setVideoType("bf");//播放中的状态
        }
        videoQBean.setUserPhone(account.getUserPhone());
        videoQBean.setUserType("app");
        videoQBean.setVideoTime(videoTime);
        videoQBean.setWatchTime(lookSeconds); //累计时间
        videoQBean.setWatchRate(getWatchRate()); //播放比例
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("topic", "business_school_video");
        mapData.put("data", new Gson().toJson(videoQBean));
        ApiClient.INSTANCE.addRecord(mapData, new NetManager2.SuccessListener<BaseNetModel<?>>() {
            @Override
            public void onSuccess(BaseNetModel<?> response) {
                if (response.getCode() != 0) {
                    LogUtils2.error("record", "failCode:" + response.getCode() + "  failMsg:" + response.getMessage());
                }
            }
        }, new NetManager2.ErrorListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils2.error("record", "failCode:" + code + "  failMsg:" + msg);
            }
        });
    }

    /**
     * 确认继续播放
     */
    private void showContinuePlayDialog() {
        // The dialog is built on the UI thread. Cancel leaves the page, and finish logs the play.
        // Confirm sets userContinuedPlay before the fast-click check, so a throttled tap still
        // skips later dialogs without starting playback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ConfirmDialog dialog = new ConfirmDialog(activity);
                dialog.setTitle(getString(R.string.basetxt_dtitle_tag1));
                dialog.setMessage(getString(R.string.basetxt_please_playing8462));
                dialog.setCancelText(getString(R.string.basetxt_cancel_play1112));
                dialog.setConfirmText(getString(R.string.basetxt_continuto_play1612));
                dialog.setListener(new ConfirmDialog.Listener() {
                    @Override
                    public void onCancel() {//取消
                        userContinuedPlay = false;
                        finish();//关闭页面
                    }

                    @Override
                    public void onConfirm() {//继续
                        userContinuedPlay = true;
                        if (!ClickUtils.isFastClick(500)) {
                            videoPlayer.startPlay(videoUrl, getCurrentVideoName(), false);//开始播放视频
                            markFirstLoadDone();//记录播放一次了
                        }
                    }
                });
                dialog.show();
            }
        });
    }
}
