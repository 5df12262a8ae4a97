/*
 * Shows the result screen for an uploaded exam photo and sells a watermark-free copy of it, with
 * every view built in code instead of from a layout resource. initParams reads the photo URL and
 * upload name from the Intent. getLayoutView creates the root, and initView fills it with a title
 * bar, the result area, a payment sheet over a dimming mask, and a hidden loading box. initData2
 * wires the clicks and the ExamPhotoApi and WeChatPayManager callbacks, and initListener asks for
 * the price. Tapping buy opens the sheet, and paying creates an order and starts payment. An empty
 * payment result fetches the watermark-free image, which is shown, saved on a worker thread, and
 * returned with result code 333.
 */
package com.talvalio.exam_photo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaScannerConnection;
import androidx.appcompat.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.FileUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.talvalio.PageNavigator;
import com.talvalio.exam_photo.api.ExamPhotoApi;
import com.talvalio.manager_common.WeChatPayManager;
import com.melvolor.models.CreateExamPhotoOrder;
import com.melvolor.models.CreateExamPhotoWithoutWaterMark;

import java.io.File;

/**
 * 上传照片结果页面
 */

public class ExamPhotoResultActivity extends BaseNActivity implements View.OnClickListener{

    /**
     * Set in initParams and used by every builder method, so initParams has to run before
     * getLayoutView and initView.
     */
    private Context context;
    /**
     * Screen width in pixels, used to size the result area in proportion to the full width.
     */
    private int screenWidth;//屏幕宽度

    //布局相关
    private RelativeLayout rootLayout;
    /**
     * Full-screen holder for the title bar and result area; the mask and loading box are added to
     * rootLayout after it, so they draw on top of it.
     */
    private RelativeLayout contentLayout;
    /**
     * Height of the payment sheet, and also how far the sheet slides when it is shown or hidden.
     */
    private int panelHeight;//支付弹框高度
    private ImageView backButton;
    private LinearLayout loadingLayout;
    /**
     * Stays empty until showPhotoInfo writes the price sentence into it.
     */
    private TextView tipText;//提示文字
    private ImageView photoView;
    private TextView doneButton;
    private TextView buyButton;
    //支付弹框相关
    private RelativeLayout panelMask;//遮罩
    private RelativeLayout payPanel;//支付选择面板
    private TextView priceText;
    private TextView payButton;

    //参数相关
    private String fileName;//上传图片名称
    /**
     * Preview URL taken from the Intent extra "photoUrl" and loaded into photoView when the screen
     * is built.
     */
    private String photoUrl;//已经上传的图片
    /**
     * Set by handleOrder before payment starts, then read by the payment callback and the
     * buy-button retry to fetch the image for that order.
     */
    String orderNo;//订单号
    /**
     * True once payment has reported success; while it is set, the buy button re-fetches the image
     * for orderNo and does not open the sheet or create a second order.
     */
    private boolean orderPending = false;//无水印订单处理中

    //接口和工具类
    private ExamPhotoApi photoPresenter;//证件照接口请求
    private WeChatPayManager wechatPay;

    @Override
    public int getLayoutId() {
        // Returns 0 because the view tree comes from getLayoutView instead of a layout resource.
        return 0;
    }

    @Override
    public void initParams() {
        context = this;
        screenWidth = ScreenUtils.getScreenWidth(context);
        Intent intent = getIntent();
        // Both extras stay null when there is no Intent; fileName is later passed unchanged to
        // createOrder.
        if(intent != null){
            photoUrl = intent.getStringExtra("photoUrl");
            fileName = intent.getStringExtra("fileName");
        }
    }

    @Override
    public View getLayoutView() {
        // Root created here and filled by initView, so this must run before initView and after
        // initParams has set context.
        rootLayout = new RelativeLayout(context);
        ViewGroup.LayoutParams rootParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootParam);
        rootLayout.setBackgroundColor(0xffffe3be);
        rootLayout.setId(rootLayout.hashCode());
        return rootLayout;
    }

    @Override
    public void initView() {
        // Resets the paid flag each time the screen is built, so a fresh screen always starts from
        // the payment sheet.
        orderPending = false;
        // Keeps the screen awake during payment and the image download.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        photoPresenter = new ExamPhotoApi();
        wechatPay = new WeChatPayManager(this);

        contentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentParam);
        contentLayout.setId(contentLayout.hashCode());
        rootLayout.addView(contentLayout);

        // Order matters: the title bar and result area go into contentLayout first, then the mask
        // and sheet are added to rootLayout, and then the loading box, so later views draw above
        // earlier ones.
        buildTitleBar();
        buildResultLayout();
        setImmersiveStatusBar();
        //加载弹框
        loadingLayout = new LinearLayout(context);
        loadingLayout.setId(loadingLayout.hashCode());
        RelativeLayout.LayoutParams loadingParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingParam.width = (int) UiUtils.scaleWidth(context,300);
        loadingParam.height = (int) UiUtils.scaleWidth(context,300);
        // Adds a top margin of the title bar height plus the status bar on top of centring, which
        // pushes the box down a little from the exact centre.
        loadingParam.topMargin = (int) UiUtils.scaleWidth(context,88)+AppState.statusBarHeight;
        loadingParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingLayout.setLayoutParams(loadingParam);
        loadingLayout.setGravity(Gravity.CENTER);
        loadingLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable loadingDrawable = new GradientDrawable();
        loadingDrawable.setShape(GradientDrawable.RECTANGLE);
        loadingDrawable.setColor(0xCC353340);
        loadingDrawable.setCornerRadius(UiUtils.scaleWidth(context,8));
        loadingLayout.setBackground(loadingDrawable);
        rootLayout.addView(loadingLayout);

        ProgressBar progressBar = new ProgressBar(context);
        LinearLayout.LayoutParams progressParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParam.width = (int) UiUtils.scaleWidth(context,88);
        progressParam.height = (int) UiUtils.scaleWidth(context,88);
        progressBar.setLayoutParams(progressParam);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_white));
        loadingLayout.addView(progressBar);

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        textParam.topMargin = (int) UiUtils.scaleWidth(context,23);
        textView.setLayoutParams(textParam);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xffffffff);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scaleHeight(context,30));
        textView.setText(this.getString(R.string.exam_photo_str8)+"...");
        loadingLayout.addView(textView);
        // Hidden until saveAndShowPhoto shows it while the paid image is saved.
        loadingLayout.setVisibility(View.GONE);

        // panelMask only exists after setImmersiveStatusBar has run, so this line has to stay
        // after that call.
        panelMask.setVisibility(View.GONE);

        // Shows the uploaded preview first; saveAndShowPhoto later loads the paid image into the
        // same view.
        ImageLoadUtils.loadImage(context,photoView,photoUrl,photoView.getWidth(),R.drawable.zhanwei_juxingv);

    }

    /**
     * 创建背景遮罩+付钱弹框
     */
    private void setImmersiveStatusBar(){
        // Builds the payment sheet and the mask behind it; the sheet height in pixels comes from
        // 440 design units on the height scale.
        panelHeight = (int) UiUtils.scaleHeight(context,440);
        panelMask = new RelativeLayout(context);
        RelativeLayout.LayoutParams panelMaskParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        panelMask.setLayoutParams(panelMaskParam);
        panelMask.setId(panelMask.hashCode());
        // A clickable mask takes every tap outside the sheet, so the content underneath gets none,
        // and its click listener closes the sheet.
        panelMask.setClickable(true);
        panelMask.setFocusable(true);
        panelMask.setBackgroundColor(0x66000000);
        rootLayout.addView(panelMask);
        //弹框布局
        payPanel = new RelativeLayout(context);
        RelativeLayout.LayoutParams payParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        payParam.height = panelHeight;
        // Pinned to the mask bottom, so a translationY equal to panelHeight moves it just below
        // the screen edge, which is what showPanel and hidePanel animate between.
        payParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        payPanel.setLayoutParams(payParam);
        payPanel.setId(payPanel.hashCode());
        // A clickable sheet consumes its own taps, so tapping inside it does not reach the mask
        // and close it.
        payPanel.setClickable(true);
        payPanel.setFocusable(true);
        payPanel.setBackgroundColor(0xffffffff);
        panelMask.addView(payPanel);
        //Title
        TextView titleView = new TextView(context);
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParam.width = (int) UiUtils.scaleWidth(context,151);
        titleParam.height = (int) UiUtils.scaleHeight(context,120);
        titleParam.leftMargin = (int) UiUtils.scaleWidth(context,40);
        titleView.setLayoutParams(titleParam);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine(true);
        titleView.setMaxLines(1);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scaleHeight(context,36));
        titleView.setText(this.getString(R.string.exam_photo_str12));
        payPanel.addView(titleView);
        //Price
        priceText = new TextView(context);
        priceText.setId(priceText.hashCode());
        RelativeLayout.LayoutParams priceParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Same 120-unit row height as the title, so price and title share the header row above the
        // first divider at 120.
        priceParam.height = (int) UiUtils.scaleHeight(context,120);
        priceParam.leftMargin = (int) UiUtils.scaleWidth(context,200);
        priceParam.rightMargin = (int) UiUtils.scaleWidth(context,40);
        // Right-aligned, with a 200-unit left margin that keeps the price clear of the title on
        // its left.
        priceParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        priceText.setLayoutParams(priceParam);
        priceText.setSingleLine(true);
        priceText.setMaxLines(1);
        priceText.setGravity(Gravity.CENTER_VERTICAL);
        priceText.setTextColor(0xffe5675c);
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scaleHeight(context,42));
        // Placeholder only; showPhotoInfo replaces it with the currency string plus the fetched
        // amount.
        priceText.setText(this.getString(R.string.exam_photo_str12));
        payPanel.addView(priceText);
        //Line
        View lineView = new View(context);
        RelativeLayout.LayoutParams lineParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)UiUtils.scaleHeight(context,1));
        lineParam.topMargin = (int) UiUtils.scaleHeight(context,120);
        lineView.setLayoutParams(lineParam);
        lineView.setBackgroundColor(0xffd8d8d8);
        payPanel.addView(lineView);
        //支付方式
        TextView methodTip = new TextView(context);
        RelativeLayout.LayoutParams methodTipParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        methodTipParam.topMargin = (int) UiUtils.scaleHeight(context,141);
        methodTipParam.leftMargin = (int) UiUtils.scaleWidth(context,36);
        methodTip.setLayoutParams(methodTipParam);
        methodTip.setSingleLine(true);
        methodTip.setMaxLines(1);
        methodTip.setGravity(Gravity.CENTER_VERTICAL);
        methodTip.setTextColor(0xff8c8a99);
        methodTip.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scaleHeight(context,28));
        methodTip.setText(this.getString(R.string.basetxt_payment_method1412));
        payPanel.addView(methodTip);
        //WX Icon
        ImageView wxIcon = new ImageView(context);
        // A height of -1 is MATCH_PARENT, which the explicit height set just below overrides.
        RelativeLayout.LayoutParams wxParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,-1);
        wxParam.width = (int) UiUtils.scaleWidth(context,60);
        wxParam.height = (int) UiUtils.scaleHeight(context,60);
        wxParam.topMargin = (int) UiUtils.scaleHeight(context,207);
        wxParam.leftMargin = (int) UiUtils.scaleWidth(context,40);
        wxIcon.setLayoutParams(wxParam);
        wxIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        wxIcon.setImageResource(R.drawable.match_wechat_pay);
        payPanel.addView(wxIcon);
        //WX Tip
        TextView wxTip = new TextView(context);
        RelativeLayout.LayoutParams wxTipParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        wxTipParam.height = (int) UiUtils.scaleHeight(context,60);
        wxTipParam.leftMargin = (int) UiUtils.scaleWidth(context,120);
        wxTipParam.topMargin = (int) UiUtils.scaleHeight(context,207);
        wxTip.setLayoutParams(wxTipParam);
        wxTip.setSingleLine(true);
        wxTip.setMaxLines(1);
        wxTip.setGravity(Gravity.CENTER);
        wxTip.setTextColor(0xff333333);
        wxTip.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scaleHeight(context,34));
        wxTip.setText(this.getString(R.string.pay_from_wx));
        payPanel.addView(wxTip);
        //OK Icon
        ImageView okIcon = new ImageView(context);
        RelativeLayout.LayoutParams okParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,-1);
        okParam.width = (int) UiUtils.scaleWidth(context,40);
        okParam.height = (int) UiUtils.scaleHeight(context,60);
        okParam.topMargin = (int) UiUtils.scaleHeight(context,207);
        okParam.rightMargin = (int) UiUtils.scaleWidth(context,40);
        okParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        okIcon.setLayoutParams(okParam);
        // Vertical padding of 10 units inside a 60-unit box draws the tick about 40 units tall,
        // lined up with the 60-unit WeChat row at top margin 207.
        okIcon.setPadding(0,(int) UiUtils.scaleHeight(context,10),0,(int) UiUtils.scaleHeight(context,10));
        okIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        okIcon.setImageResource(R.drawable.duigou_huang);
        payPanel.addView(okIcon);
        //Line 2
        View lineView2 = new View(context);
        RelativeLayout.LayoutParams lineParam2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)UiUtils.scaleHeight(context,1));
        lineParam2.topMargin = (int) UiUtils.scaleHeight(context,342);
        lineView2.setLayoutParams(lineParam2);
        lineView2.setBackgroundColor(0xffd8d8d8);
        payPanel.addView(lineView2);
        //支付按钮
        payButton = new TextView(context);
        payButton.setId(payButton.hashCode());
        RelativeLayout.LayoutParams payBtnParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        payBtnParam.height = (int) UiUtils.scaleHeight(context,98);
        // Placed one unit below the second divider at 342, so the button fills the bottom strip of
        // the sheet.
        payBtnParam.topMargin = (int) UiUtils.scaleHeight(context,343);
        payBtnParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        payButton.setLayoutParams(payBtnParam);
        payButton.setSingleLine(true);
        payButton.setMaxLines(1);
        payButton.setGravity(Gravity.CENTER);
        payButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scaleHeight(context,36));
        payButton.setText(this.getString(R.string.basetxt_immediapayment1712));
        payPanel.addView(payButton);
        //状态
        int[][] states = new int[2][];
        // The pressed state comes first because a ColorStateList picks the first matching entry,
        // and the empty state at index 1 matches everything, so it has to be last.
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1]= new int[0];
        int[] colors = new int[]{0x99e5675c,0xffe5675c};
        ColorStateList colorStateList = new ColorStateList(states,colors);
        payButton.setTextColor(colorStateList);
        StateListDrawable picStateDrawable = new StateListDrawable();
        GradientDrawable noFocusDrawable = new GradientDrawable();
        noFocusDrawable.setColor(0xffffffff);
        noFocusDrawable.setShape(GradientDrawable.RECTANGLE);
        GradientDrawable focusDrawable = new GradientDrawable();
        focusDrawable.setColor(0xffeeeeee);
        focusDrawable.setShape(GradientDrawable.RECTANGLE);//选择器
        // A StateListDrawable also uses the first match, so the empty catch-all state has to be
        // added after the pressed state.
        picStateDrawable.addState(new int[]{android.R.attr.state_pressed}, focusDrawable);
        picStateDrawable.addState(new int[]{}, noFocusDrawable);
        payButton.setBackground(picStateDrawable);

    }


    /**
     * Builds the result card: a check icon with a heading, the photo, a done button, a buy button
     * and the price tip, stacked top to bottom.
     */
    private void buildResultLayout(){
        // The card shares contentLayout with the title bar, so it starts at the title bar height
        // (88 units plus status bar) to sit below it and not overlap.
        float resultTop = UiUtils.scaleHeight(context,88)+ AppState.statusBarHeight;
        LinearLayout resultLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams resultParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        resultParam.width = screenWidth;
        // Keeps the 750:1206 background ratio at any width; for example, a width of 1080 gives
        // 1206 × 1080 / 750 = 1736.64, truncated to 1736.
        resultParam.height = (int)(1206f * screenWidth / 750f);
        resultParam.topMargin = (int)resultTop;
        resultLayout.setLayoutParams(resultParam);
        resultLayout.setOrientation(LinearLayout.VERTICAL);
        resultLayout.setBackgroundResource(R.drawable.exam_bg);
        resultLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.addView(resultLayout);
        //Top Layout
        LinearLayout topLayout = new LinearLayout(context);
        LinearLayout.LayoutParams topParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        topParam.topMargin = (int)UiUtils.scaleHeight(context,120);
        topLayout.setLayoutParams(topParam);
        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        resultLayout.addView(topLayout);
        //Yes
        AppCompatImageView yesImage = new AppCompatImageView(context);
        LinearLayout.LayoutParams yesParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        yesParam.width = (int) UiUtils.scaleWidth(context,50);
        yesParam.height = (int) UiUtils.scaleWidth(context,50);
        yesImage.setLayoutParams(yesParam);
        yesImage.setImageResource(R.drawable.wancheng);
        topLayout.addView(yesImage);
        //YesTip
        TextView yesTip = new TextView(context);
        yesTip.setId(yesTip.hashCode());
        LinearLayout.LayoutParams yesTipParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        yesTipParam.leftMargin = (int) UiUtils.scaleWidth(context,14);
        yesTip.setLayoutParams(yesTipParam);
        yesTip.setTypeface(Typeface.DEFAULT_BOLD,Typeface.NORMAL);
        yesTip.setEllipsize(TextUtils.TruncateAt.END);
        yesTip.setSingleLine(true);
        yesTip.setMaxLines(1);
        yesTip.setGravity(Gravity.CENTER);
        yesTip.setTextColor(0xffe28b14);
        yesTip.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scaleHeight(context,50));
        yesTip.setText(this.getString(R.string.exam_photo_str9));
        topLayout.addView(yesTip);
        //PhotoView
        photoView = new ImageView(context);
        photoView.setId(photoView.hashCode());
        LinearLayout.LayoutParams photoParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        photoParam.width = (int)UiUtils.scaleWidth(context,380);
        // Height follows the width in a 380:524 ratio; for example, a width of 506 gives 506 × 524
        // / 380 ≈ 697.7, truncated to 697.
        photoParam.height = (int)(photoParam.width * 524f / 380f);
        photoParam.topMargin = (int)UiUtils.scaleHeight(context,57);
        photoView.setLayoutParams(photoParam);
        photoView.setBackgroundColor(0xffffffff);
        int photoPadding = (int) UiUtils.scaleWidth(context,10);
        photoView.setPadding(photoPadding,photoPadding,photoPadding,photoPadding);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        resultLayout.addView(photoView);
        //Done
        doneButton = new TextView(context);
        doneButton.setId(doneButton.hashCode());
        LinearLayout.LayoutParams doneParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        doneParam.width = (int) UiUtils.scaleWidth(context,240);
        // Keeps the 240:64 shape; a width of 240 gives 64, and a width of 320 gives about 85.3,
        // truncated to 85.
        doneParam.height = (int) (64f * doneParam.width / 240f);
        doneParam.topMargin = (int) UiUtils.scaleHeight(context,50);
        doneButton.setLayoutParams(doneParam);
        doneButton.setSingleLine(true);
        doneButton.setMaxLines(1);
        doneButton.setGravity(Gravity.CENTER);
        doneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scaleHeight(context,36));
        doneButton.setText(this.getString(R.string.exam_photo_str10));
        resultLayout.addView(doneButton);
        //状态
        int[][] doneStates = new int[2][];
        doneStates[0] = new int[]{android.R.attr.state_pressed};
        doneStates[1]= new int[0];
        int[] doneColors = new int[]{0x99e28b14,0xffe28b14};
        ColorStateList doneColorStates = new ColorStateList(doneStates,doneColors);
        doneButton.setTextColor(doneColorStates);
        StateListDrawable doneStateDrawable = new StateListDrawable();
        GradientDrawable doneNoFocusDrawable = new GradientDrawable();
        doneNoFocusDrawable.setShape(GradientDrawable.RECTANGLE);
        doneNoFocusDrawable.setStroke((int)UiUtils.scaleWidth(context,2),0xffffa64c);
        // A radius of 100 units is larger than half the button height, which turns the ends into
        // full semicircles.
        doneNoFocusDrawable.setCornerRadius(UiUtils.scaleWidth(context,100));//设置弧度
        GradientDrawable doneFocusDrawable = new GradientDrawable();
        doneFocusDrawable.setShape(GradientDrawable.RECTANGLE);
        doneFocusDrawable.setStroke((int)UiUtils.scaleWidth(context,2),0x99ffa64c);
        doneFocusDrawable.setCornerRadius(UiUtils.scaleWidth(context,100));//设置弧度
        doneStateDrawable.addState(new int[]{android.R.attr.state_pressed}, doneFocusDrawable);
        doneStateDrawable.addState(new int[]{}, doneNoFocusDrawable);
        doneButton.setBackground(doneStateDrawable);
        //Buy
        buyButton = new TextView(context);
        buyButton.setId(buyButton.hashCode());
        LinearLayout.LayoutParams buyParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        buyParam.width = (int) UiUtils.scaleWidth(context,580);
        // Keeps the 580:98 proportion of the buy button at any scale.
        buyParam.height = (int) (98f * buyParam.width / 580f);
        buyParam.topMargin = (int) UiUtils.scaleHeight(context,60);
        buyButton.setLayoutParams(buyParam);
        buyButton.setSingleLine(true);
        buyButton.setMaxLines(1);
        buyButton.setGravity(Gravity.CENTER);
        buyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scaleHeight(context,36));
        buyButton.setText(this.getString(R.string.exam_photo_str11));
        resultLayout.addView(buyButton);
        //状态
        int[][] buyStates = new int[2][];
        buyStates[0] = new int[]{android.R.attr.state_pressed};
        buyStates[1]= new int[0];
        int[] buyColors = new int[]{0x99FFFFFF,0xffffffff};
        ColorStateList buyColorStates = new ColorStateList(buyStates,buyColors);
        buyButton.setTextColor(buyColorStates);
        StateListDrawable buyStateDrawable = new StateListDrawable();
        GradientDrawable buyNoFocusDrawable = new GradientDrawable();
        buyNoFocusDrawable.setColor(0xffffa64c);
        buyNoFocusDrawable.setShape(GradientDrawable.RECTANGLE);
        buyNoFocusDrawable.setCornerRadius(UiUtils.scaleWidth(context,8));//设置弧度
        GradientDrawable buyFocusDrawable = new GradientDrawable();
        buyFocusDrawable.setColor(0x99ffa64c);
        buyFocusDrawable.setShape(GradientDrawable.RECTANGLE);
        buyFocusDrawable.setCornerRadius(UiUtils.scaleWidth(context,8));//设置弧度
        buyStateDrawable.addState(new int[]{android.R.attr.state_pressed}, buyFocusDrawable);
        buyStateDrawable.addState(new int[]{}, buyNoFocusDrawable);
        buyButton.setBackground(buyStateDrawable);
        //Tip
        tipText = new TextView(context);
        tipText.setId(tipText.hashCode());
        LinearLayout.LayoutParams tipParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tipParam.leftMargin = (int)UiUtils.scaleWidth(context,35);
        tipParam.rightMargin = (int)UiUtils.scaleWidth(context,35);
        tipParam.topMargin = (int) UiUtils.scaleHeight(context,30);
        tipText.setLayoutParams(tipParam);
        tipText.setTypeface(Typeface.DEFAULT_BOLD,Typeface.NORMAL);
        tipText.setEllipsize(TextUtils.TruncateAt.END);
        tipText.setSingleLine(true);
        tipText.setMaxLines(1);
        tipText.setGravity(Gravity.CENTER);
        tipText.setTextColor(0xffe28b14);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scaleHeight(context,24));
        // Filled later by showPhotoInfo; the single-line, end-ellipsized style keeps a long price
        // sentence on one row.
        tipText.setText("");
        resultLayout.addView(tipText);

    }

    /**
     * 创建新布局Title
     */
    private void buildTitleBar(){
        // Vertical bar made of a spacer the height of the status bar and an 88-unit title row, so
        // the title stays visible under a transparent status bar.
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(linearParams);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(getResources().getColor(R.color.bg_25252f));
        contentLayout.addView(layout);
        //状态栏
        View statusView = new View(context);
        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        statusParams.height = AppState.statusBarHeight;
        statusView.setLayoutParams(statusParams);
        layout.addView(statusView);
        //Title
        RelativeLayout titleLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.height = (int) UiUtils.scaleHeight(context,88);
        titleLayout.setLayoutParams(titleParams);
        layout.addView(titleLayout);
        //Back Button
        backButton = new ImageView(context);
        backButton.setId(backButton.hashCode());
        // A height of -1 makes the back icon fill the 88-unit title row; with an 88-unit width and
        // 25 units of padding above and below, the icon draws about 38 units tall.
        RelativeLayout.LayoutParams backParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,-1);
        backParam.width = (int) UiUtils.scaleHeight(context,88);
        backButton.setLayoutParams(backParam);
        int backPad = (int) UiUtils.scaleHeight(context,25);
        backButton.setPadding(0,backPad,0,backPad);
        backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        backButton.setImageResource(R.drawable.iv_back_n);
        titleLayout.addView(backButton);
        //Title Text
        TextView titleTip = new TextView(context);
        RelativeLayout.LayoutParams titleTipParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        // Equal 108-unit side margins keep the centred title clear of the back button and centred
        // on the screen.
        titleTipParam.leftMargin = (int) UiUtils.scaleWidth(context,108);
        titleTipParam.rightMargin = (int) UiUtils.scaleWidth(context,108);
        titleTip.setLayoutParams(titleTipParam);
        titleTip.setEllipsize(TextUtils.TruncateAt.END);
        titleTip.setSingleLine(true);
        titleTip.setMaxLines(1);
        titleTip.setGravity(Gravity.CENTER);
        titleTip.setTextColor(0xffffffff);
        titleTip.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scaleHeight(context,36));
        titleTip.setText(this.getString(R.string.exam_photo_str8));
        titleLayout.addView(titleTip);
    }

    @Override
    public void initData2() {
        // Relies on initView having created every view and photoPresenter; calling this earlier
        // would hit null fields.
        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        panelMask.setOnClickListener(this);
        payButton.setOnClickListener(this);
        // A created order leads straight into payment through handleOrder; a failure only shows a
        // toast, and the buy button still opens the sheet.
        photoPresenter.setOrderCallback(new ExamPhotoApi.OrderCallback() {
            @Override
            public void onSuccess(CreateExamPhotoOrder.DataBean dataBean) {
                handleOrder(dataBean);
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });

        wechatPay.setPayCallback(new WeChatPayManager.PayCallback() {
            @Override
            public void onPayResult(String message) {
                if(TextUtils.isEmpty(message)){//为空则代表成功，否则显示错误信息
                    // The flag is set before the fetch, so if fetching the image fails, the next
                    // buy tap retries with the same orderNo and does not pay again.
                    orderPending = true;
                    photoPresenter.fetchWithoutWatermark(orderNo);
                }else{
                    orderPending = false;
                    ToastUtils.showToast(message);
                }
            }
        });

        photoPresenter.setWithoutWatermarkCallback(new ExamPhotoApi.WithoutWatermarkCallback() {
            @Override
            public void onSuccess(CreateExamPhotoWithoutWaterMark.DataBean dataBean) {
                // The final step of a successful purchase: shows, saves and returns the
                // watermark-free image.
                saveAndShowPhoto(dataBean);

            }

            @Override
            public void onFail(String message) {
                ToastUtils.showToast(message);
            }
        });

        photoPresenter.setMoneyCallback(new ExamPhotoApi.MoneyCallback() {
            @Override
            public void onSuccess(String data) {
                showPhotoInfo(data);
            }

            @Override
            public void onFail(String error) {
                // On failure the tip is still written with an empty amount, so it reads the
                // prefix, two spaces, then the suffix, and the sheet price shows only the currency
                // string.
                showPhotoInfo("");
                LogUtil.log("tag",error);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // One shared debounce covers all five clickable views, so a double tap cannot create two
        // orders or start two animations.
        if(ClickUtil.isFastClick(500)){
            return;
        }
        if(view == backButton){
            // A result code of 0 closes the screen without setting a result, because
            // finishWithResult only sets one for positive codes.
            this.finishWithResult(0,"");
        }else if(view == doneButton){
            // Reopens the exam-photo start page with the source tag "ExamResult" before this
            // screen closes.
            PageNavigator.startExamPhotoStart(context,"ExamResult",0);
            this.finishWithResult(0,"");
        }else if(view == buyButton){
            if(orderPending){
                photoPresenter.fetchWithoutWatermark(orderNo);
                return;
            }
            // The visibility check stops a second slide-in while the sheet is already open.
            if(panelMask.getVisibility() == View.GONE){
                showPanel();
            }

        }else if(view == panelMask){//取消
            hidePanel();
        }else if(view == payButton){//下单
            // Closes the sheet first, then creates the order for the uploaded file; the order
            // callback continues into handleOrder.
            hidePanel();
            photoPresenter.createOrder(fileName);
        }
    }

    /**
     * 显示照片价格
     */
    private void showPhotoInfo(String money){
        String tipPrefix = this.getString(R.string.exam_photo_str2)+" ";
        String tipSuffix = " "+this.getString(R.string.exam_photo_str3);
        // Example: a money value of "9.9" gives the exam_photo_str2 text, a space, "9.9", a space,
        // then the exam_photo_str3 text.
        String tipStr = tipPrefix + money + tipSuffix;
        tipText.setText(tipStr);

        // Example: with the amount "9.9" the sheet price is the basetxt_rmb33 text followed
        // directly by "9.9", with no space between them.
        String priceStr = this.getString(R.string.basetxt_rmb33)+money;
        priceText.setText(priceStr);
    }

    /**
     * 存储图片到本地
     */
    private void saveAndShowPhoto(CreateExamPhotoWithoutWaterMark.DataBean bean){
        //加载弹框
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        });

        final String imgUrl = bean.getImg_url();
        // Shows the paid image right away, while the copy on disk is still being written.
        ImageLoadUtils.loadImage(context,photoView,imgUrl,photoView.getWidth(),R.drawable.zhanwei_juxingv);
        // Downloading and saving run on a worker thread so the UI thread is not blocked; the
        // loading box covers the wait.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dirPath = "ExampleApp"+ File.separator+"Picture";
                // Takes the text after the last slash; for ".../abc.jpg" it gives "abc.jpg" and
                // the saved name "ID_Photoabc.jpg". Without a slash, lastIndexOf returns -1, so
                // the whole URL is used.
                String subName = imgUrl.substring(imgUrl.lastIndexOf("/")+1);
                String fileName = "ID_Photo"+subName;
                String savePath = FileUtils.saveFile(imgUrl,FileUtils.downloadDir,dirPath,fileName);
                // Asks the media scanner to index the new file so gallery apps can see it.
                MediaScannerConnection.scanFile(context, new String[] { savePath }, null, null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Back on the UI thread, the loading box is hidden and the screen returns
                        // code 333 with the image URL under "ResultUrl".
                        loadingLayout.setVisibility(View.GONE);
                        finishWithResult(333,imgUrl);
                    }
                });
            }
        }).start();

    }

    /**
     * 处理订单，发起微信支付
     */
    private void handleOrder(CreateExamPhotoOrder.DataBean dataBean){
        // Stores the order number before payment starts, because the payment callback and the
        // buy-button retry both read orderNo.
        orderNo = dataBean.getOrder_no();
        String appId = dataBean.getAppid();
        // Payment is set up with the order's app id first, then started with the signed fields the
        // order response returned.
        wechatPay.initWeChatPay(appId);
        wechatPay.startWeChatPay(appId,dataBean.getNoncestr(),dataBean.getPartnerid(),dataBean.getPrepayid(),dataBean.getSign(),dataBean.getTimestamp());
    }

    private void showPanel() {
        // Slides the sheet from panelHeight (just off the bottom) up to 0 over 300 ms; the mask is
        // made visible when the animation starts so the sheet is seen as it moves.
        ObjectAnimator anim = ObjectAnimator.ofFloat(payPanel, "translationY", new float[]{panelHeight, 0f});
        anim.setDuration(300);
        anim.setInterpolator(new LinearInterpolator());
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                panelMask.setVisibility(View.VISIBLE);
            }
        });
        anim.start();
    }

    private void hidePanel() {
        // The reverse slide; the mask is hidden only when the animation ends, so the sheet stays
        // visible until it is fully off screen.
        ObjectAnimator anim = ObjectAnimator.ofFloat(payPanel, "translationY", new float[]{0f, panelHeight});
        anim.setDuration(300);
        anim.setInterpolator(new LinearInterpolator());
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                panelMask.setVisibility(View.GONE);
            }
        });
        anim.start();
    }



    @Override
    public void initListener() {
        // The price arrives through the MoneyCallback that initData2 registers, so initData2 must
        // run before this call.
        photoPresenter.fetchMoney();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the sheet is open, Back closes it and consumes the key; otherwise the default back
        // handling applies.
        if(keyCode == KeyEvent.KEYCODE_BACK && panelMask.getVisibility() == View.VISIBLE){
            hidePanel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭页面并返回选择结果
     */
    private void finishWithResult(int resultCode,String resultUrl){
        // Only positive codes set a result, with the URL under "ResultUrl"; 333 is the code used
        // for a saved paid image, and 0 just closes the screen.
        if(resultCode > 0){
            Intent intent = new Intent();
            intent.putExtra("ResultUrl",resultUrl);
            this.setResult(resultCode,intent);
        }
        this.finish();
    }

}
