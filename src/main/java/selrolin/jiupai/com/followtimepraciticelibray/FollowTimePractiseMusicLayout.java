/*
 * Builds, entirely in code, a music player card anchored at the bottom right of the screen. The
 * card has a control panel (title, volume, previous/play/pause/next, loop mode, playlist toggle,
 * and progress with times) above a playlist that can slide up behind it. setDatatoView hands the
 * list to MusicSelectAdapter, createPlayer makes a VideoPlayer and wires the player-dependent
 * listeners, and setCurDataToView loads the adapter's selected track without playing it. Picking
 * an item, the previous/next buttons and track completion all move the adapter's selected position
 * and load and play that track, while player callbacks drive the play/pause icons and the progress
 * bar. The playlist's measured height, its translationY and the background height are kept in
 * step, so contentLayout stays centred on one fixed point above the screen bottom.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.display.FileUtil;
import app.display.ScaleUtils;
import app.display.ScreenUtils;
import app.display.ViewUtils;

import com.quanebex.baselibray.models.MusicLocalModel;
import com.quanebex.baselibray.views.ConnerShaderView;
import com.zalrabex.bl.view.custom_view.MyProgressSeekBar;
import com.quanebex.baselibray.views.videoplayers.VideoPlayer;
import com.quanebex.baselibray.views.videoplayers.VideoPlayerListener;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频视图控制
 */
public class FollowTimePractiseMusicLayout extends RelativeLayout {

    private final String TAG = "FollowTimePractiseMusicLayout";

    /**
     * Read once in initView from the Activity. Every pixel size here is scaled from them:
     * horizontal sizes go through ViewUtils.scaleHeight1280 with screenWidth, vertical ones
     * through ViewUtils.scaleWidth720 with screenHeight.
     */
    private int screenWidth;
    private int screenHeight;

    //音频列表容器
    private RelativeLayout contentLayout;
    //音频列表透明修饰
    private ConnerShaderView backgroundShader;
    //音频列表容器
    private RelativeLayout listPanel;
    //音频列表背景修饰
    private View dragHandle;

    //关闭按钮位置
    private int iconWidth;
    private int iconHeight;
    /**
     * Distance from the screen bottom to the vertical centre of contentLayout. Every resize path
     * sets topMargin = screenHeight - bottomOffset - height / 2, so the card grows and shrinks
     * evenly around that point.
     */
    private int bottomOffset;
    //列表顶部间距
    private int listTopOffset;
    //列表宽
    private int panelWidth;
    //列表高
    private int panelHeight;
    //控件之间间隔
    private int spacing;

    private TextView titleText;//歌曲名
    public ImageView volumeIcon;
    /**
     * Its range is set to player.getMaxVolume() in createPlayer, so a dragged progress value is
     * passed straight to player.setVolume.
     */
    public MyProgressSeekBar volumeSeekBar;
    private ImageView prevButton;
    /**
     * Shares its position with pauseButton; setPlayStats keeps exactly one of the two visible.
     */
    private ImageView playButton;
    private ImageView pauseButton;
    private ImageView nextButton;
    /**
     * Its icon follows loopSingle through setCicleStatus.
     */
    private ImageView loopModeButton;
    /**
     * Toggles the playlist between its expanded state (translationY 0) and its collapsed state
     * (translationY -(panelHeight - 10)).
     */
    private ImageView playlistButton;
    /**
     * Works in milliseconds: onPrepared sets its max to the player duration, onProgress moves it
     * to the position, and a drag end seeks the player to the dragged value.
     */
    public MyProgressSeekBar progressSeekBar;
    private TextView currentTimeText;//当前时间
    private TextView totalTimeText;//总时间
    /**
     * Added to this layout, not to the card, and set INVISIBLE in initView; innerCloseButton
     * inside controlPanel carries the same action.
     */
    private ImageView closeButton;

    /**
     * Besides holding the controls, it is the view through which player callbacks and item
     * selection post work to the UI thread.
     */
    public RelativeLayout controlPanel;
    private RecyclerView recyclerView;

    /**
     * Its selected position is the only record of the current track; skipTrack, setCurDataToView
     * and setSigleItemPlay all read it from here.
     */
    private MusicSelectAdapter adapter;
    /**
     * Filled in setDatatoView with a copy of the caller's items, then handed to the adapter; it is
     * cleared before each refill.
     */
    List<MusicLocalModel> musicList = new ArrayList<>();

    /**
     * Null until createPlayer runs and null again after releasePlayer. Button handlers fall back
     * to the warning toast when it is null.
     */
    private VideoPlayer player;
    private Context context;
    /**
     * With a single-item list this flag and its icon are the only thing the loop button changes.
     * With more items it mirrors player.isLoop().
     */
    private boolean loopSingle;

    /**
     * Invoked with (-1, "", null) whenever either close button hides the view.
     */
    private BundleCallback callback;
    /**
     * Shown as a toast when the player is missing, or when the adapter has no selection (negative
     * position).
     */
    private String warningMessage = "音频文件未初始化";
    /**
     * True from the start of a progress-bar drag until it ends. While true, onProgress skips its
     * updates so the thumb is not pulled back under the user's finger.
     */
    private boolean userSeeking;

    private boolean switching;

    /**
     * initView casts the context to Activity to read the screen size, so both constructors need an
     * Activity context.
     */
    public FollowTimePractiseMusicLayout(Context context) {
        super(context);
        initView(context);
    }

    public FollowTimePractiseMusicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    /**
     * Called only when translationY is 0, that is, when the list is expanded. The list slides up
     * by panelHeight - 10 px over 300 ms: with panelHeight 170 it ends at -160. Because listPanel
     * is added to contentLayout before controlPanel, it slides under the control panel, and 10 px
     * stay visible below it. That end value is the one the playlist button checks before it allows
     * expanding again.
     */
    private void collapsePlaylist() {
        float currentY = listPanel.getTranslationY();
        Logger.log(TAG, "隐藏时的Y"+currentY+"变化的高度"+panelHeight);
        // The clamp only matters if the list was already more than panelHeight above rest; the 10
        // px are subtracted after it.
        float targetY =currentY+panelHeight;
        if (targetY < 0) targetY = 0;
        targetY=targetY-10;
        float startAlpha = dragHandle.getAlpha();

        AnimatorSet animatorSet = new AnimatorSet();
        // Starts at 0 rather than currentY, which matches the only caller's condition dy == 0.
        ObjectAnimator list_anim = ObjectAnimator.ofFloat(listPanel, "translationY", 0, -targetY);
        list_anim.setDuration(300);
        list_anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) listPanel.getTranslationY();
                // The background must span the control panel plus the still-visible part of the
                // list. For example, with listTopOffset 210, spacing 10, panelHeight 170 and
                // translationY -80, this gives 210 + 5 + 10 + 90 = 315. contentLayout is then
                // re-centred on that height.
                int offsetY = listTopOffset + spacing / 2 + spacing + (int) (panelHeight + value);
                LayoutParams bgParams = (LayoutParams) backgroundShader.getLayoutParams();
                bgParams.height = offsetY;
                backgroundShader.setLayoutParams(bgParams);
                LayoutParams contentParams = (LayoutParams) contentLayout.getLayoutParams();
                contentParams.topMargin = screenHeight - bottomOffset - offsetY / 2;
                contentLayout.setLayoutParams(contentParams);
            }
        });
        // Fades the strip under the control panel out in parallel with the slide; expandPlaylist
        // fades it back to 1.
        ObjectAnimator target_anim = ObjectAnimator.ofFloat(dragHandle, "alpha", startAlpha, 0);
        target_anim.setDuration(300);
        animatorSet.play(list_anim).with(target_anim);
        animatorSet.start();

    }

    /**
     * Milliseconds are truncated to whole seconds, and hours appear only from one hour up. For
     * example, 3 725 000 ms gives 3725 s, that is 1 h 2 min 5 s, shown as "01:02:05"; 125 000 ms
     * gives "02:05".
     */
    private String formatTime( int millis) {
        int totalSeconds = millis / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours >= 1) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }
    /**
     * Needs adapter, closeButton and playlistButton to exist already, which is why initView calls
     * it last.
     */
    private void bindListeners() {
        adapter.setOnItemSelectedListener(position -> setSigleItemPlay(position));
        closeButton.setOnClickListener(v -> {
            hide();
            if (callback != null) {
                callback.onCallback(-1, "", null);
            }
        });

        playlistButton.setOnClickListener(v -> {
            // A click for which CommonUtils.isFastClickA(300) returns true does nothing.
            if (!CommonUtils.isFastClickA(300)) {
                float dy = listPanel.getTranslationY();
                Logger.log(TAG, "dy=" + dy + "msrlh" + panelHeight);
                // 0 is both the initial state and the state expandPlaylist ends in. Expanding is
                // allowed only once the list has reached the collapse end point -(panelHeight -
                // 10), so a click during either animation is ignored.
                if (dy == 0) {
                    playlistButton.setImageResource(R.drawable.dotv_bofangliebiao_hui);
                    collapsePlaylist();
                } else {
                    if (dy<=-(panelHeight-10)){
                        playlistButton.setImageResource(R.drawable.dotv_bofangliebiao);
                        expandPlaylist();
                    }


                }
            }
        });

    }
    /**
     * Runs from listPanel.onLayout whenever the list's measured height changes. It assumes the
     * list is expanded (translationY 0): with listTopOffset 210, panelHeight 170 and spacing 10,
     * the background becomes 210 + 170 + 5 + 10 = 395 px and contentLayout's top margin becomes
     * screenHeight - bottomOffset - 197.
     */
    private void updateLayoutSize() {
        int newHeight = listTopOffset + panelHeight + (spacing / 2) + spacing;
        LayoutParams bgParams = (LayoutParams) backgroundShader.getLayoutParams();
        bgParams.height = newHeight;
        backgroundShader.setLayoutParams(bgParams);
        LayoutParams contentParams = (LayoutParams) contentLayout.getLayoutParams();
        contentParams.topMargin = screenHeight - bottomOffset - newHeight / 2;
        contentLayout.setLayoutParams(contentParams);
    }


    /**
     * Children are added to contentLayout in drawing order: shader background, playlist, handle
     * strip, then control panel on top. That order lets the sliding list disappear behind the
     * controls. The control panel spans spacing / 2 to listTopOffset + spacing / 2, exactly where
     * listPanel starts.
     */
    private void initView(Context context) {
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth((Activity) context);
        screenHeight = ScreenUtils.getScreenHeight((Activity) context);
        // Icons are square, so the height takes the width's scaled value.
        iconWidth = iconHeight = (int) ViewUtils.scaleHeight1280(53.0f, screenWidth);
        int distanceBottom = (int) ViewUtils.scaleWidth720(300.67f, screenHeight);
        int contentHeightBase = (int) ViewUtils.scaleWidth720(312.67f, screenHeight);
        bottomOffset = contentHeightBase + iconHeight / 2;
        listTopOffset = (int) ViewUtils.scaleWidth720(210.0f, screenHeight);
        spacing = (int) ViewUtils.scaleHeight1280(10.0f, screenWidth);
        //列表容器
        contentLayout = new RelativeLayout(context);
        LayoutParams mainParams = new LayoutParams((int) ViewUtils.scaleHeight1280(469.0f, screenWidth), LayoutParams.WRAP_CONTENT);
        mainParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // panelHeight is still 0 here, so this top margin is provisional; updateLayoutSize
        // replaces it after the list's first layout.
        mainParams.topMargin = listTopOffset + spacing / 2 + spacing + panelHeight;
        mainParams.rightMargin = (int) ViewUtils.scaleHeight1280(43.0f, screenWidth);
        contentLayout.setLayoutParams(mainParams);
        addView(contentLayout);
        //列表透明修饰
        backgroundShader = new ConnerShaderView(context,
                ViewUtils.scaleHeight1280(2.0f, screenWidth),
                (int) spacing,
                0x39000000, 0, 0, spacing / 2, 0.0f);
        // The expanded height with an empty list (panelHeight 0); updateLayoutSize and the
        // animations grow it from here.
        LayoutParams shaderParams = new LayoutParams(LayoutParams.MATCH_PARENT, listTopOffset + spacing + spacing / 2);
        backgroundShader.setLayoutParams(shaderParams);
        contentLayout.addView(backgroundShader);
        // Path.addRoundRect reads the radii as x/y pairs for top-left, top-right, bottom-right and
        // bottom-left. Only the list's bottom corners are rounded, and controlRadii rounds only
        // the control panel's top corners, so together they draw one card.
        final float[] radii = {0, 0, 0, 0, 10.f, 10f, 10f, 10f};
        final RectF rectF = new RectF();
        final Path path = new Path();
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFF2F5F9);
        paint.setStyle(Paint.Style.FILL);

        listPanel = new RelativeLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                // The rounded fill is drawn before the children, so the rows sit on it; it uses
                // the size recorded in onLayout.
                rectF.set(0, 0, panelWidth, panelHeight);
                path.addRoundRect(rectF, radii, Path.Direction.CW);
                canvas.drawPath(path, paint);
                super.dispatchDraw(canvas);
            }

            // 添加布局变化监听
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                int currentWidth = listPanel.getMeasuredWidth();
                int currentHeight = listPanel.getMeasuredHeight();

                // 只有当高度大于0且发生变化时才触发回调
                if (currentHeight > 0 && panelHeight != currentHeight) {
                    panelWidth = currentWidth;
                    panelHeight = currentHeight;
                    updateLayoutSize();
                }
            }
        };

        // Height is 3.5 times the scaled 46.5 unit plus 10 px. In setDatatoView the RecyclerView
        // gets 3.4 times the same unit, so it fits inside.
        LayoutParams listPanelParams = new LayoutParams((int) ViewUtils.scaleHeight1280(449.0f, screenWidth), (int) (3.5f * (int) ViewUtils.scaleWidth720(46.5f, screenHeight))+10);
        listPanelParams.topMargin = listTopOffset + spacing / 2;
        listPanelParams.leftMargin = spacing;
        listPanel.setLayoutParams(listPanelParams);
        contentLayout.addView(listPanel);
        //拖动选择播放的歌曲背景铺底
        dragHandle = new View(context);
        LayoutParams dragHandleParams = new LayoutParams((int) ViewUtils.scaleHeight1280(449.0f, screenWidth), spacing);
        dragHandleParams.topMargin = listTopOffset;
        dragHandleParams.leftMargin = spacing;
        dragHandle.setLayoutParams(dragHandleParams);
        dragHandle.setBackgroundResource(R.drawable.shader_fill);
        contentLayout.addView(dragHandle);
        // Stays hidden until setDatatoView loads a list.
        dragHandle.setAlpha(0);

        //歌曲信息预览显示控制面板
        final int controlWidth = (int) ViewUtils.scaleHeight1280(449.0f, screenWidth);
        final float[] controlRadii = {10.f, 10f, 10f, 10f, 0, 0, 0, 0,};
        final RectF controlRect = new RectF();
        final Path controlPath = new Path();
        final Paint controlPaint = new Paint();
        controlPaint.setAntiAlias(true);
        controlPaint.setColor(0xFFF2F5F9);
        controlPaint.setStyle(Paint.Style.FILL);

        controlPanel = new RelativeLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                controlRect.set(0, 0, controlWidth, listTopOffset);
                controlPath.addRoundRect(controlRect, controlRadii, Path.Direction.CW);
                canvas.drawPath(controlPath, controlPaint);
                super.dispatchDraw(canvas);
            }
        };

        LayoutParams controlParams = new LayoutParams((int) ViewUtils.scaleHeight1280(449.0f, screenWidth), listTopOffset);
        controlParams.topMargin = spacing / 2;
        controlParams.leftMargin = spacing;
        controlPanel.setLayoutParams(controlParams);
        contentLayout.addView(controlPanel);
        // Consuming every touch that reaches the panel itself keeps taps on its empty areas from
        // falling through to the list sliding beneath. Child buttons still get their clicks first.
        controlPanel.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; // 拦截事件
            }
        });
        //音乐信息面板
        titleText = new TextView(context);
        LayoutParams midParams = new LayoutParams((int) ViewUtils.scaleHeight1280(164.0f, screenWidth), LayoutParams.WRAP_CONTENT);
        midParams.topMargin = (int) ViewUtils.scaleWidth720(39.0f, screenHeight);
        midParams.leftMargin = (int) ViewUtils.scaleHeight1280(28.0f, screenWidth);
        titleText.setLayoutParams(midParams);
        titleText.setText("");
        titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 scrolls forever. The marquee runs only on a single-line, selected
        // TextView, hence the next three calls.
        titleText.setMarqueeRepeatLimit(-1);
        titleText.setFocusable(true);
        titleText.setSelected(true);
        titleText.setSingleLine();
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setTextColor(context.getResources().getColor(R.color.black_63));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ViewUtils.scaleWidth720(25.0f, screenHeight));
        controlPanel.addView(titleText);

        volumeIcon = new ImageView(context);
        LayoutParams volumeImageParams = new LayoutParams((int) ViewUtils.scaleHeight1280(13.0f, screenWidth), (int) ViewUtils.scaleWidth720(20.0f, screenHeight));
        volumeImageParams.topMargin = (int) ViewUtils.scaleWidth720(42.0f, screenHeight);
        volumeImageParams.leftMargin = (int) ViewUtils.scaleHeight1280(232.0f, screenWidth);
        volumeIcon.setLayoutParams(volumeImageParams);
        volumeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        volumeIcon.setImageResource(R.drawable.dotv_yue_yinliang);
        controlPanel.addView(volumeIcon);

        volumeSeekBar = new MyProgressSeekBar(context);
        LayoutParams volumeParams = new LayoutParams((int) ViewUtils.scaleHeight1280(166.0f, screenWidth), (int) ViewUtils.scaleWidth720(26.0f, screenHeight));
        volumeParams.topMargin = (int) ViewUtils.scaleWidth720(40.0f, screenHeight);
        volumeParams.leftMargin = (int) ViewUtils.scaleHeight1280(242.0f, screenWidth);
        volumeSeekBar.setLayoutParams(volumeParams);
        volumeSeekBar.setThumbImage(R.drawable.jptv_huakuai, 0, 0);
        // Overwritten by the player's current volume and range in createPlayer.
        volumeSeekBar.setCurProgress(50);
        volumeSeekBar.setTrackStyle((int) ViewUtils.scaleWidth720(4.0f, screenHeight), (int) ViewUtils.scaleWidth720(2.0f, screenHeight));
        controlPanel.addView(volumeSeekBar);

        prevButton = new ImageView(context);
        LayoutParams prevParams = new LayoutParams((int) ViewUtils.scaleHeight1280(42.0f, screenWidth), (int) ViewUtils.scaleWidth720(42.0f, screenHeight));
        prevParams.topMargin = (int) ViewUtils.scaleWidth720(91.0f, screenHeight);
        prevParams.leftMargin = (int) ViewUtils.scaleHeight1280(29.0f, screenWidth);
        prevButton.setLayoutParams(prevParams);
        prevButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        prevButton.setImageResource(R.drawable.dotv_shangyiqu);
        controlPanel.addView(prevButton);

        playButton = new ImageView(context);
        LayoutParams playParams = new LayoutParams((int) ViewUtils.scaleHeight1280(55.0f, screenWidth), (int) ViewUtils.scaleWidth720(55.0f, screenHeight));
        playParams.topMargin = (int) ViewUtils.scaleWidth720(85.0f, screenHeight);
        playParams.leftMargin = (int) ViewUtils.scaleHeight1280(89.0f, screenWidth);
        playButton.setLayoutParams(playParams);
        playButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        playButton.setImageResource(R.drawable.dotv_bofang);
        controlPanel.addView(playButton);

        pauseButton = new ImageView(context);
        LayoutParams pauseParams = new LayoutParams((int) ViewUtils.scaleHeight1280(55.0f, screenWidth), (int) ViewUtils.scaleWidth720(55.0f, screenHeight));
        pauseParams.topMargin = (int) ViewUtils.scaleWidth720(85.0f, screenHeight);
        pauseParams.leftMargin = (int) ViewUtils.scaleHeight1280(89.0f, screenWidth);
        pauseButton.setLayoutParams(pauseParams);
        pauseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pauseButton.setImageResource(R.drawable.dotv_yue_zanting);
        controlPanel.addView(pauseButton);
        // Hidden until a playing callback swaps it with playButton.
        pauseButton.setVisibility(View.GONE);

        nextButton = new ImageView(context);
        LayoutParams nextParams = new LayoutParams((int) ViewUtils.scaleHeight1280(42.0f, screenWidth), (int) ViewUtils.scaleWidth720(42.0f, screenHeight));
        nextParams.topMargin = (int) ViewUtils.scaleWidth720(91.0f, screenHeight);
        nextParams.leftMargin = (int) ViewUtils.scaleHeight1280(162.0f, screenWidth);
        nextButton.setLayoutParams(nextParams);
        nextButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        nextButton.setImageResource(R.drawable.dotv_xiayiqu);
        controlPanel.addView(nextButton);

        loopModeButton = new ImageView(context);
        LayoutParams loopParams = new LayoutParams((int) ViewUtils.scaleHeight1280(32.0f, screenWidth), (int) ViewUtils.scaleWidth720(23.0f, screenHeight));
        loopParams.topMargin = (int) ViewUtils.scaleWidth720(99.0f, screenHeight);
        loopParams.leftMargin = (int) ViewUtils.scaleHeight1280(302.0f, screenWidth);
        loopModeButton.setLayoutParams(loopParams);
        loopModeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        loopModeButton.setImageResource(R.drawable.dotv_shunxu);
        controlPanel.addView(loopModeButton);

        playlistButton = new ImageView(context);
        LayoutParams listBtnParams = new LayoutParams((int) ViewUtils.scaleHeight1280(26.0f, screenWidth), (int) ViewUtils.scaleWidth720(20.0f, screenHeight));
        listBtnParams.topMargin = (int) ViewUtils.scaleWidth720(99.0f, screenHeight);
        listBtnParams.leftMargin = (int) ViewUtils.scaleHeight1280(361.0f, screenWidth);
        playlistButton.setLayoutParams(listBtnParams);
        playlistButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        playlistButton.setImageResource(R.drawable.dotv_bofangliebiao);
        controlPanel.addView(playlistButton);

        currentTimeText = new TextView(context);
        // The RIGHT_OF and LEFT_OF rules on progressSeekBar need view ids, so each time label gets
        // its own hash code as an id.
        currentTimeText.setId(currentTimeText.hashCode());
        LayoutParams currentTimeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        currentTimeParams.topMargin = (int) ViewUtils.scaleWidth720(161.0f, screenHeight);
        currentTimeParams.leftMargin = (int) ViewUtils.scaleHeight1280(30.0f, screenWidth);
        currentTimeText.setLayoutParams(currentTimeParams);
        currentTimeText.setText("00:00");
        currentTimeText.setSingleLine();
        currentTimeText.setGravity(Gravity.CENTER);
        currentTimeText.setTextColor(context.getResources().getColor(R.color.gray_9));
        currentTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ViewUtils.scaleWidth720(18.0f, screenHeight));
        controlPanel.addView(currentTimeText);

        totalTimeText = new TextView(context);
        totalTimeText.setId(totalTimeText.hashCode());
        LayoutParams totalTimeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        totalTimeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        totalTimeParams.topMargin = (int) ViewUtils.scaleWidth720(161.0f, screenHeight);
        totalTimeParams.rightMargin = (int) ViewUtils.scaleHeight1280(56.0f, screenWidth);
        totalTimeText.setLayoutParams(totalTimeParams);
        totalTimeText.setText("00:00");
        totalTimeText.setSingleLine();
        totalTimeText.setGravity(Gravity.CENTER);
        totalTimeText.setTextColor(context.getResources().getColor(R.color.gray_9));
        totalTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ViewUtils.scaleWidth720(18.0f, screenHeight));
        controlPanel.addView(totalTimeText);

        progressSeekBar = new MyProgressSeekBar(context);
        // MATCH_PARENT together with the two rules stretches the bar across the gap between the
        // current-time and total-time labels.
        LayoutParams progressParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) ViewUtils.scaleWidth720(26.0f, screenHeight));
        progressParams.addRule(RelativeLayout.RIGHT_OF, currentTimeText.getId());
        progressParams.addRule(RelativeLayout.LEFT_OF, totalTimeText.getId());
        progressParams.topMargin = (int) ViewUtils.scaleWidth720(160.0f, screenHeight);
        progressParams.leftMargin = (int) ViewUtils.scaleWidth720(15.0f, screenHeight);
        progressSeekBar.setLayoutParams(progressParams);
        progressSeekBar.setThumbImage(R.drawable.jptv_huakuai, 0, 0);
        // Replaced by the player position in onProgress, and reset to 0 whenever a track is
        // loaded.
        progressSeekBar.setCurProgress(50);
        progressSeekBar.setTrackStyle((int) ViewUtils.scaleWidth720(6.0f, screenHeight), (int) ViewUtils.scaleWidth720(3.0f, screenHeight));
        controlPanel.addView(progressSeekBar);

        //音乐列表
        recyclerView = new RecyclerView(context);
        LayoutParams recyclerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(recyclerParams);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        listPanel.addView(recyclerView);

        adapter = new MusicSelectAdapter(context);
        recyclerView.setAdapter(adapter);
        closeButton = new ImageView(context);
        LayoutParams closeButtonParams = new LayoutParams(iconWidth, iconHeight);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        closeButtonParams.bottomMargin = distanceBottom;
        closeButtonParams.rightMargin = (int) ViewUtils.scaleHeight1280(26.67f, screenWidth);
        closeButton.setLayoutParams(closeButtonParams);
        closeButton.setImageResource(R.drawable.dotv_yue_guanbi);
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(closeButton);
        closeButton.setVisibility(INVISIBLE);//去掉关闭按钮

        // Sits at the control panel's top right. The padding shrinks the image inside the
        // icon-sized touch area.
        ImageView innerCloseButton = new ImageView(context);
        LayoutParams innerCloseParams = new LayoutParams(iconWidth, iconHeight);
        innerCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        innerCloseButton.setLayoutParams(innerCloseParams);
        int padding = (int) ViewUtils.scaleHeight1280(17.0f, screenWidth);
        innerCloseButton.setPadding(padding, padding, padding, padding);
        innerCloseButton.setImageResource(R.drawable.dotv_guanbi_tanchuang);
        innerCloseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        controlPanel.addView(innerCloseButton);

        innerCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (callback != null) {
                    callback.onCallback(-1, "", null);
                }
            }
        });

        bindListeners();
    }

    /**
     * Calls player.setPlayerListener directly, so it must run after player is assigned.
     * createPlayer calls it for each new player, and setOnClickListener replaces the handlers set
     * for a previous player.
     */
    private void bindPlayerListeners() {
        volumeSeekBar.setMyProgressSeekBarListener(new MyProgressSeekBar.ProgressListener() {
            @Override
            public void onDragMove(int currentProgress, float percent) {
                if (player != null) {
                    player.setVolume(currentProgress);

                }
            }

            @Override
            public void onDragStart(int currentProgress, float percent) {

            }

            @Override
            public void onDragEnd(int currentProgress, float percent) {

            }
        });

        player.setPlayerListener(new VideoPlayerListener() {
            @Override
            public void onPaused(String path) {
                setPlayStats(false);
            }

            @Override
            public void onProgress(long position, long duration) {
                // Progress updates are posted to controlPanel so that they touch the views on the
                // UI thread. They are dropped while the user is dragging the progress bar.
                if (controlPanel != null && !userSeeking) {
                    controlPanel.post(new Runnable() {
                        @Override
                        public void run() {
                            if (currentTimeText != null) {
                                currentTimeText.setText(formatTime((int) position));
                            }
                            if (progressSeekBar != null) {
                                progressSeekBar.setCurProgress((int) position);
                            }
                        }
                    });
                }
            }

            @Override
            public void onPlaying(String path) {
                setPlayStats(true);
            }

            // Completion always moves on to the next track, wrapping to the first. With a single
            // item, skipTrack returns early; createPlayer has already set the player to loop in
            // that case.
            @Override
            public void onCompleted(String path) {
                setPlayStats(false);
                Logger.log(TAG,"播放完成1");
                if (controlPanel != null) {
                    controlPanel.post(new Runnable() {
                        @Override
                        public void run() {
                            Logger.log(TAG,"播放完成3");
                            skipTrack(1);
                        }
                    });
                }
                Logger.log(TAG,"播放完成2");
            }

            @Override
            public void onPrepared(String path) {
                if (progressSeekBar != null) {
                    // Sets the bar's max to the duration in milliseconds, matching the positions
                    // onProgress delivers.
                    int duration = (int) player.getDuration();
                    progressSeekBar.setMaxProgress(duration);
                    if (totalTimeText != null) {
                        totalTimeText.setText(formatTime(duration));
                    }
                }
            }

            @Override
            public void onError(String path, int errorCode, String message, Bundle statusBundle) {
                setPlayStats(false);
            }

            @Override
            public void onBufferingUpdate(int progress) {

            }

            @Override
            public void onStopped(String path) {

            }
        });

        progressSeekBar.setMyProgressSeekBarListener(new MyProgressSeekBar.ProgressListener() {
            @Override
            public void onDragMove(int currentProgress, float percent) {
                userSeeking = true;
                if (currentTimeText != null) {
                    currentTimeText.setText(formatTime(currentProgress));
                }
            }

            @Override
            public void onDragStart(int currentProgress, float percent) {
                userSeeking = true;
            }

            @Override
            public void onDragEnd(int currentProgress, float percent) {
                // Seeking happens only when the drag ends; during the drag only the time label
                // follows the thumb.
                userSeeking = false;
                if (currentTimeText != null) {
                    currentTimeText.setText(formatTime(currentProgress));
                }
                if (player != null) {
                    player.seekTo(currentProgress);
                }
            }
        });

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.play();
                } else {
                    ToastUtil.show(warningMessage);
                }
            }
        });

        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.pause();
                } else {
                    ToastUtil.show(warningMessage);
                }
            }
        });

        loopModeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    // With one item, only loopSingle and its icon change, because createPlayer
                    // already set the player to loop. With several items, player looping and the
                    // icon are toggled together.
                    if (adapter.getItemCount() == 1) {
                        setCicleStatus(!loopSingle);
                    } else {
                        if (player.isLoop()) {
                            player.setLoop(false);
                            setCicleStatus(false);
                        } else {
                            player.setLoop(true);
                            setCicleStatus(true);
                        }
                    }
                } else {
                    ToastUtil.show(warningMessage);
                }
            }
        });
        //上一首
        prevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                skipTrack(-1);
            }
        });
        //下一首
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                skipTrack(1);
            }
        });
    }

    /**
     * Reverses collapsePlaylist from wherever the list currently is: translationY goes back to 0
     * and the handle strip fades in. The same formula regrows the background, reaching the full
     * updateLayoutSize height at the end.
     */
    private void expandPlaylist() {
        float startY = listPanel.getTranslationY();
        float startAlpha = dragHandle.getAlpha();
        AnimatorSet animatorSet = new AnimatorSet();
        //显示
        ObjectAnimator list_anim = ObjectAnimator.ofFloat(listPanel, "translationY", startY, 0);
        list_anim.setDuration(300);
        ObjectAnimator target_anim = ObjectAnimator.ofFloat(dragHandle, "alpha", startAlpha, 1f);
        target_anim.setDuration(300);
        list_anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentY = (float) listPanel.getTranslationY();
                Logger.log(TAG, "y=" + currentY);
                int offsetY = listTopOffset + spacing / 2 + spacing + (int) (panelHeight + currentY);
                LayoutParams bgParams = (LayoutParams) backgroundShader.getLayoutParams();
                bgParams.height = offsetY;
                backgroundShader.setLayoutParams(bgParams);
                LayoutParams contentParams = (LayoutParams) contentLayout.getLayoutParams();
                contentParams.topMargin = screenHeight - bottomOffset - offsetY / 2;
                contentLayout.setLayoutParams(contentParams);
            }
        });

        animatorSet.play(list_anim).with(target_anim);
        animatorSet.start();
    }

    /**
     * Moves the selection by direction and wraps at both ends: with 5 items, 4 + 1 goes to 0 and 0
     * - 1 goes to 4. With no selection it shows the warning; with a single item it changes
     * nothing.
     */
    private void skipTrack(int direction) {
        if (!switching) {
            switching = true;
        }
        try {
            int currentPosition = adapter.getSelectedPosition();
            final int fromPosition;
            fromPosition = currentPosition;
            if (currentPosition < 0) {
                ToastUtil.show(warningMessage);
                return;
            }

            final int itemCount = adapter.getItemCount();
            if(itemCount==1)return;
            int toPosition = currentPosition + direction;
            if (toPosition < 0) {
                toPosition = itemCount - 1;
            } else if (toPosition >= itemCount) {
                toPosition = 0;
            }

            // The old row is restyled at once, while it is still on screen.
            refreshItemState(fromPosition, toPosition);
            adapter.setSelectedPosition(toPosition);
            recyclerView.scrollToPosition(toPosition);
            final int target = toPosition;
            // After scrollToPosition, the target row may only be laid out on a later pass, and
            // findViewHolderForAdapterPosition returns null until then. The target is therefore
            // restyled, loaded and played 300 ms later.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshItemState(target, target);
                    setCurDataToView(true);
                    switching=false;
                }
            }, 300);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only rows that currently have a laid-out SelectItemHolder are restyled here. Positions off
     * screen give no holder and are skipped.
     */
    private void refreshItemState(int fromPosition, int toPosition) {
        try {
            if (recyclerView == null || adapter == null) return;
            // 获取之前选中项的ViewHolder
            RecyclerView.ViewHolder selectedViewHolder = recyclerView.findViewHolderForAdapterPosition(fromPosition);
            if (selectedViewHolder != null && selectedViewHolder instanceof MusicSelectAdapter.SelectItemHolder) {
                MusicSelectAdapter.SelectItemHolder selectItemHolder = (MusicSelectAdapter.SelectItemHolder) selectedViewHolder;
                // 更新移除选中状态的UI
                adapter.updateItemState(selectItemHolder, toPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCurDataToView(boolean play) {
        if (musicList == null || adapter == null) {
            ToastUtil.show(warningMessage);
            return;
        }
        // The track always comes from the adapter's selection, not from a parameter. Callers set
        // that selection before calling.
        int position = adapter.getSelectedPosition();
        MusicLocalModel model = adapter.getItem(position);
        if (model != null) {
            if (titleText != null) {
                titleText.setText(model.getName());
            }
            if (currentTimeText != null) {
                currentTimeText.setText("00:00");
            }
            if (totalTimeText != null) {
                totalTimeText.setText("00:00");
            }
            if (progressSeekBar != null) {
                progressSeekBar.setCurProgress(0);
            }

            if (player != null) {
                //判断是本地资源还是网络资源
                String path="";
                // Type 1 plays getLocalPath() as it is. Any other type plays the path
                // FileUtil.buildDownloadPath builds from the URL after ScaleUtils.encodeByMode.
                if (model.getType()==1){
                    path=model.getLocalPath();
                }else {
                    String neturl= ScaleUtils.encodeByMode(model.getUrl(), "32");
                    path= FileUtil.buildDownloadPath(neturl, "gp_yue/filecache", false, null);
                }

                // true starts playback at once (selection, skip, completion). false only loads the
                // track, as setDatatoView does for the first track.
                if (play) {
                    player.setDataSource(path);
                    player.play();
                } else {
                    player.load(path);
                }
            }
        }
    }

    private void setPlayStats(boolean play) {
        if (play) {
            if (playButton != null) {
                playButton.setVisibility(View.GONE);
            }
            if (pauseButton != null) {
                pauseButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (playButton != null) {
                playButton.setVisibility(View.VISIBLE);
            }
            if (pauseButton != null) {
                pauseButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Plays whatever adapter.getSelectedPosition() returns when the posted runnable runs, which is
     * after the adapter's selection callback has returned.
     */
    private void setSigleItemPlay(int selectedPosition) {
        if (controlPanel != null) {
            controlPanel.post(new Runnable() {
                @Override
                public void run() {
                    setCurDataToView(true);
                }
            });
        }
    }

    /**
     * Setting the field to null makes the button handlers fall back to the warning toast instead
     * of calling a released player.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Always releases any previous player first. The play, pause, loop, previous, next, volume and
     * progress handlers are only attached here, through bindPlayerListeners, so those controls do
     * nothing before the first call.
     */
    public void createPlayer() {
        releasePlayer();
        player = new VideoPlayer(context, false);
        player.setAutoPrepare(true);
        if (adapter.getItemCount() == 1) {
            player.setLoop(true);
        }
        if (volumeSeekBar != null) {
            int max = player.getMaxVolume();
            int current = player.getVolume();
            Logger.log(TAG, "当前音量" + current + "最大音量" + max);
            volumeSeekBar.setMaxProgress(max);
            volumeSeekBar.setCurProgress(current);
        }
        bindPlayerListeners();
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void pausePlayback() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Only the flag and the icon change; the player's own loop setting is left as it is.
     */
    public void setCicleStatus(boolean loop) {
        loopSingle = loop;
        if (loopSingle) {
            if (loopModeButton != null) {
                loopModeButton.setImageResource(R.drawable.dotv_danquxunhuan);
            }
        } else {
            if (loopModeButton != null) {
                loopModeButton.setImageResource(R.drawable.dotv_shunxu);
            }
        }
    }

    /**
     * A null or empty list hides the view and returns, leaving the previous list and player
     * untouched. Otherwise it replaces musicList, sizes the RecyclerView, hands the list and 0 to
     * the adapter, and makes a new player. It then loads the adapter's selected track without
     * starting playback.
     */
    public void setDatatoView(List<MusicLocalModel> data) {
        int size = data != null ? data.size() : 0;
        if (size == 0) {
            hide();
            return;
        }
        musicList.clear();
        musicList.addAll(data);
        LayoutParams recyclerParams = (LayoutParams) recyclerView.getLayoutParams();
        recyclerParams.height = (int) (3.4f * (int) ViewUtils.scaleWidth720(46.5f, screenHeight));
        recyclerView.setLayoutParams(recyclerParams);
        if (size > 0) {
            adapter.setData(musicList, 0);
            dragHandle.setAlpha(1.0f);
        }
        createPlayer();
        setCurDataToView(false);

    }

    public void setFtpControlCallBack(BundleCallback callBack) {
        callback = callBack;
    }
}
