/*
 * Shows a full-screen modal dialog with an optional title, two selectable text rows and optional
 * cancel and confirm buttons, and reports taps through two callback interfaces. Each text setter
 * stores its value in a field. Once onCreate has looked up the views, the setter also updates the
 * matching view, so texts set before or after the first show both reach the screen. onCreate
 * replays every stored text and then attaches the click handlers. Each handler notifies its
 * listener, if one is set, and then dismisses the dialog.
 */
package com.talletia.zgtclive.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.talletia.zgtclive.R;

public class ChoiceDialog extends Dialog {
    /**
     * Read by the root-layout tap handler and the back-key handler. The setCancelable override
     * writes only this field and does not call the Dialog implementation.
     */
    private boolean cancelable = true;
    private String title;

    /**
     * Texts held until the views exist. A null or empty value hides the matching view instead of
     * showing it blank.
     */
    private String textOne;
    private String textTwo;
    private String cancelText;
    private String sureText;

    /**
     * All view references stay null until onCreate runs. The setters test for null to decide
     * whether to touch the UI now or leave the work to onCreate.
     */
    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    private LinearLayout topLayout;
    private TextView titleView;
    private TextView textOneView;
    private TextView textTwoView;
    private LinearLayout buttonLayout;
    private TextView sureView;
    private TextView cancelView;
    private ItemListener itemListener;
    private ConfirmListener confirmListener;
    private Context context;

    /**
     * Receives "one" or "two", depending on which text row was tapped.
     */
    public interface ItemListener {
        void onItemSelected(String type);
    }

    /**
     * onConfirm receives the text currently displayed on the confirm button. onCancel takes no
     * argument.
     */
    public interface ConfirmListener {
        void onConfirm(String text);

        void onCancel();
    }

    public ChoiceDialog(Context context) {
        super(context, R.style.MyDialogbg);
        this.context = context;
    }

    /**
     * Called from onCreate before setContentView. Below API 19 it returns without changing the
     * window. From API 19 on, it sets the window type to an application panel and sets the
     * fullscreen flag.
     */
    private void applyWindowFlags() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window rootWindow = getWindow();
        if (rootWindow != null) {
            rootWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            rootWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void closeDialog() {
        dismiss();
    }

    private void setListeners() {
        // Taps that reach the root layout close the dialog only while cancelable is true. The rows
        // and buttons have their own listeners, set below.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelable) {
                    closeDialog();
                }
            }
        });

        // The listener runs before dismissal. The dialog still closes when no listener is set.
        textOneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemSelected("one");
                }
                closeDialog();
            }
        });

        textTwoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemSelected("two");
                }
                closeDialog();
            }
        });

        // Cancel and confirm both close the dialog even when no ConfirmListener is set.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onCancel();
                }
                closeDialog();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    // Reads the text from the view rather than the sureText field, so the callback
                    // gets whatever text is on screen at the moment of the tap.
                    confirmListener.onConfirm(sureView.getText().toString());
                }
                closeDialog();
            }
        });
    }

    /**
     * Same pattern as the other text setters: store the value for onCreate, and update the view at
     * once if it already exists. Empty text hides the button.
     */
    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (cancelView != null) {
            if (!TextUtils.isEmpty(cancelText)) {
                cancelView.setText(cancelText);
                cancelView.setVisibility(View.VISIBLE);
            } else {
                cancelView.setVisibility(View.GONE);
            }
        }
    }

    public void setConfirmListener(ConfirmListener l) {
        this.confirmListener = l;
    }

    public void setItemListener(ItemListener l) {
        this.itemListener = l;
    }

    public void setTextOne(String textOne) {
        this.textOne = textOne;
        if (textOneView != null) {
            if (!TextUtils.isEmpty(textOne)) {
                textOneView.setText(textOne);
                textOneView.setVisibility(View.VISIBLE);
            } else {
                textOneView.setVisibility(View.GONE);
            }
        }
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
        if (sureView != null) {
            if (!TextUtils.isEmpty(sureText)) {
                sureView.setVisibility(View.VISIBLE);
                sureView.setText(sureText);
            } else {
                sureView.setVisibility(View.GONE);
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    public void setTextTwo(String textTwo) {
        this.textTwo = textTwo;
        if (textTwoView != null) {
            if (!TextUtils.isEmpty(textTwo)) {
                textTwoView.setVisibility(View.VISIBLE);
                textTwoView.setText(textTwo);
            } else {
                textTwoView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the window type and fullscreen flag are applied before
        // the layout is inflated.
        applyWindowFlags();
        setContentView(R.layout.jp_dialog_currency);

        rootLayout = findViewById(R.id.ll_root);
        contentLayout = findViewById(R.id.ll_c);
        topLayout = findViewById(R.id.ll_top_c);
        titleView = findViewById(R.id.tv_title);
        textOneView = findViewById(R.id.tv_c_one);
        textTwoView = findViewById(R.id.tv_c_two);
        buttonLayout = findViewById(R.id.ll_btn);
        cancelView = findViewById(R.id.tv_cancel);
        sureView = findViewById(R.id.tv_sure);

        // The content width is 79% of the screen width. For example, a 1080 px screen gives
        // (int)(1080 * 0.79) = 853 px. Height is MATCH_PARENT.
        int w = ScreenUtils.getScreenWidth(context);
        ClickUtils.setViewSize(contentLayout, (int) (w * 0.79), LinearLayout.LayoutParams.MATCH_PARENT);

        // Applies the texts stored by setters that were called before the dialog was created,
        // using the same rule: empty text hides the view.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(textOne)) {
            textOneView.setText(textOne);
            textOneView.setVisibility(View.VISIBLE);
        } else {
            textOneView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(textTwo)) {
            textTwoView.setVisibility(View.VISIBLE);
            textTwoView.setText(textTwo);
        } else {
            textTwoView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(sureText)) {
            sureView.setVisibility(View.VISIBLE);
            sureView.setText(sureText);
        } else {
            sureView.setVisibility(View.GONE);
        }

        // Listeners are attached last because the view fields are null before the findViewById
        // calls above.
        setListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back go to the default Dialog handling. For back, the dialog closes only
        // when cancelable is true, and the method returns false in both cases.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (cancelable) {
            closeDialog();
        }
        return false;
    }


    /**
     * Calls show() first, which runs onCreate on the first call, and then resizes the window to
     * the full screen size. Any exception from showing or resizing is printed and swallowed.
     */
    public void showFullScreen() {
        try {
            this.show();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Below API 19 the status bar height is subtracted. For example, a 1920 px screen with
            // a 60 px status bar gives a window height of 1860. From API 19 on, the full screen
            // height is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                layoutParams.height = ScreenUtils.getScreenHeight(this.context) - ScreenUtils.getStatusBarHeight(this.context);
            } else {
                layoutParams.height = ScreenUtils.getScreenHeight(this.context);
            }
            layoutParams.width = ScreenUtils.getScreenWidth(this.context);
            Window window = getWindow();
            if (window != null) {
                window.setAttributes(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setCancelable(boolean flag) {
        cancelable = flag;
    }
}
