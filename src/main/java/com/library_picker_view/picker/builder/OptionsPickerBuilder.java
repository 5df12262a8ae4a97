/*
 * Fills one PickerOptions through chained setters, each of which stores one value and returns the
 * builder. build then hands that same object to a new OptionsPickerView. Settings left unset keep
 * the defaults PickerOptions declares. The option lists and the starting positions are not options
 * here: they go to the built view through setPicker and setSelectOptions.
 */
package com.library_picker_view.picker.builder;

import android.content.Context;

import com.library_picker_view.picker.listener.CustomListener;
import com.library_picker_view.picker.listener.OnOptionsSelectListener;
import com.library_picker_view.picker.view.OptionsPickerView;

/**
 * Collects the options of an {@link OptionsPickerView}; colours are ARGB, the text size is in sp.
 */
public class OptionsPickerBuilder {
    private final Context context;
    /**
     * Passed as is, not copied, to every view build() makes. Two builds therefore share one
     * options object, and setter calls made after a build land in it too.
     */
    private final PickerOptions options = new PickerOptions();

    public OptionsPickerBuilder(Context context) {
        this.context = context;
    }

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this(context);
        options.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        options.optionsSelectListener = listener;
        return this;
    }

    /**
     * A layoutRes of 0 keeps the built-in layout. A custom layout must hold the LinearLayout
     * optionspicker, and the listener receives the view once it is inflated.
     */
    public OptionsPickerBuilder setLayoutRes(int layoutRes, CustomListener listener) {
        options.layoutRes = layoutRes;
        options.customListener = listener;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        options.textColorCenter = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorOut(int color) {
        options.textColorOut = color;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        options.contentTextSize = size;
        return this;
    }

    public OptionsPickerBuilder setCyclic(boolean cyclic) {
        options.cyclic = cyclic;
        return this;
    }

    public OptionsPickerBuilder setGravity(int gravity) {
        options.gravity = gravity;
        return this;
    }

    public OptionsPickerBuilder setOutSideColor(int color) {
        options.outSideColor = color;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        options.bgColor = color;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        options.dividerColor = color;
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        options.outSideCancelable = cancelable;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    /**
     * T is fixed by the caller's target type, e.g. OptionsPickerView<String> view =
     * builder.build(), and it has to match the lists later passed to setPicker.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, options);
    }
}
