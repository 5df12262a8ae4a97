/*
 * An EditText that shows a clear icon at its right end while it has focus and holds text, and
 * empties itself when a touch is released over that icon. The icon is the right compound drawable
 * from layout, or one set later, bounded to a square of iconSize. The view listens to its own
 * focus and text changes to toggle the icon, and forwards both kinds of event to optional
 * listeners. It also swaps its length filter for one that counts width, where CJK, fullwidth and
 * general punctuation characters count 2 and others count 1.
 */
package com.zalrabex.bl.view.custom_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zalrabex.bl.utils.DensityUtils;

import java.lang.reflect.Field;

/**
 * 带清除按钮的编辑框
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    private Drawable clearIcon;
    /**
     * Side of the square icon bounds in pixels, 12dp by default.
     */
    private int iconSize;
    /**
     * Focus as last reported to onFocusChange; text changes only toggle the icon while this is
     * true.
     */
    private boolean hasFocus;
    private FocusChangeListener focusListener;
    private InputListener inputListener;
    private OnClearListener clearListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iconSize = DensityUtils.dp2px(context, 12.0F);
        initClearIcon();
    }

    @SuppressLint("ObsoleteSdkInt")
    private void initClearIcon() {
        // Index 2 is the right drawable. The relative array is tried next, so an end drawable set
        // in layout also works.
        clearIcon = getCompoundDrawables()[2];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (clearIcon == null) clearIcon = getCompoundDrawablesRelative()[2];
        }
        if (clearIcon != null) {
            clearIcon.setBounds(0, 0, iconSize, iconSize);
        }
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    /**
     * The drawable is sized to the icon size, and it appears at the next visibility change.
     */
    public void setClearDrawable(Drawable clearDrawable) {
        clearIcon = clearDrawable;
        if (clearIcon != null) {
            clearIcon.setBounds(0, 0, iconSize, iconSize);
        }
    }

    public void setCloseIconWidth(int widthPx) {
        this.iconSize = widthPx;
        if (clearIcon != null) {
            clearIcon.setBounds(0, 0, iconSize, iconSize);
        }
    }

    /**
     * 当清除图标可见，且手指抬起的位置在清除图标区域，就清除输入框里面的内容
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit area runs from where the right drawable's padding begins to the inner right
            // padding, which is the space over the icon. Emptying the text runs onTextChanged,
            // which hides the icon again.
            if ((getCompoundDrawables()[2] != null) && (event.getX() > (getWidth() - getTotalPaddingRight())) && (event.getX() < (getWidth() - getPaddingRight()))) {
                setText("");
                if (clearListener != null) clearListener.onClear();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 保存获取焦点状态
        this.hasFocus = hasFocus;
        if (hasFocus) {
            // 获取焦点时，判断输入框里面的内容,隐藏还是显示
            Editable editable = getText();
            setClearIconVisible(editable != null && editable.length() > 0);
        } else {
            // 失去焦点时，隐藏图标
            setClearIconVisible(false);
        }
        if (focusListener != null) focusListener.onFocusChanged(v, hasFocus);
    }

    public void setFocusChangeListener(FocusChangeListener focusChangeListener) {
        this.focusListener = focusChangeListener;
    }

    /**
     * 显示或隐藏清除图标
     */
    @SuppressLint("ObsoleteSdkInt")
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // Only the right slot changes, and the other three drawables are kept.
        // setCompoundDrawables uses the bounds already set on clearIcon, so the icon appears at
        // iconSize.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (clearIcon == null)
                setCompoundDrawablesRelativeWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 根据输入的内容是否为空决定 隐藏还是显示
        if (hasFocus) setClearIconVisible(s.length() > 0);
        if (inputListener != null) inputListener.onTextChanged2(s, start, before, count);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (inputListener != null) inputListener.onBeforeTextChanged(s, start, count, after);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (inputListener != null) inputListener.onAfterTextChanged(s);
    }

    public void setOnInputListener(InputListener listener) {
        inputListener = listener;
    }

    /** 点击清除图标、内容已清空之后回调 */
    public void setClearListener(OnClearListener listener) {
        clearListener = listener;
    }

    /**
     * 限制输入的文字宽度，数字或英文占1，汉字占2。
     */
    @Override
    public void setFilters(InputFilter[] filters) {
        // A null or empty array returns without calling super, so the current filters stay in
        // place.
        if (filters == null) return;
        int length = filters.length;
        if (length <= 0) return;
        // Scans from the end, so only the last LengthFilter is replaced, and its character limit
        // becomes the width limit.
        for (int i = length - 1; i >= 0; i --) {
            InputFilter filter = filters[i];
            if (filter instanceof InputFilter.LengthFilter) {
                filters[i] = new WidthLengthFilter(getMaxLength((InputFilter.LengthFilter) filter));
                break;
            }
        }
        super.setFilters(filters);
    }

    private int getMaxLength(InputFilter.LengthFilter filter) {
        Class clazz = InputFilter.LengthFilter.class;
        int max = 0;
        try {
            // Reads the filter's private limit by reflection. If that fails the method returns 0,
            // and the width filter then rejects all new input.
            Field field = clazz.getDeclaredField("mMax");
            field.setAccessible(true);
            max = field.getInt(filter);
            Log.d("getMaxLength", "max=" + max);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return max;
    }

    public static class WidthLengthFilter extends InputFilter.LengthFilter {
        int maxWidth;
        WidthLengthFilter(int max) {
            super(max);
            maxWidth = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // keep is the width still free once the replaced range dstart..dend is taken out.
            // Example: limit 10 and dest width 6, of which 2 is replaced, gives keep 6. A source
            // of width 5 is then accepted whole by returning null, and one of width 8 is cut by
            // truncate.
            int keep = maxWidth - measureWidth(dest) + measureWidth(dest.subSequence(dstart, dend));
            if (keep <= 0) return "";
            if (keep >= measureWidth(source)) return null;
            return truncate(source, keep);
        }

        /**
         * Returns the longest prefix whose width fits. With maxWidth 3 and two wide characters,
         * the running width goes 2 then 4, so only the first character is kept. An empty result
         * rejects the input.
         */
        private CharSequence truncate(CharSequence source, int maxWidth) {
            if (source == null || source.length() <= 0) return "";
            int width = 0;
            for (int i = 0; i < source.length(); i ++) {
                char c = source.charAt(i);
                if (isWideChar(c)) width += 2;
                else width += 1;

                if (width > maxWidth) {
                    if (i == 0) return "";
                    return source.subSequence(0, i);
                }
            }
            return source;
        }

        private int measureWidth(CharSequence s) {
            if (s == null || s.length() == 0) return 0;
            int width = 0;
            for (int i = 0; i < s.length(); i ++) {
                if (isWideChar(s.charAt(i))) width  = width + 2;
                else width ++;
            }
            return width;
        }

        /**
         * Characters in the CJK ideograph, CJK symbol and punctuation, halfwidth and fullwidth
         * form, or general punctuation blocks count as width 2.
         */
        private boolean isWideChar(char ch) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
            return (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                    || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                    || block == Character.UnicodeBlock.GENERAL_PUNCTUATION);
        }
    }

    public interface OnClearListener {
        void onClear();
    }

    public interface FocusChangeListener {
        void onFocusChanged(View v, boolean focus);
    }

    /**
     * Mirrors the three TextWatcher callbacks; the edit text registers itself as watcher and
     * forwards each call here.
     */
    public interface InputListener {
        void onTextChanged2(CharSequence s, int start, int before, int count);
        void onBeforeTextChanged(CharSequence s, int start, int count, int after);
        void onAfterTextChanged(Editable s);
    }
}
