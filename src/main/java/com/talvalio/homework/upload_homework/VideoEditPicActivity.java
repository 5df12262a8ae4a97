package com.talvalio.homework.upload_homework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.helper.VideoThumbnailLoader;
import com.dorlelor.utils.tools.BitmapCacheManager;
import com.dorlelor.utils.common.FileUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.TitleLayout;
import com.talvalio.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 选择视频封面: reached from VideoEditInfoActivity with the video in the "path" extra (request 300).
 * The seek bar runs over the video's duration; the frame at the chosen time is shown, and the
 * right title button saves it as an image and returns its file in the "path" extra with result
 * code 200. Back closes the screen without a result.
 */
public class VideoEditPicActivity extends BaseNActivity {

    private Context context;
    private String videoPath;

    private LinearLayout rootLayout;
    private TitleLayout titleLayout;
    private ImageView frameImage;
    private SeekBar timeBar;

    private VideoThumbnailLoader frameLoader;
    // One worker, so the loader's retriever is never used by two threads at once.
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler();
    // The frame shown now; null until the first one has loaded.
    private Bitmap currentFrame;

    @Override
    public void initParams() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            videoPath = intent.getStringExtra("path");
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View getLayoutView() {
        rootLayout = new LinearLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.BLACK);
        return rootLayout;
    }

    @Override
    public void initView() {
        titleLayout = new TitleLayout(context);
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.addView(titleLayout);
        titleLayout.setTitleContent("", R.drawable.fanhuijiantou, getString(R.string.basetxt_modify_cover1612),
                getString(R.string.basetxt_sure_tag), 0);

        frameImage = new ImageView(context);
        frameImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        frameImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rootLayout.addView(frameImage);

        timeBar = new SeekBar(context);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) (24 * getResources().getDisplayMetrics().density);
        barParams.setMargins(margin, margin, margin, margin);
        timeBar.setLayoutParams(barParams);
        rootLayout.addView(timeBar);

        // The bar's range is the video's duration in ms, known once the loader has read the file.
        frameLoader = new VideoThumbnailLoader(videoPath, new VideoThumbnailLoader.ThumbnailCallback() {
            @Override
            public void onSuccess(String local, long position) {
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onMetadata(int vw, int vh, int videoDuration) {
                timeBar.setMax(Math.max(0, videoDuration));
            }
        });
    }

    @Override
    public void initData2() {
        loadFrame(0);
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
                saveCover();
            }
        });
        timeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                loadFrame(seekBar.getProgress());
            }
        });
    }

    /**
     * Reads the frame at timeMs on the worker and shows it; errors are shown as a toast.
     */
    private void loadFrame(final long timeMs) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (frameLoader == null) {
                    return;
                }
                frameLoader.loadThumbnail(videoPath, timeMs, 0, 0, new VideoThumbnailLoader.ThumbnailCallback() {
                    @Override
                    public void onSuccess(final String local, final long position) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The loader keeps the frame in the cache under path + time.
                                Bitmap bmp = BitmapCacheManager.getInstance().getMemoryCache().getBitmap(local + position);
                                if (bmp != null) {
                                    currentFrame = bmp;
                                    frameImage.setImageBitmap(bmp);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final String error) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(error);
                            }
                        });
                    }

                    @Override
                    public void onMetadata(int vw, int vh, int videoDuration) {
                    }
                });
            }
        });
    }

    /**
     * Saves the shown frame to the cache directory and returns its path with result code 200.
     * Nothing happens while no frame has loaded.
     */
    private void saveCover() {
        if (currentFrame == null) {
            return;
        }
        String coverPath = FileUtils.saveBitmapToFile(currentFrame, true, context);
        if (!TextUtils.isEmpty(coverPath)) {
            Intent intent = new Intent();
            intent.putExtra("path", coverPath);
            setResult(200, intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (frameLoader != null) {
                    frameLoader.release();
                }
                frameLoader = null;
            }
        });
        worker.shutdown();
        super.onDestroy();
    }
}
