/*
 * Builds an input bar with a text field and a send label the first time show runs, appends it to
 * the given root layout and reuses it on later shows. Tapping send runs submit, which ignores an
 * empty field and otherwise hides the bar and keyboard, clears the field and hands the text to the
 * listener. destroy detaches the bar and drops the listener, and a later show builds a fresh bar.
 */
package com.talvalio.homework.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalio.R;

/**
 * 作业评论输入栏：show 时在页面底部显示输入框并弹出键盘，发送后收起并把内容交给监听器。
 */
public class CommentInputController {

    public interface Listener {
        void onCommentSubmitted(String content);
    }

    private final Context context;
    private final ViewGroup rootLayout;
    private LinearLayout inputBar;
    private EditText inputEdit;
    private Listener listener;

    public CommentInputController(Context context, ViewGroup rootLayout) {
        this.context = context;
        this.rootLayout = rootLayout;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        // The bar exists only after a show, so hide and submit, reachable only through its send
        // label, always find it built.
        if (inputBar == null) {
            createInputBar();
        }
        inputBar.setVisibility(View.VISIBLE);
        // Focus comes first because the keyboard is requested for this field; SHOW_IMPLICIT asks
        // without forcing, and a null manager just skips the keyboard.
        inputEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void createInputBar() {
        int pad = dp(10);
        inputBar = new LinearLayout(context);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        inputBar.setBackgroundColor(0xFFF5F5F5);
        inputBar.setPadding(pad, pad, pad, pad);
        inputEdit = new EditText(context);
        inputEdit.setHint(R.string.basetxt_say_something1318);
        inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Zero width with weight 1 gives the field all the width the send label leaves over.
        inputBar.addView(inputEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView sendButton = new TextView(context);
        sendButton.setText(R.string.basetxt_comment76);
        sendButton.setTextColor(0xFFFFFFFF);
        sendButton.setBackgroundColor(0xFF4A90E2);
        sendButton.setPadding(dp(14), dp(8), dp(14), dp(8));
        LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sendParams.leftMargin = pad;
        inputBar.addView(sendButton, sendParams);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Appended as the root's last child at full width; where that lands depends on the root's
        // own layout.
        rootLayout.addView(inputBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Empty text keeps the bar open and sends nothing.
     */
    private void submit() {
        // TextUtils.isEmpty only stops a zero-length text, so a text of spaces is sent as typed.
        String content = inputEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The text is already copied into content, so clearing the field afterwards does not
        // change what the listener gets.
        hide();
        inputEdit.setText("");
        if (listener != null) {
            listener.onCommentSubmitted(content);
        }
    }

    private void hide() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
        inputBar.setVisibility(View.GONE);
    }

    public void destroy() {
        if (inputBar != null) {
            rootLayout.removeView(inputBar);
            // Nulling the bar makes the next show build and attach a new one.
            inputBar = null;
        }
        listener = null;
    }

    private int dp(float value) {
        // The int cast rounds down: at density 2.75, dp(10) is 27.5 px and becomes 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
