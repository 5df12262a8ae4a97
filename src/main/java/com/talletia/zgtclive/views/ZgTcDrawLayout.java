/*
 * Overlays a drawing surface with two floating tool panels: a pen panel for color and width, and
 * an eraser panel for width and clearing the canvas. Nothing is built until the first show(),
 * which creates the DoodleLayout, both panels and their listeners, then loads the pen width from
 * PracticeSettings. onPenClicked and onEraserClicked switch the drawing mode and toggle their own
 * panel with a fade. Each panel interaction restarts one shared countdown, and when it finishes it
 * fades out whichever panel is open. Event 11 from the surface and the clear action reach the
 * outside through the EventHandler given to setCommonCallback.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.player.callback.EventHandler;
import app.display.CountdownTimerHelper;
import app.display.LayoutUtils;

import com.quanebex.baselibray.views.doodleviews.DoodleLayout;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.DensityUtils;
import com.zalrabex.bl.log.Logger;

import java.util.HashMap;

import selrolin.jiupai.com.followtimepraciticelibray.MHeClearScreen;
import selrolin.jiupai.com.followtimepraciticelibray.MPenSizeLayout;
import selrolin.jiupai.com.followtimepraciticelibray.R;
import selrolin.jiupai.com.followtimepraciticelibray.PracticeSettings;

public class ZgTcDrawLayout extends RelativeLayout {

    private RelativeLayout eraserPanel;
    private Context context;
    private RelativeLayout eraserPanelContainer;
    private MHeClearScreen clearScreenButton;
    private RelativeLayout colorPanel;
    private RelativeLayout colorPanelContainer;
    private ImageView bluePenIcon;
    private ImageView redPenIcon;
    private ImageView blackPenIcon;
    /**
     * One map is shared by every child placed in initColorPanel and initEraserPanel. Both methods
     * put the same two align-parent rules into it, and it is passed to each setRelativeLayoutRules
     * call, so every child gets the same rule set.
     */
    private HashMap<Integer, Integer> bgAttributes = new HashMap<>();
    /**
     * Current pen width, set by the pen size selector. A value of 0 means no width has been chosen
     * yet, and selectPenMode then falls back to savedPenSize.
     */
    private int penSize = 0;
    /**
     * These final fields have constant initializers, so they are compile-time constants, which is
     * what lets updatePenIcons use them as case labels.
     */
    private final int blueColor = 0xff498FE1;
    private final int redColor = 0xffDA6666;
    private final int blackColor = 0xff4A494A;
    private DoodleLayout doodleLayout;
    private MPenSizeLayout penSizeSelector;
    private MPenSizeLayout eraserSizeSelector;
    /**
     * Pen width read from PracticeSettings in loadPenSettings, or the 8 dp fallback when the
     * stored value is 0 or less.
     */
    private int savedPenSize;
    private int defaultEraserSize;
    /**
     * Current eraser width. It starts at 0, so the first selectEraserMode takes defaultEraserSize.
     * Unlike the pen width, it is never written to PracticeSettings.
     */
    private int eraserSize;
    private int defaultSmallSize;
    private EventHandler commonCallback;
    /**
     * A single countdown shared by both panels; restartHideTimer cancels it and replaces it.
     */
    CountdownTimerHelper hideTimer;

    public ZgTcDrawLayout(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Shows the highlighted drawable for the chosen color and the alternate drawable for the other
     * two. Any color other than the three constants matches no case and leaves the icons as they
     * are.
     */
    private void updatePenIcons(int color) {
        switch (color) {
            case blackColor:
                bluePenIcon.setImageResource(R.drawable.dotv_huabi_lan2);
                redPenIcon.setImageResource(R.drawable.dotv_huabi_hong2);
                blackPenIcon.setImageResource(R.drawable.dotv_huabi_hei);
                break;
            case blueColor:
                bluePenIcon.setImageResource(R.drawable.dotv_huabi_lan);
                redPenIcon.setImageResource(R.drawable.dotv_huabi_hong2);
                blackPenIcon.setImageResource(R.drawable.dotv_huabi_hei2);
                break;
            case redColor:
                bluePenIcon.setImageResource(R.drawable.dotv_huabi_lan2);
                redPenIcon.setImageResource(R.drawable.dotv_huabi_hong);
                blackPenIcon.setImageResource(R.drawable.dotv_huabi_hei2);
                break;
        }
    }

    /**
     * The surface's setPenSize is used for both tools, so applying the eraser width here replaces
     * the width the pen was using until selectPenMode sets it again.
     */
    private void selectEraserMode() {
        // mode 2: eraser
        doodleLayout.setMode(2);
        if (eraserSize == 0) {
            eraserSize = defaultEraserSize;
            eraserSizeSelector.setCurrentSize(eraserSize);
        } else {
            eraserSizeSelector.setCurrentSize(eraserSize);
        }
        if (doodleLayout != null) {
            doodleLayout.setPenSize(eraserSize);
        }
    }

    /**
     * Mirrors selectEraserMode for the pen. setMode is called only when the mode differs, and the
     * pen width is pushed back to the surface because eraser mode replaced it.
     */
    private void selectPenMode() {
        // mode 1: pen
        if (doodleLayout.getmMode()!=1){
            doodleLayout.setMode(1);
        }
        if (penSize == 0) {
            penSize = savedPenSize;
            penSizeSelector.setCurrentSize(penSize);
        } else {
            penSizeSelector.setCurrentSize(penSize);
        }
        if (doodleLayout != null) {
            doodleLayout.setPenSize(penSize);
        }
    }

    /**
     * Builds the eraser panel hidden inside a container drawn at 1.5 times its size. The container
     * stays in the hierarchy, and only the inner panel is shown or hidden. The rounded background
     * is added first, so the clear control and the size selector draw on top of it.
     */
    private void initEraserPanel() {
        eraserPanelContainer = new RelativeLayout(context);
        bgAttributes.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        bgAttributes.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(eraserPanelContainer,
                LayoutUtils.scaleWidthPx(256),
                LayoutUtils.scaleWidthPx(180),
                LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN,
                LayoutUtils.scaleWidthPx(142),
                LayoutUtils.scaleWidthPx(207 - 1.5f),
                bgAttributes);
        this.addView(eraserPanelContainer);
        // Scale is a draw-time transform around the view's pivot, so layout still reserves the
        // unscaled size.
        eraserPanelContainer.setScaleX(1.5f);
        eraserPanelContainer.setScaleY(1.5f);
        eraserPanel = new RelativeLayout(context);
        LayoutUtils.setRelativeLayoutRules(eraserPanel,
                LayoutUtils.MATCH_PARENT,
                LayoutUtils.MATCH_PARENT,
                LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN,
                bgAttributes);
        eraserPanelContainer.addView(eraserPanel);
        // Starts hidden; fadeIn and fadeOut switch it between VISIBLE and GONE.
        eraserPanel.setVisibility(GONE);
        //画笔选择窗口背景
        View backgroundLayer = new View(context);
        LayoutUtils.setRelativeLayoutParams(backgroundLayer,
                LayoutUtils.scaleWidthPx(248),
                LayoutUtils.scaleWidthPx(152),
                LayoutUtils.scaleWidthPx(4),
                LayoutUtils.scaleWidthPx(4),
                LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN);
        LayoutUtils.setBackgroundWithStroke(backgroundLayer, 0xfff2f5f9, 0x10000000, LayoutUtils.scaleWidthFloat(12), LayoutUtils.scaleWidthFloat(2), false);
        eraserPanel.addView(backgroundLayer);
        clearScreenButton = new MHeClearScreen(context);
        LayoutUtils.setRelativeLayoutRules(clearScreenButton,
                LayoutUtils.MATCH_PARENT,
                LayoutUtils.scaleWidthPx(42),
                LayoutUtils.scaleWidthPx(30),
                LayoutUtils.scaleWidthPx(30),
                LayoutUtils.scaleWidthPx(30),
                LayoutUtils.NO_MARGIN,
                bgAttributes);
        eraserPanel.addView(clearScreenButton);
        //选择画笔大小
        eraserSizeSelector = new MPenSizeLayout(context);
        LayoutUtils.setRelativeLayoutRules(eraserSizeSelector,
                LayoutUtils.MATCH_PARENT,
                LayoutUtils.scaleWidthPx(40),
                LayoutUtils.NO_MARGIN,
                LayoutUtils.scaleWidthPx(40 + 52),
                LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN,
                bgAttributes);
        eraserSizeSelector.setDSize(2);
        eraserPanel.addView(eraserSizeSelector);
    }

    /**
     * Builds the pen panel the same way as the eraser panel, with three color icons and a size
     * selector. Each color click updates the icons and the surface color, and each width change is
     * stored in penSize and in PracticeSettings.
     */
    private void initColorPanel() {
        colorPanelContainer=new RelativeLayout(context);
        bgAttributes.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        bgAttributes.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(colorPanelContainer,
                LayoutUtils.scaleWidthPx(246),
                LayoutUtils.scaleWidthPx(180),
                LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN,
                LayoutUtils.scaleWidthPx(324-12),
                LayoutUtils.scaleWidthPx(207-1.5f),
                bgAttributes);
        this.addView(colorPanelContainer);
        colorPanelContainer.setScaleX(1.5f);
        colorPanelContainer.setScaleY(1.5f);

        colorPanel = new RelativeLayout(context);
        LayoutUtils.setRelativeLayoutRules(colorPanel,
                LayoutUtils.MATCH_PARENT,
                LayoutUtils.MATCH_PARENT,
                LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN,
                bgAttributes);
        colorPanelContainer.addView(colorPanel);
        colorPanel.setVisibility(GONE);
        //画笔选择窗口背景
        View backgroundLayer = new View(context);
        LayoutUtils.setRelativeLayoutParams(backgroundLayer,
                LayoutUtils.scaleWidthPx(238),
                LayoutUtils.scaleWidthPx(152),
                LayoutUtils.scaleWidthPx(4),
                LayoutUtils.scaleWidthPx(4),
                LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN);
        LayoutUtils.setBackgroundWithStroke(backgroundLayer, 0xfff2f5f9, 0x10000000, LayoutUtils.scaleWidthFloat(12), LayoutUtils.scaleWidthFloat(2), false);
        colorPanel.addView(backgroundLayer);

        //颜色选项
        bluePenIcon = new ImageView(context);
        LayoutUtils.setRelativeLayoutRules(bluePenIcon,
                LayoutUtils.scaleWidthPx(40),
                LayoutUtils.scaleWidthPx(40),
                LayoutUtils.scaleWidthPx(30),
                LayoutUtils.scaleWidthPx(32),
                LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN,
                bgAttributes);
        // Each icon starts with its highlighted drawable. loadPenSettings then calls
        // updatePenIcons(blackColor), which leaves only black highlighted.
        bluePenIcon.setImageResource(R.drawable.dotv_huabi_lan);
        bluePenIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        colorPanel.addView(bluePenIcon);

        redPenIcon = new ImageView(context);
        LayoutUtils.setRelativeLayoutRules(redPenIcon,
                LayoutUtils.scaleWidthPx(40),
                LayoutUtils.scaleWidthPx(40),
                LayoutUtils.scaleWidthPx(94),
                LayoutUtils.scaleWidthPx(32),
                LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN,
                bgAttributes);
        redPenIcon.setImageResource(R.drawable.dotv_huabi_hong);
        redPenIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        colorPanel.addView(redPenIcon);

        blackPenIcon = new ImageView(context);
        LayoutUtils.setRelativeLayoutRules(blackPenIcon,
                LayoutUtils.scaleWidthPx(40),
                LayoutUtils.scaleWidthPx(40),
                LayoutUtils.scaleWidthPx(158),
                LayoutUtils.scaleWidthPx(32),
                LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN,
                bgAttributes);
        blackPenIcon.setImageResource(R.drawable.dotv_huabi_hei);
        blackPenIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        colorPanel.addView(blackPenIcon);

        //选择画笔大小
        penSizeSelector = new MPenSizeLayout(context);
        LayoutUtils.setRelativeLayoutRules(penSizeSelector,
                LayoutUtils.MATCH_PARENT,
                LayoutUtils.scaleWidthPx(40),
                LayoutUtils.NO_MARGIN,
                LayoutUtils.scaleWidthPx(40 + 52),
                LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN,
                bgAttributes);

        colorPanel.addView(penSizeSelector);
        bluePenIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CommonUtils.isFastClickB(300) returns true, the click is dropped, so the
                // color and the countdown stay unchanged.
                if (CommonUtils.isFastClickB(300)) {
                    return;
                }
                updatePenIcons(blueColor);
                doodleLayout.setPenColor(blueColor);
                // Restarting the countdown keeps the panel open for a full period after each
                // choice.
                restartHideTimer();
            }
        });
        redPenIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastClickB(300)) {
                    return;
                }
                updatePenIcons(redColor);
                doodleLayout.setPenColor(redColor);
                restartHideTimer();
            }
        });
        blackPenIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastClickB(300)) {
                    return;
                }
                updatePenIcons(blackColor);
                doodleLayout.setPenColor(blackColor);
                restartHideTimer();
            }
        });
        penSizeSelector.setMPenSizeLayoutListener(new selrolin.jiupai.com.followtimepraciticelibray.MPenSizeLayout.OnPenSizeChangeListener() {
            @Override
            public void onSizeChanged(int size) {
                // The width is persisted through PracticeSettings, which loadPenSettings reads the
                // next time the views are built. It is also kept in penSize, so returning from
                // eraser mode restores it.
                penSize = size;
                PracticeSettings.getInstance().setPenSize(penSize);
                if (doodleLayout != null) {
                    doodleLayout.setPenSize(size);
                }
                restartHideTimer();
            }
        });
    }

    /**
     * Order matters here. The surface is added first, so the panel containers added after it draw
     * above it. The eraser listener can only be set after initEraserPanel creates the selector.
     * loadPenSettings runs last because it writes into the pen icons and both selectors.
     */
    private void initDoodleView() {
        doodleLayout = new DoodleLayout(context);
        LayoutParams doodleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        doodleLayout.setLayoutParams(doodleParams);
        this.addView(doodleLayout);
        doodleLayout.setDrawListener(new EventHandler() {
            @Override
            public boolean onEvent(String from, int wParam, Object lParam) {
                // 11: cached bitmap event
                if (wParam == 11) {
                    if (commonCallback != null) {
                        // lParam is dropped and null is forwarded. The surface listener returns
                        // false in every case.
                        commonCallback.onEvent(from, wParam, null);
                    }

                }
                return false;
            }
        });
        initColorPanel();
        initEraserPanel();
        eraserSizeSelector.setMPenSizeLayoutListener(new selrolin.jiupai.com.followtimepraciticelibray.MPenSizeLayout.OnPenSizeChangeListener() {
            @Override
            public void onSizeChanged(int size) {
                eraserSize = size;
                if (doodleLayout != null) {
                    doodleLayout.setPenSize(size);
                }
                restartHideTimer();
            }
        });

        clearScreenButton.setMHeClearScreenListener(new MHeClearScreen.OnClearScreenListener() {
            @Override
            public void onScreenCleared() {
                // The surface cache is reset first. commonCallback, when set, then receives an
                // empty sender and null data.
                doodleLayout.resetCache();

              if (commonCallback != null) {
                    // 12: canvas cleared
                    commonCallback.onEvent("", 12, null);
                }
            }

            @Override
            public void onDragStart() {
                // Dragging the clear control counts as activity and pushes back the auto-hide.
                restartHideTimer();
            }
        });
        loadPenSettings();

    }

    /**
     * Fades alpha from 1 to 0 over 400 ms and sets GONE only when the animation ends, so the view
     * stays VISIBLE during the fade. Views that are already GONE are skipped. The listener is
     * added after start() but still gets the end callback, because the animation runs on later
     * frames.
     */
    private void fadeOut(final View view) {
        if (view.getVisibility() == GONE) return;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        animator.setDuration(400);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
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
     * Loads the default widths and the saved pen width, and resets the tools to a black pen. For
     * example, a stored width of 0 is replaced by dip2px(context, 8) and written back, so the next
     * load reads that value instead of falling back again.
     */
    private void loadPenSettings() {
        defaultEraserSize = DensityUtils.dip2px(context, 16);//橡皮默认大小为16dp
        defaultSmallSize = DensityUtils.dip2px(context, 11);
        savedPenSize = PracticeSettings.getInstance().getPenSize();

        if (savedPenSize <= 0) {
            savedPenSize = DensityUtils.dip2px(context, 8);
            PracticeSettings.getInstance().setPenSize(savedPenSize);
        }
        Logger.debug("bsize" + savedPenSize);
        if (doodleLayout != null) {
            doodleLayout.setPenColor(blackColor);
        }
        updatePenIcons(blackColor);
        // The eraser selector shows the default width even though eraserSize is still 0;
        // selectEraserMode assigns eraserSize on first use.
        penSizeSelector.setCurrentSize(savedPenSize);
        eraserSizeSelector.setCurrentSize(defaultEraserSize);
        // With penSize set, selectPenMode reuses this value instead of reading savedPenSize again.
        penSize = savedPenSize;
    }

    /**
     * Shows the view and fades alpha from 0 to 1 over 400 ms. Starting from 0 also covers a view
     * that fadeOut left at alpha 0. Each opening starts a fresh auto-hide countdown.
     */
    private void fadeIn(View view) {
        view.setVisibility(VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        animator.setDuration(400);
        animator.start();
        restartHideTimer();
    }

    /**
     * Cancels any pending countdown before creating a new one, so only the latest countdown can
     * fire onFinish. For example, if the pen panel is opened and the width is changed later, the
     * count restarts from the change, not from the opening.
     */
    private void restartHideTimer() {
        cancelHideTimer();
        hideTimer = new CountdownTimerHelper(3000, 1000);
        hideTimer.setListener(new CountdownTimerHelper.CountdownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onTick2(long seconds) {

            }

            @Override
            public void onFinish() {
                // Only panels that are currently VISIBLE are faded; fadeOut also skips views that
                // are already GONE.
                if(colorPanel!=null&&colorPanel.getVisibility()==VISIBLE) {
                    fadeOut(colorPanel);
                }
                if(eraserPanel!=null&&eraserPanel.getVisibility()==VISIBLE) {
                    fadeOut(eraserPanel);
                }
            }
        });
        hideTimer.start();
    }

    /**
     * Requires show() to have run once, since the surface is created there.
     */
    public Bitmap getCacheBitmap() {
        return doodleLayout.getCecheBitmap();
    }

    /**
     * Resets the surface cache before hiding. The surface and panels are kept, so the next show()
     * does not rebuild them.
     */
    public void hide() {
        if(doodleLayout!=null) {
            doodleLayout.resetCache();
        }
        setVisibility(GONE);
    }

    public void setCommonCallback(EventHandler commonCallback) {
        this.commonCallback = commonCallback;
    }

    /**
     * Switches to eraser mode at once, then after 100 ms closes the pen panel if it is open and
     * toggles the eraser panel: an open panel fades out and a closed one fades in. Requires that
     * show() has already built the views.
     */
    public void onEraserClicked(int x, int y) {
        selectEraserMode();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (colorPanel.getVisibility() == VISIBLE) {
                    fadeOut(colorPanel);
                }
                if (eraserPanel.getVisibility() == VISIBLE) {
                    fadeOut(eraserPanel);
                } else {
                    fadeIn(eraserPanel);
                }
            }
        }, 100);
    }

    /**
     * Same flow as onEraserClicked with the roles swapped: pen mode first, then after 100 ms the
     * eraser panel closes and the pen panel toggles.
     */
    public void onPenClicked(int x, int y) {
        Logger.debug("画笔点击了哦" + x + "," + y + ")");
        selectPenMode();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (eraserPanel.getVisibility() == VISIBLE) {
                    fadeOut(eraserPanel);
                }
                if (colorPanel.getVisibility() == VISIBLE) {
                    fadeOut(colorPanel);
                } else {
                    fadeIn(colorPanel);
                }
            }
        }, 100);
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
     * Makes the layout visible, then builds the drawing views on the first call only; later calls
     * just show the existing views.
     */
    public void show() {
        setVisibility(VISIBLE);
        if(doodleLayout==null) {
            initDoodleView();
        }
    }
}
