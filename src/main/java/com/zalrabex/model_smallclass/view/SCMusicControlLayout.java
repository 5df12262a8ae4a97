/*
 * A bottom-anchored background-music panel built entirely in code, with a title,
 * previous/play/pause/next buttons, a circular loading ring and a seek bar between elapsed and
 * total time labels. showAndPlay stores the track list and index, registers a callback on the
 * RTCPlayManage singleton and calls playCurrent. playCurrent asks the parent RTCRootLayout's
 * control layer to download the track, then plays it by id, or falls back to handing its URL to
 * the control layer. Playback events come back through the registered callback: progress moves the
 * bar, completion sets isBgmComplete, and a start event clears it and applies any seek stored
 * meanwhile. The seek bar uses a 0..999 scale that is converted to milliseconds through the last
 * known duration, and most view changes are queued with post.
 */
package com.zalrabex.model_smallclass.view;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import app.display.LayoutUtils;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.log.LogUtils2;
import com.valtarex.views.BaseImageView;
import com.valtarex.views.BaseLinearLayout;
import com.valtarex.views.BaseRelativeLayout;
import com.valtarex.views.BaseTextView;
import com.valtarex.views.net_dir.NetDirCallback;
import com.valtarex.views.net_dir.NetDirListItemModel;
import com.zalrabex.bl.view.custom_view.MyCycleProgressBar;
import com.zalrabex.model_smallclass.manage.RTCPlayManage;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.LiveBGMusicProgress;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * getParent() is cast to RTCRootLayout in playCurrent and playCurrentUrl, so this panel only works
 * as a direct child of that layout; any other parent throws ClassCastException there.
 */
public class SCMusicControlLayout extends RelativeLayout {
    /**
     * Shared rule map reused for several children; entries are put and never removed, so root and
     * cpLoading are passed ALIGN_PARENT_BOTTOM, and ivClose is passed that rule plus
     * ALIGN_PARENT_RIGHT.
     */
    private HashMap<Integer, Integer> layoutRules = new HashMap<>();
    /**
     * Fixed multiplier used in place of screen density for the pixel sizes here, e.g. 8 * 1.5 = 12
     * px bar height and 24 * 1.5 = 36 px thumb.
     */
    private float scale = 1.5F;
    private BaseRelativeLayout root;
    private BaseLinearLayout llRoot;
    private BaseImageView ivBack;
    private BaseTextView tvTitle;
    private BaseImageView ivClose;
    private BaseRelativeLayout rlPlay;
    private BaseImageView ivPlay;
    private BaseImageView ivPause;
    private MyCycleProgressBar cpLoading;
    private BaseImageView ivNext;
    private LinearLayout llProgressContainer;
    private AppCompatTextView tvCurrentTime;
    private SeekBar seekBar;
    private AppCompatTextView tvTotalTime;
    /**
     * Index of the current track in list; playPrevious and playNext move it with wrap-around, and
     * the other readers check it against list.size() before use.
     */
    private int pn;
    /**
     * Null until showAndPlay; while null, play, pause, resume, title and URL fallback all do
     * nothing.
     */
    private List<NetDirListItemModel.DataListBean> list;
    // 播放完毕时暂存的跳转位置
    private int mSelectedPlayPn = 0;
    /**
     * Set by the completion event (type 2); while true the play button restarts the track through
     * playCurrent instead of resuming, and setMusicPosition only records the position. Cleared by
     * a start event, previous/next and hideLayer.
     */
    private boolean isBgmComplete = false;

    /**
     * Only notified, with onResult(1, "", null), when the panel is closed through the close
     * button.
     */
    private NetDirCallback listener;
    private Context context;
    /**
     * Last track duration in milliseconds from progress events; 0 until the first one arrives, and
     * used to turn seek-bar progress into a position.
     */
    private long total = 0;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch, so incoming progress events do
     * not overwrite the bar or elapsed text during a drag.
     */
    private boolean isSeeking = false;

    /**
     * The whole view tree and its listeners are built here, so every field view exists before any
     * public method is called.
     */
    public SCMusicControlLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * 更新时间文本显示
     */
    private void updateTimeText(long currentMillis) {
        // Shared by progress events and by seek-bar drags, so the elapsed label shows either the
        // playing position or the drag target.
        String timeText = formatTime(currentMillis);
        tvCurrentTime.setText(timeText);
    }

    /**
     * Must run after seekBar is created, since it reads seekBar for the reflection fallback and
     * for the old drawable bounds. The layer ids let SeekBar find the background and the layer it
     * clips as progress changes.
     */
    private void initProgressStyle() {
        float density = scale;
        // 设置合适的进度条高度
        int barHeight = (int) (8 * density);  // 8dp height
        // Radius is half the bar height (6 px for a 12 px bar), which rounds both ends fully.
        float cornerRadius = 4 * density;

        // 背景
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(0x80FFFFFF);   // 半透明白色背景
        // Width -1 gives no intrinsic width, so the layer stretches to the bar's width while the
        // height stays barHeight.
        backgroundDrawable.setSize(-1, barHeight);
        backgroundDrawable.setCornerRadius(cornerRadius);
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);

        // 进度
        GradientDrawable progressDrawable = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0xFF7C92FF, 0xFFB3C4FF}
        );
        progressDrawable.setSize(-1, barHeight);
        progressDrawable.setCornerRadius(cornerRadius);
        progressDrawable.setShape(GradientDrawable.RECTANGLE);

        Drawable[] layers = new Drawable[2];
        layers[0] = backgroundDrawable;
        // The ClipDrawable reveals the gradient from the start edge in proportion to its level,
        // which the progress bar sets from progress/max.
        layers[1] = new ClipDrawable(progressDrawable, Gravity.START, ClipDrawable.HORIZONTAL);

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);

        // 设置图层高度和居中对齐
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 23+ 支持 setLayerGravity 方法
            layerDrawable.setLayerHeight(0, barHeight);
            layerDrawable.setLayerHeight(1, barHeight);
            // 使用 Gravity.CENTER_VERTICAL 确保进度条在容器中垂直居中
            layerDrawable.setLayerGravity(0, Gravity.CENTER_VERTICAL);
            layerDrawable.setLayerGravity(1, Gravity.CENTER_VERTICAL);
        } else {
            // 低版本通过反射设置最大高度
            try {
                // 反射设置 ProgressBar 的 mMaxHeight
                Field mMaxHeightField = seekBar.getClass().getSuperclass().getSuperclass().getDeclaredField("mMaxHeight");
                mMaxHeightField.setAccessible(true);
                mMaxHeightField.set(seekBar, barHeight);

                // 确保 SeekBar 的最小高度也设置
                seekBar.setMinimumHeight(barHeight);
            } catch (Exception e) {
                // Any reflection failure is only printed; the bar then keeps its default maximum
                // height.
                e.printStackTrace();
            }
        }

        // 更新 drawable
        Rect originalBounds = seekBar.getProgressDrawable().getBounds();
        // Bounds are read before the swap and reapplied after it, so the new drawable draws at the
        // old size until the next layout pass instead of with empty bounds.
        seekBar.setProgressDrawable(layerDrawable);
        seekBar.getProgressDrawable().setBounds(originalBounds);
    }

    //更新进度
    private void updateProgress(final long cur, final long total) {
        // post queues the work on the view's UI thread, so this can be called from the playback
        // callback whatever thread that runs on.
        post(new Runnable() {
            @Override
            public void run() {
                // The total label is rewritten only when the duration changes, not on every tick.
                if (SCMusicControlLayout.this.total != total) {
                    SCMusicControlLayout.this.total = total;
                    //更新文字
                    String timeText = formatTime(total);
                    tvTotalTime.setText(timeText);
                }
                // While dragging, the time text and the bar are held back so they keep the drag
                // target.
                if (!isSeeking) {
                    updateTimeText(cur);
                }
                // Maps position to thousandths: cur 30000 of total 120000 gives 250. At cur ==
                // total the value 1000 is clamped by the bar to its max of 999.
                int progress = (int) ((double) cur / total * 1000);
                if (!isSeeking) seekBar.setProgress(progress);
            }
        });

    }

    //显示播放按钮
    private void showPlayButton() {
        // Unlike showPauseButton, this also hides the loading ring.
        ivPause.setVisibility(GONE);
        ivPlay.setVisibility(VISIBLE);
        cpLoading.setVisibility(GONE);

    }

    // 时间格式化函数
    private String formatTime(long millis) {
        // Truncates to whole seconds; 3725000 ms is 3725 s, shown as "01:02:05", while 125000 ms
        // shows "02:05". Minutes wrap at 60 only because hours are then shown separately.
        int elapsedSeconds = (int) (millis / 1000);
        int seconds = elapsedSeconds % 60;
        int minutes = (elapsedSeconds / 60) % 60;
        int hour = elapsedSeconds / 3600;
        return hour > 0 ?
                String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minutes, seconds) :
                String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * Each tap handler returns early when ClickUtils.isFastClick(500) reports a repeat tap within
     * 500 ms.
     */
    private void setupClickListeners() {
        // 设置关闭按钮点击监听
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                // Passing true makes hideLayer also notify listener.
                hideLayer(true);
            }
        });

        // 设置上一首按钮点击监听
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                // Switching tracks drops the completed state and any stored seek, so the new track
                // starts from its beginning.
                isBgmComplete = false;
                mSelectedPlayPn = 0;
                playPrevious();
            }
        });

        // 设置下一首按钮点击监听
        ivNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                isBgmComplete = false;
                mSelectedPlayPn = 0;
                playNext();
            }
        });

        // 播放按钮点击监听
        ivPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                LogUtils2.debug("playIv.setOnClickListener isBgmComplete:" + isBgmComplete + "  mSelectedPlayPn:" + mSelectedPlayPn);
                // After completion there is nothing paused to resume, so the track goes through
                // the download-and-play path again; otherwise paused playback is resumed.
                if (isBgmComplete) {
                    playCurrent();
                } else {
                    resumePlayback();
                }
            }
        });

        // 暂停按钮点击监听
        ivPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                // Despite the name, stopPlayback pauses, so a later play tap can resume from the
                // same spot.
                stopPlayback();
            }
        });

        // 进度条拖动监听
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 拖动时更新时间显示
                int currentPosition = (int) ((double) progress / SCMusicControlLayout.this.seekBar.getMax() * total);
                updateTimeText(currentPosition);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // 开始拖动时，暂停时间文本的自动更新
                isSeeking = true;
                // While dragging, the thumb grows to 75 px square with a 37.5 px radius, a circle
                // as tall as the 75 px progress row, and its bounds start at the row's top.
                int thumbSize = (int) (50 * scale);
                // 设置大的白色圆形滑块
                GradientDrawable outerThumb = new GradientDrawable();
                outerThumb.setShape(GradientDrawable.RECTANGLE);
                outerThumb.setColor(0xFFFFFFFF); // 白色
                outerThumb.setSize(thumbSize, thumbSize);
                outerThumb.setCornerRadius(25 * scale);


                // 设置滑块
                outerThumb.setBounds(0, 0, thumbSize, thumbSize);
                seekBar.setThumb(outerThumb);
                // Offset 0 draws the thumb from the track position without the default overhang.
                seekBar.setThumbOffset(0);  // 设置滑块偏移

                // 再次确保尺寸设置生效
                Rect outerBounds = new Rect(0, 0, thumbSize, thumbSize);
                seekBar.getThumb().setBounds(outerBounds);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 停止拖动的时候设置
                isSeeking = false;
                // Back to the resting 36 px circle with an 18 px radius. Bounds 19..55 center it
                // vertically in the 75 px row: (75 - 36) / 2 is about 19.
                int thumbSize = (int) (24 * scale);

                // 设置白色圆形滑块
                GradientDrawable outerThumb = new GradientDrawable();
                outerThumb.setShape(GradientDrawable.RECTANGLE);
                outerThumb.setColor(0xFFFFFFFF); // 白色
                outerThumb.setSize(thumbSize, thumbSize);
                outerThumb.setCornerRadius(12 * scale);
                // 设置滑块
                seekBar.setThumb(outerThumb);
                seekBar.setThumbOffset(0);
                // 再次确保尺寸设置生效
                Rect outerBounds = new Rect(0, (int) (13 * scale), thumbSize, (int) (37 * scale));
                seekBar.getThumb().setBounds(outerBounds);
                // 根据进度百分比计算 seek 位置
                int progress = seekBar.getProgress();
                int max = seekBar.getMax();
                // A drag to the very end is pulled back 5 units so the seek lands just before the
                // end: 999 becomes 994, and with total 120000 the position is 119399 ms.
                if (progress >= max) {
                    progress -= 5;
                }
                int position = (int) ((double) progress / max * total);
                // If the track has already finished, setMusicPosition only stores this position,
                // and the next start event applies it.
                setMusicPosition(position);
            }
        });
    }

    /**
     * Builds root at the bottom, then a horizontal row (previous, play stack, next, title) with
     * the close button at the top right and the progress row along the bottom. seekBar must exist
     * before initProgressStyle, and listeners are attached last because they reference every view.
     */
    private void initViews() {
        // 定义控件尺寸
        float density = scale;

        // 计算适合的控件尺寸
        int arrowButtonSize = (int) (64 * density);  // 上一首和下一首按钮使用的尺寸
        // With scale 1.5, arrow buttons are 96 px and the play area is 120 px square.
        int playButtonSize = (int) (80 * density);  // 播放按钮和进度条使用的尺寸

        int playMargin = (int) (40 * density);

        root = new BaseRelativeLayout(context);
        layoutRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(root,
                LayoutUtils.MATCH_PARENT,
                (int) (208 * density),
                (int) (498 * density),
                LayoutUtils.NO_MARGIN,
                LayoutUtils.scaleWidthPx(190f),
                0,
                layoutRules);
        int radius = LayoutUtils.scaleWidthPx(28f);
        // 背景，设置圆角
        LayoutUtils.setShapeBackground(root, 0xB06D7388, 0, radius, radius, 0f, 0f, 0f, false);
        // A clickable root consumes touches on the panel, so taps on empty areas do not reach
        // views underneath.
        root.setClickable(true);
        root.setFocusable(true);
        addView(root);

        llRoot = new BaseLinearLayout(context);
        llRoot.setHorizontal();
        llRoot.setGravity(Gravity.CENTER_VERTICAL);
        LayoutUtils.setRelativeLayoutParams(llRoot, LayoutUtils.MATCH_PARENT, LayoutUtils.WRAP_CONTENT, LayoutUtils.NO_MARGIN, playMargin, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        root.addView(llRoot);

        // 上一首按钮
        ivBack = new BaseImageView(context);
        LayoutUtils.setLinearLayoutParams(ivBack, arrowButtonSize, arrowButtonSize, LayoutUtils.scaleWidthPx(20 * density), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        ivBack.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivBack.setImageResource(R.drawable.dd_nd_mbfq_shang);
        llRoot.addView(ivBack);

        // 播放按钮
        rlPlay = new BaseRelativeLayout(context);
        LayoutUtils.setLinearLayoutParams(rlPlay, playButtonSize, playButtonSize, LayoutUtils.scaleWidthPx(30 * density), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        llRoot.addView(rlPlay);

        // 播放按钮图标
        ivPlay = new BaseImageView(context);
        LayoutUtils.setRelativeLayoutParams(ivPlay, LayoutUtils.MATCH_PARENT, LayoutUtils.MATCH_PARENT, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        ivPlay.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivPlay.setImageResource(R.drawable.dd_nd_mbfq_bofang);
        // ivPlay and ivPause both fill rlPlay and are toggled by visibility; cpLoading is added
        // after them, so it draws on top.
        rlPlay.addView(ivPlay);

        // 暂停按钮图标
        ivPause = new BaseImageView(context);
        LayoutUtils.setRelativeLayoutParams(ivPause, LayoutUtils.MATCH_PARENT, LayoutUtils.MATCH_PARENT, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        ivPause.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivPause.setImageResource(R.drawable.dd_nd_mbfq_zanting);
        rlPlay.addView(ivPause);

        // 加载进度条（使用MyCycleProgressBar）
        cpLoading = new MyCycleProgressBar(context);
        cpLoading.setCentTextPaintColor(0);
        cpLoading.setPaintWidth(LayoutUtils.scaleWidthPx(5 * density));
        cpLoading.setProgressPaintStyle(0xFF6478DC, 0, 0, false);
        cpLoading.setArcCirclePaintColor(0xFFD8D8D8);
        // layoutRules holds ALIGN_PARENT_BOTTOM at this point, so the ring is passed that rule.
        LayoutUtils.setRelativeLayoutRules(cpLoading, LayoutUtils.MATCH_PARENT, LayoutUtils.MATCH_PARENT,
                LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, layoutRules);
        rlPlay.addView(cpLoading);

        // 下一首按钮
        ivNext = new BaseImageView(context);
        LayoutUtils.setLinearLayoutParams(ivNext, arrowButtonSize, arrowButtonSize, LayoutUtils.scaleWidthPx(30 * density), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        ivNext.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivNext.setImageResource(R.drawable.dd_nd_mbfq_xia);
        llRoot.addView(ivNext);

        // 标题
        tvTitle = new BaseTextView(context);
        tvTitle.setGravity(android.view.Gravity.CENTER_VERTICAL);
        LayoutUtils.setLinearLayoutParams(tvTitle, LayoutUtils.MATCH_PARENT, LayoutUtils.MATCH_PARENT, LayoutUtils.scaleWidthPx(30 * density), LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(30 * density), LayoutUtils.NO_MARGIN);
        LayoutUtils.setTextStyle(tvTitle, 0xFFFFFFFF, LayoutUtils.scaleWidthPx(28 * density));
        tvTitle.setText("标题");
        llRoot.addView(tvTitle);

        ivClose = new BaseImageView(context);

        // After this put the map holds both ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT for
        // ivClose.
        layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(ivClose,
                LayoutUtils.scaleWidthPx(50 * density),
                LayoutUtils.scaleWidthPx(50 * density),
                LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN, layoutRules
        );
        ivClose.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivClose.setImageResource(R.drawable.dd_nd_mcha_hui);
        int padding = LayoutUtils.scaleWidthPx(15 * density);
        ivClose.setPadding(padding, padding, padding, padding);
        root.addView(ivClose);

        // 创建底部进度条容器
        llProgressContainer = new LinearLayout(context);
        llProgressContainer.setOrientation(LinearLayout.HORIZONTAL);
        llProgressContainer.setGravity(Gravity.CENTER_VERTICAL);

        // 创建RelativeLayout.LayoutParams用于将进度条容器添加到root
        RelativeLayout.LayoutParams progressContainerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (50 * scale)  // 设置固定高度，确保清晰可控
        );
        // The progress row is pinned to root's bottom, 75 px tall, with 75 px side margins and a
        // 25 px bottom margin (17 * 1.5 = 25.5, truncated).
        progressContainerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        progressContainerParams.leftMargin = (int) (50 * scale);
        progressContainerParams.rightMargin = (int) (50 * scale);
        // Relative start/end margins exist only from API 17; absolute left/right margins are set
        // as well, so both paths end with the same spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            progressContainerParams.setMarginStart((int) (50 * scale));
            progressContainerParams.setMarginEnd((int) (50 * scale));
        }
        // 设置合适的底部边距
        progressContainerParams.bottomMargin = (int) (17 * scale);
        llProgressContainer.setLayoutParams(progressContainerParams);

        // 将进度条容器添加到root
        root.addView(llProgressContainer);

        // 创建当前时间文本视图
        tvCurrentTime = new AppCompatTextView(context);
        LinearLayout.LayoutParams currentTimeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        tvCurrentTime.setLayoutParams(currentTimeParams);
        tvCurrentTime.setTextColor(0xffffffff);
        // The size is in raw pixels (22 * 1.5 = 33 px), so the user's font scale does not change
        // it.
        tvCurrentTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22 * density);

        // 移除任何可能的默认边距或填充
        tvCurrentTime.setPadding(0, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            tvCurrentTime.setPaddingRelative(0, 0, 0, 0);
        }

        // 确保文本居中显示
        tvCurrentTime.setIncludeFontPadding(false);

        // 添加到进度条容器
        llProgressContainer.addView(tvCurrentTime);

        // 创建一个新的 SeekBar
        seekBar = new SeekBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Zero width plus weight 1 makes the bar take all the width left after the two time
        // labels.
        LinearLayout.LayoutParams seekBarParams = new LinearLayout.LayoutParams(
                0,  // 宽度为0，让权重生效
                LinearLayout.LayoutParams.MATCH_PARENT  // 高度匹配父容器
        );
        seekBarParams.weight = 1;
        seekBarParams.leftMargin = (int) (16 * scale);
        seekBarParams.rightMargin = (int) (16 * scale);

        // 设置 SeekBar 左右外边距
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            seekBarParams.setMarginStart((int) (16 * scale));
            seekBarParams.setMarginEnd((int) (16 * scale));
        }
        seekBar.setLayoutParams(seekBarParams);

        // 使用之前创建的 initProgressStyle 方法设置样式
        initProgressStyle();

        //设置滑块属性 设置白色圆形滑块
        int outerThumbSize = (int) (24 * scale);
        // 创建滑块
        GradientDrawable outerThumb = new GradientDrawable();
        outerThumb.setShape(GradientDrawable.RECTANGLE);
        outerThumb.setColor(0xFFFFFFFF); // 白色
        outerThumb.setSize(outerThumbSize, outerThumbSize);
        outerThumb.setCornerRadius(12 * scale);
        // 先设置滑块
        seekBar.setThumb(outerThumb);
        seekBar.setThumbOffset(0);
        // 再次确保尺寸设置生效
        Rect outerBounds = new Rect(0, (int) (13 * scale), outerThumbSize, (int) (37 * scale));
        // Bounds 19..55 center the 36 px thumb in the 75 px row, matching the resting size
        // restored after a drag.
        seekBar.getThumb().setBounds(outerBounds);

        // 设置 SeekBar 的内边距为0，确保开始和结束位置准确交接
        seekBar.setPadding(0, 0, 0, 0);
        // Zero padding makes the track start and end at the view edges, so progress 0 and 999 sit
        // exactly at the ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            seekBar.setPaddingRelative(0, 0, 0, 0);
        }

        // 启用焦点
        seekBar.setFocusable(true);

        // 将 SeekBar 添加到进度条容器
        llProgressContainer.addView(seekBar);

        // 配置 SeekBar
        seekBar.setMax(999);
        // Max 999 works with the 0..1000 mapping in updateProgress and the /getMax() conversions
        // in the listeners and setMusicPosition.
        seekBar.setProgress(0);

        // 创建总时间文本视图（右侧）
        tvTotalTime = new AppCompatTextView(context);
        LinearLayout.LayoutParams totalTimeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        tvTotalTime.setLayoutParams(totalTimeParams);
        tvTotalTime.setTextColor(0xffffffff);
        tvTotalTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22 * density);

        // 移除任何可能的默认边距或填充
        tvTotalTime.setPadding(0, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            tvTotalTime.setPaddingRelative(0, 0, 0, 0);
        }

        // 确保文本居中显示
        tvTotalTime.setIncludeFontPadding(false);

        // 添加到进度条容器
        llProgressContainer.addView(tvTotalTime);

        // 初始化时间文本
        tvCurrentTime.setText("00:00");
        tvTotalTime.setText("00:00");

        // Called last because the handlers capture the views created above.
        setupClickListeners();
    }

    /**
     * 播放当前音频
     */
    private void playCurrent() {
        // Requires list and an in-range pn. It stops the current music, shows the pause button
        // before download finishes, then handles download callbacks: type 1 is done with data as
        // the id to play, type 2 is a percentage in obj, and any other type falls back to
        // playCurrentUrl.
        if (this.list != null && this.pn < this.list.size()) {
            RTCPlayManage.getInstance().stopBgmPlayback();
            showPauseButton();
            String bgmUrl = this.list.get(this.pn).getUrl();
            int type = this.list.get(this.pn).getFileType();
            String bgmId = this.list.get(this.pn).get_id();
            LogUtils2.info("我判断的音频数据 播放" + bgmUrl + "当前位置" + this.pn);
            ((RTCRootLayout) getParent()).getControlLayerLayout().startDownload(type, bgmUrl, bgmId, new NetDirCallback() {
                @Override
                public void onResult(int type, String data, Object obj) {
                    if (type == 1) {
                        // 100 lies outside the 1..99 range, so this hides the loading ring.
                        updateLoadingProgress(100);
                        playWithId(data);
                    } else if (type == 2) {
                        // obj is cast to Integer here, so a progress callback with another object
                        // type throws ClassCastException.
                        updateLoadingProgress((Integer) obj);
                    } else {
                        playCurrentUrl();
                    }
                }
            });
        }
    }


    /**
     * 停止播放
     */
    private void stopPlayback() {
        // Posted to the UI thread; it swaps to the play button and pauses the music without
        // releasing it.
        post(new Runnable() {
            @Override
            public void run() {
                if (SCMusicControlLayout.this.list != null && SCMusicControlLayout.this.pn < SCMusicControlLayout.this.list.size()) {
                    showPlayButton();
                    RTCPlayManage.getInstance().pauseBgm();
                }
            }
        });
    }

    private void playWithId(String id) {
        post(new Runnable() {
            @Override
            public void run() {
                // The id is the data string from the download callback; startBgmMusic is called
                // before startBgm in the same posted task.
                RTCPlayManage.getInstance().startBgmMusic(55, id);
                RTCPlayManage.getInstance().startBgm();
            }
        });
    }

    /**
     * 恢复播放
     */
    private void resumePlayback() {
        post(new Runnable() {
            @Override
            public void run() {
                if (SCMusicControlLayout.this.list != null && SCMusicControlLayout.this.pn < SCMusicControlLayout.this.list.size()) {
                    showPauseButton();
                    RTCPlayManage.getInstance().resumeBgm();
                }
            }
        });
    }


    /**
     * 更新标题
     */
    private void updateTitle() {
        if (this.list != null && this.pn < this.list.size()) {
            tvTitle.setText(this.list.get(this.pn).getName());
        }
    }

    private void showPauseButton() {
        ivPause.setVisibility(VISIBLE);
        ivPlay.setVisibility(GONE);
    }

    /**
     * 更新加载进度（用于下载文件等进度显示）
     */
    private void updateLoadingProgress(final int progress) {
        post(new Runnable() {
            @Override
            public void run() {
                // Only 1..99 shows and updates the ring; 0, 100 or anything outside hides it. For
                // example, 45 shows 45 and 100 hides it.
                if (progress > 0 && progress < 100) {
                    if (cpLoading.getVisibility() != VISIBLE) {
                        cpLoading.setVisibility(VISIBLE);
                    }
                    cpLoading.setmCurData(progress);
                } else {
                    cpLoading.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * 播放当前URL（下载失败时的回退方案）
     */
    private void playCurrentUrl() {
        // Used as the download fallback and by hideLayer: it shows the play button, stops the
        // music here and hands the current track's URL to the control layer's playFileUrl.
        post(new Runnable() {
            @Override
            public void run() {
                if (SCMusicControlLayout.this.list != null && SCMusicControlLayout.this.pn < SCMusicControlLayout.this.list.size()) {
                    showPlayButton();
                    RTCPlayManage.getInstance().stopBgmPlayback();
                    ((RTCRootLayout) getParent()).getControlLayerLayout().playFileUrl(SCMusicControlLayout.this.list.get(SCMusicControlLayout.this.pn).getUrl());
                }
            }
        });
    }

    /**
     * 播放上一首
     */
    private void playPrevious() {
        // Needs list to be set. Stepping back from 0 wraps to the last track, e.g. 0 becomes 2
        // with three tracks.
        pn = pn - 1;
        if (pn < 0) pn = list.size() - 1;
        updateTitle();
        playCurrent();
    }

    /**
     * 播放下一首
     */
    private void playNext() {
        pn = pn + 1;
        // Stepping past the end wraps to the first track, e.g. 2 becomes 0 with three tracks.
        if (pn >= list.size()) pn = 0;
        updateTitle();
        playCurrent();
    }

    /**
     * 隐藏布局
     *
     * @param isCloseClick 是否为点击关闭按钮
     */
    public void hideLayer(boolean isCloseClick) {
        // Clears the completion state and hands the current URL to the control layer even when
        // closed programmatically; listener is told only when isCloseClick is true.
        setVisibility(GONE);
        isBgmComplete = false;
        mSelectedPlayPn = 0;
        playCurrentUrl();
        if (isCloseClick) {
            if (listener != null) {
                listener.onResult(1, "", null);
            }
        }
    }

    /**
     * 注册音乐监听器
     */
    public void registerMusicListener() {
        // Installed on each showAndPlay. Type 1 is a start event, type 2 completion, and type 0 a
        // progress report carrying a LiveBGMusicProgress.
        RTCPlayManage.getInstance().setNetDirCallback(new NetDirCallback() {
            @Override
            public void onResult(int type, String s, Object o) {
                if (type == 1) {
                    LogUtils2.debug("initMusicListener isBgmComplete:" + isBgmComplete + "  mSelectedPlayPn:" + mSelectedPlayPn + "  type:" + type);
                    if (isBgmComplete) {
                        isBgmComplete = false;
                        // Only a positive stored position is replayed, because 0 also means
                        // nothing stored, so a seek to 0 ms during completion is not reapplied.
                        if (mSelectedPlayPn > 0) {
                            setMusicPosition(mSelectedPlayPn);
                        }
                    }
                    showPauseButton();
                    isBgmComplete = false;
                    mSelectedPlayPn = 0;
                } else if (type == 2) {
                    //播放完毕
                    isBgmComplete = true;
                    mSelectedPlayPn = 0;
                    showPlayButton();
                } else if (type == 0 && o != null) {
                    // cur and total are treated as milliseconds further on, by formatTime and the
                    // seek conversions.
                    LiveBGMusicProgress liveBGMusicProgress = (LiveBGMusicProgress) o;
                    long cur = liveBGMusicProgress.getCurSchedule();
                    long total = liveBGMusicProgress.getTotalSchedule();
                    updateProgress(cur, total);
                }
            }
        });
    }

    /**
     * Order matters: the music callback is registered before playCurrent, so the first start and
     * progress events reach this panel. showPlayButton resets the ring and icons, and playCurrent
     * then switches to the pause icon.
     */
    public void showAndPlay(List<NetDirListItemModel.DataListBean> data, int pn) {
        setVisibility(VISIBLE);
        this.list = data;
        this.pn = pn;
        if (data != null) {
            LogUtils2.info("列表大小" + data.size() + "位置" + pn);
        }

        registerMusicListener();
        updateTitle();
        showPlayButton();
        playCurrent();
    }

    public void setListener(NetDirCallback listener) {
        this.listener = listener;
    }

    /**
     * 手动设置音乐播放位置
     *
     * @param position 播放位置（毫秒）
     */
    public void setMusicPosition(final int position) {
        LogUtils2.debug("setMusicPosition isBgmComplete:" + isBgmComplete + "  mSelectedPlayPn:" + mSelectedPlayPn);
        // Stored before the completion check, so a drag made after the track ended is remembered
        // and applied by the next start event.
        mSelectedPlayPn = position;
        if (isBgmComplete) {
            //已经播放完毕了
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread and guarded like the other playback actions, so nothing
                // seeks without a valid current track.
                if (list != null && pn < list.size()) {
                    RTCPlayManage.getInstance().seekBgm(position);
                    LogUtils2.debug("setMusicPosition result:");
                    // The bar jumps to the requested spot without waiting for the next progress
                    // event; this is skipped while the duration is unknown. Example: 60000 of
                    // 120000 with max 999 gives 499.
                    if (total > 0) {
                        int progress = (int) ((double) position / total * seekBar.getMax());
                        seekBar.setProgress(progress);
                    }
                }
            }
        });
    }

}
