/*
 * Lays an overlay over a ZgTcImageView to page through the pages held by LiveManager2's
 * ZgTcLivePratiseMoreLayout, rotate the shown image and draw marks on it. The constructor only
 * adds an empty container; initViews, reached from initLayout or the first show, builds a drawing
 * layer, a pen/eraser/exit panel, a page nav bar, a side toolbar and a hidden live container with
 * its own page bar. In mark mode the drawing layer and panel replace the side buttons and nav bar,
 * and every stroke event re-renders a snapshot that composites the image view's push bitmap with
 * the drawing cache and hands it to LiveManager2.setPushImage. Mode and visibility changes are
 * reported through commonCallback as event codes 2, 3 and -1.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.player.callback.EventHandler;
import app.display.LayoutUtils;
import com.dorlelor.utils.ClickUtils;
import com.valtarex.ThemeColors;
import com.zalrabex.billing.utils.CommonUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.manager.LiveManager2;

import java.util.HashMap;

public class ZgTcImageLayout extends RelativeLayout {
    private ImageView brushButton;
    private ImageView eraserButton;
    private ImageView exitButton;
    private ImageView closeControlButton;
    private ImageView markButton;
    private ImageView rotateLeftButton;
    private ImageView rotateRightButton;
    private ImageView prevPageButton;
    private ImageView nextPageButton;
    private ImageView panelCloseButton;
    private ImageView prevLiveButton;
    private ImageView nextLiveButton;
    private LinearLayout pageBar;
    private LinearLayout toolPanel;
    private LinearLayout pageNavBar;
    private LinearLayout sideToolbar;
    private TextView pageIndexText;
    private TextView liveIndexText;
    private RelativeLayout liveContainer;
    private RelativeLayout rootContainer;
    /**
     * One map shared by every builder below; this class only ever adds rules to it, so the order
     * of the init calls decides which rules each later child is handed.
     */
    private HashMap<Integer, Integer> ruleMap = new HashMap<Integer, Integer>();
    private ZgTcDrawLayout drawLayout;
    private ZgTcImageView imageView;
    /**
     * Design sizes are multiplied by this before scaleWidthPx, e.g. an 80-unit icon becomes
     * scaleWidthPx(120).
     */
    private float smallScale = 1.5f;
    float scale = smallScale;
    private EventHandler commonCallback;
    /**
     * When true, updateLivePage updates the page bar without revealing liveContainer.
     */
    private boolean supSmall = false;
    private Paint bmpPaint;
    /**
     * Replaced on every snapshot at the current view size; RGB_565 has no alpha, so the black fill
     * shows wherever the fitted bitmaps leave gaps.
     */
    Bitmap snapshotBitmap;
    int canvasWidth;
    int canvasHeight;
    private Context context;
    /**
     * Only the empty full-size container is built here; every field used by the click handlers and
     * public methods stays null until initViews runs.
     */
    public ZgTcImageLayout(Context context, ZgTcImageView imageView) {
        super(context);
        this.context = context;
        this.imageView = imageView;
        rootContainer = new RelativeLayout(context);
        LayoutUtils.setRelativeLayoutRules(rootContainer, LayoutUtils.MATCH_PARENT, LayoutUtils.MATCH_PARENT, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, ruleMap);
        addView(rootContainer);
    }

    /**
     * Swaps the side buttons and nav bar for the pen panel, shows the drawing layer and reports
     * event 2; pen selection and the first snapshot run 300 ms later on the UI thread through
     * postDelayed.
     */
    private void enterMarkMode() {
        markButton.setVisibility(GONE);
        rotateLeftButton.setVisibility(GONE);
        rotateRightButton.setVisibility(GONE);
        pageNavBar.setVisibility(GONE);
        toolPanel.setVisibility(VISIBLE);
        drawLayout.show();
        if (commonCallback != null) {
            commonCallback.onEvent("", 2, null);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setPanStatus(true);
                drawLayout.onPenClicked(0, 0);
                renderSnapshot();
            }
        }, 300);
    }

    /**
     * Created once on first use and reused by every snapshot draw.
     */
    private Paint getBmpPaint() {
        if (bmpPaint == null) {
            bmpPaint = new Paint();
            bmpPaint.setAntiAlias(true);
        }
        return bmpPaint;
    }

    /**
     * Builds the pen/eraser/exit row with 80-unit icons aligned to the parent's right and bottom;
     * it ends by highlighting the pen so the panel opens in pen state.
     */
    private void initPanPanel() {
        int iconHeight = LayoutUtils.scaleWidthPx(scale * 80);
        int iconWidth = LayoutUtils.scaleWidthPx(scale * 80);
        toolPanel = new LinearLayout(context);
        toolPanel.setOrientation(LinearLayout.HORIZONTAL);
        toolPanel.setGravity(Gravity.CENTER_HORIZONTAL);
        ruleMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        ruleMap.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(toolPanel, LayoutUtils.WRAP_CONTENT, LayoutUtils.scaleWidthPx(scale * 80), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(scale * 16), ruleMap);
        addView(toolPanel);
        brushButton = new ImageView(context);
        LayoutUtils.setLinearLayoutParams(brushButton, iconWidth, iconHeight, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        brushButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        brushButton.setImageResource(R.drawable.zgtc_huabi);
        toolPanel.addView(brushButton);
        brushButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps that ClickUtils.isFastClick(500) flags are ignored, so quick repeats do not
                // toggle the tool twice.
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                setPanStatus(true);
                drawLayout.onPenClicked(0, 0);
            }
        });
        eraserButton = new ImageView(context);
        LayoutUtils.setLinearLayoutParams(eraserButton, iconWidth, iconHeight, LayoutUtils.scaleWidthPx(scale * 30), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        eraserButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        eraserButton.setImageResource(R.drawable.zgtc_xiangpi);
        toolPanel.addView(eraserButton);
        eraserButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                setPanStatus(false);
                drawLayout.onEraserClicked(0, 0);

            }
        });
        exitButton = new ImageView(context);
        LayoutUtils.setLinearLayoutParams(exitButton, iconWidth, iconHeight, LayoutUtils.scaleWidthPx(scale * 30), LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(scale * 30), LayoutUtils.NO_MARGIN);
        exitButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        exitButton.setImageResource(R.drawable.zgtc_d_tuichu);
        toolPanel.addView(exitButton);
        exitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passing true also makes the image view release its bitmap.
                exitPanMode(true);
            }
        });
        setPanStatus(true);
    }

    /**
     * Builds previous/next page buttons around an "n/total" label, with 58-unit icons, also
     * aligned to the parent's right and bottom.
     */
    private void initPageNav() {
        pageNavBar = new LinearLayout(context);
        pageNavBar.setOrientation(LinearLayout.HORIZONTAL);
        int iconHeight = LayoutUtils.scaleWidthPx(scale * 58);
        int iconWidth = LayoutUtils.scaleWidthPx(scale * 58);
        ruleMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        ruleMap.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(pageNavBar, LayoutUtils.WRAP_CONTENT, LayoutUtils.scaleWidthPx(scale * 58), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(scale * 230), LayoutUtils.scaleWidthPx(scale * 20), ruleMap);
        addView(pageNavBar);
        prevPageButton = new ImageView(context);
        LayoutUtils.setLinearLayoutParams(prevPageButton, iconWidth, iconHeight, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        prevPageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        prevPageButton.setImageResource(R.drawable.zgtc_d_shangye);
        pageNavBar.addView(prevPageButton);
        pageIndexText = new TextView(context);
        pageIndexText.setGravity(Gravity.CENTER_VERTICAL);
        LayoutUtils.setLinearLayoutParams(pageIndexText, LayoutUtils.WRAP_CONTENT, LayoutUtils.MATCH_PARENT, LayoutUtils.scaleWidthPx(scale * 15), LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(scale * 15),
                LayoutUtils.NO_MARGIN);
        pageIndexText.setShadowLayer(LayoutUtils.scaleWidthPx(4), 0, LayoutUtils.scaleWidthPx(2), 0x60000000);
        LayoutUtils.setTextStyle(pageIndexText, ThemeColors.INSTANCE.getColorWhite(), LayoutUtils.scaleWidthPx(scale * 34));
        pageNavBar.addView(pageIndexText);

        nextPageButton = new ImageView(context);
        LayoutUtils.setLinearLayoutParams(nextPageButton, iconWidth, iconHeight, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        nextPageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        nextPageButton.setImageResource(R.drawable.zgtc_d_xiaye);
        pageNavBar.addView(nextPageButton);

        prevPageButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(300)) {
                    return;
                }
                // Steps back one page and clamps at 0, e.g. 0 becomes -1 and then 0; showPic true
                // also starts loading that page's image.
                int pos = LiveManager2.getInstance().getZgTcPratise2Layout().getCurPagePostion();
                pos = pos - 1;
                if (pos < 0) {
                    pos = 0;
                }
                updatePageIndex(pos, true);
            }
        });
        nextPageButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(300)) {
                    return;
                }
                int pos = LiveManager2.getInstance().getZgTcPratise2Layout().getCurPagePostion();
                pos = pos + 1;
                // Clamps at pageSize - 1, e.g. 4 of 5 pages becomes 5 and then 4; with pageSize 0
                // the clamp yields -1, which is passed on unchanged.
                if (pos >= LiveManager2.getInstance().getZgTcPratise2Layout().getPageSize()) {
                    pos = LiveManager2.getInstance().getZgTcPratise2Layout().getPageSize() - 1;
                }
                updatePageIndex(pos, true);
            }
        });
    }

    /**
     * Builds the right-hand column of close, mark and rotate buttons; these sizes are not
     * multiplied by scale, giving a 230-wide, full-height column of 120-unit icons.
     */
    private void initSideToolbar() {
        int iconWidth = LayoutUtils.scaleWidthPx(120);
        int iconHeight = LayoutUtils.scaleWidthPx(120);
        sideToolbar = new LinearLayout(context);
        sideToolbar.setOrientation(LinearLayout.VERTICAL);
        sideToolbar.setGravity(Gravity.CENTER_HORIZONTAL);
        ruleMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(sideToolbar, LayoutUtils.scaleWidthPx(230), LayoutUtils.MATCH_PARENT, LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(10), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, ruleMap);
        addView(sideToolbar);

        closeControlButton = new ImageView(context);
        LayoutUtils.setLinearLayoutParams(closeControlButton, iconWidth, iconHeight, LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(30), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        closeControlButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeControlButton.setImageResource(R.drawable.guanbi_changkong);
        sideToolbar.addView(closeControlButton);

        markButton = new ImageView(context);
        LayoutUtils.setLinearLayoutParams(markButton, iconWidth, iconHeight, LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(30), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        markButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        markButton.setImageResource(R.drawable.live_biaozhu);
        sideToolbar.addView(markButton);

        rotateLeftButton = new ImageView(context);
        LayoutUtils.setLinearLayoutParams(rotateLeftButton, iconWidth, iconHeight, LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(30), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        rotateLeftButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rotateLeftButton.setImageResource(R.drawable.live_xuanzhuan_zuo);
        sideToolbar.addView(rotateLeftButton);

        rotateRightButton = new ImageView(context);
        LayoutUtils.setLinearLayoutParams(rotateRightButton, iconWidth, iconHeight, LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(30), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        rotateRightButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rotateRightButton.setImageResource(R.drawable.live_xuanzhuan_you);
        sideToolbar.addView(rotateRightButton);
        closeControlButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        });
        markButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The side toolbar debounces through CommonUtils.isFastClickA rather than
                // ClickUtils.
                if (CommonUtils.isFastClickA(500)) {
                    return;
                }
                enterMarkMode();
            }
        });
        rotateLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastClickA(500)) {
                    return;
                }
                rotateLeft();
            }
        });
        rotateRightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastClickA(500)) {
                    return;
                }
                rotateRight();
            }
        });
    }

    /**
     * Builds the live page bar inside liveContainer, so it can only run after liveContainer
     * exists, which is why initLiveContainer calls it last; sizes use smallScale, and the bar gets
     * a translucent black background.
     */
    private void initPageBar() {
        pageBar = new LinearLayout(context);
        pageBar.setOrientation(LinearLayout.HORIZONTAL);
        int iconHeight = LayoutUtils.scaleWidthPx(smallScale * 60);
        int iconWidth = LayoutUtils.scaleWidthPx(smallScale * 60);
        ruleMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        ruleMap.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(pageBar, LayoutUtils.WRAP_CONTENT, LayoutUtils.scaleWidthPx(smallScale * 60), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(smallScale * 16), LayoutUtils.scaleWidthPx(smallScale * 20), ruleMap);
        LayoutUtils.setSolidBackground(pageBar, 0x33000000, 0, true);
        liveContainer.addView(pageBar);
        int iconPadding = LayoutUtils.scaleWidthPx(smallScale * 22);
        prevLiveButton = new ImageView(context);
        LayoutUtils.setLinearLayoutParams(prevLiveButton, iconWidth, iconHeight, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        prevLiveButton.setPadding(iconPadding, 0, iconPadding, 0);
        prevLiveButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        prevLiveButton.setImageResource(R.drawable.zgtc_live_shangye);
        pageBar.addView(prevLiveButton);

        liveIndexText = new TextView(context);
        liveIndexText.setGravity(Gravity.CENTER_VERTICAL);
        LayoutUtils.setLinearLayoutParams(liveIndexText, LayoutUtils.WRAP_CONTENT, LayoutUtils.MATCH_PARENT, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        liveIndexText.setShadowLayer(LayoutUtils.scaleWidthPx(4), 0, LayoutUtils.scaleWidthPx(2), 0x60000000);
        LayoutUtils.setTextStyle(liveIndexText, ThemeColors.INSTANCE.getColorWhite(), LayoutUtils.scaleWidthPx(smallScale * 34));
        pageBar.addView(liveIndexText);

        nextLiveButton = new ImageView(context);
        nextLiveButton.setPadding(iconPadding, 0, iconPadding, 0);
        LayoutUtils.setLinearLayoutParams(nextLiveButton, iconWidth, iconHeight, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        nextLiveButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        nextLiveButton.setImageResource(R.drawable.zgtc_live_xiaye);
        pageBar.addView(nextLiveButton);

        prevLiveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(300)) {
                    return;
                }
                // Reads the same current position as the page nav bar, so both bars move one
                // shared position in the pratise layout.
                int pos = LiveManager2.getInstance().getZgTcPratise2Layout().getCurPagePostion();
                pos = pos - 1;
                if (pos < 0) {
                    pos = 0;
                }
                updateLivePage(pos);
            }
        });
        nextLiveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(300)) {
                    return;
                }
                int pos = LiveManager2.getInstance().getZgTcPratise2Layout().getCurPagePostion();
                pos = pos + 1;
                if (pos >= LiveManager2.getInstance().getZgTcPratise2Layout().getPageSize()) {
                    pos = LiveManager2.getInstance().getZgTcPratise2Layout().getPageSize() - 1;
                }
                updateLivePage(pos);
            }
        });
    }

    /**
     * Builds the children now instead of on the first show.
     */
    public void initLayout() {
        // drawLayout is null only until initViews has run, so this check keeps the children from
        // being built twice.
        if (drawLayout == null) {
            initViews();
        }
    }

    /**
     * Adds the drawing layer first so every later child draws above it. The final
     * exitPanMode(false) needs all the bars already built and puts the overlay in its non-mark
     * state, which also reports event 3 if a callback is set by then.
     */
    private void initViews() {
        drawLayout = new ZgTcDrawLayout(context);
        LayoutUtils.setRelativeLayoutRules(drawLayout, LayoutUtils.MATCH_PARENT, LayoutUtils.MATCH_PARENT, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, ruleMap);
        addView(drawLayout);
        drawLayout.setCommonCallback(new EventHandler() {
            @Override
            public boolean onEvent(String fromSessionId, int eventType, Object data) {
                // Drawing-layer events 11 and 12 both refresh the pushed snapshot; 12 also
                // reselects the pen. Returning false leaves other event types unhandled.
                if (eventType == 11) {
                    renderSnapshot();
                } else if (eventType == 12) {
                    renderSnapshot();
                    setPanStatus(true);
                    drawLayout.onPenClicked(0, 0);
                }
                return false;
            }
        });
        initPanPanel();
        initPageNav();
        initSideToolbar();
        initLiveContainer();
        exitPanMode(false);
    }

    /**
     * Requires a laid-out view, because Bitmap.createBitmap throws IllegalArgumentException for a
     * zero width or height.
     */
    private void updateCanvasSize() {
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        snapshotBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.RGB_565);
    }

    /**
     * Runs after the current UI-thread work through post. It pushes only when both the image
     * bitmap and the drawing cache exist, filling black, drawing the image aspect-fitted, then
     * drawing the strokes with the same fit so both line up.
     */
    private void renderSnapshot() {
        post(new Runnable() {
            @Override
            public void run() {
                updateCanvasSize();
                Bitmap pushBmp = imageView.getPushBitmap();
                Bitmap cacheBmp = drawLayout.getCacheBitmap();
                if (cacheBmp != null) {
                    if (pushBmp != null) {
                        Canvas canvas = new Canvas(snapshotBitmap);
                        canvas.drawColor(Color.BLACK);
                        canvas.drawBitmap(pushBmp, null, fitRect(pushBmp, canvasWidth, canvasHeight), getBmpPaint());
                        canvas.drawBitmap(cacheBmp, null, fitRect(cacheBmp, canvasWidth, canvasHeight), getBmpPaint());
                        LiveManager2.getInstance().setPushImage(snapshotBitmap);
                    }
                }

            }
        });
    }

    /**
     * Restores the side buttons and nav bar, hides the pen panel and drawing layer, and reports
     * event 3; recycle true also frees the image view's bitmap.
     */
    private void exitPanMode(boolean recycle) {
        markButton.setVisibility(VISIBLE);
        rotateLeftButton.setVisibility(VISIBLE);
        rotateRightButton.setVisibility(VISIBLE);
        pageNavBar.setVisibility(VISIBLE);
        toolPanel.setVisibility(GONE);
        if(recycle){
            imageView.releaseBitmap();
        }
        drawLayout.hide();
        if (commonCallback != null) {
            commonCallback.onEvent("", 3, null);
        }
    }

    /**
     * true shows the pen as selected and the eraser as plain; false does the reverse.
     */
    private void setPanStatus(boolean clickHuaBi) {
        if (clickHuaBi) {
            brushButton.setImageResource(R.drawable.zgtc_huabi_xz);
            eraserButton.setImageResource(R.drawable.zgtc_xiangpi);
        } else {
            brushButton.setImageResource(R.drawable.zgtc_huabi);
            eraserButton.setImageResource(R.drawable.zgtc_xiangpi_xz);
        }
    }

    /**
     * Returns the largest rectangle with the bitmap's aspect ratio that fits inside width x
     * height, centred. Image 500x1000 into 800x600: ratio 0.5, rw 300, rh 600, rx 250, giving
     * (250,0,550,600). Image 1000x500 into the same area: rw 1200 overflows, so rw 800, rh 400, ry
     * 100, giving (0,100,800,500).
     */
    private RectF fitRect(Bitmap image, int width, int height) {
        final float scale = (float) image.getWidth() / image.getHeight();
        int rw = (int) (height * scale);
        int rh = height;
        int rx = (width - rw) / 2;
        int ry = (height - rh) / 2;
        if (rw > width) {
            rw = width;
            rh = (int) (width / scale);
            rx = (width - rw) / 2;
            ry = (height - rh) / 2;
        }
        RectF ret = new RectF();
        ret.set(rx, ry, rx + rw, ry + rh);
        return ret;
    }


    /**
     * Builds the full-size live container, hidden at first, with a top-right close button; its
     * page bar is built at the end.
     */
    private void initLiveContainer() {
        int iconHeight = LayoutUtils.scaleWidthPx(smallScale * 50);
        int iconWidth = LayoutUtils.scaleWidthPx(smallScale * 50);
        liveContainer = new RelativeLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams
                .MATCH_PARENT);
        liveContainer.setLayoutParams(params);
        addView(liveContainer);
        liveContainer.setVisibility(GONE);

        panelCloseButton = new ImageView(context);
        ruleMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(panelCloseButton, iconWidth, iconHeight, LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(smallScale *
                14), LayoutUtils.scaleWidthPx(smallScale * 14), LayoutUtils.NO_MARGIN, ruleMap);
        panelCloseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        panelCloseButton.setImageResource(R.drawable.ddlive_yunpan_guanbi);
        liveContainer.addView(panelCloseButton);
        panelCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                // Hides the live container, then closes the whole overlay.
                liveContainer.setVisibility(GONE);
                close();
            }
        });
        initPageBar();
    }

    public void showToolbars() {
        sideToolbar.setVisibility(VISIBLE);
        pageNavBar.setVisibility(VISIBLE);
    }

    /**
     * Order matters: the children are built if needed before showToolbars or hideToolbars touch
     * them, and updatePageIndex runs last so its labels exist; showEdit decides both toolbar
     * visibility and whether the page image is loaded.
     */
    public void show(int pos, boolean showEdit) {
        setVisibility(VISIBLE);
        LiveManager2.getInstance().prepareLive();
        if (imageView != null) {
            imageView.setVisibility(VISIBLE);
            imageView.showPlaceholder();
        }
        if (drawLayout == null) {
            initViews();
        }
        if (showEdit) {
            showToolbars();
        } else {
            hideToolbars();
        }
        updatePageIndex(pos, showEdit);
    }

    /**
     * setCurPagePosition returns the position it actually set, and the label and arrows use that,
     * e.g. position 0 of 5 shows "1/5" with only the next arrow visible. The image load is started
     * for the requested pos.
     */
    public void updatePageIndex(int pos, boolean showPic) {
        ZgTcLivePratiseMoreLayout zgtcLivePraiseMoreLayout = LiveManager2.getInstance().getZgTcPratise2Layout();
        int curPos = zgtcLivePraiseMoreLayout.setCurPagePosition(pos);
        int total = zgtcLivePraiseMoreLayout.getPageSize();
        pageIndexText.setText((curPos + 1) + "/" + zgtcLivePraiseMoreLayout.getPageSize());
        if (curPos + 1 >= total) {
            nextPageButton.setVisibility(INVISIBLE);
        } else {
            nextPageButton.setVisibility(VISIBLE);
        }
        if ((curPos - 1) < 0) {
            prevPageButton.setVisibility(INVISIBLE);
        } else {
            prevPageButton.setVisibility(VISIBLE);
        }
        if (showPic) {
            zgtcLivePraiseMoreLayout.startImageLoad(pos);
        }
    }

    /**
     * Same label and arrow logic as updatePageIndex for the live bar, but it always loads the
     * image and reveals liveContainer unless supSmall is set.
     */
    public void updateLivePage(int pos) {
        if (!supSmall) {
            liveContainer.setVisibility(VISIBLE);
        }
        ZgTcLivePratiseMoreLayout zgtcLivePraiseMoreLayout = LiveManager2.getInstance().getZgTcPratise2Layout();
        int curPos = zgtcLivePraiseMoreLayout.setCurPagePosition(pos);
        int total = zgtcLivePraiseMoreLayout.getPageSize();
        liveIndexText.setText((curPos + 1) + "/" + zgtcLivePraiseMoreLayout.getPageSize());
        if (curPos + 1 >= total) {
            nextLiveButton.setVisibility(INVISIBLE);
        } else {
            nextLiveButton.setVisibility(VISIBLE);
        }
        if ((curPos - 1) < 0) {
            prevLiveButton.setVisibility(INVISIBLE);
        } else {
            prevLiveButton.setVisibility(VISIBLE);
        }
        zgtcLivePraiseMoreLayout.startImageLoad(pos);
    }


    /**
     * Mark mode is left, with the image bitmap released, only while the drawing layer is visible.
     */
    public void hideToolbars() {
        if (drawLayout.getVisibility() == VISIBLE) {
            exitPanMode(true);
        }
        sideToolbar.setVisibility(GONE);
        pageNavBar.setVisibility(GONE);
    }

    public void setCommonCallback(EventHandler callback) {
        commonCallback = callback;
    }

    public void setSupSmall(boolean v) {
        supSmall = v;
    }

    /**
     * Stops the live session through LiveManager2 and hides both this overlay and the image view.
     */
    public void hide() {
        if (imageView != null) {
            imageView.setVisibility(GONE);
        }
        LiveManager2.getInstance().stopLive();
        setVisibility(GONE);
    }

    public void hideLiveContainer(){
        liveContainer.setVisibility(GONE);
    }

    /**
     * The callback receives event 3 from exitPanMode first, then -1.
     */
    public void close() {
        hide();
        exitPanMode(false);
        if(commonCallback != null) {
            commonCallback.onEvent("",-1,null);
        }
    }

    /**
     * Rotates by -90 here and +90 in rotateRight, both through the image view.
     */
    public void rotateLeft() {
        imageView.rotateImage(-90);
    }

    public void rotateRight() {
        imageView.rotateImage(90);
    }
}
