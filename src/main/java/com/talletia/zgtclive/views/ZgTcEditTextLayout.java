/*
 * Provides a comment input overlay made of a transparent area that dismisses on tap, a white bar
 * with a text field and a send button, and an empty bottom panel, stacked vertically. showInput
 * makes it visible, focuses the field, opens the keyboard and slides the bar up. A keyboard
 * listener moves the bar above the keyboard the first time the keyboard opens. A text watcher
 * keeps inputText current and swaps the send button's background between empty and non-empty
 * styles. Sending, from the button or the keyboard's send key, checks LiveManager2 state and text
 * length before handing the text to ImSender, and hideInput clears the field and hides the
 * overlay.
 */
package com.talletia.zgtclive.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.tools.KeyboardUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.LengthInputFilter;
import com.zalrabex.billing.utils.DensityUtils;
import com.zalrabex.billing.utils.KeyboardListener;
import com.zalrabex.billing.utils.ToastUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.manager.ImSender;
import com.talletia.zgtclive.manager.LiveManager2;

public class ZgTcEditTextLayout extends LinearLayout {

    FrameLayout dismissArea;
    LinearLayout inputBar;
    EditText commentInput;
    TextView sendButton;
    FrameLayout bottomPanel;
    private Context context;
    private int screenWidth;
    private int screenHeight;
    /**
     * Tracks whether the send button has the non-empty background, so the watcher swaps drawables
     * only when that state flips.
     */
    private boolean hasInputText;
    Rect visibleRect = new Rect();
    int maxHeight = 0;
    /**
     * Last text seen by the watcher; onSendClick reads this value rather than the field.
     */
    private String inputText;
    /**
     * True until the first keyboard-open callback. After that, later keyboard openings leave the
     * bar's margin as it was set then.
     */
    private boolean awaitingKeyboardLayout = true;

    public ZgTcEditTextLayout(Context context) {
        super(context);
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        initViews();
    }

    /**
     * Hides the keyboard, then hides the overlay with the 100 ms delay of hideInput(true).
     */
    private void onOverlayClick(View v) {
        KeyboardUtils.hideSoftInput(commentInput,context);
        hideInput(true);
    }


    /**
     * Returns whether the comment was sent; the keyboard's send key closes the panel only then.
     */
    private boolean onSendClick(View v) {
        // Empty input, as judged by ClickUtils.isEmpty, is ignored with no message.
        if (ClickUtils.isEmpty(inputText))return false;

        boolean canSendComment = LiveManager2.getInstance().isCommentEnabled();
        int liveType = LiveManager2.getInstance().liveType;

        // With liveType 3 and comments disabled, the text is cleared and the keyboard closed, but
        // nothing is sent.
        if(liveType== 3 &&!canSendComment){
            //竖屏在关闭所有用户评论的情况下，禁止发送评论
            ToastUtils.show("已关闭所有观众评论功能");
            commentInput.setText("");
            KeyboardUtils.hideSoftInput(commentInput,context);
            return false;
        }
        // Length is measured by LengthInputFilter.getCharLength rather than String.length. Above
        // 60 the send is refused and the text stays in the field for editing.
        if(liveType== 3&&LengthInputFilter.getCharLength(this.inputText)>60){
            ToastUtils.show("字数过长，最多30个字（60个字符）");
            return false;
        }

        KeyboardUtils.hideSoftInput(commentInput,context);
        // Sends with code 3116 and the current text. The field is not cleared here; hideInput does
        // that.
        ImSender.getInstance().send(3116,inputText, null);
        return true;
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // Returns true even for empty input, so the IME does not handle the send key itself.
            // The send button's checks apply here too.
            if (onSendClick(v)) bottomPanel.setVisibility(View.GONE);
            return true;
        }
        return false;
    }


    /**
     * Starts the bar drawn 300 px lower and animates it to its layout position over 200 ms. A
     * TranslateAnimation moves only the drawing, not the bar's layout bounds.
     */
    private void animateSlideUp() {
        int fromY = 300;
        int toY = 0;
        final TranslateAnimation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(200);
        inputBar.startAnimation(animation);
    }

    /**
     * Clearing the text also fires the watcher, which resets the send button to its empty
     * background. The delayed path posts through the Activity's decor view, so context must be an
     * Activity.
     */
    public void hideInput(boolean animate) {
        if (commentInput != null) {
            commentInput.setText("");
        }
        if (animate) {
            ((Activity) context).getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                }
            }, 100);
        } else {
            setVisibility(GONE);
        }
    }

    protected void initViews() {
        //布局view的跟view
        LinearLayout inputContainer = new LinearLayout(context);
        inputContainer.setOrientation(LinearLayout.VERTICAL);
        inputContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.addView(inputContainer);

        //键盘上面透明层的view
        dismissArea = new FrameLayout(context);
        // Height 0 with weight 1 makes the dismiss area take all the vertical space the bar and
        // bottom panel leave over, so taps anywhere above the bar reach onOverlayClick.
        LayoutParams dismissParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        dismissParams.weight = 1;
        dismissArea.setLayoutParams(dismissParams);
        dismissArea.setClickable(true);
        inputContainer.addView(dismissArea);

        int inputBarHeight = DensityUtils.dip2px(context, 46);
        int screenH = ScreenUtils.getScreenHeight(context);
        //键盘部分的view
        inputBar = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, inputBarHeight);
        // Until the keyboard reports its height, the bar sits half a screen above the bottom;
        // onSoftKeyBoardOpen then replaces this margin. For example, on a screen 2000 px tall the
        // bar starts 1000 px up.
        params.bottomMargin = screenH/2;
        inputBar.setLayoutParams(params);
        inputBar.setOrientation(HORIZONTAL);

         inputBar.setBackgroundColor(Color.WHITE);
        inputContainer.addView(inputBar);

        int textSize = DensityUtils.dip2px(context, 12);
        int smallPadding = DensityUtils.dip2px(context, 8);
        int largePadding = DensityUtils.dip2px(context, 16);


        commentInput = new EditText(context);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(0, inputBarHeight);
        inputParams.weight = 1;
        commentInput.setLayoutParams(inputParams);
        commentInput.setTextColor(0xFF333333);
        // IME_ACTION_SEND gives the keyboard a send key, which onEditorAction handles. The
        // no-fullscreen flag keeps the bar in view in landscape instead of showing an extracted
        // editor.
        commentInput.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEND);
        commentInput.setTypeface(Typeface.SANS_SERIF);
        commentInput.setInputType(InputType.TYPE_CLASS_TEXT);
        commentInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        commentInput.setGravity(Gravity.CENTER_VERTICAL);
        commentInput.setBackgroundColor(Color.WHITE);
        commentInput.setHintTextColor(0xFFCCCCCC);
        commentInput.setSingleLine();
        commentInput.setMaxLines(1);
        commentInput.setPadding(largePadding, 0, smallPadding, 0);
        commentInput.setPaddingRelative(largePadding, 0, smallPadding, 0);
        commentInput.setHint(context.getString(R.string.zgtclive_tv_cmmt_hint));
        inputBar.addView(commentInput);
        LinearLayout.LayoutParams ppm;
        int sendWidth = DensityUtils.dip2px(context, 50);
        int sendHeight = DensityUtils.dip2px(context, 26);
        sendButton = new TextView(context);

        ppm = new LinearLayout.LayoutParams(sendWidth, sendHeight);
        ppm.setMarginEnd(smallPadding);
        ppm.rightMargin = smallPadding;
        sendButton.setLayoutParams(ppm);
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setTypeface(Typeface.SANS_SERIF);
        sendButton.setText(context.getString(R.string.zgtc_tv_send_txt));
        sendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.zgtc_cmmt_tv_send_untxt_bg));
        sendButton.setTextColor(Color.WHITE);
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        inputBar.addView(sendButton);
        bottomPanel = new FrameLayout(context);
        // Height 0 keeps this panel empty in the layout; onEditorAction sets it GONE after a
        // successful keyboard send.
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        bottomPanel.setLayoutParams(bottomParams);
        inputContainer.addView(bottomPanel);

        // An empty listener still makes the bar clickable, so taps on it are consumed rather than
        // passing to views behind the overlay.
        inputBar.setOnClickListener(v -> {
        });
        dismissArea.setOnClickListener(v -> onOverlayClick(v));
        sendButton.setOnClickListener(v -> onSendClick(v));

        commentInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) return;
                inputText = s.toString();
                if (ClickUtils.isEmpty(inputText)) {
                    hasInputText = false;
                    sendButton.setBackground(context.getResources().getDrawable(R.drawable.zgtc_cmmt_tv_send_untxt_bg));
                } else if (hasInputText == false) {
                    hasInputText = true;
                    sendButton.setBackground(context.getResources().getDrawable(R.drawable.zgtc_cmmt_tv_send_bg));
                }
            }
        });
        KeyboardListener.with((Activity)context)
                .setListener(new KeyboardListener.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void onSoftKeyBoardOpen(int softHeight) {
                        Logger.info("edit","onSoftKeyBoardOpen softKeyBoardHeight:"+softHeight);
                        if (awaitingKeyboardLayout) {//键盘还原处理
                            // A new LayoutParams replaces the initial half-screen margin, so the
                            // bar's bottom margin equals the reported keyboard height.
                            LayoutParams keyParams = new LayoutParams(LayoutParams.MATCH_PARENT, inputBarHeight);
                            keyParams.bottomMargin = softHeight;
                            inputBar.setLayoutParams(keyParams);
                            awaitingKeyboardLayout = false;
                        }
                    }

                    @Override
                    public void onSoftKeyBoardClose() {
                        Logger.warn("edit","onSoftKeyBoardClose");
                    }

                    @Override
                    public void onUsableHeightChanged(int usableHeight) {
                        Logger.info("edit","usableHeightNow:" + usableHeight);
                    }
                });
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the tallest height this view has had so far.
        if (h > maxHeight) {
            maxHeight = h;
        }
    }

    /**
     * Picks the hint from the same liveType 3 and comment-enabled check that onSendClick uses to
     * block sending.
     */
    public void updateHint() {
        String hint="";
        boolean canSendComment= LiveManager2.getInstance().isCommentEnabled();
        if(LiveManager2.getInstance().liveType==3&&!canSendComment){
            //竖屏在关闭所有用户评论的情况下，禁止输入
            hint = "已关闭观众发言功能";
        }else{
            hint = "说点什么吧…";
          }
        commentInput.setHint(hint);
    }
    /**
     * The overlay is made visible first, because focus and the keyboard need a shown field; the
     * slide animation then runs on the bar.
     */
    public void showInput(){
        setVisibility(VISIBLE);
        commentInput.requestFocus();
        KeyboardUtils.showSoftInput(commentInput, context);
        animateSlideUp();
    }

}
