/*
 * Extends the AppCompat edit text with a clear icon in the right compound-drawable slot; the icon
 * shows only while the view has focus and holds text, and lifting a touch over it empties the
 * field. The constructor registers the view as its own focus listener and text watcher. Those
 * callbacks update the icon first, then forward to the optional OnFocusChangeCallback and
 * OnInputListener. setFilters swaps the last LengthFilter in the array for CjkWidthLengthFilter.
 * That filter reads the original limit by reflection and counts characters from CJK and
 * punctuation blocks as width 2, all others as 1.
 */
package com.dorlelor.views.view_common;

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

import com.dorlelor.utils.common.DensityUtils;

import java.lang.Character.UnicodeBlock;
import java.lang.reflect.Field;

/**
 * 自定义带清空文本的编辑框
 */

public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    /**
     * The three TextWatcher callbacks forward to this only when it is non-null.
     */
    private OnInputListener inputListener;//文本变化监听器

    /**
     * Icon shown in the right slot while visible; it comes from the XML right drawable (or, on API
     * 17+, the end drawable) and is sized to a closeIconWidth square.
     */
    private Drawable clearDrawable;//清除文本图标

    /**
     * Mirrors the last onFocusChange value so onTextChanged toggles the icon only while focused;
     * text set while unfocused keeps the icon hidden.
     */
    private boolean hasFocus;
    /**
     * Kept apart from setOnFocusChangeListener because the view installs itself as that listener;
     * replacing it from outside would stop the icon from following focus.
     */
    private OnFocusChangeCallback focusChangeListener;//焦点变化监听器

    /**
     * Pixel size used for both width and height of the icon bounds; the constructor sets it from
     * 12dp, e.g. 36px at density 3.
     */
    private int closeIconWidth;//默认是12   关闭图标的宽度

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * The two shorter constructors delegate here; closeIconWidth must be set before initClearIcon
     * because that method sizes the drawable with it.
     */
    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        closeIconWidth = DensityUtils.dip2px(context, 12);
        initClearIcon();
    }

    /**
     * 初始化ClearText
     */
    @SuppressLint("ObsoleteSdkInt")
    private void initClearIcon() {
        // Index 2 of getCompoundDrawables is the right drawable; when only an end drawable is
        // declared, index 2 of the relative array is used instead.
        clearDrawable = getCompoundDrawables()[2];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (clearDrawable == null) {
                clearDrawable = getCompoundDrawablesRelative()[2];
            }
        }
        if (clearDrawable != null)
            clearDrawable.setBounds(0, 0, closeIconWidth, closeIconWidth);
        // Hides the icon at start so an empty, unfocused field shows none; the drawable itself
        // stays in clearDrawable for later.
        setClearIconVisible(false);
        // Registering both listeners on itself is what drives icon visibility from here on.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 清空图标
     */
    public void setClearDrawable(Drawable clearDrawable) {
        // Only the field changes here; the visible right drawable is swapped at the next focus or
        // text change that calls setClearIconVisible.
        this.clearDrawable = clearDrawable;
        if (clearDrawable != null)
            clearDrawable.setBounds(0, 0, closeIconWidth, closeIconWidth);
    }

    /**
     * 关闭图标的宽度
     */
    public void setCloseIconWidth(int width) {
        // Resizes the current drawable's bounds; a drawable passed later to setClearDrawable also
        // picks up this size.
        closeIconWidth = width;
        if (clearDrawable != null)
            clearDrawable.setBounds(0, 0, closeIconWidth, closeIconWidth);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift of a touch counts, and only while the icon is displayed, since slot 2 is
        // non-null after setClearIconVisible(true).
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit box runs from the start of the total right padding (icon plus its
                // padding) to the inner edge of the plain right padding; e.g. width 500, total
                // right padding 60, right padding 10 gives x in (440, 490).
                boolean isTouched = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (isTouched) {
                    // Clearing fires onTextChanged, which hides the icon when focused; the event
                    // still goes to super afterwards so cursor and focus handling continue.
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            Editable text = getText();
            // On gaining focus the icon reappears only if text is already present; losing focus
            // always hides it.
            setClearIconVisible(text != null && text.length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChanged(v, hasFocus);
        }
    }

    /**
     * 设置焦点变化监听器
     */
    public void setFocusChangeListener(OnFocusChangeCallback listener) {
        focusChangeListener = listener;
    }

    /**
     * 设置清除图标的显示与隐藏
     */
    @SuppressLint("ObsoleteSdkInt")
    protected void setClearIconVisible(boolean visible) {
        // Keeps the other three compound drawables as they are and replaces only the right one.
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (clearDrawable == null) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(getCompoundDrawables()[0],
                        getCompoundDrawables()[1],
                        right,
                        getCompoundDrawables()[3]);
            }
        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Visibility follows text length only while focused, e.g. typing the first character shows
        // the icon and deleting the last one hides it.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
        if (inputListener != null) {
            inputListener.onTextInput(s, start, before, count);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (inputListener != null) {
            inputListener.onBeforeInput(s, start, count, after);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (inputListener != null) {
            inputListener.onAfterInput(s);
        }
    }

    /**
     * 设置文本改变监听器
     */
    public void setOnInputListener(OnInputListener listener) {
        inputListener = listener;
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // Null or empty arrays return without calling super, so the filters already installed stay
        // in place.
        if (filters == null) {
            return;
        }
        final int len = filters.length;
        if (len <= 0) {
            return;
        }
        // Scans from the end and replaces only the first LengthFilter met, i.e. the last one in
        // the array; the caller's array is changed in place before being passed to super.
        for (int i = len - 1; i >= 0; i--) {
            //替换字数统计输入类型
            InputFilter filter = filters[i];
            if (filter instanceof InputFilter.LengthFilter) {
                filters[i] = new CjkWidthLengthFilter(getMaxLength((InputFilter.LengthFilter) filter));
                break;
            }
        }
        super.setFilters(filters);
    }

    /**
     * 利用反射获取filter的最大值,替换后的filter中中文字符算2,英文字符算1
     */
    private int getMaxLength(InputFilter.LengthFilter filter) {
        Class c = InputFilter.LengthFilter.class;
        int max = 0;
        try {
            // Reads the private mMax field of the platform LengthFilter; if lookup or read throws,
            // the trace is printed and 0 is returned, which makes the replacement filter reject
            // all inserted text.
            Field f = c.getDeclaredField("mMax");
            f.setAccessible(true);
            max = f.getInt(filter);
            Log.d("getMaxLength", "max=" + max);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return max;
    }

    /**
     * Super gets the same max, but filter is overridden so the limit is compared against display
     * width rather than char count.
     */
    public static class CjkWidthLengthFilter extends InputFilter.LengthFilter {
        int maxLength;

        CjkWidthLengthFilter(int max) {
            super(max);
            maxLength = max;
        }

        /**
         * 替换系统LengthFilter
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // This is the width of the current text, excluding the range dstart..dend being
            // replaced.
            int destLen = displayWidth(dest) - displayWidth(dest.subSequence(dstart, dend));
            int sourceLen = displayWidth(source);
            // keep is the width still free. Example: maxLength 10, dest "ab中" (width 4), nothing
            // replaced, source "中文字x" (width 7): keep is 6, below 7, so the source is cut by
            // width.
            int keep = maxLength - destLen;
            // Per the InputFilter contract, returning "" drops the whole insertion and returning
            // null accepts the source unchanged.
            if (keep <= 0) {
                return "";
            } else if (keep >= sourceLen) {
                return null;
            }
            return subSequenceByWidth(source, keep);
        }

        /**
         * Returns the longest prefix whose width stays within size. Continuing the example with
         * size 6: widths run 2, 4, 6, then 7 at index 3, so "中文字" is returned; a first char
         * already too wide yields "".
         */
        private CharSequence subSequenceByWidth(CharSequence source, int size) {
            if (source != null) {
                if (source.length() > 0) {
                    int width = 0;
                    for (int i = 0; i < source.length(); i++) {
                        if (isWideChar(source.charAt(i))) {
                            width += 2;
                        } else {
                            width += 1;
                        }
                        if (width > size) {
                            if (i == 0) {
                                return "";
                            } else {
                                return source.subSequence(0, i);
                            }
                        }
                    }
                    return source;
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }

        /**
         * Sums per-char widths over UTF-16 units; null or empty gives 0.
         */
        private int displayWidth(CharSequence source) {
            if (source == null || source.length() == 0) {
                return 0;
            }
            int width = 0;
            for (int i = 0; i < source.length(); i++) {
                if (isWideChar(source.charAt(i))) {
                    width += 2;
                } else {
                    width += 1;
                }
            }
            return width;
        }

        /**
         * Chars in the seven listed Unicode blocks (CJK ideographs, CJK punctuation,
         * full/halfwidth forms, general punctuation) count as 2; ASCII letters and digits fall
         * outside them and count as 1.
         */
        private boolean isWideChar(char ch) {
            UnicodeBlock ub = UnicodeBlock.of(ch);
            if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                    || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                    || ub == UnicodeBlock.GENERAL_PUNCTUATION) {
                return true;
            }
            return false;
        }

    }


    /**
     * 文本变化监听器
     */
    public interface OnInputListener {
        /**
         * 文本改变前
         */
        void onBeforeInput(CharSequence s, int start, int count, int after);

        /**
         * 文本改变时
         */
        void onTextInput(CharSequence s, int start, int before, int count);

        /**
         * 文本改变后
         */
        void onAfterInput(Editable s);
    }

    /**
     * 焦点变化回调接口
     */
    public interface OnFocusChangeCallback {
        /**
         * Called after the view has already updated its own icon for the new focus state.
         */
        void onFocusChanged(View v, boolean hasFocus);
    }

}
