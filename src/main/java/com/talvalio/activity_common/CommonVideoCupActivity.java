/*
 * Plays a local video and lets the user pick a start and end time, then cuts that range into a new
 * mp4 and opens the next editing screen with it. initParams reads the intent extras and scales
 * sizes. getLayoutView builds the root, initView adds the player, title bar and control view, and
 * setupListeners links them. The player's callbacks drive the control view, and the control view's
 * callbacks drive the player. About one second after VideoFrameLoader reports the video info, the
 * range control is set up and thumbnails load on a worker thread. Saving runs RecordingTask on
 * another thread, and results come back through runnables posted to ToolConfig's handler.
 */
package com.talvalio.activity_common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.log.LogUtils2;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.media.VideoFrameLoader;
import com.dorlelor.views.TitleLayout;
import com.dorlelor.views.mvideos.CommonVideoPlayer;
import com.dorlelor.views.mvideos.CommonVideoPlayerListener;
import com.dorlelor.views.view_dialog.PercentProgressDialog;
import com.talvalio.R;
import com.zalrabex.billing.utils.Dimens;
import com.zalrabex.billing.utils.ToastUtils;
import com.talletia.zgtclive.manager.ToolConfig;

import java.util.List;

public class CommonVideoCupActivity extends BaseNActivity {
    private final String tag = "CommonVideoCupActivity";

    /**
     * Read from the "from" extra; only the value "JoinMatch" makes initProgress receive true.
     */
    private String fromSource;//来源

    // 获取输入参数
    Context context;
    /**
     * Read from the "path" extra; it is the source for playback, for thumbnail extraction and for
     * the cut.
     */
    String videoPath;
    /**
     * Read from the "hwid" extra; it is passed on to the next screen after a successful save.
     */
    String hardwareId;
    // 背景
    private RelativeLayout rootLayout;
    /**
     * Last measured root size; onLayout compares against it so relayoutControls is queued only
     * when the size really changes.
     */
    private int rootWidth, rootHeight;
    // 视图元素
    private TitleLayout titleLayout;
    private CommonVideoPlayer videoPlayer;
    private CommonVideoCupCotrolView controlView;
    /**
     * Range chosen in the control view, set by onCutChanged; RecordingTask reads both from its
     * worker thread when cutting.
     */
    long startTime;
    long endTime;
    /**
     * Length of the chosen range; it stays zero until onCutChanged first reports, and onComplete
     * refuses to save while it is zero.
     */
    private long newDuration;
    /**
     * Upper bound for endTime in onComplete, total for the save dialog's progress, and the length
     * given to initProgress after an int cast.
     */
    private long videoDuration;
    private PercentProgressDialog loadingDialog;

    // 高度参数
    private int screenWidth;// 屏幕宽度
    private int screenHeight;// 屏幕高度
    private int descriptionHeight; // 下部介绍高度
    int titleHeight; // 标题栏高度
    int handleWidth;
    int handleHeight;
    /**
     * Read from the "classId" extra with default 0 and forwarded to the next screen on success.
     */
    int classId;//挑战赛id

    /**
     * Created in setupListeners; its constructor callback reports the video info, and
     * processClipIds reuses it to load one frame per id.
     */
    private VideoFrameLoader cutHelper;

    // 保存视频文件
    boolean recording;

    /**
     * Any positive code sets RESULT_OK; zero or less finishes without setting a result here.
     */
    private void finishWithResult(int resultCode) {
        if (resultCode > 0) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public int getLayoutId() {
        // No layout resource is given; the content view is built in code by getLayoutView.
        return 0;
    }

    @Override
    public void initParams() {
        context = this;
        fromSource = getIntent().getStringExtra("from");
        videoPath = getIntent().getStringExtra("path");
        hardwareId = getIntent().getStringExtra("hwid");
        classId = getIntent().getIntExtra("classId", 0);//挑战赛id
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);// 获取屏幕高度
        // Each size passes a design value with a reference of 1334 for height or 750 for width,
        // plus the real screen dimension.
        titleHeight = (int) Dimens.getScaledSize(88f, 1334f, screenHeight);
        descriptionHeight = (int) Dimens.getScaledSize(470f, 1334f, screenHeight);
        handleWidth = (int) Dimens.getScaledSize(90f, 750f, screenWidth);
        handleHeight = (int) Dimens.getScaledSize(120f, 1334f, screenHeight);
    }

    /**
     * Replaces the view's layout params with fresh RelativeLayout params, so any earlier margins
     * or rules on the view are dropped.
     */
    private void layoutView(View v, int w, int h, int margin_top) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.topMargin = margin_top;
        v.setLayoutParams(params);
    }

    @Override
    public View getLayoutView() {
        // Overrides onLayout so the control view can be repositioned once the real root size is
        // known, which may differ from the screen height.
        rootLayout = new RelativeLayout(context) {
            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                super.onLayout(changed, l, t, r, b);

                int curH = getHeight(); // 当前高度
                int curW = getWidth(); // 当前宽度
                if (curW != rootWidth || curH != rootHeight) {
                    rootWidth = curW;
                    rootHeight = curH;
                    // Defers relayoutControls to a later message rather than changing child layout
                    // params inside the layout pass that is running.
                    ToolConfig.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            relayoutControls();
                        }
                    });
                }
            }
        };
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        rootLayout.setLayoutParams(params);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.black_282630));

        return rootLayout;
    }

    /**
     * Pins the control view to the bottom using the measured root height; e.g. root 1800 and
     * description 600 give a top margin of 1200. lastH is only logged.
     */
    private void relayoutControls() {
        int lastH = rootHeight - titleHeight - screenWidth - Dimens.statusBarHeight;
        LogUtils2.i(tag, "lastH=" + lastH +
                "titleH=" + titleHeight +
                "pw=" + screenWidth +
                "ph=" + screenHeight +
                "desLastH=" + descriptionHeight +
                "dpi=" + Dimens.densityDpi +
                "llRootH=" + rootHeight +
                "llRootW" + rootWidth+
                "StatusH=" + Dimens.statusBarHeight
        );

        // 处理描述区域，自动调整 高度
        layoutView(controlView, ViewGroup.LayoutParams.MATCH_PARENT, descriptionHeight, (rootHeight - descriptionHeight));
    }

    @Override
    public void initView() {
        // 保持屏幕亮度，不能隐藏屏幕后台播放
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        videoPlayer = new CommonVideoPlayer(context, true, false);
        videoPlayer.setVideoPath(videoPath);
        // The player is a square, screenWidth on each side, placed below the title bar plus the
        // status bar.
        layoutView(videoPlayer, screenWidth, screenWidth, titleHeight + Dimens.statusBarHeight);
        rootLayout.addView(videoPlayer);

        titleLayout = new TitleLayout(context);
        layoutView(titleLayout, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        rootLayout.addView(titleLayout);
        titleLayout.setRlTitleRootH(titleHeight);
        titleLayout.setTitleContent("", R.drawable.iv_back_n, context.getString(R.string.basetxt_Edit_video), "", 0);
        controlView = new CommonVideoCupCotrolView(context);
        // First placed using the full screen height; relayoutControls later corrects this with the
        // measured root height.
        layoutView(controlView, screenWidth, descriptionHeight, (screenHeight - descriptionHeight));
        rootLayout.addView(controlView);

        titleLayout.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSaveDialog();
            }
        });
        // Must run after the views above exist, because it dereferences titleLayout, videoPlayer
        // and controlView.
        setupListeners();
    }


    @Override
    public void initListener() {
    }

    private void setupListeners() {
        // 标题栏点击事件
        titleLayout.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickUtils.isFastClick(500) flags are ignored, so a double tap cannot
                // finish twice.
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                // 点击结束
                finishWithResult(0);
            }
        });
        videoPlayer.setCommonVideoPlayerBaseListener(new CommonVideoPlayerListener() {

            @Override
            public void onStateChanged(int opState) {
            }

            @Override
            public void onError(final String method, final int errcode, final String errmsg, final Bundle ex) {
                // Error codes of 4000 or more reset the control to its play button; every error
                // shows the method string as a toast.
                if (errcode >= 4000) {
                    if (controlView != null) {
                        controlView.showPlayButton();
                    }
                }
                ToastUtils.show(method);
            }

            @Override
            public void onProgress(final long position, final long duration) {
                // Posted to the handler; percent is 0 unless position is non-negative and duration
                // positive, and it is capped at 1; e.g. 3000/12000 gives 0.25, and 13000/12000
                // gives 1.
                ToolConfig.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        float percent = 0;
                        if (position >= 0 && duration > 0) {
                            percent = (float) position / duration;
                        }
                        if (percent > 1) {
                            percent = 1;
                        }

                        if (controlView != null && controlView.getVCPL() != null) {
                            controlView.setProgress(percent);
                            controlView.setPlayTime(position, duration);
                        }
                    }
                });
            }

            @Override
            public void onStopped(String what) {
                if (controlView != null) {
                    controlView.showPlayButton();
                }
            }

            @Override
            public void onPlaying(String method) {
                if (controlView != null) {
                    controlView.showPauseButton();
                }
            }

            @Override
            public void onResumed(String method) {
                if (controlView != null) {
                    controlView.showPauseButton();
                }
            }

            @Override
            public void onPrepared(String method) {
                // This value is later overwritten by the position reported in the frame
                // loader's onInfo.
                videoDuration = videoPlayer.getDuration();
                ToolConfig.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (controlView != null && controlView.getVCPL() != null) {
                            controlView.setDuration(videoDuration);
                        }
                    }
                });

            }

            @Override
            public void onCompleted(String method) {
                if (controlView != null) {
                    controlView.showPlayButton();
                }
            }
        });

        cutHelper = new VideoFrameLoader(videoPath,
                new VideoFrameLoader.Callback() {
                    @Override
                    public void onInfo(int width, int height, int position) {
                        // From here on, the save check in onComplete and the progress dialog both
                        // use this value. The range control and thumbnail extraction start one
                        // second after loading. Only the "JoinMatch" source passes true to
                        // initProgress.
                        videoDuration = position;
                        // 视频加载完毕。
                        ToolConfig.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ClickUtils.isEqual(fromSource, "JoinMatch")) {
                                    controlView.getVCPL().initProgress((int) videoDuration, true, handleWidth, handleHeight);
                                } else {
                                    controlView.getVCPL().initProgress((int) videoDuration, false, handleWidth, handleHeight);
                                }
                                processClipIds();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFrame(String pngFile, long timeInterval) {
                    }

                    @Override
                    public void onError(String msg) {
                    }
                }
        );


        // 控制界面控制事件
        controlView.setViewListener(new CommonVideoCupCotrolView.VideoControlListener() {
            @Override
            public void onPause() {
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
            }

            @Override
            public void onComplete() {
                // 开始操作
                LogUtils2.i(tag, "startTime=" + (startTime) + "endTime=" + (endTime) + "newDuration" + (newDuration));
                // The checks run in this order: no range yet, end not after start, end past the
                // video length; e.g. start 2000 and end 1500 hits the second toast.
                if (newDuration == 0) {
                    ToastUtils.show(context.getString(R.string.basetxt_Please_wait_51));
                    return;
                }
                if (endTime <= startTime) {
                    ToastUtils.show(context.getString(R.string.basetxt_Please_selec28));
                    return;
                }
                if (endTime > videoDuration) {
                    ToastUtils.show(context.getString(R.string.basetxt_Cut_the_clip44) + newDuration);
                    return;
                }
                // Playback is paused before the cut starts.
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
                // 进行后续操作
                startRecording();
            }

            @Override
            public void onPlay() {
                if (videoPlayer != null) {
                    videoPlayer.resume();
                }
            }

            @Override
            public void onCutChanged(long start, long end, long newTime) {
                // The fields are set on the calling thread at once; only the UI update is posted.
                startTime = start;
                endTime = end;
                newDuration = newTime;
                ToolConfig.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (controlView != null) {
                            // Integer division drops the remainder; e.g. 12500 shows as 12.
                            controlView.setCutTotalTime(newDuration / 1000);
                            if (videoPlayer != null) {
                                videoPlayer.setPlayRange(startTime, endTime);
                            }
                        }
                    }
                });
            }

            @Override
            public void onCutStart() {
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * True while a thumbnail thread runs, so repeated calls do not start a second loop; it is
     * reset when the loop ends or throws.
     */
    private boolean processingIds;
    /**
     * Advanced on the handler by each frame or error callback and read by the worker loop, so it
     * is volatile.
     */
    private volatile int currentIndex;

    /**
     * The worker polls every 100 ms and moves to the next id only after a callback advances
     * currentIndex, so frames are requested one at a time. curIds stops an id from being requested
     * again while its frame is still pending.
     */
    private void processClipIds() {
        if (!processingIds) {
            processingIds = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final List<Integer> ids = controlView.getVCPL().getIds();
                        currentIndex = 0;
                        int curIds = -1;
                        int total = ids.size();
                        // 逐个提取缩略图，回调中推进下标
                        while (currentIndex < total) {
                            final int id = ids.get(currentIndex);
                            LogUtils2.e("msgmsg", "ids" + id + "count" + currentIndex + "curIds" + curIds);
                            if (curIds != id) {
                                cutHelper.loadFrame(videoPath + "", id, 0, 0,
                                        new VideoFrameLoader.Callback() {
                                            @Override
                                            public void onInfo(int width, int height, int position) {
                                            }

                                            @Override
                                            public void onFrame(final String pngFile, final long timeInterval) {

                                                ToolConfig.getHandler().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        currentIndex++;
                                                        if (controlView.getVCPL() != null) {
                                                            // Sends the frame to the range control keyed by id,
                                                            // with timeInterval appended to the png path.
                                                            controlView.getVCPL().setFrameImage(id, pngFile + timeInterval);
                                                        }
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onError(final String msg) {
                                                ToolConfig.getHandler().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Failures also advance the index so the loop
                                                        // continues with the next id.
                                                        currentIndex++;
                                                        ToastUtils.show(msg);
                                                    }
                                                });
                                            }
                                        }
                                );
                                curIds = id;
                            }
                            Thread.sleep(100);
                        }
                        processingIds = false;
                    } catch (Exception e) {
                        processingIds = false;
                        e.printStackTrace();
                    }

                }
            }).start();
        }
    }


    /**
     * Shows the save dialog and runs RecordingTask on a new thread; the recording flag makes later
     * calls return until a callback clears it.
     */
    private void startRecording() {
        if (recording) {
            return;
        }
        recording = true;
        showSaveDialog();//显示正在保存窗体
        new Thread(new RecordingTask(CommonVideoCupActivity.this)).start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 选择了素材，结束当前视图，传递参数
        if (requestCode == 503 && resultCode == -1) {
            finishWithResult(1);
        }
    }

    @Override
    protected void onDestroy() {

        // The player is released before super.onDestroy.
        if (null != videoPlayer) {
            videoPlayer.release();
        }
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back works like the back icon: it finishes without RESULT_OK and consumes the key.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finishWithResult(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void initData2() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 关闭加载弹窗
     */
    public void dismissLoadingDialog() {
        // closeDialog is called only while the dialog is showing, so calling this twice is
        // harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.closeDialog();
        }
    }

    /**
     * 显示加载弹窗
     */
    public void showSaveDialog() {
        // Any earlier dialog is dismissed and dropped, so at most one save dialog exists. The new
        // one cannot be cancelled and tracks progress against videoDuration.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }

        loadingDialog = new PercentProgressDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.showDialog();
        loadingDialog.startProgress(videoDuration, true);
    }
}
