/*
 * Builds a drawing board overlay. It has a full-size drawing surface (FTPMorePicLayout), a bottom
 * page-control strip, a right-hand column of brush, eraser, staff-line and close icons, and two
 * slide-in panels: one for pen colour and size, one for eraser size and clear screen. The surface
 * and the control strip share one MorePicPageManager, whose event callbacks go through handleEvent
 * onto the UI thread to drive saving, paging, image loading and results passed to a
 * DrawPicListener. Tool clicks switch the surface between mode 1 (pen) and mode 2 (eraser) and
 * slide panels in or out, and each panel interaction restarts a countdown that slides the panels
 * away again. Callers show the board with setShown, take it down with hide and free it with
 * release.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.player.callback.EventHandler;
import app.display.CountdownTimerHelper;
import app.display.ScaleUtils;
import app.display.ScreenUtils;
import app.display.ViewUtils;

import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.DensityUtils;
import com.zalrabex.billing.utils.ToastUtils;

/**
 * 绘画区域，支持绘画,加图。
 */
public class FollowTimePractiseDrawPicLayout extends RelativeLayout {
    private Context context;
    private FTPMorePicLayout picLayout;
    /**
     * Last value passed to setShown; setShown compares against it to decide whether the drawing
     * must be cleared and refreshed.
     */
    private boolean shown;
    private FTPMorePicControlFL controlView;
    private View maskView;
    private RelativeLayout toolContainer;
    private int screenWidth;
    private int screenHeight;
    /**
     * Whether staff lines are shown on the surface; kept in step with the line icon image and
     * restored by setShown(true).
     */
    private boolean lineShowing;

    /**
     * These are compile-time constants, so they can serve as case labels in updateColorSelection;
     * the same values are handed to the surface as pen colours.
     */
    private final int blueColor = -11956255;
    private final int redColor = -2464154;
    private final int blackColor = -11908790;

    private RelativeLayout colorPanelContainer;
    private RelativeLayout colorPanel;
    /**
     * Both the width of each slide-in panel and the distance the slide animations move it, so a
     * panel travels exactly its own width.
     */
    private int panelWidth;
    private RelativeLayout sizePanelContainer;
    private RelativeLayout sizePanel;
    private int sizePanelWidth;
    private ImageView brushIcon;
    private ImageView eraserIcon;
    private ImageView lineIcon;
    private ImageView blueIcon;
    private ImageView redIcon;
    private ImageView blackIcon;
    private MPenSizeLayout colorSizeLayout;
    private MPenSizeLayout sizeLayout;

    private MHeClearScreen clearScreenView;
    private DrawPicListener listener;
    private ImageView closeIcon;
    private int iconHeight;
    private int gapHeight;
    private int topOffset;
    /**
     * Pen size for mode 1; it is saved to PracticeSettings on change and reapplied whenever the
     * pen is selected. Zero means no size yet, and selectPen then falls back to defaultPenSize.
     */
    private int currentPenSize;
    /**
     * Shared with picLayout and controlView so both work on the same page list and current index;
     * its listener feeds handleEvent.
     */
    private MorePicPageManager pageManager;

    /**
     * Eraser size for mode 2. It is kept apart from the pen size because both modes set the same
     * picLayout pen size. It is not persisted, and zero makes selectEraser use defaultEraserSize.
     */
    private int eraserSize;
    /**
     * Auto-hide countdown for the panels; replaced on each restartHideTimer call and null until
     * the first one.
     */
    CountdownTimerHelper hideTimer;
    private int iconWidth;
    private int defaultEraserSize;
    private int defaultSmallSize;
    private int defaultPenSize;

    /**
     * Slides a visible panel right by panelWidth over 300 ms and sets it GONE when the animation
     * ends. A view that is already GONE is left untouched.
     */
    private void slideOutAndHide(final View view) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "TranslationX", 0, panelWidth);
        animator.setDuration(300);//动画时长 毫秒  
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Visibility is only dropped after the slide finishes, so the panel stays visible
                // while it moves out. The click handlers test this same visibility to choose
                // between sliding in and sliding out.
                view.setVisibility(GONE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * Resets the tools to their starting state: pen mode, black colour, pen size from
     * PracticeSettings and the eraser slider at 16 dp. It writes to colorSizeLayout and
     * sizeLayout, so it can only run after init has built them. The eraserSize field is not reset,
     * so an eraser size chosen earlier still wins when selectEraser runs.
     */
    private void initDefaults() {
        defaultEraserSize = DensityUtils.dpToPx(context,16);
        defaultSmallSize = DensityUtils.dpToPx(context,11);
        defaultPenSize=PracticeSettings.getInstance().getPenSize();
        // A stored size of zero or less counts as unset; 8 dp is used instead and written back, so
        // later calls read the same value.
        if(defaultPenSize<=0){
            defaultPenSize = DensityUtils.dpToPx(context, 8);
            PracticeSettings.getInstance().setPenSize(defaultPenSize);
        }
        Logger.info("bsize"+defaultPenSize);
        updateModeSelection(1);
        if (picLayout != null) {
            picLayout.setMode(1);
            picLayout.setPenColor(blackColor);
            picLayout.setPenSize(defaultPenSize);
        }
        updateColorSelection(blackColor);
        colorSizeLayout.setCurrentSize(defaultPenSize);
        sizeLayout.setCurrentSize(defaultEraserSize);
        currentPenSize = defaultPenSize;
    }

    public FollowTimePractiseDrawPicLayout(Context context) {
        super(context);
        init(context);
    }

    public FollowTimePractiseDrawPicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Builds the whole view tree in code and wires its listeners. The context must be an Activity
     * because it is cast to one to read the screen size; any other Context throws
     * ClassCastException here. All sizes are fixed values scaled against the screen width or
     * height through ViewUtils.
     */
    private void init(final Context context) {
        this.context = context;
        Activity activity = (Activity) context;
        screenWidth = ScreenUtils.getScreenWidth(activity);
        screenHeight = ScreenUtils.getScreenHeight(activity);
        iconWidth= (int) ViewUtils.scaleHeight1280(53,screenWidth);
        iconHeight = (int) ViewUtils.scaleWidth720(53, screenHeight);
        panelWidth = (int) ViewUtils.scaleHeight1280(178.67f, screenWidth);
        sizePanelWidth=(int) ViewUtils.scaleHeight1280(178.67f, screenWidth);
        Logger.info("屏宽"+screenWidth+"屏高"+screenHeight);
        topOffset = (int) ViewUtils.scaleWidth720(140, screenHeight);
        gapHeight = (int) ViewUtils.scaleWidth720(53, screenHeight);
        // The mask fills the whole view behind every other child; setShown later gives it a
        // background colour that depends on the shown state.
        maskView = new View(context);
        LayoutParams maskParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(maskParams);
        addView(maskView);

        pageManager=new MorePicPageManager();
        picLayout = new FTPMorePicLayout(context,pageManager);
        LayoutParams picParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The right margin keeps the drawing surface out of the strip where the tool icons sit.
        picParams.rightMargin = (int) ViewUtils.scaleHeight1280(100, screenWidth);
        picLayout.setLayoutParams(picParams);
        addView(picLayout);

        // Added after the surface so it is drawn above it, anchored to the bottom right.
        controlView = new FTPMorePicControlFL(context,pageManager);
        LayoutParams lpO = new LayoutParams(LayoutParams.MATCH_PARENT, (int) ScaleUtils.scaleWidthValue(141));
        lpO.addRule(ALIGN_PARENT_RIGHT);
        lpO.addRule(ALIGN_PARENT_BOTTOM);
        controlView.setLayoutParams(lpO);
        addView(controlView);
        controlView.refreshState();

        //绘画模式:绘图，橡皮，线谱
        toolContainer = new RelativeLayout(context);
        // Full-size container for the tool icons and panels, added after the surface and control
        // strip so its children are drawn above both.
        LayoutParams lpset = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        toolContainer.setLayoutParams(lpset);
        addView(toolContainer);



        // The colour panel sits inside a container of the same width, right-aligned beside the
        // icon column; the inner panel is what slides, not the container.
        colorPanelContainer = new RelativeLayout(context);
        LayoutParams colorPanelContainerParams = new LayoutParams(panelWidth, (int) ViewUtils.scaleWidth720(93.33f, screenHeight));
        colorPanelContainerParams.topMargin = (int) ViewUtils.scaleWidth720(224, screenHeight);
        colorPanelContainerParams.rightMargin = (int) ViewUtils.scaleHeight1280(53, screenWidth);
        colorPanelContainerParams.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        colorPanelContainer.setLayoutParams(colorPanelContainerParams);
        toolContainer.addView(colorPanelContainer);

        //颜色选择
        colorPanel = new RelativeLayout(context);
        LayoutParams colorPanelParams = new LayoutParams(panelWidth, (int) ViewUtils.scaleWidth720(93.33f, screenHeight));
        colorPanel.setLayoutParams(colorPanelParams);
        colorPanel.setBackgroundResource(R.drawable.round_fill_f2f5f9);
        colorPanelContainer.addView(colorPanel);

        // The three colour dots sit at the same scaled top margin with left margins 20, 62.67 and
        // 105.33, which spaces them 42.67 apart across the panel.
        blueIcon = new ImageView(context);
        LayoutParams blueParams = new LayoutParams((int) ViewUtils.scaleHeight1280(26.67f, screenWidth), (int) ViewUtils.scaleWidth720(26.67f, screenHeight));
        blueParams.topMargin = (int) ViewUtils.scaleWidth720(13.33f, screenHeight);
        blueParams.leftMargin = (int) ViewUtils.scaleHeight1280(20, screenWidth);
        blueIcon.setLayoutParams(blueParams);
        blueIcon.setImageResource(R.drawable.dotv_huabi_lan);
        blueIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        colorPanel.addView(blueIcon);

        redIcon = new ImageView(context);
        LayoutParams redParams = new LayoutParams((int) ViewUtils.scaleHeight1280(26.67f, screenWidth), (int) ViewUtils.scaleWidth720(26.67f, screenHeight));
        redParams.topMargin = (int) ViewUtils.scaleWidth720(13.33f, screenHeight);
        redParams.leftMargin = (int) ViewUtils.scaleHeight1280(62.67f, screenWidth);
        redIcon.setLayoutParams(redParams);
        redIcon.setImageResource(R.drawable.dotv_huabi_hong);
        redIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        colorPanel.addView(redIcon);

        blackIcon = new ImageView(context);
        LayoutParams blackParams = new LayoutParams((int) ViewUtils.scaleHeight1280(26.67f, screenWidth), (int) ViewUtils.scaleWidth720(26.67f, screenHeight));
        blackParams.topMargin = (int) ViewUtils.scaleWidth720(13.33f, screenHeight);
        blackParams.leftMargin = (int) ViewUtils.scaleHeight1280(105.33f, screenWidth);
        blackIcon.setLayoutParams(blackParams);
        blackIcon.setImageResource(R.drawable.dotv_huabi_hei);
        blackIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        colorPanel.addView(blackIcon);

        // Pen size slider placed below the colour dots; its changes reach the onSizeChanged
        // listener set further down.
        colorSizeLayout = new MPenSizeLayout(context);
        LayoutParams colorSizeParams = new LayoutParams(panelWidth, (int) ViewUtils.scaleWidth720(26.67f, screenHeight));
        colorSizeParams.topMargin = (int) ViewUtils.scaleWidth720(56.47f, screenHeight);
        colorSizeLayout.setLayoutParams(colorSizeParams);
        colorPanel.addView(colorSizeLayout);

        brushIcon = new ImageView(context);
        int brushIconId = brushIcon.hashCode();
        brushIcon.setId(brushIconId);
        // Icon column order from the top: eraser at topOffset, brush one icon plus one gap lower,
        // line toggle two such steps lower. For example, with topOffset 140, iconHeight 53 and
        // gapHeight 53, the eraser is at 140, the brush at 246 and the line icon at 352.
        LayoutParams brushParams = new LayoutParams(iconWidth,iconHeight);
        brushParams.topMargin = topOffset + iconHeight + gapHeight;
        brushParams.rightMargin = (int) ViewUtils.scaleHeight1280(26.67f, screenWidth);
        brushParams.addRule(ALIGN_PARENT_RIGHT);
        brushIcon.setLayoutParams(brushParams);
        brushIcon.setImageResource(R.drawable.dotv_huabi_hui);
        brushIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        toolContainer.addView(brushIcon);


        sizePanelContainer = new RelativeLayout(context);
        LayoutParams lp7Size = new LayoutParams(panelWidth, (int) ViewUtils.scaleWidth720(93.33f, screenHeight));
        lp7Size.topMargin = (int) ViewUtils.scaleWidth720(123.33f, screenHeight);
        lp7Size.rightMargin = (int) ViewUtils.scaleHeight1280(53, screenWidth);
        lp7Size.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        sizePanelContainer.setLayoutParams(lp7Size);
        toolContainer.addView(sizePanelContainer);

        //尺寸选择
        sizePanel = new RelativeLayout(context);
        LayoutParams sizePl = new LayoutParams(panelWidth, (int) ViewUtils.scaleWidth720(93.33f, screenHeight));
        sizePanel.setLayoutParams(sizePl);
        sizePanel.setBackgroundResource(R.drawable.round_fill_f2f5f9);
        sizePanelContainer.addView(sizePanel);
        // The eraser panel starts hidden, while the colour panel is left visible and is slid in by
        // setShown.
        sizePanel.setVisibility(View.GONE);
        clearScreenView = new MHeClearScreen(context);
        RelativeLayout.LayoutParams clearScreenParams = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.jptv_hcs_bgw), context.getResources().getDimensionPixelSize(R.dimen.jptv_hcs_bgh));
        clearScreenParams.topMargin = (int) ViewUtils.scaleWidth720(10.33f, screenHeight);
        clearScreenParams.leftMargin = (int) ViewUtils.scaleHeight1280(20, screenWidth);
        clearScreenView.setLayoutParams(clearScreenParams);
        sizePanel.addView(clearScreenView);

        sizeLayout = new MPenSizeLayout(context);
        LayoutParams sizeLp = new LayoutParams(panelWidth, (int) ViewUtils.scaleWidth720(26.67f, screenHeight));
        sizeLp.topMargin = (int) ViewUtils.scaleWidth720(56.47f, screenHeight);
        sizeLayout.setLayoutParams(sizeLp);
        sizeLayout.setDSize(2);
        sizePanel.addView(sizeLayout);


        eraserIcon = new ImageView(context);
        LayoutParams eraserParams = new LayoutParams(iconWidth, iconHeight);
        eraserParams.addRule(ALIGN_PARENT_RIGHT);
        eraserParams.topMargin = topOffset;
        eraserParams.rightMargin = (int) ViewUtils.scaleHeight1280(26.67f, screenWidth);
        eraserIcon.setLayoutParams(eraserParams);
        eraserIcon.setImageResource(R.drawable.dotv_xiangpi_hui);
        eraserIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        toolContainer.addView(eraserIcon);

        lineIcon = new ImageView(context);
        LayoutParams lineParams = new LayoutParams(iconWidth, iconHeight);
        lineParams.addRule(ALIGN_PARENT_RIGHT);
        lineParams.topMargin = topOffset + iconHeight + gapHeight + iconHeight + gapHeight;
        lineParams.rightMargin = (int) ViewUtils.scaleHeight1280(26.67f, screenWidth);
        lineIcon.setLayoutParams(lineParams);
        lineIcon.setImageResource(R.drawable.dotv_xiangpi_hui);
        lineIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        toolContainer.addView(lineIcon);

        // The close icon is added straight to this view rather than to the tool container, pinned
        // to the bottom right.
        closeIcon = new ImageView(context);
        LayoutParams closeParams = new LayoutParams(iconWidth, iconHeight);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        closeParams.addRule(ALIGN_PARENT_BOTTOM);
        closeParams.bottomMargin = (int) ViewUtils.scaleWidth720(100, screenHeight);
        closeParams.rightMargin = (int) ViewUtils.scaleHeight1280(26.67f, screenWidth);
        closeIcon.setLayoutParams(closeParams);
        closeIcon.setImageResource(R.drawable.dotv_guanbi_huaban);
        closeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(closeIcon);

        // Page-manager events are forwarded to handleEvent, which reposts them to the UI thread;
        // false is returned for every event.
        pageManager.setListener(new EventHandler() {
            @Override
            public boolean onEvent(String event, int type, Object o) {
                handleEvent(event, type, o);
                return false;
            }
        });
        brushIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that CommonUtils.isFastClickA(400) flags is dropped, so rapid taps do
                // not stack slide animations.
                if (CommonUtils.isFastClickA(400)) {
                    return;
                }
                // Switches to pen mode, closes the eraser panel if open, then toggles the colour
                // panel: open slides out, closed slides in.
                selectPen();
                if (sizePanel.getVisibility() == VISIBLE) {
                    slideOutAndHide(sizePanel);
                }
                if (colorPanel.getVisibility() == VISIBLE) {
                    slideOutAndHide(colorPanel);
                } else {
                    slideIn(colorPanel);
                }
            }
        });
        eraserIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (CommonUtils.isFastClickA(400)) {
                    return;
                }
                // Mirror of the brush click: eraser mode, colour panel closed, eraser panel
                // toggled.
                selectEraser();
                if (colorPanel.getVisibility() == VISIBLE) {
                    slideOutAndHide(colorPanel);
                }
                if (sizePanel.getVisibility() == VISIBLE) {
                    slideOutAndHide(sizePanel);
                } else {
                    slideIn(sizePanel);
                }
            }
        });

        blueIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each colour dot updates the dot images, gives its colour to the surface and
                // pushes back the auto-hide countdown.
                if (CommonUtils.isFastClickB(300)) {
                    return;
                }
                updateColorSelection(blueColor);
                picLayout.setPenColor(blueColor);
                restartHideTimer();

            }
        });

        redIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (CommonUtils.isFastClickB(300)) {
                    return;
                }
                updateColorSelection(redColor);
                picLayout.setPenColor(redColor);
                restartHideTimer();

            }
        });
        blackIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (CommonUtils.isFastClickB(300)) {
                    return;
                }
                updateColorSelection(blackColor);
                picLayout.setPenColor(blackColor);
                restartHideTimer();
            }
        });

        colorSizeLayout.setMPenSizeLayoutListener(new MPenSizeLayout.OnPenSizeChangeListener() {

            @Override
            public void onSizeChanged(int size) {
                // Stored both in the field and in PracticeSettings, so the next initDefaults
                // starts from this size.
                currentPenSize = size;
                PracticeSettings.getInstance().setPenSize(currentPenSize);
                if (picLayout != null) {
                    picLayout.setPenSize(size);
                }
                restartHideTimer();
            }
        });
        sizeLayout.setMPenSizeLayoutListener(new MPenSizeLayout.OnPenSizeChangeListener() {

            @Override
            public void onSizeChanged(int size) {
                // Only the field is updated here, not PracticeSettings, so the eraser size lasts
                // only as long as this view.
                eraserSize = size;
                if (picLayout != null) {
                    picLayout.setPenSize(size);
                }
                restartHideTimer();
            }
        });


        clearScreenView.setMHeClearScreenListener(new MHeClearScreen.OnClearScreenListener() {

            @Override
            public void onScreenCleared() {
                // After a clear, the surface is marked changed, the pen is selected and the colour
                // panel replaces the eraser panel.
                picLayout.markChanged();
                selectPen();
                if (sizePanel.getVisibility() == VISIBLE) {
                    slideOutAndHide(sizePanel);
                }
                if (colorPanel.getVisibility() == GONE) {
                    slideIn(colorPanel);
                }
            }

            @Override
            public void onDragStart() {
                // Dragging the clear control counts as panel activity and delays the auto-hide.
                restartHideTimer();
            }
        });

        closeIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the board first, then tells the listener, if one is set.
                hide();
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        lineIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Marks the page manager as modified before the staff-line toggle.
                if(pageManager!=null){
                    pageManager.setModified(true);
                }
                toggleLineShow();
            }
        });
        // Defaults are applied only after every panel and listener exists, because initDefaults
        // writes to both size sliders.
        initDefaults();
        refreshPen();

    }
    private void refreshEraser(){
    }
    private void refreshPen(){
    }


    /**
     * Forces the staff lines to the given state and sets the matching icon image. Any exception
     * from the surface or the icon is caught and printed, and lineShowing has already been updated
     * by then.
     */
    private void setLineShowState(boolean showState) {
        try {
            lineShowing = showState;
            picLayout.setLineShow(showState);
            if (lineShowing) {
                lineIcon.setImageResource(R.drawable.dotv_wuxianpu_xuanzhong);
            } else {
                lineIcon.setImageResource(R.drawable.dotv_wuxianpu);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides from picLayout.isBackgroundVisible rather than from lineShowing, so the toggle
     * follows what the surface reports, then sets the field to match.
     */
    private void toggleLineShow() {
        if (picLayout.isBackgroundVisible()) {
            lineIcon.setImageResource(R.drawable.dotv_wuxianpu);
            picLayout.setLineShow(false);
            lineShowing = false;
        } else {
            lineIcon.setImageResource(R.drawable.dotv_wuxianpu_xuanzhong);
            picLayout.setLineShow(true);
            lineShowing = true;
        }
    }

    /**
     * Makes the view visible first so the slide from panelWidth to 0 can be seen, then restarts
     * the hide countdown. A panel slid in this way therefore closes by itself unless it is touched
     * again.
     */
    private void slideIn(View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "TranslationX", panelWidth, 0);
        animator.setDuration(300);//动画时长 毫秒
        animator.start();
        restartHideTimer();
    }

    /**
     * Only one countdown is kept: the old one is cancelled before a new 5000/1000 helper replaces
     * it. When it finishes, each panel still visible is slid out and panels already GONE are
     * skipped.
     */
    private void restartHideTimer() {
        cancelHideTimer();
        hideTimer = new CountdownTimerHelper(5000, 1000);
        hideTimer.setListener(new CountdownTimerHelper.CountdownListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onTick2(long l) {
            }

            @Override
            public void onFinish() {
                if (colorPanel != null && colorPanel.getVisibility() == View.VISIBLE) {
                    slideOutAndHide(colorPanel);
                }
                if (sizePanel != null && sizePanel.getVisibility() == View.VISIBLE) {
                    slideOutAndHide(sizePanel);
                }

            }
        });
        hideTimer.start();
    }

    /**
     * Shows the selected dot with its normal image and the other two with their alternate images.
     * A colour matching none of the three constants leaves all images as they are.
     */
    private void updateColorSelection(int color) {
        switch (color) {
            case blueColor:
                blueIcon.setImageResource(R.drawable.dotv_huabi_lan);
                redIcon.setImageResource(R.drawable.dotv_huabi_hong2);
                blackIcon.setImageResource(R.drawable.dotv_huabi_hei2);
                break;
            case redColor:
                blueIcon.setImageResource(R.drawable.dotv_huabi_lan2);
                redIcon.setImageResource(R.drawable.dotv_huabi_hong);
                blackIcon.setImageResource(R.drawable.dotv_huabi_hei2);
                break;
            case blackColor:
                blueIcon.setImageResource(R.drawable.dotv_huabi_lan2);
                redIcon.setImageResource(R.drawable.dotv_huabi_hong2);
                blackIcon.setImageResource(R.drawable.dotv_huabi_hei);
                break;
        }
    }


    /**
     * Mode 1 highlights the brush; any other value highlights the eraser, matching the mode
     * numbers given to picLayout.
     */
    private void updateModeSelection(int mode) {
        if (mode == 1) {
            brushIcon.setImageResource(R.drawable.dotv_huabi_xuanzhong);
            eraserIcon.setImageResource(R.drawable.dotv_xiangpi);
        } else {
            brushIcon.setImageResource(R.drawable.dotv_huabi);
            eraserIcon.setImageResource(R.drawable.dotv_xiangpi_xuanzhong);
        }
    }

    /**
     * Puts the surface in mode 2 and applies the eraser size, falling back to defaultEraserSize
     * while eraserSize is still zero. The size reaches picLayout through setPenSize, the same call
     * the pen uses, which is why the two sizes live in separate fields.
     */
    private void selectEraser() {
        updateModeSelection(2);
        picLayout.setMode(2);
        if (eraserSize == 0) {
            eraserSize = defaultEraserSize;
            sizeLayout.setCurrentSize(eraserSize);
        } else {
            sizeLayout.setCurrentSize(eraserSize);
        }
        refreshEraser();
        if(picLayout!=null) {
            picLayout.setPenSize(eraserSize);
        }
    }

    /**
     * Switches to mode 1 only when the surface is in another mode. It then reapplies
     * currentPenSize to the slider and the surface, falling back to defaultPenSize while it is
     * still zero.
     */
    private void selectPen() {
        if (picLayout.getmMode() != 1) {
            updateModeSelection(1);
            picLayout.setMode(1);
        }
        if (currentPenSize == 0) {
            currentPenSize = defaultPenSize;
            colorSizeLayout.setCurrentSize(currentPenSize);
        } else {
            colorSizeLayout.setCurrentSize(currentPenSize);
        }
        refreshPen();
        if(picLayout!=null) {
            picLayout.setPenSize(currentPenSize);
        }
    }

    /**
     * 处理各事件
     */
    private void handleEvent(final String event, final int type, final Object object) {
        // Handling is posted to this view's message queue, so it runs on the UI thread whatever
        // thread the page manager calls from. Type 1 saves, 2 deletes the current page, 4 and 5
        // page forward and back, 3 generates a QR code and 31 uploads the first picture. Types 30,
        // -31, 32, 61 and -61 pass results to the listener. Every negative type shows its String
        // object as a toast, and any type not listed is ignored.
        post(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    if (picLayout != null) {
                        picLayout.saveDrawing();
                    }
                } else if (type == 11) {
                    if (controlView != null) {
                        controlView.refreshState();
                    }
                    if (picLayout != null) {
                        picLayout.markChanged();
                        setLineShowState(pageManager.isCurrentNeedBg());
                    }
                } else if (type == -11 || type == -21) {
                    // The object must be a String here; any other type throws ClassCastException
                    // inside the posted runnable.
                    ToastUtils.show((String) object);
                } else if (type == -51 || type == -41) {
                    ToastUtils.show((String) object);
                } else if (type == 2) {
                    if (picLayout != null) {
                        picLayout.deleteCurrentPage();
                    }
                } else if (type == 21) {
                    if (controlView != null) {
                        controlView.refreshState();
                    }
                    if (picLayout != null) {
                        // After the page change, the current page's local file is loaded as an
                        // image unless the path is empty or equals pageManager.emptyName; in that
                        // case the surface is only marked changed. The staff lines then follow the
                        // page's own background flag.
                        String localPicPath = pageManager.getLocalPath(pageManager.currentIndex);
                        if (!TextUtils.isEmpty(localPicPath) && !CommonUtils.isEqualOrBothEmpty(pageManager.emptyName, localPicPath)) {
                            picLayout.addImage(localPicPath);
                        } else {
                            picLayout.markChanged();
                        }
                        setLineShowState(pageManager.isCurrentNeedBg());
                    }
                } else if (type == 4) {
                    if (picLayout != null) {
                        picLayout.nextPage();
                    }
                } else if (type == 5) {
                    if (picLayout != null) {
                        picLayout.previousPage();
                    }
                } else if (type == 41 || type == 51) {
                    if (controlView != null) {
                        controlView.refreshState();
                    }
                    if (picLayout != null) {
                        // Same reload as type 21: an image path other than empty or emptyName is
                        // loaded, otherwise the surface is only marked changed.
                        String localPicPath = pageManager.getLocalPath(pageManager.currentIndex);
                        if (!TextUtils.isEmpty(localPicPath) && !CommonUtils.isEqualOrBothEmpty(pageManager.emptyName, localPicPath)) {
                            picLayout.addImage(localPicPath);
                        } else {
                            picLayout.markChanged();
                        }
                        setLineShowState(pageManager.isCurrentNeedBg());
                    }
                } else if (type == 3) {
                    if (picLayout != null) {
                        picLayout.generateQrCode();
                    }
                } else if (type == 30) {
                    if (listener != null) {
                        // Type 30 carries no message, so the listener gets an empty string.
                        listener.onResult(type, "");
                    }
                } else if (type == -31) {
                    if (listener != null) {
                        listener.onResult(type, (String) object);
                    }
                    ToastUtils.show((String) object);
                } else if (type == 31) {
                    if (picLayout != null) {
                        picLayout.uploadFirstPicture();
                    }
                } else if (type == 32) {
                    if (listener != null) {
                        listener.onResult(type, (String) object);
                    }
                } else if (type == 61) {
                    if (listener != null) {
                        listener.onResult(type, (String) object);
                    }
                } else if (type == -61) {
                    if (listener != null) {
                        listener.onResult(type, (String) object);
                    }
                    ToastUtils.show((String) object);
                }

            }
        });
    }

    public boolean isShowing() {
        return shown;
    }

    /**
     * Does nothing when no countdown has been started yet.
     */
    public void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }

    /**
     * Shows the board in one of two states. With true, the mask is coloured, the line icon and
     * control strip are visible and the staff lines are restored from lineShowing. With false, the
     * control strip and line icon are hidden and the staff lines are turned off. A change of state
     * clears the doodle and asks the surface to update. Either way the tools return to defaults
     * with the pen selected, the view becomes visible and the colour panel slides in, starting the
     * hide countdown.
     */
    public void setShown(boolean shown) {
        if (shown != this.shown) {
            picLayout.clearDoodle();
            picLayout.setNeedUpdate(true);
        }
        initDefaults();
        selectPen();
        if (shown) {
            maskView.setBackgroundColor(-1579557);
            lineIcon.setVisibility(View.VISIBLE);
            controlView.setVisibility(VISIBLE);
            if (lineShowing) {
                picLayout.setLineShow(true);
                lineIcon.setImageResource(R.drawable.dotv_wuxianpu_xuanzhong);
            } else {
                picLayout.setLineShow(false);
                lineIcon.setImageResource(R.drawable.dotv_wuxianpu);
            }
        } else {
            controlView.setVisibility(GONE);
            maskView.setBackgroundColor(16777215);
            lineIcon.setVisibility(View.GONE);
            picLayout.setLineShow(false);
            lineShowing = false;
        }
        this.shown = shown;
        setVisibility(VISIBLE);
         slideIn(colorPanel);
    }


    /**
     * Returns the page manager shared by the surface and the control strip.
     */
    public MorePicPageManager getConfig() {
        return pageManager;
    }

    public void setFollowTimePractiseDrawPicLayoutListener(DrawPicListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the board's owner: onClose runs after the close icon hides the board, and
     * onResult gets the event type and its message for types 30, -31, 32, 61 and -61.
     */
    public interface DrawPicListener {
        void onClose();

        void onResult(int p, String result);
    }

    /**
     * Frees the surface and the countdown and drops both the owner's listener and the page-manager
     * listener, so later page-manager events no longer reach handleEvent.
     */
    public void release() {
        if (picLayout != null) {
            picLayout.release();
        }
        if (hideTimer != null) {
            hideTimer.release();
        }
        setFollowTimePractiseDrawPicLayoutListener(null);
        if(pageManager!=null){
            pageManager.clearListener();
        }
    }

    /**
     * Cancels the countdown before sliding the panels out so it cannot fire during hiding, then
     * sets this view GONE and tells the surface it no longer needs updating. Only setShown makes
     * the view visible again.
     */
    public void hide(){
        cancelHideTimer();
        if (colorPanel != null&& colorPanel.getVisibility() == VISIBLE) {
            slideOutAndHide(colorPanel);
        }
        if(sizePanel!=null && sizePanel.getVisibility()==VISIBLE){
            slideOutAndHide(sizePanel);
        }
        setVisibility(GONE);
        if (picLayout != null) {
            picLayout.setNeedUpdate(false);
        }
    }

}
