/*
 * Shows one ongoing homework assignment, loaded by the message id from the intent, and lets
 * members submit a video answer for it. initParams reads the ids, initView binds the views and two
 * non-scrolling lists, and initListener wires clicks and callbacks to the presenter and adapters
 * that initView creates, so initView must run first. initData2 shows a progress dialog and asks
 * HomeworkPresenter to load, and its success callback fills the page through bindHomeWork. A
 * member's upload tap opens the VideoPicker dialog, whose result reaches onActivityResult, then
 * the picker, then the PickListener, then handleSelectedVideo, which sends the file to a trim or
 * edit-info screen under request code 502. Non-members get a dialog that points to the membership
 * screen under request code 201, and an OK result from there reloads the homework.
 */
package com.talvalio.homework.activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.view_common.ItemDividerDecoration;
import com.dorlelor.views.view_dialog.ConfirmDialog;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.homework.adapter.TrainAdapter;
import com.talvalio.homework.adapter.VideoAdapter;
import com.talvalio.homework.presenter.HomeworkPresenter;
import com.talvalio.homework.upload_homework.upload.VideoPicker;
import com.melvolor.models.LibDoingHomeWork;

import java.util.List;

/**
 * 进行中的作业 界面
 */

public class DoingHomeWorkActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * Message id from the intent, used both to load the homework and to pass to the upload
     * screens; classId defaults to 0 when the extra is absent.
     */
    private String msgId;
    private int classId;

    private VideoPicker uploadHelper;

    /**
     * 适配器
     */
    private VideoAdapter urlAdapter;
    private TrainAdapter textbookAdapter;

    private HomeworkPresenter presenter;

    /**
     * Screen size and derived video height are computed in initParams but only width feeds
     * videoHeight here.
     */
    private int screenHeight;
    private int screenWidth;
    private int videoHeight;
    /**
     * Duration limits in seconds, compared against milliseconds in handleSelectedVideo after
     * multiplying by 1000.
     */
    private long maxVideoSeconds = 80L;
    private long minVideoSeconds = 10L;

    private AppCompatActivity activity;

    private LinearLayout titleLinearLayout;//整个布局
    private View statusBarView;//状态栏 高度
    private RelativeLayout titleRelativeLayout;//标题栏布局
    private ImageView leftIcon;//左上角返回 箭头
    private TextView leftText;//左上角 返回 文字
    private ImageView rightIcon;//右Icon
    private TextView rightText;//右文字
    private TextView titleText;//标题文字
    private ImageView titleIcon;//标题右侧图标


    private LinearLayout improveTopLayout;//作业提高 布局（顶部）
    private ImageView teacherIcon;
    private TextView teacherNameText;

    private ImageView hwTagIcon;//作业标签图标
    private TextView hwContentText;//作业内容
    private TextView hwTimeText;//作业 时间

    private LinearLayout hwStatusLayout;//作业状态（已完成、已过期）
    private TextView hwStatusText;
    private ImageView hwStatusIcon;

    //视频
    private RecyclerView videoRecyclerView;
    //作业
    private RecyclerView homeWorkRecyclerView;
    //作业提高（提示）
    private LinearLayout improveLayout;
    private TextView becomeVipText;
    //作业上传
    private LinearLayout uploadHwLayout;


    @Override
    public void initParams() {
        activity = this;
        screenWidth = ScreenUtils.getScreenWidth(activity);//设备屏幕的宽
        screenHeight = ScreenUtils.getScreenHeight(activity);//设备屏幕的高
        // Keeps a 375:211 width-to-height ratio with integer division, e.g. a 1080 px wide screen
        // gives 1080 * 211 / 375 = 607 px.
        videoHeight = screenWidth * 211 / 375;//视频窗口弹窗的高

        Intent intent = this.getIntent();
        if (intent != null) {
            msgId = intent.getStringExtra("msgId");
            classId = intent.getIntExtra("classId", 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doing_home_work;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        //保持屏幕常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        presenter = new HomeworkPresenter();
        uploadHelper = new VideoPicker();

        titleLinearLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRelativeLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);

        improveTopLayout = findViewById(R.id.ll_top_improve);
        teacherIcon = findViewById(R.id.iv_teacher_icon);
        teacherNameText = findViewById(R.id.tv_teacher_name);

        hwTagIcon = findViewById(R.id.iv_hw_tag);
        hwContentText = findViewById(R.id.tv_hw_content);
        hwTimeText = findViewById(R.id.tv_hw_time);

        hwStatusLayout = findViewById(R.id.ll_hw_status);
        hwStatusText = findViewById(R.id.tv_hw_status);
        hwStatusIcon = findViewById(R.id.iv_hw_status);

        videoRecyclerView = findViewById(R.id.rv_video);
        homeWorkRecyclerView = findViewById(R.id.rv_hw);
        improveLayout = findViewById(R.id.rl_expand_to_improve);
        becomeVipText = findViewById(R.id.tv_become_vip);
        uploadHwLayout = findViewById(R.id.ll_upload_hw);

        String titleSTr = "";
        // The title starts empty and is replaced by the class name once bindHomeWork runs.
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, titleSTr, rightText, null, rightIcon, 0, statusBarView, AppState.statusBarHeight);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleRelativeLayout.setBackgroundColor(UiUtils.defaultColor);

        //配置video rv
        videoRecyclerView.setLayoutManager(new LinearLayoutManager(activity){
            // Turns off this list's own vertical scrolling.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        urlAdapter = new VideoAdapter(activity);
        videoRecyclerView.setAdapter(urlAdapter);
        videoRecyclerView.addItemDecoration(new ItemDividerDecoration(activity, 0.5f, Color.parseColor("#ECF0F3")));

        //配置场景训练rv
        homeWorkRecyclerView.setLayoutManager(new LinearLayoutManager(activity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        textbookAdapter = new TrainAdapter(activity);
        homeWorkRecyclerView.setAdapter(textbookAdapter);
        homeWorkRecyclerView.addItemDecoration(new ItemDividerDecoration(activity, 0.5f, Color.parseColor("#ECF0F3")));

        // Both sections start hidden; bindHomeWork decides their visibility from the homework type
        // and the membership state.
        videoRecyclerView.setVisibility(View.GONE);
        improveLayout.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        //设置点击事件
        leftIcon.setOnClickListener(this);
        becomeVipText.setOnClickListener(this);
        uploadHwLayout.setOnClickListener(this);

        //作业网络请求监听
        presenter.setHomeWorkListener(new HomeworkPresenter.HomeWorkListener() {
            @Override
            public void onSuccess(LibDoingHomeWork.DataBean doingHomeWork) {
                // Closes the progress dialog opened in requestHomeWork on both outcomes, before
                // the page is bound or the error is shown.
                hideProgress();
                bindHomeWork(doingHomeWork);
            }

            @Override
            public void onFailure(String msg) {
                hideProgress();
                ToastUtils.show(msg);
            }
        });

        textbookAdapter.setClickListener(new TrainAdapter.OnTrainClickListener() {
            @Override
            public void onTrainClick(LibDoingHomeWork.DataBean.TextbookResourceBean trainItem) {
                // A local classId shadows the field; it carries the training item's id as a string
                // to the practice screen.
                String classId = String.valueOf(trainItem.getTrain_id());
                PageNavigator.startFollowTimePractise(activity, DoingHomeWorkActivity.class.getSimpleName(), classId, 0);
            }
        });

        //作业视频(老师选做)
        urlAdapter.setClickListener(new VideoAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(LibDoingHomeWork.DataBean.UrlsBean videotItem) {
                // Returns early when ClickUtil.isFastClick(500) reports a repeated tap, so double
                // taps do not open the player twice.
                if (ClickUtil.isFastClick(500)) return;

                String videoUrl = videotItem.getUrl();
                if (!TextUtils.isEmpty(videoUrl)) {
                    // An empty URL never reaches the player screen; the user gets a toast instead.
                    PageNavigator.startHWVideoPlay(activity, "doingHomeWork", 0, videoUrl, videotItem.getName());
                } else {
                    ToastUtils.show(getString(R.string.basetxt_the_pl_empty2921));
                }
            }
        });

        uploadHelper.setListener(new VideoPicker.PickListener() {
            @Override
            public void onVideoReady(String url) {
                // Both picker callbacks accept only paths ending in ".mp4"; String.endsWith is
                // case-sensitive, so ".MP4" is rejected.
                if (url.endsWith(".mp4")) {
                    handleSelectedVideo(url);
                } else {
                    ToastUtils.show(getString(R.string.cur_only_support_mp4));
                }
            }

            @Override
            public void onPhotoSelected(String url) {
                if (url.endsWith(".mp4")) {
                    handleSelectedVideo(url);
                } else {
                    ToastUtils.show(getString(R.string.cur_only_support_mp4));
                }
            }
        });
    }

    //检测视频时长用的播放器
    MediaPlayer mediaPlayer;
    /**
     * Holds the accepted upload path and is set to "" whenever a pick is rejected.
     */
    private String videoPath;//上传作业的路径
    /**
     * Length of the last measured video in milliseconds, as returned by MediaPlayer.getDuration.
     */
    long videoDuration;//视频时长（ms）

    //处理视频回来
    private void handleSelectedVideo(String videoPath) {
        //检测视频
        try {
            // prepare() loads the file synchronously so getDuration can report its length; if any
            // step throws, the catch clears the path, shows a toast and returns, and finally still
            // releases the player before the duration checks.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(videoPath);// 文件路径
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            videoDuration = mediaPlayer.getDuration();// ms
            System.out.println(getString(R.string.basetxt_music_length1212) + videoDuration);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.videoPath = "";
            ToastUtils.show(getString(R.string.basetxt_video_essful2321));
            return;
        } finally {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }

        //视频过长，去修剪
        if (videoDuration > maxVideoSeconds * 1000) {
            // The trim screen gets the parameter videoPath, not the field, so it still receives
            // the picked file although the field was just cleared; e.g. 95000 ms exceeds 80 * 1000
            // = 80000 ms.
            this.videoPath = "";
            PageNavigator.startHomeWorkVideoCup(activity, "doingHW", videoPath, msgId, 502, classId);//修剪
            return;
        }

        //比规定少，提示
        if (videoDuration < minVideoSeconds * 1000) {
            // e.g. an 8000 ms clip is below 10 * 1000 = 10000 ms, so the toast asks for at least
            // minVideoSeconds seconds.
            this.videoPath = "";
            ToastUtils.show(getString(R.string.basetxt_video_r_than3124)+ minVideoSeconds + getString(R.string.basetxt_second_again3325));
            return;
        }

        //符合要求，执行后续操作
        this.videoPath = videoPath;
        // Clips from 10000 to 80000 ms inclusive go straight to the info screen; its RESULT_OK
        // under code 502 closes this page.
        PageNavigator.startVideoEditInfo(activity, "doingHW", videoPath, msgId, 502, classId);
    }

    /**
     * A null bean leaves the page untouched. The "vipwork" type shows the teacher header and
     * teacher videos and hides the membership hint; any other type hides both, and shows the hint
     * only to users without membership.
     */
    private void bindHomeWork(LibDoingHomeWork.DataBean doingHomeWork) {
        if(doingHomeWork != null){
            final String type = doingHomeWork.getType();//完成作业的类型
            String vipWorkType = "vipwork";//完成作业 为专业指导 作业类型

            if (ClickUtil.isEqual(vipWorkType, type)) {//专业指导作业
                improveTopLayout.setVisibility(View.VISIBLE);
                improveLayout.setVisibility(View.GONE);
                videoRecyclerView.setVisibility(View.VISIBLE);
            } else {//普通作业
                improveTopLayout.setVisibility(View.GONE);
                videoRecyclerView.setVisibility(View.GONE);

                if(UiUtils.hasVip()){//会员不显示 开通建议
                    improveLayout.setVisibility(View.GONE);
                }else {
                    improveLayout.setVisibility(View.VISIBLE);
                }
            }

            //类名（标题显示）
            String className = doingHomeWork.getClass_name();
            // Null or empty strings become "" so the TextView is always set, clearing any earlier
            // text.
            className = TextUtils.isEmpty(className) ? "" : className;
            titleText.setText(className);
            //老师头像
            String teacherIconUrl = doingHomeWork.getTeacher_headimg();
            if (!TextUtils.isEmpty(teacherIconUrl)) {
                // Without a URL the avatar view keeps whatever image it already shows.
                ImageLoadUtils.loadCircleImage(activity, teacherIcon, teacherIconUrl, teacherIcon.getWidth(), R.drawable.zhanwei_yuan);
            }

            String teacherName = doingHomeWork.getTeacher_name();//老师名称
            teacherName = TextUtils.isEmpty(teacherName) ? "" : teacherName;
            teacherNameText.setText(teacherName);

            String hwContent = doingHomeWork.getContent();
            hwContent = TextUtils.isEmpty(hwContent) ? "" : hwContent;
            hwContentText.setText(hwContent);//作业内容

            String hwTime = ClickUtil.formatTime(String.valueOf(doingHomeWork.getCreated_at()));
            hwTimeText.setText(hwTime);

            List<LibDoingHomeWork.DataBean.TextbookResourceBean> textbookResourceBeanList = doingHomeWork.getTextbook_resource();
            // A null or empty training list hides its RecyclerView and passes null to the adapter,
            // so rows from an earlier load are not kept.
            if(textbookResourceBeanList != null && textbookResourceBeanList.size() > 0){
                homeWorkRecyclerView.setVisibility(View.VISIBLE);
                textbookAdapter.setTrainItems(textbookResourceBeanList);
            }else {
                homeWorkRecyclerView.setVisibility(View.GONE);
                textbookAdapter.setTrainItems((List<LibDoingHomeWork.DataBean.TextbookResourceBean>) null);
            }


            // Video visibility comes only from the type check above; this only updates the
            // adapter's data.
            List<LibDoingHomeWork.DataBean.UrlsBean> teacherVideoList = doingHomeWork.getUrls();
            if (teacherVideoList != null && teacherVideoList.size() > 0) {
                urlAdapter.setVideos(teacherVideoList);
            } else {
                urlAdapter.setVideos((List<LibDoingHomeWork.DataBean.UrlsBean>) null);
            }
        }
    }

    @Override
    public void initData2() {
        requestHomeWork();
    }

    /**
     * 显示加载框并请求作业数据
     */
    private void requestHomeWork() {
        // Paired with hideProgress in both presenter callbacks.
        showProgress(getString(R.string.basetxt_floading_tag1));
        presenter.loadHomeWork(msgId);
    }

    /**
     * One listener handles back, the membership link and upload, after the same 500 ms repeat-tap
     * guard.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick(500)) return;

        if (v == leftIcon) {//判断是否为左箭头X
            // Status 0 finishes without setting RESULT_OK.
            finishWithResult(0);
        } else if (v == becomeVipText) {
            PageNavigator.openMembersExchange(activity, "doingHW", 201, true, "");
        } else if (v == uploadHwLayout) {//上传作业（先判断用户，普通用户 给出提示；专业指导用户，执行选择）
            if (UiUtils.hasVip()) {//会员，选择视频
                // The picked result comes back through onActivityResult and is forwarded to the
                // picker there.
                uploadHelper.showPickDialog(activity);
            } else {
                showCannotUploadDialog();
            }
        }
    }

    /**
     * 开通vip之后方可上传
     */
    private void showCannotUploadDialog() {
        // The confirm button opens the membership screen under code 201; cancel only closes the
        // dialog.
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setContent(getString(R.string.cannot_upload_hw));
        dialog.setConfirmText(getString(R.string.become_vip));
        dialog.setCancelText(getString(R.string.sup_id_card_info_next));
        dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                PageNavigator.openMembersExchange(activity, "doingHW", 201, true, "");
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * finish带状态
     */
    private void finishWithResult(int status) {
        // Only a positive status marks the result OK; otherwise the caller sees the Activity
        // default, RESULT_CANCELED.
        if (status > 0) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 502 and 201 with RESULT_OK are handled here; every other result, including the
        // picker's, goes to the VideoPicker.
        if (requestCode == 502 && resultCode == RESULT_OK) {//上传作业返回
            finishWithResult(1);
        } else if (requestCode == 201 && resultCode == RESULT_OK) {//开通vip之后回来
            // Reloading rebinds the page so bindHomeWork re-reads the membership state and can
            // hide the membership hint.
            requestHomeWork();
        } else if (uploadHelper != null) {
            uploadHelper.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener first, so later picker callbacks cannot run handleSelectedVideo on
        // a destroyed page.
        clearUploadListener();
        super.onDestroy();

    }

    private void clearUploadListener() {
        if (uploadHelper != null) {
            uploadHelper.setListener(null);
        }
    }
}
