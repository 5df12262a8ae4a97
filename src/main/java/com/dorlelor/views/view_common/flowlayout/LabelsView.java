/*
 * Builds one TextView per data item and keeps the items in labelDatas, in the same order as the
 * child views, so a position indexes both. Taps go through onLabelTapped, which applies the select
 * type. All selection changes go through setSelected, which keeps the view state, the selectLabels
 * list and the change listener in step. onMeasure and onLayout use the same wrap test, so the
 * measured height matches the rows that get laid out.
 */
package com.dorlelor.views.view_common.flowlayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签流式布局: one TextView per label, laid out left to right and wrapped onto new lines. The
 * select type decides how taps change the selection (a layout may give it as the plain attribute
 * selectType="SINGLE"); every tap is reported to the click listener.
 */
public class LabelsView extends ViewGroup {

    public enum SelectType {
        /** 不可选 */
        NONE,
        /** 单选，可取消 */
        SINGLE,
        /** 单选，不可取消 */
        SINGLE_IRREVOCABLY,
        /** 多选 */
        MULTI
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface LabelClickListener extends OnLabelClickListener {
    }

    /** 标签选中状态改变 */
    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    /**
     * Same order and size as the child views; positions index into it.
     */
    private final List<Object> labelDatas = new ArrayList<>();
    /**
     * Positions in the order they were selected. setSelected keeps each position in it at most
     * once.
     */
    private final List<Integer> selectLabels = new ArrayList<>();
    private Drawable labelBackground;
    private ColorStateList labelTextColor = ColorStateList.valueOf(0xFF5D5C66);
    private float labelTextSize;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private int wordMargin;
    private int lineMargin;
    private SelectType selectType = SelectType.NONE;
    /**
     * Receives every tap, including taps that change nothing (NONE, an already selected
     * SINGLE_IRREVOCABLY label, or a full MULTI set).
     */
    private OnLabelClickListener labelClickListener;
    private OnLabelSelectChangeListener labelSelectChangeListener;
    /** 多选时最多可选个数，0 表示不限 */
    private int maxSelect;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        int pad = dp(8);
        paddingLeft = paddingRight = pad;
        paddingTop = paddingBottom = pad / 2;
        wordMargin = pad;
        lineMargin = pad;
        // The attribute is read without a namespace and must be exactly one of the enum names; any
        // other value makes valueOf throw IllegalArgumentException.
        String type = attrs == null ? null : attrs.getAttributeValue(null, "selectType");
        if (type != null) {
            selectType = SelectType.valueOf(type);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setLabels(List<String> labels) {
        setLabels(labels, new LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
    }

    /**
     * Replaces all labels and clears the selection without reporting deselections. A null list
     * leaves the view empty.
     */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        labelDatas.clear();
        selectLabels.clear();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
            label.setTextColor(labelTextColor);
            label.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            // Each label gets its own mutated copy of the background, so selected and pressed
            // states do not leak between labels. A drawable without a constant state gives no
            // background. Changing the background only affects later setLabels calls.
            if (labelBackground != null && labelBackground.getConstantState() != null) {
                label.setBackground(labelBackground.getConstantState().newDrawable().mutate());
            }
            label.setText(provider.getLabelText(label, i, data));
            final int position = i;
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLabelTapped((TextView) v, position);
                }
            });
            labelDatas.add(data);
            addView(label);
        }
    }

    private void onLabelTapped(TextView label, int position) {
        boolean selected = label.isSelected();
        switch (selectType) {
            case SINGLE:
            case SINGLE_IRREVOCABLY:
                // In SINGLE a tap on the selected label deselects it. In SINGLE_IRREVOCABLY such a
                // tap does nothing, so one label stays selected.
                if (selected && selectType == SelectType.SINGLE) {
                    setSelected(position, false);
                } else if (!selected) {
                    // Iterates over a copy because setSelected removes entries from selectLabels.
                    for (Integer index : new ArrayList<>(selectLabels)) {
                        setSelected(index, false);
                    }
                    setSelected(position, true);
                }
                break;
            case MULTI:
                // A deselect is always allowed; a new select only while under maxSelect. Example:
                // with maxSelect 2 and two selected, a third label ignores the tap.
                if (selected || maxSelect <= 0 || selectLabels.size() < maxSelect) {
                    setSelected(position, !selected);
                }
                break;
            default:
                break;
        }
        if (labelClickListener != null) {
            labelClickListener.onLabelClick(label, labelDatas.get(position), position);
        }
    }

    private void setSelected(int position, boolean selected) {
        TextView label = (TextView) getChildAt(position);
        boolean changed = label.isSelected() != selected;
        label.setSelected(selected);
        // Integer.valueOf makes this remove the element equal to the position rather than the
        // element at that index. Removing and then appending moves a reselected position to the
        // end.
        selectLabels.remove(Integer.valueOf(position));
        if (selected) {
            selectLabels.add(position);
        }
        // The change listener fires only when the view state actually flipped, so clearing an
        // unselected label stays silent.
        if (changed && labelSelectChangeListener != null) {
            labelSelectChangeListener.onLabelSelectChange(label, labelDatas.get(position), selected, position);
        }
    }

    /** 按位置选中标签（先清除已选）；单选时只选第一个，不可选时不选 */
    public void setSelects(List<Integer> positions) {
        for (Integer index : new ArrayList<>(selectLabels)) {
            setSelected(index, false);
        }
        if (positions == null || selectType == SelectType.NONE) {
            return;
        }
        for (Integer position : positions) {
            // Null and out-of-range positions are skipped without stopping.
            if (position == null || position < 0 || position >= getChildCount()) {
                continue;
            }
            if (selectType == SelectType.MULTI && maxSelect > 0 && selectLabels.size() >= maxSelect) {
                break;
            }
            setSelected(position, true);
            // SINGLE types keep only the first valid position; MULTI goes on until the list ends
            // or maxSelect is reached.
            if (selectType != SelectType.MULTI) {
                break;
            }
        }
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.labelSelectChangeListener = listener;
    }

    /** 多选时最多可选个数，0 表示不限 */
    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    /** 全部标签的数据，按显示顺序排列 */
    public List<Object> getLabels() {
        // Returns copies, so callers cannot change the internal lists.
        return new ArrayList<>(labelDatas);
    }

    /** 选中标签的位置，按选中先后排列 */
    public List<Integer> getSelectLabels() {
        return new ArrayList<>(selectLabels);
    }

    /** 选中标签的数据，按选中先后排列 */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> datas = new ArrayList<>();
        for (Integer index : selectLabels) {
            datas.add((T) labelDatas.get(index));
        }
        return datas;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.labelClickListener = listener;
    }

    public void setSelectType(SelectType selectType) {
        // Changing the type clears the selection and reports each deselection.
        this.selectType = selectType;
        for (Integer index : new ArrayList<>(selectLabels)) {
            setSelected(index, false);
        }
    }

    public void setLabelBackgroundDrawable(Drawable drawable) {
        this.labelBackground = drawable;
    }

    public void setLabelTextColor(int color) {
        setLabelTextColor(ColorStateList.valueOf(color));
    }

    public void setLabelTextColor(ColorStateList color) {
        this.labelTextColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    /** @param size 字号，单位px */
    public void setLabelTextSize(float size) {
        this.labelTextSize = size;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setLabelTextPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPadding(left, top, right, bottom);
        }
    }

    /** 同一行标签的间距 */
    public void setWordMargin(int margin) {
        this.wordMargin = margin;
        requestLayout();
    }

    /** 行间距 */
    public void setLineMargin(int margin) {
        this.lineMargin = margin;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width available for labels inside this view's own padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit nothing wraps, so all labels measure on one line.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A label starts a new line only if the current line is not empty, so a label wider
            // than the view gets a line of its own. Example: width 300, margin 16, labels 120, 120
            // and 100: 120 + 16 + 120 = 256 fits, then 256 + 16 + 100 = 372 wraps.
            if (lineWidth > 0 && !unbounded && lineWidth + wordMargin + w > maxWidth) {
                totalHeight += lineHeight + lineMargin;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? wordMargin : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last line, which the wrap step never added.
        totalHeight += lineHeight;
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already includes the trailing wordMargin, so x + w > maxRight is the same test as
            // the measure pass when the layout width equals the measured width.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + wordMargin;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
