/*
 * Builds a certificate screen entirely in code: a top bar with a back button and title, a
 * scrolling body with certificate name, date, score rows, an expandable examiner comment and a
 * certificate picture covered by a price-and-download layer, plus a dimmed bottom payment sheet
 * that starts hidden. The hooks need this order: initParams sets context; getLayoutView creates
 * rootLayout; initView builds the three sections into it; initListener wires the clickable views;
 * initData2 fills the score rows and later the comment text. Every click goes to onClick. The
 * download button slides the payment sheet up, a tap on the dim area slides it down, and back
 * finishes the activity. sheetHeight is shared between the sheet's layout and both slide
 * animations, so changing one changes both.
 */
package com.talvalio.credential;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.views.view_common.ExpandableTextView;
import com.talvalio.R;
import com.melvolor.models.ExamOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 荣誉认证
 */
public class CredentialInfoActivity extends BaseNActivity implements View.OnClickListener{

    /** 上下文 */
    private Context context;
    /** 根布局 */
    private RelativeLayout rootLayout;
    /** 返回按钮 */
    private AppCompatImageView backButton;
    /**顶部高度*/
    private int topBarHeight;
    /**证书名称：X级证书  证书类型*/
    private AppCompatTextView certificateNameText;
    /** 考核日期：2019/01/30 */
    private AppCompatTextView examDateText;
    /** 考评通过提示 */
    private AppCompatTextView congratsText;
    /** 结业说明，经过富文本处理 */
    private AppCompatTextView descriptionText;
    /** 证书内容容器 */
    private RelativeLayout certContainer;
    /** 各项评分布局 */
    private LinearLayout optionsContainer;
    /** 考核通过标记图片 */
    private AppCompatImageView certImage;
    /** 标记图片宽度 */
    private int imageWidth;
    /** 标记图片高度 */
    private int imageHeight;
    /** 评语上面的线 */
    private View firstDivider;
    /** 评语标题*/
    private AppCompatTextView  examinerCommentLabel;
    /**评语内容*/
    private ExpandableTextView commentExpandView;
    /**线*/
    private View secondDivider;
    /**证书最外边的大框*/
    private RelativeLayout certFrame;
    /** 证书图片 */
    private AppCompatImageView certPicture;
    /** 价格布局，包括金额和下载 */
    private LinearLayout priceContainer;
    /**金额*/
    private AppCompatTextView priceText;
    /** 下载按钮 */
    private AppCompatTextView downloadButton;
    /** 支付遮罩图层 */
    private RelativeLayout overlayView;
    /** 支付界面 */
    private RelativeLayout paymentSheet;
    /** 支付界面高度 */
    private int sheetHeight;
    /**
     * Right-hand text in the payment sheet header, written only in initPaymentSheet; it is
     * right-aligned and kept clear of the title by its left margin.
     */
    private TextView timeText;
    /** 支付按钮 */
    private TextView payButton;
    /**
     * Every view below is built with new X(context), so this must run before getLayoutView and
     * initView, or they would pass a null Context.
     */
    @Override
    public void initParams() {
        context = this;
    }

    /**
     * Creates the full-screen white root that initTopBar, initContentLayout and initPaymentSheet
     * all add into, so it must exist before initView runs; no XML layout is inflated.
     */
    @Override
    public View getLayoutView() {
        rootLayout = new RelativeLayout(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(layoutParams);
        rootLayout.setBackgroundColor(Color.WHITE);
        return rootLayout;
    }

    /**
     * The three build steps depend on their order: initTopBar sets topBarHeight, which
     * initContentLayout uses as the scroll view's top margin, and initPaymentSheet adds the
     * overlay last so it draws above the scroll content. The overlay is then set to GONE, so the
     * screen opens without the sheet.
     */
    @Override
    public void initView() {
        //1.初始化顶部导航栏
        initTopBar();
        //2.滑动布局
        initContentLayout();
        //3.支付界面
        initPaymentSheet();
        //4.隐藏支付界面
        overlayView.setVisibility(View.GONE);

        //假数据
        certificateNameText.setText("乐途初级特训班  毕业证书");
        examDateText.setText("考核日期：2019/01/30");
        congratsText.setText("恭喜  王安然");
        // Colours the character range 3 to 8 of the description; in "参加 初级特训班 并顺利结业！" index 2 is
        // the space, so the range starts at 初 and ends before the second space at 8.
        descriptionText.setText(ClickUtil.colorSpan("参加 初级特训班 并顺利结业！",
                0xff00002a,3,8));
        certPicture.setImageResource(R.drawable.zhanwei_juxing);
    }

    /**
     * 初始化顶部导航栏
     */
    private void initTopBar() {
        // Status bar height plus a scaled 88, e.g. a 24 px status bar and 88 scaling to 132 px
        // give 156 px; the same value becomes the scroll view's top margin so content starts below
        // the bar.
        topBarHeight = (int) (AppState.statusBarHeight+UiUtils.scaleHeight(context,88));
        RelativeLayout basePageView = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height= topBarHeight;
        basePageView.setLayoutParams(layoutParams);
        basePageView.setBackgroundColor(-14342865);
        rootLayout.addView(basePageView);

        // Empty spacer of status-bar height at the top of the bar; the back button and title are
        // bottom-aligned, so they sit in the 88-high band below it.
        View statusBarView = new View(context);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.height=AppState.statusBarHeight;
        statusBarView.setLayoutParams(layoutParams1);
        basePageView.addView(statusBarView);

        backButton = new AppCompatImageView(context);
        backButton.setId(backButton.hashCode());
        RelativeLayout.LayoutParams backBtnLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width and height both use scaleHeight, so the touch area stays square; the padding set
        // below shrinks only the drawn icon inside it.
        backBtnLayoutParams.width = (int) UiUtils.scaleHeight(context,88);
        backBtnLayoutParams.height = (int) UiUtils.scaleHeight(context,88);
        backBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        backButton.setLayoutParams(backBtnLayoutParams);
        backButton.setImageResource(R.drawable.iv_back_n);
        int paddingPx = (int) UiUtils.scaleWidth(context,30);
        int paddingPy = (int) UiUtils.scaleWidth(context,27);

        backButton.setPadding(paddingPx,paddingPy,paddingPx,paddingPy);
        backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        basePageView.addView(backButton);

        AppCompatTextView tv_name = new AppCompatTextView(context);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.height= (int) UiUtils.scaleHeight(context,88);
        // Left and right margins equal the 88 back-button width, so the centred title stays
        // centred in the bar and can never run under the back button.
        layoutParams2.leftMargin= (int) UiUtils.scaleHeight(context,88);
        layoutParams2.rightMargin= (int) UiUtils.scaleHeight(context,88);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tv_name.setLayoutParams(layoutParams2);
        tv_name.setTextColor(Color.WHITE);//白色
        //标题字体大小
        int default_size=36;
        int default_unit =88;
        // Derives the title's pixel size from the scaled 88-unit bar height together with 36 and
        // 88, so the text size follows the same height scaling as the bar; it is applied as
        // COMPLEX_UNIT_PX.
        float st = ClickUtil.proportion(UiUtils.scaleHeight(context,default_unit),
                default_size,default_unit);
        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,st);
        tv_name.setMaxLines(1);
        tv_name.setGravity(Gravity.CENTER);
        // Single line plus END ellipsis: a title longer than the space between the two 88 margins
        // is cut with an ellipsis rather than wrapping.
        tv_name.setSingleLine();
        tv_name.setEllipsize(TextUtils.TruncateAt.END);
        tv_name.setText(getString(R.string.my_credential));
        basePageView.addView(tv_name);
    }

    /**
     * 内容布局：滑动
     */
    private void initContentLayout(){
        ScrollView scrollView = new ScrollView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Pushes the scroll area below the fixed top bar; without it the first content would sit
        // under the bar.
        layoutParams.topMargin = topBarHeight;
        scrollView.setLayoutParams(layoutParams);
        rootLayout.addView(scrollView);

        // ScrollView accepts a single child, so every content view goes into this vertical
        // LinearLayout rather than directly into the ScrollView.
        LinearLayout scrollViewLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        scrollViewLayout.setLayoutParams(layoutParams1);
        scrollViewLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(scrollViewLayout);

        //里面内容布局
        int contentMarginX = (int) UiUtils.scaleWidth(context,30);
        //证书名称：X级证书  证书类型
        certificateNameText = new AppCompatTextView(context);
        // paddingTop is reused as the top margin of each view that follows and is reassigned
        // before every use; contentMarginX is the shared left and right margin for the whole body.
        int paddingTop = (int) UiUtils.scaleHeight(context,80);
        ClickUtil.setLinearMargins(certificateNameText, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, contentMarginX, paddingTop, contentMarginX, 0);
        ClickUtil.setTextStyle(certificateNameText,true,0xff5d5c66,UiUtils.scaleHeight(context,36),"",Gravity.CENTER);
        certificateNameText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL);
        scrollViewLayout.addView(certificateNameText);

        //考核日期：2019/01/30
        examDateText = new AppCompatTextView(context);
        paddingTop = (int) UiUtils.scaleHeight(context,10);
        ClickUtil.setLinearMargins(examDateText, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, contentMarginX, paddingTop, contentMarginX, 0);
        ClickUtil.setTextStyle(examDateText,true, 0xff8c8a99, UiUtils.scaleHeight(context,28),"",Gravity.CENTER);
        scrollViewLayout.addView(examDateText);

        //内容布局
        LinearLayout contentLayout = new LinearLayout(context);
        //顶部 往下
        paddingTop = (int) UiUtils.scaleHeight(context,50);
        int paddingbottom = (int) UiUtils.scaleHeight(context,80);
        ClickUtil.setLinearMargins(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, contentMarginX, paddingTop, contentMarginX, paddingbottom);
        // Rounded grey card holding the congratulation text, scores, comment and certificate; the
        // variable gd is later pointed at new drawables, so each view keeps its own background
        // instance.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(0xfff6f5f6);
        gd.setCornerRadius(UiUtils.scaleWidth(context, 8));
        contentLayout.setBackground(gd);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollViewLayout.addView(contentLayout);

        //考评通过提示
        congratsText = new AppCompatTextView(context);
        paddingTop = (int) UiUtils.scaleHeight(context,50);
        ClickUtil.setLinearMargins(congratsText, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, contentMarginX, paddingTop, contentMarginX, 0);
        ClickUtil.setTextStyle(congratsText,true,0xff5d5c66,UiUtils.scaleHeight(context,36),"",Gravity.CENTER);
        congratsText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL);
        contentLayout.addView(congratsText);

        //内容介绍
        descriptionText = new AppCompatTextView(context);
        // Gives the view an id taken from its hashCode, as is also done for certContainer, the
        // overlay, the sheet, timeText and the pay button.
        descriptionText.setId(descriptionText.hashCode());
        paddingTop = (int) UiUtils.scaleHeight(context,10);
        paddingbottom = (int) UiUtils.scaleHeight(context,50);
        ClickUtil.setLinearMargins(descriptionText, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, contentMarginX, paddingTop, contentMarginX, paddingbottom);
        ClickUtil.setTextStyle(descriptionText,true, 0xff8c8a99, UiUtils.scaleHeight(context,28),"",Gravity.CENTER);
        contentLayout.addView(descriptionText);

        //证书内容容器
        certContainer = new RelativeLayout(context);
        // A RelativeLayout, so the pass-mark image can be laid over the score rows instead of
        // being stacked below them.
        certContainer.setId(certContainer.hashCode());
        ClickUtil.setLinearMargins(certContainer, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, contentMarginX, 0, contentMarginX, 0);
        contentLayout.addView(certContainer);

        //各项评分布局
        optionsContainer = new LinearLayout(context);
        // Stays empty until createTestData adds the score rows.
        ClickUtil.setRelativeParams(optionsContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        optionsContainer.setOrientation(LinearLayout.VERTICAL);
        //间隔的颜色和粗细
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(0x00000000);                          //颜色值，默认透明
        // A vertical LinearLayout spaces its children by the divider's height, so this transparent
        // drawable with a scaled height of 10 acts as a 10-unit gap between rows; the 600 width is
        // not used for spacing.
        divider.setSize((int) UiUtils.scaleWidth(context, 600), (int) UiUtils.scaleHeight(context, 10)); //间隔的宽度和高度
        optionsContainer.setDividerDrawable(divider);
        optionsContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);//只在中间位置有分隔符
        certContainer.addView(optionsContainer);

        //考核通过标记图片
        certImage = new AppCompatImageView(context);
        // The mark is square: its height is copied from the scaled 214 width.
        imageWidth = (int) UiUtils.scaleWidth(context, 214);
        imageHeight = imageWidth;
        RelativeLayout.LayoutParams certImageParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        certImageParams.width = imageWidth;
        certImageParams.height = imageHeight;
        // Pinned to the container's bottom-right, 33 units in from the right edge; being added
        // after optionsContainer, it draws on top of the lower score rows where they overlap.
        certImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        certImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        certImageParams.bottomMargin = 0;
        certImageParams.rightMargin = (int) UiUtils.scaleWidth(context, 33);
        certImage.setLayoutParams(certImageParams);
        certImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        //图片
        certImage.setImageResource(R.drawable.credential_pass);
        certContainer.addView(certImage);

        //评语上面的线
        int lineHeight = (int) UiUtils.scaleHeight(context,1);
        firstDivider = new View(context);
        // One-pixel-high grey line with contentMarginX on all four sides, giving equal space above
        // and below it.
        ClickUtil.setLinearMargins(firstDivider, ViewGroup.LayoutParams.MATCH_PARENT, lineHeight, contentMarginX, contentMarginX, contentMarginX, contentMarginX);
        firstDivider.setBackgroundColor(0xffd8d8d8);//灰色
        contentLayout.addView(firstDivider);

        //评语标题
        examinerCommentLabel = new AppCompatTextView(context);
        // Zero top margin because the divider above already leaves contentMarginX of space below
        // itself.
        paddingTop = 0;
        paddingbottom = (int) UiUtils.scaleHeight(context,6);
        ClickUtil.setLinearMargins(examinerCommentLabel, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, contentMarginX, paddingTop, contentMarginX, paddingbottom);
        String infoStr = getString(R.string.examiner_comment);
        ClickUtil.setTextStyle(examinerCommentLabel,true,0xff5d5c66,
                UiUtils.scaleHeight(context,28),infoStr,Gravity.START);
        contentLayout.addView(examinerCommentLabel);


        //评语内容
        //默认收起状态的详细内容布局
        commentExpandView = new ExpandableTextView(context);
        // Zero top and bottom margins; the label above has a 6-unit bottom margin and the next
        // divider supplies the spacing below.
        ClickUtil.setLinearMargins(commentExpandView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, contentMarginX, 0, contentMarginX, 0);
        //设置为纵向的布局
        commentExpandView.setOrientation(LinearLayout.VERTICAL);
        commentExpandView.setMaxExpandLines(3);
        commentExpandView.setDuration(150);
        commentExpandView.setExpandTab(getString(R.string.see_more));
        commentExpandView.setCollapsedTab(getString(R.string.pack_up));
        contentLayout.addView(commentExpandView);

        //TextView：要显示的文字
        AppCompatTextView expandText = new AppCompatTextView(context);
        // Uses a fixed resource id rather than a hashCode id, so this child can be found by that
        // id.
        expandText.setId(R.id.id_source_textview);
        ClickUtil.setLinearParams(expandText, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ClickUtil.setTextStyle(expandText,false, 0xff8c8a99, UiUtils.scaleHeight(context,28),"",Gravity.START);
        //行距倍数
        expandText.setLineSpacing(1.1f,1.1f);
        commentExpandView.addView(expandText);

        //TextView：收起展开
        AppCompatTextView expandOrCollapseText = new AppCompatTextView(context);
        // Fixed resource id, like the text above; height fixed at a scaled 36 and centred
        // horizontally under the text.
        expandOrCollapseText.setId(R.id.id_expand_textview);
        LinearLayout.LayoutParams expandParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        expandParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The label starts as the see_more string with a down arrow drawn to its right.
        expandParams.height = (int) UiUtils.scaleHeight(context,36);
        expandOrCollapseText.setLayoutParams(expandParams);
        ClickUtil.setTextStyle(expandOrCollapseText,false,0xff8c8a99, UiUtils.scaleHeight(context,24),
                getString(R.string.see_more),Gravity.CENTER);
        expandOrCollapseText.setCompoundDrawablePadding((int) UiUtils.scaleWidth(context,5));
        //展开图片
        Drawable drawable = getResources().getDrawable(com.dorlelor.R.drawable.xialajiantou);
        // setCompoundDrawables uses the drawable's current bounds, so they are set to the
        // intrinsic size first; without this the arrow would have empty bounds and not appear.
        drawable.setBounds( 0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        expandOrCollapseText.setCompoundDrawables(null,null, drawable, null);
        commentExpandView.addView(expandOrCollapseText);

        //评语下面的线
        secondDivider = new View(context);
        // Same line style and margins as firstDivider, closing the comment section.
        ClickUtil.setLinearMargins(secondDivider, ViewGroup.LayoutParams.MATCH_PARENT,
                lineHeight, contentMarginX, contentMarginX, contentMarginX, contentMarginX);
        secondDivider.setBackgroundColor(0xffd8d8d8);//灰色
        contentLayout.addView(secondDivider);

        // The frame is a scaled 634 wide; frameWidth keeps that width as a float for both height
        // calculations below.
        int certPicMarginWidth = (int) UiUtils.scaleWidth(context,634);
        float frameWidth = certPicMarginWidth;
        // Frame height comes from the scaled width together with 446 and 634, so it follows the
        // width's scaling rather than scaleHeight.
        int certPicMarginHeight= (int) ClickUtil.proportion(frameWidth,446,634);
        //初级证书框
        certFrame = new RelativeLayout(context);
        // Fixed width and height, centred in the card, with contentMarginX below it as the card's
        // bottom spacing.
        LinearLayout.LayoutParams layoutParamsFrame = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsFrame.width = certPicMarginWidth;
        layoutParamsFrame.height = certPicMarginHeight;
        layoutParamsFrame.bottomMargin = contentMarginX;
        layoutParamsFrame.gravity = Gravity.CENTER_HORIZONTAL;
        certFrame.setLayoutParams(layoutParamsFrame);
        contentLayout.addView(certFrame);

        //初级证书图片，高度按外框宽度换算
        certPicture = new AppCompatImageView(context);
        // The picture is a scaled 630 wide, 4 units narrower than the 634 frame; centring it in
        // the frame leaves about 2 units of frame on each side.
        certPicMarginWidth = (int) UiUtils.scaleWidth(context,630);
        // Height is computed from frameWidth (the 634-based width) together with 444 and 630.
        certPicMarginHeight= (int) ClickUtil.proportion(frameWidth,444,630);
        RelativeLayout.LayoutParams certPictureParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        certPictureParams.width = certPicMarginWidth;
        certPictureParams.height = certPicMarginHeight;
        // Centred in the frame both ways, so the narrower picture keeps an even border.
        certPictureParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        certPicture.setLayoutParams(certPictureParams);
        certPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        certFrame.addView(certPicture);

        //价格布局，包括金额和下载
        priceContainer = new LinearLayout(context);
        priceContainer.setOrientation(LinearLayout.VERTICAL);
        priceContainer.setGravity(Gravity.CENTER);
        ClickUtil.setRelativeParams(priceContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        gd = new GradientDrawable();
        gd.setColor(0x66353340);
        gd.setCornerRadius(UiUtils.scaleWidth(context, 8));
        //背景的描边
        gd.setStroke((int) UiUtils.scaleWidth(context, 1), 0x66979797);
        priceContainer.setBackground(gd);
        certFrame.addView(priceContainer);

        //金额
        priceText = new AppCompatTextView(context);
        ClickUtil.setLinearParams(priceText,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        String pickPrice = getString(R.string.credential_pic_price);
        // White bold price text in the middle of the translucent layer.
        ClickUtil.setTextStyle(priceText,true,0xffffffff,UiUtils.scaleHeight(context,36),pickPrice,Gravity.CENTER);
        priceContainer.addView(priceText);

        //下载按钮
        downloadButton = new AppCompatTextView(context);
        // Button height comes from the scaled 163 width together with 70 and 163; setMinWidth is
        // used instead of a fixed width, so a longer label can widen the button while 163 stays
        // the floor.
        int downloadWidth = (int) UiUtils.scaleWidth(context,163);
        int downloadHeight = (int) ClickUtil.proportion(downloadWidth,70,163);
        // Top margin of contentMarginX separates the button from the price text above.
        ClickUtil.setLinearMargins(downloadButton,ViewGroup.LayoutParams.WRAP_CONTENT, downloadHeight, 0,
                contentMarginX, 0, 0);
        ClickUtil.setTextStyle(downloadButton,true,0xffffffff,UiUtils.scaleHeight(context,32),
                getString(R.string.download_str),Gravity.CENTER);
        downloadButton.setMinWidth(downloadWidth);
        gd = new GradientDrawable();
        gd.setColor(0xffda6666);
        gd.setCornerRadius(UiUtils.scaleWidth(context, 8));
        downloadButton.setBackground(gd);
        priceContainer.addView(downloadButton);
    }

    /**
     * 创建单项评分行
     */
    private LinearLayout createScoreItem(String testItem,String scoreText){
        // Builds one unattached horizontal row; the caller adds it. The name wraps its content on
        // the left, and the score gets width 0 with weight 1, so it takes all remaining width and
        // its END gravity right-aligns every score at the same edge whatever the name length.
        LinearLayout linearLayout1 = new LinearLayout(context);
        ClickUtil.setLinearParams(linearLayout1,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setGravity(Gravity.CENTER_VERTICAL);

        AppCompatTextView tv_name = new AppCompatTextView(context);
        ClickUtil.setLinearParams(tv_name,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ClickUtil.setTextStyle(tv_name,true,0xff8c8a99,UiUtils.scaleHeight(context,28),testItem,Gravity.START);
        linearLayout1.addView(tv_name);

        AppCompatTextView score = new AppCompatTextView(context);
        LinearLayout.LayoutParams layoutParamsf3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsf3.width = 0;
        layoutParamsf3.weight = 1; //剩下的空间都被分数占用
        score.setLayoutParams(layoutParamsf3);
        ClickUtil.setTextStyle(score,true,0xff8c8a99,UiUtils.scaleHeight(context,28),scoreText,Gravity.END);
        linearLayout1.addView(score);
        return linearLayout1;
    }


    /**
     * 总评布局
     * @param testItem 评分项名称
     * @param scoreText 分数
     * @return 总评行
     */
    private LinearLayout createTotalScoreItem(String testItem,String scoreText){
        // Same layout as a score row, with darker text and an extra scaled 37 top margin, so the
        // total stands further apart than the 10-unit gap between ordinary rows.
        LinearLayout linearLayout1 = new LinearLayout(context);
        int paddingTop = (int) UiUtils.scaleHeight(context,37);
        ClickUtil.setLinearMargins(linearLayout1,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,0,paddingTop,0,0);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setGravity(Gravity.CENTER_VERTICAL);

        AppCompatTextView tv_name = new AppCompatTextView(context);
        ClickUtil.setLinearParams(tv_name,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ClickUtil.setTextStyle(tv_name,true,0xff5d5c66,UiUtils.scaleHeight(context,28),testItem,Gravity.START);
        linearLayout1.addView(tv_name);

        AppCompatTextView score = new AppCompatTextView(context);
        LinearLayout.LayoutParams layoutParamsf3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsf3.width = 0;
        layoutParamsf3.weight = 1; //剩下的空间都被分数占用
        score.setLayoutParams(layoutParamsf3);
        ClickUtil.setTextStyle(score,true,0xff5d5c66,UiUtils.scaleHeight(context,28),scoreText,Gravity.END);
        //分数数字加色、放大并加粗，单位“分”不变
        if(!TextUtils.isEmpty(scoreText)&&scoreText.endsWith("分")){
            // Runs only when scoreText is non-empty and ends with 分; colour, then size 1.5, then
            // bold are applied over 0 to length-1, e.g. 0 to 2 for "60分", which covers "60" and
            // leaves 分 in the base style.
            score.setText(ClickUtil.styleSpan(ClickUtil.sizeSpan(ClickUtil.colorSpan(scoreText,0xff00002a,0,scoreText.length()-1),
                    1.5f,0,scoreText.length()-1),Typeface.BOLD,0,scoreText.length()-1));
        }
        linearLayout1.addView(score);
        return linearLayout1;
    }

    /**
     * 支付界面
     */
    private void initPaymentSheet() {

        // Used both as the sheet's layout height and as the slide distance in showPaymentSheet and
        // hidePaymentSheet, so the sheet travels exactly its own height to get fully below the
        // screen.
        sheetHeight =(int) UiUtils.scaleHeight(context,440);

        // 创建全屏遮罩图层
        overlayView = new RelativeLayout(context);
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overlayView.setLayoutParams(overlayParams);
        overlayView.setId(overlayView.hashCode());
        // Clickable, so taps on the dimmed area reach onClick, which hides the sheet; it also
        // stops those taps from reaching the content underneath.
        overlayView.setClickable(true);
        overlayView.setFocusable(true);
        // 半透明黑色
        overlayView.setBackgroundColor(0x66000000);
        rootLayout.addView(overlayView);

        // 创建底部支付界面
        paymentSheet = new RelativeLayout(context);
        RelativeLayout.LayoutParams sheetParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sheetParams.height = sheetHeight;
        sheetParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paymentSheet.setLayoutParams(sheetParams);
        paymentSheet.setId(paymentSheet.hashCode());
        // Clickable too, so taps inside the sheet are consumed by it and do not reach the
        // overlay's hide handler.
        paymentSheet.setClickable(true);
        paymentSheet.setFocusable(true);
        paymentSheet.setBackgroundColor(Color.WHITE);
        // The sheet is a child of the overlay, so setting the overlay GONE or VISIBLE hides or
        // shows the sheet with it.
        overlayView.addView(paymentSheet);

        // 1. 标题
        TextView titleText = new TextView(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Title occupies scaled widths 40 to 191 from the left, ellipsized if longer.
        titleParams.width = (int) UiUtils.scaleWidth(context,151);
        titleParams.height = (int) UiUtils.scaleHeight(context,120);
        titleParams.leftMargin = (int) UiUtils.scaleWidth(context,40);
        titleText.setLayoutParams(titleParams);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setSingleLine(true);
        titleText.setMaxLines(1);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setTextColor(0xff333333);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleHeight(context,36));
        titleText.setText(getString(R.string.exam_photo_str12));
        paymentSheet.addView(titleText);

        // 2. 右侧文字
        timeText = new TextView(context);
        timeText.setId(timeText.hashCode());
        RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeParams.height = (int) UiUtils.scaleHeight(context, 120);
        // A left margin of 200 stays past the title's right edge at 191, so the right-aligned text
        // cannot overlap it; the 40 right margin mirrors the title's left margin.
        timeParams.leftMargin = (int) UiUtils.scaleWidth(context,200);
        timeParams.rightMargin = (int) UiUtils.scaleWidth(context,40);
        timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        timeText.setLayoutParams(timeParams);
        timeText.setSingleLine(true);
        timeText.setMaxLines(1);
        timeText.setGravity(Gravity.CENTER_VERTICAL);
        timeText.setTextColor(0xffe5675c);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleHeight(context,42));
        timeText.setText(getString(R.string.exam_photo_str12));
        paymentSheet.addView(timeText);

        // 3. 介绍横线
        View introDivider = new View(context);
        RelativeLayout.LayoutParams introDividerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) UiUtils.scaleHeight(context, 1));
        // Sits at 120, exactly below the 120-high header row.
        introDividerParams.topMargin = (int) UiUtils.scaleHeight(context, 120);
        introDivider.setLayoutParams(introDividerParams);
        introDivider.setBackgroundColor(0xffd8d8d8);
        paymentSheet.addView(introDivider);

        // 4. 支付方法
        TextView payMethodLabel = new TextView(context);
        RelativeLayout.LayoutParams payMethodParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Label placed at 141, just below the header divider at 120.
        payMethodParams.topMargin = (int) UiUtils.scaleHeight(context, 141);
        payMethodParams.leftMargin = (int) UiUtils.scaleWidth(context,36);
        payMethodLabel.setLayoutParams(payMethodParams);
        payMethodLabel.setSingleLine(true);
        payMethodLabel.setMaxLines(1);
        payMethodLabel.setGravity(Gravity.CENTER_VERTICAL);
        payMethodLabel.setTextColor(0xff8c8a99);
        payMethodLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleHeight(context,28));
        payMethodLabel.setText(getString(R.string.basetxt_payment_method1412));
        paymentSheet.addView(payMethodLabel);

        // 5. 微信支付图标
        ImageView wechatIcon = new ImageView(context);
        RelativeLayout.LayoutParams wechatIconParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wechatIconParams.width=(int) UiUtils.scaleWidth(context, 60);
        wechatIconParams.height=(int) UiUtils.scaleHeight(context, 60);
        // Icon, label and check icon share top 207 and height 60, so the three form one aligned
        // row; the MATCH_PARENT height passed to the constructor is replaced by this fixed height.
        wechatIconParams.topMargin = (int) UiUtils.scaleHeight(context, 207);
        wechatIconParams.leftMargin = (int) UiUtils.scaleWidth(context,40);
        wechatIcon.setLayoutParams(wechatIconParams);
        wechatIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        wechatIcon.setImageResource(R.drawable.match_wechat_pay);
        paymentSheet.addView(wechatIcon);

        // 6. "微信支付"文字
        TextView wechatLabel = new TextView(context);
        RelativeLayout.LayoutParams wechatLabelParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wechatLabelParams.height = (int) UiUtils.scaleHeight(context, 60);
        // 120 equals the icon's 40 left margin plus its 60 width plus a 20 gap.
        wechatLabelParams.leftMargin = (int) UiUtils.scaleWidth(context,120);
        wechatLabelParams.topMargin = (int) UiUtils.scaleHeight(context, 207);
        wechatLabel.setLayoutParams(wechatLabelParams);
        wechatLabel.setSingleLine(true);
        wechatLabel.setMaxLines(1);
        wechatLabel.setGravity(Gravity.CENTER);
        wechatLabel.setTextColor(0xff333333);
        wechatLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleHeight(context,34));
        wechatLabel.setText(getString(R.string.pay_from_wx));
        paymentSheet.addView(wechatLabel);

        // 7. 勾选图标
        ImageView checkIcon = new ImageView(context);
        RelativeLayout.LayoutParams checkIconParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        checkIconParams.width = (int) UiUtils.scaleWidth(context, 40);
        checkIconParams.height =(int) UiUtils.scaleHeight(context, 60);
        checkIconParams.topMargin =  (int) UiUtils.scaleHeight(context, 207);
        checkIconParams.rightMargin =  (int) UiUtils.scaleWidth(context,40);
        // Right-aligned with the same 40 margin as timeText, so the right column lines up.
        checkIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        checkIcon.setLayoutParams(checkIconParams);
        int checkPadding = (int) UiUtils.scaleHeight(context, 10);
        // 10 units of padding top and bottom inside the 60-high box leave 40 for the image,
        // matching the box's 40 width.
        checkIcon.setPadding(0, checkPadding, 0, checkPadding);
        checkIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        checkIcon.setImageResource(R.drawable.duigou_huang);
        paymentSheet.addView(checkIcon);

        // 8. 支付横线
        View payDivider = new View(context);
        RelativeLayout.LayoutParams payDividerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) UiUtils.scaleHeight(context, 1));
        // Second divider at 342 closes the payment-method row that spans 207 to 267.
        payDividerParams.topMargin = (int) UiUtils.scaleHeight(context, 342);
        payDivider.setLayoutParams(payDividerParams);
        payDivider.setBackgroundColor(0xffd8d8d8);
        paymentSheet.addView(payDivider);

        // 9. 支付按钮
        payButton = new TextView(context);
        payButton.setId(payButton.hashCode());
        RelativeLayout.LayoutParams payButtonParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        payButtonParams.height = (int) UiUtils.scaleHeight(context,98);
        // Starts at 343, right under the 1-unit divider at 342, and is 98 high.
        payButtonParams.topMargin = (int) UiUtils.scaleHeight(context, 343);
        payButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        payButton.setLayoutParams(payButtonParams);
        payButton.setSingleLine(true);
        payButton.setMaxLines(1);
        payButton.setGravity(Gravity.CENTER);
        payButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleHeight(context,36));
        payButton.setText(getString(R.string.basetxt_immediapayment1712));
        paymentSheet.addView(payButton);

        // 按钮样式
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},  // 按下状态
                new int[]{}                                // 默认状态
        };

        // Colours pair by index with states: pressed uses the lighter colour, the empty state is
        // the fallback. The first matching entry wins, so the empty state must stay last or it
        // would match every time.
        int[] textColors = new int[]{
                0x99e5675c,  // 按下颜色
                0xffe5675c   // 默认颜色
        };

        ColorStateList colorStateList = new ColorStateList(states, textColors);
        payButton.setTextColor(colorStateList);

        // 按钮背景
        StateListDrawable backgroundSelector = new StateListDrawable();
        GradientDrawable defaultBackground = new GradientDrawable();
        defaultBackground.setColor(Color.WHITE);
        defaultBackground.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable pressedBackground = new GradientDrawable();
        pressedBackground.setColor(0xFFEEEEEE);
        pressedBackground.setShape(GradientDrawable.RECTANGLE);

        // Pressed state is added first for the same reason: the empty state set matches everything
        // and would hide the pressed background if it came first.
        backgroundSelector.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);
        backgroundSelector.addState(new int[]{}, defaultBackground);

        payButton.setBackground(backgroundSelector);
    }

    /**
     * 显示支付界面
     */
    private void showPaymentSheet() {
        // 平滑动画从底部弹入
        ObjectAnimator animator = ObjectAnimator.ofFloat(paymentSheet, "translationY", sheetHeight, 0);
        // Animates translationY from sheetHeight to 0, so the sheet starts one full height below
        // its bottom-aligned place and slides into it over 300 ms at constant speed.
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The overlay is made visible when the slide starts, since the sheet is its child
                // and would be invisible while the overlay is GONE.
                overlayView.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    /**
     * 隐藏支付界面
     */
    private void hidePaymentSheet(){
        // 平滑动画向底部滑出
        ObjectAnimator animator = ObjectAnimator.ofFloat(paymentSheet, "translationY", 0, sheetHeight);
        // The reverse slide, from 0 down to sheetHeight, over the same 300 ms.
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The overlay is hidden only when the slide has ended, so the sheet stays visible
                // for the whole slide-out and then the overlay stops taking taps.
                overlayView.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    @Override
    public int getLayoutId() {
        // No layout resource is used. The view tree is built in code by getLayoutView.
        return 0;
    }

    @Override
    public void initListener() {
        // Needs initView to have run first, since these fields are created there; all four views
        // share this activity's onClick.
        backButton.setOnClickListener(this);
        overlayView.setOnClickListener(this);
        payButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
    }

    @Override
    public void initData2() {
        LogUtil.d("expand","initLoad");
        // Builds the score rows at once, while the comment text is posted after it.
        createTestData();
        //延迟设置评语内容
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs 300 ms later on the looper of the thread that called initData2, replacing
                // the comment view's text with the test_expand_text string.
                commentExpandView.setText(getString(R.string.test_expand_text));
            }
        },300);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("expand","onResume");
    }

    /**
     * 创建考评各科成绩
     */
    private void createTestData() {
        //假数据
        List<ExamOptions> optionList = new ArrayList<>();
        // Seven passes: i from 0 to 5 add a "10分" item each, and i = 6 adds the total "60分", the
        // sum of the six.
        for (int i = 0; i <7 ; i++) {
            if(i<6){
                ExamOptions examOptions1 = new ExamOptions();
                examOptions1.setOptionName("双手演奏能力：");
                examOptions1.setOptionResult("10分");
                optionList.add(examOptions1);
            }else{
                //总分
                ExamOptions examOptions1 = new ExamOptions();
                examOptions1.setOptionName("评测总分：");
                examOptions1.setOptionResult("60分");
                optionList.add(examOptions1);
            }
        }


        //返回数据集合大小
        int size = optionList.size();
        // An empty list skips this block, so any rows already in optionsContainer are kept.
        if (size> 0) {
            // Clearing first means calling this again replaces the rows instead of adding a second
            // set.
            if (optionsContainer.getChildCount()>0){//防止重复添加布局，这里先移除在添加布局
                optionsContainer.removeAllViews();
            }

            for (int i = 0; i < size; i++) {
                ExamOptions examOptions = optionList.get(i);
                // The last item by position, not by its content, is drawn as the total row with
                // the highlighted number; every earlier item gets a plain row.
                if(i==size-1){
                    optionsContainer.addView(createTotalScoreItem(examOptions.getOptionName(),examOptions.getOptionResult()));
                }else{
                    //创建考评各科成绩
                    optionsContainer.addView(createScoreItem(examOptions.getOptionName(),examOptions.getOptionResult()));
                }

            }

        }
        LogUtil.d("expand","createTestData");
    }

    @Override
    public void onClick(View view) {
        // Every branch runs only when ClickUtil.isFastClick(500) returns false; the 500 passed is
        // longer than the 300 ms slide of the payment sheet.
        if(!ClickUtil.isFastClick(500)){
            // Views are matched by reference, so each branch depends on the field still holding
            // the same view that initListener registered.
            if(view==backButton){
                //返回
                finish();
            }else if(view==overlayView){
                //关闭支付
                hidePaymentSheet();
            }else if(view==payButton){
                // Shows a toast and nothing else; no payment call is made here.
                ToastUtils.show("立即支付");
            }else if(view==downloadButton){
                //打开支付界面
                showPaymentSheet();

            }

        }
    }



}
