/*
 * Builds, entirely in code, a full-screen dialog: a dimmed root holding a centred white card with
 * an icon and title row and two buttons, all labelled from string resources. The constructor
 * records screen and window sizes. onCreate sets the window type, builds the views through
 * buildLayout, wires the clicks and sizes the root to the screen, and showDialog sizes the window
 * after show. A layout listener re-reads the sizes and re-applies them when the screen size
 * changes. The back key and taps on the dim area follow this class's own cancelable flag, while
 * button taps go to the FaceDialogListener and then close the dialog.
 */
package com.talvalio.exam_sign.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.ScreenUtils;

/**
 * 人脸识别失败Dialog
 */

public class FaceFailDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private RelativeLayout rootLayout;
    private TextView rediscernButton;
    private TextView signButton;

    private int screenWidth;       //手机屏幕总宽度
    private int screenHeight;      //手机屏幕总高度
    private int dialogWidth;       //dialog宽度
    private int dialogHeight;      //dialog高度
    private int extraInset;

    // 是否能够被取消
    private boolean cancelable = true;

    // Dialog内部点击事件监听
    private FaceDialogListener listener;

    /**
     * Sizes are captured here, before onCreate, because buildLayout scales every measurement from
     * screenWidth. The layout listener later keeps all four sizes current.
     */
    public FaceFailDialog(@NonNull Context context) {
        super(context, R.style.MyDialogbg);
        this.context = context;
        // 获取手机整体屏幕宽度及高度
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        dialogWidth = ScreenUtils.getWindowWidth(context);
        dialogHeight = ScreenUtils.getWindowHeight(context);
        extraInset = ScreenUtils.getExtraInset(context);
    }

    // 设置窗口类型
    private void setWindowType() {
        // Does nothing below KITKAT. Otherwise it sets the window type to 1000 and forces
        // fullscreen. It runs in onCreate before setContentView.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        final Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setType(1000);
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                    .FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setWindowType();             //设置窗口类型

        // The root fills the window with a semi-transparent black. Its id comes from its hashCode,
        // and tapping it dismisses the dialog when cancelable.
        rootLayout = new RelativeLayout(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(layoutParams);
        rootLayout.setId(rootLayout.hashCode());
        rootLayout.setBackgroundColor(0x66000000);

        // buildLayout must run first because it creates signButton and rediscernButton, which the
        // click listeners below are attached to.
        buildLayout();
        setContentView(rootLayout);

        rootLayout.setOnClickListener(this);
        signButton.setOnClickListener(this);
        rediscernButton.setOnClickListener(this);

        // Fires on every layout of the root, but sizes are re-applied only when the screen width
        // or height differs from the stored values, for example after a rotation; the window sizes
        // are refreshed along with them. The update is posted through a Handler so the layout
        // params change after the current layout pass rather than inside it.
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int screenWidthTemp = ScreenUtils.getScreenWidth(context);
                int screenHeightTemp = ScreenUtils.getScreenHeight(context);
                int dialogWidthTemp = ScreenUtils.getWindowWidth(context);
                int dialogHeightTemp = ScreenUtils.getWindowHeight(context);

                if (screenWidth != screenWidthTemp ||
                        screenHeight != screenHeightTemp) {
                    screenWidth = screenWidthTemp;
                    screenHeight = screenHeightTemp;
                    dialogWidth = dialogWidthTemp;
                    dialogHeight = dialogHeightTemp;
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            updateWindowSize();
                            updateRootSize();
                        }
                    });
                }
            }
        });
        // The root starts at the screen size stored by the constructor.
        updateRootSize();
    }

    private void buildLayout() {

        // The card width comes from screenWidth through ClickUtil.scale with 610 and 768, and the
        // height is a fixed fraction of that width. Every inner measure is scaled from the card
        // width with 408, or from the card height with 182, so the whole card grows with the
        // screen. Both values are truncated to int before use.
        float customWidth = (int) ClickUtil.scale(screenWidth, 610, 768);
        float customHeight = (int) (0.5147059f * customWidth);

        RelativeLayout custom = new RelativeLayout(context);
        // Because the card is clickable, it consumes taps inside it, so only taps on the dim area
        // around it reach the root's dismiss handling.
        custom.setClickable(true);
        custom.setFocusable(true);
        RelativeLayout.LayoutParams customLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customLayoutParams.width = (int) customWidth;
        customLayoutParams.height = (int) customHeight;
        customLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        custom.setLayoutParams(customLayoutParams);

        GradientDrawable customBackgroundDrawable = new GradientDrawable();
        customBackgroundDrawable.setColor(0xffffffff);
        customBackgroundDrawable.setCornerRadius(ClickUtil.scale(customWidth, 8, 408));
        custom.setBackground(customBackgroundDrawable);

        rootLayout.addView(custom);

        // 标题行布局
        LinearLayout titleRow = new LinearLayout(context);
        RelativeLayout.LayoutParams titleRowLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleRowLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleRowLayoutParams.topMargin = (int) ClickUtil.scale(customHeight, 20, 182);
        titleRow.setLayoutParams(titleRowLayoutParams);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);

        custom.addView(titleRow);

        // 左图片
        ImageView titleImg = new ImageView(context);
        int titleImgWidthHeight = (int) ClickUtil.scale(customWidth, 30, 408);
        LinearLayout.LayoutParams titleImgLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleImgLayoutParams.width = titleImgWidthHeight;
        titleImgLayoutParams.height = titleImgWidthHeight;
        titleImg.setLayoutParams(titleImgLayoutParams);

        titleImg.setImageResource(R.drawable.exam_tanhao);
        titleImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        titleRow.addView(titleImg);
        // 中间文字
        TextView titleText = new TextView(context);
        LinearLayout.LayoutParams titleTextLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        titleTextLayoutParams.leftMargin = (int) ClickUtil.scale(customWidth, 6, 408);
        titleText.setLayoutParams(titleTextLayoutParams);

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClickUtil.scale(customHeight, 24, 182));
        titleText.setTextColor(0xff5d5c66);

        titleText.setSingleLine(true);
        titleText.setText(context.getString(R.string.face_discern_fail));
        titleText.setMaxLines(1);

        titleRow.addView(titleText);

        // 重新识别
        rediscernButton = new TextView(context);
        rediscernButton.setId(rediscernButton.hashCode());
        // With no alignment rule, the retry button sits at the card's top-left offset by its
        // margins. The sign button uses the same margins but is aligned to the right edge.
        RelativeLayout.LayoutParams discharterLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        discharterLayoutParams.width = (int) ClickUtil.scale(customWidth, 160, 408);
        discharterLayoutParams.height = (int) ClickUtil.scale(customHeight, 52, 182);
        discharterLayoutParams.topMargin = (int) ClickUtil.scale(customHeight, 100, 182);
        discharterLayoutParams.leftMargin = (int) ClickUtil.scale(customWidth, 34, 408);

        rediscernButton.setLayoutParams(discharterLayoutParams);

        rediscernButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClickUtil.scale(customHeight, 20, 182));
        rediscernButton.setTextColor(0xff5d5c66);

        rediscernButton.setSingleLine(true);
        rediscernButton.setText(context.getString(R.string.re_discern));
        rediscernButton.setMaxLines(1);
        rediscernButton.setGravity(Gravity.CENTER);

        custom.addView(rediscernButton);

        // 灰色框
        GradientDrawable buttonBackgoundDrawable = new GradientDrawable();
        buttonBackgoundDrawable.setCornerRadius(ClickUtil.scale(customWidth, 4, 408));
        buttonBackgoundDrawable.setColor(0xffffffff);
        buttonBackgoundDrawable.setStroke((int) ClickUtil.scale(customWidth, 1, 408), 0xff979797);
        rediscernButton.setBackground(buttonBackgoundDrawable);

        //　签名
        signButton = new TextView(context);
        signButton.setId(signButton.hashCode());
        RelativeLayout.LayoutParams signlayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        signlayoutParams.width = (int) ClickUtil.scale(customWidth, 160, 408);
        signlayoutParams.height = (int) ClickUtil.scale(customHeight, 52, 182);
        signlayoutParams.topMargin = (int) ClickUtil.scale(customHeight, 100, 182);
        signlayoutParams.rightMargin = (int) ClickUtil.scale(customWidth, 34, 408);
        signlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        signButton.setLayoutParams(signlayoutParams);

        signButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClickUtil.scale(customHeight, 20, 182));
        signButton.setTextColor(0xffffffff);

        signButton.setSingleLine(true);

        signButton.setGravity(Gravity.CENTER);

        signButton.setText(context.getString(R.string.sign_id_card));
        signButton.setMaxLines(1);
        custom.addView(signButton);

        GradientDrawable signBackgoundDrawable = new GradientDrawable();
        signBackgoundDrawable.setCornerRadius(ClickUtil.scale(customWidth, 4, 408));
        signBackgoundDrawable.setColor(0xff4a90e2);
        signButton.setBackground(signBackgoundDrawable);

    }

    private void updateRootSize() {
        // Uses the stored screen size, not the window size, so the dim layer covers the whole
        // screen. rootLayout must already have been built by onCreate.
        ViewGroup.LayoutParams rootLayoutParams = rootLayout.getLayoutParams();
        rootLayoutParams.width = screenWidth;
        rootLayoutParams.height = screenHeight;
        rootLayout.setLayoutParams(rootLayoutParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // For the back key, super is never called, so Dialog's own back handling is bypassed. A
        // cancelable dialog closes; otherwise the listener is told and the dialog stays open.
        // Other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable) {
                dismissDialog();
            } else if (listener != null) {
                listener.onBackPressed();
                return false;
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void dismissDialog() {
        dismiss();
    }

    public void showDialog() {
        // The window size is applied after show, once the window exists. An exception thrown by
        // show is caught and only printed.
        try {
            show();
            updateWindowSize();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updateWindowSize() {
        // Applies the stored window size, not the screen size, to the dialog window.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams windowLayoutParams = dialogWindow.getAttributes();
            windowLayoutParams.width = dialogWidth;
            windowLayoutParams.height = dialogHeight;
            dialogWindow.setAttributes(windowLayoutParams);
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Only this class's flag changes. super is not called, so Dialog's own cancel settings
        // stay as they were, and onKeyDown and onClick decide when to close.
        this.cancelable = cancelable;
    }

    @Override
    public void onClick(View v) {
        // A click is dropped whenever ClickUtil.isFastClick(500) reports true, whatever view it
        // hit. Both buttons close the dialog after notifying the listener, even when the dialog is
        // not cancelable.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (v == rootLayout) {
            if (cancelable) {
                dismissDialog();
            }
        } else if (v == rediscernButton) {
            if (listener != null) {
                listener.onRediscern();
            }
            dismissDialog();
        } else if (v == signButton) {
            if (listener != null) {
                listener.onSignIdCard();
            }
            dismissDialog();
        }
    }

    public void setListener(FaceDialogListener listener) {
        this.listener = listener;
    }

    /**
     * onBackPressed is called only for back presses while the dialog is not cancelable. The other
     * two methods are called just before the dialog is dismissed.
     */
    public interface FaceDialogListener {
        void onRediscern();

        void onSignIdCard();

        void onBackPressed();
    }
}
