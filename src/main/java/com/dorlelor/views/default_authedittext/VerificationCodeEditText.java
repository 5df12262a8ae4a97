/*
 * Turns an EditText into a row of digit cells that it draws itself. The constructor limits input
 * to FIGURES digits and hides the stock background and cursor. A TextWatcher forwards each change
 * to the listener, keeps the cursor at the end and redraws, and onDraw then lays out one cell per
 * digit across the padded width.
 */
package com.dorlelor.views.default_authedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 验证码输入框: FIGURES digits, each drawn centred over its own underline; the underline of the
 * next digit to type uses the selected colour. Typing the last digit reports the whole code.
 */
public class VerificationCodeEditText extends AppCompatEditText implements VerificationCodeActions {

    /**
     * Also sets the LengthFilter limit, so typed text stops at this many characters.
     */
    private static final int FIGURES = 4;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = 0xFFD8D8D8;
    private int selectedColor = 0xFF25252F;
    private OnVerificationCodeChangedListener listener;

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
        setCursorVisible(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(FIGURES)});
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onCodeChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeping the selection at the end means new digits are appended and a delete
                // removes the last digit, matching the cells from left to right.
                setSelection(s.length());
                invalidate();
                // Fires each time the length reaches FIGURES, so deleting one digit and typing it
                // again reports the code again.
                if (s.length() == FIGURES && listener != null) {
                    listener.onInputCompleted(s);
                }
            }
        });
    }

    /** @param colorRes 颜色资源id */
    public void setBottomNormalColor(int colorRes) {
        normalColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    /** @param colorRes 颜色资源id */
    public void setBottomSelectedColor(int colorRes) {
        selectedColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the EditText's own text is not drawn; only these lines
        // and digits appear.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float cell = width / (float) FIGURES;
        // For example, 400 px of width gives 100 px cells and a gap of about 16.7 px, so the first
        // line runs from 16.7 to 83.3.
        float gap = cell / 6;
        float bottom = getHeight() - getPaddingBottom() - linePaint.getStrokeWidth();
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centres the glyphs vertically: with a height of 100, an ascent of -40 and a descent of
        // 10, the baseline is 50 + 15 = 65.
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < FIGURES; i++) {
            float left = getPaddingLeft() + i * cell;
            // The cell at index length is the next one to fill. Once all FIGURES digits are in, no
            // cell gets the selected colour.
            linePaint.setColor(i == length ? selectedColor : normalColor);
            canvas.drawLine(left + gap, bottom, left + cell - gap, bottom, linePaint);
            if (i < length) {
                canvas.drawText(String.valueOf(text.charAt(i)), left + cell / 2, baseline, textPaint);
            }
        }
    }
}
