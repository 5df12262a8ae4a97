/*
 * Shows a lesson's cover image, optionally overlaid by an advertisement, before handing off to the
 * courseware screen. Intent extras read in initParams drive everything. A "homework" source skips
 * straight to the launcher. Otherwise the cover is loaded through Glide and AdTvLoader is asked
 * for an ad. The loader's callbacks are posted to a shared Handler; they pick an image, GIF or
 * video view by ad type and start a countdown whose finish returns to the cover. Clicking the
 * cover launches the courseware, and exitPage cancels pending posts and the timer before
 * finishing.
 */
package lordano.jiupai.com.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.localdata.LocalLimitManager;
import app.prefs.UserPrefs;
import app.display.CountdownTimerHelper;
import app.display.FileUtil;
import app.display.LayoutUtils;
import app.display.ScaleUtils;
import com.dorlelor.utils.tools.ImageUtil;

import com.qualevel.www.appcommonlibary.models.LessonsModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valtarex.image.ImageLoader2;
import com.quanebex.baselibray.baseui.AppContext;
import com.quanebex.baselibray.baseui.BaseNActivity;
import com.quanebex.baselibray.gifviews.GifView;
import com.zalrabex.bl.glide.GlideUtils;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.ToastUtils;

import courseware.launcher.CoursewareLauncher;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import selrolin.jiupai.com.followtimepraciticelibray.R;

import lordano.jiupai.com.managers.AdTvLoader;
import lordano.jiupai.com.views.MVideoView;

public class CoverActivity extends BaseNActivity {

    /**
     * Static, so one Handler is shared by every instance of this screen; exitPage clears all its
     * pending posts, including ad callbacks that have not run yet.
     */
    private static final Handler mainHandler = new Handler();

    private String itemId;

    private String resourceType;

    private Context context;

    private String fromSource;

    private boolean exiting;

    private View clickOverlay;

    private ImageView backButton;

    private ImageView coverImage;

    /**
     * These three ad views and the countdown text start hidden in initView; each onSuccess first
     * runs hideViews and then makes at most one ad view visible.
     */
    private ImageView imageView;
    private GifView gifView;
    private MVideoView videoView;
    private TextView countdownText;

    private AdTvLoader adManager;
    private String CoursewareId;
    private String coverUrl;
    private List<LessonsModel.DataBean.ResourceBean> resourceList;
    /**
     * Index of the chosen resource in resourceList; -1 when the "position" extra is missing, which
     * the limit calls then save as the string "-1".
     */
    private int position;
    private String classId;
    private String category;
    private int periodsCurrent;
    private int term;

    /**
     * Returns the screen to its idle state: ad views hidden, cover shown, overlay hidden, and any
     * video or GIF stopped.
     */
    private void resetAllViews() {
        hideViews();
        showCover();
        stopMedia();
    }

    private void hideViews() {
        if (imageView != null) imageView.setVisibility(View.GONE);
        if (videoView != null) videoView.setVisibility(View.GONE);
        if (gifView != null) gifView.setVisibility(View.GONE);
        if (countdownText != null) countdownText.setVisibility(View.GONE);
    }

    private void stopMedia() {
        if (videoView != null) videoView.stopPlayback();
        if (gifView != null) gifView.stop();
    }

    /**
     * Sets exiting before finish so onStop knows to release the cover image. Clearing the handler
     * drops queued ad callbacks so none touch views after the screen closes, and the timer is
     * cancelled for the same reason.
     */
    private void exitPage() {
        exiting = true;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        finish();
    }

    private void showCover() {
        if (coverImage != null) coverImage.setVisibility(View.VISIBLE);
        if (clickOverlay != null) clickOverlay.setVisibility(View.GONE);
    }

    /**
     * Hands the stored extras to CoursewareLauncher, then exits this screen. The cast needs
     * resourceList to be an ArrayList or null, which holds because initParams only stores the
     * "list" extra as one.
     */
    private void openCourseware() {
        int type = CommonUtils.parseIntSafe(resourceType);
        CoursewareLauncher.launchByType(context, "CDA", CoursewareId, itemId, type, position,
                (java.util.ArrayList<LessonsModel.DataBean.ResourceBean>) resourceList,
                classId, category, periodsCurrent, term, 0);
        exitPage();
    }

    CountdownTimerHelper countDownTimer;


    /**
     * Takes milliseconds. onSuccess passes seconds times 1000, so an ad time of 5 gives 5000 ms
     * with one tick every 1000 ms. Zero or negative means no countdown, and the cover is restored
     * at once.
     */
    private void startCountdown(int durationMillis) {
        if (durationMillis > 0) {
            countDownTimer = new CountdownTimerHelper(durationMillis, 1000);
            countDownTimer.setListener(new CountdownTimerHelper.CountdownListener() {
                @Override
                public void onTick2(long millisUntilFinished) {
                    try {
                        // Whole seconds, truncated: 4500 ms left shows 4.
                        int secondsRemaining = (int) (millisUntilFinished / 1000);
                        countdownText.setText("广告 " + secondsRemaining + " s");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStart() {
                    if (countdownText != null) countdownText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish() {
                    // When the countdown runs out, the ad is torn down the same way as in
                    // resetAllViews, so a still-playing video or GIF is stopped.
                    hideViews();
                    showCover();
                    stopMedia();
                }

            });
            countDownTimer.start();
        } else {
            hideViews();
            showCover();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.tvact_cover;
    }


    @Override
    public View getContentView() {
        return null;
    }

    /**
     * Copies every intent extra into fields. Missing string extras stay null; missing ints fall
     * back to -1 for position and 0 for the others.
     */
    @Override
    public void initParams() {
        context = CoverActivity.this;
        fromSource = getIntent().getStringExtra("from");
        itemId = getIntent().getStringExtra("id");
        CoursewareId = getIntent().getStringExtra("mCoursewareId");
        Logger.info("mCoursewareId==" + CoursewareId);
        resourceType = getIntent().getStringExtra("type");
        Serializable seriObj = getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position", -1);
        if (seriObj != null) {
            resourceList = (ArrayList<LessonsModel.DataBean.ResourceBean>) seriObj;
        }
        classId = getIntent().getStringExtra("class_id");
        category = getIntent().getStringExtra("category");
        periodsCurrent = getIntent().getIntExtra("periods_current", 0);
        term = getIntent().getIntExtra("term", 0);
        coverUrl = getIntent().getStringExtra("cover");
    }

    @Override
    public void initData() {
        // A homework source skips the cover and the ad: the limit is recorded and the courseware
        // opened straight away, which also finishes this screen.
        if (CommonUtils.isEqualOrBothEmpty(fromSource, "homework")) {
            LocalLimitManager.getInstance().saveLimit(UserPrefs.getInstance().getUserId(), itemId, classId, position + "");
            openCourseware();
        } else {
            if (!TextUtils.isEmpty(coverUrl)) {
                // A local copy of the cover, if buildDownloadPath returns a path, is preferred
                // over the network URL.
                String url = ScaleUtils.encodeByMode(coverUrl, "1");
                String appName = "gptrain_edu_tv";
                String localAddress = FileUtil.buildDownloadPath(url, appName, false, null);
                // Writes the bitmap straight into coverImage; a failed or cleared load leaves
                // whatever the view already shows.
                CustomViewTarget ddd = new CustomViewTarget<View, Bitmap>(coverImage) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (coverImage != null) {
                            coverImage.setImageBitmap(resource);
                        }
                    }
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {

                    }
                };

                if (!TextUtils.isEmpty(localAddress)) {
                    Logger.info("新地址:" + localAddress);
                    // Both branches skip the memory cache and keep only the decoded resource in
                    // Glide's disk cache; the remote branch asks ImageLoader2 for a 750-wide
                    // variant of the URL.
                    Glide.with(context)
                            .asBitmap()
                            .load(new File(localAddress))
                            .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate())
                            .into(ddd);
                } else {
                    Glide.with(context)
                            .asBitmap()
                            .load(ImageLoader2.Companion
                                    .getInstanceLazy()
                                    .sizedUrl(coverUrl, 750))
                            .apply(new RequestOptions()
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .dontAnimate())
                            .into(ddd);
                }
            }
            // Requested even when there is no cover URL. Results arrive through the callback set
            // in initListener, and adManager must already exist from initView.
            adManager.loadAd();
        }
    }

    @Override
    public void initListener() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitPage();
            }
        });

        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks within 500 ms, as judged by isFastClickA, are ignored so the courseware
                // is not launched twice.
                if (!CommonUtils.isFastClickA(500)) {
                    openCourseware();
                }
            }
        });

        adManager.setCallback(new AdTvLoader.AdCallback() {
            @Override
            public void onProgress(final int code, final String msg) {
                // Every loader callback is re-posted to mainHandler so its view changes run on
                // that handler's thread and can be dropped by exitPage.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        debugText.setText(debugText.getText().toString() + "\n" + "加载网络广告数据失败=" +
                                code + "内容=:" + msg);

                    }
                });
            }

            @Override
            public void onError(final int code, final String msg) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On error the screen falls back to the cover and asks the loader to fetch
                        // fresh ad data. debugText is hidden in initView, so these appends only
                        // keep a record of the message.
                        debugText.setText(debugText.getText().toString() + "\n" + "取消广告页,下载最新广告数据" +

                                code + AppContext.appContext.getResources().getString(R.string.basetxt_content77) + msg);
                        //广告重新设置成覆盖
                        hideViews();
                        showCover();
                        adManager.fetchAd();

                    }
                });
            }

            @Override
            public void onSuccess(final int time, final String type, final String path) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //时间单位秒  1000毫秒
                        Logger.error("msgmsg", "path=" + path + " type=" + type + " time=" + time);
                        debugText.setText(debugText.getText().toString() + "\n" + "path=" + path + " type=" + type + " time=" + time);
                        // Clears any earlier ad view before the type decides which single view to
                        // show; an unknown type shows a toast with the path and keeps the cover.
                        hideViews();
                        if (CommonUtils.isEqualOrBothEmpty(type, "img")) {
                            imageView.setVisibility(View.VISIBLE);
                            startCountdown(time * 1000);
                            GlideUtils.load2(context, imageView, path, 0);
                        } else if (CommonUtils.isEqualOrBothEmpty(type, "gif")) {
                            gifView.setVisibility(View.VISIBLE);
                            startCountdown(time * 1000);
                            gifView.setGifImage(path);
                        } else if (CommonUtils.isEqualOrBothEmpty(type, "video")) {
                            // For video the countdown starts before playVideo, so with a time of 0
                            // the views are reset first and playVideo then makes the video view
                            // visible again.
                            startCountdown(time * 1000);
                            playVideo(path);
                        } else {
                            ToastUtils.show("地址" + path);
                            showCover();
                        }
                    }
                });

            }

        });


        clickOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click resets the screen only while one of the ad views is showing; on the
                // plain cover it does nothing.
                if (imageView.getVisibility() == View.VISIBLE ||
                        gifView.getVisibility() == View.VISIBLE ||
                        videoView.getVisibility() == View.VISIBLE) {
                    resetAllViews();
                }
            }
        });

    }

    private TextView debugText;

    /**
     * Must run before initData and initListener, which use adManager, coverImage and the other
     * views found here.
     */
    @Override
    public void initView() {
        backButton = findViewById(R.id.iv_left);
        backButton.setImageResource(R.drawable.ddtv_fanhui_shipin_v);
        backButton.setPadding(0, 0, 0, 0);
        LayoutUtils.setRelativeLayoutParams(backButton,
                LayoutUtils.scaleWidthPx(80),
                LayoutUtils.scaleWidthPx(80),
                LayoutUtils.scaleHeightPx(30),
                LayoutUtils.scaleWidthPx(30),
                LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN);
        coverImage = findViewById(R.id.iv_cover);
        imageView = findViewById(R.id.iv_img);
        imageView.setVisibility(View.GONE);
        gifView = findViewById(R.id.wv_img);
        gifView.setVisibility(View.GONE);
        videoView = findViewById(R.id.vv_act);
        videoView.setVisibility(View.GONE);
        countdownText = findViewById(R.id.tv_time);
        countdownText.setVisibility(View.GONE);
        debugText = findViewById(R.id.tv_testInfo);
        debugText.setVisibility(View.GONE);
        clickOverlay = findViewById(R.id.v_click);
        adManager = new AdTvLoader();
    }


    /**
     * Starts playback right after setting the URI and again in onPrepared. On completion the cover
     * comes back without waiting for the countdown. An exception during setup is appended to
     * debugText rather than thrown.
     */
    public void playVideo(String playPath) {
        try {
            videoView.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(playPath);
            videoView.setVideoURI(uri);
            videoView.start();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    hideViews();
                    showCover();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            debugText.setText(debugText.getText().toString() + "\n" + "错误打印1=" + e.toString() + "错误打印2=" + e.getMessage());
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always goes through exitPage, so the timer and queued callbacks are cleared, and
        // the key is consumed.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the limit on every resume, not only the first; position is saved as a string, so
        // 2 becomes "2".
        LocalLimitManager.getInstance().saveLimit(UserPrefs.getInstance().getUserId(),
                itemId,
                classId,
                position + "");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.info("onStop");
        // Only a stop caused by exitPage releases the cover image; a stop caused by going to the
        // background keeps it for when the screen returns.
        if (exiting) {
            ImageUtil.releaseImage(coverImage);
            System.gc();
        }
    }
}
