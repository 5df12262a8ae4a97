/*
 * Shows one submitted homework so a teacher can rate it with stars and add text or voice comments.
 * The intent's hwId drives presenter.loadData, and its Callback fills in the student details and
 * the video player. The input bar calls back through TeachCorrectsView: text goes straight to
 * submitReview, while voice is recorded by RecordSoundManager, uploaded by OssUploader under a
 * generated file name, and then submitted with the uploaded URL. Each accepted submission comes
 * back through TeachCorrectsCallback and is appended to the on-page comment list. Sending text and
 * starting a recording both require a star rating above zero, and the video is paused whenever
 * recording or comment playback starts.
 */
package com.talvalio.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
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

import com.dorlelor.config.ProjectConfig;
import com.dorlelor.base.AppConfig;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.FileUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.common.ShareParamsBuilder;
import com.dorlelor.utils.StatusBarUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.common_sound_edit.RecordListener;
import com.dorlelor.views.common_sound_edit.RecordSoundManager;
import com.dorlelor.views.common_sound_edit.RecordSoundShowLayout;
import com.dorlelor.views.mvideos.NewHWPlayer;
import com.dorlelor.views.view_common.RatingBarView;
import com.dorlelor.views.view_common.SpaceItemDecoration;
import com.talvalio.R;
import com.talvalio.homework.adapter.VoiceCommentAdapter2;
import com.talvalio.homework.presenter.CompleteHWPresenter;
import com.talvalio.manager_common.OssUploader;
import com.example.layout_homework.TeachCorrectsInput;
import com.example.layout_homework.TeachCorrectsView;
import com.melvolor.models.CompleteHWModel;
import com.melvolor.models.LocalSoundCmtModel;
import com.melvolor.models.TeachCorrectsHWModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作业批改页
 */

public class TeachCorrectsHWActivity extends BaseNActivity implements View.OnClickListener, TeachCorrectsView {


    /**
     * Set to this in initParams and read by initView and every later step, so initParams has to
     * run first.
     */
    private Context context;
    /**
     * Cached screen size in pixels; the layout-change listener compares fresh values against these
     * two fields to detect a real size change.
     */
    private int screenWidthPx;
    private int screenHeightPx;
    /**
     * Starts as "" but is replaced by getStringExtra, which gives null when the intent has no
     * "hwId" extra; passed unchanged to loadData and submitComment.
     */
    private String hwId = "";
    private CompleteHWPresenter presenter;
    private OssUploader voiceUploader;
    private RecordSoundManager recordManager;

    private RecyclerView teachCommentList;
    private RelativeLayout rootLayout;
    private RelativeLayout contentRoot;
    private ImageView leftIcon;
    private NewHWPlayer hwPlayer;
    private TeachCorrectsInput teachInput;
    private LinearLayout teachCommentLayout;
    private RecordSoundShowLayout recordSoundLayout;
    private VoiceCommentAdapter2 commentAdapter;
    /**
     * Maps each generated upload file name to its recorded duration in seconds, so the upload
     * callback can recover the duration from the file name alone; created on the first voice
     * comment.
     */
    private Map<String, String> uploadedVoiceMap;
    /**
     * Holds only comments the server has accepted, in arrival order; the whole list is handed to
     * the adapter again after each addition.
     */
    private List<LocalSoundCmtModel> localCommentList = new ArrayList<>();
    private TextView starCommentText;
    private TextView hwInfoText;
    private TextView stuNameText;
    private TextView teachName;
    private ImageView stuIcon;
    private TextView submitHwDescText;
    private TextView submitTimeText;
    private ScrollView scrollRoot;
    /**
     * 已点评老师头像
     */
    private ImageView teachIcon;
    private TextView commentTime;
    /**
     * 标题
     */
    private String hwTitle;
    /**
     * Stays null until bindHwData assigns it, so the setVideoSource call in setupPlayer receives
     * null.
     */
    private String videoUrl;
    /**
     * 视频播放器高度
     */
    int playerHeight;
    int screenWidth;

    private LinearLayout titleLayout;
    private RatingBarView starRatingBar;
    private View splitStuDescView;

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teach_corrects_hw;
    }

    @Override
    public void initParams() {
        context = this;
        screenWidthPx = ScreenUtils.getScreenWidthPx(context);
        screenHeightPx = ScreenUtils.getScreenHeightPx(context);
        Intent intent = getIntent();
        if (intent != null) {
            hwId = intent.getStringExtra("hwId");
        }
        screenWidth = ScreenUtils.getScreenWidthDp(context);
        // Integer division keeps the 375:216 ratio rounded down; for example 360 * 216 = 77760,
        // and 77760 / 375 = 207, so a 360-wide screen gives 207.
        playerHeight = screenWidth * 216 / 375;
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the bottom input bar
        // stays visible; KEEP_SCREEN_ON stops the screen timing out while this page is shown.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    RelativeLayout titleRoot;
    ImageView rightIcon;
    TextView leftText, rightText, titleText;
    ImageView titleIcon;
    View statusBarView;

    @Override
    public void initView() {
        StatusBarUtil.setTranslucent(this);
        // The presenter and uploader are created here, and initData2 attaches callbacks to them,
        // so initData2 must run after initView.
        presenter = new CompleteHWPresenter();
        voiceUploader = new OssUploader(context);

        rootLayout = (RelativeLayout) findViewById(R.id.rl_act_root);
        contentRoot = (RelativeLayout) findViewById(R.id.rl_content_root);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = (View) findViewById(R.id.v_statusbar);
        titleRoot = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);

        scrollRoot = (ScrollView) findViewById(R.id.sv_root);
        hwPlayer = (NewHWPlayer) findViewById(R.id.hw_play);
        hwInfoText = (TextView) findViewById(R.id.tv_hw_info);
        splitStuDescView = (View) findViewById(R.id.v_split_stu_desc);
        stuIcon = (ImageView) findViewById(R.id.iv_stu_icon);
        submitTimeText = (TextView) findViewById(R.id.tv_submit_time);
        stuNameText = (TextView) findViewById(R.id.tv_stu_name);
        submitHwDescText = (TextView) findViewById(R.id.tv_submit_hw_desc);
        splitTeachCommentView = (View) findViewById(R.id.v_split_teach_comment);
        starRatingBar = (RatingBarView) findViewById(R.id.rbv_star_comment);
        starCommentText = (TextView) findViewById(R.id.tv_star_comment);
        teachCommentLayout = (LinearLayout) findViewById(R.id.ll_teach_comment);
        teachIcon = (ImageView) findViewById(R.id.iv_teach_icon);
        teachName = (TextView) findViewById(R.id.tv_teach_name);
        commentTime = (TextView) findViewById(R.id.tv_comment_time);
        teachCommentList = (RecyclerView) findViewById(R.id.rv_teach_comment);
        // The teacher-comment block stays hidden until addLocalComment receives the first accepted
        // comment.
        teachCommentLayout.setVisibility(View.GONE);
        hwPlayer.setNeedZoomOutBtn(false);
        teachInput = (TeachCorrectsInput) findViewById(R.id.tci_input);
        teachInput.setTeachCorrectsView(this);
        recordSoundLayout = (RecordSoundShowLayout) findViewById(R.id.record_voice_anim);
        // The recording overlay stays hidden until onVoiceStart shows it.
        recordSoundLayout.dismiss();

        // Despite its name, this wires the recording manager to recordSoundLayout, so it must run
        // after that view has been looked up.
        setImmersiveStatusBar();
        String title = getString(R.string.basetxt_job_reviews1112);
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, title,
                rightText, null, rightIcon, 0, statusBarView, AppState.globalIntD);
        hwTitle = title;
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleRoot.setBackgroundColor(UiUtils.defaultColor);
        // Vertical scrolling is turned off in the inner list, so the enclosing ScrollView scrolls
        // the whole page with all comments expanded.
        teachCommentList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        commentAdapter = new VoiceCommentAdapter2(context);
        teachCommentList.setAdapter(commentAdapter);
        teachCommentList.addItemDecoration(new SpaceItemDecoration(context, 10, 0));
        updateLayoutSize();
        // The player's height and listeners are set up here, but its real video source comes later
        // from bindHwData.
        setupPlayer();
    }

    /**
     * 初始化播放器
     */
    private void setupPlayer() {
        //播放器布局参数
        hwPlayer.setPlayerViewH(playerHeight);
        //自动播放
        hwPlayer.setAutoPlayStatus(false);
        ClickUtil.setViewSize(hwPlayer, ViewGroup.LayoutParams.MATCH_PARENT, playerHeight);

        hwPlayer.setIsNeedBatteryListen(false);
        hwPlayer.setIsNeedNetChangeListen(false);
        hwPlayer.setVideoSource(videoUrl, hwTitle);
        //全屏相关
        hwPlayer.setOnPlayerCreatedListener(new NewHWPlayer.FullScreenListener() {
            @Override
            public void onFullScreenChanged(boolean isFullScreen) {
                // Each full-screen toggle scrolls the page back to the top so the player is in
                // view. The title bar and input bar are hidden while in full screen and shown
                // again on exit.
                scrollRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollRoot.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
                if (isFullScreen) {
                    titleLayout.setVisibility(View.GONE);
                    teachInput.setVisibility(View.GONE);
                } else {
                    titleLayout.setVisibility(View.VISIBLE);
                    teachInput.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    View splitTeachCommentView;

    public void setImmersiveStatusBar() {
        // Uses the shared instance from getInstance; the layout and listener set here are detached
        // again in onDestroy.
        recordManager = RecordSoundManager.getInstance();
        recordManager.setShowLayout(recordSoundLayout);
        recordManager.setRecordListener(new RecordListener() {
            @Override
            public void onRecordStart() {
                LogUtil.d("录音开始");
                // Starting a recording pauses the video if it is playing, so the two do not
                // overlap.
                if (hwPlayer != null && !hwPlayer.isPaused()) {
                    hwPlayer.pause();
                }
            }

            @Override
            public void onRecordFinish(String s, Bundle bundle) {
                // The duration is read from the manager's elapsed seconds when recording finishes;
                // the file path s is sent as type 1, so it is uploaded before any review is
                // submitted.
                int duration = recordManager.getElapsedSeconds();
                LogUtil.d("录音完成" + s + "录制时间" + duration);
                submitVoiceComment(1, s, duration + "");
            }

            @Override
            public void onRecordError(String s, int i, Bundle bundle) {
                // Recording errors are only logged, so nothing is uploaded or submitted.
                LogUtil.d("录音错误" + s);
            }
        });
    }

    /**
     * 设置内容布局宽高
     */
    private void updateLayoutSize() {
        // Forces contentRoot to the current full-screen pixel size; it runs again whenever the
        // layout listener sees the screen size change.
        ClickUtil.setLayoutSize(contentRoot, screenWidthPx, screenHeightPx);
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                // Layout changes fire often, for example when the keyboard opens; the rest only
                // runs when the screen size differs from the cached values, as happens after
                // rotation.
                int w = ScreenUtils.getScreenWidthPx(context);// 屏幕宽度
                int h = ScreenUtils.getScreenHeightPx(context);// 屏幕高度
                //只有当获取到的宽高changed了才触发方法
                if (screenHeightPx != h || screenWidthPx != w) {
                    screenWidthPx = w;
                    screenHeightPx = h;
                    TeachCorrectsHWActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateLayoutSize();
                        }
                    });
                }
            }

        });

        //点了星星
        starRatingBar.setOnRatingListener(new RatingBarView.RatingListener() {
            @Override
            public void onRatingChanged(Object o, int i) {
                // Only 3, 4 and 5 stars have a phrase; any other count, such as 2, clears the text
                // to "".
                String content = "";
                switch (i) {
                    case 3:
                        content = getString(R.string.hw_comment_start3);
                        break;
                    case 4:
                        content = getString(R.string.hw_comment_start4);
                        break;
                    case 5:
                        content = getString(R.string.hw_comment_start5);
                        break;
                    default:
                        content = "";
                        break;
                }
                //设值星星评论
                starCommentText.setText(content);
            }
        });

        //语音评论播放
        commentAdapter.setPlayListener(new VoiceCommentAdapter2.CommentPlayListener() {
            @Override
            public void onPlayStart() {
                // Playing a voice comment pauses the homework video.
                if (hwPlayer != null && !hwPlayer.isPaused()) {
                    hwPlayer.pause();
                }
            }
        });

        //加载作业内容回调
        presenter.setCallback(new CompleteHWPresenter.Callback() {
            @Override
            public void onSuccess(CompleteHWModel.DataBean model) {
                // The progress dialog opened in initListener is closed on both success and
                // failure.
                hideProgress();
                bindHwData(model);
            }

            @Override
            public void onFailure(String message) {
                hideProgress();
                ToastUtils.showShort(message);
            }
        });
        //评论老师评论或者评论老师话筒回调
        presenter.setCallback(new CompleteHWPresenter.TeachCorrectsCallback() {
            @Override
            public void onSuccess(TeachCorrectsHWModel.DataBean data) {
                if (data != null) {
                    String reviewStr = data.getContent();
                    String voiceTime = data.getVoice_time();
                    // The comment type is taken from voice_time: for example "12" gives type 1
                    // (voice), while null or "" gives type 0 (text).
                    int type = TextUtils.isEmpty(voiceTime) ? 0 : 1;
                    addLocalComment(type, voiceTime, reviewStr);
                } else {
                    ToastUtils.showShort(AppConfig.dataEmptyMessage);
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showShort(message);
            }
        });

        //上传文件回调
        voiceUploader.setCallback(new OssUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(String file_name, String path) {
                // The duration is looked up by the uploaded file name, and the playable URL is the
                // configured OSS prefix followed by that name; this is then submitted as the
                // review.
                if (uploadedVoiceMap != null && uploadedVoiceMap.size() > 0) {
                    String voiceTime = uploadedVoiceMap.get(file_name);
                    String ossUrl = ProjectConfig.getInstance().getSettings().getOssUrlPrefix() + file_name;
                    submitReview(ossUrl, voiceTime);
                }
            }

            @Override
            public void onUploadFailure(String file_name, String ErrorCode, String errorMessage) {
                if (uploadedVoiceMap != null && uploadedVoiceMap.size() > 0) {
                    // On failure the file's entry is dropped from the map and the error code is
                    // shown as a toast; no review is submitted.
                    uploadedVoiceMap.remove(file_name);
                }
                ToastUtils.showShort(ErrorCode);
            }
        });
    }

    /**
     * 数据初始化
     */
    private void bindHwData(CompleteHWModel.DataBean data) {
        //1.作业描述
        String products = data.getCategory();
        // Each part gets a trailing space only when it is non-empty, so missing parts add no gaps;
        // for example category "A", class "", semester "2" and lesson "5" give "A 2 5 ".
        String productStr = (TextUtils.isEmpty(products) ? "" : products + " ");

        String classtype = data.getClass_name();
        String classtypeStr = (TextUtils.isEmpty(classtype) ? "" : classtype + " ");

        String chapter = data.getSemester_number();
        String chapterStr = (TextUtils.isEmpty(chapter) ? "" : chapter + " ");

        String lessonNum = data.getLesson_number();
        String lessonNumStr = (TextUtils.isEmpty(lessonNum) ? "" : lessonNum + " ");
        String hwInfoStr = productStr + classtypeStr + chapterStr + lessonNumStr;
        hwInfoText.setText(hwInfoStr);

        //2.学生昵称
        String nickName = data.getNick_name();
        stuNameText.setText(nickName);
        //3.作业描述
        String hwDesc = data.getU_content();

        // The student's description row is hidden when the text is empty.
        if (TextUtils.isEmpty(hwDesc)) {
            submitHwDescText.setVisibility(View.GONE);
        } else {
            submitHwDescText.setVisibility(View.VISIBLE);
            submitHwDescText.setText(hwDesc);
        }

        //4.作业提交时间
        String sTime = data.getU_time();
        submitTimeText.setText(sTime);

        //5.头像
        String stuIconUrl = data.getHead_image();
        ImageLoadUtils.loadCircleImage(context, stuIcon, stuIconUrl, stuIcon.getWidth(), 0);

        String coverUrl = data.getCover();
        //6.视频流url
        hwPlayer.setCoverVideo(coverUrl);
        videoUrl = data.getVideo_url();
        hwPlayer.setVideoSource(videoUrl, hwTitle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pressing anywhere above the input bar's top edge collapses the bar to InputMode.NONE;
        // the event is still dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (ev.getY() < teachInput.getTop()) {
                teachInput.setInputMode(TeachCorrectsInput.InputMode.NONE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initListener() {
        // Starts the one homework load; the progress dialog stays up until the presenter's
        // Callback answers.
        if (presenter != null) {
            showProgress(getString(R.string.basetxt_loading_data1218));
            presenter.loadData(hwId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hwPlayer != null) {
            // The video is paused whenever the page leaves the foreground.
            hwPlayer.pause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape is always consumed: the player handles it if it can, otherwise full
        // screen is exited. In portrait, back falls through to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && hwPlayer != null) {
            if (hwPlayer.handleBackPressed()) {
                return true;
            }
            hwPlayer.exitFullScreen();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Deletes the recordings directory built from the settings and releases the player.
        // onDestroy repeats both steps, so cleanup happens however the page ends.
        FileUtils.deleteFile(ShareParamsBuilder.build(ProjectConfig.getInstance().getSettings().getRecordDir(), false, false));
        if (hwPlayer != null) {
            hwPlayer.release();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        FileUtils.deleteFile(ShareParamsBuilder.build(ProjectConfig.getInstance().getSettings().getRecordDir(), false, false));
        if (hwPlayer != null) {
            hwPlayer.release();
        }
        if (recordManager != null) {
            // Detaches this page's layout and listener from the shared recording manager.
            recordManager.setShowLayout(null);
            recordManager.setRecordListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // A second click within 500 ms of the previous one is ignored.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (v == leftIcon) {
            finish();
        }
    }

    /**
     * Sending text resets the input bar only when a star rating exists; without one, a toast is
     * shown and the typed text is kept.
     */
    @Override
    /**
     * 发送文字按钮
     */
    public void onSendText(String reviewStr) {
        //判断是否点了星星
        if (hasStarRating()) {
            teachInput.reset();
            submitVoiceComment(0, reviewStr, "");
        } else {
            ToastUtils.showLong(getString(R.string.hw_comment_start_nocehck));
        }
    }

    /**
     * 按住录音
     */
    @Override
    public void onVoiceStart(String recoedType) {
        //判断是否点了星星
        if (hasStarRating()) {
            //显示录音
            if (recordSoundLayout != null) {
                // The overlay shows the cancel hint as soon as recording begins.
                recordSoundLayout.show();
                recordSoundLayout.setStatus(context.getResources().getString(com.dorlelor.R.string.sound_status_cancel_txt));
            }
            //暂停
            if (hwPlayer != null && !hwPlayer.isPaused()) {
                hwPlayer.pause();
            }
            //其他录音都不播放
            commentAdapter.stopPlaying();

            //开始录制
            if (recordManager != null) {
                recordManager.startRecord();
                // Recording is capped by a countdown of 60000 ms, which is 60 seconds.
                recordManager.startCountDown(60000L);
            }

        } else {
            ToastUtils.showLong(getString(R.string.hw_comment_start_nocehck));
        }
    }

    /**
     * 录音结束
     */
    @Override
    public void onVoiceEnd() {
        //判断是否点了星星
        if (hasStarRating()) {
            if (recordSoundLayout != null) {
                recordSoundLayout.resetAnimation();
                recordSoundLayout.dismiss();
            }
            if (recordManager != null) {
                int duration = recordManager.getElapsedSeconds();
                // Recordings of one second or less are too short: 1 second calls stopRecord(true)
                // and shows the toast, while 2 seconds or more calls stopRecord with the input's
                // voice-mode flag. The countdown is stopped in both cases. Without a star rating
                // this method does nothing.
                if (duration > 1) {
                    recordManager.stopRecord(teachInput.isVoiceMode());
                } else {
                    recordManager.stopRecord(true);
                    String hint = getString(R.string.basetxt_the_re_short3121);
                    ToastUtils.showShort(hint);
                }
                recordManager.stopCountDown();
            }
        }
    }

    @Override
    public void onVoiceCancelHint(String recordType) {
        //提示可取消
        recordManager.setHideCountdown(teachInput.isVoiceMode());
        if (recordSoundLayout != null) {
            // Shown while the finger is still inside the record area.
            recordSoundLayout.setStatus(context.getResources().getString(R.string.sound_status_cancel_txt));
        }
    }

    @Override
    public void onVoiceReleaseCancel(String recordType) {
        //松开可取消录音
        recordManager.setHideCountdown(teachInput.isVoiceMode());
        if (recordSoundLayout != null) {
            // Shown when the finger has moved far enough that letting go cancels the recording.
            recordSoundLayout.setStatus(context.getResources().getString(R.string.sound_btn_press_cancel_txt));
        }
    }

    //提交评论 type 0文字 1语音
    private void submitVoiceComment(int type, String path, String voiceTime) {
        if (type == 1) {
            // The upload name is "VR", then the current time in milliseconds, then ".amr"; the
            // same string is the map key that the upload callback uses to find the duration.
            String randomFileName = "VR" + String.valueOf(System.currentTimeMillis()) + ".amr";
            if (uploadedVoiceMap == null) {
                uploadedVoiceMap = new HashMap<>();
            }
            uploadedVoiceMap.put(randomFileName, voiceTime);
            // Submission of a voice comment continues in the uploader's onUploadSuccess callback.
            voiceUploader.upload(randomFileName, path, "");
        } else {
            //判断是否点了星星
            if (hasStarRating()) {  //已点星星
                // For text comments, path carries the comment text itself and voiceTime is "".
                submitReview(path, voiceTime);
            } else {    //未点星星
                ToastUtils.showLong(getString(R.string.hw_comment_start_nocehck));
            }
        }
    }

    /**
     * 提交评论
     */
    private void submitReview(String path, String voiceTime) {
        int ratingNum = starRatingBar.getStarCount();
        // The star count is sent as a string together with the content, which is either the text
        // or the uploaded voice URL, and the duration.
        presenter.submitComment(hwId, path, String.valueOf(ratingNum), voiceTime);
    }

    /**
     * 是否点了星级评分
     */
    private boolean hasStarRating() {
        // Zero stars means no rating, which blocks text sending, recording and text submission.
        return starRatingBar.getStarCount() > 0;
    }

    /**
     * 刷新已点评列表 type 0文字 1语音
     */
    private void addLocalComment(int type, String time, String reviewStr) {
        LogUtil.d("teachCmt", "type:" + type + "  time:" + time + "  reviewStr:" + reviewStr);
        LocalSoundCmtModel localSoundCmtModel = new LocalSoundCmtModel();
        localSoundCmtModel.setType(type);
        localSoundCmtModel.setContent(reviewStr);
        localSoundCmtModel.setTime(time);
        localCommentList.add(localSoundCmtModel);
        // The teacher's name, avatar and time, formatted as "yyyy/MM/dd HH:mm", are filled in only
        // when the first comment arrives, so later comments keep that first time.
        if (localCommentList != null && localCommentList.size() > 0) {
            teachCommentLayout.setVisibility(View.VISIBLE);
            if (localCommentList.size() == 1) {
                //老师昵称
                String nikeName = UserManager.getInstance().getName();
                teachName.setText(nikeName);
                //老师头像
                String teachIconUrl = UserManager.getInstance().getHeadImg();
                ImageLoadUtils.loadCircleImage(context, teachIcon, teachIconUrl, teachIcon.getWidth(), R.drawable.zhanwei_yuan);
                //设置评论时间
                String timeStamp = ClickUtil.formatTime(System.currentTimeMillis(), "yyyy/MM/dd HH:mm");
                commentTime.setText(timeStamp);
            }
            // The adapter always receives the full accumulated list, not just the new item.
            commentAdapter.setData(localCommentList);
        } else {
            teachCommentLayout.setVisibility(View.GONE);
            commentAdapter.setData(localCommentList);
        }
        // Scrolls down so the comment just added is visible.
        scrollToBottom();
    }

    /**
     * 滚动到底部
     */
    private void scrollToBottom() {
        // Waits 300 ms and then posts to the ScrollView's queue, so the new rows are laid out
        // before fullScroll(FOCUS_DOWN) measures the content height.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollRoot.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }, 300);
    }

}
