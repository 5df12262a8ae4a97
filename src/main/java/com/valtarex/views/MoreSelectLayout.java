/*
 * Lays out its children in rows that wrap, like a tag cloud. onMeasure runs the same row flow as
 * onLayout to work out the widest row and the total height, then resolves both against the
 * parent's MeasureSpecs. onLayout places each child left to right and starts a new row when the
 * next child would cross the right padding. mWordMargin is the gap between children in a row and
 * mLineMargin the gap between rows. The label drawables, text size, tagIvR and text lists are only
 * held here and handed back through getters.
 */
package com.valtarex.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.valtarex.utils.ParamsUtil;

import java.util.ArrayList;

/**
 * 流式排列的标签布局
 */
public class MoreSelectLayout extends FrameLayout {

    /**
     * 未选中背景
     */
    private Drawable labelBackgroundDrawable;
    /**
     * 选中的背景
     */
    private Drawable slcLabelBackgroundDrawable;
    /**
     * 每个标签的点击事件回调
     */
    private OnLabelClickListener labelClickListener;

    /**
     * 标签字体大小
     */
    private float lableTxtSize;

    /**
     * 增加的标签内边距
     */
    private int labelPaddingLeft = 0;
    private int labelPaddingTop = 0;
    private int labelPaddingRight = 0;
    private int labelPaddingBottom = 0;

    /**
     * 子元素之间的间距
     */
    private int mWordMargin = 0;
    /**
     * 每行之间的间距
     */
    private int mLineMargin = 0;

    /**
     * Kept from the constructor; none of the layout code reads it.
     */
    private Context context;

    private int tagIvR;

    private ParamsUtil helper;

    public MoreSelectLayout(Context context) {
        super(context);
        this.context = context;
        initHelper();
    }

    public void initHelper() {
        helper = ParamsUtil.Companion.getLazyInstance();
    }

    public float getLableTxtSize() {
        return lableTxtSize;
    }

    /**
     * Returns the internal list itself, not a copy, so changes a caller makes are seen through
     * this view.
     */
    public ArrayList<String> getSelectedLabelText() {
        return selectedLabelText;
    }

    public int getTagIvR() {
        return tagIvR;
    }

    public int getmLineMargin() {
        return mLineMargin;
    }

    public int getmWordMargin() {
        return mWordMargin;
    }

    /**
     * 1、根据提供的宽度和基线给测量层设置最宽和最高即可
     * setMeasuredDimension(...)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measurement walks the children the way onLayout does, but starts at x = 0 against the
        // width minus padding, so both passes wrap at the same children.
        int cCount = getChildCount();
        int w_size = MeasureSpec.getSize(widthMeasureSpec);
        // Available row width. For example, a 320 spec with 10 padding on each side leaves 300.
        int mWidthSpec = w_size - getPaddingLeft() - getPaddingRight();
        int cLeft = 0;
        int cTop = 0;
        // 当前行最高子view的高度
        int cMaxLineHeight = 0;
        // 视图内全部子view中最大的宽度
        int outWidth = 0;
        // 当前子view是否为新一行的第一个
        boolean fromLine = true;
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // Each child is measured against the parent's own specs before its size is read.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            //换行时候将上一行的状态进行恢复
            if (fromLine) {
                // The first child of the layout gets no leading margin. Every later child adds
                // mWordMargin before the fit test, so the gap counts toward whether it still fits.
                fromLine = false;
            } else {
                cLeft += mWordMargin;
            }
            //判断资源摆放是否会超出ViewGroup剩余预留
            if (mWidthSpec < cLeft + child.getMeasuredWidth()) {
                // The new row starts below the tallest child of the row just finished, plus
                // mLineMargin.
                cTop += mLineMargin + cMaxLineHeight;
                // outWidth keeps the widest finished row. cLeft already holds the margin added for
                // the child that wrapped, so that trailing mWordMargin is taken off. With
                // width 300, margin 10 and children 100 wide, the rows measure 210 and then 100,
                // so the width before padding is 210.
                outWidth = Math.max(outWidth, cLeft - mWordMargin);
                cLeft = 0;
                fromLine = false;
                cMaxLineHeight = 0;
            }
            cMaxLineHeight = Math.max(cMaxLineHeight, child.getMeasuredHeight());
            cLeft += child.getMeasuredWidth();
        }
        // The last row never passes through the wrap branch, so its width, cLeft, is compared with
        // the widest finished row here. The height is the top of the last row plus that row's
        // tallest child.
        setMeasuredDimension(measureWidth(widthMeasureSpec, Math.max(outWidth, cLeft)),
                measureHeight(heightMeasureSpec, cTop + cMaxLineHeight));
    }

    /**
     * 测量高度
     *
     * @param mHeightMeasureSpec 有用的值，mode和size等
     * @param mMeasureHeight     流式的高度（ViewGroup的真实高度）
     */
    private int measureHeight(int mHeightMeasureSpec, int mMeasureHeight) {
        // EXACTLY takes the spec size. Otherwise the content height plus vertical padding is used,
        // capped at the spec size under AT_MOST. For example, content 150 with padding 10+10 under
        // AT_MOST 120 gives 120.
        int height;
        int specMode = MeasureSpec.getMode(mHeightMeasureSpec);
        int specSize = MeasureSpec.getSize(mHeightMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {//fill_parent或者精确值
            height = specSize;
        } else {//wrap_content
            height = mMeasureHeight + getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {//当wrap_content时候，和给出具体值时候
                //为了防止最大值超过父视图
                height = Math.min(height, specSize);
            }
        }
        // The suggested minimum is applied last, so it can exceed the AT_MOST cap.
        return Math.max(height, getSuggestedMinimumHeight());
    }

    /**
     * 测量宽度
     */
    private int measureWidth(int widthMeasureSpec, int mMeasureWidth) {
        // Resolves the width by the same rules as measureHeight, using horizontal padding and the
        // suggested minimum width.
        int width;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {//fill_parent或者精确值
            width = specSize;
        } else {//wrap_content
            width = mMeasureWidth + getPaddingLeft() + getPaddingRight();
            if (specMode == MeasureSpec.AT_MOST) {//当wrap_content时候
                // 为了防止出现和父view的冲突
                width = Math.min(width, specSize);
            }
        }
        // 当width小于最小视图宽度时候，将width设置为最小视图宽度
        return Math.max(width, getSuggestedMinimumWidth());
    }

    /**
     * 1、首先通过getChildCount()获得子元素个数
     * 2、根据宽度设置好每一个子布局的left，top，right，bottom等参数
     * 3、宽度不够时换行，左侧保留padding
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 得到ViewGroup的宽度
        int layoutWidth = r - l;
        // 重置横坐标和纵坐标（当发生layout变化时候）
        int cLeft = getPaddingLeft();
        // Unlike onMeasure, positions here are absolute, so the row origin is the left and top
        // padding.
        int cTop = getPaddingTop();
        int cMaxLineHeight = 0;
        // 得到当前布局内包含的所有View组件
        int cRows = getChildCount();
        // Children are placed in child order, so the same order decides where the rows wrap in
        // both passes.
        for (int i = 0; i < cRows; i++) {
            View child = getChildAt(i);
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            // 流式布局部分，当宽度不够时候进行控制
            if (layoutWidth < cLeft + cWidth + getPaddingRight()) {
                // A wrapped child starts at the left padding, and the new row drops by the
                // previous row's tallest child plus mLineMargin.
                cLeft = getPaddingLeft();
                //这一行的行高
                cTop += mLineMargin + cMaxLineHeight;
                cMaxLineHeight = 0;
            }
            // Children keep their measured size. Nothing here clips a child that is wider than the
            // row.
            child.layout(cLeft, cTop, cLeft + cWidth, cTop + cHeight);
            // The word margin is added after each child, so the wrap test for the next child
            // already includes the gap.
            cLeft += cWidth + mWordMargin;
            // 从View数组中获得当前行最大的高度
            cMaxLineHeight = Math.max(cMaxLineHeight, cHeight);
        }
    }

    /**
     * 标签集合
     */
    private java.util.ArrayList<String> labelTexts = new java.util.ArrayList<String>();

    /**
     * 选中的标签集合
     */
    private ArrayList<String> selectedLabelText = new ArrayList<String>();

    /**
     * 设置普通背景颜色
     *
     * @param color 需要设置的颜色
     */
    public void setLabelBackgroundColor(int color) {
        // A plain colour is wrapped in a ColorDrawable and stored as the normal background.
        setLabelBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * 设置普通背景
     *
     * @param drawable 需要设置的drawable
     */
    public void setLabelBackgroundDrawable(Drawable drawable) {
        this.labelBackgroundDrawable = drawable;
    }

    /**
     * 设置标签点击监听
     *
     * @param labelClickListener 每个标签的点击事件回调
     */
    public void setLabelClickListener(
            OnLabelClickListener labelClickListener) {
        this.labelClickListener = labelClickListener;
    }

    /**
     * 设置textview字体大小
     */
    public void setLableTxtSize(float txtSize) {
        lableTxtSize = txtSize;
    }


    /**
     * 设置选中背景
     *
     * @param drawable 需要设置的drawable
     */
    public void setSlcLabelBackgroundDrawable(Drawable drawable) {
        this.slcLabelBackgroundDrawable = drawable;
    }

    public void setTagIvR(int tagIvR) {
        this.tagIvR = tagIvR;
    }

    /**
     * 设置流式布局行间距
     */
    public void setmLineMargin(int mLineMargin) {
        // The new margin is only stored; it is used on the next measure and layout pass, since
        // this setter does not call requestLayout.
        this.mLineMargin = mLineMargin;
    }

    /**
     * 设置流式布局中元素的间距
     */
    public void setmWordMargin(int mWordMargin) {
        // Like setmLineMargin, this only stores the gap for the next measure and layout pass.
        this.mWordMargin = mWordMargin;
    }

    /**
     * 标签点击事件
     */
    interface OnLabelClickListener {
    }

}
