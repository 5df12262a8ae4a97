/*
 * Builds a bordered row of a minus label, a number field and a plus label, and keeps the shown
 * number, value, at 1 or more. Taps and typed input never change value directly. They pass a
 * number to the callback, which is expected to call setValue, and setValue alone updates the field
 * and the enabled state of both buttons. A typed number is read when the keyboard's done action
 * clears focus or when focus leaves the field.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 商品数量选择: a minus button, the number and a plus button. The buttons do not change the number
 * themselves: they report the current value, and the listener decides and calls setValue. Minus
 * is off at 1. A typed number is reported when input is finished or the field loses focus.
 */
public class CheckShopNumView extends LinearLayout {

    /**
     * Every method has an empty default, so a listener overrides only what it needs; each button
     * event calls three of them in turn with the same number.
     */
    public interface Callback {
        default void onAdd(int num) {
        }

        default void onReduce(int num) {
        }

        default void onValueChanged(int num) {
        }

        default void onNumAdd(int num) {
        }

        default void onNumReduce(int num) {
        }

        default void onNumChange(int num) {
        }

        default void onIncrease(int num) {
        }

        default void onDecrease(int num) {
        }

        default void onNumberChange(int num) {
        }
    }

    /**
     * Adds nothing to Callback, so an instance can be passed straight to setActionListener.
     */
    public interface ActionListener extends Callback {
    }

    public interface OnActionListener extends Callback {
    }

    private static final int MIN_VALUE = 1;

    private final TextView reduceButton;
    private final EditText numEdit;
    private final TextView addButton;
    private int value = MIN_VALUE;
    private Callback callback;

    public CheckShopNumView(Context context) {
        this(context, null);
    }

    public CheckShopNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(dp(1), 0xFFD8D8D8);
        border.setCornerRadius(dp(2));
        setBackground(border);
        reduceButton = button(context, "-");
        numEdit = new EditText(context);
        numEdit.setBackground(null);
        numEdit.setGravity(Gravity.CENTER);
        numEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        numEdit.setTextColor(0xFF25252F);
        numEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        numEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        numEdit.setPadding(0, 0, 0, 0);
        addButton = button(context, "+");
        addView(reduceButton, new LayoutParams(dp(28), dp(28)));
        addView(numEdit, new LayoutParams(dp(40), dp(28)));
        addView(addButton, new LayoutParams(dp(28), dp(28)));
        reduceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value check backs up the disabled state set by setValue, so no reduce is
                // reported while value is 1.
                if (callback != null && value > MIN_VALUE) {
                    callback.onReduce(value);
                    callback.onNumReduce(value);
                    callback.onDecrease(value);
                }
            }
        });
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Reports the value before the tap, not value + 1; nothing here caps plus, and
                    // only setAddBtnEnabledStatus can turn it off.
                    callback.onAdd(value);
                    callback.onNumAdd(value);
                    callback.onIncrease(value);
                }
            }
        });
        numEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Clearing focus hands the work to the focus listener below, so the done key
                    // and leaving the field both end in confirmInput.
                    numEdit.clearFocus();
                    return true;
                }
                return false;
            }
        });
        numEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    confirmInput();
                }
            }
        });
        // Sets the starting state: the field shows 1 and minus is off.
        setValue(MIN_VALUE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(0xFF5D5C66);
        return view;
    }

    /**
     * Parses the field, falls back to the current value when the text is empty or not a number,
     * and raises anything below 1 to 1. Example: with value 3, typing "0" reports 1, while typing
     * "abc" gives 3 and reports nothing.
     */
    private void confirmInput() {
        int typed;
        try {
            typed = Integer.parseInt(numEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            typed = value;
        }
        if (typed < MIN_VALUE) {
            typed = MIN_VALUE;
        }
        // The field goes back to the current value at once and shows the new number only after the
        // callback answers with setValue.
        numEdit.setText(String.valueOf(value));
        if (typed != value && callback != null) {
            callback.onValueChanged(typed);
            callback.onNumChange(typed);
            callback.onNumberChange(typed);
        }
    }

    /**
     * Shows the number; minus is off at 1 and plus is on again.
     */
    public void setValue(int value) {
        // Zero and negative numbers are stored as 1.
        this.value = Math.max(MIN_VALUE, value);
        numEdit.setText(String.valueOf(this.value));
        reduceButton.setEnabled(this.value > MIN_VALUE);
        reduceButton.setAlpha(this.value > MIN_VALUE ? 1f : 0.4f);
        // Every setValue turns plus back on, so a caller that disabled plus must disable it again
        // after each setValue.
        setAddBtnEnabledStatus(true);
    }

    public int getValue() {
        return value;
    }

    public void setAddBtnEnabledStatus(boolean enabled) {
        addButton.setEnabled(enabled);
        addButton.setAlpha(enabled ? 1f : 0.4f);
    }

    public void setActionListener(Callback callback) {
        this.callback = callback;
    }
}
