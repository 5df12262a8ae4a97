/*
 * Lets the user trim a video to a time range and saves the trimmed clip, handing its path back to
 * the calling screen. initParams reads the video path, origin tag and second limits from the
 * intent; initView wires the views, sets up the player and creates a frame loader whose info
 * callback sets the strip's duration and then starts loading thumbnails on a background thread.
 * The range strip reports start, end and length in milliseconds, and the player uses them as its
 * play range. The title's right button checks that range and runs the cut on another thread,
 * finishing with result code 222 and the output path, while worker callbacks reach the UI through
 * the shared handler that releaseResources clears.
 */
package com.talvalio.match;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.config.ProjectConfig;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.media.VideoFrameLoader;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.tools.LogFile;
import com.dorlelor.utils.log.LogUtils2;
import com.dorlelor.utils.video.VideoCutUtils;
import com.dorlelor.views.TitleLayout;
import com.dorlelor.views.mvideos.VideoCutProgressLayout;
import com.dorlelor.views.view_common.MCutViderPlayer;
import com.talvalio.R;
import com.zalrabex.billing.utils.Dimens;
import com.zalrabex.billing.utils.ToastUtils;

import java.util.List;

public class MatchVideoCupAcitivity extends BaseNActivity {
    private Context context;
    private TitleLayout titleLayout;

    private RelativeLayout contentLayout;
    private VideoCutProgressLayout cutProgressLayout;
    private RelativeLayout timeLayout;
    private TextView timeText;
    private MCutViderPlayer player;
    private TextView actionText;

    /**
     * Created in initView with the source path; its info callback triggers thumbnail loading, and
     * it is released and set to null on destroy.
     */
    private VideoFrameLoader frameLoader;//获取视频截图

    /**
     * Guards that keep a second thumbnail pass or a second save from starting while one is
     * running; both are written from worker threads.
     */
    private boolean isFramesLoading, isSaving;//添加是否正在gen帧

    /**
     * Only the value "JoinMatch" changes behaviour: it shows the duration hint, enforces the
     * second limits on save and is passed as true to setVideoDuration.
     */
    private String source = "";//从哪里来，需要对应某些功能
    /**
     * Limits are in whole seconds here and are multiplied by 1000 before being given to the range
     * strip.
     */
    private int minSecond = 15;
    private int maxSecond = 60 * 6;//最大6分钟

    /**
     * In milliseconds; it stays 0 until the strip first reports a range, which the complete button
     * treats as not ready yet.
     */
    private int selectedDuration;//选中的时长
    private int selectStart;
    private int selectEnd;
    private int lastFrameValue;
    private final Handler handler = new Handler();//消息处理

    /**
     * Index into the strip's id list; the frame callbacks advance it, not the loading loop itself.
     */
    private int frameIndex;
    private String videoPath = "";
    /**
     * When non-empty it is played before the main video; it is cleared once playback completes
     * with isRenew set.
     */
    private String introPath = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_videocup_match;
    }

    @Override
    public void initParams() {
        // initView reads minSecond, maxSecond and source, so these must already be set when it
        // runs for the intent values to apply.
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            videoPath = intent.getStringExtra("path");
            source = intent.getStringExtra("from");
            minSecond = intent.getIntExtra("minS", 15);
            maxSecond = intent.getIntExtra("maxS", 60 * 6);
        }
        // getStringExtra gives null when the extra is absent, so both strings are normalised to
        // empty for the later isEmpty, isEqual and concatenation calls.
        if (TextUtils.isEmpty(videoPath)) videoPath = "";
        if (TextUtils.isEmpty(source)) source = "";
    }

    @Override
    public void initData2() {
        LogUtils2.e("msgmsg", "initLoad");
    }

    @Override
    public void initListener() {
        titleLayout.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleLayout.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 500 ms of the previous one are ignored so one save is not started
                // twice.
                if (ClickUtils.isFastClick(500)) return;
                if (selectedDuration == 0) {
                    ToastUtils.show(MatchVideoCupAcitivity.this.getString(R.string.basetxt_Please_wait_51));
                    return;
                }
                if (selectEnd <= selectStart) {
                    ToastUtils.show(MatchVideoCupAcitivity.this.getString(R.string.basetxt_Please_selec28));
                    return;
                }
                // Limits are compared in whole seconds by integer division: with 15 and 360, a
                // 14500 ms selection gives 14 and is rejected, while 360999 ms gives 360 and is
                // accepted.
                if (ClickUtils.isEqual(source, "JoinMatch")
                        && (selectedDuration / 1000 > maxSecond || selectedDuration / 1000 < minSecond)) {
                    ToastUtils.show(MatchVideoCupAcitivity.this.getString(R.string.basetxt_please_uration3324) +
                            minSecond
                            + "-"
                            + maxSecond
                            + MatchVideoCupAcitivity.this.getString(R.string.basetxt_in_the_second136));
                    return;
                }
                // Playback is paused before the cut starts on its worker thread.
                if (player != null && !player.isPaused()) player.pause();
                saveVideo();
            }
        });

        cutProgressLayout.setVideoCutProgressLayoutListener(new VideoCutProgressLayout.VideoCutProgressLayoutListener() {
            @Override
            public void onTouchStart() {
                LogUtils2.d("pause" + player.isPaused());
                // Dragging the strip pauses playback so the preview does not run while the range
                // is moved.
                if (player != null && !player.isPaused()) player.pause();
            }

            @Override
            public void onRangeChanged(int startM, int endM, int selectD) {
                // The fields are stored at once, but the label and play range are set in a posted
                // runnable that reads them when it runs, so it may already see a later range.
                selectStart = startM;
                selectEnd = endM;
                selectedDuration = selectD;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (timeText != null) {
                            timeText.setText(selectedDuration / 1000 + getString(R.string.pickerview_seconds));
                            if (player != null)
                                player.setPlayRange(selectStart, selectEnd);
                        }
                    }
                });
            }
        });
        //设置播放进度条方法
        player.setSeekBackListener(new MCutViderPlayer.SeekBackListener() {
            @Override
            public void onSeek(final int length, int Sec_Msg) {
                handler.post(new Runnable() {
                    public void run() {
                        if (cutProgressLayout != null)
                            cutProgressLayout.setProgress(length, Sec_Msg);
                    }
                });
            }

            @Override
            public void onMinWidth(final int videoWidth) {
                handler.post(new Runnable() {
                    // The width reported by the player becomes the strip's minimum width.
                    public void run() {
                        cutProgressLayout.setMinW(videoWidth);
                    }
                });
            }
        });
    }

    @Override
    public void initView() {
        titleLayout = findViewById(R.id.tl_title);
        contentLayout = findViewById(R.id.rl_content);
        cutProgressLayout = findViewById(R.id.vcpl);
        // Seconds are turned into milliseconds for the strip, e.g. 15 becomes 15000.
        cutProgressLayout.setMinSecond(minSecond * 1000);
        cutProgressLayout.setMaxSecond(maxSecond * 1000);

        timeLayout = findViewById(R.id.rl_time);
        timeText = findViewById(R.id.tv_time);
        player = findViewById(R.id.mn_videoplayer);
        actionText = findViewById(R.id.tv_action);
        if (ClickUtils.isEqual(source, "JoinMatch"))
            actionText.setText(getString(R.string.basetxt_please_uration3324) +
                    minSecond
                    + "-"
                    + maxSecond
                    + getString(R.string.basetxt_in_the_second136));
        titleLayout.setTitleContent("", R.drawable.fanhuijiantou, getString(R.string.basetxt_clip46), getString(R.string.basetxt_complete6), 0);
        // Fully opaque colour in ARGB form.
        titleLayout.rightText.setTextColor(0xffda6666);
        //初始化播放器
        initPlayer();
        frameLoader = new VideoFrameLoader(videoPath, new VideoFrameLoader.Callback() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onInfo(int left, int top, int width) {
                // The width is kept in a field and passed to setVideoDuration after a one second
                // delay; thumbnail loading only starts after that call, because it needs the id
                // list the strip then provides.
                lastFrameValue = width;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ClickUtils.isEqual(source, "JoinMatch"))
                            cutProgressLayout.setVideoDuration(lastFrameValue, true);
                        else
                            cutProgressLayout.setVideoDuration(lastFrameValue, false);
                        startFrameLoading();
                    }
                }, 1000);
            }

            @Override
            public void onFrame(String path, long ids) {

            }
        });


    }

    //============================播放相关
    private void playVideo() {
        // The intro path takes precedence over the main video; the third argument to startPlay is
        // true only for the intro. Exceptions are only printed.
        try {
            if (!TextUtils.isEmpty(introPath)) {
                player.setFirstVedioImg(introPath);
                player.startPlay(introPath, getString(R.string.basetxt_advertisement136), true);
                return;
            }
            if (!TextUtils.isEmpty(videoPath)) {
                player.setFirstVedioImg(videoPath);
                player.startPlay(videoPath, getString(R.string.basetxt_master_video129), false);
                return;
            }
            ToastUtils.show(getString(R.string.basetxt_no_vidadable1718));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPlayer() {
        player.setIsNeedBatteryListen(false);
        player.setIsNeedNetChangeListen(false);
        // The player is first prepared with the main video path.
        player.setUp(videoPath, "标题2");
        player.setOnCompletionListener(new MCutViderPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player, boolean isRenew) {
                LogUtils2.i("msgmsg", "播放完成----");
                // Completion with isRenew clears the intro path, so playVideo falls through to the
                // main video.
                if (isRenew) {
                    introPath = "";
                    playVideo();
                }
            }
        });
        // Sets a static flag on Dimens, so it holds for every other user of that class too.
        Dimens.enabled = false;
        player.setOnPlayerCreatedListener(new MCutViderPlayer.OnPlayerCreatedListener() {
            @Override
            public void onStateChanged(boolean isPause) {
            }

            @Override
            public void onCreated() {
                // The return value is discarded; the call is made only for the click timing state
                // it records.
                ClickUtils.isFastClick(500);
            }

            @Override
            public void onRecreated() {
                ClickUtils.isFastClick(500);
            }
        });
    }

    private void startFrameLoading() {
        // The flag is set before the thread starts so a second call made meanwhile returns at
        // once.
        if (isFramesLoading) return;
        isFramesLoading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<Integer> ids = cutProgressLayout.getIds();
                    int curIds = -1;
                    frameIndex = 0;
                    // Each id gets one frame request, and curIds keeps the loop from asking again
                    // while that request is pending. Every 300 ms it checks whether a callback has
                    // moved frameIndex on: with ids 0, 1000, 2000, id 0 is requested first, and
                    // 1000 is requested only after the posted onFrame raises frameIndex to 1.
                    while (frameIndex < ids.size()) {
                        final int id = ids.get(frameIndex);
                        LogUtils2.e("msgmsg", "ids" + id + "count" + frameIndex + "curIds" + curIds);
                        if (curIds != id) {
                            frameLoader.loadFrame("" + videoPath, id, 0, 0, new VideoFrameLoader.Callback() {
                                @Override
                                public void onError(String msg) {
                                    // An error also moves to the next id, so one failed frame does
                                    // not stop the rest; the message is shown on the main thread.
                                    frameIndex++;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.show(msg);
                                        }
                                    });
                                }

                                @Override
                                public void onInfo(int left, int top, int width) {

                                }

                                @Override
                                public void onFrame(final String path, final long ids) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The index is raised on the main thread, after the
                                            // frame is delivered, and the polling loop then sees
                                            // it on its next check.
                                            frameIndex++;
                                            if (cutProgressLayout != null)
                                                cutProgressLayout
                                                        .setFrame(id, path + ids);
                                        }
                                    });
                                }
                            });
                            curIds = id;
                        }
                        Thread.sleep(300);
                    }
                    // The flag is cleared when every id has been handled or an exception ends the
                    // loop, so loading can be started again.
                    isFramesLoading = false;
                } catch (Exception e) {
                    isFramesLoading = false;
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //保存选中的内容到本地
    private void saveVideo() {
        // A save already in progress makes further calls return at once; every outcome below
        // clears the flag.
        if (isSaving) return;
        isSaving = true;
        // The progress dialog stays up until success, failure or an exception hides it.
        showProgressCancelable(getString(R.string.basetxt_The_video_is28), false);
        new Thread(new Runnable() {
            public void run() {
                try {
                    String projectPath = LogFile.getDir(
                            ProjectConfig.getInstance().getSettings().getVideoDir()
                    ).getAbsolutePath();
                    // The current time in milliseconds makes each output file name distinct, e.g.
                    // rec_1700000000000.mp4.
                    String fileName = "rec_" + System.currentTimeMillis() + ".mp4";
                    String filePath = projectPath + "/" + fileName;
                    VideoCutUtils videoCutUtils = new VideoCutUtils();
                    videoCutUtils.setInputPath(videoPath);// 设置需要转码的地址
                    videoCutUtils.setOutputDir(projectPath);// 设置编码文件的生成地址
                    videoCutUtils.setStartTime(selectStart);// 设置开始时间,毫秒
                    videoCutUtils.setEndTime(selectEnd);// 设置结束时间，毫秒
                    videoCutUtils.setFileName(fileName);//设置文件名称
                    // The cut reports back through this listener; UI work is posted to the main
                    // thread and the flag is cleared first.
                    videoCutUtils.start(new VideoCutUtils.OnCutListener() {
                        @Override
                        public void onSuccess() {
                            isSaving = false;
                            handler.post(new Runnable() {
                                public void run() {
                                    hideProgress();
                                    Intent intent = new Intent();
                                    intent.putExtra("path", filePath);
                                    // Result code 222 with the output path in the "path" extra is
                                    // what the calling screen receives.
                                    setResult(222, intent);
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onFailure(String msg) {
                            isSaving = false;
                            handler.post(new Runnable() {
                                public void run() {
                                    hideProgress();
                                    ToastUtils.show(msg);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // Covers failures while building the output path or starting the cut, shown as
                    // a general save failed message.
                    e.printStackTrace();
                    isSaving = false;
                    handler.post(new Runnable() {
                        public void run() {
                            hideProgress();
                            ToastUtils.show(getString(R.string.basetxt_Save_video_f17));
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public View getLayoutView() {
        return null;
    }


    /**
     * @desc 释放资源
     */
    public void releaseResources() {
        if (player != null)
            player.release();
        if (frameLoader != null)
            frameLoader.release();
        frameLoader = null;
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        // Resources are released before the base class finishes destroying the activity.
        releaseResources();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused whenever the screen leaves the foreground.
        if (player != null) player.pause();
    }
}
