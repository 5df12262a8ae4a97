/*
 * Builds the chat input row in code: an image button, a text field that fills the remaining width,
 * and a send button, each forwarding to whichever ChatView is attached. Focusing the field
 * switches to TEXT mode and brings up the keyboard. getText and resetInput give the attached page
 * access to the typed text.
 */
package com.talvalio.conversation.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalio.R;
import com.talvalio.conversation.contract.ChatView;

/**
 * 客服聊天的输入栏：图片按钮（交给 ChatView.showImagePicker）、文字输入和发送按钮（有文字时 ChatView.sendText）。
 */
public class ChatInput extends LinearLayout {

    public enum InputMode {
        NONE, TEXT
    }

    private final EditText editText;
    private ChatView chatView;

    public ChatInput(Context context) {
        this(context, null);
    }

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 10 dp to pixels; at density 3 that is 30 px at the sides and 15 px above and
        // below.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);

        TextView imageButton = new TextView(context);
        imageButton.setText("+");
        imageButton.setPadding(padding, 0, padding, 0);
        imageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatView != null) chatView.showImagePicker();
            }
        });
        addView(imageButton);

        editText = new EditText(context);
        // Width 0 with weight 1 lets the field take the space left between the two buttons.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) setInputMode(InputMode.TEXT);
            }
        });

        TextView sendButton = new TextView(context);
        sendButton.setText(R.string.basetxt_send_out86);
        sendButton.setPadding(padding, 0, 0, 0);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text made only of spaces counts as empty, so pressing send with "  " does
                // nothing. sendText receives no text, so the implementation has to read it back
                // through getText.
                if (chatView != null && !TextUtils.isEmpty(editText.getText().toString().trim())) {
                    chatView.sendText();
                }
            }
        });
        addView(sendButton);
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    /**
     * NONE 收起键盘，TEXT 弹出键盘输入文字
     */
    public void setInputMode(InputMode mode) {
        // The keyboard service may be null, in which case only the focus changes.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mode == InputMode.NONE) {
            editText.clearFocus();
            if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } else {
            editText.requestFocus();
            if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Returns the field's live Editable, so edits made through it show in the field.
     */
    public Editable getText() {
        return editText.getText();
    }

    public void resetInput() {
        editText.setText("");
    }
}
