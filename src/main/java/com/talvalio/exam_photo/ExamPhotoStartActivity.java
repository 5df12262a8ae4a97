/*
 * Builds an exam-photo start screen entirely in code and passes a photo URL back to whoever opened
 * it. getLayoutView creates the empty root. initView creates the ExamPhotoApi object, then fills
 * the root with a dark title bar and a scrolling content area scaled to screen width. initListener
 * and initData2 use the views and presenter made there, so they must come after it; the money
 * callback registered in initListener fills the status line once initData2 calls fetchMoney.
 * Tapping start opens the tips page with request code 111. A 555 result from it is relayed to this
 * screen's caller as result 666 before the screen closes.
 */
package com.talvalio.exam_photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.exam_photo.api.ExamPhotoApi;

public class ExamPhotoStartActivity extends BaseNActivity {

    private Context context;
    private ExamPhotoApi presenter;

    private LinearLayout rootLayout;
    private ImageView backButton;
    private ImageView startButton;
    private TextView statusText;

    @Override
    public int getLayoutId() {
        // Returns 0 because no XML layout is used here; every view on this screen is created in
        // code.
        return 0;
    }

    @Override
    public void initParams() {
        // Kept as a field because view constructors, ScreenUtils, UiUtils and PageNavigator all
        // take this activity as their Context.
        context = this;
    }

    /**
     * Builds only the empty vertical root. setImmersiveStatusBar adds every other view to
     * rootLayout, so this must run before initView().
     */
    @Override
    public View getLayoutView() {
        rootLayout = new LinearLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(0xFFFFE3BE);
        // Using hashCode as the id gives the view an id without declaring an ids resource.
        rootLayout.setId(rootLayout.hashCode());
        return rootLayout;
    }

    /**
     * presenter must exist before initListener() registers its callback and initData2() calls fetchMoney.
     */
    @Override
    public void initView() {
        presenter = new ExamPhotoApi();
        setImmersiveStatusBar();
    }

    private void setImmersiveStatusBar() {

        // Width in pixels; the content area, background and their aspect ratio are all derived
        // from it.
        int worldW = ScreenUtils.getScreenWidth(context);

        // 统用的状态栏
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(getResources().getColor(R.color.bg_25252f));
        rootLayout.addView(linearLayout);

        View statusBar = new View(context);
        LinearLayout.LayoutParams statusBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The spacer height is taken from AppState.globalIntD and used directly as a pixel height.
        statusBarParams.height = AppState.globalIntD;
        statusBar.setLayoutParams(statusBarParams);
        linearLayout.addView(statusBar);
        // 标题栏
        RelativeLayout titleLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title bar is 88 scaled units tall, and the back button below is given the same
        // width, so it forms a square hit area.
        titleParams.height = (int) UiUtils.scaleHeight(context, 88);
        titleLayout.setLayoutParams(titleParams);
        linearLayout.addView(titleLayout);
        // 后退按钮
        backButton = new ImageView(context);
        backButton.setId(backButton.hashCode());
        RelativeLayout.LayoutParams backBtnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backBtnParams.width = (int) UiUtils.scaleHeight(context, 88);
        backButton.setLayoutParams(backBtnParams);
        // 25 units of padding top and bottom leave 88 - 50 = 38 units for the icon, and FIT_CENTER
        // keeps its aspect within that.
        backButton.setPadding(0,(int) UiUtils.scaleHeight(context, 25),0,(int) UiUtils.scaleHeight(context, 25));
        backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        backButton.setImageResource(R.drawable.iv_back_n);
        titleLayout.addView(backButton);

        // 标题
        TextView titleText = new TextView(context);
        RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Equal 108-unit margins on both sides keep the centred title off the back button's area
        // while leaving it centred on the bar.
        tvTitleParams.leftMargin = (int) UiUtils.scaleWidth(context, 108);
        tvTitleParams.rightMargin = (int) UiUtils.scaleWidth(context, 108);
        titleText.setLayoutParams(tvTitleParams);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setSingleLine(true);
        titleText.setMaxLines(1);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleHeight(context, 36));
        titleText.setText(getString(R.string.exam_photo_str1));
        titleLayout.addView(titleText);

        // 滚动容器
        ScrollView scrollView = new ScrollView(context);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setLayoutParams(scrollParams);
        rootLayout.addView(scrollView);

        // 内容布局
        RelativeLayout mainLayout = new RelativeLayout(context);
        // FrameLayout params are needed because ScrollView lays its child out as a FrameLayout.
        FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainParams.width = worldW;
        // Keeps a 750:1206 design ratio; for a 1080 px screen this gives 1080 * 1206 / 750 =
        // 1736.64, truncated to 1736 px.
        mainParams.height = (int) (worldW * 1206f / 750f);
        mainLayout.setLayoutParams(mainParams);
        scrollView.addView(mainLayout);

        // 背景图
        ImageView bgImage = new ImageView(context);
        RelativeLayout.LayoutParams bgImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bgImageParams.width = worldW;
        // Matching the content height lets CENTER_CROP fill the whole scrollable area with the
        // background.
        bgImageParams.height = mainParams.height;
        bgImage.setLayoutParams(bgImageParams);
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bgImage.setImageResource(R.drawable.exam_bg2);
        mainLayout.addView(bgImage);
        // 开始按钮
        startButton = new ImageView(context);
        startButton.setId(startButton.hashCode());
        RelativeLayout.LayoutParams startParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        startParams.width = (int) UiUtils.scaleWidth(context, 620);
        // Keeps the button's 620:138 ratio; if scaleWidth returns 558, the height is 138 * 558 /
        // 620 = 124.2, truncated to 124.
        startParams.height = (int) (138f * startParams.width / 620f);
        startParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        startParams.topMargin = (int) UiUtils.scaleWidth(context, 970);

        startButton.setLayoutParams(startParams);
        startButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        startButton.setImageResource(R.drawable.exam_start_btn);
        mainLayout.addView(startButton);
        // 状态文字
        statusText = new TextView(context);
        statusText.setId(statusText.hashCode());
        RelativeLayout.LayoutParams statusTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statusTextParams.leftMargin = (int) UiUtils.scaleWidth(context, 35);
        statusTextParams.rightMargin = (int) UiUtils.scaleWidth(context, 35);

        // In design units, 1116 sits just below the button's bottom edge at 970 + 138 = 1108.
        statusTextParams.topMargin = (int) UiUtils.scaleWidth(context, 1116);

        statusTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        statusText.setLayoutParams(statusTextParams);
        // Bold comes from DEFAULT_BOLD itself; the NORMAL style adds no synthetic bold or italic.
        statusText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL);
        statusText.setEllipsize(TextUtils.TruncateAt.END);
        statusText.setSingleLine(true);
        statusText.setMaxLines(1);
        statusText.setGravity(Gravity.CENTER);
        statusText.setTextColor(0xFFE28B14);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleHeight(context, 24));
        // The text stays empty until the money callback set in initListener() calls showStatus.
        statusText.setText("");
        mainLayout.addView(statusText);
    }

    @Override
    public void initListener() {
        // Closing without setResult leaves the caller with the default cancelled result.
        backButton.setOnClickListener(new View.OnClickListener() {// 关闭界面
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 111 must match the check in onActivityResult, or the returned URL
                // is ignored.
                PageNavigator.startExamPhotoTips(context, "ExamStart", 111);
            }
        });

        // Registered here, before initData2 calls fetchMoney, so the response has a receiver.
        presenter.setMoneyCallback(new ExamPhotoApi.MoneyCallback() {
            @Override
            public void onSuccess(String money) {
                showStatus(money);
            }

            @Override
            public void onFail(String msg) {
                // On failure, the line still shows both labels, with an empty amount between them.
                showStatus("");
                LogUtil.log("tag", msg);
            }
        });
    }

    // 显示数据
    private void showStatus(String money) {
        // For money "20", this builds str2 + " 20 " + str3. A null money would print as "null"
        // through string concatenation.
        String showStr = getString(R.string.exam_photo_str2) + " " + money + " " + getString(R.string.exam_photo_str3);
        statusText.setText(showStr);
    }

    @Override
    public void initData2() {
        presenter.fetchMoney();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 条件判断
        if (requestCode == 111
                && resultCode == 555
                && data != null) {

            // This may be null if the tips page did not put the extra, and it is forwarded
            // unchanged.
            String resultUrl = data.getStringExtra("ExamPhotoUrl");

            Intent intent = new Intent();
            intent.putExtra("ExamUrl", resultUrl);
            // The caller must look for code 666 and the "ExamUrl" key; finish() follows so the
            // result is delivered right away.
            setResult(666, intent);


            finish();
        }
    }
}
