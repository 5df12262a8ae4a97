/*
 * Declares how a code input reports to its one listener: each text change with TextWatcher's
 * arguments, and the finished code once all digits are in.
 */
package com.dorlelor.views.default_authedittext;

/**
 * 验证码输入框的回调
 */
public interface VerificationCodeActions {

    interface OnVerificationCodeChangedListener {
        /**
         * Same arguments as TextWatcher.onTextChanged.
         */
        void onCodeChanged(CharSequence text, int start, int before, int count);

        /** 输入满位数时回调 */
        void onInputCompleted(CharSequence text);
    }

    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);
}
