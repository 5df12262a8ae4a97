/*
 * Lets the user draw over a screen split into two drawing views, one for each half of the screen
 * width. A single full-screen touch overlay receives all input and sends each event to the half
 * under the finger. A right-aligned vertical toolbar switches both views together between pen and
 * eraser, picks the pen colour, clears both drawings and sets the stroke size, and pen and eraser
 * each remember their own size. When a stroke starts with a large contact (tool major above 15) in
 * pen mode, that view becomes a wide eraser until the finger lifts. The close button hides the
 * layout, stops both views updating and notifies the listener.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.display.ScreenUtils;
import app.display.ViewUtils;
import com.zalrabex.billing.utils.DensityUtils;
import com.zalrabex.bl.log.Logger;

/**
 * 练习模式
 */
public class FollowTimePractiseXDrawPicLayout extends RelativeLayout {

    /**
     * 哪个视图激活的
     */
    private int activeSide = 0;
    /**
     * Kept from init for the dp-to-px conversions in initDefaults.
     */
    private Context context;
    /**
     * Top padding of the toolbar, scaled from the screen height.
     */
    private 	int toolTopPadding;

    /**
     * Callback for the close button; onClose runs after the layout has already hidden itself.
     */
    interface DrawPicLayoutListener {
        void onClose();
    }

    private DrawPicLayoutListener listener;

    /**
     * 是否出错过
     */
    private boolean errorShown;
    /**
     * 画笔模式
     */
    private final int MODE_PEN = 1;
    /**
     * Mode values are passed to the draw views' setMode and compared with their getmMode results.
     */
    private final int MODE_ERASER = 2;
    /**
     * Copy of the toolbar mode, written only by updateModeIcons; pressDraw reads it to decide
     * whether a large touch may switch to the eraser, and the temporary eraser set there does not
     * change it.
     */
    private int penMode = MODE_PEN;
    private float touchSize = 1.0f;

    /**
     * 画笔颜色
     */
    private final int COLOR_BLUE = 0xff498fe1;
    private final int COLOR_RED = 0xffda6666;

    /**
     * 画笔大小
     */
    private int defaultPenSize,thinPenSize,eraserDefaultSize;

    /**
     * 当前画笔
     */
    private int currentPenSize;
    /**
     * Last eraser size from the seek bar; 0 means none chosen yet, so the eraser button falls back
     * to eraserDefaultSize, just as currentPenSize 0 falls back to defaultPenSize.
     */
    private int eraserPenSize;
    /**
     * 出错后橡皮擦大小的一半
     */
    private float eraserBaseSize = 60;

    /**
     * Screen size in pixels; every layout size and the left/right split at screenWidth/2 are
     * derived from it.
     */
    private int screenWidth;
    private int closeIconSize;
    private int screenHeight;

    private MVerticalClearScreen clearButton;
    private MVerticalSeekBar sizeSeekBar;
    private ImageView closeButton;
    private ImageView blueButton;
    private ImageView redButton;
    private ImageView penButton;
    private ImageView eraserButton;
    private LinearLayout toolLayout;

    /**
     * Transparent full-size view over both draw views; all drawing input arrives through its touch
     * listener, not through the draw views themselves.
     */
    private View touchOverlay;
    /**
     * The left view starts at x 0 and the right one at screenWidth/2; both are screenWidth/2 wide
     * and screenHeight/2 high, and the right one receives x shifted left by screenWidth/2.
     */
    private FollowTimePractiseDrawPicViewR leftDrawView;
    private FollowTimePractiseDrawPicViewR rightDrawView;
    private int iconSize;
    private ImageView blackButton;
    private final int COLOR_BLACK=0xff4a494a;
    private int pointerId;
    private int toolItemMargin;

    public FollowTimePractiseXDrawPicLayout(Context context) {
        super(context);
        init(context);

    }



    /**
     * Gives the chosen colour's button its own drawable and the other two their second drawables;
     * a value other than the three colour constants leaves all icons unchanged.
     */
    private void updateColorIcons(int penColor) {

        switch (penColor){
            case COLOR_BLUE:
                blueButton.setImageResource(R.drawable.dotv_huabi_lan);
                redButton.setImageResource(R.drawable.dotv_huabi_hong2);
                blackButton.setImageResource(R.drawable.dotv_huabi_hei2);
                break;
            case COLOR_RED:
                blueButton.setImageResource(R.drawable.dotv_huabi_lan2);
                redButton.setImageResource(R.drawable.dotv_huabi_hong);
                blackButton.setImageResource(R.drawable.dotv_huabi_hei2);
                break;
            case COLOR_BLACK:
                blueButton.setImageResource(R.drawable.dotv_huabi_lan2);
                redButton.setImageResource(R.drawable.dotv_huabi_hong2);
                blackButton.setImageResource(R.drawable.dotv_huabi_hei);
                break;
        }

    }


    /**
     * Also records the mode in penMode, so it has to be called whenever the toolbar mode changes,
     * not only for the icons.
     */
    private void updateModeIcons(int mode) {
        penMode=mode;
        if(mode==MODE_PEN){

            penButton.setImageResource(R.drawable.dotv_huabi);
            eraserButton.setImageResource(R.drawable.dotv_xiangpi_hui);

        }else {

            penButton.setImageResource(R.drawable.dotv_huabi_hui);
            eraserButton.setImageResource(R.drawable.dotv_xiangpi);
        }

    }


    /**
     * Returns both views to pen mode and restores the last pen size, or defaultPenSize when none
     * is stored, then shows the colour buttons again; used by the pen button and after clearing.
     */
    private void resetPen() {

        // The right view's mode stands for both, since the toolbar sets the two together.
        if (rightDrawView.getmMode()!=MODE_PEN){

            updateModeIcons(MODE_PEN);

            rightDrawView.setMode(MODE_PEN);
            leftDrawView.setMode(MODE_PEN);


        }

        //上一次画笔大小
        if(currentPenSize==0){


            currentPenSize=defaultPenSize;
            sizeSeekBar.setCurrentSize(currentPenSize);

        }else {



            sizeSeekBar.setCurrentSize(currentPenSize);


        }
        showColorButtons();

        if(rightDrawView!=null )
            rightDrawView.setPenSize(currentPenSize);
        if (leftDrawView!=null)
            leftDrawView.setPenSize(currentPenSize);



    }

    /**
     * Sends one overlay event to the half under it by comparing x with screenWidth/2, and converts
     * to the right view's local x by subtracting screenWidth/2; only toolMajor is passed on as the
     * size, while the other values are just logged.
     */
    private void handleTouch(MotionEvent motionEvent) {

        float x= motionEvent.getX();
        float y = motionEvent.getY();
        float size= motionEvent.getSize();
        float xPrecision = motionEvent.getXPrecision();//控制精度
        float toolMinor = motionEvent.getToolMinor();//工具的尺寸
        float toolMajor = motionEvent.getToolMajor();//工具的尺寸
        Logger.log("onTouchEvent size" + size + "precisin" + xPrecision + "minor" + toolMinor + "major" + toolMajor);

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:

                pointerId=motionEvent.getPointerId(0);

                touchSize = size;
                Logger.log("onTouchEvent ACTION_DOWN size" + size + "precisin" + xPrecision + "minor" + toolMinor + "major" + toolMajor);


                // A point exactly on the split goes left; on a 1280-pixel-wide screen, x 700
                // reaches the right view as local x 60 and x 640 reaches the left view.
                if (x <= screenWidth/2) {
                    // Coming from the right half, the left view's last point is set to where the
                    // right view's stroke stopped, moved into left coordinates (right local x 10
                    // becomes 650), so the line joins across the split instead of breaking.
                    if(activeSide == 2) {
                        leftDrawView.setLastPoint(rightDrawView.getmX()+screenWidth/2, rightDrawView.getmY());
                    }
                    activeSide = 1;
                    pressDraw(leftDrawView, toolMajor, x, y);

                } else {

                    if(activeSide == 1) {
                        // Same hand-off in the other direction: left x 650 becomes right local x
                        // 10.
                        rightDrawView.setLastPoint(leftDrawView.getmX()-screenWidth/2, leftDrawView.getmY());
                    }
                    activeSide = 2;
                    pressDraw(rightDrawView,toolMajor ,x-screenWidth/2, y);

                }
                break;

            // Moves use the same crossing logic as a press, so dragging over the middle carries
            // the line on in the other view.
            case MotionEvent.ACTION_MOVE:

                if (x <= screenWidth/2) {
                    if(activeSide == 2) {
                        leftDrawView.setLastPoint(rightDrawView.getmX()+screenWidth/2, rightDrawView.getmY());
                    }
                    activeSide = 1;
                    moveDraw(leftDrawView, toolMajor,x, y);
                } else {
                    if(activeSide == 1) {
                        rightDrawView.setLastPoint(leftDrawView.getmX()-screenWidth/2, leftDrawView.getmY());
                    }
                    activeSide = 2;
                    moveDraw(rightDrawView, toolMajor,x-screenWidth/2, y);
                }
                break;
            // Both views are released on lift, whichever half was active, so a temporary eraser
            // switch is undone in each.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchSize = 1.0f;
                // releaseDraw clears errorShown after the first view; restoring it lets the second
                // view also leave its temporary eraser state.
                boolean pressedWithError = errorShown;
                releaseDraw(leftDrawView, toolMajor,x, y);
                errorShown = pressedWithError;
                releaseDraw(rightDrawView, toolMajor,x-screenWidth/2, y);
                break;
        }
    }


    /**
     * Eraser state of the toolbar: the colour buttons are hidden and the clear button takes their
     * place.
     */
    private void hideColorButtons() {

        blueButton.setVisibility(GONE);
        redButton.setVisibility(GONE);
        blackButton.setVisibility(GONE);
        clearButton.setVisibility(VISIBLE);
    }




    /**
     * Has to run after the toolbar buttons and seek bar exist, since it updates their icons and
     * value; puts both views in pen mode with blue at the 3 dp default size.
     */
    private void initDefaults() {

        //画笔大小
        eraserDefaultSize = DensityUtils.dpToPx(context, 16.0f);
        // Sizes are stored in pixels, converted from dp by DensityUtils.
        thinPenSize=DensityUtils.dpToPx(context, 8.0f);
        defaultPenSize = DensityUtils.dpToPx(context, 3.0f);
        //画笔模式的图标切换
        updateModeIcons(MODE_PEN);
        if(leftDrawView!=null){

            leftDrawView.setMode(MODE_PEN);
            leftDrawView.setPenColor(COLOR_BLUE);
            leftDrawView.setPenSize(defaultPenSize);


        }
        if(rightDrawView!=null){

            rightDrawView.setMode(MODE_PEN);
            rightDrawView.setPenColor(COLOR_BLUE);
            rightDrawView.setPenSize(defaultPenSize);

        }
        //画笔选项
        updateColorIcons(COLOR_BLUE);
        sizeSeekBar.setCurrentSize(defaultPenSize);
        currentPenSize=defaultPenSize;


    }

    /**
     * Builds the whole view tree in code, and the context must be an Activity because it is cast
     * to one. Child order matters: the draw views come first, then the overlay above them, then
     * the toolbar and close button above the overlay so the overlay does not take their clicks.
     */
    private void init(Context context) {
        this.context=context;
        Activity activity = (Activity) context;

        //屏幕宽度
        screenWidth= ScreenUtils.getScreenWidth(activity);
         screenHeight = ScreenUtils.getScreenHeight(activity);
        //图标大小
        iconSize=closeIconSize= (int) ViewUtils.scaleHeight1280(53,screenWidth);
        Logger.log("屏宽"+screenWidth+"屏高"+screenHeight);
        //图标距离上面的高度
        toolTopPadding= (int) ViewUtils.scaleWidth720(42F,screenHeight);

        toolItemMargin= (int) ViewUtils.scaleWidth720(26F,screenHeight);


        //左边绘画视图

        leftDrawView =new FollowTimePractiseDrawPicViewR(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth/2, screenHeight/ 2);
        leftDrawView.setLayoutParams(layoutParams);
        addView(leftDrawView);


        //右边绘画视图
        rightDrawView = new FollowTimePractiseDrawPicViewR(context);
        RelativeLayout.LayoutParams rightDrawParams = new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight/ 2);
        rightDrawParams.leftMargin=screenWidth/2;
        rightDrawView.setLayoutParams(rightDrawParams);
        addView(rightDrawView);


        //手势控制
        touchOverlay = new View(context);
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        touchOverlay.setLayoutParams(overlayParams);
        addView(touchOverlay);


        // The toolbar spans the full height at the right edge; its children stack downward from
        // toolTopPadding with toolItemMargin between them.
        toolLayout =new LinearLayout(context);
        RelativeLayout.LayoutParams toolLayoutParams = new RelativeLayout.LayoutParams((int) ViewUtils.scaleHeight1280(100F,screenWidth), LinearLayout.LayoutParams.MATCH_PARENT);
        toolLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        toolLayout.setPadding(0, toolTopPadding,0,0);
        toolLayout.setLayoutParams(toolLayoutParams);
        toolLayout.setOrientation(LinearLayout.VERTICAL);
        addView(toolLayout);

        // 拦截工具栏上的点击，不传给下面的视图
        toolLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });





        // These starting icons are replaced by initDefaults at the end of init.
        penButton =new ImageView(context);
        penButton.setId(penButton.hashCode());
        LinearLayout.LayoutParams penButtonLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        penButton.setLayoutParams(penButtonLayoutParams);
        penButton.setImageResource(R.drawable.dotv_huabi_hui);
        penButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        toolLayout.addView(penButton);

        eraserButton =new ImageView(context);
        LinearLayout.LayoutParams eraserButtonLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        eraserButtonLayoutParams.topMargin =toolItemMargin;//图标之间的距离
        eraserButton.setLayoutParams(eraserButtonLayoutParams);
        eraserButton.setImageResource(R.drawable.dotv_xiangpi_hui);
        eraserButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        toolLayout.addView(eraserButton);

        blueButton =new ImageView(context);
        LinearLayout.LayoutParams blueButtonLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        blueButtonLayoutParams.topMargin =toolItemMargin;
        blueButton.setLayoutParams(blueButtonLayoutParams);
        blueButton.setImageResource(R.drawable.dotv_huabi_lan);
        blueButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        toolLayout.addView(blueButton);


        redButton =new ImageView(context);
        LinearLayout.LayoutParams redButtonLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        redButtonLayoutParams.topMargin =toolItemMargin;
        redButton.setLayoutParams(redButtonLayoutParams);
        redButton.setImageResource(R.drawable.dotv_huabi_hong);
        redButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        toolLayout.addView(redButton);


        blackButton =new ImageView(context);
        LinearLayout.LayoutParams blackButtonLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        blackButtonLayoutParams.topMargin =toolItemMargin;
        blackButton.setLayoutParams(blackButtonLayoutParams);
        blackButton.setImageResource(R.drawable.dotv_huabi_hei);
        blackButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        toolLayout.addView(blackButton);


        // The clear button and seek bar are narrower than the icons and get a small left inset;
        // showColorButtons at the end of init hides the clear button.
        clearButton=new MVerticalClearScreen(context);
        LinearLayout.LayoutParams clearButtonLayoutParams = new LinearLayout.LayoutParams((int) ViewUtils.scaleHeight1280(44F,screenWidth),  (int) ViewUtils.scaleWidth720(170F,screenHeight));
        clearButtonLayoutParams.topMargin =toolItemMargin;
        clearButtonLayoutParams.leftMargin =(int) ViewUtils.scaleHeight1280(4F,screenWidth);
        clearButton.setLayoutParams(clearButtonLayoutParams);
        toolLayout.addView(clearButton);

        sizeSeekBar=new MVerticalSeekBar(context);
        LinearLayout.LayoutParams barButtonLayoutParams = new LinearLayout.LayoutParams( (int) ViewUtils.scaleHeight1280(26F,screenWidth),  (int) ViewUtils.scaleWidth720(177F,screenHeight));
        barButtonLayoutParams.topMargin =toolItemMargin;
        barButtonLayoutParams.leftMargin =(int) ViewUtils.scaleHeight1280(4F,screenWidth);
        sizeSeekBar.setLayoutParams(barButtonLayoutParams);
        toolLayout.addView(sizeSeekBar);


        //按钮事件
        penButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                resetPen();

            }
        });

        // Switches both views to eraser and restores the last eraser size, or eraserDefaultSize
        // the first time; the colour buttons give way to the clear button.
        eraserButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                updateModeIcons(MODE_ERASER);

                leftDrawView.setMode(MODE_ERASER);
                rightDrawView.setMode(MODE_ERASER);
                //上一次橡皮擦大小

                if(eraserPenSize==0){

                    eraserPenSize=eraserDefaultSize;
                    sizeSeekBar.setCurrentSize(eraserPenSize);

                }else {



                    sizeSeekBar.setCurrentSize(eraserPenSize);


                }


                //没有颜色
                hideColorButtons();

                if(leftDrawView!=null )
                    leftDrawView.setPenSize(eraserPenSize);
                if (rightDrawView!=null)
                    rightDrawView.setPenSize(eraserPenSize);

            }
        });


        blueButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                updateColorIcons(COLOR_BLUE);
                leftDrawView.setPenColor(COLOR_BLUE);
                rightDrawView.setPenColor(COLOR_BLUE);

            }
        });



        redButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                updateColorIcons(COLOR_RED);
                leftDrawView.setPenColor(COLOR_RED);
                rightDrawView.setPenColor(COLOR_RED);

            }
        });

        blackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                updateColorIcons(COLOR_BLACK);
                leftDrawView.setPenColor(COLOR_BLACK);
                rightDrawView.setPenColor(COLOR_BLACK);

            }
        });




        // Each change is stored as the size of the current mode, so a later mode switch restores
        // that mode's own size; the value goes to both views at once.
        sizeSeekBar.setMVerticalSeekBarListener(new MVerticalSeekBar.ProgressListener() {
            @Override
            public void onProgressChanged(int progress) {

                if(rightDrawView.getmMode()!=MODE_PEN){

                    eraserPenSize=progress;
                }else {
                    currentPenSize=progress;
                }
                if(rightDrawView!=null )
                    rightDrawView.setPenSize(progress);
                if (leftDrawView!=null)
                    leftDrawView.setPenSize(progress);

            }
        });

        // Clearing wipes both halves, then returns to the pen, since only eraser mode shows the
        // clear button.
        clearButton.setMVerticalClearScreenListener(new MVerticalClearScreen.ClearScreenListener() {
            @Override
            public void onScreenCleared() {

                leftDrawView.clearDrawing();
                rightDrawView.clearDrawing();

                resetPen();

            }
        });

        //关闭按钮
        closeButton =new ImageView(context);

        // Added after the toolbar, so it lies above it at the bottom right corner.
        LayoutParams closeLayoutParams = new LayoutParams(closeIconSize, iconSize);
        closeLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        closeLayoutParams.addRule(ALIGN_PARENT_BOTTOM);

        closeLayoutParams.bottomMargin=(int) ViewUtils.scaleWidth720(34F,screenHeight);
        closeLayoutParams.rightMargin=(int) ViewUtils.scaleHeight1280(46F,screenWidth);
        closeButton.setLayoutParams(closeLayoutParams);
        closeButton.setImageResource(R.drawable.dotv_guanbi_huaban);
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(closeButton);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                hide();

                if (listener!=null)
                    listener.onClose();
            }
        });


        // Defaults come only now because they touch the buttons and seek bar created above;
        // showColorButtons then hides the clear button for the starting pen mode.
        initDefaults();
        showColorButtons();

        // Returning true consumes ACTION_DOWN, so the rest of each gesture keeps coming to this
        // overlay.
        touchOverlay.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Logger.log("ceshicccccc"+motionEvent.getAction()+"cccc"+motionEvent.getX());
                handleTouch(motionEvent);
                return true;
            }
        });


    }


    private void showColorButtons() {

        blueButton.setVisibility(VISIBLE);
        redButton.setVisibility(VISIBLE);
        blackButton.setVisibility(VISIBLE);
        clearButton.setVisibility(GONE);
    }
    /**
     * Besides hiding the layout, stops both draw views updating through setNeedUpdate(false).
     */
    public void hide() {

        setVisibility(GONE);
        leftDrawView.setNeedUpdate(false);
        rightDrawView.setNeedUpdate(false);

    }

    public void setFollowTimePractiseDrawPicLayoutListener(DrawPicLayoutListener drawPicLayoutListener) {

        listener = drawPicLayoutListener;
    }

    public FollowTimePractiseXDrawPicLayout(Context context,AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);

    }


    /**
     * Extends the view's current stroke to the given local point and redraws.
     */
    public void moveDraw(FollowTimePractiseDrawPicViewR view, float size,float x, float y) {
        view.continueStroke(x, y);
        view.refresh();
    }

    /**
     * Ends the stroke; if a large-touch eraser switch is active, returns the view to pen mode,
     * resets its eraser size from getPSize and clears both error flags before redrawing.
     */
    public void releaseDraw(FollowTimePractiseDrawPicViewR view,float size, float x, float y) {

        view.endStroke();
        if (errorShown) {
            view.setMode(MODE_PEN);
            view.setEraserSize(view.getPSize());
            errorShown = false;
            view.setCurErr(false);
        }
        view.refresh();

    }

    /**
     * A press with toolMajor above 15 while the toolbar is in pen mode turns this view into an
     * eraser of eraserBaseSize*2 for the rest of the stroke, so toolMajor 20 gives an eraser of
     * 120; in eraser mode a large touch changes nothing.
     */
    public void pressDraw(FollowTimePractiseDrawPicViewR view, float size, float x, float y) {
        // 触摸面积过大时临时切换为橡皮擦
        if (size> 15 && penMode == MODE_PEN) {
            errorShown = true;
            view.setCurErr(true);
            view.setMode(MODE_ERASER);
            view.setEraserSize(eraserBaseSize*2);
        }
        view.startStroke(x, y);
        view.refresh();
    }



}
