/*
 * Shows a page image from an RtcImageView with overlays: a pen and eraser drawing layer, page
 * navigation, a side column of mark and rotate buttons, and a separate cloud panel with its own
 * page navigation. showPage is the entry point; on its first call it builds the drawing layer and
 * every toolbar, then chooses which controls are visible from its isTeach and isSmallCloud flags.
 * Paging climbs three parents to an RTCPlayerLayout, which holds the current page and the page
 * count and loads the picture; the index is also passed to the RTCPlayManage singleton. While
 * drawing, the image and the strokes are composited into one bitmap and pushed to RTCPlayManage,
 * and an optional EventHandler is told when drawing starts, ends or the view is reset.
 */
package com.zalrabex.model_smallclass.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.player.callback.EventHandler;
import app.display.LayoutUtils;
import app.display.ViewUtils;

import com.valtarex.ThemeColors;
import com.dorlelor.utils.common.LogUtil;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.model_smallclass.manage.RTCPlayManage;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.views.ZgTcDrawLayout;

import java.util.HashMap;

/**
 * 文档
 */
public class RtcImageLayout extends RelativeLayout {

    /**
     * Shared by every LayoutUtils.setRelativeLayoutRules call in this class. Entries are only ever
     * added here and never removed, so a later view is passed the alignment rules put by every
     * earlier init method as well as its own. The constructor passes it while it is still empty.
     */
    private HashMap<Integer, Integer> layoutRules = new HashMap<>();
    private Context context;
    private RelativeLayout rootLayout;
    private RtcImageView imageView;

    /**
     * Replaced by a new RGB_565 bitmap on every snapshot, sized to this layout's width and height
     * at that moment; viewWidth and viewHeight record that size.
     */
    Bitmap snapshotBitmap;
    int viewWidth;
    int viewHeight;

    private LinearLayout toolbarLayout;
    private ZgTcDrawLayout drawLayout;
    private ImageView penButton;
    private ImageView eraserButton;
    private ImageView exitButton;
    /**
     * Created lazily by getBmpPaint and then reused for both layers of every snapshot.
     */
    private Paint bitmapPaint;

    private LinearLayout sideToolbar;
    private ImageView sideCloseButton; //关闭
    private ImageView markButton; //标注
    private ImageView rotateLeftButton; //左旋转
    private ImageView rotateRightButton; //右旋转
    /**
     * Receives events whose id is always empty: 2 when drawing starts, 3 when it ends, and -1 from
     * resetView. While null, no events are sent.
     */
    private EventHandler callback;

    private LinearLayout drawPageLayout;
    private ImageView drawNextButton;  //下一页
    private ImageView drawPrevButton; //上一页
    private TextView drawPageTv;  //页签


    private RelativeLayout cloudLayout;
    private ImageView cloudCloseButton; //关闭
    /**
     * Multiplier for the cloud panel and its page navigation. sizeScale does the same for the pen
     * toolbar and the drawing page navigation, while the side toolbar uses unscaled values.
     */
    private float liveSizeScale = 1.5f;
    float sizeScale = 1.5f;
    /**
     * Set through setSupSmall. When true, updateLivePage leaves panel visibility as it is instead
     * of switching to the cloud panel.
     */
    private boolean supSmall = false;

    /**
     * Only the image view reference and a full-size rootLayout are set up here. The drawing layer
     * and all toolbars are created on the first showPage call, so the other public methods need
     * showPage to have run first.
     */
    public RtcImageLayout(Context context, RtcImageView imageView) {
        super(context);
        this.context = context;
        this.imageView = imageView;

        rootLayout = new RelativeLayout(context);
        LayoutUtils.setRelativeLayoutRules(rootLayout,
                LayoutUtils.MATCH_PARENT, LayoutUtils.MATCH_PARENT,
                LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, layoutRules);
        addView(rootLayout);
    }

    private LinearLayout livePageLayout;
    private ImageView liveNextButton;  //下一页
    private ImageView livePrevButton; //上一页
    private TextView livePageText;  //页签


    /**
     * Normal page mode: hides the cloud panel and shows the drawing page navigation and the side
     * toolbar. showCloudPanel sets the same three views the other way round.
     */
    private void initToolbar() {
        cloudLayout.setVisibility(View.GONE);
        drawPageLayout.setVisibility(View.VISIBLE);
        sideToolbar.setVisibility(View.VISIBLE);
    }

    private void showCloudPanel() {
        cloudLayout.setVisibility(View.VISIBLE);
        drawPageLayout.setVisibility(View.GONE);
        sideToolbar.setVisibility(View.GONE);
    }

    /**
     * Switches to drawing: hides the mark and rotate buttons and the page navigation, shows the
     * pen toolbar and the drawing layer, then sends code 2. showMainToolbar reverses each of these
     * visibility changes.
     */
    private void enterPanMode() {
        markButton.setVisibility(View.GONE);
        rotateLeftButton.setVisibility(View.GONE);
        rotateRightButton.setVisibility(View.GONE);
        drawPageLayout.setVisibility(View.GONE);
        toolbarLayout.setVisibility(View.VISIBLE);

        drawLayout.show();
        if (callback != null) {
            callback.onEvent("", 2, null);
        }

        // 300 ms later, the pen is selected in the drawing layer and a first snapshot of the image
        // plus the drawing layer is pushed.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                drawLayout.onPenClicked(0, 0);
                saveSnapshot();
            }
        }, 300);

    }

    /**
     * Returns the same anti-aliased Paint on every call, creating it on first use.
     */
    private Paint getBmpPaint() {
        if (bitmapPaint == null) {
            bitmapPaint = new Paint();
            bitmapPaint.setAntiAlias(true);
        }
        return bitmapPaint;
    }

    private void initPenToolbar() {
        // Each tool button is 80 × 1.5 = 120 units square before LayoutUtils.scaleWidthPx converts
        // the value to pixels.
        int imgWidth = LayoutUtils.scaleWidthPx(80f * sizeScale);
        int imgHeight = LayoutUtils.scaleWidthPx(80f * sizeScale);

        toolbarLayout = new LinearLayout(context);
        toolbarLayout.setOrientation(LinearLayout.HORIZONTAL);
        toolbarLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Pins the pen toolbar to the bottom-right corner.
        layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(toolbarLayout,
                LayoutUtils.WRAP_CONTENT, LayoutUtils.scaleWidthPx(80f * sizeScale),
                LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(16f * sizeScale),
                layoutRules);
        addView(toolbarLayout);

        penButton = new ImageView(context);
        LayoutUtils.setLinearLayoutParams(penButton, imgHeight, imgWidth,
                LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        penButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        penButton.setImageResource(R.drawable.zgtc_huabi);
        toolbarLayout.addView(penButton);
        penButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is dropped when ViewUtils.isRapidRepeat(500) returns true.
                if (ViewUtils.isRapidRepeat(500)) {
                    return;
                }
                // Marks the pen icon as selected before the drawing layer is told to switch tools.
                setPanStatus(true);

                drawLayout.onPenClicked(0, 0);
            }
        });

        eraserButton = new ImageView(context);
        LayoutUtils.setLinearLayoutParams(eraserButton, imgHeight, imgWidth,
                LayoutUtils.scaleWidthPx(30f * sizeScale), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        eraserButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        eraserButton.setImageResource(R.drawable.zgtc_xiangpi);
        toolbarLayout.addView(eraserButton);
        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isRapidRepeat(500)) {
                    return;
                }
                setPanStatus(false);
                drawLayout.onEraserClicked(0, 0);
            }
        });

        exitButton = new ImageView(context);
        LayoutUtils.setLinearLayoutParams(exitButton, imgHeight, imgWidth,
                LayoutUtils.scaleWidthPx(30f * sizeScale), LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(30f * sizeScale), LayoutUtils.NO_MARGIN);
        exitButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        exitButton.setImageResource(R.drawable.zgtc_d_tuichu);
        toolbarLayout.addView(exitButton);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves drawing mode and, because true is passed, asks the image view to save its
                // current bitmap.
                showMainToolbar(true);
            }
        });


        // The pen starts out as the marked tool. This matches enterPanMode, which later selects
        // the pen in the drawing layer.
        setPanStatus(true);
    }

    /**
     * Builds the bottom-right page navigation used in normal mode: a previous arrow, a page label
     * and a next arrow, each 58 × 1.5 = 87 units tall.
     */
    private void initDrawPageNav() {
        drawPageLayout = new LinearLayout(context);
        drawPageLayout.setOrientation(LinearLayout.HORIZONTAL);
        int imgHeight = LayoutUtils.scaleWidthPx(58F * sizeScale);
        int imgWidth = LayoutUtils.scaleWidthPx(58F * sizeScale);

        layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(drawPageLayout,
                LayoutUtils.WRAP_CONTENT, imgHeight,
                LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN,
                LayoutUtils.scaleWidthPx(100f * sizeScale), LayoutUtils.scaleWidthPx(20f * sizeScale), layoutRules);
        addView(drawPageLayout);


        drawPrevButton = new ImageView(context);
        LayoutUtils.setLinearLayoutParams(drawPrevButton, imgWidth, imgHeight,
                LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        drawPrevButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        drawPrevButton.setImageResource(R.drawable.zgtc_d_shangye);
        drawPageLayout.addView(drawPrevButton);


        drawPageTv = new TextView(context);
        drawPageTv.setGravity(Gravity.CENTER_VERTICAL);
        LayoutUtils.setLinearLayoutParams(drawPageTv, LayoutUtils.WRAP_CONTENT, LayoutUtils.MATCH_PARENT,
                LayoutUtils.scaleWidthPx(15f * sizeScale), LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(15f * sizeScale), LayoutUtils.NO_MARGIN);
        //最后两个参数是透明度和距离
        drawPageTv.setShadowLayer(LayoutUtils.scaleWidthPx(4f), 0, LayoutUtils.scaleWidthPx(2f), 0x60000000);
        LayoutUtils.setTextStyle(drawPageTv, ThemeColors.INSTANCE.getColorWhite(), LayoutUtils.scaleWidthPx(34f * sizeScale));
        drawPageLayout.addView(drawPageTv);

        drawNextButton = new ImageView(context);
        LayoutUtils.setLinearLayoutParams(drawNextButton, imgWidth, imgHeight,
                LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        drawNextButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        drawNextButton.setImageResource(R.drawable.zgtc_d_xiaye);
        drawPageLayout.addView(drawNextButton);


        drawPrevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isRapidRepeat(300)) {
                    return;
                }
                // The player layout is taken to be the third ancestor. The cast throws
                // ClassCastException unless this view sits exactly that deep inside an
                // RTCPlayerLayout.
                ViewGroup grandParent = (ViewGroup) getParent().getParent().getParent();
                int curpage = ((RTCPlayerLayout)grandParent).getCurPagePostion();
                // Clamps at the first page: from page 0 the index stays 0 and that page is
                // reloaded.
                curpage = curpage - 1 < 0 ? 0 : curpage - 1;
                // Passing true makes updateDrawPage also load the picture and report the index.
                updateDrawPage(curpage,true);
            }
        });

        drawNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isRapidRepeat(300)) {
                    return;
                }
                ViewGroup grandParent = (ViewGroup) getParent().getParent().getParent();
                RTCPlayerLayout rtcPlayerLayout = (RTCPlayerLayout)grandParent;
                int curpage = rtcPlayerLayout.getCurPagePostion();
                // Clamps at the last page. With 5 pages and a current index of 4, 4 + 1 >= 5, so
                // the index stays 4.
                curpage = curpage +1 >= rtcPlayerLayout.getPageSize() ? rtcPlayerLayout.getPageSize()-1 : curpage + 1;
                updateDrawPage(curpage,true);
            }
        });

    }

    /**
     * Builds the right-hand vertical column of close, mark, rotate-left and rotate-right buttons.
     * Each is 120 units square with a 30 unit margin, and none of these sizes use a multiplier.
     */
    private void initSideToolbar() {
        int imgHeight = LayoutUtils.scaleWidthPx(120f);
        int imgWidth = LayoutUtils.scaleWidthPx(120f);

        sideToolbar = new LinearLayout(context);
        sideToolbar.setOrientation(LinearLayout.VERTICAL);
        sideToolbar.setGravity(Gravity.CENTER_HORIZONTAL);

        layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(sideToolbar,
                LayoutUtils.scaleWidthPx(230f), LayoutUtils.MATCH_PARENT,
                LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(10f),
                LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, layoutRules);
        addView(sideToolbar);

        //关闭按钮
        sideCloseButton = new ImageView(context);
        LayoutUtils.setLinearLayoutParams(sideCloseButton, imgWidth, imgHeight,
                LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(30f),
                LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        sideCloseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        sideCloseButton.setImageResource(R.drawable.guanbi_changkong);
        sideToolbar.addView(sideCloseButton);


        //画笔
        markButton = new ImageView(context);
        LayoutUtils.setLinearLayoutParams(markButton, imgWidth, imgHeight,
                LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(30f),
                LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        markButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        markButton.setImageResource(R.drawable.live_biaozhu);
        sideToolbar.addView(markButton);

        //左旋转
        rotateLeftButton = new ImageView(context);
        LayoutUtils.setLinearLayoutParams(rotateLeftButton, imgWidth, imgHeight,
                LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(30f),
                LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        rotateLeftButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rotateLeftButton.setImageResource(R.drawable.live_xuanzhuan_zuo);
        sideToolbar.addView(rotateLeftButton);

        //右旋转
        rotateRightButton = new ImageView(context);
        LayoutUtils.setLinearLayoutParams(rotateRightButton, imgWidth, imgHeight,
                LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(30f),
                LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        rotateRightButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rotateRightButton.setImageResource(R.drawable.live_xuanzhuan_you);
        sideToolbar.addView(rotateRightButton);

        //事件
        sideCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the whole layout and ends drawing without saving the image view's bitmap,
                // then sends -1.
                resetView();
            }
        });

        markButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These side buttons debounce with CommonUtils.isFastClickA instead of
                // ViewUtils.isRapidRepeat. A true result drops the tap.
                if(CommonUtils.isFastClickA(500)){
                    return;
                }
                enterPanMode();
            }
        });

        rotateLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonUtils.isFastClickA(500)){
                    return;
                }
                rotateLeft();
            }
        });


        rotateRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonUtils.isFastClickA(500)){
                    return;
                }
                rotateRight();
            }
        });

    }




    /**
     * Builds the page navigation for cloud mode. Unlike the drawing one, it sits inside
     * cloudLayout, has a translucent black background, and starts out GONE.
     */
    private void initLivePageNav() {
        livePageLayout = new LinearLayout(context);
        livePageLayout.setOrientation(LinearLayout.HORIZONTAL);
        int imgHeight = LayoutUtils.scaleWidthPx(60F * liveSizeScale);
        int imgWidth = LayoutUtils.scaleWidthPx(60F * liveSizeScale);

        layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(livePageLayout,
                LayoutUtils.WRAP_CONTENT, imgHeight,
                LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN,
                LayoutUtils.scaleWidthPx(16f * liveSizeScale), LayoutUtils.scaleWidthPx(20f * liveSizeScale), layoutRules);

        LayoutUtils.setSolidBackground(livePageLayout, 0x33000000, 0f, true);
        livePageLayout.setVisibility(View.GONE);
        cloudLayout.addView(livePageLayout);

        // A horizontal padding of 22 × 1.5 = 33 units shrinks each arrow image inside its 90-unit
        // box.
        int padding = LayoutUtils.scaleWidthPx(22F * liveSizeScale);

        livePrevButton = new ImageView(context);
        LayoutUtils.setLinearLayoutParams(livePrevButton, imgWidth, imgHeight,
                LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        livePrevButton.setPadding(padding, 0, padding, 0);
        livePrevButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        livePrevButton.setImageResource(R.drawable.zgtc_live_shangye);
        livePageLayout.addView(livePrevButton);


        livePageText = new TextView(context);
        livePageText.setGravity(Gravity.CENTER_VERTICAL);
        LayoutUtils.setLinearLayoutParams(livePageText, LayoutUtils.WRAP_CONTENT, LayoutUtils.MATCH_PARENT,
                LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        //最后两个参数是透明度和距离
        livePageText.setShadowLayer(LayoutUtils.scaleWidthPx(4f), 0, LayoutUtils.scaleWidthPx(2f), 0x60000000);
        LayoutUtils.setTextStyle(livePageText, ThemeColors.INSTANCE.getColorWhite(), LayoutUtils.scaleWidthPx(34f * liveSizeScale));
        livePageLayout.addView(livePageText);


        liveNextButton = new ImageView(context);
        liveNextButton.setPadding(padding, 0, padding, 0);
        LayoutUtils.setLinearLayoutParams(liveNextButton, imgWidth, imgHeight,
                LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        liveNextButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        liveNextButton.setImageResource(R.drawable.zgtc_live_xiaye);
        livePageLayout.addView(liveNextButton);


        livePrevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isRapidRepeat(300)) {
                    return;
                }
                ViewGroup viewGroup = (ViewGroup) getParent().getParent().getParent();
                int curpage = ((RTCPlayerLayout)viewGroup).getCurPagePostion();
                // Same clamping as the drawing navigation, but updateLivePage always loads the
                // picture.
                curpage = curpage - 1 < 0 ? 0 : curpage - 1;
                updateLivePage(curpage);
            }
        });

        liveNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isRapidRepeat(300)) {
                    return;
                }
                ViewGroup grandParent = (ViewGroup) getParent().getParent().getParent();
                RTCPlayerLayout rtcPlayerLayout = (RTCPlayerLayout)grandParent;
                int curpage = rtcPlayerLayout.getCurPagePostion();
                // Clamps to pageSize - 1 in the same way as the drawing next button.
                curpage = curpage +1 >= rtcPlayerLayout.getPageSize() ? rtcPlayerLayout.getPageSize()-1 : curpage + 1;
                updateLivePage(curpage);
            }
        });

    }


    /**
     * Adds the drawing layer before the toolbars, so each toolbar added after it is drawn above
     * it. initCloudPanel also builds the live page navigation, because that navigation is a child
     * of cloudLayout.
     */
    private void initDrawLayout() {
        drawLayout = new ZgTcDrawLayout(context);
        LayoutUtils.setRelativeLayoutRules(drawLayout,
                LayoutUtils.MATCH_PARENT, LayoutUtils.MATCH_PARENT,
                LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN,
                LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, layoutRules);
        addView(drawLayout);

        drawLayout.setCommonCallback(new EventHandler() {
            @Override
            public boolean onEvent(String msgId, int what, Object extra) {
                // Code 11 from the drawing layer pushes a new snapshot. Code 12 does the same,
                // then resets the tool to the pen and updates the icons. Every code returns false.
                if (what == 11) {
                    saveSnapshot();
                } else if (what == 12) {
                    saveSnapshot();

                    setPanStatus(true);
                    drawLayout.onPenClicked(0, 0);
                }
                return false;
            }
        });

        // showMainToolbar has to run last because it touches the drawing layer, the side buttons,
        // the page navigation and the pen toolbar, all of which are built just before it. It
        // passes false, so nothing is saved.
        initPenToolbar();
        initDrawPageNav(); //绘图翻页
        initSideToolbar(); //右侧按钮
        initCloudPanel(); //云盘滑动
        showMainToolbar(false);
    }

    /**
     * Bitmap.createBitmap throws for a zero width or height, so this needs the view to be laid
     * out. RGB_565 has no alpha channel, and saveSnapshot fills the canvas black before drawing.
     */
    private void updateSnapshotSize() {
        viewWidth = getWidth();
        viewHeight = getHeight();

        snapshotBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);

    }

    /**
     * 屏幕上的效果绘制到bitmap
     */
    private void saveSnapshot() {
        // Posting runs the work later on the UI thread's message queue rather than inside the
        // caller. Nothing is pushed when either the image bitmap or the drawing cache is null,
        // although the new bitmap is still allocated.
        post(new Runnable() {
            @Override
            public void run() {
                updateSnapshotSize();
                Bitmap bitmapBottom = imageView.getBitmap();
                Bitmap bitmapPen = drawLayout.getCacheBitmap();
                if (bitmapPen != null && bitmapBottom != null) {
                    Canvas canvas = new Canvas(snapshotBitmap);
                    canvas.drawColor(Color.BLACK);
                    // Both layers are fitted with computeFitRect and drawn over black, the strokes
                    // on top. The bars beside or above an image whose shape differs from the view
                    // stay black.
                    RectF rectF = computeFitRect(bitmapBottom, viewWidth, viewHeight);
                    canvas.drawBitmap(bitmapBottom, null, rectF, getBmpPaint());
                    canvas.drawBitmap(bitmapPen, null, computeFitRect(bitmapPen, viewWidth, viewHeight), getBmpPaint());
                    RTCPlayManage.getInstance().pushImage(snapshotBitmap);
                }
            }
        });
    }


    /**
     * isPen true shows the pen with its alternate drawable and the eraser with its plain one;
     * false swaps them. Only the icons change, not the active tool.
     */
    private void setPanStatus(boolean isPen) {
        if (isPen) {
            penButton.setImageResource(R.drawable.zgtc_huabi_xz);
            eraserButton.setImageResource(R.drawable.zgtc_xiangpi);
        } else {
            penButton.setImageResource(R.drawable.zgtc_huabi);
            eraserButton.setImageResource(R.drawable.zgtc_xiangpi_xz);
        }
    }


    /**
     * Returns to normal mode. When isSaveScreen is true, the image view saves its current bitmap
     * before the drawing layer is hidden. Code 3 is then sent.
     */
    private void showMainToolbar(boolean isSaveScreen) {
        markButton.setVisibility(View.VISIBLE);
        rotateLeftButton.setVisibility(View.VISIBLE);
        rotateRightButton.setVisibility(View.VISIBLE);
        drawPageLayout.setVisibility(View.VISIBLE);
        toolbarLayout.setVisibility(View.GONE);

        if (isSaveScreen) {
            imageView.saveCurrentBitmap();
        }
        drawLayout.hide();

        if (callback != null) {
            callback.onEvent("", 3, null);
        }

    }


    /**
     * Fits the bitmap inside width × height, keeping its aspect ratio and centering it. For a
     * 400×300 image in 1000×500 the ratio is 1.333 and the height-fitted width of 666 fits, so the
     * rect runs from 167,0 to 833,500. For 1600×400 the height-fitted width of 2000 is too wide,
     * so the width wins and the image is 1000×250 at top 125.
     */
    private RectF computeFitRect(Bitmap bitmap, int width, int height) {
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();
        int fitWidth = width;
        int fitHeight = height;
        float ratio = imgWidth / (float) imgHeight;

        int scaledWidth = (int) (height * ratio);
        int left;
        int top = 0;
        if (scaledWidth > width) {
            fitWidth = width;
            fitHeight = (int) (width / ratio);
            left = 0;
            top = (height - fitHeight) / 2;
        } else {
            fitWidth = scaledWidth;
            fitHeight = height;
            left = (width - scaledWidth) / 2;
        }

        RectF rectF = new RectF();
        rectF.set(left, top, left + fitWidth, top + fitHeight);
        return rectF;
    }

    //云盘关闭
    private void initCloudPanel() {
        int imgHeight = LayoutUtils.scaleWidthPx(50F * liveSizeScale);
        int imgWidth = LayoutUtils.scaleWidthPx(50F * liveSizeScale);

        cloudLayout = new RelativeLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        cloudLayout.setLayoutParams(lp);
        cloudLayout.setVisibility(View.GONE);
        addView(cloudLayout);

        cloudCloseButton = new ImageView(context);
        // The ALIGN_PARENT_BOTTOM entry put by initPenToolbar and initDrawPageNav is still in the
        // shared map when it is passed here.
        layoutRules.put(ALIGN_PARENT_RIGHT, TRUE);
        LayoutUtils.setRelativeLayoutRules(cloudCloseButton, imgWidth, imgHeight,
                LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(14F * liveSizeScale),
                LayoutUtils.scaleWidthPx(14F * liveSizeScale), LayoutUtils.NO_MARGIN, layoutRules);
        cloudCloseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cloudCloseButton.setImageResource(R.drawable.ddlive_yunpan_guanbi);
        cloudLayout.addView(cloudCloseButton);
        cloudCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isRapidRepeat(500)) {
                    return;
                }
                // Hides the panel, then resetView closes the whole layout and sends -1.
                cloudLayout.setVisibility(View.GONE);
                resetView();
            }
        });

        initLivePageNav(); //云播滑动

    }

    /**
     * Shows the side column and the drawing page navigation. Their fields are null until showPage
     * has run once.
     */
    public void showSideToolbar() {
        sideToolbar.setVisibility(View.VISIBLE);
        drawPageLayout.setVisibility(View.VISIBLE);

    }

    public void showRotateButtons() {
        markButton.setVisibility(View.VISIBLE);
        rotateLeftButton.setVisibility(View.VISIBLE);
        rotateRightButton.setVisibility(View.VISIBLE);
    }


    /**
     * Makes this layout and the image view visible, starts the sensor texture on RTCPlayManage,
     * and builds the overlays on the first call. isTeach decides whether the side toolbar is
     * shown. isSmallCloud picks cloud paging over drawing paging.
     */
    public void showPage(int currentPage, boolean isTeach, boolean isSmallCloud) {
        setVisibility(View.VISIBLE);
        RTCPlayManage.getInstance().startGSensorTexture();
        if (imageView != null) {
            imageView.show();
            imageView.showPlaceholder();
        }

        // Built only once; later calls reuse the same views.
        if (drawLayout == null) {
            initDrawLayout();
        }
        //标注和下一页
        if (isTeach) {
            showSideToolbar();
        } else {
            // For non-teaching mode, hides the side toolbar and page navigation, first leaving
            // drawing with a save if the drawing layer is visible.
            hideToolbars();
        }

        if (!isSmallCloud) {
            // initToolbar shows the side toolbar and page navigation again, so non-teaching mode
            // has to hide them once more after it.
            initToolbar();
            if (!isTeach) {
                hideToolbars();
            }
            // isTeach also serves as the load flag here: in non-teaching mode the label and arrows
            // are updated, but no picture is loaded by this call.
            updateDrawPage(currentPage, isTeach);
        } else {
            updateLivePage(currentPage);
        }
    }


    /**
     * Sets the page on the player layout and labels it from the returned index, shown one-based.
     * With 5 pages and index 4 the label is 5/5, next is hidden and prev is visible. At index 0
     * the decrement gives -1, so prev is hidden.
     */
    public void updateDrawPage(int curPage,boolean isLoadPic){
        ViewGroup viewGroup = (ViewGroup) getParent().getParent().getParent();
        RTCPlayerLayout rtcPlayerLayout = (RTCPlayerLayout)viewGroup;

        int page = rtcPlayerLayout.setCurPage(curPage);
        int totalSize = rtcPlayerLayout.getPageSize();
        drawPageTv.setText((page + 1) + "/" + rtcPlayerLayout.getPageSize());
        if ((page + 1) >= totalSize) {
            drawNextButton.setVisibility(View.INVISIBLE);
        } else {
            drawNextButton.setVisibility(View.VISIBLE);
        }

        // INVISIBLE rather than GONE keeps the arrow's space, so the label does not move sideways.
        if (--page < 0) {
            drawPrevButton.setVisibility(View.INVISIBLE);
        } else {
            drawPrevButton.setVisibility(View.VISIBLE);
        }

        // The picture loaded and the index reported use the argument curPage, not the value
        // setCurPage returned.
        if(isLoadPic){
            rtcPlayerLayout.loadPicture(curPage);
            RTCPlayManage.getInstance().setPageIndex(curPage);
        }
    }

    /**
     * Same paging as updateDrawPage, but for the cloud navigation, and the picture is always
     * loaded. Unless supSmall is set, it first switches to the cloud panel, which hides the side
     * toolbar and the drawing page navigation.
     */
    public void updateLivePage(int curPage) {
        if(!supSmall){
            showCloudPanel();
        }
        LogUtil.d("走到了这一步:"+supSmall);

        ViewGroup viewGroup = (ViewGroup) getParent().getParent().getParent();
        RTCPlayerLayout rtcPlayerLayout = (RTCPlayerLayout)viewGroup;
        int page = rtcPlayerLayout.setCurPage(curPage);
        int totalSize = rtcPlayerLayout.getPageSize();
        livePageText.setText((page + 1) + "/" + rtcPlayerLayout.getPageSize());
        if ((page + 1) >= totalSize) {
            liveNextButton.setVisibility(View.INVISIBLE);
        } else {
            liveNextButton.setVisibility(View.VISIBLE);
        }

        if (--page < 0) {
            livePrevButton.setVisibility(View.INVISIBLE);
        } else {
            livePrevButton.setVisibility(View.VISIBLE);
        }

        rtcPlayerLayout.loadPicture(curPage);
        RTCPlayManage.getInstance().setPageIndex(curPage);

    }

    /**
     * If drawing is active, it is ended with a save first, so the pen toolbar and drawing layer
     * are not left showing; the side toolbar and page navigation are then hidden.
     */
    public void hideToolbars() {
        if (drawLayout.getVisibility() == View.VISIBLE) {
            showMainToolbar(true);
        }

        sideToolbar.setVisibility(View.GONE);
        drawPageLayout.setVisibility(View.GONE);
    }

    /**
     * Hides only the mark and rotate buttons; the close button in the side column stays as it is.
     */
    public void hideRotateButtons() {
        markButton.setVisibility(View.GONE);
        rotateLeftButton.setVisibility(View.GONE);
        rotateRightButton.setVisibility(View.GONE);
    }


    public void setCommonCallback(EventHandler commonCallback) {
        this.callback = commonCallback;
    }


    public void setSupSmall(boolean b) {
        supSmall = b;
    }


    /**
     * Hides the image view and this layout and calls stopTextureCallback on RTCPlayManage. Toolbar
     * visibility is left unchanged.
     */
    public void closeView() {
        if (imageView != null) {
            imageView.hide();
        }
        RTCPlayManage.getInstance().stopTextureCallback();
        setVisibility(View.GONE);
    }

    /**
     * Closes the view, returns to normal mode without saving the image view's bitmap, then sends
     * -1.
     */
    public void resetView() {
        closeView();
        showMainToolbar(false);
        if (callback != null) {
            callback.onEvent("", -1, null);
        }
    }


    /**
     * Rotation is handed to the image view in 90-degree steps: negative for left, positive for
     * right.
     */
    public void rotateLeft() {
        imageView.rotateBitmap(-90);

    }

    public void rotateRight() {
        imageView.rotateBitmap(90);
    }

}
