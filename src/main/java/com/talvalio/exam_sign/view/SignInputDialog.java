/*
 * Shows a full-screen dialog, built entirely in code, that asks for an ID number and checks it for
 * an exam through ExamSignRepository. onCreate builds the view tree and creates the repository
 * before wiring listeners, because bindListeners registers the repository callback. Confirm sends
 * examId and the typed text to loadExamInfo. The callback then hides or shows the error line and
 * passes a loaded bean on to the SignListener. Sizes are read from ScreenUtils in the constructor
 * and read again when a layout pass finds that the screen size changed; the window and root view
 * are then resized.
 */
package com.talvalio.exam_sign.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.views.view_common.ClearEditText;
import com.talvalio.exam_sign.ExamSignRepository;
import com.melvolor.models.ExamInfoCard;

/**
 * Handles its own clicks: one onClick serves the backdrop and both buttons, telling them apart by
 * identity.
 */
public class SignInputDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private RelativeLayout rootLayout;
    /**
     * errorText starts hidden and only the repository callback changes its visibility.
     */
    private TextView cancelButton,confirmButton,errorText;

    /**
     * Cached screen and window sizes; each layout change compares against them, and
     * applyWindowSize and resizeRootLayout apply them.
     */
    private int screenWidth, screenHeight;
    private int dialogWidth;
    private int dialogHeight;
    private int statusBarHeight;

    private ClearEditText idInput;

    /**
     * Mirrors Dialog's cancelable flag so the back key and the backdrop tap can read it; it
     * changes only through setCancelable.
     */
    private boolean cancelable = true;

    /**
     * Created in onCreate, so it stays null until the dialog is first shown.
     */
    private ExamSignRepository presenter;

    /**
     * Passed unchanged to loadExamInfo on confirm; it holds whatever setExamId last stored, or
     * null.
     */
    private String examId;

    public SignInputDialog(Context context) {
        super(context, R.style.MyDialogbg);
        this.context = context;

        // Sizes are read once here because buildLayout in onCreate scales the card from
        // screenWidth.
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        dialogWidth = ScreenUtils.getWindowWidth(context);
        dialogHeight = ScreenUtils.getWindowHeight(context);
        statusBarHeight = ScreenUtils.getStatusBarHeight(context);
    }

    private void setFullScreenWindow() {
        // Below KitKat the window keeps its default type and flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        Window window = getWindow();
        if (window != null) {
            // Runs from onCreate before setContentView, so the panel type and the fullscreen flag
            // are set before the content is attached.
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenWindow();
        rootLayout = new RelativeLayout(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(layoutParams);
        // Views here take their hash code as id. The card's children need ids because
        // RelativeLayout rules such as BELOW and ALIGN_LEFT refer to them.
        rootLayout.setId(rootLayout.hashCode());
        // Alpha 0x66 over black gives a translucent backdrop behind the white card; tapping it
        // dismisses the dialog when cancelable.
        rootLayout.setBackgroundColor(0x66000000);

        buildLayout();
        setContentView(rootLayout);

        // The repository must exist before bindListeners, which registers its callback; swapping
        // these two calls would throw a NullPointerException.
        presenter = new ExamSignRepository();
        bindListeners();
        // Forces the root to the cached screen size once the content view is in place.
        resizeRootLayout();
    }

    private void bindListeners() {
        // Backdrop taps reach this listener only outside the card, because the card is clickable
        // and consumes its own touches.
        rootLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // re-apply the sizes when the screen dimensions change
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                int newScreenWidth = ScreenUtils.getScreenWidth(context);
                int newScreenHeight = ScreenUtils.getScreenHeight(context);
                int newDialogWidth = ScreenUtils.getWindowWidth(context);
                int newDialogHeight = ScreenUtils.getWindowHeight(context);
                // Only a change of screen size triggers work. Later relayouts at the same size do
                // nothing, so the resize below does not set off another one.
                if (screenWidth != newScreenWidth || screenHeight != newScreenHeight) {
                    screenWidth = newScreenWidth;
                    screenHeight = newScreenHeight;
                    dialogWidth = newDialogWidth;
                    dialogHeight = newDialogHeight;
                    // Posted rather than run inline so the window and root are resized after the
                    // current layout pass, not inside it.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            applyWindowSize();
                            resizeRootLayout();
                        }
                    });
                }
            }
        });
        presenter.setExamInfoCallback(new ExamSignRepository.ExamInfoCallback() {
            @Override
            public void onExamInfoLoaded(ExamInfoCard.DataBean bean) {
                // Success hides any earlier error but does not dismiss; closing is left to the
                // SignListener or the user.
                errorText.setVisibility(View.GONE);
                if(listener !=null)
                    listener.onSuccess(bean);
            }

            @Override
            public void onError(String msg) {
                // A failure only shows the fixed error text, and the message itself goes to the
                // log.
                errorText.setVisibility(View.VISIBLE);
                LogUtil.log("tag",msg);
            }
        });
    }

    private void buildLayout() {
        // The card width is scaled from the screen width, and its height is a fixed fraction of
        // that width: a width of 100 px gives (int) 88.235 = 88. Every size below is scaled from
        // one of these two values.
        int childViewWidth =  (int) ClickUtil.scaleSize(screenWidth, 610, 768);
        int childViewHeight = (int) ((float) childViewWidth*0.88235294117f);
        RelativeLayout childRootLayout = new RelativeLayout(context);
        // Clickable so that taps on the card are consumed here and never reach the backdrop's
        // dismiss handler.
        childRootLayout.setClickable(true);
        childRootLayout.setFocusable(true);
        RelativeLayout.LayoutParams childLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        childLayoutParams.width = childViewWidth;
        childLayoutParams.height = childViewHeight;
        childLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        childRootLayout.setLayoutParams(childLayoutParams);
        GradientDrawable childGradientDrawable = new GradientDrawable();
        childGradientDrawable.setColor(0xffffffff);
        childGradientDrawable.setCornerRadius(ClickUtil.scaleSize(childViewWidth, 8, 408));
        childRootLayout.setBackground(childGradientDrawable);
        rootLayout.addView(childRootLayout);

        TextView titleText = new TextView(context);
        RelativeLayout.LayoutParams nameTxtHeaderLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameTxtHeaderLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        nameTxtHeaderLayoutParams.topMargin = (int) ClickUtil.scaleSize(childViewHeight, 20, 334);
        titleText.setLayoutParams(nameTxtHeaderLayoutParams);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClickUtil.scaleSize(childViewHeight, 24, 334));
        titleText.setTextColor(0xff5d5c66);
        titleText.setSingleLine(true);
        titleText.setText(context.getString(R.string.sign_id_card_input));
        titleText.setMaxLines(1);
        childRootLayout.addView(titleText);

        int inputMargin = (int) ClickUtil.scaleSize(childViewWidth,50,408);
        float inputTextSize = ClickUtil.scaleSize(childViewHeight,20,334);

        // The input sits at a scaled offset from the card's top, with the same side margins as the
        // divider below it so the two line up.
        idInput = new ClearEditText(context);
        idInput.setId(idInput.hashCode());
        RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        childParams.topMargin = (int) ClickUtil.scaleSize(childViewHeight, 111, 334);
        childParams.leftMargin = inputMargin;
        childParams.rightMargin = inputMargin;
        idInput.setLayoutParams(childParams);
        idInput.setBackgroundColor(Color.TRANSPARENT);
        idInput.setClearDrawable(context.getResources().getDrawable(R.drawable.close_cicle_gray));
        idInput.setCloseIconWidth((int) ClickUtil.scaleSize(childViewWidth,20,408));
        // Single-line with a done action, so the field never wraps and the keyboard shows a done
        // key.
        idInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        idInput.setTextColor(0xff333333);
        idInput.setSingleLine(true);
        idInput.setMaxLines(1);
        idInput.setHintTextColor(0xffafafbe);
        idInput.setGravity(Gravity.CENTER_VERTICAL);
        idInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,inputTextSize);
        ClickUtil.setCursorDrawable(idInput,R.drawable.jp_edit_cursor);
        idInput.setHint(context.getString(R.string.basetxt_id_number912));
        idInput.setCompoundDrawablePadding((int) ClickUtil.scaleSize(childViewWidth,10,408));
        childRootLayout.addView(idInput);

        View line = new View(context);
        line.setId(line.hashCode());
        RelativeLayout.LayoutParams childLineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        childLineParams.leftMargin = inputMargin;
        childLineParams.rightMargin = inputMargin;
        // Placed below the input by id, which is why idInput got an id before this rule was added.
        childLineParams.addRule(RelativeLayout.BELOW, idInput.getId());
        childLineParams.height = (int) ClickUtil.scaleSize(childViewHeight,1,334);
        line.setLayoutParams(childLineParams);
        line.setBackgroundColor(0xffd8d8d8);
        childRootLayout.addView(line);

        errorText = new TextView(context);
        RelativeLayout.LayoutParams errorTxtHeaderLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchored under the divider and aligned with its left edge. It is added and then hidden,
        // so it takes no space until an error is reported.
        errorTxtHeaderLayoutParams.addRule(RelativeLayout.BELOW, line.getId());
        errorTxtHeaderLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, line.getId());
        errorTxtHeaderLayoutParams.topMargin = (int) ClickUtil.scaleSize(childViewHeight, 5, 334);
        errorText.setLayoutParams(errorTxtHeaderLayoutParams);
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClickUtil.scaleSize(childViewHeight, 14, 334));
        errorText.setTextColor(0xffe5675c);
        errorText.setSingleLine(true);
        errorText.setText(context.getString(R.string.sign_id_card_fail));
        errorText.setMaxLines(1);
        childRootLayout.addView(errorText);
        errorText.setVisibility(View.GONE);

        // Cancel sits at the left margin and confirm is pinned to the right edge; both share the
        // same width, height and top offset.
        cancelButton = new TextView(context);
        cancelButton.setId(cancelButton.hashCode());
        RelativeLayout.LayoutParams btnHeaderLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnHeaderLayoutParams.width = (int) ClickUtil.scaleSize(childViewWidth,150,408);
        btnHeaderLayoutParams.height = (int)ClickUtil.scaleSize(childViewHeight,52,342);
        btnHeaderLayoutParams.topMargin = (int) ClickUtil.scaleSize(childViewHeight, 252, 334);
        btnHeaderLayoutParams.leftMargin = (int) ClickUtil.scaleSize(childViewWidth,34,408);
        cancelButton.setLayoutParams(btnHeaderLayoutParams);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClickUtil.scaleSize(childViewHeight, 20, 334));
        cancelButton.setTextColor(0xff5d5c66);
        cancelButton.setSingleLine(true);
        cancelButton.setText(context.getString(R.string.cancel));
        cancelButton.setMaxLines(1);
        cancelButton.setGravity(Gravity.CENTER);
        childRootLayout.addView(cancelButton);

        GradientDrawable cancelGradientDrawable = new GradientDrawable();
        cancelGradientDrawable.setCornerRadius(ClickUtil.scaleSize(childViewWidth, 4, 408));
        cancelGradientDrawable.setColor(0xffffffff);
        // Cancel gets a thin grey outline on white, while confirm below gets a solid fill.
        cancelGradientDrawable.setStroke((int) ClickUtil.scaleSize(childViewWidth,1,408),0xff979797);
        cancelButton.setBackground(cancelGradientDrawable);

        confirmButton = new TextView(context);
        confirmButton.setId(confirmButton.hashCode());
        RelativeLayout.LayoutParams confirmBtnHeaderLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        confirmBtnHeaderLayoutParams.width = (int) ClickUtil.scaleSize(childViewWidth,150,408);
        confirmBtnHeaderLayoutParams.height = (int)ClickUtil.scaleSize(childViewHeight,52,342);
        confirmBtnHeaderLayoutParams.topMargin = (int) ClickUtil.scaleSize(childViewHeight, 252, 334);
        confirmBtnHeaderLayoutParams.rightMargin = (int) ClickUtil.scaleSize(childViewWidth,54,408);
        confirmBtnHeaderLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        confirmButton.setLayoutParams(confirmBtnHeaderLayoutParams);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClickUtil.scaleSize(childViewHeight, 20, 334));
        confirmButton.setTextColor(0xffffffff);
        confirmButton.setSingleLine(true);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setText(context.getString(R.string.basetxt_sure_tag));
        confirmButton.setMaxLines(1);
        childRootLayout.addView(confirmButton);

        GradientDrawable confirmGradientDrawable = new GradientDrawable();
        confirmGradientDrawable.setCornerRadius(ClickUtil.scaleSize(childViewWidth, 4, 408));
        confirmGradientDrawable.setColor(0xff4a90e2);
        confirmButton.setBackground(confirmGradientDrawable);

    }

    /**
     * Writes the cached screen size into the root's params; called at the end of onCreate and
     * again from the posted resize after a screen size change.
     */
    private void resizeRootLayout() {
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        params.width = screenWidth;
        params.height = screenHeight;
        rootLayout.setLayoutParams(params);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // With cancelable true, the back key dismisses and the key is reported as unhandled;
        // otherwise Dialog's default handling decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //点击返回按钮
            if (cancelable) {
                dismissDialog();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Dismisses without calling SignListener.onCancel; only the cancel button notifies the
     * listener.
     */
    public void dismissDialog() {
        dismiss();
    }

    public void showDialog() {
        try {
            // show() runs onCreate on the first call, so the views and the presenter exist before
            // the window size is applied. Any exception from showing or sizing is printed and
            // swallowed.
            show();
            applyWindowSize();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies the cached dialog size to the window; showDialog calls it after show(), and the
     * layout listener calls it after a screen size change.
     */
    private void applyWindowSize() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dialogWidth;
            lp.height = dialogHeight;
            window.setAttributes(lp);
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    public void setExamId(String examId){
        this.examId = examId;
    }

    @Override
    public void onClick(View v) {
        // Taps that isFastClick(500) reports as too quick are dropped, whatever their target.
        if (!ClickUtil.isFastClick(500)) {
            // Backdrop taps close the dialog only when cancelable, and the listener is not told.
            if (v == rootLayout) {
                if (cancelable) {
                    dismissDialog();
                }
            }else if(v == cancelButton){
                // Cancel always closes, whatever cancelable is, after notifying the listener.
                if(listener!=null)
                    listener.onCancel();
                dismissDialog();
            }else if(v == confirmButton){
                // Starts the lookup with examId and the current input text. The result arrives
                // later through the callback set in bindListeners, and the dialog stays open
                // meanwhile.
                presenter.loadExamInfo(examId,idInput.getText().toString(),true);
            }
        }
    }


    /**
     * Optional; both callback paths check it for null before use.
     */
    private SignListener listener;
    public void setOnSignListener(SignListener listener){
        this.listener = listener;
    }

    /**
     * onCancel comes only from the cancel button; onSuccess carries the bean loaded after confirm.
     */
    public interface SignListener{
        void onCancel();
        void onSuccess(ExamInfoCard.DataBean data);
    }
}
