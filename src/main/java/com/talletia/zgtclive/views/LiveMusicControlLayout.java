/*
 * Builds a music player panel in code and plays a list of NetDirListItemModel.DataListBean items
 * through videoLayout.getAuthorView(). The panel sits at the bottom and holds previous,
 * play/pause, next, a title, a close button and a seek row. showPlaylist stores the list and start
 * index and registers the playback callback through setMusicListener. playCurrent then asks
 * LiveManager2's layout to prepare the item and passes the returned path to playBgm. Start, end
 * and progress events come back through that callback and update the buttons, seek bar and time
 * labels. The fields bgmComplete, selectedPosition, seeking and totalDuration are shared by the
 * click handlers, the seek listener and that callback, and most UI updates are posted to the
 * view's message queue.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import app.display.LayoutUtils;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.log.LogUtils;
import com.valtarex.views.BaseImageView;
import com.valtarex.views.BaseLinearLayout;
import com.valtarex.views.BaseRelativeLayout;
import com.valtarex.views.BaseTextView;
import com.valtarex.views.net_dir.NetDirCallback;
import com.valtarex.views.net_dir.NetDirListItemModel;
import com.zalrabex.bl.view.custom_view.MyCycleProgressBar;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.models.LiveBGMusicProgress;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LiveMusicControlLayout extends RelativeLayout {
    /**
     * Rule map handed to LayoutUtils.setRelativeLayoutRules. Entries are only ever added, never
     * removed, so loadingProgress is given ALIGN_PARENT_BOTTOM and closeButton is given both
     * ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT.
     */
    private HashMap<Integer, Integer> styleMap = new HashMap<>();
    private Context context;
    /**
     * Multiplier applied to almost every pixel size in this class; for example a 64-unit button
     * becomes 96 px.
     */
    private float scale = 1.5f;
    private BaseRelativeLayout container;
    private BaseLinearLayout controlRow;
    private BaseImageView prevButton;
    private BaseRelativeLayout playPauseContainer;
    private BaseImageView playButton;
    private BaseImageView pauseButton;
    private MyCycleProgressBar loadingProgress;
    private BaseImageView nextButton;
    private BaseTextView titleView;
    private VideoLiveLayout videoLayout;
    private BaseImageView closeButton;
    //进度条
    private AppCompatTextView currentTimeView, totalTimeView;
    private SeekBar seekBar;
    private LinearLayout progressRow;
    /**
     * Seek target in milliseconds that was chosen while a track had finished; it is applied once
     * the track restarts, and reset to 0 after use or on track change.
     */
    private int selectedPosition = 0;
    /**
     * Set when the author view reports the end of a track (viewType 2). While it is true, play
     * restarts the item through playCurrent instead of resuming, and seeks are deferred.
     */
    private boolean bgmComplete = false;//某段任务播放完毕


    /**
     * context is assigned before initViews because every view built there is created from this
     * field.
     */
    public LiveMusicControlLayout(Context context, VideoLiveLayout videoLayout) {
        super(context);
        this.videoLayout = videoLayout;
        this.context = context;
        initViews();
    }

    //设置进度

    private void showCurrentTime(long time) {
        String displayTime = formatTime(time);
        currentTimeView.setText(displayTime);
    }

    /**
     * Last total length in milliseconds reported by a progress event; the seek listener scales bar
     * positions against it, and it stays 0 until the first event arrives.
     */
    private long totalDuration = 0; // 总时长暂存
    /**
     * True while the user drags the thumb, so incoming progress events do not move the bar or the
     * current-time label under the finger.
     */
    private boolean seeking = false;
    private List<NetDirListItemModel.DataListBean> dataList;
    private int currentIndex;
    private NetDirCallback listener;

    /**
     * Must run after seekBar exists, because both the reflection branch and the bounds copy read
     * from seekBar. With scale 1.5 the track is 12 px high with a 6 px corner radius.
     */
    private void setupProgressStyle() {
        int progressHeight = (int) (8 * scale);
        float radiusPx = 4 * scale;

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x80FFFFFF);
        bg.setSize(ViewGroup.LayoutParams.MATCH_PARENT, progressHeight);
        bg.setCornerRadius(radiusPx);
        bg.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable progress = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0xFF7C92FF, 0xFFB3C4FF}
        );
        progress.setSize(ViewGroup.LayoutParams.MATCH_PARENT, progressHeight);
        progress.setCornerRadius(radiusPx);
        progress.setShape(GradientDrawable.RECTANGLE);

        // Wrapping the gradient in a horizontal ClipDrawable lets ProgressBar reveal it from the
        // start edge by setting its level.
        ClipDrawable progressClip = new ClipDrawable(progress, Gravity.START, ClipDrawable.HORIZONTAL);

        Drawable[] layers = new Drawable[]{bg, progressClip};
        LayerDrawable ld = new LayerDrawable(layers);
        // ProgressBar looks up these two ids to find its track and fill layers, so the ids are
        // needed for the fill to follow the progress value.
        ld.setId(0, android.R.id.background);
        ld.setId(1, android.R.id.progress);


        // On API 23 and later the layer height and gravity keep the 12 px bar vertically centred
        // inside the taller seek bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ld.setLayerHeight(0, progressHeight);
            ld.setLayerHeight(1, progressHeight);
            ld.setLayerGravity(0, Gravity.CENTER_VERTICAL);
            ld.setLayerGravity(1, Gravity.CENTER_VERTICAL);
        } else {
            // Older platforms: set the progress bar's private max height by reflection
            try {
                // Walks two superclasses up from the SeekBar class and writes the private
                // mMaxHeight field. Any failure is only printed, and the bar keeps its default
                // height.
                Field f = seekBar.getClass().getSuperclass().getSuperclass().getDeclaredField("mMaxHeight");
                f.setAccessible(true);
                f.set(seekBar, progressHeight);
                seekBar.setMinimumHeight(progressHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The old drawable's bounds are copied onto the new one so it draws at the same size
        // before the next layout pass.
        Rect bounds = seekBar.getProgressDrawable().getBounds();
        seekBar.setProgressDrawable(ld);
        seekBar.getProgressDrawable().setBounds(bounds);
    }

    /**
     * Posted so the label and bar updates run on the UI thread. Example: currentTime 30000 and
     * totalTime 120000 give 30000 / 120000 * 1000 = 250 on the bar.
     */
    private void updateProgress(final long currentTime, final long totalTime) {
        post(new Runnable() {
            @Override
            public void run() {
                // The total-time label is reformatted only when the reported length changes, and
                // the cached value feeds the seek maths.
                if (totalDuration != totalTime) {
                    totalDuration = totalTime;
                    String displayTime = formatTime(totalTime);
                    totalTimeView.setText(displayTime);
                }
                if (!seeking) {
                    showCurrentTime(currentTime);
                }
                if (!seeking) {
                    int progress = (int) ((double) currentTime / totalTime * 1000);
                    seekBar.setProgress(progress);
                }
            }
        });
    }

    /**
     * Used at stop, pause and reset; it also hides the loading ring that sits over both buttons.
     */
    private void showPlayButton() {
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
    }

    // 格式化时间函数：
    private String formatTime(long milliseconds) {
        int totalSeconds = (int) (milliseconds / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Each click handler returns early when ClickUtils.isFastClick(500) reports true, so repeated
     * taps within that window are ignored.
     */
    private void bindListeners() {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                dismiss(true);
            }
        });
        prevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                // Switching tracks discards any end state and deferred seek from the old track.
                bgmComplete = false;
                selectedPosition = 0;
                playPrevious();
            }
        });

        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                bgmComplete = false;
                selectedPosition = 0;
                playNext();
            }
        });

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                LogUtils.debug("playIv.setOnClickListener isBgmComplete:" + bgmComplete + "  mSelectedPlayPn:" + selectedPosition);
                // After a track has ended, play starts the item again through playCurrent, which
                // prepares it anew; otherwise it calls resumeMusic.
                if (bgmComplete) {
                    playCurrent();
                } else {
                    resumeMusic();
                }
            }
        });

        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                pauseMusic();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so the setProgress calls in updateProgress and
                // setMusicPosition also rewrite the current-time label from the bar position.
                // Example: progress 500 with max 999 and totalDuration 120000 gives 60060 ms,
                // shown as "01:00".
                int time = (int) ((double) progress / seekBar.getMax() * totalDuration);
                showCurrentTime(time);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Setting seeking blocks progress events during the drag. The thumb then grows to
                // a 75 px square with a 37.5 px radius, which draws as a circle.
                seeking = true;
                int width = (int) (50f * scale);
                GradientDrawable thumb = new GradientDrawable();
                thumb.setShape(GradientDrawable.RECTANGLE);
                thumb.setColor(0xFFFFFFFF);
                thumb.setSize(width, width);
                thumb.setCornerRadius(25f * scale);
                thumb.setBounds(0, 0, width, width);
                seekBar.setThumb(thumb);
                seekBar.setThumbOffset(0);
                Rect rect2 = new Rect(0, 0, width, width);
                seekBar.getThumb().setBounds(rect2);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking is cleared first so later progress events move the bar again. The thumb
                // returns to its 36 px resting size, placed 19 px to 55 px down the bar.
                seeking = false;
                int width = (int) (24f * scale);
                GradientDrawable thumb = new GradientDrawable();
                thumb.setShape(GradientDrawable.RECTANGLE);
                thumb.setColor(0xFFFFFFFF);
                thumb.setSize(width, width);
                thumb.setCornerRadius(12f * scale);
                seekBar.setThumb(thumb);
                seekBar.setThumbOffset(0);
                Rect rect = new Rect(0, (int) (13f * scale), width, (int) (37f * scale));
                seekBar.getThumb().setBounds(rect);

                int progress = seekBar.getProgress();
                int max = seekBar.getMax();
                // A drag to the end is pulled back 5 steps so the seek target falls just before
                // the end of the track. Example: 999 becomes 994, and 994 / 999 * 120000 gives
                // 119399 ms.
                if(progress >= max){
                    progress = progress-5;
                }
                int position = (int) ((double) progress / max * totalDuration);
                setMusicPosition(position);
            }
        });
    }

    private void initViews() {
        // With scale 1.5, the side buttons are 96 px, the play/pause slot is 120 px and the row's
        // side margin is 60 px.
        int buttonSize = (int) (64 * scale);
        int playSize = (int) (80 * scale);
        int maxSize = LayoutUtils.MATCH_PARENT;
        int wrap = LayoutUtils.WRAP_CONTENT;
        int none = LayoutUtils.NO_MARGIN;
        int sideMargin = (int) (40 * scale);

        container = new BaseRelativeLayout(context);
        styleMap.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(container, maxSize, (int) (208 * scale), (int) (498 * scale), none, LayoutUtils.scaleWidthPx(190), 0, styleMap);
        LayoutUtils.setShapeBackground(container, 0xB06D7388, 0, LayoutUtils.scaleWidthPx(28), LayoutUtils.scaleWidthPx(28), 0, 0, 0, false);
        // Making the panel clickable means taps on its empty areas are consumed here instead of
        // reaching views behind it.
        container.setClickable(true);
        container.setFocusable(true);
        addView(container);

        controlRow = new BaseLinearLayout(context);
        controlRow.setHorizontal();
        controlRow.setGravity(Gravity.CENTER_VERTICAL);
        LayoutUtils.setRelativeLayoutParams(controlRow, maxSize, wrap, none, sideMargin, none, none);
        container.addView(controlRow);

        prevButton = new BaseImageView(context);
        LayoutUtils.setLinearLayoutParams(prevButton, buttonSize, buttonSize, LayoutUtils.scaleWidthPx(20 * scale), none, none, none);
        prevButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        prevButton.setImageResource(R.drawable.dd_nd_mbfq_shang);
        controlRow.addView(prevButton);

        playPauseContainer = new BaseRelativeLayout(context);
        LayoutUtils.setLinearLayoutParams(playPauseContainer, playSize, playSize, LayoutUtils.scaleWidthPx(30 * scale), none, none, none);
        controlRow.addView(playPauseContainer);

        // playButton and pauseButton both fill playPauseContainer and are stacked; showPlayButton
        // and playCurrentVisibility switch which one is visible.
        playButton = new BaseImageView(context);
        LayoutUtils.setRelativeLayoutParams(playButton, maxSize, maxSize, none, none, none, none);
        playButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        playButton.setImageResource(R.drawable.dd_nd_mbfq_bofang);
        playPauseContainer.addView(playButton);

        pauseButton = new BaseImageView(context);
        LayoutUtils.setRelativeLayoutParams(pauseButton, maxSize, maxSize, none, none, none, none);
        pauseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pauseButton.setImageResource(R.drawable.dd_nd_mbfq_zanting);
        playPauseContainer.addView(pauseButton);

        // The loading ring is added last, so it draws above both buttons while a download
        // percentage is shown.
        loadingProgress = new MyCycleProgressBar(context);
        loadingProgress.setCentTextPaintColor(0x0);
        loadingProgress.setPaintWidth(LayoutUtils.scaleWidthPx(5 * scale));
        loadingProgress.setArcCirclePaintColor(0xFF6478DC);
        loadingProgress.setArcCirclePaintColor(0xFFD8D8D8);
        LayoutUtils.setRelativeLayoutRules(loadingProgress, maxSize, maxSize, none, none, none, none, styleMap);
        playPauseContainer.addView(loadingProgress);

        nextButton = new BaseImageView(context);
        LayoutUtils.setLinearLayoutParams(nextButton, buttonSize, buttonSize, LayoutUtils.scaleWidthPx(30 * scale), none, none, none);
        nextButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        nextButton.setImageResource(R.drawable.dd_nd_mbfq_xia);
        controlRow.addView(nextButton);

        titleView = new BaseTextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutUtils.setLinearLayoutParams(titleView, maxSize, maxSize, LayoutUtils.scaleWidthPx(30 * scale), none, LayoutUtils.scaleWidthPx(30 * scale), none);
        LayoutUtils.setTextStyle(titleView, 0xFFFFFFFF, LayoutUtils.scaleWidthPx(28 * scale));
        titleView.setText("标题");
        controlRow.addView(titleView);

        closeButton = new BaseImageView(context);
        styleMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(closeButton, LayoutUtils.scaleWidthPx(50 * scale), LayoutUtils.scaleWidthPx(50 * scale), none, none, none, none, styleMap);
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeButton.setImageResource(R.drawable.dd_nd_mcha_hui);
        closeButton.setPadding(LayoutUtils.scaleWidthPx(15 * scale), LayoutUtils.scaleWidthPx(15 * scale), LayoutUtils.scaleWidthPx(15 * scale), LayoutUtils.scaleWidthPx(15 * scale));
        container.addView(closeButton);

        //进度条
        progressRow = new LinearLayout(context);
        progressRow.setOrientation(LinearLayout.HORIZONTAL);
        progressRow.setGravity(Gravity.CENTER_VERTICAL);
        // The seek row is 75 px high and anchored to the bottom of the panel with 75 px side
        // margins and a 25 px bottom margin. Start and end margins are also set on API 17 and
        // later.
        RelativeLayout.LayoutParams progressRowParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * scale)
        );
        progressRowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        progressRowParams.leftMargin = (int) (50 * scale);
        progressRowParams.rightMargin = (int) (50 * scale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            progressRowParams.setMarginStart((int) (50 * scale));
            progressRowParams.setMarginEnd((int) (50 * scale));
        }
        progressRowParams.bottomMargin = (int) (17 * scale);
        progressRow.setLayoutParams(progressRowParams);
        container.addView(progressRow);

        float textSize = 22f * scale;
        currentTimeView = new AppCompatTextView(context);
        LinearLayout.LayoutParams currentTimeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        currentTimeView.setLayoutParams(currentTimeParams);
        currentTimeView.setTextColor(0xFFFFFFFF);
        currentTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        currentTimeView.setPadding(0, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            currentTimeView.setPaddingRelative(0, 0, 0, 0);
        }
        currentTimeView.setIncludeFontPadding(false);
        progressRow.addView(currentTimeView);

        // The seek bar is given a width of 0 and a weight of 1, so it takes all the width left
        // between the two time labels.
        seekBar = new SeekBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LinearLayout.LayoutParams seekBarParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        seekBarParams.weight = 1;
        seekBarParams.leftMargin = (int) (16 * scale);
        seekBarParams.rightMargin = (int) (16 * scale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            seekBarParams.setMarginStart((int) (16 * scale));
            seekBarParams.setMarginEnd((int) (16 * scale));
        }
        seekBar.setLayoutParams(seekBarParams);

        // Called only after the seek bar exists, which setupProgressStyle needs; the thumb set up
        // next matches the resting thumb that onStopTrackingTouch restores.
        setupProgressStyle();
        int width = (int) (24f * scale);
        GradientDrawable thumb = new GradientDrawable();
        thumb.setShape(GradientDrawable.RECTANGLE);
        thumb.setColor(0xFFFFFFFF);
        thumb.setSize(width, width);
        thumb.setCornerRadius(12f * scale);
        seekBar.setThumb(thumb);
        seekBar.setThumbOffset(0);
        Rect rect = new Rect(0, (int) (13f * scale), width, (int) (37f * scale));
        seekBar.getThumb().setBounds(rect);

        seekBar.setPadding(0, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            seekBar.setPaddingRelative(0, 0, 0, 0);
        }
        seekBar.setFocusable(true);
        progressRow.addView(seekBar);
        // A max of 999 gives 1000 steps, from 0 to 999. Both updateProgress and setMusicPosition
        // scale against this range.
        seekBar.setMax(999);
        seekBar.setProgress(0);

        totalTimeView = new AppCompatTextView(context);
        LinearLayout.LayoutParams totalTimeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        totalTimeView.setLayoutParams(totalTimeParams);
        totalTimeView.setTextColor(0xFFFFFFFF);
        totalTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        totalTimeView.setPadding(0, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            totalTimeView.setPaddingRelative(0, 0, 0, 0);
        }
        totalTimeView.setIncludeFontPadding(false);
        progressRow.addView(totalTimeView);
        currentTimeView.setText("00:00");
        totalTimeView.setText("00:00");

        // Listeners are attached last because they reference every view created above.
        bindListeners();
    }

    /**
     * Does nothing unless a list is set and currentIndex is within it. Otherwise it stops any
     * current BGM, shows the pause button, and asks for the item to be prepared. The callback
     * handles three cases: viewType 1 hides the loading ring and plays the returned path, viewType
     * 2 carries an Integer percentage, and any other value resets playback.
     */
    private void playCurrent() {
        if (dataList != null && currentIndex < dataList.size()) {
            if(videoLayout.getAuthorView() != null){
                videoLayout.getAuthorView().stopBgm(true);
            }
            playCurrentVisibility();
            String musicUrl = dataList.get(currentIndex).getUrl();
            int fileType = dataList.get(currentIndex).getFileType();
            String dataId = dataList.get(currentIndex).get_id();
            LogUtils.info("我判断的音频数据 播放" + musicUrl+"当前位置"+ currentIndex);
            LiveManager2.getInstance().getZgTcPratise2Layout().prepareAudioPlayback(fileType, musicUrl, dataId, new NetDirCallback() {
                @Override
                public void onResult(int viewType, String path, Object object) {
                    if (viewType == 1) {
                        updateLoadingProgress(100);
                        reportMusicUrl(path);
                    } else if (viewType == 2) {
                        updateLoadingProgress((Integer) object);
                    } else {
                        resetPlayback();
                    }
                }
            });
        }
    }

    /**
     * Posted and guarded by the same list check as the other playback actions; it only switches to
     * the play button and calls pauseBgm.
     */
    private void pauseMusic() {
        post(new Runnable() {
            @Override
            public void run() {
                if (dataList != null && currentIndex < dataList.size()) {
                    showPlayButton();
                    if(videoLayout.getAuthorView() != null){
                        videoLayout.getAuthorView().pauseBgm();//暂停播放
                    }
                }
            }
        });
    }

    /**
     * Posted so playBgm is called from the UI thread, whichever thread the prepare callback
     * arrived on.
     */
    private void reportMusicUrl(final String url) {
        post(new Runnable() {
            @Override
            public void run() {
                if(videoLayout.getAuthorView() != null){
                    videoLayout.getAuthorView().playBgm(url);
                }
            }
        });
    }

    private void resumeMusic() {
        post(new Runnable() {
            @Override
            public void run() {
                if (dataList != null && currentIndex < dataList.size()) {
                    playCurrentVisibility();
                    if(videoLayout.getAuthorView() != null){
                        videoLayout.getAuthorView().resumeBgm();//开始播放
                    }
                }
            }
        });
    }

    private void updateTitle() {
        if (dataList != null && currentIndex < dataList.size()) {
            titleView.setText(dataList.get(currentIndex).getName());
        }
    }

    private void playCurrentVisibility() {
        pauseButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
    }

    /**
     * Only values from 1 to 99 show the ring and update its value. Any other value, including 0
     * and the 100 sent when preparation finishes, hides it.
     */
    private void updateLoadingProgress(final int percent) {
        post(new Runnable() {
            @Override
            public void run() {
                if (percent > 0 && percent < 100) {
                    if (loadingProgress.getVisibility() != View.VISIBLE) {
                        loadingProgress.setVisibility(View.VISIBLE);
                    }
                    loadingProgress.setmCurData(percent);
                } else {
                    loadingProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Used on prepare failure and on dismiss; besides stopping BGM, it tells the practice layout
     * to remove the current item's URL from its download items.
     */
    private void resetPlayback() {
        post(new Runnable() {
            @Override
            public void run() {
                if (dataList != null && currentIndex < dataList.size()) {
                    showPlayButton();
                    if(videoLayout.getAuthorView() != null){
                        videoLayout.getAuthorView().stopBgm(true);//结束播放
                    }
                    LiveManager2.getInstance().getZgTcPratise2Layout().removeDownloadItem(dataList.get(currentIndex).getUrl());
                }
            }
        });
    }

    /**
     * Wraps around at the ends: from index 0 it moves to size - 1. dataList must be non-null here,
     * because size() is called without a check.
     */
    private void playPrevious() {
        currentIndex--;
        if (currentIndex < 0) currentIndex = dataList.size() - 1;
        updateTitle();
        playCurrent();
    }

    /**
     * Wraps around at the ends: from the last index it moves back to 0. dataList must be non-null
     * here too.
     */
    private void playNext() {
        currentIndex++;
        if (currentIndex >= dataList.size()) currentIndex = 0;
        updateTitle();
        playCurrent();
    }

    /**
     * Unlike the other methods, this one also checks videoLayout for null before reaching the
     * author view.
     */
    public void stopBgMusic() {
        LogUtils.info("主播释放 停止音乐");
        if(videoLayout!=null){
            if(videoLayout.getAuthorView() != null){
                LogUtils.info("主播释放 停止音乐2");
                videoLayout.getAuthorView().stopBgm(true);
            }
        }
    }

    /**
     * 点击关闭按钮
     */
    public void dismiss(boolean callback) {
        setVisibility(View.GONE);
        bgmComplete = false;
        selectedPosition = 0;
        resetPlayback();
        if (callback && listener != null) {
            listener.onCallback(1, "", null);
        }
    }

    /**
     * Only registers if the author view exists at call time; showPlaylist calls this each time a
     * list is shown. The callback uses viewType 1 for start, 2 for end and 0 for progress.
     */
    public void setMusicListener() {
        if(videoLayout.getAuthorView() != null){
            videoLayout.getAuthorView().setMusicCallback(new NetDirCallback() {
                @Override
                public void onResult(int viewType, String path, Object object) {
                    if (viewType == 1) {//开始播放
                        LogUtils.debug("initMusicListener isBgmComplete:" + bgmComplete + "  mSelectedPlayPn:" + selectedPosition + "  type:" + viewType);
                        // A seek that was chosen after the track ended is applied here, after the
                        // restart. bgmComplete is cleared first, because setMusicPosition skips
                        // the seek while it is true.
                        if (bgmComplete) {
                            bgmComplete = false;
                            if (selectedPosition > 0) {
                                setMusicPosition(selectedPosition);
                            }
                        }
                        playCurrentVisibility();
                        bgmComplete = false;
                        selectedPosition = 0;
                    } else if (viewType == 2) {//结束播放
                        bgmComplete = true;
                        selectedPosition = 0;
                        showPlayButton();
                    } else if (viewType == 0) {
                        if (null != object) {
                            // The progress object is cast to LiveBGMusicProgress, so any other
                            // non-null type here would throw a ClassCastException.
                            LiveBGMusicProgress progress = (LiveBGMusicProgress) object;
                            long currentTime = progress.getCurSchedule();
                            long totalTime = progress.getTotalSchedule();
                            updateProgress(currentTime, totalTime);
                        }
                    }
                }
            });
        }
    }

    /**
     * The list and index must be stored before setMusicListener, updateTitle and playCurrent run,
     * because those read them. The callback is registered before playback starts so the first
     * start and progress events are received.
     */
    public void showPlaylist(List<NetDirListItemModel.DataListBean> list, int i) {
        setVisibility(View.VISIBLE);
        this.dataList = list;
        this.currentIndex = i;
        if(list!=null){
            LogUtils.info("列表大小"+list.size()+"位置"+i);
        }
        setMusicListener();
        updateTitle();
        showPlayButton();
        playCurrent();
    }

    public void setListener(NetDirCallback l) {
        this.listener = l;
    }

    //设置音乐从什么时间点开始播放
    //postion  时间  seekbar的点击时间
    public void setMusicPosition(final int position) {
        LogUtils.debug("setMusicPosition isBgmComplete:" + bgmComplete + "  mSelectedPlayPn:" + selectedPosition);
        selectedPosition = position;
        if(bgmComplete){
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (dataList != null && currentIndex < dataList.size()) {
                    if(videoLayout.getAuthorView() != null){
                        boolean res = videoLayout.getAuthorView().seekBgm(position);//设置播放时间点
                        LogUtils.debug("setMusicPosition result:" + res);
                        // The bar is moved only if seekBgm succeeded and a total length is known.
                        // Example: 60000 ms of 120000 with max 999 gives 499.
                        if (res) {
                            if (totalDuration > 0) {
                                int progress = (int) ((double) position / totalDuration * seekBar.getMax());
                                seekBar.setProgress(progress);
                            }
                        }
                    }
                }
            }
        });
    }
}
