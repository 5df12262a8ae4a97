/*
 * Builds a floating keyboard panel in code, with a speed-measure panel and a multi-beat panel
 * beside it. Every child view takes its size and position from one KeyBoardLayoutConfig, which
 * also keeps the flags that say which side panel is open. Dragging the master layout moves it and
 * both side panels together through view translation. On release, that translation is folded into
 * the config coordinates and saved through PracticeStateManager. The two pitch lists and the A4
 * seek bar write their choice into config and ask KeyBoardLayout to switch frequency; its load
 * status comes back through onHzStatus, and child panel events reach onConfigEvent through the
 * config callback.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.callback.EventHandler;
import app.player.callback.MessageCallback;
import app.display.util.TouchTracker;

import com.quanebex.baselibray.views.MarkView;
import com.zalrabex.bl.view.custom_view.MyProgressSeekBar;
import com.quanebex.baselibray.views.textviews.IvTvIvLayout;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.ToastUtils;

import selrolin.jiupai.com.followtimepraciticelibray.PracticeStateManager;
import selrolin.jiupai.com.followtimepraciticelibray.R;

/**
 * 播放页面用的 键盘布局
 */

public class KeyBoardRootLayout extends FrameLayout {

    private final String TAG = "KeyBoardRootLayout";//log标识

    private Context context;
    private KeyBoardLayoutConfig config;//总配置文件

    private FrameLayout masterLayout;//master布局  ==== 【总父布局】键盘带调试界面
    public MeasureSpeedLayout measureSpeedLayout;//测速面板
    public MoreBeatsLayout moreBeatsLayout;//多拍调试面板
    private KeyBoardLayout keyBoardLayout;//键盘
    private TouchTracker touchTracker;//触摸事件工具
    private FrameLayout hzBoxLayout;//频率盒子==背景
    private TextView hzText;//频率盒子==文字

    private FrameLayout seekContainer;//外层布局
    private MarkView markView;//遮罩
    private MyProgressSeekBar hzSeekBar;//频率进度条


    private FrameLayout beatLayout;//节拍指针背景框布局
    public TextView beatTopText;//节拍指针 文字
    public View beatLine;//节拍指针 划线
    public TextView beatCountText;//节拍拍数（分子）
    public IvTvIvLayout beatNoteLayout;//音符 = 速度
    private ImageView measureSpeedButton;//测速 图标
    private ImageView moreBeatsButton;//多轨 图标

    private ImageView closeButton;//关闭按钮 图标
    private ImageView topBackground;//键盘滚动bar背景
    private TextView firstPitchLabel;//第一个音高选择面板的标题

    private RecyclerView firstPitchList;//第一个音高选择面板
    private KeyPitchAdapter firstPitchAdapter;//第一个音高适配器

    private TextView secondPitchLabel;//第二个音高选择面板的标题
    private RecyclerView secondPitchList;//第二个音高选择面板
    private KeyPitchAdapter secondPitchAdapter;//第二个音高适配器

    private SpcAnimLayout spcAnimLayout;//节拍动画布局
    private KeyBoardLoadLaout loadLayout;//音源加载中的布局

    /**
     * Set by the two panel buttons to the width from getOverflowWidth when opening a panel would
     * push past maxRight. When that panel is closed from its button, the keyboard moves right by
     * this amount and the field is reset to 0. A horizontal drag also resets it, so a later close
     * no longer moves the keyboard back. Example: an overflow of 120 stores 120 here and moves the
     * keyboard 120 px left.
     */
    private int pendingShift;//当前 需要移动的 长度 > 0 需要移动  =0 则 状态不变

    //移动后不出界的偏移量
    private PointF moveOffset;

    /**
     * The measured size of this view, cached in onLayout. checkMoveRange clamps drags against
     * these values, so they stay 0 until the first layout pass.
     */
    int layoutWidth;//布局宽
    int layoutHeight;//布局高
    private MessageCallback commonMotionListener;//公共事件监听器
    /**
     * Only the callback passed to initKeys checks this flag. release() clears it, so load statuses
     * that arrive after removal are ignored.
     */
    private boolean isUsable;//用于标识当前布局可用  true表示这条布局可用 false 表示布局不可用 当被移除时候 回调事件无效

    public KeyBoardRootLayout(Context context) {
        super(context);
        init(context);
    }


    //构造方法
    public KeyBoardRootLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    /**
     * 初始化布局
     */
    private void init(Context context) {
        // The config steps below run before any view is created, because every setViewSize and
        // setViewParams call reads the fields they fill. Children added later are drawn above
        // earlier ones: the two side panels are added first so masterLayout covers them, and the
        // close button and metronome overlay are added after it.
        this.context = context;
        isUsable = true;//用于标识当前布局可用

        config = new KeyBoardLayoutConfig();

        config.init();
        config.initTuningValues();
        config.loadWheelLists();
        config.initPitchLists();
        config.initMeasureSpeedLayout(); config.initMoreBeatsLayout();

        touchTracker = new TouchTracker();//触摸工具

        //测速界面
        measureSpeedLayout = new MeasureSpeedLayout(context, config);
        // This panel is placed from the params model, not from loose fields.
        // refreshMeasureSpeedLayout later shifts that model's l and t when a drag is committed.
        config.setViewParams(measureSpeedLayout, config.speedPanelParams);
        measureSpeedLayout.setBackgroundResource(R.drawable.dotv_bg2_cesu);

        addView(measureSpeedLayout);

        //多轨拍跟界面
        moreBeatsLayout = new MoreBeatsLayout(context, config);
        config.setViewParams(moreBeatsLayout, config.moreBeatsPanelParams);
        moreBeatsLayout.setBackgroundResource(R.drawable.dotv_bg_duogui);
        addView(moreBeatsLayout);

        //master布局
        masterLayout = new FrameLayout(context);
        // keyboardX and keyboardY are the committed position of the keyboard. refreshMasterLayout
        // adds each finished drag to them, and refreshCloseButton, refreshSpcAnimLayout and
        // getOverflowWidth read them.
        config.setViewSize(masterLayout, config.keyboardWidth, config.keyboardHeight, config.keyboardX, config.keyboardY);
        masterLayout.setBackgroundResource(R.drawable.dotv_bg_xia);

        addView(masterLayout);

        //键盘布局
        keyBoardLayout = new KeyBoardLayout(context, config);
        // Coordinates here are relative to masterLayout, so the keys move with every translation
        // of the master layout.
        config.setViewSize(keyBoardLayout, config.keysTotalWidth, config.keysTotalHeight, config.keysX, config.keysY);
        masterLayout.addView(keyBoardLayout);

        //键盘滚动bar背景
        topBackground = new ImageView(context);
        config.setViewSize(topBackground, config.innerPanelWidth, config.innerPanelHeight, config.innerPanelMarginX, config.innerPanelMarginY);
        topBackground.setBackgroundResource(R.drawable.dotv_bg_shang);
        topBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        masterLayout.addView(topBackground);

        //频率盒子 的背景
        hzBoxLayout = new FrameLayout(context);
        config.setViewSize(hzBoxLayout, config.hzAreaWidth, config.hzAreaHeight, config.hzBoxX, config.hzBoxY);
        hzBoxLayout.setBackgroundResource(R.drawable.dotv_bg_hezi_show);
        masterLayout.addView(hzBoxLayout);

        //文字
        hzText = new TextView(context);
        config.setViewParams(hzText, config.a4LabelParams);
        // Text sizes in config are already in pixels, so COMPLEX_UNIT_PX keeps them from being
        // scaled again as sp.
        hzText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.a4LabelParams.s);
        hzText.setTextColor(config.a4LabelParams.c);
        hzText.setText(config.a4LabelParams.txt);
        hzText.setGravity(Gravity.CENTER);
        hzBoxLayout.addView(hzText);

        //进度条外层
        seekContainer = new FrameLayout(context);
        // The container holds both the mark overlay and the seek bar. The seek bar sits at x 0
        // inside it, so its width equals tuningBarWidth.
        config.setViewSize(seekContainer, config.tuningBarWidth, config.tuningPanelHeight, config.seekContainerX, config.seekContainerY);
        masterLayout.addView(seekContainer);
        //遮罩
        markView = new MarkView(context);

        config.setViewSize(markView, config.markWidth, config.markHeight, config.markX, config.markY);
        markView.setoverPaintColor(config.markOverColor);
        markView.setMarkSpec(config.markInsetLeft, config.markInsetTop, config.markInsetRight, config.markInsetBottom);

        seekContainer.addView(markView);
        //标尺
        hzSeekBar = new MyProgressSeekBar(context);
        config.setViewSize(hzSeekBar, config.tuningBarWidth, config.tuningTrackHeight, 0, config.tuningBarTop);
        hzSeekBar.setThumbImage(R.drawable.dotv_hezi_huakuai, config.tuningThumbWidth, config.tuningThumbHeight);
        Logger.info(TAG, "curHz" + config.hzPercent + "nomalSize" + config.nominalHz);
        // The seek bar starts at config.hzPercent. The label text is set separately by setHz in
        // initState, from nominalHz.
        hzSeekBar.setCurProgress(config.hzPercent);

        hzSeekBar.setBarSize(config.tuningTrackHeight, 0);
        hzSeekBar.setbgPaintColor(config.tuningBgColor);
        hzSeekBar.setsecondPaintColor(config.tuningBgColor);
        hzSeekBar.setoverPaintColor(config.tuningBarColor);

        hzSeekBar.setBackgroundResource(R.drawable.dotv_bg_hezi);

        seekContainer.addView(hzSeekBar);


        //节拍指针 图标
        beatLayout = new FrameLayout(context);
        config.setViewSize(beatLayout, config.pitchBoxWidth, config.pitchBoxHeight, config.pitchBoxX, config.pitchBoxY);
        beatLayout.setBackgroundResource(R.drawable.dotv_bg_jiepai);
        masterLayout.addView(beatLayout);

        //节拍指针 文字
        beatTopText = new TextView(context);
        config.setViewParams(beatTopText, config.pitchTopTextParams);
        beatTopText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.pitchTopTextParams.s);
        beatTopText.setTextColor(config.pitchTopTextParams.c);
        beatTopText.setText(config.pitchTopTextParams.txt);
        beatTopText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        beatLayout.addView(beatTopText);

        //节拍指针 划线
        beatLine = new View(context);
        config.setViewParams(beatLine, config.pitchDividerParams);
        beatLine.setBackgroundColor(Color.WHITE);//白色
        beatLayout.addView(beatLine);

        //节拍拍数（分子）
        beatCountText = new TextView(context);
        config.setViewParams(beatCountText, config.pitchBottomTextParams);
        beatCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.pitchBottomTextParams.s);
        beatCountText.setTextColor(config.pitchBottomTextParams.c);
        beatCountText.setText(config.pitchBottomTextParams.txt);
        beatCountText.setGravity(Gravity.CENTER_HORIZONTAL);
        beatLayout.addView(beatCountText);


        //音符 = 速度
        beatNoteLayout = new IvTvIvLayout(context);
        config.setViewParams(beatNoteLayout, config.pitchIconParams);
        // Only the middle spacing is set, converted from 3 dp to pixels by the config.
        beatNoteLayout.setSizes(0, config.dpToPx(3), 0);
        beatNoteLayout.setBgColor(config.getColor(R.color.app_translate));
        // Shows the note icon with config.bpmText. refreshTempo later replaces the text with "="
        // followed by the current bpm.
        beatNoteLayout.setContent(
                R.drawable.dotv_sifen_pingmu,
                config.bpmText,
                0,
                config.pitchTextSize,
                config.pitchTextColor
        );
        beatNoteLayout.setGravity(Gravity.CENTER);
        beatLayout.addView(beatNoteLayout);

        //测速 图标
        measureSpeedButton = new ImageView(context);
        config.setViewSize(measureSpeedButton, config.checkButtonWidth, config.checkButtonHeight, config.checkButtonX, config.checkButtonY);
        measureSpeedButton.setScaleType(ImageView.ScaleType.FIT_XY);
        measureSpeedButton.setImageResource(R.drawable.dotv_cesu);
        masterLayout.addView(measureSpeedButton);

        //多轨拍跟 图标
        moreBeatsButton = new ImageView(context);
        config.setViewSize(moreBeatsButton, config.moreBeatsButtonWidth, config.moreBeatsButtonHeight, config.moreBeatsButtonX, config.moreBeatsButtonY);
        moreBeatsButton.setScaleType(ImageView.ScaleType.FIT_XY);
        moreBeatsButton.setImageResource(R.drawable.dotv_duogui);
        masterLayout.addView(moreBeatsButton);

        //第一个音高面板标题
        firstPitchLabel = new TextView(context);
        // wrapSize is used for both width and height, so the label sizes itself to its text and
        // only its position comes from config.
        config.setViewSize(firstPitchLabel, config.wrapSize, config.wrapSize, config.changePitchLabelX, config.changePitchLabelY);
        firstPitchLabel.setText(config.changePitchLabel);
        firstPitchLabel.setTextColor(config.labelColor);
        firstPitchLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.pitchLabelTextSize);
        masterLayout.addView(firstPitchLabel);

        //第一个音高选择面板
        firstPitchList = new RecyclerView(context);
        config.setViewSize(firstPitchList, config.changePitchPanelWidth, config.changePitchPanelHeight, config.changePitchPanelX, config.changePitchPanelY);
        // A horizontal, non-reversed list, so the pitch items scroll side by side.
        firstPitchList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        masterLayout.addView(firstPitchList);
        //第一个音高 适配器
        firstPitchAdapter = new KeyPitchAdapter(context, config);
        firstPitchList.setAdapter(firstPitchAdapter);
        // The first list shows config.pitchList; its selections change config.currentPitch.
        firstPitchAdapter.setData(config.pitchList);

        //第二个音高面板标题
        secondPitchLabel = new TextView(context);
        config.setViewSize(secondPitchLabel, config.wrapSize, config.wrapSize, config.changeToneLabelX, config.changeToneLabelY);
        secondPitchLabel.setText(config.changeToneLabel);
        secondPitchLabel.setTextColor(config.labelColor);
        secondPitchLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.pitchLabelTextSize);
        masterLayout.addView(secondPitchLabel);

        //第二个音高选择面板
        secondPitchList = new RecyclerView(context);
        config.setViewSize(secondPitchList, config.changeTonePanelWidth, config.changeTonePanelHeight, config.changeTonePanelX, config.changeTonePanelY);
        secondPitchList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        masterLayout.addView(secondPitchList);
        //第二个音高 适配器
        secondPitchAdapter = new KeyPitchAdapter(context, config);
        secondPitchList.setAdapter(secondPitchAdapter);
        // The second list shows config.changeToneList; its selections change
        // config.currentChangeTone.
        secondPitchAdapter.setData(config.changeToneList);

        //关闭按钮 图标
        {
            closeButton = new ImageView(context);
            config.setViewSize(closeButton, config.closeWidth, config.closeHeight, config.closeX, config.closeY);
            closeButton.setImageResource(R.drawable.guanbi_cirle_gray);
            closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The close button is added to the root, not to masterLayout, so translateLayouts does
            // not move it. For that reason it is hidden while a finger is down and placed again by
            // refreshCloseButton once the drag is committed.
            addView(closeButton);
        }

        //节拍器 动画
        spcAnimLayout = new SpcAnimLayout(context, config);
        // The metronome overlay covers the same bounds as the keyboard. It stays hidden until
        // KeyBoardLayout sends event 6 through onConfigEvent.
        config.setViewSize(spcAnimLayout, config.keyboardWidth, config.keyboardHeight, config.keyboardX, config.keyboardY);
        addView(spcAnimLayout);
        spcAnimLayout.hideLayout();

        //音源加载布局
        loadLayout = new KeyBoardLoadLaout(context, config);
        config.setViewSize(spcAnimLayout, config.keyboardWidth, config.keyboardHeight, config.keyboardX, config.keyboardY);
        // The loading layout is a child of masterLayout, so it moves with the keyboard during
        // drags.
        masterLayout.addView(loadLayout);
        loadLayout.hide();//隐藏加载
        // Listeners are registered before initState, so the panel resets and label updates run
        // with every handler already in place.
        initListeners();//注册监听
        initState();//初始化
    }

    /**
     * 注册各控件的监听
     */
    private void initListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        // Loads the keys with the current offset, sound type, A4 value and change tone. Only
        // "ChangeHzManager" events are forwarded, and only while isUsable is true; the handler
        // returns false for every event.
        keyBoardLayout.initKeys(config.getKeyOffset(), config.soundType, config.currentHz, config.currentChangeTone, new EventHandler() {
            @Override
            public boolean onEvent(String type, int status, Object other) {
                if (CommonUtils.isEqual("ChangeHzManager", type) && isUsable) {
                    onHzStatus(status, (String) other);
                }
                return false;
            }
        });

        //拖动键盘
        touchTracker.bindTouch(masterLayout, true, false);
        touchTracker.setListener(new TouchTracker.TouchListener() {
            @Override
            public void onUp(float x, float y, float dx, float dy) {
                // Shows the close button again after it was hidden in onDown.
                if (closeButton != null) {
                    closeButton.setVisibility(VISIBLE);
                }
                // Positions are committed only when the finger moved (dx or dy not 0) and the
                // config allows moving. A plain tap leaves the coordinates untouched.
                if (config != null && (dx != 0 || dy != 0) && config.isMovable()) {
                    refreshPositions();
                }
                // isTouching is cleared last, so animateToOrigin stays blocked for the whole
                // gesture.
                config.isTouching = false;
            }

            @Override
            public void onDown(float x, float y) {
                if (closeButton != null) {
                    closeButton.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onMove(float x, float y, float dx, float dy, float totalX, float totalY) {
                if (masterLayout != null && config.isMovable()) {
                    config.isTouching = true;
                    // dx and dy are added to the current translation, so newX is the total offset
                    // from the committed keyboardX. Example: a translation of 10 and dx of 5 give
                    // 15.
                    float newX = masterLayout.getTranslationX() + dx;
                    float newY = masterLayout.getTranslationY() + dy;
                    // Writes the clamped offset into moveOffset, so the keyboard cannot be dragged
                    // beyond this view's bounds.
                    checkMoveRange(newX, newY);
                    // Any move where newX differs from config.keyboardX clears pendingShift. After
                    // that, closing a panel takes the plain hide() path and does not shift the
                    // keyboard back.
                    if (newX - config.keyboardX != 0) {
                        pendingShift = 0;
                    }
                    // The side panels get the same offset, so they stay attached to the keyboard
                    // while it is dragged.
                    translateLayouts(moveOffset.x, moveOffset.y);
                }
            }
        });

        firstPitchAdapter.setListener(new KeyPitchAdapter.OnPitchSelectListener() {
            @Override
            public void onPitchSelected(int position, KeyPitchModel model) {
                // The pitch id is stored in config and persisted before changeFrequency is called.
                // The call itself passes config.getKeyOffset() together with the current A4 value
                // and change tone.
                if (model != null) {
                    config.currentPitch = model.getPitchId();
                    PracticeStateManager.getInstance().setPitch(config.currentPitch);
                    if (keyBoardLayout != null) {
                        // Unlike the initKeys callback, this handler does not check isUsable; it
                        // forwards every "ChangeHzManager" status to onHzStatus.
                        keyBoardLayout.changeFrequency(config.getKeyOffset(), config.soundType, config.currentHz, config.currentChangeTone, new EventHandler() {
                            @Override
                            public boolean onEvent(String type, int status, Object other) {
                                if (CommonUtils.isEqual("ChangeHzManager", type)) {
                                    onHzStatus(status, (String) other);
                                }
                                return false;
                            }
                        });
                    }
                }
            }
        });

        secondPitchAdapter.setListener(new KeyPitchAdapter.OnPitchSelectListener() {
            @Override
            public void onPitchSelected(int position, KeyPitchModel model) {
                if (model != null) {
                    // The chosen change tone is stored and persisted first, then passed directly
                    // to changeFrequency as currentChangeTone.
                    config.currentChangeTone = model.getPitchId();
                    PracticeStateManager.getInstance().setChangeTone(config.currentChangeTone);
                    if (keyBoardLayout != null) {
                        keyBoardLayout.changeFrequency(config.getKeyOffset(), config.soundType, config.currentHz, config.currentChangeTone, new EventHandler() {
                            @Override
                            public boolean onEvent(String type, int status, Object other) {
                                if (CommonUtils.isEqual("ChangeHzManager", type)) {
                                    onHzStatus(status, (String) other);
                                }
                                return false;
                            }
                        });
                    }
                }
            }
        });

        // All events forwarded by the config from the child panels are routed into onConfigEvent.
        // The return value is always false.
        config.setCallback(new EventHandler() {
            @Override
            public boolean onEvent(String type, int where, Object other) {
                onConfigEvent(type, where, other);
                return false;
            }
        });

        //多轨按钮
        moreBeatsButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The handler acts only on ACTION_UP but returns true for every event, so the
                // button consumes the whole gesture. A tap that isFastClick(300) reports as fast
                // is dropped.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (CommonUtils.isFastClick(300)) {
                        return true;
                    }
                    boolean success;
                    // isSpecialThanksShown is the flag that refreshMoreBeatsButton uses for this
                    // panel. When it is set, this tap closes the panel; otherwise it opens it.
                    if (config.isSpecialThanksShown) {
                        if (pendingShift > 0) {
                            //键盘移回原位
                            translateLayouts(pendingShift, 0);
                            refreshPositions();
                            animateToOrigin(-pendingShift);
                            // The panel slides from -pendingShift to -pendingShift - restWidth,
                            // which is -moreBeatsInnerWidth. Example: with pendingShift 120 and an
                            // inner width of 400, restWidth is 280 and the panel ends at -400.
                            int restWidth = config.moreBeatsInnerWidth - pendingShift;
                            success = moreBeatsLayout.animateTranslation(-pendingShift, -pendingShift - restWidth);
                            pendingShift = 0;
                        } else {
                            success = moreBeatsLayout.slideOut();
                        }
                    } else {
                        // Example: with keyboardX 600, titleBarAbsX 800 and maxRight 1280, the
                        // panel edge is at 1400, so outWidth is 120. The group moves left by 120,
                        // keyboardX is committed as 480, and masterLayout animates from +120 back
                        // to 0 so the shift is visible.
                        int outWidth = getOverflowWidth("MoreBeatsLayout");
                        if (outWidth > 0) {
                            //超出屏幕 先把键盘左移
                            pendingShift = outWidth;
                            translateLayouts(-outWidth, 0);
                            refreshPositions();
                            animateToOrigin(outWidth);
                        }
                        // Only one side panel is open at a time, so an open speed panel is slid
                        // out before this one slides in.
                        if (config.isRhythmPanelShown) {
                            measureSpeedLayout.slideOut();
                        }
                        success = moreBeatsLayout.slideIn();
                    }
                    // A false result means the panel refused the move, so the user is told not to
                    // press buttons while a panel is moving.
                    if (!success) {
                        ToastUtils.show("移动中不要同时操作按钮");
                    }
                }
                return true;
            }
        });

        //测速按钮
        measureSpeedButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (CommonUtils.isFastClick(300)) {
                        return true;
                    }
                    boolean success;
                    // Mirrors the multi-beat button, using isRhythmPanelShown,
                    // speedPanelInnerWidth and animateSlide. When closing after a shift, the panel
                    // ends at -speedPanelInnerWidth.
                    if (config.isRhythmPanelShown) {
                        if (pendingShift > 0) {
                            //键盘移回原位
                            translateLayouts(pendingShift, 0);
                            refreshPositions();
                            animateToOrigin(-pendingShift);
                            int restWidth = config.speedPanelInnerWidth - pendingShift;
                            success = measureSpeedLayout.animateSlide(-pendingShift, -pendingShift - restWidth);
                            pendingShift = 0;
                        } else {
                            success = measureSpeedLayout.slideOut();
                        }
                    } else {
                        // The overflow here uses speedPanelAbsX as the visible width, and an open
                        // multi-beat panel is slid out first.
                        int outWidth = getOverflowWidth("MeasureSpeedLayout");
                        if (outWidth > 0) {
                            //超出屏幕 先把键盘左移
                            pendingShift = outWidth;
                            translateLayouts(-outWidth, 0);
                            refreshPositions();
                            animateToOrigin(outWidth);
                        }
                        if (config.isSpecialThanksShown) {
                            moreBeatsLayout.slideOut();
                        }
                        success = measureSpeedLayout.slideIn();
                    }
                    if (!success) {
                        ToastUtils.show("移动中不要同时操作按钮");
                    }
                }
                return true;
            }
        });

        //频率进度条
        hzSeekBar.setMyProgressSeekBarListener(new MyProgressSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(int progress, float percent) {
                // Maps the bar fraction onto the frequency range. Example: minHz 400, hzRange 80
                // and percent 0.5 give 400 + 40 = 440. The int cast truncates any fraction. While
                // dragging, only the label changes.
                int newHz = config.minHz + (int) (percent * config.hzRange);
                setHz(newHz, false);
            }

            @Override
            public void onProgressStop(int progress, float percent) {
                int newHz = config.minHz + (int) (percent * config.hzRange);
                // On release the value is stored and persisted, and only then is the frequency
                // switched, so changeFrequency reads the new config.currentHz.
                setHz(newHz, true);
                if (keyBoardLayout != null) {
                    keyBoardLayout.changeFrequency(config.getKeyOffset(), config.soundType, config.currentHz, config.currentChangeTone, new EventHandler() {
                        @Override
                        public boolean onEvent(String type, int status, Object other) {
                            if (CommonUtils.isEqual("ChangeHzManager", type)) {
                                onHzStatus(status, (String) other);
                            }
                            return false;
                        }
                    });
                }
            }

            @Override
            public void onProgressStart(int progress, float percent) {
            }
        });
    }

    /**
     * 处理音源加载状态
     * status=-1 没音源
     */
    private void onHzStatus(final int status, final String msg) {

        // Returns at once when there is no keyboard, so no Runnable is posted.
        if (keyBoardLayout == null) {
            return;
        }
        //显示或者 移除加载布局
        Logger.debug("接收到" + status);
        // post runs the Runnable on the UI thread, so status updates are applied there whichever
        // thread delivered them. Statuses not matched below are ignored.
        keyBoardLayout.post(new Runnable() {
            @Override
            public void run() {
                if (status == -1) {//没有音源
                    ToastUtils.show("" + msg);
                    showLoading(false);//加载结束

                } else if (status == 2) {//加载完成
                    showLoading(false);//加载结束
                } else if (status == -3) {//出错
                    ToastUtils.show("" + msg);
                } else if (status == 1) {//加载中
                    showLoading(true);//显示加载
                } else if (status == 11) {//频率切换完成
                    if (loadLayout != null) {
                        loadLayout.hideBackground(true);
                    }
                } else if (status == 3) {//加载进度
                    if (loadLayout != null) {
                        try {
                            // For status 3, msg holds the progress as text. A value that fails to
                            // parse is printed, and the progress stays unchanged.
                            float p = Float.parseFloat(msg);
                            loadLayout.setProgress(p);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 处理配置文件转发的各布局事件
     *
     * @param type  事件来源布局名称
     * @param where 事件类型
     * @param other 附带数据
     * @return
     */
    private boolean onConfigEvent(String type, int where, Object other) {

        try {
            // Codes for "MoreBeatsLayout": 0 asks the panel to slide out, with a toast if it
            // refuses. 1 resets its translation and refreshes the button image. 2 does the same
            // after stopOnExit. 3 refreshes the tempo label.
            if (CommonUtils.isEqual("MoreBeatsLayout", type)) {//多轨布局事件

                if (where == 0) {
                    if (!moreBeatsLayout.slideOut()) {
                        ToastUtils.show("正在移动控件中");
                    }

                } else if (where == 1) {
                    moreBeatsLayout.setTranslationX(0);
                    refreshMoreBeatsButton();//显示按钮效果
                } else if (where == 2) {
                    moreBeatsLayout.stopOnExit();
                    moreBeatsLayout.setTranslationX(0);
                    refreshMoreBeatsButton();//显示按钮效果
                } else if (where == 3) {//刷新速度显示

                    // getBpmValue(-1) is truncated to an int before it is shown, so a value of
                    // 120.7 displays as "=120".
                    int curTempo = (int) config.getBpmValue(-1);

                    beatNoteLayout.setMText("=" + curTempo);

                }
            } else if (CommonUtils.isEqual("MeasureSpeedLayout", type)) {//测速布局事件

                // Codes for "MeasureSpeedLayout" mirror the multi-beat ones, but 2 uses hideNow.
                // Code 4 shows the bpm carried in other, and only when it is an Integer.
                if (where == 0) {
                    if (!measureSpeedLayout.slideOut()) {
                        ToastUtils.show("正在移动控件中");
                    }
                } else if (where == 1) {
                    measureSpeedLayout.setTranslationX(0);

                    refreshMeasureSpeedButton();//显示按钮效果
                } else if (where == 2) {

                    measureSpeedLayout.hideNow();
                    measureSpeedLayout.setTranslationX(0);
                    refreshMeasureSpeedButton();//显示按钮效果
                } else if (where == 4) {//修改bpm

                    if (other != null && other instanceof Integer) {
                        measureSpeedLayout.setBPMTxt((Integer) other);//显示
                    }
                }
            } else if (!CommonUtils.isEqual("KeyBoardRootLayoutConfig", type)) {
                if (CommonUtils.isEqual("KeyBoardLayout", type)) {//键盘布局事件

                    if (where == 6) {
                        if (spcAnimLayout != null) {
                            spcAnimLayout.showLayout();//刷新节拍器
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 初始化键盘 ：  节拍指针重置 ；停止面板移动 ；刷新显示 A4 等
     */
    private void initState() {

        // The panel flags are reset first, then both panels are closed without animation, so the
        // buttons and flags start in agreement.
        config.resetPanelFlags();
        moreBeatsLayout.stopOnExit();
        measureSpeedLayout.hideNow();

        // Passing false only updates the label; config.currentHz and the persisted value are left
        // untouched.
        setHz(config.nominalHz, false);//显示A4 频率

        refreshTempo();//刷新速度显示

        {
            //1秒后执行
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyBoardTaskManager.getInstance().start(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            return false;
                        }
                    });
                }
            }, 1000);

        }

    }

    /**
     * 整体平移 键盘、测速、多轨布局
     */
    private void translateLayouts(float x, float y) {
        // Sets absolute translations rather than adding to them, so callers pass the total offset
        // from the committed coordinates. The close button and the metronome overlay are not
        // moved. Exceptions are printed and swallowed.
        try {
            masterLayout.setTranslationX(x);
            masterLayout.setTranslationY(y);
            if (measureSpeedLayout != null) {
                measureSpeedLayout.setTranslationX(x);
                measureSpeedLayout.setTranslationY(y);
            }
            if (moreBeatsLayout != null) {
                moreBeatsLayout.setTranslationX(x);
                moreBeatsLayout.setTranslationY(y);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示A4频率
     */
    public void setHz(int newHz, boolean isRemember) {

        // The label always changes. Only when isRemember is true is the value stored in
        // config.currentHz and persisted.
        hzText.setText("A4=" + newHz);

        if (isRemember) {
            config.currentHz = newHz;

            PracticeStateManager.getInstance().setNormalHz(newHz);//频率记录

        }
    }

    /**
     * 把平移量同步到各布局的坐标
     */
    private void refreshPositions() {
        try {
            // The master layout must be committed first, because refreshCloseButton and
            // refreshSpcAnimLayout read the keyboardX and keyboardY values it updates.
            refreshMasterLayout();//1.设置父布局坐标
            refreshCloseButton();//2.设置 关闭按钮坐标
            refreshMeasureSpeedLayout();//3.设置测速布局坐标
            refreshMoreBeatsLayout();//4.设置多轨布局坐标
            refreshSpcAnimLayout();//5.设置 节拍器动画布局
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 刷新 关闭按钮位置
     */
    private void refreshCloseButton() {

        // The close button is aligned with the keyboard's left edge and placed closeHeight plus
        // closeMargin above its top.
        config.closeX = config.keyboardX;//x坐标
        config.closeY = config.keyboardY - config.closeHeight - config.closeMargin;//y坐标

        config.setViewLayout(closeButton, config.wrapSize, config.wrapSize, config.closeX, config.closeY);

    }

    /**
     * 刷新 键盘父布局位置
     */
    private void refreshMasterLayout() {

        //1.获取 父布局 坐标
        float curX = masterLayout.getTranslationX();
        // The translation is read, then reset to 0 before the new layout position is applied, so
        // the view does not show both the old offset and the new coordinates.
        float curY = masterLayout.getTranslationY();
        masterLayout.setTranslationX(0);
        masterLayout.setTranslationY(0);

        // The int cast drops any fraction. Example: keyboardX 100 plus a translation of 35.7
        // commits 135.
        config.keyboardX = (int) (config.keyboardX + curX);//x坐标
        config.keyboardY = (int) (config.keyboardY + curY);//y坐标

        // Each commit persists the position through PracticeStateManager.
        PracticeStateManager.getInstance().setPosition(config.keyboardX, config.keyboardY);//移动记录


        //2.设置 父布局坐标
        config.setViewLayout(masterLayout, config.wrapSize, config.wrapSize, config.keyboardX, config.keyboardY);//父布局坐标
    }

    /**
     * 键盘从 xDistance 处动画移回原位
     */
    public boolean animateToOrigin(float xDistance) {

        if (config.isTouching) {//手指触摸中无法触发移动
            return false;
        }

        masterLayout.setTranslationX(0);//先 重置为0

        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        // Only X is animated, from xDistance to 0 over config.animationDuration. While a finger is
        // down nothing moves and false is returned.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(masterLayout, "translationX", xDistance, 0);
        animatorSet.play(anim1);
        animatorSet.setDuration(config.animationDuration);
        animatorSet.start();

        return true;
    }

    /**
     * 可见时通知监听器 键盘被关闭
     */
    public void notifyClosed() {
        // The listener is told only when the keyboard is still visible, with code 10003 and "kb".
        // A second close does not notify again.
        if (getVisibility() == VISIBLE) {
            if (commonMotionListener != null) {
                commonMotionListener.onMessage(10003, "kb", null);
            }
        }
    }

    /**
     * 关闭键盘
     */
    public void close() {
        // The notification must come before GONE, because notifyClosed checks for VISIBLE.
        notifyClosed();
        setVisibility(GONE);
    }

    /**
     * 刷新速度显示
     */
    public void refreshTempo() {
        // Uses the same truncation of getBpmValue(-1) as onConfigEvent code 3.
        beatNoteLayout.setMText("=" + (int) config.getBpmValue(-1));
    }

    /**
     * 设置多轨按钮效果
     */
    public void refreshMoreBeatsButton() {
        // The image follows the panel flag, so this is called after the panel reports it has
        // settled (codes 1 and 2).
        if (config.isSpecialThanksShown) {
            moreBeatsButton.setImageResource(R.drawable.dotv_duogui_xuanzhong);
        } else {
            moreBeatsButton.setImageResource(R.drawable.dotv_duogui);
        }
    }

    /**
     * 测速按钮 dotv_cesu  dotv_cesu_xuanzhong
     */
    public void refreshMeasureSpeedButton() {
        if (config.isRhythmPanelShown) {
            measureSpeedButton.setImageResource(R.drawable.dotv_cesu_xuanzhong);
        } else {
            measureSpeedButton.setImageResource(R.drawable.dotv_cesu);
        }
    }

    private void showLoading(boolean needShow) {
        // Does nothing when there is no loading layout.
        if (loadLayout != null) {
            if (needShow) {
                loadLayout.show();//显示加载
            } else {
                loadLayout.hide();//移除加载
            }
        }
    }

    private void refreshMoreBeatsLayout() {

        if (moreBeatsLayout == null) {
            return;
        }

        //1.获取 父布局 坐标
        float curX = moreBeatsLayout.getTranslationX();
        float curY = moreBeatsLayout.getTranslationY();
        moreBeatsLayout.setTranslationX(0);
        moreBeatsLayout.setTranslationY(0);

        config.moreBeatsPanelParams.l = (int) (config.moreBeatsPanelParams.l + curX);//x坐标
        config.moreBeatsPanelParams.t = (int) (config.moreBeatsPanelParams.t + curY);//y坐标

        //2.设置 父布局坐标
        config.setViewLayoutByModel(moreBeatsLayout, config.moreBeatsPanelParams);//多轨界面父布局坐标

    }

    private void refreshMeasureSpeedLayout() {


        if (measureSpeedLayout == null) {
            return;
        }

        //1.获取 父布局 坐标
        float curX = measureSpeedLayout.getTranslationX();
        float curY = measureSpeedLayout.getTranslationY();
        measureSpeedLayout.setTranslationX(0);
        measureSpeedLayout.setTranslationY(0);

        config.speedPanelParams.l = (int) (config.speedPanelParams.l + curX);//x坐标
        config.speedPanelParams.t = (int) (config.speedPanelParams.t + curY);//y坐标

        //2.设置 父布局坐标
        config.setViewLayoutByModel(measureSpeedLayout, config.speedPanelParams);//测速界面父布局坐标

    }

    private void refreshSpcAnimLayout() {
        if (spcAnimLayout != null) {
            // Keeps the metronome overlay on the keyboard's committed bounds, since
            // translateLayouts does not move it.
            config.setViewLayout(spcAnimLayout, config.keyboardWidth, config.keyboardHeight, config.keyboardX, config.keyboardY);//父布局坐标
        }
    }

    /**
     * 计算移动后不出界的偏移量，结果存入 moveOffset
     *
     * @param x1 x轴偏移
     * @param y1 y轴偏移
     */
    private void checkMoveRange(float x1, float y1) {

        if (moveOffset == null) {
            moveOffset = new PointF();
        }
        //1.判断移动后是否有部分出界

        int leftMargin = config.keyboardX;//左边的边距
        // The top edge used for clamping is the close button's top, which sits closeMargin plus
        // closeHeight above the keyboard.
        int topMargin = config.keyboardY - config.closeMargin - config.closeHeight;//上边的边距

        float xDistance = x1;//x轴距离
        float yDistance = y1;//y轴距离  正数 原来位置 右下  负数 原来位置 左上

        {

            //移动后的x坐标
            float curXLate = leftMargin + xDistance;
            //移动后的y坐标
            float curYLate = topMargin + yDistance;

            // showHeight is measured from the close button's top, so endYLate is the bottom edge
            // of the whole group after the move.
            float endYLate = curYLate + config.showHeight;

            float endXLate = curXLate;

            int needShowWidth = 0;
            // The visible width depends on the open panel: speedPanelAbsX, titleBarAbsX, or just
            // the keyboard width.
            if (config.isRhythmPanelShown) {
                needShowWidth = config.speedPanelAbsX;//键盘 只显示到 XX处
            } else if (config.isSpecialThanksShown) {
                needShowWidth = config.titleBarAbsX;//键盘 只显示到 XX处
            } else {
                needShowWidth = config.keyboardWidth;
            }

            endXLate += needShowWidth;

            float xOffset = 0, yOffset = 0;//x y 方向最终的偏移

            // When the group is wider than this view and out on both sides, no clamp can fit it,
            // so the offset is kept and the case is logged.
            if (curXLate < 0 && endXLate > layoutWidth) {//左右都出界 不做限制
                xOffset = xDistance;
                Logger.error(TAG, "checkMoveIsOutRange 异常[" + x1 + "," + y1 + "]" + " [" + curXLate + "," + curYLate + "," + endXLate + "," + endYLate + "]" + "[" + layoutWidth + "," + layoutHeight + "]");
            } else if (curXLate < 0) {//左边
                // Puts the left edge exactly at 0.
                xOffset = 0 - leftMargin;//更改成最大可移动距离
            } else if (endXLate > layoutWidth) {//右边
                // Puts the right edge exactly at layoutWidth. Example: layoutWidth 1280, keyboardX
                // 200, width 900 and x1 250 would reach 1350, so the offset becomes 180.
                xOffset = layoutWidth - (leftMargin + needShowWidth);//更改成最大可移动距离

            } else {
                xOffset = xDistance;
            }

            if (curYLate < 0 && endYLate > layoutHeight) {//上下都出界 不做限制
                yOffset = yDistance;
                Logger.error(TAG, "checkMoveIsOutRange 异常[" + x1 + "," + y1 + "]" + " [" + curXLate + "," + curYLate + "," + endXLate + "," + endYLate + "]" + "[" + layoutWidth + "," + layoutHeight + "]");
            } else if (curYLate < -(config.closeMargin + config.closeHeight)) {//上面

                yOffset = -(config.closeMargin + config.closeHeight) - (config.keyboardY - config.closeMargin - config.closeHeight);//更改成最大可移动距离
            } else if (endYLate > layoutHeight) {//下边
                // Puts the group's bottom edge exactly at layoutHeight.
                yOffset = layoutHeight - (config.keyboardY - config.closeMargin - config.closeHeight + config.showHeight);//更改成最大可移动距离
            } else {
                yOffset = yDistance;
            }

            moveOffset.x = xOffset;
            moveOffset.y = yOffset;
        }

    }

    /**
     * 计算打开面板后键盘超出右边界多少
     *
     * @param type 面板名称
     * @return 超出多少像素 返回0 代表不超出
     */
    private int getOverflowWidth(String type) {

        int outWidth = 0;

        int endX = 0;//面板右边缘的x坐标

        if (CommonUtils.isEqual(type, "MeasureSpeedLayout")) {//测速界面
            // The panel's right edge is the committed keyboardX plus the panel's extent. For any
            // other type, endX stays 0.
            endX = config.keyboardX + config.speedPanelAbsX;
        } else if (CommonUtils.isEqual(type, "MoreBeatsLayout")) {//多轨界面
            endX = config.keyboardX + config.titleBarAbsX;
        }

        int maxRight = config.maxRight;

        // Example: endX 1400 against maxRight 1280 returns 120, which the button handlers store as
        // pendingShift.
        if (endX > maxRight) {
            return endX - maxRight;
        } else {
            return outWidth;//不需要移动
        }

    }

    /**
     * 多轨页面还原
     */
    public void resetMoreBeats() {
        if (moreBeatsLayout != null) {
            // Stops the multi-beat panel through the same stopOnExit call used by initState and
            // onConfigEvent code 2.
            moreBeatsLayout.stopOnExit();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // The config is updated only when the measured size actually changes, not on every layout
        // pass.
        if (layoutWidth != measuredWidth || measuredHeight != layoutHeight) {
            layoutWidth = measuredWidth;
            layoutHeight = measuredHeight;
            if (config != null) {
                config.updateScreenSize(measuredWidth, measuredHeight);
            }
        }
    }

    public void setCommonMotionListener(MessageCallback messageCallback) {
        this.commonMotionListener = messageCallback;

        if (moreBeatsLayout != null) {
            // The same listener is forwarded to the multi-beat panel; notifyClosed uses it here.
            moreBeatsLayout.setCommonMotionListener(messageCallback);//向 多轨布局 转发
        }
    }


    /**
     * 布局被移除后调用
     */
    public void release() {

        try {
            // isUsable is cleared first, so the initKeys callback ignores any status that arrives
            // afterwards.
            isUsable = false;
            if (moreBeatsLayout != null) {
                moreBeatsLayout.releaseTracks();
            }

            keyBoardLayout.release();
            if (masterLayout != null) {
                masterLayout.removeAllViews();
            }


            if (config != null) {
                // The wheel lists are cleared before config is set to null, and the whole sequence
                // is guarded by a single catch.
                config.clearWheelLists();//销毁 配置文件
            }
            config = null;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
